package com.soltarix.view.viewpagerindicator;

/**
 * A pager adapter that can name an icon for each page; 0 means none.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
