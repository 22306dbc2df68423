/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: UMImage, a shared image given by its URL or as a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

	private final String mUrl;
	private final Bitmap mBitmap;

	public UMImage(Context context, String url) {
		mUrl = url;
		mBitmap = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		mUrl = null;
		mBitmap = bitmap;
	}

	public String getUrl() {
		return mUrl;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
