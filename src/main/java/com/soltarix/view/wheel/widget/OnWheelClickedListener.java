package com.soltarix.view.wheel.widget;

/**
 * Hears taps on a wheel's items.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
