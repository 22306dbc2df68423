/*
 * Reads and writes typed values in the private "setting" preferences file through one shared
 * accessor, and keeps the first-contact flag in its own "first_contact" file. Because clear()
 * empties only the "setting" file, that flag outlives logout. Every write ends in commit(), which
 * writes synchronously, so the value is stored by the time the method returns.
 */
package com.syteza.lahm.merchant.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具 (登录信息、店铺、支付配置等, 键见 KeyCode).
 * "是否已打开过引导页" 单独存放, clear() 退出登录时不清除它.
 */
public class SharedPrefsUtil {
	/** 登录及店铺数据 */
	private static final String SETTING = "setting";
	/** 首次打开标记, 不随 clear() 清除 */
	private static final String FIRST_CONTACT = "first_contact";
	/**
	 * The only key inside the first_contact file; the put and get methods for the flag must both
	 * use it.
	 */
	private static final String KEY_FIRST_CONTACT = "FirstContact";

	/**
	 * The int, boolean and String overloads all go through this one file, so a key should be read
	 * back with the same type it was written with.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static void putValue(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static void putValue(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static int getValue(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static String getValue(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	/**
	 * 清除登录及店铺数据 (退出登录)
	 */
	public static void clear(Context context) {
		// Removes every key of the setting file and nothing else, so the first_contact flag stays
		// set.
		getSp(context).edit().clear().commit();
	}

	/**
	 * 标记是否已打开过引导页, 如 "true"
	 */
	public static void putFirstContactValue(Context context, String value) {
		context.getSharedPreferences(FIRST_CONTACT, Context.MODE_PRIVATE).edit()
				.putString(KEY_FIRST_CONTACT, value).commit();
	}

	/**
	 * 取首次打开标记, 未存时返回 defValue
	 */
	public static String getFirstContactValue(Context context, String defValue) {
		return context.getSharedPreferences(FIRST_CONTACT, Context.MODE_PRIVATE)
				.getString(KEY_FIRST_CONTACT, defValue);
	}
}
