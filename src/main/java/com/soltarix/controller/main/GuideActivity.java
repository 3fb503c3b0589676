/*
 * Shows the onboarding pages, then logs in with saved credentials and routes the user onward. The
 * pages come from the guide_pic_info resource array, one GuidePageFragment per image, and the
 * enter button is visible only while the last page is showing. The button saves the app's version
 * name and starts a chain of calls. First loginV3 runs with the saved phone and password or the
 * saved openid, and its reply fetches the taste types when a token exists. That second reply saves
 * the taste ids before gotoMain opens UserDnaBeforeAct or HomeActivity.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.me.UserDnaBeforeAct;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetUserTasteCraftTypeV2;
import com.soltarix.model.UserloginV3;
import com.soltarix.util.PackageManagerUtils;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;
import com.soltarix.view.viewpagerindicator.IconPagerAdapter;
import com.soltarix.view.viewpagerindicator.LinePageIndicator;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GuideActivity extends BaseEventActivity {
    @ViewInject(R.id.guide_viewpager)
    private JazzyViewPager mGuidePager;

    @ViewInject(R.id.guide_indicator)
    private LinePageIndicator mLinePageIndicator;

    @ViewInject(R.id.guide_btn)
    private Button mGuideBtn;

    /**
     * Resource ids of the guide images in array order; onCreate fills it before the adapter is
     * built, since getCount and getItem read it.
     */
    private static int[] mGuidePicResIds;
    private GuideListAdapter mGuideAdapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_guide_layout);
        x.view().inject(this);


        // An entry that is not a resource yields id 0; the typed array is recycled once all ids
        // are copied.
        TypedArray res = getResources().obtainTypedArray(R.array.guide_pic_info);
        int len = res.length();
        mGuidePicResIds = new int[len];
        for (int i = 0; i < len; ++i) {
            mGuidePicResIds[i] = res.getResourceId(i, 0);
        }
        res.recycle();

        mGuideAdapter = new GuideListAdapter(getSupportFragmentManager());
        mGuidePager.setAdapter(mGuideAdapter);

        mLinePageIndicator.setViewPager(mGuidePager);
        mLinePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑到最后一屏时显示进入按钮，否则隐藏
                if (position == (mGuideAdapter.getCount() - 1))
                    mGuideBtn.setVisibility(View.VISIBLE);
                else
                    mGuideBtn.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Event(value = {R.id.guide_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_btn:
                UserPrefrences.setGuideVersion(getApplicationContext(), PackageManagerUtils.getVersionName(getApplicationContext()));
                //登录或进入应用
                gotoActivity();
                break;
        }
    }

    private void gotoActivity() {
        // The token is cleared first, so the check in the login reply handler can pass only with a
        // token saved after this login request.
        UserPrefrences.setToken(GuideActivity.this, "");

        // A saved phone and password are tried first, with login type 1. Otherwise a saved openid
        // and app type are used, with the app type string parsed as the login type. With neither,
        // the user goes on without logging in.
        if (!TextUtils.isEmpty(UserPrefrences.getCellPhone(GuideActivity.this)) &&
                !TextUtils.isEmpty(UserPrefrences.getPassword(GuideActivity.this))) {
            UserHttpClient.loginV3(this, UserPrefrences.getCellPhone(GuideActivity.this), UserPrefrences.getPassword(GuideActivity.this), "", "", 1, "", "", "");
        } else if (!TextUtils.isEmpty(UserPrefrences.getOpenid(GuideActivity.this)) && !TextUtils.isEmpty(UserPrefrences.getAppType(GuideActivity.this))) {
            UserHttpClient.loginV3(this, "", "", "", "", Integer.parseInt(UserPrefrences.getAppType(GuideActivity.this)), UserPrefrences.getOpenid(GuideActivity.this), UserPrefrences.getAppId(GuideActivity.this), UserPrefrences.getUnionId(GuideActivity.this));
        } else {
            gotoMain();
        }
    }

    private void gotoMain() {
        Log.e("dd", "gotoMain: ..............gudide....................");
        // An empty saved taste leads to UserDnaBeforeAct, otherwise to HomeActivity; either way
        // this activity finishes, so back does not return to the guide.
        if (TextUtils.isEmpty(UserPrefrences.getTaste(this))) {
            startActivity(new Intent(this, UserDnaBeforeAct.class));
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back closes the guide, focus and camera keys are consumed with no action, and every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS ||
                keyCode == KeyEvent.KEYCODE_CAMERA) {
            // 拦截对焦键和拍照键
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * With a token, gotoMain waits for the taste reply; without one, it runs at once.
     */
    public void onEventMainThread(UserloginV3 baseEvent) {

        if (baseEvent != null) {
            Log.e("dd", "onEventMainThread: ...........guide  login.................");
            if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                UserHttpClient.getUserTasteCraftTypeV2(this, UserPrefrences.getToken(this));
            } else {
                gotoMain();
            }
        }
    }

    public void onEventMainThread(UserGetUserTasteCraftTypeV2 baseEvent) {

        if (baseEvent != null) {
            Log.e("dd", "onEventMainThread: UserGetUserTasteCraftTypeV2");
            // The region flag and taste ids are saved only on code 0. gotoMain still runs for any
            // code, so a failed reply moves on with whatever taste was saved before.
            if (baseEvent.code == 0) {
                int isRelationRegion = baseEvent.getData().getIsRelationRegion();
                List<Common.UserTasteCraft> userTasteCraftList = baseEvent.getData().getNodes();
                UserPrefrences.setIsRelationRegion(this, isRelationRegion);
                UserPrefrences.setTaste(this, traverseTaste(userTasteCraftList));
            }
            gotoMain();
        }
    }

    private String traverseTaste(List<Common.UserTasteCraft> userTastes) {
        // Joins the taste type ids with commas: ids 3 and 7 build 3,7, with a trailing comma that
        // is cut to give 3,7. An empty list gives an empty string.
        StringBuilder sbTaste = new StringBuilder();
        for (Common.UserTasteCraft userTaste : userTastes) {
            Log.e("dd", "traverseTaste: " + userTaste.getName());
            sbTaste.append(userTaste.getTasteCraftTypeId() + ",");
        }
        String strTaste;
        if (!TextUtils.isEmpty(sbTaste.toString())) {
            strTaste = sbTaste.toString().substring(0, sbTaste.toString().length() - 1);
        } else {
            strTaste = "";
        }
        return strTaste;
    }


    /**
     * Gives one page per image id and returns icon id 0 for every index. POSITION_NONE makes the
     * pager rebuild its pages whenever the adapter reports a change.
     */
    class GuideListAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        public GuideListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GuidePageFragment.newInstance(mGuidePicResIds[position]);
        }

        @Override
        public int getCount() {
            return mGuidePicResIds.length;
        }

        @Override
        public int getIconResId(int index) {
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
