/*
 * Drives the merchant app's goods screens from end to end under Robolectric, against the
 * in-process backend. Each test logs in, builds the goods list activity and taps through rows,
 * pop-ups, dialogs and the activities they start. It then checks both what the screens show and
 * what the backend's records or the local cart table now hold. The static helpers at the bottom
 * find rows and read texts only among the list's laid-out children, and open pop-ups by their
 * labels. Most taps are followed by settle() or idle() before anything is read, because replies
 * and posted work arrive after the tap returns.
 */
package wares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity;
import com.syteza.lahm.merchant.model.mClientLocalData;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mSubmit;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import quarirel.PullToRefreshListView;
import shoppingcart.ShoppingCartMainActivity;
import standin.AppTest;
import trade.TradeSubmitActivity;
import trade.WebActivity;
import trade.WebShareDialog;

/** A tall screen, so that every goods row of a page is laid out. */
@Config(qualifiers = "h1600dp")
@SuppressWarnings("unchecked")
public class GoodsTest extends AppTest {

	@Test
	public void goodsListSearchShelfAndStock() throws Exception {
		login();
		WaresActivity a = Robolectric.buildActivity(WaresActivity.class).setup().get();
		settle();
		// The pull-to-refresh widget wraps the real ListView; the helpers scan the children of the
		// inner view that getRefreshableView returns.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
		// on sale: on the shelf with stock, newest first
		List<String> names = texts(list, R.id.GoodsName);
		// Only the first three rows are checked, in order, so further on-sale rows below them do
		// not break the assertion.
		assertEquals("[有机绿茶礼盒, 手工红茶, 紫砂茶具套装]", names.subList(0, 3).toString());
		assertTrue(!names.contains("杭白菊") && !names.contains("普洱茶饼"));
		// The row shows the record's stock of 120, which the stock dialog below also starts from.
		assertEquals("120", text(row(list, "有机绿茶礼盒"), R.id.GoodsStock));

		EditText search = (EditText) a.findViewById(R.id.et_search);
		search.setText("红茶");
		a.findViewById(R.id.iv_search).performClick();
		settle();
		assertEquals("[手工红茶]", texts(list, R.id.GoodsName).toString());
		// The field is emptied without tapping the search icon, so the full list, with the same
		// names in the same order, must come back from the text change alone.
		search.setText("");
		settle();
		assertEquals(names, texts(list, R.id.GoodsName));

		// off the shelf from the row's pop-up
		more(row(list, "手工红茶"), "下架");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wares_dialog_confirm));
		settle();
		assertEquals("操作成功", lastToast());
		// The record is read back from the backend's live list, so IsUnder shows what the
		// off-shelf request wrote.
		assertEquals("1", backend.find("goods", "GoodsId", "6002").getString("IsUnder"));
		assertTrue(!texts(list, R.id.GoodsName).contains("手工红茶"));

		// new stock from the row's pop-up
		more(row(list, "有机绿茶礼盒"), "库存");
		EditText amount = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_web_update_popu);
		// The stock dialog opens holding the current stock, 120, not an empty field.
		assertEquals("120", amount.getText().toString());
		amount.setText("88");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_web_update_popu_confirm));
		settle();
		assertEquals("88", backend.find("goods", "GoodsId", "6001").getString("GoodsStock"));
		// Both the record and the visible row show 88, so the list is refreshed after the update
		// without any reload from the test.
		assertEquals("88", text(row(list, "有机绿茶礼盒"), R.id.GoodsStock));

		// the warehouse tab: back on the shelf with the row's button
		a.findViewById(R.id.rl_wares_onsell_warehouse).performClick();
		settle();
		// The warehouse tab now lists the goods just taken off the shelf ahead of 普洱茶饼.
		assertEquals("[手工红茶, 普洱茶饼]", texts(list, R.id.GoodsName).toString());
		Button onShelf = (Button) row(list, "普洱茶饼").findViewById(R.id.GoodsBuy);
		// In this tab the row's GoodsBuy button carries the on-shelf label instead of placing an
		// order.
		assertEquals("上架", onShelf.getText().toString());
		onShelf.performClick();
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wares_dialog_confirm));
		settle();
		assertEquals("0", backend.find("goods", "GoodsId", "6005").getString("IsUnder"));
		// Putting 普洱茶饼 back on the shelf sets IsUnder to 0 and drops it from the warehouse tab.
		assertEquals("[手工红茶]", texts(list, R.id.GoodsName).toString());

		// stock per store: the warehouse and each store of the tenant
		a.findViewById(R.id.rl_wares_onsell).performClick();
		settle();
		more(row(list, "有机绿茶礼盒"), "门店");
		// getNextStartedActivity hands over the intent the pop-up entry fired; the activity is
		// then built from it by hand, since Robolectric does not start it.
		Intent i = shadowOf(app).getNextStartedActivity();
		WaresRepertoryActivity s = Robolectric.buildActivity(WaresRepertoryActivity.class, i).setup().get();
		settle();
		ListView stores = (ListView) s.findViewById(R.id.mlv_repertory_store);
		assertEquals("有机绿茶礼盒", ((TextView) s.findViewById(R.id.tv_repertory_store_name)).getText().toString());
		assertEquals("[示例小店（总仓）, 示例小店南山店, 示例小店福田店]",
				texts(stores, R.id.tv_item_wares_repertory_store).toString());
		// The warehouse's 88 is the stock set earlier in this same test, so these steps depend on
		// running in this order.
		assertEquals("[88, 30, 12]", texts(stores, R.id.tv_item_wares_repertory_stock).toString());
	}

	@Test
	public void goodsPageWithItsActions() throws Exception {
		login();
		WaresActivity a = Robolectric.buildActivity(WaresActivity.class).setup().get();
		settle();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
		View row = row(list, "有机绿茶礼盒");
		// The click passes the row's own position, so the list's item listener opens the goods
		// page for that row.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
		WebActivity w = Robolectric.buildActivity(WebActivity.class, i).setup().get();
		settle();
		assertEquals(backend.find("goods", "GoodsId", "6001").getString("GoodsUrl"),
				shadowOf((WebView) w.findViewById(R.id.WebGoods)).getLastLoadedUrl());
		assertEquals("有机绿茶礼盒", ((TextView) w.findViewById(R.id.title_WebTextview)).getText().toString());

		// to the cart, two of them
		click(w.findViewById(R.id.WebShoppingCar));
		View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		// The count starts at 1, and one tap on sWarePopBtnA raises it to 2; toCart relies on the
		// same start.
		click(pop.findViewById(R.id.sWarePopBtnA));
		click(pop.findViewById(R.id.sWarePopCertain));
		assertEquals("更新购物车完成", lastToast());
		// The cart lives in the app's local database table, not on the backend.
		List<mDataBase> cart = new DBhelper(app).serachDB(DBhelper.KEY_TABNAME2);
		assertEquals(1, cart.size());
		assertEquals("6001", cart.get(0).getPID());
		assertEquals("2", cart.get(0).getTotal());

		// buy straight away, picked up in the store: checkout with this one line, no freight
		click(w.findViewById(R.id.WebGoodsStock));
		pop = shadowOf(app).getLatestPopupWindow().getContentView();
		click(pop.findViewById(R.id.sWarePopRadio2));
		click(pop.findViewById(R.id.sWarePopCertain));
		i = shadowOf(app).getNextStartedActivity();
		assertEquals(TradeSubmitActivity.class.getName(), i.getComponent().getClassName());
		mDataBase line = ((ArrayList<mSubmit>) i.getSerializableExtra("Child")).get(0).getArrayList().get(0);
		assertEquals("6001", line.getPID());
		// The buy-now pop-up starts again at 1, not at the 2 already in the cart.
		assertEquals("1", line.getTotal());
		Robolectric.buildActivity(LoadingActivity.class).setup(); // shown before the prices come
		TradeSubmitActivity s = start(TradeSubmitActivity.class, i);
		click(s.findViewById(R.id.submit_confirm));
		settle();
		JSONObject t = backend.rows("trades").get(0);
		// Three fields are joined into one string so a single assertion shows all of them: receive
		// method 1, freight 0.00, final fee 59.00.
		assertEquals("1 0.00 59.00", t.getString("ReceiveMethod") + " " + t.getString("FeeFreight") + " "
				+ t.getString("FeeFinal"));

		// off the shelf from the page's "more"
		click(w.findViewById(R.id.WebLayoutMore));
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lin_web_popuwindow_down));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wares_dialog_confirm));
		settle();
		assertEquals("1", backend.find("goods", "GoodsId", "6001").getString("IsUnder"));
		// Taking the goods off the shelf from its own page also closes that page.
		assertTrue(w.isFinishing());
	}

	@Test
	public void storePickUpIsCheckedAgainstTheStoreStock() throws Exception {
		// 李四, a clerk of store 3002, which keeps 12 of the goods; the warehouse has 1 left
		login("13800000002", "654321", 0);
		SharedPrefsUtil.putValue(app, KeyCode.StoreId, "3002");
		SharedPrefsUtil.putValue(app, KeyCode.SellerType, "0");
		// LocalUser is rebuilt after the preferences change, so the app reads the new store id and
		// seller type.
		Base.LocalUser = new mClientLocalData(app);
		// find returns the live record, so this put changes what the next list and detail replies
		// carry.
		backend.find("goods", "GoodsId", "6001").put("GoodsStock", "1");
		WaresActivity a = Robolectric.buildActivity(WaresActivity.class).setup().get();
		settle();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
		View row = row(list, "有机绿茶礼盒");
		list.performItemClick(row, list.getPositionForView(row), 0);
		WebActivity w = start(WebActivity.class, started(WebActivity.class));
		click(w.findViewById(R.id.WebGoodsStock));
		View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		click(pop.findViewById(R.id.sWarePopRadio2));
		click(pop.findViewById(R.id.sWarePopBtnA));
		click(pop.findViewById(R.id.sWarePopCertain));
		Intent i = started(TradeSubmitActivity.class);
		// A count of 2 goes through although the warehouse keeps only 1, so with store pickup the
		// count is held against the store's 12.
		assertEquals("2", ((ArrayList<mSubmit>) i.getSerializableExtra("Child")).get(0).getArrayList().get(0).getTotal());
	}

	@Test
	public void shareGoodsWithTheMergedPicture() throws Exception {
		login();
		WaresActivity a = Robolectric.buildActivity(WaresActivity.class).setup().get();
		settle();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
		JSONObject g = backend.find("goods", "GoodsId", "6001");

		// one picture with its text and link: the first page, to WeChat
		more(row(list, "有机绿茶礼盒"), "分享");
		settle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof WebShareDialog);
		((EditText) d.findViewById(R.id.Share_EditText2)).setText("好茶推荐");
		GridView platforms = (GridView) d.findViewById(R.id.myGridView);
		// Grid item 1 is the platform the assertions below expect to be WeChat.
		platforms.performItemClick(platforms.getChildAt(1), 1, 1);
		idle();
		UMSocialService.Share share = UMSocialService.getLastShare();
		assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
		assertEquals("有机绿茶礼盒", share.title);
		assertEquals("好茶推荐", share.content);
		assertEquals(g.getString("ShortUrl"), share.targetUrl);
		assertEquals(g.getString("GoodsPicture"), share.image.getUrl());
		assertEquals("分享成功", lastToast());
		// A successful share closes the dialog.
		assertTrue(!d.isShowing());

		// two of its pictures merged by the backend into one: the second page, to Sina Weibo
		more(row(list, "有机绿茶礼盒"), "分享");
		settle();
		d = ShadowDialog.getLatestDialog();
		click(d.findViewById(R.id.tv_utils));
		GridView photos = (GridView) d.findViewById(R.id.Share2_GridView_photo);
		assertEquals(3, photos.getAdapter().getCount());
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		photos.performItemClick(photos.getChildAt(2), 2, 2);
		platforms = (GridView) d.findViewById(R.id.Share2_GridView);
		platforms.performItemClick(platforms.getChildAt(0), 0, 0);
		settle();
		// The share does not finish at once: the looper clock moves on three seconds, and the test
		// then waits until the last share has gone to Sina Weibo.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		waitFor(() -> UMSocialService.getLastShare().platform == SHARE_MEDIA.SINA);
		JSONObject merged = backend.rows("sharePictures").get(0);
		assertEquals("有机绿茶礼盒", merged.getString("Text"));
		assertEquals(g.getString("ShortUrlQrcodeForPicture"), merged.getString("QrcodeUrl"));
		assertEquals(new JSONArray().put(g.getJSONArray("Pictures").get(0)).put(g.getJSONArray("Pictures").get(2)).toString(),
				merged.getJSONArray("Images").toString());
		// BuildState "1" is read from the merge request that the backend stored.
		assertEquals("1", merged.getString("BuildState"));
		share = UMSocialService.getLastShare();
		assertEquals("有机绿茶礼盒", share.title);
		assertEquals(g.getString("Summary"), share.content);
		// Unlike the first share, this one carries a bitmap rather than a picture URL.
		assertTrue(share.image.getBitmap() != null);
	}

	@Test
	public void cartCountsRemovesAndChecksOut() throws Exception {
		login();
		WaresActivity a = Robolectric.buildActivity(WaresActivity.class).setup().get();
		settle();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
		toCart(row(list, "有机绿茶礼盒"), 1);
		toCart(row(list, "手工红茶"), 1);
		// A second toCart for the same goods sets its count to 2 rather than adding to it, so the
		// cart holds two lines and 2 + 1 = 3 pieces.
		toCart(row(list, "有机绿茶礼盒"), 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.GoodsRed).getVisibility());

		click(a.findViewById(R.id.GoodsQrcodeLayout));
		ShoppingCartMainActivity c = Robolectric.buildActivity(ShoppingCartMainActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		idle();
		ListView lines = (ListView) c.findViewById(R.id.ShopListview);
		assertEquals("[有机绿茶礼盒, 手工红茶]", texts(lines, R.id.itemShopCart_title).toString());
		assertEquals("共3件, ", ((TextView) c.findViewById(R.id.Shop_Num)).getText().toString());
		// 163.0 is 2 × 59.00 for the gift box, the price its one-piece checkout showed above, plus
		// the red tea's price.
		assertEquals("合计163.0元", ((TextView) c.findViewById(R.id.Shop_Sum)).getText().toString());

		// a line's pop-up removes it
		lines.performItemClick(lines.getChildAt(1), 1, 1);
		settle();
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.stock_cancel_bt));
		assertEquals("[有机绿茶礼盒]", texts(lines, R.id.itemShopCart_title).toString());
		// After the tea line is removed, the gift box's 2 pieces are left.
		assertEquals("共2件, ", ((TextView) c.findViewById(R.id.Shop_Num)).getText().toString());

		click(c.findViewById(R.id.Shop_Submit));
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(TradeSubmitActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("[0]", i.getSerializableExtra("Group").toString());
		mDataBase line = ((ArrayList<mSubmit>) i.getSerializableExtra("Child")).get(0).getArrayList().get(0);
		assertEquals("6001", line.getPID());
		assertEquals("2", line.getTotal());

		// an empty cart is not checked out
		lines.performItemClick(lines.getChildAt(0), 0, 0);
		settle();
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.stock_cancel_bt));
		// Earlier intents are cleared, so the null check below sees only what the submit tap would
		// start.
		shadowOf(app).clearNextStartedActivities();
		click(c.findViewById(R.id.Shop_Submit));
		assertEquals("购物车是空的，不能结算！", lastToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	/** 代客下单 on a goods row, this many, into the cart. */
	static void toCart(View row, int count) {
		click(row.findViewById(R.id.GoodsBuy));
		settle();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The pop-up starts at 1, so the plus button is tapped count − 1 times; a count of 1 or
		// less taps it none.
		for (int n = 1; n < count; n++) {
			click(pop.findViewById(R.id.sWarePopBtnA));
		}
		// Confirming with sWarePopCertain2 puts the goods into the cart; the goods page uses
		// sWarePopCertain instead.
		click(pop.findViewById(R.id.sWarePopCertain2));
		assertEquals("更新购物车完成", lastToast());
	}

	/** Opens a goods row's pop-up and taps the entry with this label. */
	static void more(View row, String label) {
		row.findViewById(R.id.GoodsShare).performClick();
		idle();
		// The pop-up is held in a static field of WaresAdapter, so this is the pop-up that a row
		// opened last.
		GridView grid = (GridView) WaresAdapter.popuWindow.getContentView().findViewById(R.id.dishtype);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each grid item is a map whose KeyName holds its label, and the first item that
			// matches is tapped.
			if (label.equals(((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("KeyName"))) {
				// getChildAt(i) stands for item i only while the grid's first child is item 0 and
				// every item is laid out.
				grid.performItemClick(grid.getChildAt(i), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no " + label + " in the pop-up");
	}

	static void click(View v) {
		v.performClick();
		// idle() runs the work that the click posted before the caller reads the screen.
		idle();
	}

	/** The row of the list that shows this goods name. */
	static View row(ListView list, String name) {
		// Only laid-out children are scanned, which is why the class asks for a tall screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView v = (TextView) list.getChildAt(i).findViewById(R.id.GoodsName);
			// A row without a GoodsName view is skipped, and the first exact match wins.
			if (v != null && v.getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The texts of one view in each row the list shows. */
	static List<String> texts(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			// Rows without the view are skipped, so the result can be shorter than the child
			// count; it keeps the order the rows have on screen.
			if (v != null) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}
}
