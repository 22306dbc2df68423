/*
 * Shows a red count badge with rounded corners. The styling constructor builds the look in
 * density-scaled pixels and leaves the badge hidden. The target constructor then re-parents the
 * target: a new FrameLayout takes the target's slot in its parent and holds both the target and
 * the badge at its top-right. show and hide only toggle visibility; the count is set through the
 * usual TextView text methods.
 */
package com.syteza.lahm.merchant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count badge pinned to the top right corner of a target view. The target is moved
 * into a frame that also holds the badge; the badge starts hidden.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable bg = new GradientDrawable();
		// Sizes are given in dp and scaled: at density 2.0 the corner radius is 20 px, the side
		// padding 10 px and the minimum width 36 px.
		bg.setCornerRadius(10 * density);
		bg.setColor(Color.RED);
		setBackgroundDrawable(bg);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int pad = (int) (5 * density);
		setPadding(pad, 0, pad, 0);
		setMinWidth((int) (18 * density));
		setVisibility(View.GONE);
	}

	public BadgeView(Context context, View target) {
		this(context, (AttributeSet) null);
		attach(context, target);
	}

	private void attach(Context context, View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// A target with no parent cannot be wrapped, so the badge stays detached and show has no
		// visible effect.
		if (parent == null) {
			return;
		}
		// Index and layout params are read before removal so the frame can take the target's exact
		// place.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		container.setId(View.NO_ID);
		parent.addView(container, index, lp);
		// The original params object goes to the frame, so margins and similar settings move to
		// it, while the target keeps only its width and height.
		container.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
		FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		// Added after the target, so the badge is drawn on top of it.
		container.addView(this, badgeLp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
