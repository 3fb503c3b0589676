package com.soltarix.view.verticalviewpager;

/**
 * A vertical pager adapter whose page count an older screen gives through getCount2 and a newer
 * one through getCount.
 */
public abstract class PagerAdapterBase extends VerticalPagerAdapter {

    @Override
    public int getCount() {
        return getCount2();
    }

    public int getCount2() {
        return 0;
    }
}
