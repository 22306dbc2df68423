/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: YAxis, the left or right value
 * axis of a LineChart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	private final AxisDependency mAxisDependency;
	private boolean mInverted = false;

	public YAxis(AxisDependency position) {
		mAxisDependency = position;
	}

	public AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	/** Inverted puts the smallest value at the top. */
	public void setInverted(boolean enabled) {
		mInverted = enabled;
	}

	public boolean isInverted() {
		return mInverted;
	}
}
