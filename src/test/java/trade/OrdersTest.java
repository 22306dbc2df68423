package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import quarirel.PullToRefreshListView;
import standin.AppTest;
import ui.widget.WheelView;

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

	/** Header, rows and footer of a list with header and footer views, as its adapter gives them. */
	private static View listPart(ListView lv, int position) {
		ListAdapter a = lv.getAdapter();
		return a.getView(position < 0 ? a.getCount() + position : position, null, lv);
	}

	/** The activity that the given one started for a result, started as the system would. */
	private <T extends Activity> T startedForResult(Activity from, Class<T> c) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(c.getName(), next.intent.getComponent().getClassName());
		started.put(c, next.intent);
		return start(c, next.intent);
	}

	private final java.util.Map<Class<?>, Intent> started = new java.util.HashMap<>();

	/** Hands a finished child's result back to the activity that started it. */
	private void returnTo(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(started.get(child.getClass()), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		settle();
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

	@Test
	public void detailShowsLinesAndTotalsAndChangesWithAddressCloseAndCodClearing() throws Exception {
		login();
		TradeDetailActivity d = start(TradeDetailActivity.class, new Intent("7001"));
		ExpandableListView lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		View head = listPart(lv, 0), foot = listPart(lv, -1);
		assertEquals("等待买家付款", text(head, R.id.trade_detail_state));
		assertEquals("订单金额(含运费): ￥140.00", text(head, R.id.trade_detail_money));
		assertEquals("收货地址: 广东省深圳市南山区科苑路15号科兴园3栋", text(head, R.id.trade_detail_address));
		assertEquals("共 3 件商品", text(foot, R.id.tradeDetail_aMout));
		assertEquals("￥130.00 + ￥10.00 - ￥0.00", text(foot, R.id.Trade_Detail_face));
		assertEquals("￥140.00", text(foot, R.id.Trade_Detail_truePrice));
		ExpandableListAdapter lines = lv.getExpandableListAdapter();
		assertEquals(2, lines.getChildrenCount(0));
		assertEquals("花生油1.8L", text(lines.getChildView(0, 1, false, null, lv), R.id.TradeItem_name));

		// change the delivery address to another of the member's addresses
		head.findViewById(R.id.trade_detail_personLayout).performClick();
		SelectAdress pick = startedForResult(d, SelectAdress.class);
		ListView addresses = (ListView) pick.findViewById(R.id.amend_listview);
		assertEquals(2, addresses.getAdapter().getCount());
		addresses.performItemClick(null, 1, 1);
		returnTo(d, pick);
		assertEquals("修改配送地址成功", lastToast());
		head = listPart(lv, 0);
		assertEquals("收货地址: 广东省深圳市福田区深南大道6008号特区报业大厦12楼", text(head, R.id.trade_detail_address));
		assertEquals("深南大道6008号特区报业大厦12楼", backend.find("trades", "TradeId", "7001").getString("ConsigneeAddress"));

		// close it with the third reason
		d.findViewById(R.id.tradeDetail_close).performClick();
		View close = shadowOf(app).getLatestPopupWindow().getContentView();
		((WheelView) close.findViewById(R.id.wv_view)).setCurrentItem(2);
		close.findViewById(R.id.wv_close).performClick();
		settle();
		assertEquals("交易已关闭", lastToast());
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout).getVisibility());
		assertEquals("3", backend.find("trades", "TradeId", "7001").getString("CloseReason"));
		d = start(TradeDetailActivity.class, new Intent("7001"));
		lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		assertEquals("已关闭订单", text(listPart(lv, 0), R.id.trade_detail_state));

		// a signed cash-on-delivery order: book the money
		d = start(TradeDetailActivity.class, new Intent("7006"));
		lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		assertEquals("待入账", text(listPart(lv, 0), R.id.trade_detail_state));
		assertEquals(View.VISIBLE, d.findViewById(R.id.tradeDetail_layout3).getVisibility());
		d.findViewById(R.id.tradeDetail_stock_ismanager).performClick();
		Dialog book = ShadowDialog.getLatestDialog();
		assertEquals("确认将55.00元入账?", ((TextView) book.findViewById(R.id.tv_gathering_money)).getText().toString());
		click(book, R.id.tv_call_confire);
		settle();
		assertEquals("入账完成!", lastToast());
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout3).getVisibility());
		d = start(TradeDetailActivity.class, new Intent("7006"));
		lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		assertEquals("已入账", text(listPart(lv, 0), R.id.trade_detail_state));
	}
}
