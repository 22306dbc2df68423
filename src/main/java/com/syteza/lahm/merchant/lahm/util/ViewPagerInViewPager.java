/*
 * A ViewPager for nesting inside another scrolling container. While it holds more than one page,
 * it asks its parent not to intercept touches on down and move, so its own swipes are not taken
 * over. When a finger lifts within 8 pixels of where it went down, it treats the gesture as a tap,
 * reports it to the optional listener and consumes that up event instead of passing it to
 * ViewPager.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerInViewPager extends ViewPager{

	/**
	 * Written on ACTION_DOWN and read on ACTION_UP to measure how far the finger travelled.
	 */
	PointF downPoint = new PointF();
	OnSingleTouchListener onSingleTouchListener;
	public ViewPagerInViewPager(Context context) {
		super(context);
	}
	public ViewPagerInViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			// With zero or one page there is nothing to swipe, so the parent is allowed to keep
			// the gesture.
			if(getChildCount()>1)
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Repeated on each move so that the request stays in force throughout the drag.
			if(getChildCount()>1)
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at (100,100) and up at (104,105) gives a length of about 6.4, which is
			// under 8, so it counts as a tap and super.onTouchEvent is skipped.
			if (PointF.length(evt.getX() - downPoint.x, evt.getY() - downPoint.y) < 8) {
				onSingleTouch(this);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(evt);
	}

	/**
	 * Does nothing when no listener is set.
	 */
	public void onSingleTouch(View v) {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(v);
		}
	}
	public static interface OnSingleTouchListener{
		public void onSingleTouch(View v);
	}
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
