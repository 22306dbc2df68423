/*
 * Draws a vertical picker and turns it by touch. The gesture detector feeds drags into doScroll
 * and starts a Scroller for flings; animationStep feeds the scroller's movement into doScroll
 * frame by frame, then calls justify, which runs a second short scroll to centre the nearest item
 * before finishScrolling. The position is currentItem plus scrollingOffset, the pixel shift of the
 * items from the middle. doScroll keeps that offset under one item height by moving whole items
 * into currentItem. Changes of currentItem go to changing listeners, and the start and end of a
 * turn go to scrolling listeners.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows the adapter's items around the current one, which sits in the middle
 * between two lines in the select colour. Dragging or flinging turns the wheel; it then settles
 * on the nearest item. Changing listeners hear every change of the current item, scrolling
 * listeners hear when a turn starts and when it has settled.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int ITEMS_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;
	/**
	 * Length in ms of the centring scroll; animation steps are FRAME_DELAY ms apart.
	 */
	private static final int SCROLL_DURATION = 300;
	private static final int FRAME_DELAY = 16;

	/** Text size of the items in pixels. */
	public int TEXT_SIZE;

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic;
	private int selectColor = 0xFF333333;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Pixel shift of the drawn items from their resting place, positive downwards; on a wheel that
	 * is not cyclic it can reach half an item past either end.
	 */
	private int scrollingOffset;
	/**
	 * Scroller y already applied, so each step passes only the difference to doScroll; it is reset
	 * to 0 before each scroll because every scroll starts at y 0.
	 */
	private int lastScrollY;
	private boolean isScrollingPerformed;
	/**
	 * Tells animationStep whether the scroll that just ended was the centring (stop) or a fling
	 * (centre next).
	 */
	private boolean isJustifying;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18 scaled pixels, so it follows the user's font size; each item is twice this tall.
		TEXT_SIZE = (int) (18 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a fling or centring at once and leaves the offset where it is.
				stopAnimation();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the last move reversed, so negating it gives the finger's downward
				// motion.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				isJustifying = false;
				// The fling starts at 0 with nearly unbounded limits; only its y changes matter,
				// read as differences in animationStep.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				animate(true);
				return true;
			}
		});
		// Long press is off because the detector stops sending scrolls after one, which would
		// freeze a slow drag.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Only the offset is reset; currentItem is kept as it is.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setSelectColor(int color) {
		selectColor = color;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Cyclic wheels wrap indexes, negative ones included: with 12 items, -1 becomes 11 and
			// 13 becomes 1.
			index = ((index % count) + count) % count;
		}
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void changeCurrentItem(int index) {
		// Listeners hear only real changes, with the old and new index.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	/** Moves the wheel by delta pixels (down is positive), passing items on as they cross the middle. */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int itemsCount = adapter.getItemsCount();
		scrollingOffset += delta;
		// Whole items crossed by the offset, truncated toward zero; with item height 40 and offset
		// 95, count is 2, current item 5 becomes 3 and 15 px remain. A downward offset brings
		// earlier items to the middle.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		if (isCyclic) {
			pos = ((pos % itemsCount) + itemsCount) % itemsCount;
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		scrollingOffset -= count * itemHeight;
		changeCurrentItem(pos);
		if (!isCyclic) {
			// The ends give way by half an item at most.
			if (currentItem == 0 && scrollingOffset > itemHeight / 2) {
				scrollingOffset = itemHeight / 2;
			}
			if (currentItem == itemsCount - 1 && scrollingOffset < -itemHeight / 2) {
				scrollingOffset = -itemHeight / 2;
			}
		}
		invalidate();
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	/** Turns the wheel the rest of the way onto the nearest item. */
	private void justify() {
		int itemHeight = getItemHeight();
		int distance;
		// Centres the nearest item: past half an item it moves on, otherwise it goes back. With
		// height 40, offset 25 scrolls 15 more, offset -25 scrolls -15, and offset 10 scrolls -10.
		if (scrollingOffset > itemHeight / 2) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			distance = -itemHeight - scrollingOffset;
		} else {
			distance = -scrollingOffset;
		}
		// Already centred, so the turn ends without animation.
		if (distance == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		isJustifying = true;
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		animate(true);
	}

	private void finishScrolling() {
		isJustifying = false;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			// Advances the scroller to the current time; only the change since the last step is
			// applied.
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				handler.postDelayed(this, FRAME_DELAY);
			} else if (isJustifying) {
				// After centring, the item sits in the middle, so the offset is zeroed before the
				// turn is reported finished.
				scrollingOffset = 0;
				finishScrolling();
			} else {
				// A fling has run out, so the nearest item is centred next.
				justify();
			}
		}
	};

	private void animate(boolean start) {
		// Removing first keeps at most one step queued.
		handler.removeCallbacks(animationStep);
		if (start) {
			handler.post(animationStep);
		}
	}

	private void stopAnimation() {
		scroller.forceFinished(true);
		animate(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (getParent() != null) {
			// Keeps a parent scroll view from taking over the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// On release, centres only if no fling is running; a fling started by this UP keeps the
		// scroller busy, and animationStep centres afterwards.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		float textWidth = 0;
		if (adapter != null) {
			// Width is measured from at most the first 500 items to bound the cost; a positive
			// getMaximumLength also reserves room for that many widths of the digit zero.
			int count = Math.min(adapter.getItemsCount(), 500);
			for (int i = 0; i < count; i++) {
				String item = adapter.getItem(i);
				if (item != null) {
					textWidth = Math.max(textWidth, paint.measureText(item));
				}
			}
			if (adapter.getMaximumLength() > 0) {
				textWidth = Math.max(textWidth, paint.measureText("0") * adapter.getMaximumLength());
			}
		}
		// One text size of margin is added on each side.
		int width = (int) textWidth + TEXT_SIZE * 2 + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		paint.setColor(LINE_COLOR);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		int itemsCount = adapter.getItemsCount();
		// One extra item is drawn on each side so items slide in from the edge while scrolling;
		// with 5 visible items, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Moves the baseline so the text is centred vertically on y.
		float baseline = -(fm.ascent + fm.descent) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % itemsCount) + itemsCount) % itemsCount;
			} else if (index < 0 || index >= itemsCount) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Items are spaced one item height apart from the middle and shifted by the offset.
			float y = centerY + i * itemHeight + scrollingOffset;
			paint.setColor(i == 0 ? selectColor : ITEMS_COLOR);
			canvas.drawText(text, centerX, y + baseline, paint);
		}
	}
}
