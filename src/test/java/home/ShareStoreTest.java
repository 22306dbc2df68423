/*
 * Shares the store from the home screen's title button. The dialog it opens holds a grid. Its
 * first five items share to the targets in order and are checked through the share library's
 * record of the last share; item 5 copies the store link. Another control switches the dialog to a
 * QR image that can be saved. Saving is tried twice: first a plain file in the album folder's
 * place makes it fail, then, with that file removed, the image goes to the gallery through the
 * insertImage shadow in the class config. The saved picture is then decoded and read back as a QR
 * code.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import scan.Frames;
import standin.AppTest;

@Config(shadows = GalleryInsert.class)
public class ShareStoreTest extends AppTest {

	/** From the home screen's title button: copy the link, save the QR image, share to each target. */
	@Test
	public void shareTheStore() throws Exception {
		JSONObject store = login();
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
		settle();
		// The share control is the title's right-hand text view.
		View share = ((TitleView) home.findViewById(R.id.tiv_home)).mRightButtonTV;
		assertEquals("分享", ((TextView) share).getText().toString());

		SHARE_MEDIA[] targets = {SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
		for (int i = 0; i < targets.length; i++) {
			// Each pass opens the dialog again, because a share closes it.
			Dialog dialog = open(share);
			GridView grid = (GridView) dialog.findViewById(R.id.myGridView);
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			UMSocialService.Share s = UMSocialService.getLastShare();
			assertEquals(targets[i], s.platform);
			assertEquals(200, s.status);
			assertEquals("来逛逛我的店铺~", s.title);
			assertEquals("示例小店\n示例小店", s.content);
			// The first target takes the store link as its app web site; the other targets take it
			// as their target URL.
			assertEquals(store.getString("UrlStore"), i == 0 ? s.appWebSite : s.targetUrl);
			assertEquals(store.getString("StoreLogo"), s.image.getUrl());
			assertFalse(dialog.isShowing());
			assertEquals("分享成功", lastToast());
		}

		Dialog dialog = open(share);
		GridView grid = (GridView) dialog.findViewById(R.id.myGridView);
		// Item 5, after the five share targets, copies the store link to the clipboard.
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(store.getString("UrlStore"), clip.getText().toString());
		assertEquals("复制成功", lastToast());

		dialog.findViewById(R.id.lin_home_share_erweima).performClick();
		assertEquals(View.GONE, grid.getVisibility());
		ImageView qr = (ImageView) dialog.findViewById(R.id.iv_dimensions);
		// The check holds once the QR drawable is in place at 200 pixels wide.
		waitFor(() -> qr.getDrawable() != null && qr.getDrawable().getIntrinsicWidth() == 200);
		ByteArrayOutputStream gallery = new ByteArrayOutputStream();
		// An output stream is registered for the first gallery row's address, so the bytes written
		// for the inserted image are captured.
		shadowOf(app.getContentResolver()).registerOutputStream(
				ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
		File album = new File(Environment.getExternalStorageDirectory(), "Boohee");
		assertTrue(album.createNewFile()); // a file where the folder goes: nothing can be written
		dialog.findViewById(R.id.save_dimensions).performClick();
		assertEquals("保存失败", lastToast());
		assertTrue(album.delete());
		// The second save finds the folder free and succeeds.
		dialog.findViewById(R.id.save_dimensions).performClick();
		assertEquals("保存成功", lastToast());
		// The save makes one insert into the external images table under a .jpg name, and deletes
		// nothing.
		ShadowContentResolver.InsertStatement saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
		assertTrue(saved.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
		assertTrue(shadowOf(app.getContentResolver()).getDeleteStatements().isEmpty());
		Bitmap picture = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size());
		// The saved picture is as wide as the QR view on screen, and decoding it gives back the
		// store's link.
		assertEquals("the QR view as drawn", qr.getWidth(), picture.getWidth());
		assertEquals("the saved QR holds the store's link", store.getString("UrlStore"), Frames.read(picture));
		// Nothing is left in the album folder afterwards.
		assertEquals("only the gallery keeps it", 0, new File(Environment.getExternalStorageDirectory(), "Boohee").list().length);
	}

	private Dialog open(View share) {
		share.performClick();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}
}
