/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: AxisBase, what the x and y axes of
 * a LineChart share (shown or not, grid lines).
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {

	private boolean mEnabled = true;
	private boolean mDrawGridLines = true;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}
}
