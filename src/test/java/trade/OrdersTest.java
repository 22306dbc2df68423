package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import quarirel.PullToRefreshListView;
import standin.AppTest;

/** The order screens against the stand-in: list, detail, shipping, logistics, checkout, payment. */
public class OrdersTest extends AppTest {

	private <T extends Activity> T start(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		return a;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static ListAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The order list's rows as the adapter draws them. */
	private static List<View> rows(TradeViewNewActivity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.mlv_indent_ListView)).getRefreshableView();
		List<View> out = new ArrayList<>();
		for (int i = 0; i < adapter(lv).getCount(); i++) {
			out.add(adapter(lv).getView(i, null, lv));
		}
		return out;
	}

	private static List<String> shownIds(TradeViewNewActivity a) {
		List<String> out = new ArrayList<>();
		for (View row : rows(a)) {
			out.add(text(row, R.id.item_indent_TradeId).replace("订单号: ", ""));
		}
		return out;
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	@Test
	public void listShowsTheTenantsOrdersFiltersThemAndDeletesAClosedOne() throws Exception {
		login();
		TradeViewNewActivity a = start(TradeViewNewActivity.class, new Intent().putExtra("FLAG", "0"));
		// first page (10), newest first, only tenant 1001's orders
		assertEquals(Arrays.asList("7001", "7008", "7002", "7003", "7004", "7009", "7005", "7011", "7006", "7007"),
				shownIds(a));
		assertEquals("￥140.0", text(rows(a).get(0), R.id.item_indent_FeeUnit));
		assertEquals("等待买家付款", text(rows(a).get(0), R.id.item_indent_state));

		// state tab "待发货"
		GridView tabs = (GridView) a.findViewById(R.id.dishtype);
		tabs.performItemClick(null, 2, 2);
		settle();
		assertEquals(Arrays.asList("7002", "7003", "7004", "7009", "7011"), shownIds(a));

		// pay mode: cash on delivery
		TitleView title = (TitleView) a.findViewById(R.id.tiv_indent);
		title.mRightButtonIV.performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		click(filter, R.id.tv_id_payment_delivery);
		click(filter, R.id.tv_indent_dialog_confirm);
		settle();
		assertEquals("货到付款", text(title, R.id.tv_view_title_text));
		assertEquals(Arrays.asList("7009", "7006", "7010"), shownIds(a));
		assertEquals("货到付款,记得收钱!", text(rows(a).get(0), R.id.tv_indent_delivery));

		// receive method: picked up in store
		title.mRightButtonIV.performClick();
		click(filter, R.id.tv_id_payment_all);
		click(filter, R.id.tv_id_carriage_will_call);
		click(filter, R.id.tv_indent_dialog_confirm);
		settle();
		assertEquals("门店自提", text(title, R.id.tv_view_title_text));
		assertEquals(Arrays.asList("7008", "7011"), shownIds(a));

		// all orders, the closed tab, delete the closed order
		title.mRightButtonIV.performClick();
		click(filter, R.id.tv_id_boss);
		click(filter, R.id.tv_indent_dialog_confirm);
		settle();
		tabs.performItemClick(null, 7, 7);
		settle();
		assertEquals(Arrays.asList("7007"), shownIds(a));
		View row = rows(a).get(0);
		assertEquals("删除订单", text(row, R.id.item_indent_logisics));
		row.findViewById(R.id.item_indent_logisics).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.wares_dialog_confirm);
		settle();
		assertEquals("删除成功", lastToast());
		assertEquals(0, rows(a).size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.Trade_emptyViews).getVisibility());
		assertNull(backend.find("trades", "TradeId", "7007"));
	}
}
