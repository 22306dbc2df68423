package scan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.Arrays;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

/** Plays the camera for the scanners: hands them a preview frame that shows a barcode. */
public class Frames {

	/**
	 * Delivers one 640x480 grey preview frame (the stand-in camera's preview size) showing the
	 * text as a Code 128 barcode to the scanner's preview callback, as the camera does.
	 */
	public static void showBarcode(ScanDimensionalCode scanner, String text) {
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
		scanner.previewCb.onPreviewFrame(frame, camera);
		camera.release();
	}

	/**
	 * Holds a picture before the scan screen's camera: its grey levels as a "Y800" frame through the
	 * decoding of ScanViewMainActivity's preview callback; the text of the code found, or null.
	 */
	public static String read(Bitmap picture) {
		int w = picture.getWidth(), h = picture.getHeight();
		int[] pixels = new int[w * h];
		picture.getPixels(pixels, 0, w, 0, 0, w, h);
		byte[] frame = new byte[w * h];
		for (int i = 0; i < frame.length; i++) {
			frame[i] = (byte) ((Color.red(pixels[i]) + Color.green(pixels[i]) + Color.blue(pixels[i])) / 3);
		}
		ImageScanner scanner = new ImageScanner();
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
		Image image = new Image(w, h, "Y800");
		image.setData(frame);
		if (scanner.scanImage(image) != 0) {
			for (Symbol sym : scanner.getResults()) {
				return sym.getData();
			}
		}
		return null;
	}
}
