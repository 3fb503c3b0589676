package com.soltarix.view.recyclerview;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The staggered grid layout manager of the works lists; its callers use only what
 * StaggeredGridLayoutManager offers.
 */
public class ExStaggeredGridLayoutManager2 extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager2(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
