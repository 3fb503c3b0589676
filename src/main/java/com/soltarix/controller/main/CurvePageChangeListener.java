package com.soltarix.controller.main;

import android.support.v4.view.ViewPager;

/**
 * Follows a swipe of CookBookDetailActivity's curve pager: the page becomes the current curve, so
 * the tip text and the chart move to it as the left and right buttons do.
 */
public class CurvePageChangeListener implements ViewPager.OnPageChangeListener {

    private final CookBookDetailActivity activity;

    public CurvePageChangeListener(CookBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.curveIndex = position;
        if (activity.curveLabels != null && position < activity.curveLabels.length) {
            activity.tipText.setText(activity.curveLabels[position]);
            activity.curveChart.moveViewToX(activity.cookCurves.get(position).getTimePoint());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
