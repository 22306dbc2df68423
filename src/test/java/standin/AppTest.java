package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnection;
import com.syteza.lahm.merchant.model.mClientLocalData;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of every screen test: a fresh stand-in backend per test (records from the seed), Base
 * pointed at it, sign-in as the app leaves it, waiting for replies on the paused main looper, and
 * steps through the screens: start, click, read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** Seed seller with one tenant (1001, stores 3001 and 3002). */
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	protected Backend backend;
	protected Application app;

	@Before
	public void startBackend() {
		// A new backend for each test, so records a test adds or changes never reach the next.
		app = RuntimeEnvironment.getApplication();
		backend = Backend.start();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Signs in as the seed's seller PHONE and picks its first tenant. */
	protected JSONObject login() throws Exception {
		return login(PHONE, PASSWORD, 0);
	}

	/**
	 * Leaves the saved preferences and Base.LocalUser as LoginActivity and the tenant choice
	 * (StatusSelectActivity.storeData) leave them, for the tenant at this index of the seller's
	 * store list; returns that store-list entry.
	 */
	protected JSONObject login(String phone, String password, int tenant) throws Exception {
		// A wrong phone or password fails the test here rather than on a later screen.
		JSONObject s = backend.find("sellers", "MobileNo", phone);
		if (s == null || !s.getString("Password").equals(password)) {
			throw new AssertionError("no seed seller " + phone + " with that password");
		}
		// The same store list the sign-in route returns, so the index picks what the app would
		// list.
		org.json.JSONArray list = standin.routes.AuthRoutes.storeList(backend, s.getString("SellerId"));
		JSONObject t = list.getJSONObject(tenant);
		SharedPrefsUtil.putValue(app, KeyCode.SellerId, s.getString("SellerId"));
		SharedPrefsUtil.putValue(app, KeyCode.SellerName, s.getString("SellerName"));
		SharedPrefsUtil.putValue(app, KeyCode.IsSetTradePassword, s.getString("IsSetTradePassword"));
		SharedPrefsUtil.putValue(app, KeyCode.AvatarUrl, s.getString("AvatarUrl"));
		SharedPrefsUtil.putValue(app, KeyCode.GatheringMethod, s.getString("GatheringMethod"));
		SharedPrefsUtil.putValue(app, KeyCode.UserName, phone);
		// Stored as a boolean, unlike the string values around it.
		SharedPrefsUtil.putValue(app, KeyCode.UserPassword, true);
		// "1" when the seller has more than one tenant to choose from.
		SharedPrefsUtil.putValue(app, KeyCode.MoreTenant, list.length() > 1 ? "1" : "0");
		SharedPrefsUtil.putValue(app, KeyCode.TenantName, t.getString("StoreName"));
		SharedPrefsUtil.putValue(app, KeyCode.StoreName, t.getString("StoreName"));
		// Always "3", and StoreId "0" below, for every seller, whatever the seed holds.
		SharedPrefsUtil.putValue(app, KeyCode.SellerType, "3");
		SharedPrefsUtil.putValue(app, KeyCode.TenantId, t.getString("TenantId"));
		SharedPrefsUtil.putValue(app, KeyCode.StoreId, "0");
		// Store name and tenant id joined with no separator, the id "1001" following the name.
		SharedPrefsUtil.putValue(app, KeyCode.SelectFlag, t.getString("StoreName") + t.getString("TenantId"));
		SharedPrefsUtil.putValue(app, KeyCode.URLSTORE, t.getString("UrlStore"));
		SharedPrefsUtil.putValue(app, KeyCode.URLSTORELOGO, t.getString("StoreLogo"));
		SharedPrefsUtil.putValue(app, KeyCode.URLSTOREQRCODE, t.getString("UrlStoreQrcode"));
		// JsonAnalyzing.GetStatusSelectEntity keeps only the WeChat flag of PayConfig.
		SharedPrefsUtil.putValue(app, KeyCode.IsEnableWeChat, t.getJSONObject("PayConfig").getString("IsEnableWeChat"));
		// Written on every call, so a second sign-in in one test keeps no flag from the first.
		for (String k : new String[] {KeyCode.IsEnableAliPay, KeyCode.IsEnableCash, KeyCode.IsEnableCod,
				KeyCode.IsEnableSinaWeibo, KeyCode.IsEnableStorePos}) {
			SharedPrefsUtil.putValue(app, k, "0");
		}
		SharedPrefsUtil.putValue(app, KeyCode.LOGON_INSTANCE, true);
		// A new instance on every call, built after all the preferences are written.
		Base.LocalUser = new mClientLocalData(app);
		return t;
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		// Runs only what is due now; the paused looper's clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, waiting in real time (at most 10 s). */
	public static void waitFor(BooleanSupplier condition) {
		// Real time, since replies come from a background thread and not from the looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			sleep(10);
		}
	}

	/**
	 * Idles the main looper until no request is in flight and nothing is due, so replies and the
	 * requests their callbacks send are all handled (at most 10 s).
	 */
	public static void settle() {
		// Three quiet rounds in a row are needed: a reply's callback can send the next request
		// just after one check found nothing in flight.
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 3) {
			idle();
			// Only the thread in this static field is seen.
			Thread t = HttpConnection.connectionThread;
			boolean busy = (t != null && t.isAlive()) || !shadowOf(Looper.getMainLooper()).isIdle();
			quiet = busy ? 0 : quiet + 1;
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("requests still in flight after 10 s");
			}
			sleep(20);
		}
	}

	/** The text of the latest toast, also for the app's own toast view (ShowUtil); null if none. */
	public static String lastToast() {
		// ShowUtil toasts carry their own view with R.id.ToastMessage; plain toasts are read by
		// their text.
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View v = toast.getView();
		TextView tv = v == null ? null : (TextView) v.findViewById(R.id.ToastMessage);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	protected static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() creates, starts, resumes and shows the activity; settle() then lets the requests
		// it sends be answered.
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/**
	 * The next activity started of that class, or for null the next without one (others, like the
	 * loading screen, skipped).
	 */
	protected static Intent started(Class<?> c) {
		Intent i;
		// Skipped intents are consumed too, and are lost to later calls.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// null matches intents without a component.
			if (c == null ? i.getComponent() == null : i.getComponent() != null
					&& i.getComponent().getClassName().equals(c.getName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + c);
	}

	/** The next started activity of that class, started as the app started it. */
	protected static <T extends Activity> T open(Class<T> c) {
		return start(c, started(c));
	}

	/** Hands the child's result back to the screen that started it for a result. */
	protected static void returnResult(Activity parent, Intent request, Activity child) {
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Clicks the view and waits for the replies. */
	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the list row at that position (pulled lists count their header as row 0), handing on
	 * its view where it is shown, as a tap does.
	 */
	protected static void clickRow(Activity a, int listId, int position) {
		AdapterView<?> l = list(a, listId);
		// getChildAt counts from the first visible row and gives null when the row is off screen,
		// so then no view is handed on.
		l.performItemClick(l.getChildAt(position - l.getFirstVisiblePosition()), position, position);
		settle();
	}

	/** The content of the latest pop-up window. */
	protected static View popup() {
		// Only the latest pop-up; an earlier one still open is not reached here.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The list of that id, or the list inside it (pull-to-refresh). */
	protected static AdapterView<?> list(Activity a, int id) {
		View v = a.findViewById(id);
		while (!(v instanceof AdapterView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return (AdapterView<?>) v;
	}

	/** The texts of the screen's visible views, lists by the rows their adapters make. */
	protected static String shown(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	protected static String shown(View v) {
		StringBuilder sb = new StringBuilder();
		shown(v, sb);
		return sb.toString();
	}

	private static void shown(View v, StringBuilder sb) {
		// Hidden views are left out, together with everything inside them.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		// Lists are read through their adapters, each row built fresh, instead of their laid-out
		// children.
		if (v instanceof AdapterView) {
			AdapterView<?> l = (AdapterView<?>) v;
			// A list without an adapter adds nothing.
			for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
				shown(l.getAdapter().getView(i, null, (ViewGroup) l), sb);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				shown(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interruption fails the test instead of being swallowed.
			throw new AssertionError(e);
		}
	}
}
