/*
 * Tests the scan screens by writing camera preview frames directly into their preview callbacks.
 * Each kind of QR code must open its own screen with its id in the intent. Unknown codes and
 * another tenant's goods give toasts and open nothing, and a 1D barcode is only toasted. Every
 * scan, recognised or not, must release the camera. A scanned product can be added to the cart or
 * sent to checkout, unless it is sold out. Both scanners must still read after a pause and resume.
 * scan builds a QR frame in NV21 layout, feeds it, settles, and returns whatever screen was
 * started.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.entity.StoreQrcode;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mSubmit;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import product.ProductViewMainActivity;
import shoppingcart.ShoppingCartMainActivity;
import standin.AppTest;
import stores.AddStoreAtivity;
import stores.JoinStoreActivity;
import trade.TradeDetailActivity;
import trade.TradeSubmitActivity;

/**
 * Needed for the cast of the "Child" extra to ArrayList<mSubmit>.
 */
@SuppressWarnings("unchecked")
public class ScanTest extends AppTest {

	@Test
	public void eachKindOfQrCodeOpensItsScreen() throws Exception {
		login();
		// The goods' short URL is read from the backend's goods row, so the test does not depend
		// on how those URLs are built.
		String goods = backend.find("goods", "GoodsId", "6001").getString("ShortUrl");
		Intent i = scan(goods);
		assertEquals(ProductViewMainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("6001", ((StoreQrcode) i.getSerializableExtra("qrcode")).getGoodsId());

		i = scan(Base.OMS_DOMAIN + "/t?tradeid=7002");
		assertEquals(TradeDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("7002", i.getAction());
		// The trade's state travels as the "TradeState" extra and the trade id as the intent's
		// action.
		assertEquals("1", i.getStringExtra("TradeState"));

		String store = Base.OMS_DOMAIN + "/s?sid=3002";
		i = scan(store);
		assertEquals(JoinStoreActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(store, i.getStringExtra("bd"));

		i = scan(Base.OMS_DOMAIN + "/ct?tid=1002");
		assertEquals(AddStoreAtivity.class.getName(), i.getComponent().getClassName());
		assertEquals(Base.OMS_DOMAIN + "/ct?tid=1002", i.getStringExtra("QT"));

		// a stock-up order's code opens nothing
		assertNull(scan(Base.OMS_DOMAIN + "/b?id=1"));

		// A URL outside Base.OMS_DOMAIN opens nothing and is reported as unrecognised.
		assertNull(scan("https://example.org/x"));
		assertEquals("无法识别的二维码", lastToast());
		// goods of another tenant
		assertNull(scan(backend.find("goods", "GoodsId", "6101").getString("ShortUrl")));
		// Goods 6101 belong to another tenant, so the code is rejected with its own message.
		assertEquals("非法二维码", lastToast());

		// a barcode is only shown, and the camera is let go as after a QR code
		ScanViewMainActivity a = Robolectric.buildActivity(ScanViewMainActivity.class).setup().get();
		// This is a Code 128 barcode rather than a QR code; its text is only toasted.
		Frames.showBarcode(a.previewCb, "6901234567892");
		assertEquals("6901234567892", lastToast());
		// A null mCamera field shows the screen let its camera go after the barcode.
		assertNull(ReflectionHelpers.getField(a, "mCamera"));
	}

	@Test
	public void scannedProductToCartOrCheckout() throws Exception {
		login();
		ProductViewMainActivity p = Robolectric.buildActivity(ProductViewMainActivity.class,
				scan(backend.find("goods", "GoodsId", "6001").getString("ShortUrl"))).setup().get();
		assertEquals("有机绿茶礼盒", text(p, R.id.ProductName));
		assertEquals("59.00", text(p, R.id.ProductPrice));
		assertEquals("120", text(p, R.id.ProductHouse_));
		// One tap of ProductBtnA must raise the amount from its starting value to 2.
		p.findViewById(R.id.ProductBtnA).performClick();
		assertEquals("2", text(p, R.id.ProductNum_));

		p.findViewById(R.id.ProductShopCart).performClick();
		assertEquals("更新购物车完成", lastToast());
		ShoppingCartMainActivity c = Robolectric.buildActivity(ShoppingCartMainActivity.class).setup().get();
		ListView lines = (ListView) c.findViewById(R.id.ShopListview);
		// idle lets pending main-looper work run before the rows are counted.
		idle();
		assertEquals(1, lines.getChildCount());
		assertEquals("有机绿茶礼盒", ((TextView) lines.getChildAt(0).findViewById(R.id.itemShopCart_title)).getText().toString());
		assertEquals("共2件, ", text(c, R.id.Shop_Num));

		p.findViewById(R.id.ProductBuys).performClick();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(TradeSubmitActivity.class.getName(), i.getComponent().getClassName());
		// The checkout intent's "Child" extra is a list of groups; this reads the first line of
		// the first group.
		mDataBase line = ((ArrayList<mSubmit>) i.getSerializableExtra("Child")).get(0).getArrayList().get(0);
		assertEquals("6001", line.getPID());
		assertEquals("2", line.getTotal());
		assertEquals("59.00", line.getPrice());

		// sold out: neither to the cart nor to checkout
		p = Robolectric.buildActivity(ProductViewMainActivity.class,
				scan(backend.find("goods", "GoodsId", "6004").getString("ShortUrl"))).setup().get();
		// Goods 6004 is sold out, so the cart button only shows the stock message.
		p.findViewById(R.id.ProductShopCart).performClick();
		assertEquals("库存不足无法下单!", lastToast());
		p.findViewById(R.id.ProductBuys).performClick();
		// A null here means checkout was not started.
		assertNull(shadowOf(app).getNextStartedActivity());
		// The cart table still holds only the one line added earlier in this test.
		assertEquals(1, new DBhelper(app).serachDB(DBhelper.KEY_TABNAME2).size());
	}

	/** A dialog over the scanners pauses them without stopping them; they scan again when it goes. */
	@Test
	public void scannersScanAgainAfterAPause() throws Exception {
		// pause() then resume() is what a dialog over the screen does. After it, the camera must
		// be open again and previewing.
		ScanViewMainActivity a = Robolectric.buildActivity(ScanViewMainActivity.class).setup().pause().resume().get();
		assertTrue(ReflectionHelpers.getField(a, "mCamera") != null && (Boolean) ReflectionHelpers.getField(a, "previewing"));
		ScanDimensionalCode d = Robolectric.buildActivity(ScanDimensionalCode.class).setup().pause().resume().get();
		Frames.showBarcode(d, "SF9988776655");
		// The scanner reports what it read in the "code" extra of its result.
		assertEquals("SF9988776655", shadowOf(d).getResultIntent().getStringExtra("code"));
	}

	/**
	 * Opens the scanner, hands its preview callback a camera frame (NV21, luminance first) that
	 * shows a QR code of the text, and returns the screen that it starts, or null.
	 */
	Intent scan(String text) throws Exception {
		// This is cleared so that the intent returned at the end can only have been started by
		// this scan.
		shadowOf(app).clearNextStartedActivities();
		ScanViewMainActivity a = Robolectric.buildActivity(ScanViewMainActivity.class).setup().get();
		Camera camera = ReflectionHelpers.getField(a, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is three quarters of the shorter edge; for a 640x480 preview, side = 480 * 3 /
		// 4 = 360.
		int w = size.width, h = size.height, side = Math.min(w, h) * 3 / 4;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 is w*h luminance bytes followed by w*h/2 chroma bytes, e.g. 640 * 480 * 3 / 2 =
		// 460800. Only the luminance part is drawn into.
		byte[] frame = new byte[w * h * 3 / 2];
		// A mid-grey background of 0xC8, with dark modules at 0x10 and light ones at 0xF0, keeps
		// the code in contrast with its surroundings.
		java.util.Arrays.fill(frame, (byte) 0xC8);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				// The code is centred in the frame: for 640x480 with side 360, rows start at (480
				// - 360) / 2 = 60 and columns at (640 - 360) / 2 = 140.
				frame[(y + (h - side) / 2) * w + x + (w - side) / 2] = qr.get(x, y) ? (byte) 0x10 : (byte) 0xF0;
			}
		}
		a.previewCb.onPreviewFrame(frame, camera);
		settle();
		// The camera must be released whether or not a screen was opened.
		assertTrue(ReflectionHelpers.getField(a, "mCamera") == null);
		return shadowOf(app).getNextStartedActivity();
	}
}
