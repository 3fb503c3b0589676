/*
 * A pull-to-refresh layout whose inner view is an ObservableScrollView, so callers can pull to
 * refresh and also follow the scroll position through getRefreshableView.
 */
package com.soltarix.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.soltarix.view.fab.ObservableScrollView;

public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context) {
        return new ObservableScrollView(context);
    }
}
