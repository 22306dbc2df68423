package areaPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * One column of the area picker: a vertical list of area names with the selected one in the
 * middle. Dragging or flinging moves the list; when it settles, the nearest item becomes the
 * selection and the listener hears of it.
 */
public class ScrollerNumberPicker extends View {

	/** Told when the selection has settled on an item. */
	public interface OnSelectListener {
		void endSelect(int id, String text);
	}

	/**
	 * The view is five rows tall. onDraw also draws one row beyond each edge so that rows sliding
	 * in are visible.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int SELECTED_COLOR = 0xFF333333;
	private static final int ITEM_COLOR = 0xFFAAAAAA;
	private static final int LINE_COLOR = 0xFFDDDDDD;
	/**
	 * Roughly 60 fling steps per second.
	 */
	private static final int FRAME_DELAY = 16;

	private ArrayList<Cityinfo> datas = new ArrayList<Cityinfo>();
	private int selected;
	/** How far the list is dragged from the selected item, in pixels (down is positive). */
	private float offset;
	private OnSelectListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int textSize;
	private final int itemHeight;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private int lastScrollY;
	/**
	 * The selection when the gesture began. settle() reports only if the selection has moved away
	 * from it.
	 */
	private int selectedAtDown;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 16 scaled pixels, with each row twice the text height. Example: scaledDensity 3 gives 48
		// px text and 96 px rows.
		textSize = (int) (16 * getResources().getDisplayMetrics().scaledDensity);
		itemHeight = textSize * 2;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching during a fling keeps the start recorded before that fling. A
				// catch-and-release is then compared with the selection before the fling, not with
				// the row where it was stopped.
				if (scroller.isFinished()) {
					selectedAtDown = selected;
				}
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous y minus the current y, so the sign is flipped to make
				// a downward drag a positive offset.
				moveBy(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling range is one list height either way. moveBy clamps at the ends
				// regardless.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -itemHeight * datas.size(), itemHeight * datas.size());
				post(flingStep);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/** Shows these areas and selects the first. */
	public void setDatas(ArrayList<Cityinfo> datas) {
		// Keeps the caller's list rather than a copy, and does not tell the listener.
		this.datas = datas == null ? new ArrayList<Cityinfo>() : datas;
		selected = 0;
		offset = 0;
		invalidate();
	}

	/** Selects the item at this index, without telling the listener. */
	public void setDefault(int index) {
		if (index >= 0 && index < datas.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	/** Selects the item with this code, without telling the listener. */
	public void setDefaults(String code) {
		for (int i = 0; i < datas.size(); i++) {
			if (CityPicker.sameCode(datas.get(i).getCode(), code)) {
				setDefault(i);
				return;
			}
		}
	}

	public int getSelected() {
		return selected;
	}

	public String getSelectedText() {
		return datas.isEmpty() ? "" : datas.get(selected).getCity_name();
	}

	public String getSelectedCode() {
		return datas.isEmpty() ? "" : datas.get(selected).getCode();
	}

	/** Moves the list; items that cross the middle become the selection. */
	private void moveBy(float dy) {
		if (datas.isEmpty()) {
			return;
		}
		offset += dy;
		// Example with 96 px rows: selected 3, offset 0, dy +150. The offset becomes 150, steps =
		// round(1.56) = 2, and the target is 1. The offset becomes 150 − 2·96 = −42, so the drag
		// stays continuous.
		int steps = Math.round(offset / itemHeight);
		int target = Math.max(0, Math.min(datas.size() - 1, selected - steps));
		offset -= (selected - target) * itemHeight;
		selected = target;
		// The ends give way by half an item at most.
		float limit = itemHeight / 2f;
		if (selected == 0 && offset > limit) {
			offset = limit;
		}
		if (selected == datas.size() - 1 && offset < -limit) {
			offset = -limit;
		}
		invalidate();
	}

	/**
	 * Re-posts itself each frame until the Scroller finishes, then snaps to the row.
	 */
	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				moveBy(y - lastScrollY);
				lastScrollY = y;
				postDelayed(this, FRAME_DELAY);
			} else {
				settle();
			}
		}
	};

	/** Puts the selected item back in the middle and reports it if it has changed. */
	private void settle() {
		offset = 0;
		invalidate();
		if (listener != null && !datas.isEmpty() && selected != selectedAtDown) {
			listener.endSelect(getId(), getSelectedText());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null) {
			// Keeps a scrolling parent from taking over vertical drags on this column.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// Only when no fling is running; a fling settles from flingStep instead.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			settle();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wide enough for about six characters, and tall enough for VISIBLE_ITEMS rows;
		// resolveSize still honours the parent's limits.
		int width = textSize * 6 + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		paint.setColor(LINE_COLOR);
		// The two lines frame a one-row band around the centre, where the selected item sits.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifts the baseline so the text is centred vertically on its row's y.
		float baseline = -(fm.ascent + fm.descent) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = selected + i;
			if (index < 0 || index >= datas.size()) {
				continue;
			}
			paint.setColor(i == 0 ? SELECTED_COLOR : ITEM_COLOR);
			canvas.drawText(datas.get(index).getCity_name(), centerX, centerY + i * itemHeight + offset + baseline, paint);
		}
	}
}
