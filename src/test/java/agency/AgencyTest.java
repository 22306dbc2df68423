/*
 * Drives the agency screens against the backend's seeded rows. Each test logs in, starts a screen,
 * reads its visible text, clicks through to the next screen, and checks both what is shown and
 * what the backend stored. The first test goes from the list and search to level ranks, one
 * level's members, an agency's detail, a level change and the commission screen. The second adds a
 * sale for one agency and follows its sales and monthly income into the order list. The third
 * covers the older list, inviting by code and by phone, and approving an application that arrives
 * while the add screen waits. Steps build on earlier ones within a test, so reordering them
 * changes what later assertions see.
 */
package agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.model.mClientLocalData;

import indent.IndentMainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTest;

/** Agencies: list, ranks, detail, level, commission, sales and income; the older agency screens. */
public class AgencyTest extends AppTest {

	/**
	 * The search filter and the level change are checked both on screen and in the backend rows,
	 * so a change shown only on screen would not pass.
	 */
	@Test
	public void listRanksDetailLevelChangeAndCommission() throws Exception {
		login();
		AgencyListActivity list = start(AgencyListActivity.class, new Intent());
		String shown = shown(list);
		assertTrue(shown, shown.contains("李四") && shown.contains("王五") && shown.contains("赵六"));
		// The missing name belongs to a different tenant, so its absence shows the list is limited
		// to the logged-in tenant.
		assertFalse(shown, shown.contains("周九")); // another tenant's agency
		// Typing one character and pressing the search control narrows the list to agencies whose
		// names contain it, and the other names drop out.
		type(list, R.id.et_search, "王");
		click(list, R.id.tv_hc_seek);
		shown = shown(list);
		assertTrue(shown, shown.contains("王五") && !shown.contains("李四"));

		click(list, R.id.rl_hc_level);
		AgencyRankActivity ranks = open(AgencyRankActivity.class);
		shown = shown(ranks);
		assertTrue(shown, shown.contains("银牌代理|进货折扣:90|1人"));
		// Row 2 of the rank list is the silver level; the level screen receives that level's id in
		// its levelid extra, checked just below as 5002.
		clickRow(ranks, R.id.mlv_asl, 2);
		AgencyRdeilActivity level = open(AgencyRdeilActivity.class);
		assertEquals("5002", level.getIntent().getStringExtra("levelid"));
		shown = shown(level);
		assertTrue(shown, shown.contains("李四") && !shown.contains("王五"));
		// Clicking the first member of that level opens the agency's detail screen.
		clickRow(level, R.id.gridView_stab_gd, 0);

		AgencyDetailActivity detail = open(AgencyDetailActivity.class);
		shown = shown(detail);
		assertTrue(shown, shown.contains("电话:13800000002") && shown.contains("银牌代理") && shown.contains("￥56.50"));
		// The marker is visible because the seeded data holds a pending withdrawal, the same one
		// the commission screen reports below.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.v_aad).getVisibility()); // a withdrawal waits
		click(detail, R.id.rl_aad_jibie);
		ListView levels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dad);
		assertEquals(2, levels.getCount()); // the levels it can change to
		// Position 1 in the dialog is the gold level, whose id is 5003.
		levels.performItemClick(null, 1, 1);
		settle();
		assertEquals("变更成功!", lastToast());
		assertEquals("金牌代理", text(detail, R.id.tv_aad_daili));
		// The change is stored: the agency's row now carries 5003, and a freshly started rank
		// screen counts 2 members at gold.
		assertEquals("5003", backend.find("agencies", "SellerId", "2002").getString("LevelId"));
		assertTrue(shown(start(AgencyRankActivity.class, new Intent())).contains("金牌代理|进货折扣:85|2人"));

