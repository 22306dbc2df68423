/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: OnChartValueSelectedListener, told
 * when a tap selects a value of a chart or clears the selection.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {

	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
