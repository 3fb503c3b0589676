/*
 * Gives header and footer positions the span size passed in, usually the grid's full span count so
 * they fill a row; other items take one span.
 */
package com.soltarix.view.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int mSpanSize = 1;
    private HeaderAndFooterRecyclerViewAdapter adapter;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter =
                adapter.isHeader(position)
                        || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
