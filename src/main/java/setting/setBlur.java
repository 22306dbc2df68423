package setting;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the blurred header backgrounds behind avatars.
 */
public class setBlur {

	/**
	 * Returns a blurred copy of the bitmap (the source is left untouched, so the caller may
	 * recycle it); each pass averages every pixel over a square of side 2 * radius + 1, and three
	 * passes come close to a gaussian blur. A radius below 1 gives an unblurred copy.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		// The copy is mutable ARGB_8888, so setPixels works on it and the source stays untouched.
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			// Each pass goes rows into tmp, then columns back into pix, so pix holds the result
			// after every pass.
			boxBlur(pix, tmp, w, h, radius, true);
			boxBlur(tmp, pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One box pass along the rows (horizontal) or the columns, with a running sum per channel;
	 * pixels past the edge repeat the edge pixel.
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		// With radius 2, each output averages 5 pixels along the line.
		int div = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			// A row begins at line * w and steps by 1; a column begins at line and steps by w.
			int start = horizontal ? line * w : line;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int c = in[start + clamp(i, len) * step];
				// The unsigned shift keeps alpha from sign-extending; each sum is at most 255 *
				// div, which fits an int.
				a += c >>> 24;
				r += (c >> 16) & 0xff;
				g += (c >> 8) & 0xff;
				b += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
				// After each write the window slides one pixel: the pixel at i - radius leaves and
				// the one at i + radius + 1 enters.
				int cOut = in[start + clamp(i - radius, len) * step];
				int cIn = in[start + clamp(i + radius + 1, len) * step];
				a += (cIn >>> 24) - (cOut >>> 24);
				r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
				g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
				b += (cIn & 0xff) - (cOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
