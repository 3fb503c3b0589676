package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

// Stand-in for the handmark pull-to-refresh PullToRefreshListView: a ListView that can be pulled,
// with the pull header as its first row.
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // The pull header is the list's first row, so item clicks count the rows from 1.
        list.addHeaderView(new View(context), null, false);
        return list;
    }
}
