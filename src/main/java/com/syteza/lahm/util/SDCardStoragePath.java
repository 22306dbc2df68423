/*
 * Fixed paths for app folders on external storage, all under one Cashier folder.
 */
package com.syteza.lahm.util;

import android.os.Environment;

public class SDCardStoragePath {
	/**
	 * Read once when the class loads, so later storage changes are not reflected in these paths.
	 */
	private static final String DEFAULT_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String DEFAULT_FOLDER_PATH = DEFAULT_ROOT + "/Cashier";
	public static final String DEFAULT_IMAGE_CACHE_PATH = DEFAULT_FOLDER_PATH + "/ImgCache";
	public static final String DEFAULT_IMAGE_PATH =  DEFAULT_FOLDER_PATH + "/Image";
	public static final String DEFAULT_HEAD_PATH =  DEFAULT_FOLDER_PATH + "/head";
	public static final String DEFAULT_AUDIO_PATH =  DEFAULT_FOLDER_PATH + "/Audio";
	public static final String DEFAULT_CAMERA_PATH =  DEFAULT_FOLDER_PATH + "/Camera";
}
