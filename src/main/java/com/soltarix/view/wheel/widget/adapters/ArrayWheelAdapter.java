/*
 * Counts a null array as zero items and shows a null element as an empty string; the context
 * argument is not kept.
 */
package com.soltarix.view.wheel.widget.adapters;

import android.content.Context;

/**
 * Shows the items of an array, each as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return mItems[index] == null ? "" : mItems[index].toString();
    }
}
