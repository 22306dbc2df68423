/*
 * Covers the home area: the tab screen with its four tabs and the version check, choosing a
 * tenant, today's figures on the dashboard and in the daily report, and opening the home screen on
 * an older database. The class config swaps in shadows that run the real TabHost and start each
 * tab's activity, which the tab test depends on. Rows a screen must see on opening are added
 * before it starts. The version row is added and then a new tab activity is built, so that its
 * check runs again.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.service.VersionUpdateService;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTest;
import stores.DataWebActivity;

@Config(shadows = {RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Manager.class})
public class HomeTest extends AppTest {

	/** The four tabs open their screens; the update is offered only for a newer version. */
	@Test
	public void tabsOpenAndVersionCheck() throws Exception {
		login();
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		settle();
		assertNull("same version: no update offered", ShadowDialog.getLatestDialog());
		TabHost host = (TabHost) tab.findViewById(R.id.tabhost);
		assertEquals(4, host.getTabWidget().getTabCount());
		// Each tab is recognised by a view that only its own screen holds.
		int[] screens = {R.id.tiv_home, R.id.chart_data_home, R.id.lv_notice, R.id.setting_clicks_store};
		for (int i = 0; i < 4; i++) {
			host.setCurrentTab(i);
			settle();
			assertNotNull("tab " + i, host.getCurrentView().findViewById(screens[i]));
			if (i == 0 || i == 2) { // home and notices give their back arrow no click
				assertEquals(View.GONE, host.getCurrentView().findViewById(R.id.iv_title_left_button).getVisibility());
			}
		}

		// A newer version row, 1.6, makes the next version check offer an update pointing at this
		// apk address.
		backend.rows("versions").add(new JSONObject().put("Ver", "1.6").put("AppUrl", backend.url() + "files/merchant-1.6.apk"));
		tab.finish();
		// The old tab activity is finished and a new one is built, so the version check runs again
		// and sees the new row.
		Robolectric.buildActivity(TabActivity.class).setup();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming the dialog starts the update service, with the apk address passed in its
		// APK_URL extra.
		dialog.findViewById(R.id.tv_call_confire).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(VersionUpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals(backend.url() + "files/merchant-1.6.apk", service.getStringExtra(VersionUpdateService.APK_URL));
	}

	/** The chosen tenant is saved and marked when the choice opens again. */
	@Test
	public void chooseTenant() throws Exception {
		// This account belongs to two tenants, so the choice screen lists two rows.
		login("13800000002", "654321", 0);
		StatusSelectActivity select = Robolectric.buildActivity(StatusSelectActivity.class).setup().get();
		settle();
		ListView list = (ListView) select.findViewById(R.id.mlv_status_select);
		int header = list.getHeaderViewsCount();
		// Header and footer views are subtracted, so only tenant rows are counted.
		assertEquals(2, list.getAdapter().getCount() - header - list.getFooterViewsCount());
		// header + 1 is the second tenant's row.
		View row = list.getAdapter().getView(header + 1, null, list);
		assertEquals("北方百货有限公司", ((TextView) row.findViewById(R.id.tv_status_company)).getText().toString());
		// Choosing it finishes the screen, opens the tab screen and saves tenant 1002.
		list.performItemClick(row, header + 1, 0);
		assertTrue(select.isFinishing());
		assertEquals(TabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1002", SharedPrefsUtil.getValue(app, KeyCode.TenantId, ""));

		select = Robolectric.buildActivity(StatusSelectActivity.class).setup().get();
		settle();
		list = (ListView) select.findViewById(R.id.mlv_status_select);
		// When the screen opens again, only the saved tenant's row shows the flag.
		assertEquals(View.GONE, list.getAdapter().getView(header, null, list).findViewById(R.id.iv_status_flag).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(header + 1, null, list).findViewById(R.id.iv_status_flag).getVisibility());
	}

	/** Today's figures (dashboard and daily report) are computed from the tenant's trades. */
	@Test
	public void dashboardShowsTodaysFigures() throws Exception {
		// Trades are stamped with the current time so that they count as today's.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		backend.rows("trades").clear();
		// The amount sums this tenant's three paid trades of today: 100.50 + 20 + 10 = 130.50. The
		// unpaid trade, the older pick-up and the other tenant's trade are left out.
		trade("9001", "1001", "1", "2", "m1", "100.50", now);
		trade("9002", "1001", "3", "2", "m2", "20", now);
		trade("9003", "1001", "1", "2", "m1", "10", now);
		trade("9004", "1001", "0", "2", "m3", "99", now); // unpaid
		trade("9005", "1001", "1", "1", "m4", "5", "2016-01-01 10:00:00"); // pick-up, not today
		trade("9006", "1002", "1", "2", "m5", "7", now); // another tenant
		login();
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
		settle();
		assertEquals("2", ((TextView) home.findViewById(R.id.tv_amh_count)).getText().toString());
		assertEquals("2", ((TextView) home.findViewById(R.id.tv_amh_cjs)).getText().toString());
		assertEquals("130.50", ((TextView) home.findViewById(R.id.tv_amh_cje)).getText().toString());

		// the daily report shows the same figures; a sale changes them
		home.findViewById(R.id.home_item_day).performClick();
		// The report is a web page. Its address is kept and fetched directly, so the page can be
		// read again after a new trade without reopening the screen.
		String report = shadowOf((WebView) open(DataWebActivity.class).findViewById(R.id.StoreWeb)).getLastLoadedUrl();
		String page = page(report);
		assertTrue(page, page.contains("今日成交额: 130.50") && page.contains("今日成交数: 2") && page.contains("待发货: 2"));
		// One more paid trade of 20 raises the amount to 150.50 and both counts to 3.
		trade("9007", "1001", "1", "2", "m6", "20", now);
		page = page(report);
		assertTrue(page, page.contains("今日成交额: 150.50") && page.contains("今日成交数: 3") && page.contains("待发货: 3"));
	}

	/** The home screen opens on the database of version 2, which already had the message records. */
	@Test
	public void homeOpensAfterUpgradeFromDatabaseVersion2() throws Exception {
		// The version-2 database and its messages table are created before the app opens the
		// database, so the app finds version 2 and has to upgrade from it.
		SQLiteDatabase old = app.openOrCreateDatabase("mood3.db", 0, null);
		old.execSQL("create table unMessages( _id integer primary key autoincrement, TenantId varchar(10),"
				+ "commission integer,indent integer,system integer);");
		old.setVersion(2);
		old.close();
		String store = login().getString("StoreName");
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
		settle();
		// The home screen's text begins with the store name taken from the login reply.
		assertTrue(shown(home).startsWith(store + "|"));
	}

	// Reads the whole response body as UTF-8 and closes the stream afterwards.
	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// Adds one trade row with store id 0; only the fields the figures depend on are set.
	private void trade(String id, String tenant, String state, String receive, String member, String fee, String time)
			throws Exception {
		backend.rows("trades").add(new JSONObject().put("TradeId", id).put("TenantId", tenant).put("StoreId", "0")
				.put("TradeState", state).put("ReceiveMethod", receive).put("MemberId", member).put("FeeFinal", fee)
				.put("TimeCreate", time));
	}
}
