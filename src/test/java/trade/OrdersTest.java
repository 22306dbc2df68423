/*
 * Tests the order screens end to end against the test backend. It covers the order list with its
 * tabs and filter dialog, the order detail, and shipping by express, by the tenant's own courier
 * and in batches. It also covers logistics, pick-up codes, collecting cash, POS and WeChat
 * payments, and checkout for a new member. When a screen starts another for a result,
 * startedForResult skips the loading screens, records the request intent by class and builds the
 * child. returnTo later feeds the finished child's result code and intent back through that
 * recorded intent. Assertions read views built straight from list adapters and compare them with
 * the backend rows each action changed.
 */
package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mSubmit;
import com.syteza.lahm.merchant.view.TitleView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;
import quarirel.PullToRefreshListView;
import scan.Frames;
import scan.ScanDimensionalCode;
import shipments.BatchShipmentsActivity;
import shipments.BatchShipmentsSelectActivity;
import shipments.StartDeliveryActivity;
import standin.AppTest;
import standin.Backend;
import ui.widget.WheelView;

/** The order screens against the stand-in: list, detail, shipping, logistics, checkout, payment. */
public class OrdersTest extends AppTest {

	/** The intents the screens were started with, by screen, to hand their results back. */
	private final Map<Class<?>, Intent> started = new HashMap<>();

