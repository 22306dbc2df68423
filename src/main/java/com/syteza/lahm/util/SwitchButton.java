package com.syteza.lahm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob: green with the knob on the right
 * when on, grey with the knob on the left when off. setChecked (and so a click, which toggles
 * it) tells the listener every time, also when the state stays the same.
 */
public class SwitchButton extends View {

	public interface OnChangedListener {
		void OnChanged(SwitchButton switchButton, boolean checkState);
	}

	private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
	private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);

	private boolean mChecked;
	private OnChangedListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
		invalidate();
		if (mListener != null) {
			mListener.OnChanged(this, mChecked);
		}
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean performClick() {
		// The state flips before super.performClick, so an OnClickListener already sees the new
		// state.
		setChecked(!mChecked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// 52 x 30 dp, unless the parent's spec fixes or caps the size.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		// r is half the height, so the track ends are round only while the width is at least the
		// height.
		float r = h / 2;
		mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(Color.WHITE);
		// The knob is 2 px smaller than the track's radius, leaving a 2 px rim. Its centre is r
		// from the right end when on and r from the left end when off.
		float knob = r - 2;
		canvas.drawCircle(mChecked ? w - r : r, r, knob, mPaint);
	}
}
