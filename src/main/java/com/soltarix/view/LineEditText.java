/*
 * Text field that draws a 2-px gray line along its bottom edge after the normal text drawing.
 */
package com.soltarix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	private Paint mPaint;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Style.STROKE);
		mPaint.setColor(Color.GRAY);
		mPaint.setStrokeWidth(2.0f);
	}

	@Override
	public void onDraw(Canvas canvas) { // 重写onDraw方法，绘制底部横线
		super.onDraw(canvas);

		// The line is placed on the last pixel row, height-1, from the left edge to width-1.
		canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight() - 1, mPaint);
	}
}
