/*
 * Declares one callback that receives a View when the list's next page should load.
 */
package com.soltarix.view.recyclerview;

import android.view.View;

public interface OnListLoadNextPageListener {

    void onLoadNextPage(View view);
}
