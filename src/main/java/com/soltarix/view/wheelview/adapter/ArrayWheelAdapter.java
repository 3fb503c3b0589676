package com.soltarix.view.wheelview.adapter;

import android.content.Context;

import com.soltarix.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The items of a list, each shown as its toString(); the wheel hands the list over in setWheelData.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

    private List<?> mData = Collections.emptyList();

    public ArrayWheelAdapter(Context context) {
    }

    public void setData(List<?> data) {
        mData = data == null ? Collections.emptyList() : data;
    }

    public Object getItem(int index) {
        return mData.get(index);
    }

    @Override
    public int getItemsCount() {
        return mData.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(mData.get(index));
    }
}
