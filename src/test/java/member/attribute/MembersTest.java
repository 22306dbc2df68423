/*
 * Exercises the member screens under Robolectric, each test signed in as the default user. Tests
 * start screens, read their text through shown, and click list rows. Where a screen opens another
 * for a result, the test starts the child from the captured intent and passes its outcome back
 * with returnResult, so the parent refreshes. The helpers at the end find views by exact text and
 * build list rows from the adapter.
 */
package member.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import scan.Frames;
import standin.AppTest;
import standin.routes.MemberRoutes;
import trade.TradeDetailActivity;

/** Members: list and detail, adding, tags, grades, addresses, coupons and recharges. */
public class MembersTest extends AppTest {

	@Before
	public void signIn() throws Exception {
		login();
	}

	@Test
	public void listShowsMembersAndDetailTheirOrdersAndGoods() throws Exception {
		// 王小明 has four orders in the seed; a closed one added here doesn't count.
		backend.rows("trades").add(new JSONObject("{TradeId:'6002',TenantId:'1001',MemberId:'5001',TradeState:'4',"
				+ "FeeFinal:'10.00',TimeCreate:'2016-05-02 12:00:00',GoodsList:[{GoodsId:'4002',GoodsName:'红茶',"
				+ "GoodsPicture:'',Amount:'1'}]}"));
		MemberListActivity list = start(MemberListActivity.class, new Intent());
		String shown = shown(list);
		assertTrue(shown, shown.contains("王小明") && shown.contains("李芳") && shown.contains("赵敏"));
		// One seeded name is missing from this tenant's member list.
		assertFalse(shown, shown.contains("周杰"));

		((EditText) list.findViewById(R.id.et_search)).setText("1390000000");
		click(list, R.id.tv_hc_seek);
		// The partial number keeps the matching members and drops the one that does not match.
		assertFalse(shown(list).contains("赵敏"));
		// the row's phone button dials the member
		row(list, R.id.mlv_asl, 1).findViewById(R.id.lv_hc_phone).performClick();
		// started(null) accepts any target; the phone button sends the row's number as a tel URI.
		assertEquals("tel:13900000001", started(null).getData().toString());
		clickRow(list, R.id.mlv_asl, 1);

		HomeClientDetailsActivity detail = open(HomeClientDetailsActivity.class);
		shown = shown(detail);
		for (String s : new String[] {"黄金会员", "13900000001", "377.40", "50.00", "老会员", "最近下单 :2016-06-18 10:20:00"}) {
			assertTrue(shown, shown.contains(s));
		}
		// The order count stays at the four seeded orders and leaves out the closed one added
		// above.
		assertEquals("4", text(detail, R.id.tv_hc_cound));

		click(detail, R.id.rl_home_client_details_tread);
		ClientIndentActivity orders = open(ClientIndentActivity.class);
		shown = shown(orders);
		assertTrue(shown, shown.contains("140.00"));
		// The closed order's 10.00 is absent from the member's order list.
		assertFalse(shown, shown.contains("10.00"));
		clickRow(orders, R.id.common_listView, 1);
		// The trade detail receives the trade id as the intent action.
		assertEquals("7001", started(TradeDetailActivity.class).getAction());

		click(detail, R.id.rl_home_client_details_ware);
		shown = shown(open(HomeClientWareActivity.class));
		assertTrue(shown, shown.contains("有机大米5kg"));
		// Goods from the closed order are not listed among the member's goods.
		assertFalse(shown, shown.contains("红茶"));
	}

