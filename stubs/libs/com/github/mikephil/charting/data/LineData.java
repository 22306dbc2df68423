/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: LineData, the x labels and lines
 * of a LineChart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

	public LineData(List<String> xVals, LineDataSet dataSet) {
		super(xVals, dataSet);
	}
}
