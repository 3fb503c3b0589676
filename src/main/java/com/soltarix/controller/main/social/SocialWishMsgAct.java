/*
 * Shows a two-tab message screen in which two tab buttons and a back button sit above a ViewPager
 * holding two fragments, each created from a new empty Common.CategoriesBean. The intent flag
 * "hasNewMsg" picks the starting page: page 1 when true, page 0 otherwise. The initial choice, tab
 * taps and page swipes all apply the same highlight, where the active tab's paired view is visible
 * and its text is #fe4c15, while the other tab's view is invisible and its text is #999999. The
 * adapter keeps its fragment list and overrides destroyItem, so pages are not torn down.
 */
package com.soltarix.controller.main.social;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.model.Common;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息中心
 * */
public class SocialWishMsgAct  extends BaseEventActivity implements View.OnClickListener {

    /**
     * Fields marked with ViewInject stay null until x.view().inject(this) runs in onCreate, so
     * they must not be touched before that call.
     */
    @ViewInject(R.id.act_socialwishmsg_btnBack)
    private Button btnBack;//返回按钮
    @ViewInject(R.id.act_socialwishmsg_view1)
    private View view1;
    @ViewInject(R.id.act_socialwishmsg_view2)
    private View view2;
    @ViewInject(R.id.act_socialwishmsg_btn1)
    private Button btn1;
    @ViewInject(R.id.act_socialwishmsg_btn2)
    private Button btn2;
    @ViewInject(R.id.act_socialwishmsg_viewpager)
    private ViewPager viewPager;
    /**
     * Page order is fixed by this list: index 0 pairs with btn1 and view1, and index 1 pairs with
     * btn2 and view2, in every highlight branch.
     */
    private List<Fragment> fragments;
    private FixedPagerAdapter fixedPagerAdapter;
    private boolean hasNewMsg ;//是否有新的留言

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_socialwishmsg);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        btnBack.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        // With no intent or no extra, the flag stays false and the first page is shown.
        if(getIntent() != null){
            hasNewMsg = getIntent().getBooleanExtra("hasNewMsg",false);
        }
        fixedPagerAdapter = new FixedPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        WishMsgFragment1 fragment1 = WishMsgFragment1.newInstance(new Common.CategoriesBean());
        WishMsgFragment2 fragment2 = WishMsgFragment2.newInstance(new Common.CategoriesBean());
        fragments.add(fragment1);
        fragments.add(fragment2);
        // The list must be set before setAdapter, because getCount reads fragments.size() and
        // would fail on a null list.
        fixedPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(fixedPagerAdapter);
        if(hasNewMsg){
            // The listener is only added further down, so this first selection does not reach
            // onPageSelected, and the highlight has to be applied by hand in both branches here.
            viewPager.setCurrentItem(1);
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
            btn2.setTextColor(Color.parseColor("#fe4c15"));
            btn1.setTextColor(Color.parseColor("#999999"));
        }else{
            viewPager.setCurrentItem(0);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            btn1.setTextColor(Color.parseColor("#fe4c15"));
            btn2.setTextColor(Color.parseColor("#999999"));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the second tab; with two fragments that can
                // only be 1.
                if(position==0){
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    btn1.setTextColor(Color.parseColor("#fe4c15"));
                    btn2.setTextColor(Color.parseColor("#999999"));
                }else{
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    btn2.setTextColor(Color.parseColor("#fe4c15"));
                    btn1.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_socialwishmsg_btnBack://返回按钮
                finish();
                break;
            // The highlight is set here and set again by onPageSelected once setCurrentItem
            // changes the page, so the colors and visibilities in both places must stay the same.
            case R.id.act_socialwishmsg_btn1:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#fe4c15"));
                btn2.setTextColor(Color.parseColor("#999999"));
                viewPager.setCurrentItem(0);
                break;
            case R.id.act_socialwishmsg_btn2:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#fe4c15"));
                btn1.setTextColor(Color.parseColor("#999999"));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private class FixedPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        /**
         * The caller's list is kept by reference, so later changes to that list change what
         * getItem and getCount return.
         */
        public void setFragments(List<Fragment> fragments) {
            Log.e("dd",".....................setFragments:...................... ");
            this.fragments = fragments;
        }

        public FixedPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when the
            // FragmentManager holds no fragment for this position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 出现异常时忽略并返回 null
            Fragment fragment = null;
            try {
                // The cast relies on the parent adapter returning the Fragment it added or
                // reattached for this position.
                fragment = (Fragment) super.instantiateItem(container, position);
            } catch (Exception e) {
            }

            return fragment;
        }

        /**
         * Because super.destroyItem is never called, the fragment is not detached, so its view and
         * state stay in place while the page is off screen.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留 fragment
        }
    }
}
