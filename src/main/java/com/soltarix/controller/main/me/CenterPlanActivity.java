/*
 * Two-tab screen whose pages are both CookPlanFragment2 instances, told apart by a "type" argument
 * of "plan" or "food". Tabs and pager are kept in step both ways: a tab click restyles the tabs
 * and moves the pager, and a swipe restyles them through onPageSelected. The selected tab gets
 * R.color.oeange text and a visible underline view, while the other gets R.color.c3 and an
 * invisible one. The back button simply finishes the activity.
 */
package com.soltarix.controller.main.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的；计划；菜谱
 */
public class CenterPlanActivity extends BaseEventActivity {
    @ViewInject(R.id.activity_centerplan_back)
    private ImageButton backButton;
    @ViewInject(R.id.activity_centerplan_btnPlan)
    private Button planTab;
    @ViewInject(R.id.activity_centerplan_viewPlan)
    private View planView;
    @ViewInject(R.id.activity_centerplan_btnFood)
    private Button foodTab;
    @ViewInject(R.id.activity_centerplan_viewFood)
    private View foodView;
    @ViewInject(R.id.activity_centerplan_viewpager)
    private JazzyViewPager viewPager;

    private List<View> views;
    private ListView listView;

    private CookPlanFragment2 planFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centerplan);
        x.view().inject(this);
        initView();
    }

    public void initView() {

        // Uses the support fragment manager, so the pages are support fragments owned by this
        // activity.
        PlanPagerAdapter planPagerAdapter = new PlanPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(planPagerAdapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Index 0 is the plan page and 1 the food page; any other index changes nothing,
                // and the adapter only ever reports two pages.
                if(index==0){
                    planTab.setTextColor(getResources().getColor(R.color.oeange));
                    planView.setVisibility(View.VISIBLE);
                    foodTab.setTextColor(getResources().getColor(R.color.c3));
                    foodView.setVisibility(View.INVISIBLE);
                }else if(index==1){
                    planTab.setTextColor(getResources().getColor(R.color.c3));
                    planView.setVisibility(View.INVISIBLE);
                    foodTab.setTextColor(getResources().getColor(R.color.oeange));
                    foodView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // setCurrentItem to a different page also fires onPageSelected, which applies the same
        // styling a second time.
        planTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planTab.setTextColor(getResources().getColor(R.color.oeange));
                planView.setVisibility(View.VISIBLE);
                foodTab.setTextColor(getResources().getColor(R.color.c3));
                foodView.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
            }
        });
        // Mirror of the plan tab click, highlighting food and moving to page 1.
        foodTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planTab.setTextColor(getResources().getColor(R.color.c3));
                planView.setVisibility(View.INVISIBLE);
                foodTab.setTextColor(getResources().getColor(R.color.oeange));
                foodView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hands out the two pages; FragmentPagerAdapter calls getItem only when the fragment for a
     * position is not already held by the manager.
     */
    public class PlanPagerAdapter extends FragmentPagerAdapter {

        public PlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 would get an empty bundle with no "type".
            Bundle bundle = new Bundle();
            if(position==0){
                bundle.putString("type","plan");
            }
            if(position==1){
                bundle.putString("type", "food");
                Log.e("dd", "getItem: ....................");
            }
            // Arguments are set before the fragment is returned, so it can read its "type" when it
            // is created.
            Fragment fragment = CookPlanFragment2.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the indexes handled in onPageSelected and the two tabs.
            return 2;
        }
    }
}
