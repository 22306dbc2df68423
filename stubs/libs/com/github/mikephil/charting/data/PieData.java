/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: PieData, the slice labels and the
 * slices of a PieChart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, dataSet);
	}
}
