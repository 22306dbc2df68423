/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: PieDataSet, the slices of a pie.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

	/** Gap between slices, in dp. */
	private float mSliceSpace = 0f;
	/** How far a selected slice moves out, in dp. */
	private float mShift = 18f;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float spaceDp) {
		mSliceSpace = Math.max(0f, Math.min(45f, spaceDp));
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSelectionShift(float shiftDp) {
		mShift = shiftDp;
	}

	public float getSelectionShift() {
		return mShift;
	}
}
