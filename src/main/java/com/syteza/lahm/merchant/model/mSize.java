/*
 * Immutable width and height pair, read back through Width() and Height().
 */
package com.syteza.lahm.merchant.model;

/**
 * 屏幕尺寸（像素）
 */
public class mSize {
	private int width;
	private int height;

	/**
	 * No check: zero or negative sizes are stored as given.
	 */
	public mSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int Width() {
		return width;
	}

	public int Height() {
		return height;
	}
}
