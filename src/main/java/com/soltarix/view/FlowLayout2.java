package com.soltarix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout of the label screen; it wraps its children into rows as FlowLayout does.
 */
public class FlowLayout2 extends FlowLayout {

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
