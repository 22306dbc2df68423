package wares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mSubmit;

import com.syteza.lahm.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import quarirel.PullToRefreshListView;
import standin.AppTest;
import trade.TradeSubmitActivity;
import trade.WebActivity;

/** A tall screen, so that every goods row of a page is laid out. */
@Config(qualifiers = "h1600dp")
public class GoodsTest extends AppTest {

	@Test
	public void goodsListSearchShelfAndStock() throws Exception {
		login();
		WaresActivity a = Robolectric.buildActivity(WaresActivity.class).setup().get();
		settle();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
		// on sale: on the shelf with stock, newest first
		assertEquals("[有机绿茶礼盒, 手工红茶, 紫砂茶具套装]", texts(list, R.id.GoodsName).toString());
		assertEquals("[120, 35, 10]", texts(list, R.id.GoodsStock).toString());

		EditText search = (EditText) a.findViewById(R.id.et_search);
		search.setText("红茶");
		a.findViewById(R.id.iv_search).performClick();
		settle();
		assertEquals("[手工红茶]", texts(list, R.id.GoodsName).toString());
		search.setText("");
		settle();
		assertEquals(3, texts(list, R.id.GoodsName).size());

		// off the shelf from the row's pop-up
		more(row(list, "手工红茶"), "下架");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wares_dialog_confirm));
		settle();
		assertEquals("操作成功", lastToast());
		assertEquals("1", backend.find("goods", "GoodsId", "6002").getString("IsUnder"));
		assertEquals("[有机绿茶礼盒, 紫砂茶具套装]", texts(list, R.id.GoodsName).toString());

		// new stock from the row's pop-up
		more(row(list, "有机绿茶礼盒"), "库存");
		EditText amount = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_web_update_popu);
		assertEquals("120", amount.getText().toString());
		amount.setText("88");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_web_update_popu_confirm));
		settle();
		assertEquals("88", backend.find("goods", "GoodsId", "6001").getString("GoodsStock"));
		assertEquals("[88, 10]", texts(list, R.id.GoodsStock).toString());

		// the warehouse tab: back on the shelf with the row's button
		a.findViewById(R.id.rl_wares_onsell_warehouse).performClick();
		settle();
		assertEquals("[手工红茶, 普洱茶饼]", texts(list, R.id.GoodsName).toString());
		Button onShelf = (Button) row(list, "普洱茶饼").findViewById(R.id.GoodsBuy);
		assertEquals("上架", onShelf.getText().toString());
		onShelf.performClick();
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wares_dialog_confirm));
		settle();
		assertEquals("0", backend.find("goods", "GoodsId", "6005").getString("IsUnder"));
		assertEquals("[手工红茶]", texts(list, R.id.GoodsName).toString());

		// stock per store: the warehouse and each store of the tenant
		a.findViewById(R.id.rl_wares_onsell).performClick();
		settle();
		more(row(list, "有机绿茶礼盒"), "门店");
		Intent i = shadowOf(app).getNextStartedActivity();
		WaresRepertoryActivity s = Robolectric.buildActivity(WaresRepertoryActivity.class, i).setup().get();
		settle();
		ListView stores = (ListView) s.findViewById(R.id.mlv_repertory_store);
		assertEquals("有机绿茶礼盒", ((TextView) s.findViewById(R.id.tv_repertory_store_name)).getText().toString());
		assertEquals("[示例小店（总仓）, 示例小店南山店, 示例小店福田店]",
				texts(stores, R.id.tv_item_wares_repertory_store).toString());
		assertEquals("[88, 30, 12]", texts(stores, R.id.tv_item_wares_repertory_stock).toString());
	}

	@Test
	public void goodsPageWithItsActions() throws Exception {
		login();
		WaresActivity a = Robolectric.buildActivity(WaresActivity.class).setup().get();
		settle();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
		View row = row(list, "有机绿茶礼盒");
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
		click(pop.findViewById(R.id.sWarePopBtnA));
		click(pop.findViewById(R.id.sWarePopCertain));
		assertEquals("更新购物车完成", lastToast());
		List<mDataBase> cart = new DBhelper(app).serachDB(DBhelper.KEY_TABNAME2);
		assertEquals(1, cart.size());
		assertEquals("6001", cart.get(0).getPID());
		assertEquals("2", cart.get(0).getTotal());

		// buy straight away: checkout with this one line
		click(w.findViewById(R.id.WebGoodsStock));
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sWarePopCertain));
		i = shadowOf(app).getNextStartedActivity();
		assertEquals(TradeSubmitActivity.class.getName(), i.getComponent().getClassName());
		mDataBase line = ((ArrayList<mSubmit>) i.getSerializableExtra("Child")).get(0).getArrayList().get(0);
		assertEquals("6001", line.getPID());
		assertEquals("1", line.getTotal());

		// off the shelf from the page's "more"
		click(w.findViewById(R.id.WebLayoutMore));
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lin_web_popuwindow_down));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wares_dialog_confirm));
		settle();
		assertEquals("1", backend.find("goods", "GoodsId", "6001").getString("IsUnder"));
		assertTrue(w.isFinishing());
	}

	/** Opens a goods row's pop-up and taps the entry with this label. */
	static void more(View row, String label) {
		row.findViewById(R.id.GoodsShare).performClick();
		idle();
		GridView grid = (GridView) WaresAdapter.popuWindow.getContentView().findViewById(R.id.dishtype);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("KeyName"))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no " + label + " in the pop-up");
	}

	static void click(View v) {
		v.performClick();
		idle();
	}

	/** The row of the list that shows this goods name. */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView v = (TextView) list.getChildAt(i).findViewById(R.id.GoodsName);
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
			if (v != null) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}
}
