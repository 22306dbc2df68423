/*
 * Dialog that wraps a caller-built layout view and sizes and places its window. Each constructor
 * overload, chosen by the types of its trailing arguments, fixes a theme style, whether a tap
 * outside cancels, the window gravity and the layout width. The width is always taken from the
 * display width, either three quarters or all of it. Layout params come from the view, or are
 * created when the view has none, with a height default that differs per overload.
 */
package com.syteza.lahm.widget.mlistview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syteza.lahm.merchant.R;

public class MiddleDialog extends Dialog {
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * Centered, three-quarter width, with the DialogBottom window animation; touchDiss decides
	 * whether a tap outside cancels.
	 */
	public MiddleDialog(Context context, View layout, boolean touchDiss) {
		super(context, R.style.zidingyidialog);
		setContentView(layout);
		setCanceledOnTouchOutside(touchDiss);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.DialogBottom);
		// A view inflated without a parent has no params, so fresh ones are made here instead of
		// failing on null.
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Example: a 1080-px-wide display gives 1080 * 3 / 4 = 810 px; integer division drops any
		// fraction.
		layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Uses the windowdialog style; gravity is fixed at center whatever the string holds, and
	 * outside taps never cancel.
	 */
	public MiddleDialog(Context context, View layout, String gravityTop) {
		super(context, R.style.windowdialog);
		this.context = context;
		setContentView(layout);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Default form: zidingyidialog style, centered, three-quarter width, outside taps ignored,
	 * full height if the view has no params.
	 */
	public MiddleDialog(Context context, View layout) {
		super(context, R.style.zidingyidialog);
		this.context = context;
		setContentView(layout);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * isOpen picks the width; outside taps never cancel here, whatever touchDiss holds.
	 */
	public MiddleDialog(Context context, View layout, boolean touchDiss,boolean isOpen) {
		super(context, R.style.zidingyidialog);
		this.context = context;
		setContentView(layout);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Example: on a 1080-px display, isOpen true gives 810 px and false gives 1080 px.
		layoutParams.width = isOpen ? dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4 : dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Selected by a Float argument; uses the translucencedialog style, and a tap outside cancels.
	 */
	public MiddleDialog(Context context, View layout, Float alpha) {
		super(context, R.style.translucencedialog);
		this.context = context;
		setContentView(layout);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Bottom-anchored, full-width form with the dialog style; a tap outside cancels, and height
	 * wraps content when the view has no params.
	 */
	public MiddleDialog(Context context, View layout, int duoyu) {
		super(context, R.style.dialog);
		this.context = context;
		setContentView(layout);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Centered and full width with the dialog style; touchDiss decides whether a tap outside
	 * cancels.
	 */
	public MiddleDialog(Context context, View layout, boolean touchDiss,
			String duoyu) {
		super(context, R.style.dialog);
		this.context = context;
		setContentView(layout);
		setCanceledOnTouchOutside(touchDiss);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
		layout.setLayoutParams(layoutParams);
	}
	
	/**
	 * topBottom goes straight to setGravity, so callers pass Gravity constants such as Gravity.TOP
	 * or Gravity.BOTTOM; full width with the DialogBottom animation.
	 */
	public MiddleDialog(Context context, View layout, boolean touchDiss,
			int topBottom) {
		super(context, R.style.zidingyidialog);
		setContentView(layout);
		setCanceledOnTouchOutside(touchDiss);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(topBottom);
		dialogWindow.setWindowAnimations(R.style.DialogBottom);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
		layout.setLayoutParams(layoutParams);
	}
}
