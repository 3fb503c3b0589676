package com.soltarix.view.wheel.widget.adapters;

import android.content.Context;

/**
 * Shows the numbers from minValue to maxValue, both included, each formatted with format: item
 * index i is the number minValue + i.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final int mMinValue;
    private final int mMaxValue;
    private final String mFormat;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mFormat = format;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, mMaxValue - mMinValue + 1);
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.format(mFormat, mMinValue + index);
    }
}
