/*
 * Checks the statistics screens against orders, members, visits and commission rows added to the
 * test backend. It covers the statement tab's figures, line chart, custom periods and history,
 * each analysis with its pie, list and goods details, the store and agency leaderboards, the older
 * data screens, and refusals. Expected values are built from TODAY, so the checks hold on any run
 * day, while periods holding the backend's own orders are picked in the date dialogs. Screens are
 * read back as strings: pie() and points() from the charts, rows() from a list adapter's fresh row
 * views and laidOut() from the views on screen, each joining TextView texts with '|' through
 * texts().
 */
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTest;
import standin.Backend;

/** Statistics: the statement tab with its chart and history, the analyses, the leaderboards, the older screens. */
public class DataTest extends AppTest {

	/**
	 * In ISO form this is the date prefix of the backend's time strings, so TODAY plus a time
	 * gives a moment of today.
	 */
	private static final String TODAY = LocalDate.now().toString();

	@Test
	public void statementShowsTheOverviewAndChartOfTheSalesAndOpensTheHistory() throws Exception {
		login();
		backend.rows("trades").add(trade("7301", TODAY + " 10:00:00", "88.00", "5001"));
		backend.rows("trades").add(trade("7302", LocalDate.now().minusDays(2) + " 09:00:00", "30.00", "0"));
		backend.rows("members").add(new JSONObject().put("MemberId", "5301").put("TenantId", "1001")
				.put("CreateTime", TODAY + " 08:00:00"));
		backend.rows("visits").add(new JSONObject().put("TenantId", "1001").put("VisitorId", "5001").put("Time", TODAY + " 07:00:00"));
		backend.rows("visits").add(new JSONObject().put("TenantId", "1001").put("VisitorId", "g1").put("Time", TODAY + " 07:30:00"));

		DataStatementActivity s = start(DataStatementActivity.class, new Intent());
		// The default period is the last seven days. 118.00 is today's 88.00 plus 30.00 from two
		// days ago, over 2 orders; 1 member joined today; the 2 visits give the view count.
		assertEquals("118.00|2|1|2", text(s, R.id.tv_data_home_money) + "|" + text(s, R.id.tv_data_home_number) + "|"
				+ text(s, R.id.tv_data_home_client) + "|" + text(s, R.id.tv_data_home_pv));
		assertEquals("销售金额|" + LocalDate.now().minusDays(6) + "|" + TODAY, text(s, R.id.tv_data_home_ChartName) + "|"
				+ text(s, R.id.tv_data_home_startTime) + "|" + text(s, R.id.tv_data_home_endTime));
		// There is one point per day from six days ago to today, so the 30.00 order lands at index
		// 4 and the 88.00 order at index 6.
		assertEquals("[0.0, 0.0, 0.0, 0.0, 30.0, 0.0, 88.0]", points(s));
		assertEquals("88.0", text(s, R.id.tv_chart_flag));
		click(s, R.id.rl_data_home_number_name);
		// Switching to order count redraws the same seven days, with 1 at those two indices.
		assertEquals("销售笔数 [0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0]", text(s, R.id.tv_data_home_ChartName) + " " + points(s));

		// a period of the seed's orders, picked in the date dialog
		pickRange(s, 2016, 6, 10, 2016, 6, 18);
		// The title keeps month and day without zero padding.
		assertEquals("2016-6-10 到 2016-6-18", text(s, R.id.tv_data_cntent_title));
		assertEquals("560.90|6", text(s, R.id.tv_data_home_money) + "|" + text(s, R.id.tv_data_home_number));
		// The picked range spans nine days counting both ends, so the chart has nine points.
		assertEquals("[1.0, 0.0, 0.0, 1.0, 1.0, 0.0, 1.0, 2.0, 0.0]", points(s));

		click(s, R.id.lin_ds_history_statement);
		DataEngineDetailsActivity h = open(DataEngineDetailsActivity.class);
		// The history total covers every order: the period's 560.90 plus 88.00 and 30.00 makes
		// 678.90.
		assertEquals("678.90", text(h, R.id.tv_data_details_sum));
		String rows = rows(h, R.id.plv_data_home);
		// Rows run newest first. Each day's group ends with a count that is 1 for today, when the
		// member joined, and 0 for the other day.
		assertTrue(rows, rows.startsWith(TODAY + "|1|88.00|1|" + LocalDate.now().minusDays(2) + "|1|30.00|0|"));
		assertTrue(rows, rows.contains("2016-06-17|2|152.50|0|2016-06-16|1|260.00|0|"));
		h.findViewById(R.id.lin_data_cntent_title).performClick();
		popup().findViewById(R.id.tv_data_his_year).performClick();
		settle();
		assertEquals("按年统计", text(h, R.id.tv_data_cntent_title));
		rows = rows(h, R.id.plv_data_home);
		// By year, the current year comes first and the year of the backend's older orders closes
		// the list.
		assertTrue(rows, rows.startsWith(TODAY.substring(0, 4) + "|") && rows.endsWith("2016|6|560.90|4|"));
	}

