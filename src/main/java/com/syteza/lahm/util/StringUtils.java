/*
 * Validates mobile numbers by pattern and tests or strips whitespace in strings.
 */
package com.syteza.lahm.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 11位手机号: 1 开头, 第二位 3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern BLANK = Pattern.compile("\\s");

	/**
	 * 是否为手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/**
	 * null、空串或只有空白时为 true
	 */
	public static boolean isVoid(String str) {
		// trim drops leading and trailing characters up to U+0020, so a string of only spaces or
		// tabs counts as void.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null 或其 toString() 为空白时为 true
	 */
	public static boolean isVoid(Object obj) {
		// Any object whose toString is blank, such as an empty StringBuilder, counts as void.
		return obj == null || isVoid(obj.toString());
	}

	/**
	 * 去掉所有空格、制表符和换行
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return BLANK.matcher(str).replaceAll("");
	}
}