	@Test
	public void addMemberByPhoneWaitsForTheRegistration() throws Exception {
		MemberListActivity list = start(MemberListActivity.class, new Intent());
		click(list, R.id.iv_title_right_button);
		SaddClientActivity add = open(SaddClientActivity.class);
		click(add, R.id.tv_hc_seek);
		assertEquals("请输入手机号码", lastToast());
		((EditText) add.findViewById(R.id.et_search)).setText("13900000002");
		click(add, R.id.tv_hc_seek);
		// A phone number that already belongs to a member is refused before a code is shown.
		assertEquals("该会员已存在", lastToast());

		((EditText) add.findViewById(R.id.et_search)).setText("13912345678");
		click(add, R.id.tv_hc_seek);
		SaddClientCodeActivity code = open(SaddClientCodeActivity.class);
		assertFalse(code.isFinishing());
		// the customer scans the shown code and registers through its link; the next poll (5 s on) sees it
		ImageView qr = (ImageView) code.findViewById(R.id.iv_sadd_cc);
		// The code image is filled in later, so the test waits for the 200-pixel image before
		// reading it.
		waitFor(() -> qr.getDrawable().getIntrinsicWidth() == 200);
		MemberRoutes.customerRegisters(Frames.read(((BitmapDrawable) qr.getDrawable()).getBitmap()), "新会员甲");
		// Advancing the main looper by 5 s lets the polling check run once after the registration.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(code::isFinishing);
		assertEquals("添加会员成功!", lastToast());

		list = start(MemberListActivity.class, new Intent());
		assertTrue(shown(list).contains("新会员甲"));
	}

	@Test
	public void tagsListAddMembersTagOneAndRemove() throws Exception {
		StabAllActivity all = start(StabAllActivity.class, new Intent());
		assertTrue(shown(all).contains("老会员"));
		clickRow(all, R.id.dishtype, 2);
		String shown = shown(all);
		assertTrue(shown, shown.contains("爱喝茶") && shown.contains("常客") && !shown.contains("老会员"));
		// Row 1 of the tag list opens that tag's members.
		clickRow(all, R.id.lsv_stab, 1);
		Intent tagIntent = started(StabActivity.class);
		StabActivity tag = start(StabActivity.class, tagIntent);
		assertTrue(shown(tag).contains("王小明"));
		AdapterView<?> grid = tag.findViewById(R.id.gridView_stab);
		// The grid's last cell is the add cell, after all member cells.
		clickRow(tag, R.id.gridView_stab, grid.getCount() - 1);
		Intent addIntent = started(SideBarAddActivity.class);
		SideBarAddActivity add = start(SideBarAddActivity.class, addIntent);
		assertFalse(shown(add).contains("王小明"));
		// The picker lists only members without this tag; clicking a row adds it at once.
		clickRow(add, R.id.mlv_asl, 1);
		assertEquals("添加成功", lastToast());
		// Results go back child to parent, so each parent refreshes in order.
		returnResult(tag, addIntent, add);
		assertTrue(shown(tag).contains("李芳"));
		returnResult(all, tagIntent, tag);
		// The tag's row now counts two members.
		assertTrue(rowText(all, R.id.lsv_stab, "爱喝茶").contains("2"));

		// 李芳: a new tag, 常客 picked, saved
		Intent mine = new Intent().putExtra("memberid", "5002");
		TabManagerActivity manager = start(TabManagerActivity.class, mine);
		click(manager, R.id.tv_tab_insert);
		assertEquals("请输入标签", lastToast());
		((EditText) manager.findViewById(R.id.ed_tab)).setText("常客");
		click(manager, R.id.tv_tab_insert);
		// A tag name that already exists is refused.
		assertEquals("标签已存在", lastToast());
		((EditText) manager.findViewById(R.id.ed_tab)).setText("回头客");
		click(manager, R.id.tv_tab_insert);
		clickText(manager, "常客");
		click(manager, R.id.tv_title_right_button);
		assertTrue(manager.isFinishing());

		TabAllActivity tags = start(TabAllActivity.class, mine);
		shown = shown(tags);
		assertTrue(shown, shown.contains("爱喝茶") && shown.contains("常客") && shown.contains("回头客") && shown.contains("新会员"));
		// Clicking a tag on the member's tag screen removes it from that member.
		clickText(tags, "爱喝茶");
		assertEquals("删除成功", lastToast());
		assertFalse(shown(tags).contains("爱喝茶"));
		assertFalse(shown(start(HomeClientDetailsActivity.class, mine)).contains("爱喝茶"));
	}