		click(detail, R.id.rl_aad_money);
		AgencyBrokerageActivity money = open(AgencyBrokerageActivity.class);
		assertEquals("待审核的提现:￥30.00", text(money, R.id.tv_aab_dai));
		assertEquals("申请时间:2016-05-28 10:00:00", text(money, R.id.tv_aab_time));
		// The three amounts come from separate views and are joined with | so that one failed
		// assertion reports all of them.
		assertEquals("￥15.00|￥12.80|￥56.50", text(money, R.id.tv_aab_suan) + "|" + text(money, R.id.tv_aab_dai_suan)
				+ "|" + text(money, R.id.tv_aab_lishi));
	}

	@Test
	public void salesOrdersWithDetailAndMonthlyIncome() throws Exception {
		login();
		// 李四 sold one of the shop's orders through his agency
		JSONObject sale = new JSONObject(backend.find("trades", "TradeId", "7001").toString());
		backend.rows("trades").add(sale.put("TradeId", "7901").put("SellerId", "2002").put("SellerType", "1"));
		AgencyDetailActivity detail = start(AgencyDetailActivity.class,
				new Intent().putExtra("titleName", "李四").putExtra("findsellerid", "2002"));
		// The first counter reflects the single sale added above; both counters are compared as
		// one joined string.
		assertEquals("1笔|3笔", text(detail, R.id.tv_aad_ic) + "|" + text(detail, R.id.tv_aad_dh));
		click(detail, R.id.rl_aad_xiao);
		Agency_Info_SellTrade sales = open(Agency_Info_SellTrade.class);
		String shown = shown(sales);
		assertTrue(shown, shown.contains("李四的销售订单") && shown.contains("￥140.00|2016-06-18 10:20:00|7901|"));
		// The adapter counts a header and a footer besides the rows, so subtracting 2 leaves
		// exactly the one sale.
		assertEquals(1, ((ListView) list(sales, R.id.common_listView)).getAdapter().getCount() - 2); // header, footer
		// Position 1 is the first row after the header, the added sale.
		clickRow(sales, R.id.common_listView, 1);
		shown = shown(open(Agency_Info_SellTrade_Detail.class));
		assertTrue(shown, shown.contains("7901") && shown.contains(sale.getString("MemberNickName")) && shown.contains("有机大米5kg"));

		click(detail, R.id.rl_aad_huo);
		Agency_Info_Source income = open(Agency_Info_Source.class);
		shown = shown(income);
		// Income is grouped by year and then by month, each month with its count of orders and its
		// total.
		assertTrue(shown, shown.contains("2016|5月|1笔|￥802.00|4月|1笔|￥1200.00|3月|1笔|￥440.00|"));
		((ExpandableListView) income.findViewById(R.id.subListView)).performItemClick(null, 1, 1); // May 2016
		// The intent the month click started carries the seller id, year and month. The order list
		// started with it shows only that month's trade, so 7001 appears and 7002 does not.
		Intent month = started(IndentMainActivity.class);
		assertEquals("2002|2016|5", month.getStringExtra(KeyCode.FindSellerId) + "|" + month.getStringExtra("year")
				+ "|" + month.getStringExtra("month"));
		shown = shown(start(IndentMainActivity.class, month));
		assertTrue(shown, shown.contains("7001") && !shown.contains("7002"));
	}

	@Test
	public void olderModuleListsInvitesAndApprovesAScannedApplication() throws Exception {
		login();
		Agency_List_Main list = start(Agency_List_Main.class, new Intent());
		// Each row's texts are the name, the phone and the full address, joined in the shown
		// string.
		assertTrue(shown(list).contains("王五|13800000011|广东省深圳市宝安区新安六路100号"));
		// Position 1 opens the detail screen of the agency in that row.
		clickRow(list, R.id.agency_ListView, 1);
		Agency_Info info = open(Agency_Info.class);
		assertTrue(shown(info).contains("李四"));

		// the tenant's code: QR image and invite code, copied
		list.findViewById(R.id.iv_title_right_button).performClick();
		// The title's right button opens the add screen, which shows the tenant's invite code; the
		// copy control puts that same code on the clipboard.
		Agency_AddAgency add = open(Agency_AddAgency.class);
		assertEquals("100186", text(add, R.id.Agency_QRcode_InviteCode));
		click(add, R.id.Agency_QRcode_Copy);
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("100186", clip.getText().toString());
		click(add, R.id.Agency_QRcode_Button);
		Agency_AddAgency_ByPhone phone = open(Agency_AddAgency_ByPhone.class);
		// A seven-digit number is refused with a toast, so no invite row is written until the
		// 11-digit number is sent.
		type(phone, R.id.Agency_Phone_Phone, "1380000");
		click(phone, R.id.Agency_Phone_Send);
		assertEquals("请输入正确的手机号", lastToast());
		type(phone, R.id.Agency_Phone_Phone, "13900000021");
		click(phone, R.id.Agency_Phone_Send);
		assertEquals("发送成功", lastToast());
		assertEquals("13900000021", backend.rows("agencyInvites").get(0).getString("MobileNo"));

		// as the tenant's area manager 钱七: his own code, polled until someone applies through it
		SharedPrefsUtil.putValue(app, KeyCode.SellerId, "2103");
		SharedPrefsUtil.putValue(app, KeyCode.SellerType, "2");
		Base.LocalUser = new mClientLocalData(app);
		// The manager sees the same tenant's agencies as the tenant did.
		assertTrue(shown(start(Agency_List_Main.class, new Intent())).contains("王五|"));
		add = start(Agency_AddAgency.class, new Intent());
		// The manager gets his own code row in the backend, keyed by his id as DealerId, and the
		// add screen shows its invite code.
		JSONObject code = backend.find("agencyQrcodes", "DealerId", "2103");
		assertEquals(code.getString("InviteCode"), text(add, R.id.Agency_QRcode_InviteCode));
		// 张三's phone scanned it and applied (as AddressActivity sends it)
		backend.rows("agencyApplies").add(new JSONObject().put("ApplyId", "9901").put("SellerId", "2001")
				.put("TenantId", "1001").put("DealerId", "2103").put("Url", code.getString("Url")).put("State", "0")
				.put("SellerName", "张三").put("MobileNo", "13800000001").put("IdCardNo", "440301199001011234")
				.put("ProvinceName", "广东省").put("CityName", "深圳市").put("CountyName", "南山区").put("Address", "海岸城二路8号"));
		// Advancing the main looper by five seconds lets the add screen's repeated check run and
		// find the new application; settle then finishes the request and the screen start that
		// follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		// The check opens the join screen for the applicant.
		Agency_JoinAgency join = open(Agency_JoinAgency.class);
		String shown = shown(join);
		// The address shows province, city and county separated by spaces, with the street on its
		// own line.
		assertTrue(shown, shown.contains("张三|联系电话|13800000001|地址|广东省 深圳市 南山区 \n海岸城二路8号|"));
		click(join, R.id.Agency_Join_Confir);
		assertEquals("审核完成", lastToast());
		assertTrue(join.isFinishing());
		// Confirming moves the application's State from 0 to 1 and closes the join screen, and the
		// applicant then appears in the agency list.
		assertEquals("1", backend.find("agencyApplies", "ApplyId", "9901").getString("State"));
		assertTrue(shown(start(Agency_List_Main.class, new Intent())).contains("张三|13800000001"));
		// The add screen is still open after the join screen closes, so the test finishes it here.
		add.finish();
	}
}
