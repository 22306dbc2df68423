/*
 * Walks the onboarding guide in one test under Robolectric. It covers the registration link, an
 * invite code that first fails and then finds its tenant, the agency application, and the guide's
 * other pages. The trial button then signs in as a trial identity, and the test reads the stored
 * ids back from the prefs. The AppTest helpers started, open, type and returnResult consume
 * started intents and hand results back by hand.
 */
package lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;

import home.TabActivity;

import org.json.JSONObject;
import org.junit.Test;

import standin.AppTest;
import stores.AddStoreAtivity;
import stores.AddressActivity;
import stores.ApplyWebActivity;

/** The onboarding guide: invite code, the tenant found, the agent application; its pages and trial. */
public class LeadTest extends AppTest {

	@Test
	public void inviteCodeFindsItsTenantAndTheApplicationIsSubmitted() throws Exception {
		login(); // 张三
		Lead_Main guide = start(Lead_Main.class, new Intent());
		click(guide, R.id.Lead_Main_addAcount);
		// The registration screen receives its address as the intent's action.
		assertEquals("http://www.shop-portal.example/app/reg.php", started(ApplyWebActivity.class).getAction());
		click(guide, R.id.Lead_Main_addstore);
		Lead_Scan scan = open(Lead_Scan.class);
		// The scan button stays disabled until a code is typed.
		assertFalse(scan.findViewById(R.id.Lead_scan_Button).isEnabled());
		type(scan, R.id.Lead_scan_edittext, "999999");
		click(scan, R.id.Lead_scan_Button);
		assertEquals("邀请码不存在", lastToast());
		type(scan, R.id.Lead_scan_edittext, "100265");
		click(scan, R.id.Lead_scan_Button);
		// A known code finishes the scan screen, and the tenant screen is opened next.
		assertTrue(scan.isFinishing());

		AddStoreAtivity tenant = open(AddStoreAtivity.class);
		assertEquals("北方百货有限公司", text(tenant, R.id.ADname));
		click(tenant, R.id.ADapply);
		Intent request = started(AddressActivity.class);
		AddressActivity form = start(AddressActivity.class, request);
		click(form, R.id.StoreAddress_apply);
		assertTrue(form.isFinishing());
		JSONObject apply = backend.rows("agencyApplies").get(0);
		// The application row joins the seller, the tenant and a URL built from Base.OMS_DOMAIN
		// with the tenant id 1002.
		assertEquals("2001|1002|" + Base.OMS_DOMAIN + "/ct?tid=1002", apply.getString("SellerId") + "|"
				+ apply.getString("TenantId") + "|" + apply.getString("Url"));
		// The success toast appears only after the form's result is handed back to the tenant
		// screen.
		returnResult(tenant, request, form);
		assertEquals("申请代理信息已提交", lastToast());

		// the guide's pages: registering a shop with its stores, the application sent
		assertEquals("http://www.shop-portal.example", text(start(Lead_AddStore.class, new Intent()), R.id.lead_addstore_web));
		Lead_Submit sent = start(Lead_Submit.class, new Intent());
		assertEquals("引导", text(sent, R.id.titleName));
		click(sent, R.id.lead_submit_back);
		assertTrue(sent.isFinishing());

		// the trial: the stand-in's trial tenant becomes the identity
		click(guide, R.id.Lead_Main_TestSource);
		started(TabActivity.class);
		// The prefs hold tenant 1000, store 3000 and seller type "3".
		assertTrue(guide.isFinishing());
		assertEquals("1000|3000|3", SharedPrefsUtil.getValue(app, KeyCode.TenantId, "") + "|"
				+ SharedPrefsUtil.getValue(app, KeyCode.StoreId, "") + "|" + SharedPrefsUtil.getValue(app, KeyCode.SellerType, ""));
	}
}
