/*
 * Builds a dialog that shows nothing but a spinning progress bar.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框: 只显示一个转圈的进度条
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
	}
}
