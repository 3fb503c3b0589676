package com.cjj;

// Stand-in for the com.cjj MaterialRefreshListener: told when a MaterialRefreshLayout is pulled to
// refresh or to load more, and when a refresh has finished.
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public abstract void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);

    public void onfinish() {
    }
}
