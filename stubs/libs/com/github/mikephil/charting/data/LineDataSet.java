/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: LineDataSet, the points of one
 * line with its width, circles and fill.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

	/** In dp. */
	private float mLineWidth = 1f;
	/** Radius in dp; 0 draws no circles. */
	private float mCircleSize = 4f;
	private int mCircleColor = Color.rgb(140, 234, 255);
	private boolean mDrawFilled = false;
	private int mFillAlpha = 85;
	private int mFillColor = Color.rgb(140, 234, 255);

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setLineWidth(float widthDp) {
		mLineWidth = Math.max(0.2f, Math.min(10f, widthDp));
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setCircleSize(float sizeDp) {
		mCircleSize = sizeDp;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	/** Lines are drawn solid; this keeps them so. */
	public void disableDashedLine() {
	}

	public void setDrawFilled(boolean filled) {
		mDrawFilled = filled;
	}

	public boolean isDrawFilledEnabled() {
		return mDrawFilled;
	}

	public void setFillAlpha(int alpha) {
		mFillAlpha = alpha;
	}

	public int getFillAlpha() {
		return mFillAlpha;
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}

	public int getFillColor() {
		return mFillColor;
	}
}
