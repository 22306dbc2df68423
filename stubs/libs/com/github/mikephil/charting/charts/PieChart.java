/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: PieChart. Draws the entries of its
 * one data set as slices (their share of the sum), as a ring when the hole is on, with the centre
 * text, the values (as percentages with setUsePercentValues) and the slice labels. A tap on a
 * slice selects it and moves it out.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {

	private String mCenterText;
	private Typeface mCenterTextTypeface;
	private boolean mCenterTextWordWrap = false;
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	private boolean mHoleTransparent = false;
	/** In percent of the radius. */
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private int mTransparentCircleColor = Color.WHITE;
	private boolean mDrawSliceText = true;
	private boolean mUsePercentValues = false;
	/** Where the first slice starts, in degrees clockwise from three o'clock. */
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;
	private float mDragDecelerationFrictionCoef = 0.9f;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mCenterX, mCenterY, mRadius;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCenterText(String text) {
		mCenterText = text;
		invalidate();
	}

	public void setCenterTextTypeface(Typeface tf) {
		mCenterTextTypeface = tf;
	}

	/** Kept only: the centre text breaks at its own line breaks. */
	public void setCenterTextWordWrapEnabled(boolean enabled) {
		mCenterTextWordWrap = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public void setHoleColorTransparent(boolean enabled) {
		mHoleTransparent = enabled;
	}

	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public void setDrawSliceText(boolean enabled) {
		mDrawSliceText = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	/** Kept only: the pie does not turn under the finger. */
	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	/** Kept only: the pie does not turn under the finger. */
	public void setDragDecelerationFrictionCoef(float coef) {
		mDragDecelerationFrictionCoef = coef;
	}

	private PieDataSet set() {
		return mData.getDataSetByIndex(0);
	}

	private void computeCircle() {
		float shift = set() == null ? 0f : dp(set().getSelectionShift());
		float width = getWidth();
		float height = getHeight() - legendHeight();
		mCenterX = width / 2f;
		mCenterY = height / 2f;
		mRadius = Math.max(1f, Math.min(width, height) / 2f - dp(10f) - shift);
	}

	/** The sweep of each entry's slice, in degrees, scaled by the build-up. */
	private float[] sweeps(PieDataSet set) {
		List<Entry> entries = set.getYVals();
		float sum = set.getYValueSum();
		float[] sweeps = new float[entries.size()];
		for (int i = 0; i < sweeps.length; i++) {
			sweeps[i] = sum == 0f ? 0f : Math.abs(entries.get(i).getVal()) / sum * 360f * mPhaseY;
		}
		return sweeps;
	}

	@Override
	protected void drawChart(Canvas canvas) {
		computeCircle();
		PieDataSet set = set();
		List<Entry> entries = set.getYVals();
		float[] sweeps = sweeps(set);
		float hole = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
		float sum = set.getYValueSum();
		// This stub reads the slice space as dp and turns it into degrees at the outer radius (for
		// example, a 10 px gap on a 200 px radius gives about 2.9 degrees), whereas the PieDataSet
		// of MPAndroidChart 2.0.x takes the gap in degrees.
		float space = (float) Math.toDegrees(dp(set.getSliceSpace()) / mRadius);

		Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(set.getValueTextColor());
		valuePaint.setTextSize(dp(set.getValueTextSize()));
		if (set.getValueTypeface() != null) {
			valuePaint.setTypeface(set.getValueTypeface());
		}

		float angle = mRotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float sweep = sweeps[i];
			float mid = (float) Math.toRadians(angle + sweep / 2f);
			float cx = mCenterX, cy = mCenterY;
			if (mHighlight != null && mHighlight.getXIndex() == e.getXIndex()) {
				cx += (float) Math.cos(mid) * dp(set.getSelectionShift());
				cy += (float) Math.sin(mid) * dp(set.getSelectionShift());
			}
			float drawn = sweep > space ? sweep - space : sweep;
			mPaint.setColor(set.getColor(i));
			if (hole > 0f) {
				float ring = (mRadius + hole) / 2f;
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(mRadius - hole);
				canvas.drawArc(new RectF(cx - ring, cy - ring, cx + ring, cy + ring), angle + space / 2f, drawn, false, mPaint);
			} else {
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), angle + space / 2f, drawn, true, mPaint);
			}
			float textRadius = hole > 0f ? (mRadius + hole) / 2f : mRadius * 0.7f;
			float tx = cx + (float) Math.cos(mid) * textRadius;
			float ty = cy + (float) Math.sin(mid) * textRadius;
			if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0f) {
				float value = mUsePercentValues ? (sum == 0f ? 0f : e.getVal() / sum * 100f) : e.getVal();
				canvas.drawText(set.getValueFormatter().getFormattedValue(value), tx, ty, valuePaint);
				ty += valuePaint.getTextSize();
			}
			if (mDrawSliceText && e.getXIndex() >= 0 && e.getXIndex() < mData.getXValCount()) {
				canvas.drawText(String.valueOf(mData.getXVals().get(e.getXIndex())), tx, ty, valuePaint);
			}
			angle += sweep;
		}

		mPaint.setStyle(Paint.Style.FILL);
		if (mDrawHole && mTransparentCircleRadius > mHoleRadius) {
			mPaint.setColor(mTransparentCircleColor);
			mPaint.setAlpha(100);
			float outer = mRadius * mTransparentCircleRadius / 100f;
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(outer - hole);
			canvas.drawCircle(mCenterX, mCenterY, (outer + hole) / 2f, mPaint);
			mPaint.setAlpha(255);
		}
		if (mDrawHole && !mHoleTransparent) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.WHITE);
			canvas.drawCircle(mCenterX, mCenterY, hole, mPaint);
		}
		if (mDrawCenterText && mCenterText != null) {
			Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			centerPaint.setTextAlign(Paint.Align.CENTER);
			centerPaint.setTextSize(dp(12f));
			centerPaint.setColor(Color.BLACK);
			if (mCenterTextTypeface != null) {
				centerPaint.setTypeface(mCenterTextTypeface);
			}
			String[] lines = mCenterText.split("\n");
			float lineHeight = centerPaint.getTextSize() * 1.2f;
			float y = mCenterY - lineHeight * (lines.length - 1) / 2f + centerPaint.getTextSize() / 3f;
			for (String line : lines) {
				canvas.drawText(line, mCenterX, y, centerPaint);
				y += lineHeight;
			}
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		computeCircle();
		PieDataSet set = set();
		if (set == null) {
			return null;
		}
		float dx = x - mCenterX, dy = y - mCenterY;
		if (Math.sqrt(dx * dx + dy * dy) > mRadius) {
			return null;
		}
		float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
		angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
		float[] sweeps = sweeps(set);
		float start = 0f;
		for (int i = 0; i < sweeps.length; i++) {
			if (angle >= start && angle < start + sweeps[i]) {
				return new Highlight(set.getYVals().get(i).getXIndex(), 0);
			}
			start += sweeps[i];
		}
		return null;
	}

	@Override
	protected void collectLegend(List<String> labels, List<Integer> colors) {
		PieDataSet set = set();
		if (set == null) {
			return;
		}
		for (int i = 0; i < set.getEntryCount(); i++) {
			int xIndex = set.getYVals().get(i).getXIndex();
			labels.add(xIndex >= 0 && xIndex < mData.getXValCount() ? mData.getXVals().get(xIndex) : null);
			colors.add(set.getColor(i));
		}
	}
}
