package com.soltarix.view.wheel.widget;

/**
 * Hears each change of a wheel's current item, also while it is being scrolled.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
