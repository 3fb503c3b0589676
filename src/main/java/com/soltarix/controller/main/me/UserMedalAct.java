/*
 * Shows the signed-in user's experience total, a list of levels and a grid of medal names.
 * onCreate sends two requests that do not depend on each other. Their replies come back as event
 * objects, one for each onEventMainThread method, and either may arrive first. A reply with a
 * non-zero code only shows the server message. The level reply also supplies the rules address
 * used by the rule button, and it replaces levelList, the list that MyLevelAdapter reads.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetUserLevelList;
import com.soltarix.model.UserGetUserMedalList;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 等级与勋章: the user's experience, the levels of the kind given by "flag" (1 when absent, as from
 * the me tab; 2 from the social tab) with a link to their rules, and the medals the user holds.
 */
public class UserMedalAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_usermedal_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_usermedal_tvExperience)
    private TextView tvExperience;
    @ViewInject(R.id.act_usermedal_btnRule)
    private Button btnRule;
    @ViewInject(R.id.act_usermedal_lvLevel)
    private ListView lvLevel;
    @ViewInject(R.id.act_usermedal_gvMedal)
    private GridView gvMedal;

    /**
     * Starts empty, so the adapter reports no rows until the level reply arrives. The reply
     * replaces this reference instead of copying into it. The adapter reads the field on each
     * call, so notifyDataSetChanged picks up the new list.
     */
    private List<Common.UserLevel> levelList = new ArrayList<>();
    private MyLevelAdapter levelAdapter;
    /**
     * Address of the rules page. It stays null until a successful level reply sets it.
     */
    private String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usermedal);
        x.view().inject(this);
        ibBack.setOnClickListener(this);
        btnRule.setOnClickListener(this);
        levelAdapter = new MyLevelAdapter();
        lvLevel.setAdapter(levelAdapter);
        int flag = getIntent() != null ? getIntent().getIntExtra("flag", 1) : 1;
        // Both requests go out at once with the stored token; nothing sets the order of their
        // replies.
        UserHttpClient.getUserLevelList(this, UserPrefrences.getToken(this), flag);
        UserHttpClient.getUserMedalList(this, UserPrefrences.getToken(this));
    }

    public void onEventMainThread(UserGetUserLevelList event) {
        if (event == null) return;
        Log.e("dd", "onEventMainThread: UserGetUserLevelList");
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
            return;
        }
        // Only a code 0 reply gets here. The experience number is formatted into the me_experience
        // string resource.
        tvExperience.setText(getString(R.string.me_experience, event.getData().getExperience()));
        linkUrl = event.getData().getLinkUrl();
        // A null or empty address hides the button, so the rules page is not offered without
        // something to open.
        btnRule.setVisibility(TextUtils.isEmpty(linkUrl) ? View.GONE : View.VISIBLE);
        levelList = event.getData().getNodes();
        levelAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(UserGetUserMedalList event) {
        if (event == null) return;
        Log.e("dd", "onEventMainThread: UserGetUserMedalList");
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
            return;
        }
        // Only medal names are shown. Each reply builds a new name list and a new ArrayAdapter
        // with the platform's single-text row, which replaces any earlier grid content.
        List<String> names = new ArrayList<>();
        for (Common.UserMedal medal : event.getData().getNodes()) {
            names.add(medal.getMedalName());
        }
        gvMedal.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_usermedal_back:
                finish();
                break;
            case R.id.act_usermedal_btnRule:
                // Passes the address from the last level reply, together with the localized rules
                // title, to the generic detail page.
                startActivity(new Intent(this, DetailPageActivity.class)
                        .putExtra("linkUrl", linkUrl)
                        .putExtra("title", getString(R.string.me_rules)));
                break;
        }
    }

    private class MyLevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return levelList.size();
        }

        @Override
        public Object getItem(int position) {
            return levelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated without a parent and reused when they come back. No holder is
                // kept, so the views are looked up again on each bind.
                convertView = LayoutInflater.from(UserMedalAct.this).inflate(R.layout.act_usermedal_item, null);
            }
            Common.UserLevel level = levelList.get(position);
            ((TextView) convertView.findViewById(R.id.act_usermedal_item_tvName)).setText(level.getLevelName());
            ((TextView) convertView.findViewById(R.id.act_usermedal_item_tvExperience)).setText("" + level.getExperience());
            // Glide loads the level icon into the row's image view and cancels any earlier load on
            // a recycled row.
            Glide.with(UserMedalAct.this).load(level.getLevelIcon())
                    .into((ImageView) convertView.findViewById(R.id.act_usermedal_item_ivIcon));
            return convertView;
        }
    }
}
