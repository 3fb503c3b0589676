/*
 * Base activity for screens built around an XListView with pull-to-refresh, pull-to-load-more and
 * a LoadingLayout. ensureList sets the content view from getContentLayoutId, or from a default
 * layout, only once. The framework's onContentChanged callback then finds the list, enables
 * refresh, load-more and auto-load, and registers the activity as list listener and item-click
 * listener. A 1-based page counter, advanced by subclasses, lets isLastPage decide when all pages
 * have been loaded.
 */
package com.soltarix.controller.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.soltarix.App.R;
import com.soltarix.view.LoadingLayout;
import com.soltarix.view.xlistview.XListView;

public abstract class AbsXListActivity extends BaseEventActivity
        implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView mXListView;
    private LoadingLayout mLoadingLayout;
    private ListAdapter mAdapter;

    /**
     * Page number starting at 1; subclasses reset it with setCurrentPage and move it on with
     * currentPagePlus.
     */
    private int mCurrentPage = 1;

    /**
     * Layout to use as content; a value of 0 or less selects the default list layout.
     */
    public abstract int getContentLayoutId();

    public void setListAdapter(ListAdapter adapter) {
        // ensureList runs first so the XListView exists when the adapter is attached.
        synchronized (this) {
            ensureList();
            mAdapter = adapter;
            mXListView.setAdapter(adapter);
        }
    }

    public void setCurrentPage(int newPage) {
        this.mCurrentPage = newPage;
    }

    public void currentPagePlus() {
        this.mCurrentPage++;
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    public XListView getXListView() {
        ensureList();
        return mXListView;
    }

    public LoadingLayout getLoadingLayout() {
        ensureList();
        return mLoadingLayout;
    }

    public int getCurrentPage() {
        return this.mCurrentPage;
    }

    /**
     * True when everything fits on one page or the pages loaded so far cover the total. For
     * example, with 45 items at 20 per page, page 2 gives 45 <= 40, which is false, and page 3
     * gives 45 <= 60, which is true.
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        return totalNum <= numPerPage || totalNum <= this.mCurrentPage * numPerPage;
    }

    private void ensureList() {
        // Returns at once once onContentChanged has found the list, so later calls never reset the
        // content view.
        if (mXListView != null)
            return;
        if (getContentLayoutId() <= 0) {
            setContentView(R.layout.activity_abs_xlist_layout);
        } else {
            setContentView(getContentLayoutId());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // The layout must exist before the superclass restores saved view state into it.
        ensureList();
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The lookup and listener setup run only while the list field is still null, so they
        // happen once even if content changes again.
        if ((mXListView == null)) {
            mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
            mXListView = (XListView) findViewById(R.id.xlistview);
            if (mXListView != null) {
                mXListView.setPullLoadEnable(true);
                mXListView.setPullRefreshEnable(true);
                mXListView.setAutoLoadMore(true);
                mXListView.setXListViewListener(this);
                mXListView.setOnItemClickListener(this);
                // Reattaches an adapter stored before the list was found.
                if (mAdapter != null) {
                    setListAdapter(mAdapter);
                }
            }
        }
        // Any content layout without an XListView with the id R.id.xlistview fails here as soon as
        // it is set.
        if (mXListView == null) {
            throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is "
                            + "'R.id.xlistview'");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

}
