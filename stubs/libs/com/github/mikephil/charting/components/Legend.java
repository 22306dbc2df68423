/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: Legend, the row of colour marks and
 * labels under a chart.
 */
package com.github.mikephil.charting.components;

public class Legend {

	/**
	 * MPAndroidChart also has CIRCLE.
	 */
	public enum LegendForm {
		SQUARE, LINE
	}

	private boolean mEnabled = true;
	private LegendForm mShape = LegendForm.SQUARE;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setForm(LegendForm shape) {
		mShape = shape;
	}

	public LegendForm getForm() {
		return mShape;
	}
}
