/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: LineChart. Draws each data set as a
 * plain line through its points (x index across the width, value up the height, the value axis
 * starting at zero with 10% room on top), with optional circles, fill, value texts, axis labels
 * and grid lines. getPosition gives the pixel of an entry from the same geometry; a tap selects
 * the point nearest to it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends Chart<LineData> {

	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis(AxisDependency.LEFT);
	private final YAxis mAxisRight = new YAxis(AxisDependency.RIGHT);
	private boolean mDrawGridBackground = true;
	private boolean mDragEnabled = true;
	private boolean mScaleEnabled = true;
	private boolean mPinchZoom = false;

	private final RectF mContent = new RectF();
	private float mYMin, mYMax;
	private final DecimalFormat mAxisFormat = new DecimalFormat("###,###,##0.#");
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	/** Kept only: the chart neither drags nor zooms. */
	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	/** Kept only: the chart neither drags nor zooms. */
	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	/** Kept only: the chart neither drags nor zooms. */
	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	/**
	 * The pixel, in this view, where the entry's point is drawn when the values are fully built up;
	 * null for a null entry or when there is no data.
	 */
	public PointF getPosition(Entry e, AxisDependency axis) {
		if (e == null || mData == null) {
			return null;
		}
		computeGeometry();
		return new PointF(xPx(e.getXIndex()), yPx(e.getVal(), axis == AxisDependency.RIGHT ? mAxisRight : mAxisLeft));
	}

	private int deltaX() {
		int count = mData.getXValCount();
		for (LineDataSet set : mData.getDataSets()) {
			for (Entry e : set.getYVals()) {
				count = Math.max(count, e.getXIndex() + 1);
			}
		}
		return Math.max(1, count - 1);
	}

	private void computeGeometry() {
		float min = Math.min(0f, mData.getYMin());
		float max = Math.max(0f, mData.getYMax());
		if (max - min == 0f) {
			max += 1f;
		}
		float range = max - min;
		mYMax = max + range * 0.1f;
		mYMin = min < 0f ? min - range * 0.1f : min;

		mTextPaint.setTextSize(dp(10f));
		float labelWidth = Math.max(mTextPaint.measureText(mAxisFormat.format(mYMax)),
				mTextPaint.measureText(mAxisFormat.format(mYMin)));
		float left = dp(10f) + (mAxisLeft.isEnabled() ? labelWidth + dp(6f) : 0f);
		float right = dp(10f) + (mAxisRight.isEnabled() ? labelWidth + dp(6f) : 0f);
		float xLabels = mXAxis.isEnabled() ? mTextPaint.getTextSize() + dp(4f) : 0f;
		float top = dp(10f) + (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabels : 0f);
		float bottom = dp(10f) + (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabels : 0f) + legendHeight();
		mContent.set(left, top, Math.max(left + 1f, getWidth() - right), Math.max(top + 1f, getHeight() - bottom));
	}

	private float xPx(int xIndex) {
		return mContent.left + xIndex * mContent.width() / deltaX();
	}

	private float yPx(float value, YAxis axis) {
		float fraction = (value - mYMin) / (mYMax - mYMin);
		if (axis.isInverted()) {
			fraction = 1f - fraction;
		}
		return mContent.bottom - fraction * mContent.height();
	}

	@Override
	protected void drawChart(Canvas canvas) {
		computeGeometry();
		if (mDrawGridBackground) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(mContent, mPaint);
		}
		drawYAxis(canvas, mAxisLeft, true);
		drawYAxis(canvas, mAxisRight, false);
		drawXAxis(canvas);

		List<LineDataSet> sets = mData.getDataSets();
		for (LineDataSet set : sets) {
			drawLine(canvas, set);
		}
		if (mHighlight != null) {
			LineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
			if (set != null && set.isHighlightEnabled()) {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(dp(1f));
				mPaint.setColor(Color.rgb(255, 187, 115));
				float x = xPx(mHighlight.getXIndex());
				// Only a vertical line is drawn here; MPAndroidChart also draws a horizontal one
				// through the point.
				canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
			}
		}
	}

	private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
		if (!axis.isEnabled()) {
			return;
		}
		mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp(0.5f));
		mPaint.setColor(Color.LTGRAY);
		for (int i = 0; i <= 5; i++) {
			// The ticks sit at plain fifths of the range, where MPAndroidChart rounds its label
			// steps. With a maximum of 10 the top is 11, so the labels read 0, 2.2, 4.4, 6.6, 8.8
			// and 11.
			float value = mYMin + (mYMax - mYMin) * i / 5f;
			float y = yPx(value, axis);
			if (axis.isDrawGridLinesEnabled()) {
				canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
			}
			float x = left ? mContent.left - dp(4f) : mContent.right + dp(4f);
			canvas.drawText(mAxisFormat.format(value), x, y + mTextPaint.getTextSize() / 3f, mTextPaint);
		}
	}

	private void drawXAxis(Canvas canvas) {
		if (!mXAxis.isEnabled()) {
			return;
		}
		List<String> labels = mData.getXVals();
		float widest = 0f;
		for (String label : labels) {
			widest = Math.max(widest, mTextPaint.measureText(label == null ? "" : label));
		}
		int count = labels.size();
		int step = Math.max(1, (int) Math.ceil((widest + dp(4f)) * count / mContent.width()));
		float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
				? mContent.bottom + dp(4f) + mTextPaint.getTextSize() : mContent.top - dp(4f);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp(0.5f));
		mPaint.setColor(Color.LTGRAY);
		for (int i = 0; i < count; i += step) {
			float x = xPx(i);
			if (mXAxis.isDrawGridLinesEnabled()) {
				canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
			}
			Paint.Align align = Paint.Align.CENTER;
			if (mXAxis.isAvoidFirstLastClippingEnabled() && i == 0) {
				align = Paint.Align.LEFT;
			} else if (mXAxis.isAvoidFirstLastClippingEnabled() && i + step >= count) {
				align = Paint.Align.RIGHT;
			}
			mTextPaint.setTextAlign(align);
			String label = labels.get(i);
			canvas.drawText(label == null ? "" : label, x, y, mTextPaint);
		}
	}

	private void drawLine(Canvas canvas, LineDataSet set) {
		List<Entry> entries = set.getYVals();
		if (entries.isEmpty()) {
			return;
		}
		Path path = new Path();
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float x = xPx(e.getXIndex());
			// Every point is placed by the left axis here; in MPAndroidChart each set follows the
			// axis it depends on.
			float y = yPx(e.getVal() * mPhaseY, mAxisLeft);
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		if (set.isDrawFilledEnabled()) {
			Path fill = new Path(path);
			float base = yPx(Math.max(mYMin, Math.min(0f, mYMax)), mAxisLeft);
			fill.lineTo(xPx(entries.get(entries.size() - 1).getXIndex()), base);
			fill.lineTo(xPx(entries.get(0).getXIndex()), base);
			fill.close();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(set.getFillColor());
			mPaint.setAlpha(set.getFillAlpha());
			canvas.drawPath(fill, mPaint);
		}
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp(set.getLineWidth()));
		mPaint.setColor(set.getColor());
		canvas.drawPath(path, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(set.getValueTextColor());
		valuePaint.setTextSize(dp(set.getValueTextSize()));
		if (set.getValueTypeface() != null) {
			valuePaint.setTypeface(set.getValueTypeface());
		}
		for (Entry e : entries) {
			float x = xPx(e.getXIndex());
			float y = yPx(e.getVal() * mPhaseY, mAxisLeft);
			if (set.getCircleSize() > 0f) {
				mPaint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, dp(set.getCircleSize()), mPaint);
			}
			// Values are drawn at any entry count here; MPAndroidChart draws them only below its
			// maximum visible count, 100 by default.
			if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0f) {
				canvas.drawText(set.getValueFormatter().getFormattedValue(e.getVal()), x,
						y - dp(set.getCircleSize()) - dp(4f), valuePaint);
			}
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		computeGeometry();
		int deltaX = deltaX();
		float xValue = (x - mContent.left) / mContent.width() * deltaX;
		if (xValue < -0.5f || xValue > deltaX + 0.5f) {
			return null;
		}
		int xIndex = Math.max(0, Math.min(deltaX, Math.round(xValue)));
		int best = -1;
		float bestDistance = Float.MAX_VALUE;
		for (int i = 0; i < mData.getDataSetCount(); i++) {
			Entry e = mData.getDataSetByIndex(i).getEntryForXIndex(xIndex);
			if (e != null) {
				float distance = Math.abs(yPx(e.getVal(), mAxisLeft) - y);
				if (distance < bestDistance) {
					bestDistance = distance;
					best = i;
				}
			}
		}
		return best < 0 ? null : new Highlight(xIndex, best);
	}

	@Override
	protected void collectLegend(List<String> labels, List<Integer> colors) {
		for (LineDataSet set : mData.getDataSets()) {
			labels.add(set.getLabel());
			colors.add(set.getColor());
		}
	}
}
