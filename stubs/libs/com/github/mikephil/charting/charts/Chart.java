/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: Chart, what LineChart and PieChart
 * share. A ViewGroup (as the library's charts are) that keeps the data it is given, draws it in
 * onDraw, builds it up with animateY, and on a tap reports the value under the finger to its
 * OnChartValueSelectedListener (a second tap on the same value, or a tap beside the data, clears
 * the selection and reports onNothingSelected).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {

	protected T mData;
	/** Build-up of the values, 0 to 1, moved by animateY. */
	protected float mPhaseY = 1f;
	/** The selected value, or null. */
	protected Highlight mHighlight;

	private String mDescription = "Description";
	private String mNoDataText = "No chart data available.";
	private String mNoDataTextDescription;
	private boolean mTouchEnabled = true;
	private boolean mHighlightEnabled = true;
	private OnChartValueSelectedListener mSelectionListener;
	private final Legend mLegend = new Legend();
	private ValueAnimator mAnimator;
	private float mDownX, mDownY;
	private int mTouchSlop;

	protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		super(context);
		init();
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextSize(dp(10f));
	}

	public void setData(T data) {
		mData = data;
		mHighlight = null;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public void setDescription(String desc) {
		mDescription = desc;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void animateY(int durationMillis) {
		animateY(durationMillis, null);
	}

	/** Builds the values up from nothing over the given time, along the given curve. */
	public void animateY(int durationMillis, Easing.EasingOption easing) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(durationMillis);
		mAnimator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPhaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	/** The value that a touch at (x, y) points at, or null. */
	protected abstract Highlight getHighlightByTouchPoint(float x, float y);

	protected abstract void drawChart(Canvas canvas);

	/** Fills the labels and colours that the legend shows. */
	protected abstract void collectLegend(List<String> labels, List<Integer> colors);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || mData.getYValCount() == 0) {
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			float y = getHeight() / 2f;
			if (mNoDataText != null) {
				canvas.drawText(mNoDataText, getWidth() / 2f, y, mTextPaint);
			}
			if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
				canvas.drawText(mNoDataTextDescription, getWidth() / 2f, y + mTextPaint.getTextSize() * 1.5f, mTextPaint);
			}
			return;
		}
		drawChart(canvas);
		drawLegend(canvas);
		if (mDescription != null && mDescription.length() > 0) {
			mTextPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mDescription, getWidth() - dp(10f), getHeight() - legendHeight() - dp(10f), mTextPaint);
		}
	}

	/** Height that the legend takes at the bottom of the chart, 0 when it is off. */
	protected float legendHeight() {
		if (!mLegend.isEnabled() || mData == null) {
			return 0f;
		}
		int rows = layoutLegend(null);
		return rows == 0 ? 0f : rows * dp(14f) + dp(4f);
	}

	private void drawLegend(Canvas canvas) {
		if (mLegend.isEnabled()) {
			layoutLegend(canvas);
		}
	}

	/**
	 * Lays the legend out in rows over the width, at the bottom; draws it when a canvas is given.
	 * Returns the number of rows.
	 */
	private int layoutLegend(Canvas canvas) {
		List<String> labels = new ArrayList<String>();
		List<Integer> colors = new ArrayList<Integer>();
		collectLegend(labels, colors);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(dp(10f));
		float form = dp(8f);
		float rowHeight = dp(14f);
		float top = canvas == null ? 0f : getHeight() - layoutLegend(null) * rowHeight - dp(2f);
		float x = 0f;
		int rows = 0;
		for (int i = 0; i < labels.size(); i++) {
			String label = labels.get(i);
			if (label == null || label.length() == 0) {
				continue;
			}
			float w = form + dp(4f) + paint.measureText(label) + dp(8f);
			if (rows == 0 || (x + w > getWidth() && x > dp(5f))) {
				rows++;
				x = dp(5f);
			}
			if (canvas != null) {
				float cy = top + (rows - 1) * rowHeight + rowHeight / 2f;
				paint.setColor(colors.get(i));
				if (mLegend.getForm() == Legend.LegendForm.LINE) {
					paint.setStrokeWidth(dp(3f));
					canvas.drawLine(x, cy, x + form, cy, paint);
				} else {
					canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, paint);
				}
				paint.setColor(Color.DKGRAY);
				canvas.drawText(label, x + form + dp(4f), cy + paint.getTextSize() / 3f, paint);
			}
			x += w;
		}
		return rows;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (!mTouchEnabled || mData == null) {
			return handled;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
				onTap(event.getX(), event.getY());
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void onTap(float x, float y) {
		if (!mHighlightEnabled || !mData.isHighlightEnabled()) {
			return;
		}
		Highlight h = getHighlightByTouchPoint(x, y);
		Entry e = h == null ? null : entryFor(h);
		if (e == null || h.equalTo(mHighlight)) {
			mHighlight = null;
			if (mSelectionListener != null) {
				mSelectionListener.onNothingSelected();
			}
		} else {
			mHighlight = h;
			if (mSelectionListener != null) {
				mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
			}
		}
		invalidate();
	}

	protected Entry entryFor(Highlight h) {
		DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
		return set == null ? null : set.getEntryForXIndex(h.getXIndex());
	}

	protected float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}
}
