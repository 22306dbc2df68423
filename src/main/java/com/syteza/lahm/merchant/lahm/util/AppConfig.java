/*
 * Holds the path segment, appended to the external storage root, under which downloaded images are
 * cached.
 */
package com.syteza.lahm.merchant.lahm.util;

public class AppConfig
{
	//图片缓存路径
	public static final String BITMAP_CACHE="/icon/";
}
