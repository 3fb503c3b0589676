package com.soltarix.view.xgridview;

import android.widget.BaseAdapter;

/**
 * The base of the grid adapters that are filled page by page as the grid loads more.
 */
public abstract class PagingBaseAdapter extends BaseAdapter {
}
