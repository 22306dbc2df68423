/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: ValueFormatter, turns a drawn value
 * into its text.
 */
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

	String getFormattedValue(float value);
}
