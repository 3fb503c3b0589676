/*
 * Withdrawal screen with two tabs, withdraw to WeChat and withdraw cash, each backed by a fragment
 * in a ViewPager. It reads the wallet values that UserWalletAct passes as intent extras and
 * exposes them through public getters. The rewards value decides which tab opens first. initView
 * must run before initViewPager because the tab choice reads rewards.
 */
package com.soltarix.controller.main.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.ui.CashWalletFragment;
import com.soltarix.ui.WxWalletFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现
 */
public class UserWithDrawAct extends BaseEventActivity implements View.OnClickListener {

    /**
     * Only the back button is injected; the tab layout and pager are looked up with findViewById
     * in initView.
     */
    @ViewInject(R.id.act_userwithdraw_tablayout_back)
    private ImageButton ibBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String>strings =new ArrayList<>();
    private String amountArr;
    private float balance = 0;
    private float rewards = 0;
    private float total = 0;
    private int amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userwithdraw);
        x.view().inject(this);
        initView();
        initViewPager();
    }

    private void initView() {
        mTabLayout = (TabLayout)findViewById(R.id.tvtablayout);
        mViewPager = (ViewPager)findViewById(R.id.tvviewpager);
        ibBack.setOnClickListener(this);
        // Missing extras fall back to 0 for the floats and null for amountArr.
        if (getIntent() != null){
            amountArr = getIntent().getStringExtra("amountArr");
            balance = getIntent().getFloatExtra("balance",0);
            rewards = getIntent().getFloatExtra("rewards",0);
            total = getIntent().getFloatExtra("total",0);
        }
    }

    public float getBalance() {
        return balance;
    }

    public float getRewards() {
        return rewards;
    }

    public float getTotal() {
        return total;
    }

    public String getAmountArr() {
        return amountArr;
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        WxWalletFragment wxWalletFragment = new WxWalletFragment();
        CashWalletFragment cashWalletFragment = new CashWalletFragment();
        // The list order fixes the pages: index 0 is the WeChat fragment and index 1 is the cash
        // fragment, which the tab texts below rely on.
        fragments.add(wxWalletFragment);
        fragments.add(cashWalletFragment);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        myPagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(myPagerAdapter);
        // rewards 2.5 opens page 0 (WeChat), while rewards 0 opens page 1 (cash); a negative
        // rewards value matches neither branch, so the pager stays on its default page.
        if (rewards > 0){
            mTabLayout.addTab(mTabLayout.newTab(),true);
            mTabLayout.addTab(mTabLayout.newTab(),false);
            mViewPager.setCurrentItem(0);
        }else if (rewards == 0){
            mTabLayout.addTab(mTabLayout.newTab(),false);
            mTabLayout.addTab(mTabLayout.newTab(),true);
            mViewPager.setCurrentItem(1);
        }
        // setupWithViewPager rebuilds the tabs from the adapter and selects the tab for the
        // pager's current item, so the setCurrentItem calls above decide the initial tab.
        mTabLayout.setupWithViewPager(mViewPager);

        // Texts are set after setup because setup replaces any earlier tabs.
        mTabLayout.getTabAt(0).setText("提现到微信");
        mTabLayout.getTabAt(1).setText("提现现金");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.act_userwithdraw_tablayout_back:
                finish();
                break;
        }
    }
}
