/*
 * Runs the promotion centre and each kind of promotion screen through one pattern. Each test logs
 * in, starts a list screen, opens a row's detail, reads its figures, then stops, deletes or
 * switches the promotion and checks both the toast and the backend record. A finished child
 * screen's result is handed back to its list with returnResult before the list is read again. Some
 * tests change backend rows, by adding a trade or removing a promotion, and the later steps in the
 * same test depend on those changes.
 */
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.util.SwitchButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import quarirel.widget.SwipeLayout;
import standin.AppTest;
import trade.TradeDetailActivity;

/** Promotion centre and the screens of each kind of activity, against the stand-in's records. */
public class PromotionsTest extends AppTest {

	/** Opens a detail screen and waits for its countdown's first tick to set the action button. */
	private <T extends Activity> T openDetail(Class<T> c, int button) {
		T a = open(c);
		// The action button is read only after it becomes visible, so every caller passes the id
		// of its screen's stop, delete or start button.
		waitFor(() -> a.findViewById(button).getVisibility() == View.VISIBLE);
		return a;
	}

	/** A row as the list's adapter makes it. */
	private static View row(Activity a, int listId, int index) {
		AdapterView<?> l = list(a, listId);
		// Header views take the first adapter positions of a ListView, so the index is shifted
		// past them; for example, one header and index 0 give position 1. Other adapter views are
		// not shifted.
		int headers = l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0;
		return l.getAdapter().getView(index + headers, null, l);
	}

