/*
 * Drives the brokerage settlement and trade-credit screens as seller 2002 against the test
 * backend: balances, earning and withdrawal lists with their detail screens, setting a payout
 * account, a withdrawal, the six-digit trade password's first setting, change and SMS reset, and
 * changing a saved bank. Each link click starts a screen, which next() takes from the
 * application's started activities and start() builds, so every opening click must be followed by
 * exactly one next(). Lists sit inside pull-to-refresh views, so rows() unwraps them and count()
 * leaves out their header and footer rows.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import quarirel.PullToRefreshListView;
import standin.AppTest;
import ui.widget.WheelView;

/** The brokerage settlement and the trade credit of seller 2002, an agency and clerk of tenant 1001. */
public class SettlementTest extends AppTest {

	/**
	 * The commission figures, earning details and withdrawal records show; a payout
	 * account is set; an empty amount is refused, a withdrawal is made and shows in the records.
	 */
	@Test
	public void settleAndWithdraw() throws Exception {
		login("13800000002", "654321", 0);
		Setting_Settlement_Activity main = start(Setting_Settlement_Activity.class, null);
		// The total commission, of which the next figure is frozen.
		assertEquals("￥41.50", text(main, R.id.Settle_MoneySum));
		assertEquals("￥30.00", text(main, R.id.Settle_MoneyCongeal));

		main.findViewById(R.id.Settle_Detail_clicks).performClick();
		Settlement_EarnDetail_List_Activity earnings = start(Settlement_EarnDetail_List_Activity.class, next());
		ListView list = rows(earnings, R.id.common_listView);
		assertEquals(3, count(list));
		list.performItemClick(null, 1, 0);
		Settlement_EarnDetail_Activity earning = start(Settlement_EarnDetail_Activity.class, next());
		assertEquals("7002", text(earning, R.id.EarnPage_TradeNum));
		JSONObject trade = backend.find("trades", "TradeId", "7002");
		assertEquals(trade.getString("MemberNickName"), text(earning, R.id.EarnPage_MemberNickName));
		assertEquals("￥" + trade.getString("FeeFinal"), text(earning, R.id.EarnPage_TradeAmount));
		assertEquals("￥12.80", text(earning, R.id.EarnPage_Earn));
		// The detail shows the balance after this earning, which equals the current total.
		assertEquals("￥41.50", text(earning, R.id.EarnPage_Balance));

		main.findViewById(R.id.Settle_MoneySum_clicks).performClick();
		IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		Settlement_Tract_activity withdraw = start(Settlement_Tract_activity.class, req.intent);
		assertEquals("示例商贸有限公司", text(withdraw, R.id.settle_tract_tenanName));
		// What can be withdrawn is the total less the frozen part: 41.50 − 30.00 = 11.50.
		assertEquals("￥11.50", text(withdraw, R.id.Settle_Tract_Brokerage));
		withdraw.findViewById(R.id.Settle_Tract_AffirmButton).performClick();
		// With no payout account the request is refused before the amount is checked.
		assertEquals("请先设置提现账号", lastToast());

		// the payout account, through the link the refusal showed
		withdraw.findViewById(R.id.Settle_Tract_PayAccount).performClick();
		Settlement_CashAccount_Activity account = start(Settlement_CashAccount_Activity.class, next());
		((EditText) account.findViewById(R.id.Cash_Account_AlipayAccount)).setText("lisi@example.com");
		((EditText) account.findViewById(R.id.Cash_Account_AlipayName)).setText("李四");
		account.findViewById(R.id.CA_Save).performClick();
		settle();
		assertEquals("设置成功", lastToast());
		// Saving this kind of account stores gathering method "1" in preferences.
		assertEquals("1", SharedPrefsUtil.getValue(app, KeyCode.GatheringMethod, ""));
		// A new screen shows the saved account, so it was kept and not just typed.
		account = start(Settlement_CashAccount_Activity.class, null);
		assertEquals("lisi@example.com", ((EditText) account.findViewById(R.id.Cash_Account_AlipayAccount)).getText().toString());

		withdraw.findViewById(R.id.Settle_Tract_AffirmButton).performClick();
		// With an account set, the empty amount is now the refusal.
		assertEquals("请输入提现金额", lastToast());
		EditText amount = (EditText) withdraw.findViewById(R.id.Settle_Tract_printNumber);
		amount.setText("20");
		withdraw.findViewById(R.id.Settle_Tract_AffirmButton).performClick();
		settle();
		// 20 is above the 11.50 that can be withdrawn and is refused; 11 is accepted.
		assertEquals("可提现佣金不足", lastToast());
		amount.setText("11");
		withdraw.findViewById(R.id.Settle_Tract_AffirmButton).performClick();
		settle();
		assertTrue(withdraw.isFinishing());
		// Only the result code is delivered; the result intent is passed as null.
		shadowOf(main).receiveResult(req.intent, shadowOf(withdraw).getResultCode(), null);
		settle();
		// The frozen part rises by the 11 withdrawn: 30.00 + 11.00 = 41.00.
		assertEquals("￥41.00", text(main, R.id.Settle_MoneyCongeal));

		main.findViewById(R.id.Settle_Settlement_clicks).performClick();
		Settlement_Record_List_Activity records = start(Settlement_Record_List_Activity.class, next());
		list = rows(records, R.id.common_listView);
		assertEquals(3, count(list));
		list.performItemClick(null, 1, 0);
		Settlement_RecordDetail_Activity record = start(Settlement_RecordDetail_Activity.class, next());
		// The new withdrawal's record shows the amount, that it is unprocessed, and the account
		// saved above.
		assertEquals("￥11.00", text(record, R.id.RecordDe_Cash));
		assertEquals("未处理", text(record, R.id.RecordDe_State));
		assertEquals("支付宝", text(record, R.id.RecordDe_Receway));
		assertEquals("lisi@example.com", text(record, R.id.RecordDe_Account));
	}