	/**
	 * Adding header or footer views wraps the adapter in a HeaderViewListAdapter; unwrapping it
	 * makes position 0 the first order rather than a header.
	 */
	private static ListAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The order list's rows as the adapter draws them. */
	private static List<View> rows(TradeViewNewActivity a) {
		// The pull-to-refresh view wraps a plain ListView, which getRefreshableView returns.
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.mlv_indent_ListView)).getRefreshableView();
		List<View> out = new ArrayList<>();
		// A null convertView makes each call inflate a fresh row. The tests click buttons in these
		// detached rows, relying on the listeners that getView attaches.
		for (int i = 0; i < adapter(lv).getCount(); i++) {
			out.add(adapter(lv).getView(i, null, lv));
		}
		return out;
	}

	private static List<String> shownIds(TradeViewNewActivity a) {
		List<String> out = new ArrayList<>();
		for (View row : rows(a)) {
			// Removing the "订单号: " prefix leaves bare ids such as "7001" to compare.
			out.add(text(row, R.id.item_indent_TradeId).replace("订单号: ", ""));
		}
		return out;
	}

	/** Header, rows and footer of a list with header and footer views, as its adapter gives them. */
	private static View listPart(ListView lv, int position) {
		// The adapter is not unwrapped, so positions include headers and footers. A negative
		// position counts from the end: with 5 items, -1 gives 4, the footer.
		ListAdapter a = lv.getAdapter();
		return a.getView(position < 0 ? a.getCount() + position : position, null, lv);
	}

	/** The activity that the given one started for a result, started as the system would. */
	private <T extends Activity> T startedForResult(Activity from, Class<T> c) {
		ShadowActivity.IntentForResult next;
		// Requests start a LoadingActivity for result in between, so those are skipped until the
		// awaited screen is reached.
		do { // the loading screens that requests start come in between
			next = shadowOf(from).getNextStartedActivityForResult();
		} while (next.intent.getComponent().getClassName().equals(LoadingActivity.class.getName()));
		assertEquals(c.getName(), next.intent.getComponent().getClassName());
		// Only one intent is kept per class, so a later start of the same screen replaces the
		// earlier one.
		started.put(c, next.intent);
		return start(c, next.intent);
	}

	/** Hands a finished child's result back to the activity that started it. */
	private void returnTo(Activity parent, Activity child) {
		// The child must have finished itself before its result can be handed back.
		assertTrue(child.isFinishing());
		// receiveResult matches the recorded intent to the request code it was started with, then
		// delivers the child's result code and data.
		shadowOf(parent).receiveResult(started.get(child.getClass()), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		// settle runs whatever the parent does in response, such as requests sent from
		// onActivityResult.
		settle();
	}

	/**
	 * Looks the view up in the dialog's own window and clicks it.
	 */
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
		// The list shows the fee with one decimal, "￥140.0", while the detail shows "￥140.00".
		assertEquals("￥140.0", text(rows(a).get(0), R.id.item_indent_FeeUnit));
		assertEquals("等待买家付款", text(rows(a).get(0), R.id.item_indent_state));

		// state tab "待发货"
		GridView tabs = (GridView) a.findViewById(R.id.dishtype);
		// Position and id are both 2, which is the third tab.
		tabs.performItemClick(null, 2, 2);
		settle();
		assertEquals(Arrays.asList("7002", "7003", "7004", "7009", "7011"), shownIds(a));

		// pay mode: cash on delivery
		TitleView title = (TitleView) a.findViewById(R.id.tiv_indent);
		title.mRightButtonIV.performClick();
		// The same dialog object is clicked again after each reopening below, so the screen reuses
		// one filter dialog.
		Dialog filter = ShadowDialog.getLatestDialog();
		click(filter, R.id.tv_id_payment_delivery);
		click(filter, R.id.tv_indent_dialog_confirm);
		settle();
		// The title takes the label of the chosen filter.
		assertEquals("货到付款", text(title, R.id.tv_view_title_text));
		assertEquals(Arrays.asList("7009", "7006", "7010"), shownIds(a));
		// Cash-on-delivery rows carry a reminder to collect the money.
		assertEquals("货到付款,记得收钱!", text(rows(a).get(0), R.id.tv_indent_delivery));

		// receive method: picked up in store
		title.mRightButtonIV.performClick();
		// Payment is reset to all before picking pick-up, otherwise both filters would apply
		// together.
		click(filter, R.id.tv_id_payment_all);
		click(filter, R.id.tv_id_carriage_will_call);
		click(filter, R.id.tv_indent_dialog_confirm);
		settle();
		assertEquals("门店自提", text(title, R.id.tv_view_title_text));
		assertEquals(Arrays.asList("7008", "7011"), shownIds(a));
		// Inside the pick-up filter, the 待付款 tab narrows the list further, to 7008.
		tabs.performItemClick(null, 1, 1); // 待付款
		settle();
		assertEquals(Arrays.asList("7008"), shownIds(a));
		// only the receive method changed: the tabs and the list start again at 全部
		title.mRightButtonIV.performClick();
		click(filter, R.id.tv_id_carriage_all);
		click(filter, R.id.tv_indent_dialog_confirm);
		settle();
		// Changing only the receive method resets the tab to 全部 and brings back the full first
		// page.
		assertEquals(Arrays.asList("7001", "7008", "7002", "7003", "7004", "7009", "7005", "7011", "7006", "7007"),
				shownIds(a));

		// all orders, the closed tab, delete the closed order
		title.mRightButtonIV.performClick();
		click(filter, R.id.tv_id_boss);
		click(filter, R.id.tv_indent_dialog_confirm);
		settle();
		// Tab position 7 is the closed tab.
		tabs.performItemClick(null, 7, 7);
		settle();
		assertEquals(Arrays.asList("7007"), shownIds(a));
		View row = rows(a).get(0);
		// A closed order's action button reads delete rather than ship or logistics.
		assertEquals("删除订单", text(row, R.id.item_indent_logisics));
		row.findViewById(R.id.item_indent_logisics).performClick();
		// Deleting needs confirmation in a dialog first.
		click(ShadowDialog.getLatestDialog(), R.id.wares_dialog_confirm);
		settle();
		assertEquals("删除成功", lastToast());
		assertEquals(0, rows(a).size());
		// Once the list is empty, its empty view must show.
		assertEquals(View.VISIBLE, a.findViewById(R.id.Trade_emptyViews).getVisibility());
		// The order's row is gone from the backend as well.
		assertNull(backend.find("trades", "TradeId", "7007"));
	}

	@Test
	public void detailShowsLinesAndTotalsAndChangesWithAddressCloseAndCodClearing() throws Exception {
		login();
		// The detail screen takes the trade id as the intent's action.
		TradeDetailActivity d = start(TradeDetailActivity.class, new Intent("7001"));
		ExpandableListView lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		// Position 0 of the detail list is its header; -1 resolves to its footer.
		View head = listPart(lv, 0), foot = listPart(lv, -1);
		assertEquals("等待买家付款", text(head, R.id.trade_detail_state));
		assertEquals("订单金额(含运费): ￥140.00", text(head, R.id.trade_detail_money));
		assertEquals("收货地址: 广东省深圳市南山区科苑路15号", text(head, R.id.trade_detail_address));
		assertEquals("共 3 件商品", text(foot, R.id.tradeDetail_aMout));
		// Subtotal + freight - discount: 130.00 + 10.00 - 0.00 = 140.00, matching the header.
		assertEquals("￥130.00 + ￥10.00 - ￥0.00", text(foot, R.id.Trade_Detail_face));
		assertEquals("￥140.00", text(foot, R.id.Trade_Detail_truePrice));
		ExpandableListAdapter lines = lv.getExpandableListAdapter();
		// Three items spread over two lines, so the lines' quantities add up to 3.
		assertEquals(2, lines.getChildrenCount(0));
		assertEquals("花生油1.8L", text(lines.getChildView(0, 1, false, null, lv), R.id.TradeItem_name));

		// change the delivery address to another of the member's addresses
		head.findViewById(R.id.trade_detail_personLayout).performClick();
		// The address picker is started for a result, and the pick returns through returnTo.
		SelectAdress pick = startedForResult(d, SelectAdress.class);
		ListView addresses = (ListView) pick.findViewById(R.id.amend_listview);
		assertEquals(2, addresses.getAdapter().getCount());
		addresses.performItemClick(null, 0, 0);
		returnTo(d, pick);
		assertEquals("修改配送地址成功", lastToast());
		// The header is fetched from the adapter again after the change.
		head = listPart(lv, 0);
		assertEquals("收货地址: 广东省深圳市福田区深南大道6008号特区报业大厦12楼", text(head, R.id.trade_detail_address));
		// The backend keeps only the street part in ConsigneeAddress; the screen puts province,
		// city and district before it.
		assertEquals("深南大道6008号特区报业大厦12楼", backend.find("trades", "TradeId", "7001").getString("ConsigneeAddress"));

		// close it with the third reason
		d.findViewById(R.id.tradeDetail_close).performClick();
		View close = shadowOf(app).getLatestPopupWindow().getContentView();
		((WheelView) close.findViewById(R.id.wv_view)).setCurrentItem(2);
		// The wheel is set to index 2, and the stored CloseReason is "3", one above that index.
		close.findViewById(R.id.wv_close).performClick();
		settle();
		assertEquals("交易已关闭", lastToast());
		// A closed order hides its action bar.
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout).getVisibility());
		assertEquals("3", backend.find("trades", "TradeId", "7001").getString("CloseReason"));
		// A freshly opened detail shows that the closed state was stored, not only drawn.
		d = start(TradeDetailActivity.class, new Intent("7001"));
		lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		assertEquals("已关闭订单", text(listPart(lv, 0), R.id.trade_detail_state));

		// a signed cash-on-delivery order: book the money
		d = start(TradeDetailActivity.class, new Intent("7006"));
		lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		assertEquals("待入账", text(listPart(lv, 0), R.id.trade_detail_state));
		// Only a signed cash-on-delivery order shows the booking bar.
		assertEquals(View.VISIBLE, d.findViewById(R.id.tradeDetail_layout3).getVisibility());
		d.findViewById(R.id.tradeDetail_stock_ismanager).performClick();
		Dialog book = ShadowDialog.getLatestDialog();
		// The confirmation names the amount to be booked, 55.00.
		assertEquals("确认将55.00元入账?", ((TextView) book.findViewById(R.id.tv_gathering_money)).getText().toString());
		click(book, R.id.tv_call_confire);
		settle();
		assertEquals("入账完成!", lastToast());
		// After booking, the bar is hidden, and a reopened detail shows the booked state.
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout3).getVisibility());
		d = start(TradeDetailActivity.class, new Intent("7006"));
		lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		assertEquals("已入账", text(listPart(lv, 0), R.id.trade_detail_state));
	}

	@Test
	public void shipByExpressWithAScannedNumberAndByOwnCourier() throws Exception {
		login();
		TradeViewNewActivity list = start(TradeViewNewActivity.class, new Intent().putExtra("FLAG", "0"));
		// On the first page, index 2 is order 7002.
		View row = rows(list).get(2);
		assertEquals("订单号: 7002", text(row, R.id.item_indent_TradeId));
		assertEquals("发货", text(row, R.id.item_indent_logisics));
		row.findViewById(R.id.item_indent_logisics).performClick();
		StartDeliveryActivity s = startedForResult(list, StartDeliveryActivity.class);
		assertEquals("合计:3件", text(s.getWindow().getDecorView(), R.id.tv_start_number));
		// The label reads 送货员 because the tenant has couriers of its own.
		assertEquals("送货员", text(s.getWindow().getDecorView(), R.id.tv_start_or)); // the tenant has couriers
		// Express is chosen and submitted without a company first; the checks run in order,
		// company first, then tracking number.
		s.findViewById(R.id.lin_start_kuaidi).performClick();
		s.findViewById(R.id.tv_start_submit).performClick();
		assertEquals("请选择物流公司", lastToast());
		s.findViewById(R.id.lin_select_fangshi).performClick();
		// Accepting the wheel without moving it picks its first company.
		click(ShadowDialog.getLatestDialog(), R.id.tv_loan_accomplish);
		assertEquals("顺丰速运", text(s.getWindow().getDecorView(), R.id.tv_start_name));
		s.findViewById(R.id.tv_start_submit).performClick();
		assertEquals("请输入快递单号", lastToast());
		// scan the tracking number
		s.findViewById(R.id.ib_rec_qrcode).performClick();
		ScanDimensionalCode scanner = startedForResult(s, ScanDimensionalCode.class);
		// A Code 128 frame of the number is fed to the scanner, whose result goes back to the
		// delivery screen.
		Frames.showBarcode(scanner, "SF9988776655");
		returnTo(s, scanner);
		assertEquals("SF9988776655", text(s.getWindow().getDecorView(), R.id.edit_kuaidi));
		// The chosen company survives the round trip to the scanner.
		assertEquals("顺丰速运", text(s.getWindow().getDecorView(), R.id.tv_start_name));
		s.findViewById(R.id.tv_start_submit).performClick();
		settle();
		assertEquals("发货成功", lastToast());
		assertTrue(s.isFinishing());
		JSONObject t = backend.find("trades", "TradeId", "7002");
		// State "2" is what shipping leaves.
		assertEquals("2", t.getString("TradeState"));
		assertEquals("顺丰速运 SF9988776655", t.getString("ExpressName") + " " + t.getString("ExpressNumber"));

		// a door-delivery order by the tenant's own second courier
		row = rows(list).get(3);
		// Index 3 is order 7003, a door-delivery order.
		assertEquals("订单号: 7003", text(row, R.id.item_indent_TradeId));
		row.findViewById(R.id.item_indent_logisics).performClick();
		s = startedForResult(list, StartDeliveryActivity.class);
		s.findViewById(R.id.lin_select_fangshi).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wv_loan_proportion_one)).setCurrentItem(1);
		click(wheel, R.id.tv_loan_accomplish);
		// Wheel index 1 picks the tenant's second courier.
		assertEquals("陈师傅", text(s.getWindow().getDecorView(), R.id.tv_start_name));
		s.findViewById(R.id.tv_start_submit).performClick();
		settle();
		assertEquals("发货成功", lastToast());
		t = backend.find("trades", "TradeId", "7003");
		assertEquals("2 陈师傅", t.getString("TradeState") + " " + t.getString("CourierName"));
		// Door delivery by a courier records a six-digit take code for the order.
		assertTrue(backend.find("tradeSends", "TradeId", "7003").getString("TakeCode").matches("\\d{6}"));
	}

	/** The goods rows of the batch selection, as its adapter draws them. */
	private static List<View> goodsRows(BatchShipmentsSelectActivity a) {
		// This list has no header or footer, so its adapter is read directly.
		ListView lv = (ListView) a.findViewById(R.id.mlv_bs);
		List<View> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(lv.getAdapter().getView(i, null, lv));
		}
		return out;
	}

	private static void plus(View goodsRow, int times) {
		for (int i = 0; i < times; i++) {
			// Each tap adds one; tapping past what remains shows a toast instead.
			goodsRow.findViewById(R.id.tv_bss_wares_now_removal_jia).performClick();
		}
	}

	@Test
	public void shipPartOfAnOrderInBatchesAndTheRestLater() throws Exception {
		login();
		TradeViewNewActivity list = start(TradeViewNewActivity.class, new Intent().putExtra("FLAG", "0"));
		View row = rows(list).get(4);
		assertEquals("订单号: 7004", text(row, R.id.item_indent_TradeId));
		row.findViewById(R.id.item_indent_logisics).performClick();
		StartDeliveryActivity s = startedForResult(list, StartDeliveryActivity.class);
		// The title's right button opens the batch selection.
		s.findViewById(R.id.tv_title_right_button).performClick(); // 批量
		BatchShipmentsSelectActivity select = startedForResult(s, BatchShipmentsSelectActivity.class);
		plus(goodsRows(select).get(0), 2); // 2 of the 3 bags of rice, no oil
		select.findViewById(R.id.tv_start_submit).performClick();
		BatchShipmentsActivity batch = startedForResult(select, BatchShipmentsActivity.class);
		// The batch screen totals only the 2 picked bags.
		assertEquals("合计:2件", text(batch.getWindow().getDecorView(), R.id.tv_start_number));
		batch.findViewById(R.id.lin_start_kuaidi).performClick();
		batch.findViewById(R.id.lin_select_fangshi).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wv_loan_proportion_one)).setCurrentItem(2);
		// Wheel index 2 picks the third company; its tracking number is typed in next.
		click(wheel, R.id.tv_loan_accomplish);
		((TextView) batch.findViewById(R.id.edit_kuaidi)).setText("ZT0001");
		batch.findViewById(R.id.tv_start_submit).performClick();
		settle();
		assertEquals("分批发货成功", lastToast());
		JSONObject t = backend.find("trades", "TradeId", "7004");
		// State 2, IsBatchSend 1 and IsFinishSend 0 mark an order shipped in part.
		assertEquals("2 1 0", t.getString("TradeState") + " " + t.getString("IsBatchSend") + " " + t.getString("IsFinishSend"));

		// the rest stays to be shipped: the order is under "部分发货" with its ship button
		list = start(TradeViewNewActivity.class, new Intent().putExtra("FLAG", "0"));
		((GridView) list.findViewById(R.id.dishtype)).performItemClick(null, 3, 3);
		// Tab position 3 is 部分发货.
		settle();
		assertEquals(Arrays.asList("7004"), shownIds(list));
		row = rows(list).get(0);
		assertEquals("发货", text(row, R.id.item_indent_logisics));
		row.findViewById(R.id.item_indent_logisics).performClick();
		// For an order shipped in part, the ship button goes straight to the batch selection.
		select = startedForResult(list, BatchShipmentsSelectActivity.class);
		List<View> goods = goodsRows(select);
		// The rice line shows 2 after the first batch of 2.
		assertEquals("2", text(goods.get(0), R.id.tv_bss_wares_removal));
		// Only 3 - 2 = 1 bag is left, so the second tap is refused.
		plus(goods.get(0), 2); // only 1 left
		assertEquals("数量超过最大值", lastToast());
		// Two bottles of oil plus the last bag give the 3 pieces checked next.
		plus(goods.get(1), 2);
		select.findViewById(R.id.tv_start_submit).performClick();
		batch = startedForResult(select, BatchShipmentsActivity.class);
		assertEquals("合计:3件", text(batch.getWindow().getDecorView(), R.id.tv_start_number));
		batch.findViewById(R.id.lin_select_fangshi).performClick(); // own courier
		// The first choice is accepted as shown.
		click(ShadowDialog.getLatestDialog(), R.id.tv_loan_accomplish);
		batch.findViewById(R.id.tv_start_submit).performClick();
		settle();
		assertEquals("分批发货成功", lastToast());
		// t was fetched before this shipment, yet must now read IsFinishSend "1"; the test relies
		// on find returning the backend's live row.
		assertEquals("1", t.getString("IsFinishSend"));
		// There is one tradeSends row for each of the two batches.
		assertEquals(2, backend.rows("tradeSends").stream()
				.filter(x -> x.optString("TradeId").equals("7004")).count());
	}

	@Test
	public void anOrdersLogisticsRecordsShow() throws Exception {
		login();
		TradeViewNewActivity list = start(TradeViewNewActivity.class, new Intent().putExtra("FLAG", "0"));
		// Index 6 is order 7005, which has been shipped already.
		View row = rows(list).get(6);
		assertEquals("订单号: 7005", text(row, R.id.item_indent_TradeId));
		assertEquals("查看物流", text(row, R.id.item_indent_logisics));
		row.findViewById(R.id.item_indent_logisics).performClick();
		TradeLogisticsNewActivity l = startedForResult(list, TradeLogisticsNewActivity.class);
		View w = l.getWindow().getDecorView();
		assertEquals("快递名称:顺丰速运", text(w, R.id.Logistics_name));
		assertEquals("SF1020304050", text(w, R.id.Logistics_Tradenum));
		ExpandableListView goods = (ExpandableListView) l.findViewById(R.id.Logistics_listview);
		// The logistics footer holds a nested list of trace records.
		View foot = listPart(goods, -1);
		assertEquals("共 1件商品", text(foot, R.id.foot_amout));
		ListView trace = (ListView) foot.findViewById(R.id.foot_ListView);
		// Three trace records; index 1 is the middle one.
		assertEquals(3, trace.getAdapter().getCount());
		assertEquals("快件已到达深圳南山集散中心",
				text(trace.getAdapter().getView(1, null, trace), R.id.ilogisic_content));

		// the detail shows the latest record
		TradeDetailActivity d = start(TradeDetailActivity.class, new Intent("7005"));
		// The cast to ListView is enough for listPart, since an ExpandableListView is a ListView.
		View head = listPart((ListView) d.findViewById(R.id.tradeDetail_listview), 0);
		assertTrue(text(head, R.id.trade_LogisticsState).startsWith("快件正在派送中"));
	}

	@Test
	public void aPaidPickUpOrderIsConfirmedWithItsTakeCode() throws Exception {
		login();
		TradeDetailActivity d = start(TradeDetailActivity.class, new Intent("7011"));
		// For a paid pick-up order, the main button confirms pickup and the close button is
		// hidden.
		assertEquals("确认提货", text(d, R.id.tradeDetail_sunmit));
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_close).getVisibility());
		d.findViewById(R.id.tradeDetail_sunmit).performClick();
		View pop = popup();
		EditText code = (EditText) pop.findViewById(R.id.pickup_EditText);
		code.setText("123456");
		pop.findViewById(R.id.pickup_Certain).performClick();
		settle();
		// A wrong code leaves the order at state "1".
		assertEquals("提货码错误", lastToast());
		JSONObject t = backend.find("trades", "TradeId", "7011");
		assertEquals("1", t.getString("TradeState"));
		code.setText("904417");
		pop.findViewById(R.id.pickup_Certain).performClick();
		settle();
		assertEquals("提货操作完成", lastToast());
		// The right code moves the live row to state "3" and hides the action bar.
		assertEquals("3", t.getString("TradeState"));
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout).getVisibility());
	}

	/** The detail of an order with its collect-payment choice opened and the given way picked. */
	private TradeDetailActivity collect(String tradeId, int way) {
		// Opens the detail, taps its main button, then taps the payment way by its view id in the
		// popup.
		TradeDetailActivity d = start(TradeDetailActivity.class, new Intent(tradeId));
		d.findViewById(R.id.tradeDetail_sunmit).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(way).performClick();
		return d;
	}

	@Test
	public void collectByCashWithChangeThenPickUpByPosAndByWeChatOnceMarkedPaid() throws Exception {
		login();
		// the tenant takes cash and store POS (as the demo identity's pay config leaves them)
		SharedPrefsUtil.putValue(app, KeyCode.IsEnableCash, "1");
		SharedPrefsUtil.putValue(app, KeyCode.IsEnableStorePos, "1");

		// cash for an order picked up in the store: not enough, then change
		TradeDetailActivity d = collect("7008", R.id.SubmitPopCash);
		CalculatorActivity cash = startedForResult(d, CalculatorActivity.class);
		View w = cash.getWindow().getDecorView();
		// 72.00 is due; 50 received leaves 72 - 50 = 22.00 short, and 100 received gives 100 - 72
		// = 28.00 change.
		assertEquals("应收: ￥72.00", text(w, R.id.tv_calculator_price));
		EditText received = (EditText) cash.findViewById(R.id.et_calculator_received);
		received.setText("50");
		assertEquals("还差: ￥22.00", text(w, R.id.tv_calculator_change));
		cash.findViewById(R.id.btn_calculator_confirm).performClick();
		// Confirming is refused while the amount is short.
		assertEquals("实收金额不足", lastToast());
		received.setText("100");
		assertEquals("找零: ￥28.00", text(w, R.id.tv_calculator_change));
		cash.findViewById(R.id.btn_calculator_confirm).performClick();
		settle();
		// The cash screen finishes with result code 5, which the detail reads below.
		assertEquals(5, shadowOf(cash).getResultCode());
		JSONObject t = backend.find("trades", "TradeId", "7008");
		// Collecting cash sets PaymentMethod 1, but the state stays "1" until the goods are taken.
		assertEquals("1 1", t.getString("TradeState") + " " + t.getString("PaymentMethod"));
		returnTo(d, cash);
		assertEquals("现金收款完成", lastToast());
		// the customer takes the goods
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.PopStock_sunmit).performClick();
		// After the cash result, the detail's popup offers pickup, which moves the order to state
		// "3".
		settle();
		assertEquals("提货操作完成", lastToast());
		assertEquals("3", t.getString("TradeState"));

		// store POS: the slip's voucher number is needed
		d = collect("7001", R.id.SubmitPopPosCard);
		POSMachineActivity pos = startedForResult(d, POSMachineActivity.class);
		// The POS amount is the order total, 140.00.
		assertEquals("刷卡金额: ￥140.00", text(pos.getWindow().getDecorView(), R.id.tv_pos_price));
		pos.findViewById(R.id.btn_pos_confirm).performClick();
		// Confirming is refused until the slip's voucher number is typed.
		assertEquals("请输入凭证号", lastToast());
		((EditText) pos.findViewById(R.id.et_pos_voucher)).setText("000123");
		pos.findViewById(R.id.btn_pos_confirm).performClick();
		settle();
		returnTo(d, pos);
		assertEquals("POS支付收款完成", lastToast());
		t = backend.find("trades", "TradeId", "7001");
		// POS sets PaymentMethod 7 and stores the voucher as TradePayNo.
		assertEquals("1 7 000123", t.getString("TradeState") + " " + t.getString("PaymentMethod") + " "
				+ t.getString("TradePayNo"));

		// WeChat: the QR screen keeps polling while unpaid and closes once the payment is made
		d = collect("7012", R.id.SubmitPopWeichat);
		WeChatActivity weChat = startedForResult(d, WeChatActivity.class);
		weChat.findViewById(R.id.textView1).performClick(); // the hint: a broadcast nothing receives
		// Each round advances 5 s of main-looper time so a poll is sent. It then sleeps 300 ms of
		// real time for the reply to come back on its worker thread, and idles to deliver it. The
		// order is still unpaid, so the screen stays open.
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Thread.sleep(300);
			idle();
		}
		assertFalse(weChat.isFinishing());
		// The order is marked paid directly in the backend, as a payment would do.
		Backend.markPaid("7012");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The next 5 s poll finds the payment; waitFor is needed because the reply arrives from
		// another thread.
		waitFor(weChat::isFinishing);
		// The WeChat screen finishes with result code 4.
		assertEquals(4, shadowOf(weChat).getResultCode());
		returnTo(d, weChat);
		assertEquals("微信支付收款完成", lastToast());
		// WeChat payment stores PaymentMethod 2.
		assertEquals("2", backend.find("trades", "TradeId", "7012").getString("PaymentMethod"));

		// a keep-alive server that takes the poll and never answers: the poll gives up and closes
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			// The keep-alive port is pointed at a socket that takes the connection and never
			// answers.
			Base.APP_KEEPLIVE_SERVER_PORT = silent.getLocalPort();
			// accept gives up after 5 s, so the test fails rather than hanging if no poll comes.
			silent.setSoTimeout(5000);
			weChat = Robolectric.buildActivity(WeChatActivity.class).setup().get();
			// Advancing 5 s of main-looper time lets the screen send its first poll.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Socket poll = silent.accept();
			// read returns -1 only once the client closes its side; if it never did, the 8 s limit
			// would throw and fail the test.
			poll.setSoTimeout(8000);
			BufferedReader in = new BufferedReader(new InputStreamReader(poll.getInputStream(), "UTF-8"));
			// The first line of the request names the keep-alive call.
			assertTrue(in.readLine().contains("zui.pos.keeplive"));
			// End of stream right after that line shows the poll sent nothing more and closed the
			// connection when it gave up.
			assertEquals(-1, in.read());
			weChat.finish();
		}
	}

	/** A cart line for express delivery, as the goods screen hands it to checkout. */
	private static mDataBase cartLine(JSONObject goods, int amount) throws Exception {
		// Fields are copied from the goods row. ReceiveMethod "0" and StoreId "0" form an express
		// line of tenant 1001, the logged-in tenant.
		mDataBase line = new mDataBase();
		line.setPID(goods.getString("GoodsId"));
		line.setProName(goods.getString("GoodsName"));
		line.setProImage(goods.getString("GoodsPicture"));
		line.setPrice(goods.getString("GoodsPrice"));
		line.setFreight(goods.getString("Freight"));
		line.setReceiveMethod("0");
		line.setTotal(String.valueOf(amount));
		line.setStoreId("0");
		line.setTenantId("1001");
		return line;
	}

	@Test
	public void checkoutForANewMemberWithAPromotionAndAnAddressShowsInTheList() throws Exception {
		login();
		mSubmit group = new mSubmit();
		// The group's tag "0" matches the single "Group" entry and the cart intent's action.
		group.setTag("0");
		group.setArrayList(new ArrayList<>(Arrays.asList(cartLine(backend.find("goods", "GoodsId", "5001"), 2),
				cartLine(backend.find("goods", "GoodsId", "5004"), 1))));
		Intent cart = new Intent("0");
		cart.putExtra("Group", new ArrayList<>(Arrays.asList("0")));
		cart.putExtra("Child", new ArrayList<>(Arrays.asList(group)));
		// checkout opens the loading screen while it asks for the prices and closes it with the reply;
		// the system shows that screen before any reply can come
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// The checkout is started after the loading screen is set up, as the comment above
		// requires.
		TradeSubmitActivity s = start(TradeSubmitActivity.class, cart);
		ListView lv = (ListView) s.findViewById(R.id.submit_listview);
		View foot = listPart(lv, -1);
		// The payable amount, 140.5, is 10 above the 130.5 total.
		assertEquals("合计: ￥130.5", text(foot, R.id.submit_totalprice));
		assertEquals("140.5", text(foot, R.id.submit_truePrice));

		// a new member by phone: no address yet, so add one
		foot.findViewById(R.id.submit_LayoutMember).performClick();
		MemberActivity member = startedForResult(s, MemberActivity.class);
		EditText phone = (EditText) member.findViewById(R.id.member_phone);
		// The screen is made to see the phone field as focused, as when the user types in it.
		shadowOf(member).setCurrentFocus(phone); // the field the user typed in
		phone.setText("13912345678");
		member.findViewById(R.id.member_button).performClick();
		// 500 ms of main-looper time lets the member lookup start, and settle then delivers its
		// reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		settle();
		// A new member has no address yet, so saving is refused.
		member.findViewById(R.id.tv_title_right_button).performClick();
		assertEquals("地址不能为空", lastToast());
		member.findViewById(R.id.member_button2).performClick();
		MemberNewAddress address = startedForResult(member, MemberNewAddress.class);
		address.findViewById(R.id.tv_title_right_button).performClick();
		// The new-address form checks the consignee's name first.
		assertEquals("收货人不能为空", lastToast());
		EditText name = (EditText) address.findViewById(R.id.address_name);
		shadowOf(address).setCurrentFocus(name);
		name.setText("周杰");
		((EditText) address.findViewById(R.id.address_phone)).setText("13912345678");
		((EditText) address.findViewById(R.id.address_detail)).setText("海德三道88号");
		address.findViewById(R.id.addressLayout).performClick();
		// The city picker is confirmed without moving; that region starts the stored DetailAddress
		// below.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.citypicker_Button).performClick();
		address.findViewById(R.id.tv_title_right_button).performClick();
		settle();
		// Results return innermost first: the address to the member screen, then the member to
		// checkout.
		returnTo(member, address);
		returnTo(s, member);
		assertEquals("13912345678", text(foot, R.id.submit_memberCard));
		assertEquals("周杰", text(foot, R.id.submit_name));

		// the promotion: 满100减20 (满200 is out of reach)
		foot.findViewById(R.id.submit_LayoutLevel).performClick();
		TradeLevelActivity level = startedForResult(s, TradeLevelActivity.class);
		ListView promos = (ListView) level.findViewById(R.id.level_listview);
		// Two promotions are listed; the first, 满100减20, is picked.
		assertEquals(2, promos.getAdapter().getCount());
		level.findViewById(R.id.level_use).performClick();
		promos.performItemClick(null, 0, 0);
		level.findViewById(R.id.tv_title_right_button).performClick();
		returnTo(s, level);
		assertEquals("选择优惠: 满100减20", text(foot, R.id.submit_level2));
		// 140.5 - 20 = 120.5.
		assertEquals("120.5", text(foot, R.id.submit_truePrice));

		// the address, picked from the member's addresses
		foot.findViewById(R.id.submit_LayoutAmend).performClick();
		SelectAdress pick = startedForResult(s, SelectAdress.class);
		((ListView) pick.findViewById(R.id.amend_listview)).performItemClick(null, 0, 0);
		// The first address of the member, the one just added, fills in the street.
		returnTo(s, pick);
		assertEquals("海德三道88号", text(foot, R.id.submit_address));

		s.findViewById(R.id.submit_confirm).performClick();
		settle();
		// Once the order exists, the confirm button turns into payment collection.
		assertEquals("订单收款", ((TextView) s.findViewById(R.id.submit_confirm)).getText().toString());
		// The new order is the first row, so the backend puts new trades at the front.
		JSONObject t = backend.rows("trades").get(0);
		// FeeFinal is kept with two decimals, and DetailAddress joins region and street with no
		// separators.
		assertEquals("120.50 9501 周杰 北京北京东城区海德三道88号", t.getString("FeeFinal") + " " + t.getString("PromoId")
				+ " " + t.getString("ConsigneeName") + " " + t.getString("DetailAddress"));

		TradeViewNewActivity list = start(TradeViewNewActivity.class, new Intent().putExtra("FLAG", "0"));
		View row = rows(list).get(0);
		assertEquals("订单号: " + t.getString("TradeId"), text(row, R.id.item_indent_TradeId));
		// The list shows the same fee with one decimal.
		assertEquals("￥120.5", text(row, R.id.item_indent_FeeUnit));
	}
}
