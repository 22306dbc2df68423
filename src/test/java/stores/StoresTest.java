/*
 * Tests the screens reached from scanned codes: joining a store as its clerk and applying as an
 * agent of a tenant. Each test checks what the form shows, moves a region picker one step with
 * pickNext, submits, and then reads the row the backend recorded. Each test also covers its
 * refusal: a store the account is already bound to cannot be joined, and an application with an
 * empty name is refused without writing anything. pickNext sends touch events slowly enough that
 * the wheel moves exactly one item and does not fling.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;

import standin.AppTest;

/** From a scanned code: joining a store as its clerk, applying as an agent of a tenant. */
public class StoresTest extends AppTest {

	@Test
	public void joinAStoreAsItsClerkWithThePickedRegion() throws Exception {
		login("13800000002", "654321", 0); // 李四, clerk of 福田店
		JoinStoreActivity join = start(JoinStoreActivity.class,
				new Intent().putExtra("bd", Base.OMS_DOMAIN + "/s?sid=3001"));
		// The shown text is passed as the assertion message, so a failure prints what the screen
		// actually displayed.
		String shown = shown(join);
		assertTrue(shown, shown.contains("示例小店南山店") && shown.contains("示例小店") && shown.contains("李四")
				&& shown.contains("13800000002") && shown.contains("北京市|北京市|朝阳区|"));
		click(join, R.id.belongCity_rLayout);
		// Moving the province wheel one item also moves city and county to that province's
		// entries, as the three labels show.
		pickNext(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.province));
		assertEquals("上海|上海|黄浦区", text(join, R.id.tv1) + "|" + text(join, R.id.tv2) + "|" + text(join, R.id.tv3));
		type(join, R.id.streetname_editText, "南京东路1号");
		click(join, R.id.commit_bt);
		assertEquals("提交成功", lastToast());
		assertTrue(join.isFinishing());
		// The newest clerk row is the last one in the list.
		JSONObject clerk = backend.rows("clerks").get(backend.rows("clerks").size() - 1);
		// The row keeps both the region names and their codes, together with State "0".
		assertEquals("2002|3001|0|上海|黄浦区|南京东路1号|31|3101|310101", clerk.getString("SellerId") + "|"
				+ clerk.getString("StoreId") + "|" + clerk.getString("State") + "|" + clerk.getString("ProvinceName") + "|"
				+ clerk.getString("CountyName") + "|" + clerk.getString("Address") + "|" + clerk.getString("ProvinceCode")
				+ "|" + clerk.getString("CityCode") + "|" + clerk.getString("CountyCode"));

		// a store he is bound to already can't be joined again
		join = start(JoinStoreActivity.class, new Intent().putExtra("bd", Base.OMS_DOMAIN + "/s?sid=3002"));
		// Store 3002 is already bound to this account, so submitting gives a message instead of a
		// new row.
		click(join, R.id.commit_bt);
		assertEquals("您已是该门店的店员", lastToast());
	}

	@Test
	public void applyAsAnAgentOfTheScannedTenant() throws Exception {
		login(); // 张三
		String url = Base.OMS_DOMAIN + "/ct?tid=1002";
		AddStoreAtivity tenant = start(AddStoreAtivity.class, new Intent().putExtra("QT", url));
		assertEquals("北方百货有限公司", text(tenant, R.id.ADname));
		click(tenant, R.id.ADlayout);
		// Tapping the tenant's layout opens its page at the scanned URL.
		StoreWebActivity page = open(StoreWebActivity.class);
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.StoreWeb)).getLastLoadedUrl());

		click(tenant, R.id.ADapply);
		Intent request = started(AddressActivity.class);
		// The tenant id travels as the "applytenantid" extra and the scanned URL as the intent's
		// action.
		assertEquals("1002|" + url, request.getStringExtra("applytenantid") + "|" + request.getAction());
		AddressActivity form = start(AddressActivity.class, request);
		String shown = shown(form);
		assertTrue(shown, shown.contains("张三|") && shown.contains("13800000001|") && shown.contains("广东省|深圳市|南山区|")
				&& shown.contains("海岸城二路8号|"));
		// Emptying the name must block the application before any request: agencyApplies stays
		// empty.
		type(form, R.id.StoreAddress_name, "");
		click(form, R.id.StoreAddress_apply);
		assertEquals("姓名不能为空", lastToast());
		assertTrue(backend.rows("agencyApplies").isEmpty());

		type(form, R.id.StoreAddress_name, "张三");
		click(form, R.id.StoreAddressLayout);
		pickNext(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.province));
		click(form, R.id.StoreAddress_apply);
		assertTrue(form.isFinishing());
		JSONObject apply = backend.rows("agencyApplies").get(0);
		// Only the province changed in the picker; the street keeps the account's saved address.
		assertEquals("2001|1002|0|上海|31|黄浦区|海岸城二路8号|" + url, apply.getString("SellerId") + "|"
				+ apply.getString("TenantId") + "|" + apply.getString("State") + "|" + apply.getString("ProvinceName") + "|"
				+ apply.getString("ProvinceCode") + "|" + apply.getString("CountyName") + "|" + apply.getString("Address")
				+ "|" + apply.getString("Url"));
		// The form's result is handed back to the tenant screen that started it.
		returnResult(tenant, request, form);
		assertEquals("申请代理信息已提交", lastToast());
		// Advancing the main looper by 1200 ms lets the tenant screen's delayed finish run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertTrue(tenant.isFinishing());
	}

	/** Drags the picker's wheel up by one item, as a finger would. */
	private static void pickNext(View wheel) {
		// Every event shares t as its down time, and their event times rise from t, so they form
		// one gesture.
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = 100;
		// One item is 32 sp in pixels; at a scaledDensity of 1.5 that gives 48 px.
		int item = (int) (32 * wheel.getResources().getDisplayMetrics().scaledDensity);
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// slowly, so that it doesn't fling
		for (int i = 1; i <= 4; i++) {
			// Four moves of a quarter item each, 500 ms apart, keep the speed low so that lifting
			// the finger does not fling the wheel.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * i, MotionEvent.ACTION_MOVE, x, y - item * i / 4f, 0));
		}
		// The finger lifts exactly one item above where it went down, at t + 3000.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - item, 0));
		// settle lets the wheel finish settling on the new item before the labels are read.
		settle();
	}
}