	/**
	 * The credit, where it is held and how it was used; a first six-digit trade password,
	 * then a change after checking it (a wrong one refused), then a reset with an SMS code.
	 */
	@Test
	public void tradeCreditAndPassword() throws Exception {
		login("13800000002", "654321", 0);
		Setting_TradeCredit_Activity credit = start(Setting_TradeCredit_Activity.class, null);
		// The available trade credit.
		assertEquals("379.50", text(credit, R.id.TradeCredit_Credit));

		credit.findViewById(R.id.TradeCredit_Credit_clicks).performClick();
		TradeCredit_Detail_Activity held = start(TradeCredit_Detail_Activity.class, next());
		ListView list = rows(held, R.id.common_listView2);
		assertEquals(2, count(list));
		// Adapter positions include the list's header rows, so this position is not a plain data
		// index.
		assertEquals("￥300.00", ((TextView) list.getAdapter().getView(2, null, list)
				.findViewById(R.id.TradeCredit_Surplus_CashLimit)).getText().toString());

		credit.findViewById(R.id.TradeCredit_Use_clicks).performClick();
		TradeCredit_Use_List_Activity uses = start(TradeCredit_Use_List_Activity.class, next());
		list = rows(uses, R.id.common_listView);
		assertEquals(2, count(list));
		list.performItemClick(null, 1, 0);
		TradeCredit_UseDetail_Activity use = start(TradeCredit_UseDetail_Activity.class, next());
		assertEquals("ED201605200002", text(use, R.id.TradeUse_WaterNum));
		assertEquals("379.50", text(use, R.id.TradeUse_CashReserve));
		assertEquals("7004", text(use, R.id.TradeUse_TradeNum));

		// A first password is entered twice. After a mismatch the first entry is kept, so one more
		// matching entry finishes the screen.
		TradeCredit_PassWord_Activity pwd = password(credit);
		type(pwd, "111111");
		type(pwd, "222222");
		assertEquals("与第一次输入的密码不一样,请重新输入", lastToast());
		type(pwd, "111111");
		assertTrue(pwd.isFinishing());
		assertEquals("111111", tradePassword());

		// A change first checks the current password. A wrong one is refused, then the right one
		// followed by a single new entry finishes.
		pwd = password(credit);
		type(pwd, "999999");
		assertEquals("交易密码错误", lastToast());
		type(pwd, "111111");
		type(pwd, "222222");
		assertTrue(pwd.isFinishing());
		assertEquals("222222", tradePassword());

		pwd = password(credit);
		// The reset takes the SMS code the backend issued for the phone, then the new password
		// twice.
		pwd.findViewById(R.id.tp_forgetPsw).performClick();
		pwd.findViewById(R.id.tp_sendBtn).performClick();
		settle();
		type(pwd, standin.Backend.smsCode("13800000002"));
		type(pwd, "333333");
		type(pwd, "333333");
		assertTrue(pwd.isFinishing());
		assertEquals("333333", tradePassword());
	}

	/** A saved bank account is moved to another bank chosen in the wheel, and the change is stored. */
	@Test
	public void aSavedBankIsChanged() throws Exception {
		// The seller's gathering method and saved bank are put in the backend before signing in.
		backend.find("sellers", "SellerId", "2001").put("GatheringMethod", "2");
		backend.find("gatheringAccounts", "SellerId", "2001").put("bank", new JSONObject().put("BankId", "2")
				.put("BankName", "中国建设银行").put("BankAccount", "6222000011112222").put("BankAccountType", "0")
				.put("NameOpen", "张三").put("BankNameOpen", "朝阳支行").put("ProvinceCode", "11").put("ProvinceName", "北京")
				.put("CityCode", "1101").put("CityName", "北京").put("CountyCode", "110105").put("CountyName", "朝阳区"));
		login();
		Settlement_CashAccount_Activity account = start(Settlement_CashAccount_Activity.class, null);
		click(account, R.id.CA_SelectBank);
		((WheelView) popup().findViewById(R.id.Bank)).setCurrentItem(3);
		// Wheel item 3 is the fourth bank, and the screen's bank label follows the wheel at once.
		assertEquals("招商银行", text(account, R.id.CA_BankName));
		click(account, R.id.CA_Save);
		assertEquals("设置成功", lastToast());
		JSONObject bank = backend.find("gatheringAccounts", "SellerId", "2001").getJSONObject("bank");
		// The bank id and name change while the account number is kept.
		assertEquals("4|招商银行|6222000011112222", bank.getString("BankId") + "|" + bank.getString("BankName") + "|" + bank.getString("BankAccount"));
	}

	private TradeCredit_PassWord_Activity password(Activity credit) {
		// Each call opens a fresh password screen from the credit screen's link.
		credit.findViewById(R.id.TradeCredit_PassWord_clicks).performClick();
		return start(TradeCredit_PassWord_Activity.class, next());
	}

	private static void type(Activity a, String digits) {
		((EditText) a.findViewById(R.id.tp_edittext)).setText(digits);
		settle();
	}

	private String tradePassword() throws Exception {
		// The password stored for seller 2002, the seller these tests sign in as.
		return backend.find("tradePasswords", "SellerId", "2002").getString("Password");
	}

	private Intent next() {
		// Takes and removes the next started activity, so calls stay in step with the clicks that
		// started them.
		return shadowOf(app).getNextStartedActivity();
	}

	private static ListView rows(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static int count(ListView l) {
		// Subtracting header and footer rows leaves only the data rows.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}
}
