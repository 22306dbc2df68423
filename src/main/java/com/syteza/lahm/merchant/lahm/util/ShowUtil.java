/*
 * Shows text in a centred toast built from the custom R.layout.toast: the toast from makeText gets
 * the inflated layout as its view, and the text is set on its ToastMessage TextView. The two
 * static overloads differ only in whether the duration is passed in or taken from the static time
 * field.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;

/**
 * 描述：自定义Toast
 */

public class ShowUtil {
	Context context;
	static int time = 1000;

	public ShowUtil(Context context) {
		this.context = context;
	}

	/**
	 * 自定义toast显示样式
	 * @param context
	 * @param text
	 */
	public static void toast(Context context, String text,int time) {
		// makeText's text is null because setView replaces its default view; the caller's text
		// goes into the inflated layout instead.
		Toast toast = Toast.makeText( context , null, time);
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		toast.setView(view);
		TextView tv = (TextView) view.findViewById(R.id.ToastMessage);
		tv.setText(text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * 自定义toast显示样式
	 * @param context
	 * @param text
	 */
	public static void toast(Context context, String text) {
		Toast toast = Toast.makeText( context , null, time);
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		toast.setView(view);
		TextView tv = (TextView) view.findViewById(R.id.ToastMessage);
		tv.setText(text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
