/*
 * Shows short on-screen messages, either through an inflated custom layout centered on screen or
 * through the platform's stock toast. The two custom-layout methods share one static Toast, and
 * each cancels the previous one before building a new one, so only the latest custom message stays
 * up. The stock-toast methods never store their Toast, so cancelToast cannot dismiss them.
 */
package com.syteza.lahm.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;

/**
 * Toast工具类
 * 
 */
public class ToastUtils {
	
	/**
	 * Most recent custom-layout toast; null until the first custom toast is shown, then replaced
	 * on each call.
	 */
	private static Toast mToast;

	/**
	 * 显示toast消息
	 * @param conetxt
	 * @param text
	 * @param isLong true 长提示 false为短提示
	 */
	public static void showToast(Context conetxt, String text, boolean isLong) {
		// Text judged void by StringUtils.isVoid shows nothing and leaves any current toast on
		// screen.
		if(!StringUtils.isVoid(text)){
			cancelToast();
			View view = LayoutInflater.from(conetxt).inflate(R.layout.toast, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_message);
			textView.setText(text);
			mToast = new Toast(conetxt);
			mToast.setView(view);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			if (isLong)
				mToast.setDuration(Toast.LENGTH_LONG);
			else {
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
	}
	
	/**
	 * Same custom layout, but the status icon is made visible and the duration is always short.
	 */
	public static void showToast(Context conetxt, Object text, ToastStatus status) {
		if(!StringUtils.isVoid(text)){
			cancelToast();
			View view = LayoutInflater.from(conetxt).inflate(R.layout.toast, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_message);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast);
			imageView.setVisibility(View.VISIBLE);
			switch (status) {
			case OK:
				imageView.setBackgroundResource(R.drawable.toast_ok);
				break;
			case ERROR:
				imageView.setBackgroundResource(R.drawable.toast_error);
				break;
			}
			// Any object is accepted and shown through its toString(), so numbers or other values
			// display as their string form.
			textView.setText(text.toString());
			mToast = new Toast(conetxt);
			mToast.setView(view);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}
	
	public enum ToastStatus {
		OK, ERROR
	};
	/**
	 * 
	 * @Description 显示app默认toast提示信息
	 */
	public static void showDefaultMsg(Context conetxt, int text) {
		showDefaultShort(conetxt,text);
	}

	public static void showDefaultMsg(Context context, String text, boolean isLong) {
		Toast.makeText(context, text, isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
	}

	public static void showDefaultShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 自定义位置的toast
	 * @param context
	 * @param content
	 * @param isTimeLong 是否长时间显示
	 */
	public static void showDefaultCenterMsg(Context context, String content, boolean isTimeLong) {
		// Built on the application context rather than the caller's context, and re-centered
		// instead of the stock position.
		Toast toast = Toast.makeText(context.getApplicationContext(), content, isTimeLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 立即取消Toast显示
	 */
	public static void cancelToast() {
		// Only the custom toast held in mToast is cancelled; toasts created with makeText here are
		// not tracked.
		if (mToast != null) {
			mToast.cancel();
		}
	}

}
