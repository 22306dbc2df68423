/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: XAxis, the axis of a LineChart that
 * shows the x labels.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	/**
	 * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
	 */
	public enum XAxisPosition {
		TOP, BOTTOM
	}

	private XAxisPosition mPosition = XAxisPosition.TOP;
	private boolean mAvoidFirstLastClipping = false;
	private boolean mDrawLimitLinesBehindData = false;

	public void setPosition(XAxisPosition pos) {
		mPosition = pos;
	}

	public XAxisPosition getPosition() {
		return mPosition;
	}

	/** Keeps the first and last label inside the chart instead of centring them on their point. */
	public void setAvoidFirstLastClipping(boolean enabled) {
		mAvoidFirstLastClipping = enabled;
	}

	public boolean isAvoidFirstLastClippingEnabled() {
		return mAvoidFirstLastClipping;
	}

	/** Kept only: this chart draws no limit lines. */
	public void setDrawLimitLinesBehindData(boolean enabled) {
		mDrawLimitLinesBehindData = enabled;
	}

	public boolean isDrawLimitLinesBehindDataEnabled() {
		return mDrawLimitLinesBehindData;
	}
}
