/*
 * Draws a vertical index bar that stacks its entries evenly, draws the chosen one in blue, and
 * draws a dim background while a finger is down. setDatas always puts "$" before the given
 * entries. dispatchTouchEvent maps the touch's y to an entry index, and on each change of index it
 * tells the listener and redraws. Nothing is drawn and no entry can be chosen until setDatas has
 * been called.
 */
package com.soltarix.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑选择器
 */
public class SideBar extends View {

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean showBkg = false;
    private List<String> datas = new ArrayList<>();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
    * 当前选中的
    * */
    int choose = -1;
    Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (datas.size() > 0) {
            // 触摸时显示背景颜色.
            if (showBkg) {
                canvas.drawColor(Color.parseColor("#40000000"));
            }

            // Keeps 30 px free at the bottom and uses integer division per entry. Example:
            // getHeight 570 with 27 entries gives 540 / 27 = 20, so entry i has its baseline at 20
            // * (i + 1), from 20 up to 540.
            int height = getHeight() - 30;// 获取对应高度
            int width = getWidth(); // 获取对应宽度
            int singleHeight = height / datas.size();// 获取每一个字母的高度

            for (int i = 0; i < datas.size(); i++) {
                paint.setColor(Color.BLACK);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setAntiAlias(true);
                paint.setTextSize(20);

                // 选中的状态
                if (i == choose) {
                    paint.setColor(Color.parseColor("#3399ff"));
                    paint.setFakeBoldText(true);
                }

                // x坐标等于中间-字符串宽度的一半.
                float xPos = width / 2 - paint.measureText(datas.get(i)) / 2;
                float yPos = singleHeight * i + singleHeight;

                canvas.drawText(datas.get(i), xPos, yPos, paint);
                // The reset keeps the chosen entry's colour and bold from carrying over to the
                // next one. This is why every setting is applied again at the top of the loop.
                paint.reset();// 重置画笔
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Uses the full height, not height minus 30. Example: getHeight 570, 27 entries and y =
        // 300 give 300 / 570 * 27 ≈ 14.2, which becomes 14.
        final int c = (int) (y / getHeight() * datas.size());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                invalidate();
                if (oldChoose != c && listener != null) {
                    // On a press, index 0 (the "$" entry) is not reported because c must be above
                    // 0. It can only be reached by dragging onto it.
                    if (c > 0 && c < datas.size()) {
                        listener.onTouchingLetterChanged(datas.get(c));
                        choose = c;
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    // Touches below the bar give c >= size and are skipped, so the last choice
                    // stays.
                    if (c >= 0 && c < datas.size()) {
                        listener.onTouchingLetterChanged(datas.get(c));
                        choose = c;
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                invalidate();

                break;
        }

        // Always claims the event so that the move and up events of the same gesture keep arriving
        // here.
        return true;
    }

    /**
     * 设置数据
     * @param value
     */
    public void setDatas(List<String> value) {
        // Replaces the entries and puts "$" first, so the size is value.size() + 1. A null list
        // makes addAll throw after the old entries have been cleared.
        datas.clear();
        datas.add("$");
        datas.addAll(value);
        invalidate();
    }


    OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
