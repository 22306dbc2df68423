package com.syteza.lahm.util;

import android.content.Context;

/**
 * 资源工具
 */
public class ResourcesUtils {

	/**
	 * dp 转为 px (四舍五入), 与 Base.dip2px 相同
	 */
	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
