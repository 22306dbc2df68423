/*
 * Hashes text as UTF-8 with MD5 into 32 lowercase hex characters.
 */
package com.syteza.lahm.merchant.lib;

import java.security.MessageDigest;

/**
 * 请求签名：字符串的 MD5，小写十六进制
 */
public class MD5 {

	public static String enCode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes to two hex digits, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null text, gives an empty string instead of an exception.
			return "";
		}
	}
}