	@Test
	public void eachAnalysisShowsItsPieAndListForThePeriodAndOpensItsDetails() throws Exception {
		login();
		// an agency's order in the period, paid from the trade credit
		JSONObject agency = trade("7401", "2016-06-15 12:00:00", "98.00", "5003").put("SellerId", "2002").put("PaymentMethod", "1");
		// put(0, ...) replaces the default goods line and the second put appends a line, so 4 ×
		// 12.50 + 48.00 gives the 98.00 total.
		agency.getJSONArray("GoodsList").put(0, line("5004", "苏打饼干", "12.50", "4")).put(line("5003", "纯牛奶250ml×12", "48.00", "1"));
		backend.rows("trades").add(agency);
		DataStatementActivity s = start(DataStatementActivity.class, new Intent());
		pickRange(s, 2016, 6, 14, 2016, 6, 18);

		click(s, R.id.lin_ds_indent_analyze);
		DataStoreMarketActivity market = open(DataStoreMarketActivity.class);
		assertEquals("渠道统计|2016-6-14 到 2016-6-18", text(market, R.id.tv_title_cntent_main) + "|" + text(market, R.id.tv_title_cntent_minor));
		// Four shop orders and the one agency order fall in the period.
		assertEquals("微店=4.0 分销商=1.0", pie(market));
		assertEquals("微店|订单量|4|实付金额|￥461.40|参与人数|2|分销商|订单量|1|实付金额|￥98.00|参与人数|1|", rows(market, R.id.lv_data_store_ma));
		click(market, R.id.tv_title_reight);
		ShadowDialog.getLatestDialog().findViewById(R.id.dia_dsm_commit_money).performClick();
		// By money: 461.40 from the shop and 98.00 from the agency.
		assertEquals("微店=461.4 分销商=98.0", pie(market));
		clickRow(market, R.id.lv_data_store_ma, 2);
		DataStoreMarketDetailsActivity goods = open(DataStoreMarketDetailsActivity.class);
		assertEquals("微店", text(goods, R.id.tv_data_details_cntent_title));
		assertTrue(rows(goods, R.id.lsv_dsm_details).startsWith("1|有机大米5kg|销量: 3|销售额: 177.00|2|纯牛奶250ml×12|销量: 2|销售额: 96.00|"));
		click(goods, R.id.lin_data_details_right_sisters);
		ShadowDialog.getLatestDialog().findViewById(R.id.dia_dsmd_e_up).performClick();
		settle();
		// The ascending option re-sorts the goods by money, low to high.
		assertTrue(rows(goods, R.id.lsv_dsm_details).startsWith("1|苏打饼干|销量: 1|销售额: 12.50|2|矿泉水550ml×24|销量: 1|销售额: 36.00|"));
		click(goods, R.id.lin_data_details_cntent_title);
		AdapterView<?> types = (AdapterView<?>) popup().findViewById(R.id.lv_filter_popup_plate);
		types.performItemClick(null, 2, 2); // 分销商, still by money low to high
		settle();
		// The agency's goods are the two lines added above, 48.00 before 50.00.
		assertEquals("分销商|1|纯牛奶250ml×12|销量: 1|销售额: 48.00|2|苏打饼干|销量: 4|销售额: 50.00|",
				text(goods, R.id.tv_data_details_cntent_title) + "|" + rows(goods, R.id.lsv_dsm_details));

		click(s, R.id.lin_ds_wahre_analyze);
		DataStoreWhareActivity categories = open(DataStoreWhareActivity.class);
		assertEquals("粮油=1.0 饮品=3.0 零食=2.0 日化=1.0", pie(categories));
		clickRow(categories, R.id.lv_data_store_ma, 3);
		goods = open(DataStoreMarketDetailsActivity.class);
		assertEquals("饮品|1|纯牛奶250ml×12|销量: 3|销售额: 144.00|2|矿泉水550ml×24|销量: 1|销售额: 36.00|",
				text(goods, R.id.tv_data_details_cntent_title) + "|" + rows(goods, R.id.lsv_dsm_details));

		click(s, R.id.lin_ds_pay_analyze);
		// One order was paid from trade credit; the four others use trade()'s default payment
		// method.
		assertEquals("交易额度付款=1.0 微信付款=4.0", pie(open(DataStorePayActivity.class)));
		click(s, R.id.lin_ds_member_analyze);
		DataStoreMemberActivity members = open(DataStoreMemberActivity.class);
		// New and old members split the same 5 orders, and 165.40 + 394.00 is the 559.40 of the
		// channel pie.
		assertEquals("新会员|订单量|2|订单金额|￥165.40|人数|1|老会员|订单量|3|订单金额|￥394.00|人数|2|", rows(members, R.id.lv_data_store_ma));
		clickRow(members, R.id.lv_data_store_ma, 3);
		assertTrue(rows(open(DataStoreMarketDetailsActivity.class), R.id.lsv_dsm_details).startsWith("1|苏打饼干|销量: 4|销售额: 50.00|2|有机大米5kg|销量: 3|"));

		click(s, R.id.lin_ds_flow_analyze);
		DataStoreFlowActivity flow = open(DataStoreFlowActivity.class);
		assertEquals("微信好友=4.0 朋友圈=3.0 扫码进店=1.0", pie(flow));
		click(flow, R.id.tv_title_reight);
		ShadowDialog.getLatestDialog().findViewById(R.id.dia_dsm_can_number).performClick();
		assertEquals("微信好友=100.0 朋友圈=50.0 扫码进店=0.0", pie(flow));
		clickRow(flow, R.id.lv_data_store_ma, 3);
		DataStoreMarketDetailsPVActivity pv = open(DataStoreMarketDetailsPVActivity.class);
		assertEquals("朋友圈|1|有机大米5kg|访问数: 2|浏览量: 2|2|矿泉水550ml×24|访问数: 1|浏览量: 1|",
				text(pv, R.id.tv_data_details_cntent_title) + "|" + rows(pv, R.id.lsv_dsm_details));
	}

