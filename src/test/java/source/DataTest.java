package source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.syteza.lahm.merchant.R;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTest;

/** Statistics: the statement tab with its chart and history, the analyses, the leaderboards, the older screens. */
public class DataTest extends AppTest {

	private static final String TODAY = LocalDate.now().toString();

	@Test
	public void statementShowsTheOverviewAndChartOfTheSalesAndOpensTheHistory() throws Exception {
		login();
		backend.rows("trades").add(trade("7301", TODAY + " 10:00:00", "88.00", "6001"));
		backend.rows("trades").add(trade("7302", LocalDate.now().minusDays(2) + " 09:00:00", "30.00", "0"));
		backend.rows("members").add(new JSONObject().put("MemberId", "6301").put("TenantId", "1001")
				.put("CreateTime", TODAY + " 08:00:00"));
		backend.rows("visits").add(new JSONObject().put("TenantId", "1001").put("VisitorId", "6001").put("Time", TODAY + " 07:00:00"));
		backend.rows("visits").add(new JSONObject().put("TenantId", "1001").put("VisitorId", "g1").put("Time", TODAY + " 07:30:00"));

		DataStatementActivity s = start(DataStatementActivity.class, new Intent());
		assertEquals("118.00|2|1|2", text(s, R.id.tv_data_home_money) + "|" + text(s, R.id.tv_data_home_number) + "|"
				+ text(s, R.id.tv_data_home_client) + "|" + text(s, R.id.tv_data_home_pv));
		assertEquals("销售金额|" + LocalDate.now().minusDays(6) + "|" + TODAY, text(s, R.id.tv_data_home_ChartName) + "|"
				+ text(s, R.id.tv_data_home_startTime) + "|" + text(s, R.id.tv_data_home_endTime));
		assertEquals("[0.0, 0.0, 0.0, 0.0, 30.0, 0.0, 88.0]", points(s));
		assertEquals("88.0", text(s, R.id.tv_chart_flag));
		click(s, R.id.rl_data_home_number_name);
		assertEquals("销售笔数 [0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0]", text(s, R.id.tv_data_home_ChartName) + " " + points(s));

		// a period of the seed's orders, picked in the date dialog
		pickRange(s, 2016, 6, 10, 2016, 6, 18);
		assertEquals("2016-6-10 到 2016-6-18", text(s, R.id.tv_data_cntent_title));
		assertEquals("560.90|6", text(s, R.id.tv_data_home_money) + "|" + text(s, R.id.tv_data_home_number));
		assertEquals("[1.0, 0.0, 0.0, 1.0, 1.0, 0.0, 1.0, 2.0, 0.0]", points(s));

		click(s, R.id.lin_ds_history_statement);
		DataEngineDetailsActivity h = open(DataEngineDetailsActivity.class);
		assertEquals("678.90", text(h, R.id.tv_data_details_sum));
		String rows = rows(h, R.id.plv_data_home);
		assertTrue(rows, rows.startsWith(TODAY + "|1|88.00|1|" + LocalDate.now().minusDays(2) + "|1|30.00|0|"));
		assertTrue(rows, rows.contains("2016-06-17|2|152.50|0|2016-06-16|1|260.00|0|"));
		h.findViewById(R.id.lin_data_cntent_title).performClick();
		popup().findViewById(R.id.tv_data_his_year).performClick();
		settle();
		assertEquals("按年统计", text(h, R.id.tv_data_cntent_title));
		rows = rows(h, R.id.plv_data_home);
		assertTrue(rows, rows.startsWith(TODAY.substring(0, 4) + "|") && rows.endsWith("2016|6|560.90|4|"));
	}

	// ---- helpers ----------------------------------------------------------------------------------

	/** A paid WeChat order of the signed-in tenant, of one goods line. */
	private static JSONObject trade(String id, String time, String money, String member) throws Exception {
		return new JSONObject().put("TradeId", id).put("TenantId", "1001").put("StoreId", "0").put("SellerId", "0")
				.put("IsValetOrder", "0").put("MemberId", member).put("TradeState", "1").put("IsPaid", "1")
				.put("PaymentMethod", "2").put("ReceiveMethod", "0").put("FeeFinal", money).put("TimeCreate", time)
				.put("TimePay", time).put("GoodsList", new org.json.JSONArray().put(new JSONObject().put("GoodsId", "5004")
						.put("GoodsName", "苏打饼干").put("PriceFinal", money).put("Amount", "1")));
	}

	private <T extends Activity> T start(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	private <T extends Activity> T open(Class<T> c) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent().getClassName().equals(c.getName())) {
				return start(c, i);
			}
		}
		throw new AssertionError("not started: " + c.getName());
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
	}

	/** The line chart's points. */
	private static String points(Activity a) {
		List<Entry> e = ((LineChart) a.findViewById(R.id.chart_data_home)).getData().getDataSetByIndex(0).getYVals();
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < e.size(); i++) {
			sb.append(i > 0 ? ", " : "").append(e.get(i).getVal());
		}
		return sb.append(']').toString();
	}

	/** The texts of a list's rows as its adapter draws them (headers left out). */
	private static String rows(Activity a, int id) {
		View v = a.findViewById(id);
		while (!(v instanceof AdapterView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		android.widget.ListAdapter ad = ((android.widget.ListView) v).getAdapter();
		if (ad instanceof android.widget.HeaderViewListAdapter) {
			ad = ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) {
			texts(ad.getView(i, null, (ViewGroup) v), sb);
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Picks a custom period on the statement tab: its date dialog, both date pickers, confirm. */
	private static void pickRange(DataStatementActivity s, int y1, int m1, int d1, int y2, int m2, int d2) {
		s.findViewById(R.id.lin_data_cntent_title).performClick();
		popup().findViewById(R.id.tv_data_pw_time).performClick();
		View range = dialog();
		range.findViewById(R.id.startdate_r).performClick();
		setDate(y1, m1, d1);
		range.findViewById(R.id.enddate_r).performClick();
		setDate(y2, m2, d2);
		range.findViewById(R.id.sure_bt).performClick();
		settle();
	}

	private static void setDate(int y, int m, int d) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(y, m - 1, d);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
