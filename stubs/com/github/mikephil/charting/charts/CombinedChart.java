/*
 * A View that lays out, scales and draws its line and point sets itself, whereas the library's
 * CombinedChart builds on its bar-line chart base with renderers and a touch listener. Here
 * dragging is the only way to move the view: there is no pinch zoom, highlighting, legend drawing,
 * or bar, bubble or candle data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

// Stand-in for MPAndroidChart's CombinedChart: draws its line sets as lines and its scatter sets as
// points against the left axis range (fixed by the caller or taken from the data); at most the
// visible x range is shown at once, and dragging moves that window along x.
public class CombinedChart extends View {

    public enum DrawOrder {
        LINE, SCATTER
    }

    private static final int LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestureDetector;
    private CombinedData data;
    private DrawOrder[] drawOrder = {DrawOrder.LINE, DrawOrder.SCATTER};
    private String noDataText = "No chart data available.";
    private String description;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private OnChartGestureListener gestureListener;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX;
    private float xMin, xMax, yMin, yMax;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled) {
                    return false;
                }
                RectF content = viewPortHandler.getContentRect();
                if (calcBounds() && content.width() > 0) {
                    lowestVisibleX = getLowestVisibleX() + distanceX * visibleRange() / content.width();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                lastGesture = ChartTouchListener.ChartGesture.DRAG;
                if (gestureListener != null) {
                    gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Sets are drawn against the left axis only; this one is there to be switched off. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(CombinedData data) {
        this.data = data;
        lowestVisibleX = -Float.MAX_VALUE;
    }

    public LineData getLineData() {
        return data != null ? data.getLineData() : null;
    }

    /** Entries are read again on each draw, so this only redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** The window is only dragged, never pinch-zoomed, so this has no effect. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** No grid background, bars or highlights are drawn, so these have no effect. */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /** Moves the window so that its left edge is at xValue (as far as the data allows). */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        invalidate();
    }

    public float getLowestVisibleX() {
        if (!calcBounds()) {
            return 0;
        }
        return Math.max(xMin, Math.min(lowestVisibleX, xMax - visibleRange()));
    }

    public float getHighestVisibleX() {
        return calcBounds() ? getLowestVisibleX() + visibleRange() : 0;
    }

    /** Works out the data's x and y range; false when there is no entry to draw. */
    private boolean calcBounds() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (data != null && data.getLineData() != null) {
            for (DataSet set : data.getLineData().getDataSets()) {
                addBounds(set);
            }
        }
        if (data != null && data.getScatterData() != null) {
            for (DataSet set : data.getScatterData().getDataSets()) {
                addBounds(set);
            }
        }
        if (xMin > xMax) {
            return false;
        }
        // Fixed limits replace the data's. Without them, the y range is exactly the data's minimum
        // and maximum, with none of the space that the library's YAxis adds above and below by
        // default.
        if (axisLeft.getAxisMinValue() != null) {
            yMin = axisLeft.getAxisMinValue();
        }
        if (axisLeft.getAxisMaxValue() != null) {
            yMax = axisLeft.getAxisMaxValue();
        }
        // A flat range, with every y equal to 5, becomes 5 to 6 here, while the library's axis
        // widens such a range by 1 on both sides.
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        return true;
    }

    private void addBounds(DataSet set) {
        for (Entry e : set.getEntries()) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    private float visibleRange() {
        return Math.min(visibleXRangeMaximum, xMax - xMin);
    }

    private float toPixelX(float x, float low) {
        RectF content = viewPortHandler.getContentRect();
        float range = visibleRange();
        return content.left + (range > 0 ? (x - low) / range : 0) * content.width();
    }

    private float toPixelY(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartTouchListener.ChartGesture.NONE;
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, lastGesture);
            }
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        if (!calcBounds()) {
            if (!TextUtils.isEmpty(noDataText)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(12 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float low = getLowestVisibleX();
        float range = visibleRange();

        // The content area leaves room for the y labels at the left and the x labels below.
        float leftRoom = 0;
        paint.setTextSize(axisLeft.getTextSize() * density);
        if (axisLeft.isEnabled()) {
            for (int i = 0; i < LABEL_COUNT; i++) {
                leftRoom = Math.max(leftRoom, paint.measureText(axisLeft.getFormattedLabel(yValue(i))));
            }
            leftRoom += 6 * density;
        }
        float bottomRoom = xAxis.isEnabled() ? (xAxis.getTextSize() + 8) * density : 0;
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + leftRoom, getPaddingTop() + 12 * density,
                getWidth() - getPaddingRight() - 10 * density, getHeight() - getPaddingBottom() - bottomRoom);

        if (axisLeft.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < LABEL_COUNT; i++) {
                float y = toPixelY(yValue(i));
                canvas.drawText(axisLeft.getFormattedLabel(yValue(i)), content.left - 4 * density, y + paint.getTextSize() / 3, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    drawAxisLine(canvas, axisLeft, content.left, y, content.right, y);
                }
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                drawAxisLine(canvas, axisLeft, content.left, content.top, content.left, content.bottom);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < LABEL_COUNT; i++) {
                float value = low + range * i / (LABEL_COUNT - 1);
                String label = xAxis.getFormattedLabel(value);
                float width = paint.measureText(label);
                float x = toPixelX(value, low) - width / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(0, Math.min(x, getWidth() - width));
                }
                canvas.drawText(label, x, content.bottom + (xAxis.getTextSize() + 4) * density, paint);
                if (xAxis.isDrawGridLinesEnabled()) {
                    float gx = toPixelX(value, low);
                    drawAxisLine(canvas, xAxis, gx, content.top, gx, content.bottom);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                drawAxisLine(canvas, xAxis, content.left, content.bottom, content.right, content.bottom);
            }
        }

        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.LINE && data.getLineData() != null) {
                int index = 0;
                for (LineDataSet set : data.getLineData().getDataSets()) {
                    drawLine(canvas, set, index++, low);
                }
            } else if (order == DrawOrder.SCATTER && data.getScatterData() != null) {
                int index = 0;
                for (ScatterDataSet set : data.getScatterData().getDataSets()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    for (Entry e : set.getEntries()) {
                        canvas.drawCircle(toPixelX(e.getX(), low), toPixelY(e.getY()), set.getScatterShapeSize() * density / 2, paint);
                    }
                    drawValues(canvas, set, index++, low);
                }
            }
        }
        canvas.restore();

        if (!TextUtils.isEmpty(description)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(8 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 4 * density, getHeight() - getPaddingBottom() - 4 * density, paint);
        }
    }

    /**
     * Labels sit at six evenly spaced values from yMin to yMax, for example 0, 2, 4, 6, 8, 10 for
     * a range of 0 to 10, whereas the library rounds its label steps to tidy intervals.
     */
    private float yValue(int i) {
        return yMin + (yMax - yMin) * i / (LABEL_COUNT - 1);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth() * density);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawLine(Canvas canvas, LineDataSet set, int index, float low) {
        Path path = new Path();
        float lastX = 0, lastY = 0;
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            float x = toPixelX(e.getX(), low), y = toPixelY(e.getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float middle = (lastX + x) / 2;
                path.cubicTo(middle, lastY, middle, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getEntries()) {
                canvas.drawCircle(toPixelX(e.getX(), low), toPixelY(e.getY()), 4 * density, paint);
            }
        }
        drawValues(canvas, set, index, low);
    }

    private void drawValues(Canvas canvas, DataSet set, int index, float low) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : set.getEntries()) {
            String label = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler)
                    : new DecimalFormat("0.#").format(e.getY());
            canvas.drawText(label, toPixelX(e.getX(), low), toPixelY(e.getY()) - 5 * density, paint);
        }
    }
}