	@Test
	public void leaderboardsRankStoresAndAgenciesByTheFigurePicked() throws Exception {
		login();
		// StoreId 3002 places one order in a store; the other orders name agency sellers 2002 and
		// 2101.
		backend.rows("trades").add(trade("7403", "2016-06-15 10:00:00", "120.00", "5001").put("StoreId", "3002"));
		backend.rows("trades").add(trade("7401", "2016-06-15 12:00:00", "98.00", "5003").put("SellerId", "2002"));
		backend.rows("trades").add(trade("7404", "2016-06-16 12:00:00", "150.00", "5002").put("SellerId", "2101"));
		backend.rows("trades").add(trade("7405", "2016-06-17 12:00:00", "60.00", "5002").put("SellerId", "2101"));
		DataStatementActivity s = start(DataStatementActivity.class, new Intent());
		s.findViewById(R.id.lin_data_cntent_title).performClick();
		popup().findViewById(R.id.tv_data_pw_add_up).performClick();
		settle();
		// The cumulative option, picked before the board opens.
		assertEquals("累计成交数据", text(s, R.id.tv_data_cntent_title));

		click(s, R.id.lin_ds_performance_statement);
		DataLeaderBoardActivity board = open(DataLeaderBoardActivity.class);
		// Stores are ranked by money.
		assertEquals("示例小店福田店|120.00|订单量: 1|客户数: 1|客单价: 120.00|示例小店南山店|59.00|订单量: 1|客户数: 1|客单价: 59.00|",
				rows(board, R.id.lsv_hdlb));
		click(board, R.id.tv_data_tite_right);
		// The right title link switches to agencies. Seller 2101's two orders make 150.00 + 60.00
		// = 210.00, an average of 105.00 per order. An agency without orders still ranks, at zero.
		assertEquals("王五|210.00|订单量: 2|客户数: 1|客单价: 105.00|李四|98.00|订单量: 1|客户数: 1|客单价: 98.00|"
				+ "赵六|0.00|订单量: 0|客户数: 0|客单价: 0.00|", rows(board, R.id.lsv_hdlb));

		click(board, R.id.tv_title_reight);
		DataLeaderBoardDynamicActivity ranks = open(DataLeaderBoardDynamicActivity.class);
		assertEquals("王五|￥210.00|李四|￥98.00|赵六|￥0.00|", rows(ranks, R.id.lsv_dlbd_dynamic));
		// Bar widths shrink with rank.
		assertTrue(bar(ranks, 0) > bar(ranks, 1) && bar(ranks, 1) > bar(ranks, 2));
		click(ranks, R.id.tv_title_reight);
		ShadowDialog.getLatestDialog().findViewById(R.id.dia_commit_money).performClick();
		settle();
		// The dialog's order-count option re-ranks the board and retitles it.
		assertEquals("订单量排行榜|王五|2笔|李四|1笔|赵六|0笔|", text(ranks, R.id.tv_title_cntent_main) + "|" + rows(ranks, R.id.lsv_dlbd_dynamic));

		// the figures fail to load: the board link opens nothing
		backend.on(Server_API.OMS_API_DATA_TENANTGETNEWMAINCHART, r -> {
			// From here every call to this endpoint fails with a busy message, so a freshly
			// started statement screen shows the load-failure toast.
			throw Backend.fail("服务繁忙");
		});
		click(start(DataStatementActivity.class, new Intent()), R.id.lin_ds_performance_statement);
		assertEquals("数据获取失败,请重试!", lastToast());
	}

