/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: ChartData, the x labels of a chart
 * and its data sets; the value settings given here go to every set.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends DataSet<? extends Entry>> {

	private List<String> mXVals;
	private List<S> mDataSets = new ArrayList<S>();
	private boolean mHighlightEnabled = true;

	/**
	 * Set sizes are not checked here; MPAndroidChart throws IllegalArgumentException when a set
	 * has more entries than there are x labels.
	 */
	public ChartData(List<String> xVals, S dataSet) {
		mXVals = xVals == null ? new ArrayList<String>() : xVals;
		if (dataSet != null) {
			mDataSets.add(dataSet);
		}
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public int getXValCount() {
		return mXVals.size();
	}

	public List<S> getDataSets() {
		return mDataSets;
	}

	public int getDataSetCount() {
		return mDataSets.size();
	}

	public S getDataSetByIndex(int index) {
		if (index < 0 || index >= mDataSets.size()) {
			return null;
		}
		return mDataSets.get(index);
	}

	/** All entries of all sets. */
	public int getYValCount() {
		int count = 0;
		for (S set : mDataSets) {
			count += set.getEntryCount();
		}
		return count;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (S set : mDataSets) {
			if (set.getEntryCount() > 0) {
				min = Math.min(min, set.getYMin());
			}
		}
		return min == Float.MAX_VALUE ? 0f : min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (S set : mDataSets) {
			if (set.getEntryCount() > 0) {
				max = Math.max(max, set.getYMax());
			}
		}
		return max == -Float.MAX_VALUE ? 0f : max;
	}

	public void setDrawValues(boolean enabled) {
		for (S set : mDataSets) {
			set.setDrawValues(enabled);
		}
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
		for (S set : mDataSets) {
			set.setHighlightEnabled(enabled);
		}
	}

	public boolean isHighlightEnabled() {
		return mHighlightEnabled;
	}

	public void setValueTextColor(int color) {
		for (S set : mDataSets) {
			set.setValueTextColor(color);
		}
	}

	public void setValueTextSize(float sizeDp) {
		for (S set : mDataSets) {
			set.setValueTextSize(sizeDp);
		}
	}

	public void setValueTypeface(Typeface tf) {
		for (S set : mDataSets) {
			set.setValueTypeface(tf);
		}
	}

	public void setValueFormatter(ValueFormatter f) {
		for (S set : mDataSets) {
			set.setValueFormatter(f);
		}
	}
}
