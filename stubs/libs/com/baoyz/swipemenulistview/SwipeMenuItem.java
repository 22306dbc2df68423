/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves:
 * SwipeMenuItem, one button of a row's menu (background, width in pixels, title, its size in sp
 * and colour).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private final Context mContext;
	private Drawable mBackground;
	private int mWidth;
	private String mTitle;
	private int mTitleSize = 15;
	private int mTitleColor = Color.BLACK;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitleSize(int sizeSp) {
		mTitleSize = sizeSp;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	public void setTitleColor(int color) {
		mTitleColor = color;
	}

	public int getTitleColor() {
		return mTitleColor;
	}
}