	@Test
	public void olderDataScreensShowTheirFigures() throws Exception {
		// the store's and the seller's orders, this month and in a period picked
		login();
		// IsValetOrder "1" marks a clerk-assisted order. The second order is unpaid and in state
		// 0.
		backend.rows("trades").add(trade("7407", TODAY + " 10:00:00", "66.00", "5001").put("SellerId", "2001").put("IsValetOrder", "1"));
		backend.rows("trades").add(trade("7408", TODAY + " 11:00:00", "20.00", "5001").put("SellerId", "2001")
				.put("IsPaid", "0").put("TradeState", "0"));
		SourceViewMainActivity orders = start(SourceViewMainActivity.class, new Intent());
		// Runs main-thread work posted up to one second ahead before the list is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Today has 2 orders: 1 paid, 0 shipped, 1 unpaid. Only the paid 66.00 counts as money,
		// and all of it is clerk-assisted, none self-service.
		assertEquals("||订单成交（笔）|2|已付款（笔）|已发货（笔）|未付款（笔）|1|0|1|||成交金额（元）|66.0|自助下单（元）|店员协助（元）| |0.00|66.00| |"
				+ "||客户（人）|1|新客户（人）|老客户（人）| |0|1| |||个人成交（元）|66.0|订单数（笔）|客户数（人）|已发货（笔）|1|1|0|",
				laidOut(orders, R.id.lView));
		orders.findViewById(R.id.title_datebutton).performClick();
		View range = popup();
		range.findViewById(R.id.startdate_r).performClick();
		setDate(2016, 6, 10);
		range.findViewById(R.id.enddate_r).performClick();
		setDate(2016, 6, 18);
		range.findViewById(R.id.sure_bt).performClick();
		settle();
		assertEquals("||订单成交（笔）|8|已付款（笔）|已发货（笔）|未付款（笔）|6|3|2|||成交金额（元）|560.9|自助下单（元）|店员协助（元）| |560.90|0.00| |"
				+ "||客户（人）|3|新客户（人）|老客户（人）| |3|0| |||个人成交（元）|59.0|订单数（笔）|客户数（人）|已发货（笔）|1|1|0|",
				laidOut(orders, R.id.lView));

		// an agency's own figures and commission
		login("13800000002", "654321", 0);
		backend.rows("trades").add(trade("7401", "2016-06-15 12:00:00", "98.00", "5003").put("SellerId", "2002"));
		backend.rows("trades").add(trade("7406", TODAY + " 09:00:00", "45.00", "5003").put("SellerId", "2002"));
		backend.rows("brokerages").add(new JSONObject().put("TenantId", "1001").put("SellerId", "2002").put("Kind", "earn")
				.put("State", "0").put("Money", "4.50").put("TimeCreate", TODAY + " 09:05:00"));
		ShowDataActivity agency = start(ShowDataActivity.class, new Intent());
		// The week has today's 45.00 order and its 4.50 commission. In total, 98.00 + 45.00 =
		// 143.00 over 2 orders, and 73.80 is 4.50 plus the backend's 12.80, 20.00 and 36.50.
		assertEquals("45.00|1|4.50|143.00|2|73.80", text(agency, R.id.data_week_money) + "|" + text(agency, R.id.data_week_number)
				+ "|" + text(agency, R.id.data_week_commission) + "|" + text(agency, R.id.data_sum_money) + "|"
				+ text(agency, R.id.data_sum_number) + "|" + text(agency, R.id.data_sum_commission));
		assertEquals(TODAY + "|45.00|1|4.50|2016-06-15|98.00|1|0.00|2016-05-26|0.00|0|12.80|2016-05-03|0.00|0|20.00|"
				+ "2016-04-12|0.00|0|36.50|", rows(agency, R.id.mlv_show_data));

		// the old data home: the week's figures and chart, its leaderboard, its channel link opens the analysis of its days
		DataEngineActivity home = start(DataEngineActivity.class, new Intent());
		// 111.00 is today's paid 66.00 plus the agency's 45.00; the unpaid 20.00 is left out. The
		// sum is the last of the seven points.
		assertEquals("111.00|" + LocalDate.now().minusDays(6) + "|[0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 111.0]", text(home, R.id.tv_home_data_head_money)
				+ "|" + text(home, R.id.tv_data_home_startTime) + "|" + points(home));
		click(home, R.id.lin_data_right_sisters);
		assertTrue(rows(open(DataLeaderBoardActivity.class), R.id.lsv_hdlb).startsWith("示例小店南山店|0.00|订单量: 0|"));
		click(home, R.id.lin_data_lahm_gui);
		DataStoreMarketActivity market = open(DataStoreMarketActivity.class);
		// Over the last seven days the clerk-assisted order and the agency order each count once.
		assertEquals("最近7天数据|代客下单=1.0 分销商=1.0", text(market, R.id.tv_title_cntent_minor) + "|" + pie(market));
	}

