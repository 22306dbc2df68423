/*
 * Callback a tab host implements to receive its child activities' onActivityResult results.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.content.Intent;

/**
 * 把Activity的onActivityResult方法扩展到TabActivity中，可以接收到TabActivity中子Activity传过来的值
 * 使用方法：在TabActivity里的OnCreate()里定义 OnTabActivityResultLis.onTabActivityResultListener =
 * this;然后实现该接口，重写onTabActivityResult()方法 在该方法内，通过requestCode判断是哪一个返回的结果
 */
public interface OnTabActivityResultLis {
	/**
	 * Implementers tell results apart by requestCode.
	 */
	public abstract void onTabActivityResult(int requestCode, int resultCode,
			Intent data);
}
