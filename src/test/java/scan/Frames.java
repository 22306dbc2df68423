package scan;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.Arrays;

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
}
