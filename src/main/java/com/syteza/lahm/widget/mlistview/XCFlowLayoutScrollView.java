/*
 * Makes the flow layout drag-scroll vertically. After each layout it records the bottom of the
 * content, and touch moves shift scrollY within 0 and that bottom less the view height.
 */
package com.syteza.lahm.widget.mlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A flow layout that scrolls vertically by drag when its lines are taller than the room it is
 * given.
 */
public class XCFlowLayoutScrollView extends XCFlowLayout {

	private int mContentHeight;
	private float mLastY;
	private boolean mDragging;
	private final int mTouchSlop;

	public XCFlowLayoutScrollView(Context context) {
		this(context, null);
	}

	public XCFlowLayoutScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setVerticalScrollBarEnabled(true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mContentHeight = getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				mContentHeight = Math.max(mContentHeight, child.getBottom() + lp.bottomMargin + getPaddingBottom());
			}
		}
		scrollTo(0, clamp(getScrollY()));
	}

	private int clamp(int y) {
		// Example: content 800 and height 500 give a range of 0 to 300; content shorter than the
		// view gives 0.
		return Math.max(0, Math.min(y, mContentHeight - getHeight()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a vertical move past touch slop, with content to scroll, takes the gesture from
			// the children, so taps still reach them.
			if (Math.abs(ev.getY() - mLastY) > mTouchSlop && mContentHeight > getHeight()) {
				mDragging = true;
				mLastY = ev.getY();
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up makes mLastY minus y positive, which scrolls the content up.
			scrollTo(0, clamp(getScrollY() + (int) (mLastY - ev.getY())));
			mLastY = ev.getY();
			return true;
		default:
			mDragging = false;
			return true;
		}
	}

	@Override
	protected int computeVerticalScrollRange() {
		// Drives the scroll bar; it is never less than the height, so short content fills the bar.
		return Math.max(mContentHeight, getHeight());
	}
}