	@Test
	public void aPeriodEndingBeforeItStartsIsRefusedAndATenantWithoutStoresRanksItsAgencies() throws Exception {
		login();
		// Removes every store of tenant 1001.
		backend.rows("stores").removeIf(st -> st.optString("TenantId").equals("1001"));
		DataStatementActivity s = start(DataStatementActivity.class, new Intent());
		s.findViewById(R.id.lin_data_cntent_title).performClick();
		popup().findViewById(R.id.tv_data_pw_time).performClick();
		ShadowDialog.getLatestDialog().cancel(); // no custom period: the board still ranks the week
		click(s, R.id.lin_ds_performance_statement);
		DataLeaderBoardActivity board = open(DataLeaderBoardActivity.class);
		// With no stores the board hides its sub-title row and ranks agencies.
		assertEquals(View.GONE, board.findViewById(R.id.lin_dlb_futitle).getVisibility());
		assertTrue(rows(board, R.id.lsv_hdlb).startsWith("李四|0.00|"));

		// The end comes before the start.
		pickRange(s, 2016, 6, 18, 2016, 6, 10);
		assertEquals("开始时间不能大于结束时间", lastToast());
		assertEquals("近一周成交|0.00", text(s, R.id.tv_data_cntent_title) + "|" + text(s, R.id.tv_data_home_money)); // still the week's
	}

