package ui.widget;

import android.util.Log;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;

	private String flag;
	private final String[] COMMERCIAL = {"7折", "7.5折", "8折", "8.5折", "9折", "9.5折", "基准利率", "1.05倍", "1.1倍", "1.15倍", "1.2倍"};

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, null);
	}

	/**
	 * Constructor
	 *
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String flag) {
		this(minValue, maxValue, null, flag);
	}

	/**
	 * Constructor
	 *
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format,
							   String flag) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.flag = flag;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Items count up from minValue, so with minValue 3, index 2 shows 5.
			int value = minValue + index;
			String test = Integer.toString(value);
			// In this branch index must stay below 11, the size of
			// COMMERCIAL, or the log call throws.
			if ("onSelectFinishedTwo".equals(flag)) {
				Log.d("-------@@@@", COMMERCIAL[index]);
				return format != null ? String.format(format, value)
						: test + "折";
			}else {
				return format != null ? String.format(format, value)
						: test + (flag != null ? flag : "");
			}

		}
		return null;
	}

	public int getItemsCount() {
		// The range is inclusive, so 0..9 gives 10 items. A maxValue below minValue leaves no
		// valid index.
		return maxValue - minValue + 1;
	}

	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		// This adds room for the minus sign, so min -12 and max 5 give a length of 3.
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