	private void returnResult(Activity parent, Activity child) {
		// The child's result code and data reach the parent as a delivered activity result.
		// Settling afterwards lets the parent's reload finish before the test reads its list.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** The line chart's points as "day=count" pairs. */
	private static String points(Activity a) {
		LineData d = ((LineChart) a.findViewById(R.id.chart_data_home)).getData();
		StringBuilder sb = new StringBuilder();
		// Only the first data set is read. Each entry's x index picks its day label from the
		// chart's x values, and its y value is cut to an int, so one sale on 06-14 reads
		// "06-14=1".
		for (Entry e : d.getDataSetByIndex(0).getYVals()) {
			sb.append(d.getXVals().get(e.getXIndex())).append('=').append((int) e.getVal()).append(' ');
		}
		return sb.toString().trim();
	}

	private JSONObject promo(String id) {
		// Returns null once the promotion row has been deleted, which the delete checks rely on.
		return backend.find("promotions", "PromoId", id);
	}

	@Test
	public void centreListsTheActivitiesAndEachRowOpensItsKind() throws Exception {
		login();
		PromotionActivity centre = start(PromotionActivity.class, new Intent());
		String shown = shown(centre);
		assertTrue(shown, shown.contains("满100减20|0人参与|") && shown.contains("夏日特价|1人参与|")
				&& shown.contains("花生油团购|2人参与|") && shown.contains("生日特惠|"));
		assertFalse(shown, shown.contains("会员9折") || shown.contains("北方特价")); // not an activity; another tenant's
		// rows after the header, by kind: 1 夏日特价 (special price) ... 17 会员日满减 (personalised)
		Object[][] rows = {{1, DiscountDetailsActivity.class, "ID", "9511"}, {4, MinusDetailsActivity.class, "ID", "9501"},
				{7, SecondsDetailsActivity.class, "ID", "9521"}, {9, RollDetailsActivity.class, "ID", "9531"},
				{10, FavorableDetailsActivity.class, "couponid", "9541"}, {12, ConversionGoodsActivity.class, "couponid", "9552"},
				{13, ConversionDetailsActivity.class, "couponid", "9001"}, {16, PersonalityActivity.class, null, null}};
		// Each entry gives a row position, the screen that row must start and the extra that
		// carries the promotion or coupon id. The coupon-based kinds use "couponid", the others
		// use "ID", and the personalised row has no extra to check.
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
		// The tenant has three special-price promotions, and only the first has a participant.
		assertTrue(shown, shown.contains("夏日特价|1人参与|端午特价|0人参与|国庆特价|0人参与|"));
		clickRow(list, R.id.mlv_ad, 1);
		DiscountDetailsActivity detail = openDetail(DiscountDetailsActivity.class, R.id.tv_addm_sele);
		assertEquals("中止活动|据活动结束还剩:", text(detail, R.id.tv_addm_sele) + "|" + text(detail, R.id.tv_head_type));
		// The end year 2099 marks this promotion as still running, which is why its button offers
		// to stop it.
		assertEquals("2|1|￥319.00|8折|活动时间:2016-06-01 00:00:00-2099-12-31 23:59:59", text(detail, R.id.tv_amd_zong) + "|"
				+ text(detail, R.id.tv_amd_ren) + "|" + text(detail, R.id.tv_amd_money) + "|" + text(detail, R.id.tv_amd_soft)
				+ "|" + text(detail, R.id.tv_amd_fp));

		click(detail, R.id.rl_addm);
		DiscountGoodsActivity goods = open(DiscountGoodsActivity.class);
		shown = shown(goods);
		// 47.20 is 59.00 × 0.8, the 8折 rate of this promotion applied to the original price.
		assertTrue(shown, shown.contains("有机大米5kg|活动价|￥47.20|原价|￥59.00|") && shown.contains("花生油1.8L|活动价|￥28.40|"));
		goods.findViewById(R.id.tv_title_right_button).performClick();
		DiscountAddActivity add = open(DiscountAddActivity.class);
		click(add, R.id.tv_title_right_button);
		// Confirming with nothing selected is refused with a toast, and the screen stays open
		// until a later confirm succeeds.
		assertEquals("请选择商品", lastToast());
		shown = shown(add);
		// Goods already in this promotion are left out of the pick list.
		assertTrue(shown, shown.contains("纯牛奶250ml×12|售价:￥48.00|") && !shown.contains("有机大米") && !shown.contains("普洱茶饼"));
		clickRow(add, R.id.mlv_ada, 5); // 纯牛奶
		clickRow(add, R.id.mlv_ada, 7); // 矿泉水
		click(add, R.id.tv_title_right_button);
		assertEquals("添加成功", lastToast());
		assertTrue(add.isFinishing());
		returnResult(goods, add);
		shown = shown(goods);
		// The same rate applies to the added goods: 48.00 × 0.8 = 38.40.
		assertTrue(shown, shown.contains("纯牛奶250ml×12|活动价|￥38.40|") && shown.contains("矿泉水550ml×24|活动价|￥28.80|"));

		// swipe the first row open and tap its delete
		View first = row(goods, R.id.orderfragment_pull_refresh, 0);
		((SwipeLayout) first.findViewById(R.id.msgswipe)).open(false);
		first.findViewById(R.id.msg_item_del).performClick();
		settle();
		assertEquals("删除成功!", lastToast());
		assertFalse(shown(goods).contains("有机大米"));
		// Two goods at the start, plus two added, minus one deleted, leaves 3 backend rows for
		// promotion 9511.
		assertEquals(3, backend.rows("promotionGoods").stream().filter(g -> g.optString("PromoId").equals("9511")).count());

		click(detail, R.id.tv_addm_sele);
		assertEquals("操作成功", lastToast());
		assertTrue(detail.isFinishing());
		returnResult(list, detail);
		// Times are compared as text, so any earlier year sorts before "2099". This shows that
		// stopping moved the end back from 2099-12-31.
		assertTrue(promo("9511").getString("TimeEnd").compareTo("2099") < 0);
		clickRow(list, R.id.mlv_ad, 1);
		DiscountDetailsActivity ended = openDetail(DiscountDetailsActivity.class, R.id.tv_addm_sele);
		// The label turns from stop to delete only after the screen sees that the end time has
		// passed, so the test waits for it instead of reading it at once.
		waitFor(() -> text(ended, R.id.tv_addm_sele).equals("删除活动"));
		assertEquals("活动已经结束", text(ended, R.id.tv_head_type));
		click(ended, R.id.tv_addm_sele);
		assertEquals("删除成功", lastToast());
		returnResult(list, ended);
		assertNull(promo("9511"));
		assertFalse(shown(list).contains("夏日特价"));
	}
	@Test
	public void fullReductionShowsItsTradesAndIsStoppedOrDeleted() throws Exception {
		login();
		// a checkout that took 满200减30包邮
		backend.rows("trades").add(new JSONObject("{TradeId:'7301',TenantId:'1001',MemberId:'6001',PromoId:'9503',FeeFinal:'230.00'}"));
		MinusActivity list = start(MinusActivity.class, new Intent());
		String shown = shown(list);
		assertTrue(shown, shown.contains("满100减20|0人参与|满200减30包邮|1人参与|满80减10|0人参与|"));
		clickRow(list, R.id.mlv_am, 2);
		MinusDetailsActivity detail = openDetail(MinusDetailsActivity.class, R.id.tv_amda_sele);
		// The last field shows the threshold 200 of the 满200减30 rule.
		assertEquals("1|1|￥230.00|满200减30|200", text(detail, R.id.tv_amd_zong) + "|" + text(detail, R.id.tv_amd_ren) + "|"
				+ text(detail, R.id.tv_amd_money) + "|" + text(detail, R.id.tv_amd_soft) + "|" + text(detail, R.id.tv_amd_fp));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_amd_icf).getVisibility()); // free freight
		assertEquals("中止活动", text(detail, R.id.tv_amda_sele));
		click(detail, R.id.tv_amda_sele);
		assertEquals("操作成功", lastToast());
		returnResult(list, detail);
		assertTrue(promo("9503").getString("TimeEnd").compareTo("2099") < 0);

