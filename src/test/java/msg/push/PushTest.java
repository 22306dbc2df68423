package msg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.model.mClientLocalData;

import home.MainHomeActivity;
import home.RealTabHost;
import home.TabActivity;
import indent.IndentDetail;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import setting.Setting_TradeCredit_Activity;
import standin.AppTest;
import stock.StockinfoActivity;
import stores.StoreWebActivity;
import trade.TradeDetailActivity;

/** Push notifications opened: each kind of record opens its screen; another account is switched to first. Received ones count on the home badges. */
public class PushTest extends AppTest {

	/** Delivers an opened notification as the push service does; returns the intent of the screen it opened. */
	private Intent push(String extras, Class<?> screen) {
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		idle();
		return overMain(screen);
	}

	/** The screen last started, asserting that the main screen was started just before it. */
	private Intent overMain(Class<?> screen) {
		Intent next = shadowOf(app).getNextStartedActivity(); // the latest first
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals("main screen under it", TabActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		return next;
	}

	private static String tradeState(TradeDetailActivity d) {
		ExpandableListView lv = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.trade_detail_state)).getText().toString();
	}

	private void as(String storeId, String sellerType) {
		SharedPrefsUtil.putValue(app, KeyCode.StoreId, storeId);
		SharedPrefsUtil.putValue(app, KeyCode.SellerType, sellerType);
		Base.LocalUser = new mClientLocalData(app);
	}

	/** A push for each kind of record opens its screen over the main screen. */
	@Test
	public void eachPushOpensItsRecord() throws Exception {
		login(); // 张三, the tenant 1001
		Intent i = push("{\"action\":\"IndentCreate\",\"id\":\"7001\",\"tsetype\":\"3\",\"tid\":\"1001\"}", IndentDetail.class);
		assertEquals("7001", text(start(IndentDetail.class, i), R.id.IndentDetail_ID));
		i = push("{\"action\":\"ClientPayToSeller\",\"id\":\"7001\",\"sid\":\"0\",\"sellertype\":\"3\",\"tid\":\"1001\"}",
				TradeDetailActivity.class);
		assertEquals("等待买家付款", tradeState(start(TradeDetailActivity.class, i)));
		String url = backend.url() + "page/today";
		i = push("{\"action\":\"GoUrl\",\"url\":\"" + url + "\"}", StoreWebActivity.class);
		WebView web = (WebView) start(StoreWebActivity.class, i).findViewById(R.id.StoreWeb);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		login("13800000002", "654321", 0); // 李四: an agent of tenant 1001, and a clerk of its store 3002
		as("0", "1");
		i = push("{\"action\":\"IndentAudit\",\"id\":\"7002\",\"tid\":\"1001\"}", IndentDetail.class);
		assertEquals("7002", text(start(IndentDetail.class, i), R.id.IndentDetail_ID));
		i = push("{\"action\":\"CashLimitRecharge\"}", Setting_TradeCredit_Activity.class);
		assertEquals("379.50", text(start(Setting_TradeCredit_Activity.class, i), R.id.TradeCredit_Credit));
		as("3002", "0");
		i = push("{\"action\":\"StockupSend\",\"id\":\"7301\",\"sid\":\"3002\",\"tid\":\"1001\"}", StockinfoActivity.class);
		assertEquals("7301", i.getStringExtra("orderid"));
		assertEquals("sent: can be received", View.VISIBLE,
				start(StockinfoActivity.class, i).findViewById(R.id.bottom_receiving_relative).getVisibility());
	}

	/** Received pushes of new trades count on the home's 交易 badge; tapping 交易 clears it. */
	@Test
	@Config(shadows = {RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Manager.class})
	public void receivedTradesShowOnHomeBadge() throws Exception {
		login();
		for (int i = 0; i < 2; i++) {
			app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
					.putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"ClientPayToSeller\",\"id\":\"7001\",\"tid\":\"1001\"}"));
		}
		idle();
		MainHomeActivity home = start(MainHomeActivity.class, null);
		TextView badge = (TextView) ((ViewGroup) home.findViewById(R.id.rec_trade_num).getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
		click(home, R.id.rec_trade);
		assertEquals(View.GONE, badge.getVisibility());
		badge = (TextView) ((ViewGroup) start(MainHomeActivity.class, null).findViewById(R.id.rec_trade_num).getParent()).getChildAt(1);
		assertEquals("cleared when stored", View.GONE, badge.getVisibility());

		// the home tab of the main screen counts one received while the app was away
		ActivityController<TabActivity> main = Robolectric.buildActivity(TabActivity.class).setup();
		settle();
		main.pause();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"ClientPayToSeller\",\"id\":\"7001\",\"tid\":\"1001\"}"));
		idle();
		main.resume();
		View homeTab = ((TabHost) main.get().findViewById(R.id.tabhost)).getCurrentView();
		badge = (TextView) ((ViewGroup) homeTab.findViewById(R.id.rec_trade_num).getParent()).getChildAt(1);
		assertEquals("1", badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "hidden");
	}

	/** A push for another tenant asks to switch; switching logs into it and opens the record. */
	@Test
	public void pushForAnotherTenantSwitchesAccount() throws Exception {
		login("13800000002", "654321", 0); // 李四 in tenant 1001; he also owns tenant 1002
		Intent i = push("{\"action\":\"ClientPayToSeller\",\"id\":\"7201\",\"sid\":\"0\",\"sellertype\":\"3\",\"tid\":\"1002\"}",
				Push_LoadActivity.class);
		Push_LoadActivity ask = start(Push_LoadActivity.class, i);
		assertEquals("查看订单信息,\n需要切换帐户为[北方百货]商户，\n是否切换", text(ask, R.id.push_loading_title));
		shadowOf(app).clearNextStartedActivities();
		ask.findViewById(R.id.push_loading_confir).performClick();
		assertEquals("1002", SharedPrefsUtil.getValue(app, KeyCode.TenantId, ""));
		assertEquals("1002", Base.LocalUser.getTenantid());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(ask.isFinishing());
		i = overMain(TradeDetailActivity.class);
		assertEquals("7201", i.getAction());
		assertEquals("the other tenant's order", "等待买家付款", tradeState(start(TradeDetailActivity.class, i)));

		// A stock-up of a store: no tenant account to switch to, so the switch can't be confirmed.
		i = push("{\"action\":\"StockupAudit\",\"id\":\"7301\",\"sid\":\"3002\",\"tid\":\"1001\"}", Push_LoadActivity.class);
		ask = start(Push_LoadActivity.class, i);
		assertFalse(ask.findViewById(R.id.push_loading_confir).isClickable());
		ask.findViewById(R.id.push_loading_cancel).performClick();
		assertTrue(ask.isFinishing());
		assertEquals("1002", SharedPrefsUtil.getValue(app, KeyCode.TenantId, ""));
	}
}
