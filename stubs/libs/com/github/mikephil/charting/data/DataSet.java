/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: DataSet, the entries of one line
 * or pie with their label, colours and value formatting.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {

	/** Used where no formatter is set: one decimal. */
	private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
		private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

		@Override
		public String getFormattedValue(float value) {
			return mFormat.format(value);
		}
	};

	protected List<E> mYVals;
	private String mLabel;
	private List<Integer> mColors = new ArrayList<Integer>();
	private ValueFormatter mValueFormatter;
	private boolean mDrawValues = true;
	private boolean mHighlightEnabled = true;
	private int mValueTextColor = Color.BLACK;
	/** In dp. */
	private float mValueTextSize = 17f;
	private Typeface mValueTypeface;

	public DataSet(List<E> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<E>() : yVals;
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
	}

	public List<E> getYVals() {
		return mYVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	public String getLabel() {
		return mLabel;
	}

	/** The entry whose x index is the given one, or null if the set holds none there. */
	public E getEntryForXIndex(int xIndex) {
		for (E e : mYVals) {
			if (e.getXIndex() == xIndex) {
				return e;
			}
		}
		return null;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (E e : mYVals) {
			min = Math.min(min, e.getVal());
		}
		return min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (E e : mYVals) {
			max = Math.max(max, e.getVal());
		}
		return max;
	}

	public float getYValueSum() {
		float sum = 0f;
		for (E e : mYVals) {
			sum += Math.abs(e.getVal());
		}
		return sum;
	}

	public void setColor(int color) {
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	/** The colour of the index-th entry; the colours repeat when there are fewer of them. */
	public int getColor(int index) {
		// Null or empty colours give black here; in MPAndroidChart an empty list makes this throw.
		if (mColors == null || mColors.isEmpty()) {
			return Color.BLACK;
		}
		return mColors.get(index % mColors.size());
	}

	public int getColor() {
		return getColor(0);
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		// The default keeps one decimal for every chart; MPAndroidChart derives its default
		// decimals from the data's value range.
		return mValueFormatter == null ? DEFAULT_FORMATTER : mValueFormatter;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public boolean isHighlightEnabled() {
		return mHighlightEnabled;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueTextSize(float sizeDp) {
		mValueTextSize = sizeDp;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTypeface(Typeface tf) {
		mValueTypeface = tf;
	}

	public Typeface getValueTypeface() {
		return mValueTypeface;
	}
}
