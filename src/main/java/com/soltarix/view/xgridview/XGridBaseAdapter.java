package com.soltarix.view.xgridview;

/**
 * The paging grid adapter under the name the older food classification screen uses.
 */
public abstract class XGridBaseAdapter extends PagingBaseAdapter {
}
