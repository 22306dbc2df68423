/*
 * Wraps the platform encoder so callers get one unbroken line of Base64 text.
 */
package com.syteza.lahm.merchant.lahm.util;

/**
 * Base64 编码 (上传图片用), 结果不换行
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
