/*
 * Shows two fragment pages in a ViewPager with a pair of tab buttons, each with an indicator view
 * beneath it. onCreate inflates the layout, injects the annotated views and then builds the pager.
 * A tab click sets the indicator and text colours and switches the page, while a swipe reaches the
 * same styling through onPageSelected. The nested adapter serves pages from a list the activity
 * fills, keeps every created page attached, and gives titles by position. The pager opens on the
 * second page.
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
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.model.Common;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//达人
public class SocialMasterAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_social_master_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_social_master_viewpager)
    private ViewPager viewPager;
    /**
     * Index 0 holds MasterFragment1 and index 1 holds MasterFragment2; the adapter keeps this same
     * list instance, so its order sets the page order.
     */
    private List<Fragment> fragments;
    private FixedPagerAdapter fixedPagerAdapter;


    @ViewInject(R.id.act_social_master_view1)
    private View view1;
    @ViewInject(R.id.act_social_master_view2)
    private View view2;
    @ViewInject(R.id.act_social_master_btn1)
    private Button btn1;
    @ViewInject(R.id.act_social_master_btn2)
    private Button btn2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_social_master);
        // Injection has to follow setContentView, since the annotated ids are found in that
        // layout, and precede initView, which uses every injected field.
        x.view().inject(this);

        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);

        fixedPagerAdapter = new FixedPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        // Both pages receive a newly built, empty CategoriesBean.
        MasterFragment1 masterFragment1 = MasterFragment1.newInstance(new Common.CategoriesBean());
        MasterFragment2 masterFragment2 = MasterFragment2.newInstance(new Common.CategoriesBean());


        fragments.add(masterFragment1);
        fragments.add(masterFragment2);
        // The list must be set before setAdapter, because the pager asks getCount for the size as
        // soon as it has an adapter.
        fixedPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(fixedPagerAdapter);
        // The page listener is added after this call, so it does not run for the initial selection
        // of page 1.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 highlights the first tab; any other position highlights the second.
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
        switch (v.getId()) {
            case R.id.act_social_master_ibBack:
                finish();
                break;

            // Tab clicks style the tabs directly; when the page actually changes, onPageSelected
            // applies the same styling again.
            case R.id.act_social_master_btn1:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#fe4c15"));
                btn2.setTextColor(Color.parseColor("#999999"));
                viewPager.setCurrentItem(0);
                break;

            case R.id.act_social_master_btn2:

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#fe4c15"));
                btn1.setTextColor(Color.parseColor("#999999"));
                viewPager.setCurrentItem(1);

                break;
        }
    }

    //FragmentPagerAdapter 对应的ViewPage 始终显示 位置index, 左右1 ，2 个 FragmentPage缓存
    private class FixedPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public void setFragments(List<Fragment> fragments) {
            Log.e("dd", ".....................setFragments:...................... ");
            this.fragments = fragments;
        }

        public FixedPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = null;
            try {
                // The base class reattaches a fragment already registered for this pager and
                // position, or asks getItem for a new one.
                fragment = (Fragment) super.instantiateItem(container, position);
            } catch (Exception e) {

            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept instead of being destroyed
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first title; every other position gets the second.
            if (position == 0) {
                return "美食家动态";
            } else {
                return "所有美食家";
            }
        }
    }
}
