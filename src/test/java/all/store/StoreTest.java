/*
 * Checks that the store list shows only the tenant's stores, and that a store's detail shows its
 * address, phone, figures and area. It also checks that turning on a pay method saves it in the
 * backend, and that once the pay screen's result is handed back, the next opening of the pay
 * screen carries the new setting.
 */
package all.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.util.SwitchButton;

import org.junit.Test;

import standin.AppTest;

/** The tenant's stores: list, detail and the pay methods a store takes. */
public class StoreTest extends AppTest {

	@Test
	public void storesShowWithDetailAndPayMethods() throws Exception {
		login();
		StoreListActivity list = start(StoreListActivity.class, new Intent());
		String shown = shown(list);
		assertTrue(shown, shown.contains("示例小店南山店|电话:0755-86000001|张三|深圳市|") && shown.contains("示例小店福田店"));
		// This store belongs to another tenant and must not be listed.
		assertFalse(shown, shown.contains("北方百货朝阳店"));
		// Row 2 is the second store, whose id is 3002.
		clickRow(list, R.id.mlv_asl, 2);

		StoreDetailActivity detail = open(StoreDetailActivity.class);
		shown = shown(detail);
		for (String s : new String[] {"广东省深圳市福田区", "0755-83000002", "福华三路20号", "￥860.50", "深圳片区", "92%"}) {
			assertTrue(shown, shown.contains(s));
		}
		click(detail, R.id.rl_asd_mode);
		Intent request = started(StorePayActivity.class);
		StorePayActivity pay = start(StorePayActivity.class, request);
		SwitchButton booking = pay.findViewById(R.id.sb_asp_ti);
		assertFalse(booking.isChecked());
		assertTrue(((SwitchButton) pay.findViewById(R.id.sb_asp_men)).isChecked());
		// Turning the booking switch on saves both flags, and the in-store flag stays at 1.
		click(pay, R.id.sb_asp_ti);
		assertEquals("设置成功!", lastToast());
		assertEquals("1|1", backend.find("storeProfiles", "StoreId", "3002").getString("IsOpenTakeBooking") + "|"
				+ backend.find("storeProfiles", "StoreId", "3002").getString("IsOpenShsm"));
		// The pay screen's result goes back to the detail screen, so its next start of the pay
		// screen passes the booking flag as 1.
		returnResult(detail, request, pay);
		click(detail, R.id.rl_asd_mode);
		assertEquals("1", started(StorePayActivity.class).getStringExtra("IsOpenTakeBooking"));
	}
}