	/**
	 * Choices made in the filter dialog add up, so each try lists only members that carry every
	 * tag chosen so far.
	 */
	@Test
	public void tagFilterListsTheMembersWithEveryChosenTag() throws Exception {
		StabAllActivity all = start(StabAllActivity.class, new Intent());
		String[][] tries = {{"老会员", "王小明"}, {"新会员", "暂无会员"}}; // the second adds to the first
		for (String[] t : tries) {
			click(all, R.id.tv_title_right_button);
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			find(dialog, t[0]).performClick();
			dialog.findViewById(R.id.tv_call_confire).performClick();
			String shown = shown(open(SeekTabActivity.class));
			// With both tags chosen no member matches, and the empty-list text is shown instead.
			assertTrue(shown, shown.contains(t[1]) && !shown.contains("李芳"));
		}
	}

	@Test
	public void gradesListMembersAndMoveOneIn() throws Exception {
		StabGradeActivity grades = start(StabGradeActivity.class, new Intent());
		// The grade's row counts two members before one is moved in.
		assertTrue(rowText(grades, R.id.lsv_stab_grade, "普通会员").contains("2"));
		clickRow(grades, R.id.lsv_stab_grade, 1);
		Intent levelIntent = started(StabGradeDetailsActivity.class);
		StabGradeDetailsActivity level = start(StabGradeDetailsActivity.class, levelIntent);
		String shown = shown(level);
		assertTrue(shown, shown.contains("李芳") && shown.contains("陈大伟") && !shown.contains("王小明"));
		AdapterView<?> grid = level.findViewById(R.id.gridView_stab_gd);
		clickRow(level, R.id.gridView_stab_gd, grid.getCount() - 1);
		Intent pickIntent = started(SideBarSelectActivity.class);
		SideBarSelectActivity pick = start(SideBarSelectActivity.class, pickIntent);
		assertFalse(shown(pick).contains("李芳"));
		clickRow(pick, R.id.mlv_asl, 1);
		assertEquals("添加成功", lastToast());
		// Adding a member to a grade writes that grade id as the member's LevelId.
		assertEquals("7001", backend.find("members", "MemberId", "5001").getString("LevelId"));
		returnResult(level, pickIntent, pick);
		assertTrue(shown(level).contains("王小明"));
		returnResult(grades, levelIntent, level);
		assertTrue(rowText(grades, R.id.lsv_stab_grade, "普通会员").contains("3"));
	}

