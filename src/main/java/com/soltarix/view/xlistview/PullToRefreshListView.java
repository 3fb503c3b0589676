package com.soltarix.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An XListView under the name the daily-recommendation screen uses; its header pulls to refresh.
 */
public class PullToRefreshListView extends XListView {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