		clickRow(list, R.id.mlv_am, 3); // 满80减10 ended in 2016
		MinusDetailsActivity ended = openDetail(MinusDetailsActivity.class, R.id.tv_amda_sele);
		assertEquals("删除活动|活动已经结束", text(ended, R.id.tv_amda_sele) + "|" + text(ended, R.id.tv_head_type));
		click(ended, R.id.tv_amda_sele);
		assertEquals("删除成功", lastToast());
		returnResult(list, ended);
		// Row 3 was promotion 9505; deleting it removes its backend row and its list entry.
		assertNull(promo("9505"));
		assertFalse(shown(list).contains("满80减10"));
	}

	@Test
	public void seckillDetailChartBuyersShareStopAndStart() throws Exception {
		login();
		SecondsActivity list = start(SecondsActivity.class, new Intent());
		String shown = shown(list);
		assertTrue(shown, shown.contains("洗衣液秒杀|2人参与|大米秒杀|0人参与|"));
		clickRow(list, R.id.mlv_am, 1);
		SecondsDetailsActivity detail = openDetail(SecondsDetailsActivity.class, R.id.tv_addm_sele);
		assertEquals("中止活动", text(detail, R.id.tv_addm_sele));
		assertEquals("2|￥140.70|洗衣液3kg|秒杀价:￥29.90|￥42.90|剩余库存:48|活动开始时间:2016-06-09 10:00:00",
				text(detail, R.id.tv_as_cs) + "|" + text(detail, R.id.tv_as_money) + "|" + text(detail, R.id.tv_acg_name) + "|"
				+ text(detail, R.id.tv_as_ms) + "|" + text(detail, R.id.tv_mbl_yj) + "|" + text(detail, R.id.tv_as_kc) + "|"
				+ text(detail, R.id.tv_as_time));
		// One buyer on each of two days gives one point per day.
		assertEquals("06-14=1 06-15=1", points(detail));

		click(detail, R.id.tv_title_right_button);
		UMSocialService.Share share = UMSocialService.getLastShare();
		assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
		assertEquals(200, share.status);
		assertEquals("\"洗衣液秒杀\"秒杀来了,还不来凑个热闹!", share.title);
		// The share takes the promotion's name for its title and a page URL that ends with its id,
		// 9521.
		assertTrue(share.targetUrl, share.targetUrl.endsWith("page/promo?id=9521"));

		click(detail, R.id.chart_data_home);
		SecondsClientActivity buyers = open(SecondsClientActivity.class);
		shown = shown(buyers);
		assertTrue(shown, shown.contains("王小明|黄金会员|秒杀时间:2016-06-14 14:12:00|李芳|普通会员|"));
		clickRow(buyers, R.id.mlv_am, 2);
		// Row 2 of the buyers list opens that buyer's trade, whose id travels as the intent's
		// action.
		assertEquals("7009", started(TradeDetailActivity.class).getAction());

		// stopped, it has nothing left to sell: it can only be deleted, and not shared
		click(detail, R.id.tv_addm_sele);
		assertEquals("操作成功", lastToast());
		returnResult(list, detail);
		clickRow(list, R.id.mlv_am, 1);
		SecondsDetailsActivity ended = openDetail(SecondsDetailsActivity.class, R.id.tv_addm_sele);
		// After the stop the remaining stock reads 0, and the only action left is delete.
		assertEquals("删除活动|剩余库存:0", text(ended, R.id.tv_addm_sele) + "|" + text(ended, R.id.tv_as_kc));
		click(ended, R.id.tv_title_right_button);
		// The last share is the same object as before, so sharing the stopped promotion sent
		// nothing new.
		assertTrue(share == UMSocialService.getLastShare());
		click(ended, R.id.tv_addm_sele);
		assertEquals("删除成功", lastToast());
		returnResult(list, ended);
		assertFalse(shown(list).contains("洗衣液秒杀"));

		clickRow(list, R.id.mlv_am, 1); // 大米秒杀, not begun
		SecondsDetailsActivity later = openDetail(SecondsDetailsActivity.class, R.id.tv_addm_sele);
		assertEquals("立即开始", text(later, R.id.tv_addm_sele));
		click(later, R.id.tv_addm_sele);
		assertEquals("操作成功", lastToast());
		// Starting now moves TimeBegin back before 2099, compared as text as above.
		assertTrue(promo("9522").getString("TimeBegin").compareTo("2099") < 0);
	}

	@Test
	public void groupBuyDetailPriceStepsChartAndMembers() throws Exception {
		login();
		RollActivity list = start(RollActivity.class, new Intent());
		assertTrue(shown(list).contains("花生油团购|2人参与|"));
		clickRow(list, R.id.mlv_am, 1);
		RollDetailsActivity detail = openDetail(RollDetailsActivity.class, R.id.tv_addm_sele);
		assertEquals("中止活动", text(detail, R.id.tv_addm_sele));
		// The current group price 32.00 is the step for two members, which matches the count of 2.
		assertEquals("2|180.50|花生油1.8L|当前团购价:￥32.00|￥35.50|预付款:￥5.00|活动时间:2016-06-01 00:00:00-2099-12-31 23:59:59",
				text(detail, R.id.tv_ard_count) + "|" + text(detail, R.id.tv_ard_money) + "|" + text(detail, R.id.tv_acg_name) + "|"
				+ text(detail, R.id.tv_ard_yj) + "|" + text(detail, R.id.tv_mbl_yj) + "|" + text(detail, R.id.tv_ard_ms) + "|"
				+ text(detail, R.id.tv_ard_time));
		// Each step gives the member threshold, the group price and the saving from the original
		// 35.50: 35.50−32.00=3.50, 35.50−29.90=5.60 and 35.50−25.00=10.50.
		assertEquals("满2人|团购价:￥32.00|省:￥3.50|满5人|团购价:￥29.90|省:￥5.60|满10人|团购价:￥25.00|省:￥10.50|",
				shown(detail.findViewById(R.id.lv_ard)));
		assertEquals("06-10=1 06-18=1", points(detail));

		click(detail, R.id.chart_data_home);
		RollClientActivity members = open(RollClientActivity.class);
		String shown = shown(members);
		// The two members split into one unsettled and one settled, 50% each.
		assertTrue(shown, shown.contains("50%参团未结算|1人|") && shown.contains("50%参团已结算|1人|"));
		assertTrue(shown, shown.contains("王小明|黄金会员|参团时间:2016-06-18 10:20:00|陈大伟|普通会员|"));
		clickRow(members, R.id.GoodsListView, 2); // the first member, after the loading header and the chart
		assertEquals("7001", started(TradeDetailActivity.class).getAction());
	}

	@Test
	public void newCustomerCouponDetailAndWhoGotIt() throws Exception {
		login();
		FavorableActivity list = start(FavorableActivity.class, new Intent());
		assertTrue(shown(list).contains("新客立减10元|3人参与|新客5元券|0人参与|"));
		clickRow(list, R.id.mlv_am, 1);
		FavorableDetailsActivity detail = openDetail(FavorableDetailsActivity.class, R.id.tv_amda_sele);
		assertEquals("3|2|2|￥10.00|满50元可用|活动时间:2016-06-01 00:00:00-2099-12-31 23:59:59", text(detail, R.id.tv_afd_lqrs)
				+ "|" + text(detail, R.id.tv_afd_syyhd) + "|" + text(detail, R.id.tv_afd_cjrs) + "|" + text(detail, R.id.tv_afd_money)
				+ "|" + text(detail, R.id.tv_afd_sytj) + "|" + text(detail, R.id.tv_afd_time));
		click(detail, R.id.rl_addm);
		FavorableRecordActivity record = open(FavorableRecordActivity.class);
		String shown = shown(record);
		assertTrue(shown, shown.contains("陈大伟|普通会员|领取时间:2016-06-12 09:00:00|已使用 查看订单|")
				&& shown.contains("王小明|黄金会员|领取时间:2016-06-13 10:00:00|未使用|"));
		// Only a used coupon's row links to an order, here trade 7008, whose id is passed as the
		// action.
		row(record, R.id.mlv_acr, 0).findViewById(R.id.rl_addm).performClick();
		assertEquals("7008", started(TradeDetailActivity.class).getAction());
	}

	@Test
	public void pointsExchangeCashAndGoodsCouponsWithTheirRecords() throws Exception {
		login();
		ConversionActivity list = start(ConversionActivity.class, new Intent());
		String shown = shown(list);
		// The cash coupon category is shown first, and the goods coupon is not listed until the
		// category changes.
		assertTrue(shown, shown.contains("现金券|商品券|") && shown.contains("50元兑换券|1人参与|30元兑换券|0人参与|")
				&& !shown.contains("饼干兑换券"));
		clickRow(list, R.id.mlv_ac, 1);
		ConversionDetailsActivity cash = openDetail(ConversionDetailsActivity.class, R.id.tv_addm_sele);
		assertEquals("1|￥50.00|￥50.00|截止时间:2099-12-31 23:59:59|中止活动", text(cash, R.id.tv_acd_dhrs) + "|"
				+ text(cash, R.id.tv_acd_dhje) + "|" + text(cash, R.id.tv_acd_money) + "|" + text(cash, R.id.tv_acd_time) + "|"
				+ text(cash, R.id.tv_addm_sele));
		click(cash, R.id.rl_addm);
		shown = shown(open(ConversionRecordActivity.class));
		assertTrue(shown, shown.contains("陈大伟|普通会员|兑换码:EX50C3D4|兑换时间:2016-03-15 10:30:00|"));

		// A click with a null view at position 1 selects the goods-coupon category, and settling
		// lets the list reload.
		list(list, R.id.dishtype).performItemClick(null, 1, 1); // 商品券
		settle();
		shown = shown(list);
		assertTrue(shown, shown.contains("饼干兑换券|1人参与|") && !shown.contains("50元兑换券"));
		clickRow(list, R.id.mlv_ac, 1);
		ConversionGoodsActivity goods = openDetail(ConversionGoodsActivity.class, R.id.tv_addm_sele);
		assertEquals("1|￥12.50|苏打饼干|商品价格:￥12.50|活动截止时间:2099-12-31 23:59:59", text(goods, R.id.tv_acd_dhrs) + "|"
				+ text(goods, R.id.tv_acd_dhje) + "|" + text(goods, R.id.tv_acg_name) + "|" + text(goods, R.id.tv_acg_money) + "|"
				+ text(goods, R.id.tv_acg_endtime));
		click(goods, R.id.rl_addm);
		assertTrue(shown(open(ConversionRecordActivity.class)).contains("李芳|普通会员|兑换码:EX95520001|"));
	}

	@Test
	public void personalisedActivitiesSwitchAndCustomisationOpensContact() throws Exception {
		login();
		PersonalityActivity list = start(PersonalityActivity.class, new Intent());
		String shown = shown(list);
		assertTrue(shown, shown.contains("生日特惠|活动范围:|全部门店|活动规则:|会员生日当天下单|优惠方式:|打折|会员日满减|"));
		// Row 1 starts off. Turning it on stores IsEnable "1" in the backend and sets RESULT_OK on
		// the list screen.
		SwitchButton off = (SwitchButton) row(list, R.id.mlv_ap, 1).findViewById(R.id.sb_asp_ti);
		assertFalse(off.isChecked());
		off.performClick();
		settle();
		assertEquals("操作成功", lastToast());
		assertEquals("1", promo("9562").getString("IsEnable"));
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// Row 0 starts on, and turning it off stores IsEnable "0".
		SwitchButton on = (SwitchButton) row(list, R.id.mlv_ap, 0).findViewById(R.id.sb_asp_ti);
		assertTrue(on.isChecked());
		on.performClick();
		settle();
		assertEquals("0", promo("9561").getString("IsEnable"));

		CustomizationActivity custom = start(CustomizationActivity.class, new Intent());
		// The customisation screen opens with an intro dialog that its own button dismisses.
		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro.isShowing());
		intro.findViewById(R.id.tv_acd_now).performClick();
		assertFalse(intro.isShowing());
		click(custom, R.id.tv_ac_commit);
		assertEquals("提交", lastToast());
		click(custom, R.id.tv_ac_lianxi);
		ContactActivity contact = open(ContactActivity.class);
		assertTrue(shown(contact).contains("联系我们|") && shown(contact).contains("客服电话:|400-000-0000|拨打电话|"));
		click(contact, R.id.tv_acon_call);
		Intent dial = shadowOf(app).getNextStartedActivity();
		// Calling starts a dial intent for the number shown, checked here as the action plus the
		// tel URI.
		assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getData());
	}
}