	@Test
	public void addressesListAndAddOne() throws Exception {
		HomeClientDetailsActivity detail = start(HomeClientDetailsActivity.class,
				new Intent().putExtra("memberid", "5001").putExtra("Nickname", "王小明"));
		click(detail, R.id.rl_home_client_details_address);
		Intent listIntent = started(HomeClientAddressActivity.class);
		HomeClientAddressActivity addresses = start(HomeClientAddressActivity.class, listIntent);
		assertTrue(shown(addresses).contains("科苑路15号"));
		click(addresses, R.id.tv_title_right_button);
		Intent newIntent = started(HomeClientNewAddress.class);
		HomeClientNewAddress form = start(HomeClientNewAddress.class, newIntent);
		((EditText) form.findViewById(R.id.address_name)).setText("王大明");
		EditText phone = form.findViewById(R.id.address_phone);
		phone.setText("12345");
		click(form, R.id.tv_title_right_button);
		assertEquals("请输入正确的手机号码", lastToast());
		phone.setText("13911112222");
		// the field typed in holds the focus (Robolectric keeps an activity's focus apart)
		shadowOf(form).setCurrentFocus(phone);
		// The address layout opens a region picker in a pop-up window.
		click(form, R.id.addressLayout);
		// the region picker confirmed untouched takes its default region
		shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.citypicker_Button).performClick();
		((EditText) form.findViewById(R.id.address_detail)).setText("长安街1号");
		click(form, R.id.tv_title_right_button);
		assertEquals("添加成功", lastToast());
		returnResult(addresses, newIntent, form);
		String shown = shown(addresses);
		// The saved address joins region and street with double spaces.
		assertTrue(shown, shown.contains("北京  北京  东城区  长安街1号") && shown.contains("科苑路15号"));
	}

	@Test
	public void rechargeRecordsAndRechargingACoupon() throws Exception {
		HomeClientDetailsActivity detail = start(HomeClientDetailsActivity.class,
				new Intent().putExtra("memberid", "5003").putExtra("Nickname", "陈大伟"));
		// The balance starts at 120.00.
		assertEquals("120.00", text(detail, R.id.tv_hc_money));
		click(detail, R.id.rl_home_client_recharge);
		Intent rechargeIntent = started(ClientRechargeActivity.class);
		ClientRechargeActivity recharge = start(ClientRechargeActivity.class, rechargeIntent);
		click(recharge, R.id.rl_client_recharge_record);
		String shown = shown(open(RechargeRecordActivity.class));
		assertTrue(shown, shown.contains("门店充值") && shown.contains("70.00") && shown.contains("50元兑换券"));

		click(recharge, R.id.rl_client_recharge_coupon);
		Intent couponsIntent = started(ArchRechargeActivity.class);
		ArchRechargeActivity coupons = start(ArchRechargeActivity.class, couponsIntent);
		shown = shown(coupons);
		assertTrue(shown, shown.contains("50元兑换券") && shown.contains("30元兑换券") && !shown.contains("春节兑换券"));
		// The codes are tried in order: empty, unknown, already used, and valid. Only the last one
		// succeeds.
		String[][] tries = {{"", "请输入兑换码"}, {"NOSUCHKEY", "兑换码错误"}, {"EX50C3D4", "兑换码已使用"}, {"EX50A1B2", "兑换券充值成功!"}};
		for (String[] t : tries) {
			clickRow(coupons, R.id.lsv_arch_recharg, 1);
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertTrue(shown(dialog).contains("50元兑换券"));
			((EditText) dialog.findViewById(R.id.ed_dialog_arch_recharge_code)).setText(t[0]);
			dialog.findViewById(R.id.tv_call_confire).performClick();
			settle();
			assertEquals(t[1], lastToast());
		}
		// The valid coupon adds 50, so 120.00 becomes 170.00.
		assertEquals("170.00", backend.find("members", "MemberId", "5003").getString("Money"));
		click(recharge, R.id.rl_client_recharge_record);
		shown = shown(open(RechargeRecordActivity.class));
		// split with limit -1 keeps trailing empty parts, so the number of occurrences is the part
		// count minus one: the seeded record plus the new one.
		assertEquals(shown, 2, shown.split("50元兑换券", -1).length - 1);
		assertEquals(3, backend.rows("memberRecharges").stream()
				.filter(r -> r.optString("MemberId").equals("5003")).count());

		// The screens are finished and their results returned innermost first, so the detail
		// screen reloads the new balance.
		coupons.finish();
		returnResult(recharge, couponsIntent, coupons);
		recharge.finish();
		returnResult(detail, rechargeIntent, recharge);
		assertEquals("170.00", text(detail, R.id.tv_hc_money));
	}

	// ---- helpers --------------------------------------------------------------------------------

	/** Clicks the view showing that text (or its nearest clickable parent). */
	private static void clickText(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		// Climbs from the matching text view to the nearest clickable ancestor, since rows often
		// put their listener on a parent.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// settle lets any request the click started complete before the caller checks the result.
		settle();
	}

	/**
	 * Searches depth-first in child order and returns the first view whose whole text equals the
	 * given text, or null when none matches.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		// AdapterView children are skipped, so rows built by a list's adapter are never searched.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The row that the list's adapter makes for that list position. */
	private static View row(Activity a, int listId, int position) {
		AdapterView<?> l = list(a, listId);
		// A null convertView makes the adapter build a new row, so clicks on it reach whatever
		// listeners the adapter sets.
		return l.getAdapter().getView(position, null, (ViewGroup) l);
	}

	/** The texts of the list's row that shows that text. */
	private static String rowText(Activity a, int listId, String text) {
		AdapterView<?> l = list(a, listId);
		// Rows are built and checked in position order; the first row that contains the text is
		// returned.
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			String s = shown(l.getAdapter().getView(i, null, (ViewGroup) l));
			if (s.contains(text)) {
				return s;
			}
		}
		// When no row contains the text, the test fails with an error that names that text.
		throw new AssertionError("no row " + text);
	}
}
