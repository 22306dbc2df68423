/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: Entry, one value of a chart at an
 * x index (a point of a line, a slice of a pie).
 */
package com.github.mikephil.charting.data;

public class Entry {

	private float mVal;
	private int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}

	public float getVal() {
		return mVal;
	}

	public int getXIndex() {
		return mXIndex;
	}

	@Override
	public String toString() {
		return "Entry, xIndex: " + mXIndex + " val (sum): " + mVal;
	}
}
