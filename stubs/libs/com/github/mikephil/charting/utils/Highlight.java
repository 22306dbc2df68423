/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: Highlight, which value of which
 * data set is selected.
 */
package com.github.mikephil.charting.utils;

public class Highlight {

	private final int mXIndex;
	private final int mDataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		mXIndex = xIndex;
		mDataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return mXIndex;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}

	public boolean equalTo(Highlight h) {
		return h != null && h.mXIndex == mXIndex && h.mDataSetIndex == mDataSetIndex;
	}

	@Override
	public String toString() {
		return "Highlight, xIndex: " + mXIndex + ", dataSetIndex: " + mDataSetIndex;
	}
}
