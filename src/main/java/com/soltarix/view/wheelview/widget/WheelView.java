package com.soltarix.view.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.soltarix.view.wheel.widget.OnWheelChangedListener;
import com.soltarix.view.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * The wheel of the cash wallet: a wheel over a list of data, with a text style and a listener
 * that hears the selected position together with its data item.
 */
public class WheelView extends com.soltarix.view.wheel.widget.WheelView {

    public enum Skin {
        Holo
    }

    /** Text colours and text sizes (sp) of the other items and of the selected one. */
    public static class WheelViewStyle {
        public int textColor = 0xFF999999;
        public int selectedTextColor = 0xFF333333;
        public int textSize = 16;
        public int selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private ArrayWheelAdapter mWheelAdapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        mWheelAdapter = adapter;
        setViewAdapter(adapter);
    }

    /** The wheel has one look, Holo: the selected item between two lines. */
    public void setSkin(Skin skin) {
    }

    public void setWheelData(List<?> data) {
        mWheelAdapter.setData(data);
        setViewAdapter(mWheelAdapter);
    }

    public void setStyle(WheelViewStyle style) {
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        setTextStyle(style.textColor, style.selectedTextColor, style.textSize * scaled, style.selectedTextSize * scaled);
    }

    public void setOnWheelItemSelectedListener(final OnWheelItemSelectedListener listener) {
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.soltarix.view.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                listener.onItemSelected(newValue, mWheelAdapter.getItem(newValue));
            }
        });
    }
}
