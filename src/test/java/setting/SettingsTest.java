/*
 * Drives the merchant settings screens under Robolectric against the test backend: changing the
 * login password, the store's name, goods display, pay methods and storefront modules from the
 * settings tab, the version check with its update download and feedback, and the older profile
 * editor. Each test signs in, builds each screen from the intent the previous click started,
 * clicks and types as a user would, settles, then checks toasts, screen text, intent extras and
 * backend rows. Screens started for a result hand it back through returnTo, so the container's own
 * views are checked only after the child has finished.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobeta.android.dslv.DragSortListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.MainActivity;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.util.SwitchButton;

import home.MyMessageActivity;
import home.RealTabHost;
import home.TabActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AppTest;

@Config(shadows = {RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Manager.class})
public class SettingsTest extends AppTest {

	/** The login password; an empty or wrong old one is refused, the new one signs in. */
	@Test
	public void changeLoginPassword() throws Exception {
		login();
		SettingChangePasswordActivity a = Robolectric.buildActivity(SettingChangePasswordActivity.class).setup().get();
		EditText old = (EditText) a.findViewById(R.id.oldpwdEditText);
		((EditText) a.findViewById(R.id.newpwdEditText)).setText("abc789");
		// The new password is already filled in, so the old one is the only missing field and the
		// first toast must be the empty-old-password refusal.
		a.findViewById(R.id.changePwdBt).performClick();
		settle();
		assertEquals("旧密码不能为空", lastToast());
		old.setText("111111");
		a.findViewById(R.id.changePwdBt).performClick();
		settle();
		assertEquals("原密码错误", lastToast());
		// A refused change leaves the screen open; only the accepted change finishes it.
		assertFalse(a.isFinishing());
		old.setText(PASSWORD);
		a.findViewById(R.id.changePwdBt).performClick();
		settle();
		assertEquals("修改成功", lastToast());
		assertTrue(a.isFinishing());
		// Signing in again with the new password shows the backend stored it, not just that the
		// screen reported success.
		login(PHONE, "abc789", 0);
	}

	/**
	 * From the settings tab, the store's name, its storefront modules (switched with the
	 * swipe menu, reordered by dragging), the goods display and the accepted pay methods; each
	 * result goes back through TabActivity, and each shows when the screen opens again.
	 */
	@Test
	public void storeSettings() throws Exception {
		login();
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		settle();
		((TabHost) tab.findViewById(R.id.tabhost)).setCurrentTab(3);
		settle();
		// Tab index 3 holds the settings page; this one view is reused for every later check, so
		// each child's result must reach this same view.
		View settings = ((TabHost) tab.findViewById(R.id.tabhost)).getCurrentView();

		settings.findViewById(R.id.tv_setting_update).performClick();
		// The tab container starts the rename screen for a result, so the request is read from the
		// container's shadow and its intent builds the child.
		IntentForResult req = shadowOf(tab).getNextStartedActivityForResult();
		UpdateStoreNameActivity rename = Robolectric.buildActivity(UpdateStoreNameActivity.class, req.intent).setup().get();
		((EditText) rename.findViewById(R.id.editText1)).setText("  新名小店 ");
		rename.findViewById(R.id.tv_title_right_button).performClick();
		settle();
		returnTo(tab, req, rename);
		// The name was typed with spaces around it; both the label and the backend row hold it
		// trimmed.
		assertEquals("新名小店", ((TextView) settings.findViewById(R.id.tv_setting_update)).getText().toString());
		assertEquals("新名小店", backend.find("tenants", "TenantId", "1001").getString("StoreName"));

		// goods display: deal price off
		settings.findViewById(R.id.rl_acs_msg).performClick();
		req = shadowOf(tab).getNextStartedActivityForResult();
		GoodsMsgActivity goods = Robolectric.buildActivity(GoodsMsgActivity.class, req.intent).setup().get();
		// The deal-price switch starts on; it is clicked off, on, then off again.
		assertTrue(((SwitchButton) goods.findViewById(R.id.sb_agm_foot)).isChecked());
		goods.findViewById(R.id.sb_agm_foot).performClick();
		settle();
		goods.findViewById(R.id.sb_agm_foot).performClick(); // back on, then off again: each change is sent
		settle();
		// After the off and on clicks the stored flag is back to "1", which shows the second
		// change was sent too.
		assertEquals("1", backend.rows("goodsShows").get(3).getString("IsShow")); // tenant 1001, deal price
		goods.findViewById(R.id.sb_agm_foot).performClick();
		settle();
		returnTo(tab, req, goods);
		settings.findViewById(R.id.rl_acs_msg).performClick();
		req = shadowOf(tab).getNextStartedActivityForResult();
		// Reopening passes the current settings as extras. Each default is the opposite of the
		// expected value, so a missing extra fails the check just as a wrong one would.
		assertFalse(req.intent.getBooleanExtra("DEFU_CJJ", true));
		assertTrue(req.intent.getBooleanExtra("DEFU_XL", false));

		// pay methods: UnionPay on, cash off
		settings.findViewById(R.id.setting_update_psw).performClick();
		req = shadowOf(tab).getNextStartedActivityForResult();
		StorePayModeActivity pay = Robolectric.buildActivity(StorePayModeActivity.class, req.intent).setup().get();
		// The UnionPay switch starts off; it is clicked on once, and the cash switch is clicked
		// off once.
		assertFalse(((SwitchButton) pay.findViewById(R.id.sb_agm_lian)).isChecked());
		pay.findViewById(R.id.sb_agm_lian).performClick();
		settle();
		pay.findViewById(R.id.sb_agm_money).performClick();
		settle();
		returnTo(tab, req, pay);
		settings.findViewById(R.id.setting_update_psw).performClick();
		req = shadowOf(tab).getNextStartedActivityForResult();
		assertTrue(req.intent.getBooleanExtra("DEFU_YL", false));
		assertFalse(req.intent.getBooleanExtra("DEFU_XJ", true));
		// The third pay method was not touched and stays on.
		assertTrue(req.intent.getBooleanExtra("DEFU_WX", false));

		// storefront: hide the third module, then drag the first below the second
		settings.findViewById(R.id.rl_acs_home).performClick();
		// The storefront screen is started with a plain start, not for a result, so it is taken
		// from the application's started activities.
		StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		settle();
		assertEquals(List.of("新品上架", "热销商品", "促销活动"), names(home.findViewById(R.id.smlv)));
		SwipeMenuListView smlv = (SwipeMenuListView) home.findViewById(R.id.smlv);
		// Position 2 is the third module; swipeOpen needs that row to be on screen.
		menuButton(swipeOpen(smlv, 2), "隐藏").performClick();
		settle();
		assertEquals(List.of("新品上架", "热销商品"), names(smlv));
		// The title's right button switches to the drag list and the second press saves. Moving
		// item 0 to 1 swaps the two modules that remain.
		home.findViewById(R.id.tv_title_right_button).performClick();
		((DragSortListView) home.findViewById(R.id.dslv)).moveItem(0, 1);
		home.findViewById(R.id.tv_title_right_button).performClick();
		settle();
		assertEquals(List.of("热销商品", "新品上架"), names(home.findViewById(R.id.smlv)));
		// A freshly built screen shows the same order, so the order was saved and not just kept by
		// the old screen.
		home = Robolectric.buildActivity(StoreHomeActivity.class).setup().get();
		settle();
		assertEquals(List.of("热销商品", "新品上架"), names(home.findViewById(R.id.smlv)));
		((GridView) home.findViewById(R.id.dishtype)).performItemClick(null, 1, 1);
		settle();
		// Picking the grid's second item shows a different set of modules.
		assertEquals(List.of("促销活动", "店长推荐"), names(home.findViewById(R.id.smlv)));
	}

	/**
	 * The version check offers an update only for a newer version; the update downloads
	 * from the stand-in and asks the installer to open it. Feedback is sent; an empty one is
	 * refused.
	 */
	@Test
	public void aboutUpdateAndFeedback() throws Exception {
		login();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		about.findViewById(R.id.version_updating).performClick();
		settle();
		// Without a newer version row the check only toasts and shows no dialog.
		assertEquals("已是最新版本", lastToast());
		assertNull(ShadowDialog.getLatestDialog());

		String apk = backend.url() + "files/merchant-1.6.apk";
		// Adding a version row with a download URL makes the next check offer the update.
		backend.rows("versions").add(new JSONObject().put("Ver", "1.6").put("AppUrl", apk));
		about.findViewById(R.id.version_updating).performClick();
		settle();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.tv_call_confire).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(apk, service.getStringExtra(VersionUpdateService.APK_URL));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The service is built by hand and given one start command. The install activity starts
		// later, so the test polls with waitFor instead of asserting at once.
		Robolectric.buildService(VersionUpdateService.class, service).create().startCommand(0, 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		// The download is saved in the app's files directory under a fixed name, whatever the
		// URL's file name, and holds exactly the bytes the backend served.
		assertEquals(new File(app.getFilesDir(), "zui.cashier.apk").getAbsolutePath(), file.getAbsolutePath());
		assertEquals("stand-in file\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		about.findViewById(R.id.rl_about_feedback).performClick();
		AboutFeedbackActivity feedback = Robolectric.buildActivity(AboutFeedbackActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		((EditText) feedback.findViewById(R.id.ed_about_feedback)).setText("   ");
		feedback.findViewById(R.id.tv_about_feedback).performClick();
		settle();
		assertEquals("请输入内容", lastToast());
		// Whitespace-only text is refused before anything is sent, so no feedback row exists.
		assertTrue(backend.rows("feedbacks").isEmpty());
		((EditText) feedback.findViewById(R.id.ed_about_feedback)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.tv_about_feedback).performClick();
		settle();
		assertEquals("感谢您宝贵的意见", lastToast());
		assertTrue(feedback.isFinishing());
		assertEquals("希望增加夜间模式", backend.rows("feedbacks").get(0).getString("Content"));
	}

	/** The older settings screen (a tab of the older container) edits the same profile. */
	@Test
	public void olderSettingsEditProfile() throws Exception {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = (TabHost) main.findViewById(R.id.home_tab);
		// The older container also keeps its settings page at tab index 3.
		host.setCurrentTab(3);
		settle();
		host.getCurrentView().findViewById(R.id.setting_clicks_info).performClick();
		IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		Setting_ModifyTheData_activity edit = Robolectric.buildActivity(Setting_ModifyTheData_activity.class, req.intent)
				.setup().get();
		settle();
		EditText name = (EditText) edit.findViewById(R.id.data_name);
		// The editor opens with the seller's saved profile.
		assertEquals("张三", name.getText().toString());
		assertEquals("广东省", ((TextView) edit.findViewById(R.id.data_provinces)).getText().toString());
		name.setText("");
		edit.findViewById(R.id.SettingSave).performClick();
		// This refusal is checked without settle, so it happens within the click itself.
		assertEquals("姓名不能为空", lastToast());
		name.setText("张小三");
		((EditText) edit.findViewById(R.id.data_detaileAdress)).setText("后海大道100号");
		edit.findViewById(R.id.SettingSave).performClick();
		settle();
		assertTrue(edit.isFinishing());
		// The save finishes with SETTING_INFO as its result code, not RESULT_OK. It writes the
		// name to shared preferences as well as to the seller row.
		assertEquals(SettingMainActivity.SETTING_INFO, shadowOf(edit).getResultCode());
		assertEquals("张小三", SharedPrefsUtil.getValue(app, KeyCode.SellerName, ""));
		JSONObject seller = backend.find("sellers", "SellerId", "2001");
		assertEquals("张小三", seller.getString("SellerName"));
		assertEquals("后海大道100号", seller.getString("Address"));
		// The county code was not edited and keeps its loaded value.
		assertEquals("440305", seller.getString("CountyCode"));

		MyMessageActivity me = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		settle();
		// A separate screen built afterwards shows the new name.
		assertEquals("张小三", ((TextView) me.findViewById(R.id.tv_msg_name)).getText().toString());
	}

	/** Hands the child's result to the tab container that started it. */
	private static void returnTo(Activity tab, IntentForResult req, Activity child) {
		// A child that did not finish with RESULT_OK fails here instead of delivering a wrong
		// result.
		assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
		// The request's own intent is passed back so the container matches the result to the
		// request it made.
		shadowOf(tab).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	private static List<String> names(View list) {
		ListView l = (ListView) list;
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Asks the adapter for a fresh view of every position, so rows that are off screen are
			// read too.
			out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.tv_ila_name)).getText().toString());
		}
		return out;
	}

	/** A finger swipes the list's row to the left, which opens its menu; returns the row. */
	private static View swipeOpen(ListView list, int position) {
		// Child indexes count from the first visible row; a row that is off screen gives null and
		// the next line fails.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and an offset. The offset is used both as milliseconds after the
		// down event and as pixels moved left from 10px inside the right edge. The last move
		// reaches 400px left at 400ms, and the finger lifts there.
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_MOVE, 200},
				{MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			MotionEvent ev = MotionEvent.obtain(t, t + (long) e[1], (int) e[0], x - e[1], y, 0);
			list.dispatchTouchEvent(ev);
			ev.recycle();
		}
		idle();
		return row;
	}

	/** The swipe menu's button with this title in a row. */
	private static View menuButton(View row, String title) {
		ArrayList<View> found = new ArrayList<View>();
		// Views are matched when their text contains the title, ignoring case. The first match is
		// taken, and no match throws.
		row.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}
}
