package trade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture in the calling (background) thread.
 */
public class ImageLoader {

	/**
	 * Fetches the image at the url and decodes it; null when the url is empty, the server does
	 * not answer 200 or the data is not an image.
	 */
	public static Bitmap downloadImage(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// These timeouts are in ms (10 s connect, 20 s read); without them a dead server could
			// block the thread indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoInput(true);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream and connection are closed on every path, including the early non-200
			// return.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
