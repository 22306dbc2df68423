/*
 * Image downloader for Universal Image Loader. Both constructors and the connection override pass
 * straight to BaseImageDownloader, so downloads behave exactly like the base class.
 */
package com.syteza.lahm.util.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class LuckyStoreDownloader extends BaseImageDownloader{
	private final static String TAG = "YueXiaDownloader";
	public LuckyStoreDownloader(Context context) {
		super(context);
	}

	/**
	 * Timeouts are handed to the base class unchanged; the one-argument constructor leaves the
	 * base defaults in place.
	 */
	public LuckyStoreDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	/**
	 * Only delegates; this is the single hook where request setup for image URLs could be changed.
	 */
	@Override
	protected HttpURLConnection createConnection(String url) throws IOException {
		return super.createConnection(url);
	}
}
