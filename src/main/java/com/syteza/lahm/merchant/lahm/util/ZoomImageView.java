/*
 * Draws a drawable through its own matrix. fitImage scales the picture to fit and centres it
 * whenever the drawable or the view size changes; the scale detector multiplies the zoom, kept
 * between 1 and MAX_ZOOM, around the fingers' focus; a single finger translates it. Each gesture
 * step ends in applyMatrix, which shifts the picture so it leaves no gap at an edge it is large
 * enough to cover. mZoom is relative to the fitted scale, so a refit brings it back to 1.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture is fitted to the view and can then be zoomed with two fingers
 * (up to four times) and moved with one.
 */
public class ZoomImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * Scale that fits the whole drawable inside the view; recomputed by fitImage.
	 */
	private float mFitScale = 1f;
	/**
	 * Zoom on top of mFitScale, kept between 1 and MAX_ZOOM by the scale listener.
	 */
	private float mZoom = 1f;
	/**
	 * Last touch position, so each move applies only the distance since the previous event.
	 */
	private float mLastX, mLastY;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw with the matrix given to setImageMatrix
		// instead of fitting the picture itself.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The new zoom is clamped, then turned back into the factor actually applied: at
				// mZoom 3.5 a factor of 1.5 gives 5.25, clamped to 4, so the matrix scales by 4 /
				// 3.5 ≈ 1.14.
				float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
				factor = zoom / mZoom;
				mZoom = zoom;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Centres the whole picture in the view at zoom 1. */
	private void fitImage() {
		// mMatrix is checked because the superclass constructor can call setImageDrawable before
		// this class's field initialisers run; a zero size means no layout yet, and onSizeChanged
		// fits again later.
		Drawable d = getDrawable();
		if (d == null || mMatrix == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The smaller ratio fits both sides: a 1000×500 picture in a 500×500 view gives min(0.5,
		// 1) = 0.5, so it shows at 500×250 and is moved 125 down.
		mFitScale = Math.min(getWidth() / dw, getHeight() / dh);
		mZoom = 1f;
		mMatrix.reset();
		mMatrix.postScale(mFitScale, mFitScale);
		mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2, (getHeight() - dh * mFitScale) / 2);
		setImageMatrix(mMatrix);
	}

	/** Keeps the picture over the view (or centred where it is smaller) and shows the matrix. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// Mapping the drawable's bounds through the matrix gives where the picture sits on screen
		// now.
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(r);
		float dx = 0, dy = 0;
		// A side no larger than the view is centred; a larger side is shifted only enough to close
		// a gap at its near or far edge.
		if (r.width() <= getWidth()) {
			dx = (getWidth() - r.width()) / 2 - r.left;
		} else if (r.left > 0) {
			dx = -r.left;
		} else if (r.right < getWidth()) {
			dx = getWidth() - r.right;
		}
		if (r.height() <= getHeight()) {
			dy = (getHeight() - r.height()) / 2 - r.top;
		} else if (r.top > 0) {
			dy = -r.top;
		} else if (r.bottom < getHeight()) {
			dy = getHeight() - r.bottom;
		}
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning is skipped during a pinch and whenever more than one finger is down, so then
			// only the scale detector moves the picture.
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				applyMatrix();
			}
			// Updated even when no pan happened, so the first move after a pinch does not jump.
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down moves the picture from here on.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			// With two fingers down, index 0 or 1 is the one that stays; without this the next
			// move would measure from the lifted finger.
			mLastX = event.getX(keep);
			mLastY = event.getY(keep);
			break;
		default:
			break;
		}
		// Returning true claims the gesture, so the later move and up events keep arriving.
		return true;
	}
}
