package com.soltarix.view.verticalviewpager;

import android.support.v4.view.PagerAdapter;

/**
 * The adapter of a VerticalViewPager: an ordinary PagerAdapter, whose pages the pager stacks
 * vertically.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
