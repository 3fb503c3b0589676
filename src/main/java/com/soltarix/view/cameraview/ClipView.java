/*
 * Draws a dark, see-through mask over the whole view except a centred window x pixels wide and y
 * pixels high. The window is outlined by a one-pixel white border. x and y are static, so every
 * instance draws the same window size.
 */
package com.soltarix.view.cameraview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.soltarix.App.R;

public class ClipView extends View{
	/**
	 * Added to the view height when the vertical centre is worked out. Both start at 0 and nothing
	 * shown changes them, so the centre is height/2.
	 */
	private int statusBarHeight=0;
	private int titleBarHeight=0;

    /**
     * Window width and height in pixels, shared by all instances. A new value shows on each view's
     * next draw.
     */
    public static int x = 400;
	public static int y = 500;

	public Context context;
	public ClipView(Context context) {
        super(context);
        this.context = context;
        System.out.println(":::::::::");
	}

    public ClipView(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        System.out.println(":::::::::");
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        System.out.println(":::::::::");
    }
    private Activity activity;
    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        System.out.println(":::::::::");
    }

	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example with width 1080, height 1920 and both offsets 0: the centre is 960, so the
        // window spans 710 to 1210 vertically and 340 to 740 horizontally. The four dark
        // rectangles below tile the area around it.
        int width = this.getWidth();
        int height = this.getHeight();

        System.out.println("width::===========" + width);
        System.out.println("height::==========" + height);



        System.out.println("statusBarHeight::==========" + statusBarHeight);
        System.out.println("titleBarHeight::==========" + titleBarHeight);

        Paint paint = new Paint();
        // ARGB black with alpha 0xaa out of 0xff, so the content underneath stays partly visible.
        paint.setColor(0xaa000000);
        //画顶部
        canvas.drawRect(0, 0, width, (statusBarHeight + height + titleBarHeight)/2 - y/2 , paint);
        //画左侧
        canvas.drawRect(0, (statusBarHeight + height + titleBarHeight)/2 - y/2, width/2 - x/2 , (statusBarHeight+height+titleBarHeight)/2+y/2 , paint);
        //画右侧
        canvas.drawRect(width/2 + x/2, (statusBarHeight + height + titleBarHeight)/2 - y/2, width , (statusBarHeight + height + titleBarHeight)/2+y/2, paint);
        //画底部
        canvas.drawRect(0, (statusBarHeight + height + titleBarHeight)/2+y/2, width, statusBarHeight+height+titleBarHeight, paint);


        // The white lines sit just outside the window. The top and bottom strips reach one pixel
        // past each side so the corners are filled.
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(width/2 - x/2 - 1, (statusBarHeight + height + titleBarHeight)/2-y/2 - 1,
                width/2 + x/2 + 1, (statusBarHeight + height + titleBarHeight)/2-y/2, paint);
        canvas.drawRect(width/2 - x/2 - 1, (statusBarHeight + height + titleBarHeight)/2-y/2,
                width/2 - x/2, (statusBarHeight + height + titleBarHeight)/2+y/2, paint);
        canvas.drawRect(width/2 + x/2, (statusBarHeight + height + titleBarHeight)/2-y/2,
                width/2 + x/2 +1, (statusBarHeight+height+titleBarHeight)/2+y/2, paint);
        canvas.drawRect(width/2 - x/2 - 1, (statusBarHeight + height + titleBarHeight)/2+y/2,
                width/2 + x/2 + 1, (statusBarHeight + height + titleBarHeight)/2+y/2 +1, paint);
	}
}
