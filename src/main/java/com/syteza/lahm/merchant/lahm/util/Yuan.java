/*
 * A custom View that paints its whole area white and then draws a filled gray circle at fixed
 * pixel coordinates, whatever the view's size.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Yuan extends View {

	private Paint paint;
	private Context context;

	public Yuan(Context context) {
		this(context,null);
	}

	public Yuan(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		// The default Paint style is FILL, so the oval is solid; a new Paint is created on each
		// draw.
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		// Bounds of 100×100 px from (150,130) to (250,230) make a circle; a view smaller than
		// 250×230 px clips it.
		RectF rf = new RectF(150, 130, 250, 230);
		canvas.drawOval(rf, paint);
	}
	
	
}
