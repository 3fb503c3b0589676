package com.soltarix.view.wheel.widget.adapters;

/**
 * The items a WheelView shows, as text.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
