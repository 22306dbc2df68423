/*
 * Reports whether the device has a connected active network.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络是否可用
 */
public class JudgeNetwork {

	/**
	 * 有可用的网络连接时返回 true
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context, or a missing connectivity service, counts as offline instead of
		// throwing.
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null info, which also reads as offline; a network that is still
		// connecting returns false.
		return info != null && info.isConnected();
	}
}
