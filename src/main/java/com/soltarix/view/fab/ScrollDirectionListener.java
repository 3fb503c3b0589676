package com.soltarix.view.fab;

/**
 * Interface definition for a callback to be invoked when the scroll direction changes.
 */
public interface ScrollDirectionListener {
    void onScrollUp();

    void onScrollDown();

}
