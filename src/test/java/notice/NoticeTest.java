/*
 * Builds the main screen, switches to its notices tab and takes one notice list through listing,
 * opening a linked notice and deleting a checked one. Each step works on the same list and relies
 * on the state the previous step left.
 */
package notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mNoticedata;

import home.RealTabHost;
import home.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import standin.AppTest;
import stores.StoreWebActivity;

@Config(shadows = {RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Manager.class})
public class NoticeTest extends AppTest {

	/** The notices tab lists the tenant's notices, opens a link, and deletes the checked one. */
	@Test
	public void listOpenAndDelete() throws Exception {
		login();
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		TabHost host = (TabHost) tab.findViewById(R.id.tabhost);
		// Index 2 is the tab whose view holds lv_notice, and its list is expected to hold three
		// rows for the logged-in account.
		host.setCurrentTab(2);
		settle();
		View screen = host.getCurrentView();
		ListView list = (ListView) screen.findViewById(R.id.lv_notice);
		assertEquals(3, list.getAdapter().getCount());
		View link = list.getAdapter().getView(1, null, list);
		assertEquals("五一营销活动指南", ((TextView) link.findViewById(R.id.tv_notice_title)).getText().toString());
		link.findViewById(R.id.lin_notice_anim_flag).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(StoreWebActivity.class.getName(), web.getComponent().getClassName());
		// The web screen gets the page URL in the intent's action rather than in its data.
		assertEquals(backend.url() + "page/guide", web.getAction());

		TextView edit = (TextView) screen.findViewById(R.id.tv_title_right_button);
		edit.performClick();
		// Delete mode hides the main screen's bottom tabs, and they come back once the delete has
		// finished.
		assertEquals(View.GONE, tab.findViewById(R.id.tabs_Bottom).getVisibility());
		// Row 0, the notice with id 5001, is checked, so after the delete the linked notice moves
		// up to position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		screen.findViewById(R.id.btn_notice_delete).performClick();
		settle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("五一营销活动指南", ((mNoticedata) list.getAdapter().getItem(0)).getTitle());
		assertNull(backend.find("notices", "InformId", "5001"));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.tabs_Bottom).getVisibility());

		// Back leaves the delete mode before it offers to leave the app.
		edit.performClick();
		// In delete mode, back only leaves that mode: it clears the static isDeleteMode and puts
		// back the edit label.
		tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(NoticeMainActivity.isDeleteMode);
		assertEquals("编辑", edit.getText().toString());
	}
}
