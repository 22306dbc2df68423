package stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.model.mClientLocalData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import quarirel.PullToRefreshListView;
import standin.AppTest;

/** Stock-up orders: the basket, submitting with an address, the list, the detail and receiving. */
public class StockTest extends AppTest {

	/**
	 * Hides AppTest.click inside this class: it asserts that the view is shown and that a click
	 * listener handled it, but does not settle, so tests call settle where a reply must arrive.
	 */
	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.isShown());
		assertTrue(v.performClick());
	}

	/** 李四 works in store 3002 of tenant 1001. */
	private void loginStore() throws Exception {
		// Signs in as the second seed seller, then narrows the session to store 3002 with seller
		// type 0 and rebuilds Base.LocalUser from the changed preferences, as login() does at its
		// end.
		login("13800000002", "654321", 0);
		SharedPrefsUtil.putValue(app, KeyCode.StoreId, "3002");
		SharedPrefsUtil.putValue(app, KeyCode.SellerType, "0");
		Base.LocalUser = new mClientLocalData(app);
	}

	/** The rows of the stock-up list. */
	private static int rows(ListView ll) {
		// Counts only the adapter's data rows; the pull-to-refresh list adds header and footer
		// views to the count.
		return ll.getAdapter().getCount() - ll.getHeaderViewsCount() - ll.getFooterViewsCount();
	}

	@Test
	public void submitListOpenAndReceive() throws Exception {
		loginStore();
		backend.rows("goods").add(new JSONObject().put("GoodsId", "8801").put("GoodsName", "有机大米5kg")
				.put("GoodsPrice", "59.00").put("GoodsPicture", backend.url() + "img/goods8801.png")
				.put("TenantId", "1001").put("GoodsStock", "20"));
		backend.rows("goods").add(new JSONObject().put("GoodsId", "8802").put("GoodsName", "花生油5L")
				.put("GoodsPrice", "98.00").put("GoodsPicture", backend.url() + "img/goods8802.png"));
		DBhelper db = new DBhelper(app);
		// Two lines, quantities 3 and 2, give the 5 items of the footer, and 3 × 59.00 + 2 × 98.00
		// = 373.00 is the submitted total.
		for (String[] g : new String[][] {{"8801", "有机大米5kg", "59.00", "3"}, {"8802", "花生油5L", "98.00", "2"}}) {
			ContentValues v = new ContentValues();
			v.put(DBhelper.KEY_PID, g[0]);
			v.put(DBhelper.KEY_ProName, g[1]);
			v.put(DBhelper.KEY_Price, "￥ " + g[2]);
			v.put(DBhelper.KEY_Total, g[3]);
			v.put(DBhelper.KEY_StoreId, "3002");
			v.put(DBhelper.KEY_TenantId, "1001");
			// Uid 2002 is the clerk's line; the other test adds a line under 2001 as well.
			v.put(DBhelper.KEY_Uid, "2002");
			db.insertDB(DBhelper.KEY_TABNAME, v);
		}

		StockViewMainActivity basket = start(StockViewMainActivity.class, new Intent());
		assertEquals(2, list(basket, R.id.stock_listview).getAdapter().getCount());
		clickRow(basket, R.id.stock_listview, 0); // a line opens its pop-up
		assertEquals("有机大米5kg", text(popup(), R.id.WarePopName));
		assertEquals("3", text(popup(), R.id.WarePopNum_));
		shadowOf(app).getLatestPopupWindow().dismiss();
		click(basket, R.id.submit_bt);
		IntentForResult toSubmit = shadowOf(basket).getNextStartedActivityForResult();
		StockSubmitActivity submit = start(StockSubmitActivity.class, toSubmit.intent);
		ListView sl = (ListView) submit.findViewById(R.id.stock_submit_listview);
		// The footer is the adapter's last item; the same view is read again after the address
		// result comes back.
		View foot = sl.getAdapter().getView(sl.getAdapter().getCount() - 1, null, sl);
		assertEquals("共 5 件商品", text(foot, R.id.submit_totlenum_tv));
		click(submit, R.id.stock_submitBt);
		assertEquals("配送地址不能为空", lastToast());

		click(submit, R.id.address_relative);
		IntentForResult toAddress = shadowOf(submit).getNextStartedActivityForResult();
		StockChoiceAddressActivity choose = start(StockChoiceAddressActivity.class, toAddress.intent);
		ListView al = (ListView) choose.findViewById(R.id.choice_adress_listview);
		assertEquals(1, al.getAdapter().getCount());
		// Picks the only address row by position with no row view, which finishes the chooser with
		// its result.
		al.performItemClick(null, 0, 0);
		assertTrue(choose.isFinishing());
		// Hands the chooser's result back by hand without settling, since no request follows it.
		shadowOf(submit).receiveResult(toAddress.intent, shadowOf(choose).getResultCode(),
				shadowOf(choose).getResultIntent());
		assertEquals("王五", text(foot, R.id.submit_name_tv));

		click(submit, R.id.stock_submitBt);
		settle();
		assertEquals("备货单提交完成", lastToast());
		assertEquals(0, db.serachDB(DBhelper.KEY_TABNAME).size());
		JSONObject made = backend.rows("stockups").get(0);
		assertEquals("0", made.getString("StockupState"));
		assertEquals("3002", made.getString("StoreId"));
		assertEquals("福华三路20号 A座", made.getString("Address"));
		assertEquals("373.00", made.getString("TotalPrice"));

		// Back after the submit goes to the stock-up list.
		submit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent toList = shadowOf(app).getNextStartedActivity();
		assertEquals(StocklistActivity.class.getName(), toList.getComponent().getClassName());
		StocklistActivity list = start(StocklistActivity.class, toList);
		ListView ll = ((PullToRefreshListView) list.findViewById(R.id.stocklist_listv)).getRefreshableView();
		// The seed's two stock-ups plus the one just submitted; the new one is the first row.
		assertEquals(3, rows(ll));
		View first = ll.getAdapter().getView(ll.getHeaderViewsCount(), null, ll);
		assertEquals(made.getString("StockupId"), text(first, R.id.ordernumber_tv));
		assertEquals("共有5件商品", text(first, R.id.itemnumber_tv));

		// The tenant sends it (not a part of this app), then the store receives it.
		made.put("StockupState", "2");
		ll.performItemClick(first, ll.getHeaderViewsCount(), 0);
		IntentForResult toInfo = shadowOf(list).getNextStartedActivityForResult();
		StockinfoActivity info = start(StockinfoActivity.class, toInfo.intent);
		assertEquals(View.VISIBLE, info.findViewById(R.id.bottom_receiving_relative).getVisibility());
		click(info, R.id.stock_receivingitem_Bt);
		settle();
		assertEquals("备货单收货成功", lastToast());
		assertEquals("3", made.getString("StockupState"));
		assertEquals(View.INVISIBLE, info.findViewById(R.id.bottom_receiving_relative).getVisibility());
		// The detail's result makes the list reload, so a fresh row view shows the received state.
		returnResult(list, toInfo.intent, info); // the list shows the new state
		first = ll.getAdapter().getView(ll.getHeaderViewsCount(), null, ll);
		assertEquals("总仓发货等待签收", text(first, R.id.type_tv));
	}

	@Test
	public void removingALineLeavesAnotherClerksLine() throws Exception {
		loginStore();
		DBhelper db = new DBhelper(app);
		// One line for this clerk and one for another, same product and store.
		for (String uid : new String[] {"2002", "2001"}) {
			ContentValues v = new ContentValues();
			v.put(DBhelper.KEY_PID, "5001");
			v.put(DBhelper.KEY_ProName, "有机大米5kg");
			v.put(DBhelper.KEY_Price, "￥ 59.00");
			v.put(DBhelper.KEY_Total, "1");
			v.put(DBhelper.KEY_StoreId, "3002");
			v.put(DBhelper.KEY_TenantId, "1001");
			v.put(DBhelper.KEY_Uid, uid);
			db.insertDB(DBhelper.KEY_TABNAME, v);
		}
		StockViewMainActivity basket = start(StockViewMainActivity.class, new Intent());
		clickRow(basket, R.id.stock_listview, 0);
		// Removing the clerk's line must leave only the line of Uid 2001.
		popup().findViewById(R.id.stock_cancel_bt).performClick();
		assertEquals(1, db.serachDB(DBhelper.KEY_TABNAME).size());
		assertEquals(1, db.serachDB(DBhelper.KEY_TABNAME, " Uid = ? ", new String[] {"2001"}).size());
	}

	@Test
	public void listPagesAsTenAndFive() throws Exception {
		loginStore();
		// Thirteen copies of the first seed row, each with its own id, make 15 stock-ups: a first
		// page of 10, then 5 on pulling up.
		for (int i = 0; i < 13; i++) { // the seed's two and these
			backend.rows("stockups").add(new JSONObject(backend.rows("stockups").get(0).toString()).put("StockupId", "76" + i));
		}
		StocklistActivity list = start(StocklistActivity.class, new Intent());
		ListView ll = ((PullToRefreshListView) list.findViewById(R.id.stocklist_listv)).getRefreshableView();
		assertEquals(10, rows(ll));
		// Runs the pull-up load directly; it is asynchronous, so the row count is polled until it
		// changes.
		list.new GetPullData().execute(); // pulled up
		waitFor(() -> rows(ll) != 10);
		assertEquals(15, rows(ll));
	}
}
