/*
 * Builds preset display options for Universal Image Loader. Every preset hands a
 * BitmapFactory.Options with inSampleSize 40 to the loader as decoding options, caches in memory
 * and on disk, and uses RGB_565. The presets differ only in the placeholder drawable shown while
 * loading, for an empty URI and on failure, and in whether a rounded-corner displayer is attached.
 */
package com.syteza.lahm.util.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.util.ResourcesUtils;

public class ImageLoaderHelper {
	public static DisplayImageOptions buildDisplayImageOptionsDefualt() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 40 is the subsampling factor requested for decoding; the same value is used by every
		// preset here.
		options.inSampleSize = 40;
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.empty_houses)
				.showImageForEmptyUri(R.drawable.empty_houses)
				.showImageOnFail(R.drawable.empty_houses).decodingOptions(options)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	/**
	 * Same as the no-argument preset, but the caller's drawable serves as the loading, empty-URI
	 * and failure image.
	 */
	public static DisplayImageOptions buildDisplayImageOptionsDefualt(int draw) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 40;
		return new DisplayImageOptions.Builder()
				.showStubImage(draw)
				.showImageForEmptyUri(draw)
				.showImageOnFail(draw).decodingOptions(options)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * Adds corner rounding: roundPx goes through ResourcesUtils.dip2px with the context before
	 * becoming the displayer's radius.
	 */
	public static DisplayImageOptions buildDisplayImageOptionsDefualt(Context context, int draw,int roundPx) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 40;
		return new DisplayImageOptions.Builder()
				.showStubImage(draw)
				.showImageForEmptyUri(draw)
				.showImageOnFail(draw).decodingOptions(options)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(ResourcesUtils.dip2px(context,roundPx)))
				.build();
	}
	
	/**
	 * Rounded corners as above, but no placeholder drawables are set for loading, empty URI or
	 * failure.
	 */
	public static DisplayImageOptions buildDisplayImageOptions(Context context,int roundPx) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 40;
		return new DisplayImageOptions.Builder()
				.decodingOptions(options)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(ResourcesUtils.dip2px(context,roundPx)))
				.build();
	}

	/**
	 * Bare preset with only decoding, caching and pixel format; no placeholders and no rounding.
	 */
	public static DisplayImageOptions buildDisplayImageOptionsPager() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 40;
		return new DisplayImageOptions.Builder().decodingOptions(options)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	
}