	// ---- helpers ----------------------------------------------------------------------------------

	/** A paid WeChat order of the signed-in tenant, of one goods line. */
	private static JSONObject trade(String id, String time, String money, String member) throws Exception {
		// Every field is a string. The goods line's price equals the order money with an amount of
		// one, so the line makes up the whole total.
		return new JSONObject().put("TradeId", id).put("TenantId", "1001").put("StoreId", "0").put("SellerId", "0")
				.put("IsValetOrder", "0").put("MemberId", member).put("TradeState", "1").put("IsPaid", "1")
				.put("PaymentMethod", "2").put("ReceiveMethod", "0").put("FeeFinal", money).put("TimeCreate", time)
				.put("TimePay", time).put("GoodsList", new org.json.JSONArray().put(new JSONObject().put("GoodsId", "5004")
						.put("GoodsName", "苏打饼干").put("PriceFinal", money).put("Amount", "1")));
	}

	private static JSONObject line(String goods, String name, String price, String amount) throws Exception {
		return new JSONObject().put("GoodsId", goods).put("GoodsName", name).put("PriceFinal", price).put("Amount", amount);
	}

	/** The pie's slices (label=value). */
	private static String pie(Activity a) {
		// Each slice's label is looked up by the entry's x index. Values print as floats, as in
		// 4.0.
		PieChart c = (PieChart) a.findViewById(R.id.chart_data_store_market);
		StringBuilder sb = new StringBuilder();
		for (Entry e : c.getData().getDataSetByIndex(0).getYVals()) {
			sb.append(sb.length() > 0 ? " " : "").append(c.getData().getXVals().get(e.getXIndex())).append('=').append(e.getVal());
		}
		return sb.toString();
	}

	/** The width of the bar of a row of the dynamic ranking. */
	private static int bar(Activity a, int row) {
		android.widget.ListView l = (android.widget.ListView) a.findViewById(R.id.lsv_dlbd_dynamic);
		// The row is offset past any header rows. The width is read from the layout params the
		// adapter set, not from a layout pass.
		View v = l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l);
		return v.findViewById(R.id.lin_data_dlbd_background).getLayoutParams().width;
	}

	private static View dialog() {
		// The latest dialog's content view. pickRange reaches the period dialog this way, while
		// the older orders screen gets its date range from popup().
		return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
	}

	/** The line chart's points. */
	private static String points(Activity a) {
		// Only the first data set is read.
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
		// Descends through first children until it reaches an AdapterView, so the list must be
		// reachable through first children.
		while (!(v instanceof AdapterView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		android.widget.ListAdapter ad = ((android.widget.ListView) v).getAdapter();
		// Unwrapping drops the header and footer rows, which exist only in the wrapping adapter.
		if (ad instanceof android.widget.HeaderViewListAdapter) {
			ad = ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) {
			// A fresh view for every position, so rows that are off screen are read too.
			texts(ad.getView(i, null, (ViewGroup) v), sb);
		}
		return sb.toString();
	}

	/** The texts of a list's rows as laid out on the screen. */
	private static String laidOut(Activity a, int id) {
		StringBuilder sb = new StringBuilder();
		// Reads only the views currently laid out, unlike rows().
		texts(a.findViewById(id), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// TextView subclasses, buttons and edit fields included, add their text and a '|'. Other
		// leaf views add nothing.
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
		// Months are passed in starting from 1, and DatePicker counts months from 0.
		picker.updateDate(y, m - 1, d);
		// Confirms the picker, then lets the screen react before the next dialog is used.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
