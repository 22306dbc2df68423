package scan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.Arrays;

import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Plays the camera for the scanners: hands them a preview frame that shows a barcode. */
public class Frames {

	/**
	 * Delivers one 640x480 grey preview frame (the stand-in camera's preview size) showing the
	 * text as a Code 128 barcode to the scanner's preview callback, as the camera does.
	 */
	public static void showBarcode(ScanDimensionalCode scanner, String text) {
		showBarcode(scanner.previewCb, text);
	}

	static void showBarcode(Camera.PreviewCallback scanner, String text) {
		Camera camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height];
		Arrays.fill(frame, (byte) 0xff);
		BitMatrix bars = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 0, 0);
		int scale = (size.width - 80) / bars.getWidth();
		int left = (size.width - bars.getWidth() * scale) / 2;
		for (int y = size.height / 4; y < size.height * 3 / 4; y++) {
			for (int x = 0; x < bars.getWidth() * scale; x++) {
				if (bars.get(x / scale, 0)) {
					frame[y * size.width + left + x] = 0;
				}
			}
		}
		scanner.onPreviewFrame(frame, camera);
		camera.release();
	}

	/**
	 * Holds the picture (its grey levels, centred on white) before the scan screen's camera for one
	 * preview frame; the text that the screen's scanner read from it, or null.
	 */
	public static String read(Bitmap picture) {
		ScanViewMainActivity a = Robolectric.buildActivity(ScanViewMainActivity.class).setup().get();
		Camera camera = ReflectionHelpers.getField(a, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		int left = (size.width - picture.getWidth()) / 2, top = (size.height - picture.getHeight()) / 2;
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		for (int y = 0; y < picture.getHeight(); y++) {
			for (int x = 0; x < picture.getWidth(); x++) {
				int c = picture.getPixel(x, y);
				frame[(top + y) * size.width + left + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
			}
		}
		a.previewCb.onPreviewFrame(frame, camera);
		for (Symbol sym : ((ImageScanner) ReflectionHelpers.getField(a, "scanner")).getResults()) {
			return sym.getData();
		}
		return null;
	}
}
