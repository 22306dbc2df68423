/*
 * Edits the seller's profile one field at a time, then logs out. Each text field goes through the
 * one-line editor, which is started for a result that is then handed back to the profile screen.
 * The region is set by dragging the province column of the picker in a popup. The avatar is a PNG
 * registered under a gallery address with the content resolver. After all edits the backend's
 * seller row and the saved preferences are checked. Logging out clears the saved user name and
 * opens the login screen. drag and touch build a slow finger gesture from synthetic motion events.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import areaPicker.ScrollerNumberPicker;
import standin.AppTest;

public class ProfileTest extends AppTest {

	/** The profile shows the seller; each change shows on reload; logging out. */
	@Test
	public void editProfileAndLogOut() throws Exception {
		login();
		MyMessageActivity me = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		settle();
		assertEquals("张三", text(me, R.id.tv_msg_name));
		assertEquals("海岸城二路8号", text(me, R.id.tv_msg_details));
		assertEquals(PHONE, text(me, R.id.tv_msg_phone));

		// name, street address and ID number, each in the one-field editor
		int[] rows = {R.id.rl_msg_name, R.id.rl_msg_detail_ac, R.id.rl_msg_code};
		String[] values = {"张三丰", "海岸城三路9号", "440301199001019999"};
		int[] shown = {R.id.tv_msg_name, R.id.tv_msg_details, R.id.tv_msg_code};
		// Each pass clicks a row, builds the editor from the requested intent, types the value and
		// saves. It then hands back only the result code and expects the new value on the profile
		// screen.
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			IntentForResult req = shadowOf(me).getNextStartedActivityForResult();
			MyMsgUpDateActivity edit = Robolectric.buildActivity(MyMsgUpDateActivity.class, req.intent).setup().get();
			((EditText) edit.findViewById(R.id.et_msg_up)).setText(values[i]);
			edit.findViewById(R.id.bt_msg_up).performClick();
			settle();
			assertTrue(edit.isFinishing());
			shadowOf(me).receiveResult(req.intent, shadowOf(edit).getResultCode(), null);
			settle();
			assertEquals(values[i], text(me, shown[i]));
		}

		// region: the picker starts on the saved province (广东); its column moved one place up
		me.findViewById(R.id.rl_SelectArea).performClick();
		View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		// With items = -1 the finger moves down by one item height, so the column shows the item
		// above it, the province just before the saved one.
		drag((ScrollerNumberPicker) pop.findViewById(R.id.province), -1);
		pop.findViewById(R.id.citypicker_Button).performClick();
		settle();
		assertEquals("浙江", text(me, R.id.data_provinces));
		assertEquals("拱墅区", text(me, R.id.data_countrys));

		// avatar from the gallery, sent inline and kept as the new avatar address
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A solid 800 × 600 image, compressed to PNG, is served for the picked address, so the
		// profile screen has real image bytes to read.
		Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		me.findViewById(R.id.rl_msg_tx).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.icon_SelectAlbum).performClick();
		IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
		// 5002 is the request code the profile screen uses for the gallery pick.
		assertEquals(5002, pick.requestCode);
		shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		settle();

		JSONObject seller = backend.find("sellers", "SellerId", "2001");
		assertEquals("张三丰", seller.getString("SellerName"));
		assertEquals("海岸城三路9号", seller.getString("Address"));
		assertEquals("440301199001019999", seller.getString("IdCardNo"));
		assertEquals("浙江", seller.getString("ProvinceName"));
		// The county code is saved along with the region names.
		assertEquals("330105", seller.getString("CountyCode"));
		String avatar = seller.getString("AvatarUrl");
		// The new avatar address contains the seller's id after its img/avatar prefix.
		assertTrue(avatar, avatar.contains("img/avatar2001-"));
		assertEquals(avatar, SharedPrefsUtil.getValue(app, KeyCode.AvatarUrl, ""));

		// log out
		me.findViewById(R.id.tv_msg_mm_exit).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.PopSetExit).performClick();
		assertTrue(me.isFinishing());
		assertEquals("", SharedPrefsUtil.getValue(app, KeyCode.UserName, ""));
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** A finger drags the picker's column up by this many items, slowly, and lets go. */
	static void drag(ScrollerNumberPicker p, int items) {
		// One item's height is taken as 32 scaled pixels. For example, with scaledDensity 1.5 the
		// step is 48, so items = -1 ends the finger at y = 248.
		float step = 32 * p.getResources().getDisplayMetrics().scaledDensity;
		long t = SystemClock.uptimeMillis();
		float y = 200;
		touch(p, t, t, MotionEvent.ACTION_DOWN, y);
		// Ten moves 50 ms apart each cover a tenth of the distance. A last move at the same place
		// at 1000 ms and the release at 1500 ms leave the finger still before it lifts.
		for (int i = 1; i <= 10; i++) {
			touch(p, t, t + 50 * i, MotionEvent.ACTION_MOVE, y - step * items * i / 10);
		}
		touch(p, t, t + 1000, MotionEvent.ACTION_MOVE, y - step * items);
		touch(p, t, t + 1500, MotionEvent.ACTION_UP, y - step * items);
		// Running the pending work lets the picker finish reacting to the release.
		idle();
	}

	private static void touch(View v, long down, long at, int action, float y) {
		// Every event is at x = 10 with no meta state, and is recycled once it has been
		// dispatched.
		MotionEvent e = MotionEvent.obtain(down, at, action, 10, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
