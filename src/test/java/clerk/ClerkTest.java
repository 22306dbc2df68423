/*
 * Takes one clerk through joining, approval and dismissal for one store. The store is chosen by
 * saving its id. The add screen keeps checking while the test inserts a pending clerk row, and the
 * info screen it opens approves the clerk. The main list then opens that clerk again, and a
 * confirmation dialog dismisses them. The name helper builds a row view straight from the list's
 * adapter, so names are read without depending on the list's layout.
 */
package clerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.model.mClientLocalData;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppTest;

public class ClerkTest extends AppTest {

	/** The store's clerks; one joins through the store's QR code and is bound, then dismissed. */
	@Test
	public void addBindAndDismissClerk() throws Exception {
		login();
		// the store chosen as the older store picker (login.StoreListActivity) saves it
		SharedPrefsUtil.putValue(app, KeyCode.StoreId, "3002");
		Base.LocalUser = new mClientLocalData(app);

		// Row 0 holds the store's one seeded clerk.
		ClerkMainActivity main = start(ClerkMainActivity.class, null);
		assertEquals("李四", name(main, 0));

		main.findViewById(R.id.title_addbt).performClick();
		// The add screen is started with the intent the title button asked for.
		AddClerkActivity add = start(AddClerkActivity.class, shadowOf(app).getNextStartedActivity());
		// Another phone scans the code and applies (what OMS_API_CLERK_BIND_STORE_POST records).
		backend.rows("clerks").add(new JSONObject().put("ClerkId", "4100").put("SellerId", "2000").put("TenantId", "1001")
				.put("StoreId", "3002").put("IsManager", "0").put("State", "0").put("SellerName", "王小二")
				.put("MobileNo", "13800000000").put("IdCardNo", "440305199501011111")
				.put("TimeCreate", String.valueOf(System.currentTimeMillis())));
		// Three seconds of looper time let the add screen's repeated check see the pending row
		// (State 0); settle finishes the reply, after which the add screen starts the clerk's info
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		ClerkInfoActivity info = start(ClerkInfoActivity.class, shadowOf(app).getNextStartedActivity());
		assertEquals("王小二", ((TextView) info.findViewById(R.id.clerkname_textview)).getText().toString());
		assertEquals(View.VISIBLE, info.findViewById(R.id.agree_bt).getVisibility());
		// Agreeing binds the clerk and closes the info screen.
		info.findViewById(R.id.agree_bt).performClick();
		settle();
		assertTrue(info.isFinishing());
		add.finish();

		main = start(ClerkMainActivity.class, null);
		// After binding, the new clerk is listed at row 1, after the seeded clerk.
		assertEquals("王小二", name(main, 1));
		ListView list = (ListView) main.findViewById(R.id.clerkListView);
		// Position 1 opens the new clerk's info screen for a result, and the request is kept to
		// return that result later.
		list.performItemClick(null, 1, 1);
		IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		info = start(ClerkInfoActivity.class, req.intent);
		assertEquals(View.VISIBLE, info.findViewById(R.id.remove_clickbt).getVisibility());
		// Dismissing asks for confirmation, which the dialog's positive button gives.
		info.findViewById(R.id.remove_clickbt).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(info.isFinishing());
		// Handing the info screen's result back to the main screen makes it refresh: the list
		// drops to one row, and the clerk's State becomes 2.
		shadowOf(main).receiveResult(req.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		settle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2", backend.find("clerks", "ClerkId", "4100").getString("State"));
	}

	/**
	 * The row view is built by the adapter at the given position without laying out the list, and
	 * its name text is returned.
	 */
	private static String name(Activity main, int row) {
		ListView list = (ListView) main.findViewById(R.id.clerkListView);
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.clerkNameTextView)).getText()
				.toString();
	}
}
