/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: ColorTemplate, ready-made colour
 * sets for slices.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

	public static final int[] LIBERTY_COLORS = {
			Color.rgb(207, 248, 246), Color.rgb(148, 212, 212), Color.rgb(136, 180, 187),
			Color.rgb(118, 174, 175), Color.rgb(42, 109, 130)
	};

	public static final int[] PASTEL_COLORS = {
			Color.rgb(64, 89, 128), Color.rgb(149, 165, 124), Color.rgb(217, 184, 162),
			Color.rgb(191, 134, 134), Color.rgb(179, 48, 80)
	};
}
