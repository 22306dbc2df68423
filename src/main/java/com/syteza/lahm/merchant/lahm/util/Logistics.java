/*
 * Custom view that fills its canvas white and draws a gray filled dot of radius 10 centred at (10,
 * 10), a 20 by 20 pixel circle in its top-left corner.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 订单跟踪界面图标 小圈圈
 */
public class Logistics extends View {  
      
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);  
      
    public Logistics(Context context) {  
        super(context);  
        paint.setColor(Color.GRAY);  
        paint.setStrokeJoin(Paint.Join.ROUND);  
        paint.setStrokeCap(Paint.Cap.ROUND);  
        paint.setStrokeWidth(3);  
    }  
      
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        // 填充整个Canvas  
        canvas.drawColor(Color.WHITE);  
          
        // 画一个小圆点  
        canvas.drawCircle(10, 10, 10, paint);   
    }  
}
