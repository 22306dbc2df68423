package promotion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.util.SwitchButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import quarirel.widget.SwipeLayout;
import standin.AppTest;
import trade.TradeDetailActivity;

/** Promotion centre and the screens of each kind of activity, against the stand-in's records. */
public class PromotionsTest extends AppTest {

	private <T extends Activity> T start(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/** The next started activity of that class, started as the app started it. */
	private <T extends Activity> T open(Class<T> c) {
		return start(c, started(c));
	}

	private Intent started(Class<?> c) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + c.getName());
	}

	/** Opens a detail screen and waits for its countdown's first tick to set the action button. */
	private <T extends Activity> T openDetail(Class<T> c, int button) {
		T a = open(c);
		waitFor(() -> a.findViewById(button).getVisibility() == View.VISIBLE);
		return a;
	}

	/** Clicks the view and waits for the replies. */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	private static void clickRow(Activity a, int listId, int position) {
		list(a, listId).performItemClick(null, position, position);
		settle();
	}

	private static AdapterView<?> list(Activity a, int id) {
		View v = a.findViewById(id);
		while (!(v instanceof AdapterView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return (AdapterView<?>) v;
	}

	/** A row as the list's adapter makes it. */
	private static View row(Activity a, int listId, int index) {
		AdapterView<?> l = list(a, listId);
		int headers = l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0;
		return l.getAdapter().getView(index + headers, null, l);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the visible views, lists by the rows their adapters make. */
	private static String shown(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
		if (v instanceof AdapterView) {
			AdapterView<?> l = (AdapterView<?>) v;
			for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
				sb.append(shown(l.getAdapter().getView(i, null, l)));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(shown(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static String shown(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	private void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	private JSONObject promo(String id) {
		return backend.find("promotions", "PromoId", id);
	}

	@Test
	public void centreListsTheActivitiesAndEachRowOpensItsKind() throws Exception {
		login();
		PromotionActivity centre = start(PromotionActivity.class, new Intent());
		String shown = shown(centre);
		assertTrue(shown, shown.contains("满100减20|0人参与|") && shown.contains("夏日特价|2人参与|")
				&& shown.contains("花生油团购|3人参与|") && shown.contains("生日特惠|"));
		assertFalse(shown, shown.contains("会员9折") || shown.contains("北方特价")); // not an activity; another tenant's
		// rows after the header: 1 满100减20 (full reduction) ... 15 会员日满减 (personalised)
		Object[][] rows = {{1, MinusDetailsActivity.class, "ID", "9501"}, {4, DiscountDetailsActivity.class, "ID", "9511"},
				{7, SecondsDetailsActivity.class, "ID", "9521"}, {9, RollDetailsActivity.class, "ID", "9531"},
				{10, FavorableDetailsActivity.class, "couponid", "9541"}, {12, ConversionDetailsActivity.class, "couponid", "9551"},
				{13, ConversionGoodsActivity.class, "couponid", "9552"}, {14, PersonalityActivity.class, null, null}};
		for (Object[] r : rows) {
			clickRow(centre, R.id.lv_ap, (Integer) r[0]);
			Intent i = started((Class<?>) r[1]);
			if (r[2] != null) {
				assertEquals(r[3], i.getStringExtra((String) r[2]));
			}
		}
		click(centre, R.id.lin_ap_discount);
		started(DiscountActivity.class);
	}

	@Test
	public void specialPriceGoodsAreAddedAndSwipedAwayThenThePromotionIsStoppedAndDeleted() throws Exception {
		login();
		DiscountActivity list = start(DiscountActivity.class, new Intent());
		String shown = shown(list);
		assertTrue(shown, shown.contains("夏日特价|2人参与|端午特价|0人参与|国庆特价|0人参与|"));
		clickRow(list, R.id.mlv_ad, 1);
		DiscountDetailsActivity detail = openDetail(DiscountDetailsActivity.class, R.id.tv_addm_sele);
		assertEquals("中止活动|据活动结束还剩:", text(detail, R.id.tv_addm_sele) + "|" + text(detail, R.id.tv_head_type));
		assertEquals("2|2|￥99.50|8折|活动时间:2016-06-01 00:00:00-2099-12-31 23:59:59", text(detail, R.id.tv_amd_zong) + "|"
				+ text(detail, R.id.tv_amd_ren) + "|" + text(detail, R.id.tv_amd_money) + "|" + text(detail, R.id.tv_amd_soft)
				+ "|" + text(detail, R.id.tv_amd_fp));

		click(detail, R.id.rl_addm);
		DiscountGoodsActivity goods = open(DiscountGoodsActivity.class);
		shown = shown(goods);
		assertTrue(shown, shown.contains("有机大米5kg|活动价|￥47.20|原价|￥59.00|") && shown.contains("花生油1.8L|活动价|￥28.40|"));
		goods.findViewById(R.id.tv_title_right_button).performClick();
		DiscountAddActivity add = open(DiscountAddActivity.class);
		click(add, R.id.tv_title_right_button);
		assertEquals("请选择商品", lastToast());
		shown = shown(add);
		assertTrue(shown, shown.contains("纯牛奶250ml×12|售价:￥48.00|") && !shown.contains("有机大米"));
		clickRow(add, R.id.mlv_ada, 1); // 纯牛奶
		clickRow(add, R.id.mlv_ada, 3); // 矿泉水
		click(add, R.id.tv_title_right_button);
		assertEquals("添加成功", lastToast());
		assertTrue(add.isFinishing());
		returnResult(goods, add);
		shown = shown(goods);
		assertTrue(shown, shown.contains("纯牛奶250ml×12|活动价|￥38.40|") && shown.contains("矿泉水550ml×24|活动价|￥28.80|"));

		// swipe the first row open and tap its delete
		View first = row(goods, R.id.orderfragment_pull_refresh, 0);
		((SwipeLayout) first.findViewById(R.id.msgswipe)).open(false);
		first.findViewById(R.id.msg_item_del).performClick();
		settle();
		assertEquals("删除成功!", lastToast());
		assertFalse(shown(goods).contains("有机大米"));
		assertEquals(3, backend.rows("promotionGoods").stream().filter(g -> g.optString("PromoId").equals("9511")).count());

		click(detail, R.id.tv_addm_sele);
		assertEquals("操作成功", lastToast());
		assertTrue(detail.isFinishing());
		returnResult(list, detail);
		assertTrue(promo("9511").getString("TimeEnd").compareTo("2020") > 0);
		clickRow(list, R.id.mlv_ad, 1);
		DiscountDetailsActivity ended = openDetail(DiscountDetailsActivity.class, R.id.tv_addm_sele);
		waitFor(() -> text(ended, R.id.tv_addm_sele).equals("删除活动"));
		assertEquals("活动已经结束", text(ended, R.id.tv_head_type));
		click(ended, R.id.tv_addm_sele);
		assertEquals("删除成功", lastToast());
		returnResult(list, ended);
		assertNull(promo("9511"));
		assertFalse(shown(list).contains("夏日特价"));
	}
}
