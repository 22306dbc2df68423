/*
 * Checks sign-in routing under Robolectric: first launch against a returning launch, password
 * login with one tenant or several, the hidden test-account buttons, registration and password
 * reset. Screens are built directly and their started intents are read from the application
 * shadow. next and nextScreen consume those intents one at a time, and nextScreen passes over a
 * single loading overlay that requests put in front. SMS codes come from Backend.smsCode for the
 * number typed.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity2;

import home.MainHomeActivity;
import home.MainSettingActivity;
import home.StatusSelectActivity;
import home.TabActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.AppTest;
import standin.Backend;

public class LoginTest extends AppTest {

	/** First launch shows the intro; a returning user is logged out; a saved login goes on. */
	@Test
	public void launch() throws Exception {
		LoginImageActivity intro = Robolectric.buildActivity(LoginImageActivity.class).setup().get();
		assertFalse(intro.isFinishing());
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);
		// The intro has six pages; the footer and page dots change only on the last page, index 5.
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(View.INVISIBLE, intro.findViewById(R.id.fl_login_iv_foot).getVisibility());
		pager.setCurrentItem(5);
		assertEquals(View.VISIBLE, intro.findViewById(R.id.fl_login_iv_foot).getVisibility());
		assertEquals(View.INVISIBLE, intro.findViewById(R.id.viewGroup).getVisibility());

		// The first build already counted as a launch, so a second build finishes at once and
		// routes to the returning-user screen.
		assertTrue(Robolectric.buildActivity(LoginImageActivity.class).setup().get().isFinishing());
		assertEquals(LoginNoFirstActivity.class.getName(), next());

		login();
		assertTrue(Robolectric.buildActivity(LoginImageActivity.class).setup().get().isFinishing());
		assertEquals(LoadingActivity2.class.getName(), next());
		Robolectric.buildActivity(LoadingActivity2.class).setup();
		// The loading screen starts the tab screen only after the paused main looper's clock moves
		// on, here by 1200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertEquals(TabActivity.class.getName(), next());
	}

	/** One tenant goes to the main screen, several to the choice; a wrong password stays. */
	@Test
	public void loginWithPassword() throws Exception {
		LoginActivity login = signIn(PHONE, "wrong");
		assertEquals("手机号或密码错误", lastToast());
		assertFalse(login.isFinishing());
		// A failed login starts no screen at all.
		assertNull(nextScreen());
		assertEquals(View.VISIBLE, login.findViewById(R.id.iv_title_left_button).getVisibility());
		click(login, R.id.iv_title_left_button);
		assertTrue(login.isFinishing());
		// The title's back button finishes login and returns to the intro.
		assertEquals("back", LoginImageActivity.class.getName(), nextScreen());

		login = signIn(PHONE, PASSWORD);
		assertTrue(login.isFinishing());
		assertEquals(TabActivity.class.getName(), nextScreen());
		assertEquals("1001", SharedPrefsUtil.getValue(app, KeyCode.TenantId, ""));
		// SelectFlag holds the store name followed by the tenant id, 1001.
		assertEquals("示例小店1001", SharedPrefsUtil.getValue(app, KeyCode.SelectFlag, ""));
		assertEquals("示例小店", text(start(MainHomeActivity.class, null), R.id.tv_view_title_text));
		assertEquals("示例小店", text(start(MainSettingActivity.class, null), R.id.tv_setting_update));
		// the identity choice marks the tenant the login took
		StatusSelectActivity select = Robolectric.buildActivity(StatusSelectActivity.class).setup().get();
		settle();
		ListView list = (ListView) select.findViewById(R.id.mlv_status_select);
		// Position getHeaderViewsCount is the first data row below any headers, the tenant the
		// login took.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_status_flag).getVisibility());

		login = signIn("13800000002", "654321");
		assertTrue(login.isFinishing());
		// This account has several tenants, so the choice screen opens instead of the main screen.
		assertEquals(StatusSelectActivity.class.getName(), nextScreen());

		// a seller with no store yet stays on the login screen
		backend.rows("sellers").add(new JSONObject(backend.find("sellers", "SellerId", "2001").toString())
				.put("SellerId", "2009").put("MobileNo", "13800000009"));
		login = signIn("13800000009", PASSWORD);
		assertFalse(login.isFinishing());
	}

	/** The hidden buttons on the last intro page and the returning user's screen sign in with their test accounts. */
	@Test
	public void testAccount() throws Exception {
		LoginImageActivity intro = Robolectric.buildActivity(LoginImageActivity.class).setup().get();
		((ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(5);
		intro.findViewById(R.id.tv_login_with_test_account).performClick();
		settle();
		assertEquals(TabActivity.class.getName(), nextScreen());
		assertEquals("13800000000", SharedPrefsUtil.getValue(app, KeyCode.UserName, ""));
		assertEquals("1000", SharedPrefsUtil.getValue(app, KeyCode.TenantId, ""));

		// the returning user's hidden button, with that screen's own account
		start(LoginNoFirstActivity.class, null).findViewById(R.id.tv_login_with_test_account).performClick();
		settle();
		assertEquals(TabActivity.class.getName(), nextScreen());
		// The returning-user screen signs in with a different account from the intro.
		assertEquals("10000000000", SharedPrefsUtil.getValue(app, KeyCode.UserName, ""));
	}

	/** Registering needs the phone number and the code sent to it. */
	@Test
	public void register() throws Exception {
		RegisterPasswordActivity reg = Robolectric.buildActivity(RegisterPasswordActivity.class).setup().get();
		reg.findViewById(R.id.loginItem_login).performClick();
		assertEquals("请输入手机号码", lastToast());

		type(reg, R.id.loginItem_account, "13900000009");
		reg.findViewById(R.id.loginItem_checkBtn).performClick();
		settle();
		assertEquals("验证已经发送", lastToast());
		type(reg, R.id.loginItem_company_name, "新公司");
		type(reg, R.id.loginItem_password, "pw9999");
		// Prefixing the code sent to the number with "x" gives a wrong code, and no seller row is
		// created.
		type(reg, R.id.loginItem_check, "x" + Backend.smsCode("13900000009"));
		reg.findViewById(R.id.loginItem_login).performClick();
		settle();
		assertEquals("验证码错误", lastToast());
		assertNull(backend.find("sellers", "MobileNo", "13900000009"));

		type(reg, R.id.loginItem_check, Backend.smsCode("13900000009"));
		reg.findViewById(R.id.loginItem_login).performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), nextScreen());
		JSONObject seller = backend.find("sellers", "MobileNo", "13900000009");
		assertEquals("pw9999", seller.getString("Password"));
		assertEquals("新公司", backend.find("tenants", "SellerId", seller.getString("SellerId")).getString("TenantName"));
	}

	/** A forgotten password is reset with the code; the new one signs in. */
	@Test
	public void resetPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_psw).performClick();
		Intent forget = shadowOf(app).getNextStartedActivity();
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup().get();
		assertEquals(View.VISIBLE, reset.findViewById(R.id.iv_title_left_button).getVisibility());
		type(reset, R.id.loginItem_account, PHONE);
		reset.findViewById(R.id.loginItem_checkBtn).performClick();
		settle();
		type(reset, R.id.loginItem_password, "newpw1");
		type(reset, R.id.loginItem_check, Backend.smsCode(PHONE));
		reset.findViewById(R.id.loginItem_login).performClick();
		settle();
		assertEquals("密码重置成功", lastToast());
		// A successful reset also finishes the login screen that opened it and starts a new login
		// screen.
		assertTrue(login.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextScreen());

		signIn(PHONE, "newpw1");
		assertEquals(TabActivity.class.getName(), nextScreen());
	}

	private LoginActivity signIn(String phone, String password) {
		// Each call builds a fresh login screen, so earlier attempts leave no typed text behind.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account, phone);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_login).performClick();
		settle();
		return login;
	}

	/** The next started activity's class name, or null. */
	private String next() {
		// Each call removes one intent from the queue and returns null once it is empty.
		Intent i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** The next started screen, passing over the loading overlay that requests open. */
	private String nextScreen() {
		String n = next();
		// Only one loading overlay is skipped; the intent after it is returned as it is.
		return "com.syteza.lahm.merchant.lahm.util.LoadingActivity".equals(n) ? next() : n;
	}
}
