/*
 * After cooking, collects a 1–5 rating with tags and free text for a cookbook and submits it.
 * initView reads cookbookId, linkUrl and shareImage from the intent and requests the evaluation
 * guidance. That guidance arrives as a CookGetCookbookGuidanceEvaluation event and fills
 * cookEvaluationList. Moving the rating bar picks one guidance entry by rating band, shows its
 * tips, description and tag checkboxes, and sets score. Finish submits score, the checked tag
 * names and the text; on success publicFinishAct opens, and when it returns RESULT_OK this screen
 * closes reporting RESULT_OK.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetCookbookGuidanceEvaluation;
import com.soltarix.model.SocialSubmitCookingEvaluate;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @title 做好后评价
 */

public class PublishOverAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_publishover_back)
    private ImageButton ibBack;

    @ViewInject(R.id.act_publishover_tvSaid)
    private TextView tvSaid;

    @ViewInject(R.id.act_publishover_tvDescribe)
    private TextView tvDescibe;

    @ViewInject(R.id.act_publishover_flowlayout)
    private FlowLayout flowTag;

    @ViewInject(R.id.act_publishover_etElseContent)
    private EditText etElseContent;

    @ViewInject(R.id.act_publishover_btnFinish)
    private Button btnFinish;

    @ViewInject(R.id.act_publishover_viewTag)
    private View viewTag;

    @ViewInject(R.id.act_publishover_ratingBar)
    private RatingBar ratingBar;


    /**
     * Defaults to 0 when the intent carries no cookbookId.
     */
    private int cookbookId;
    private String linkUrl;
    private String describe;
    private String shareImage;
    /**
     * Set to 1–5 by the rating band; stays 0 if the rating never matched a band.
     */
    private int score;

    /**
     * Replaced by the chosen band's tag list on each rating change.
     */
    private List<Common.Tag> tagList = new ArrayList<>();
    /**
     * Names of currently checked tags; cleared whenever the rating changes because the checkboxes
     * are rebuilt.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Empty until the guidance event arrives; indexes 0–4 hold the entries for scores 1–5.
     */
    private List<Common.CookEvaluation> cookEvaluationList = new ArrayList<>();

    private boolean isOperatePublish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_publishover);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        flowTag.setHorizontalSpacing(12);
        flowTag.setVerticalSpacing(12);
        if (getIntent() != null) {
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            linkUrl = getIntent().getStringExtra("linkUrl");
            shareImage = getIntent().getStringExtra("shareImage");
        }
        // Asynchronous; until the reply arrives the rating listener can only reveal the tip and
        // tag areas.
        CookHttpClient.getCookbookGuidanceEvaluation(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvSaid.setVisibility(View.VISIBLE);
                viewTag.setVisibility(View.VISIBLE);
                // Needs at least five guidance entries before any band applies. Bands: (0,1.1)
                // picks index 0, score 1; (1.1,2.1) index 1; (2.1,3.1) index 2; (3.1,4.1) index 3;
                // above 4.1 index 4, score 5. Example: rating 3.0 falls in (2.1,3.1), so index 2
                // and score 3. A rating of 0 matches no band, so the previous description, tags
                // and score stay and only the checkboxes are rebuilt.
                if (cookEvaluationList.size() > 4) {
                    if (rating > 0 && rating < 1.1) {
                        describe = cookEvaluationList.get(0).getDescribe();
                        tagList = cookEvaluationList.get(0).getTagList();
                        score = 1;
                        tvSaid.setText(cookEvaluationList.get(0).getTips());
                    }
                    if (rating > 1.1 && rating < 2.1) {
                        describe = cookEvaluationList.get(1).getDescribe();
                        tagList = cookEvaluationList.get(1).getTagList();
                        score = 2;
                        tvSaid.setText(cookEvaluationList.get(1).getTips());
                    }
                    if (rating > 2.1 && rating < 3.1) {
                        describe = cookEvaluationList.get(2).getDescribe();
                        tagList = cookEvaluationList.get(2).getTagList();
                        score = 3;
                        tvSaid.setText(cookEvaluationList.get(2).getTips());
                    }
                    if (rating > 3.1 && rating < 4.1) {
                        describe = cookEvaluationList.get(3).getDescribe();
                        tagList = cookEvaluationList.get(3).getTagList();
                        score = 4;
                        tvSaid.setText(cookEvaluationList.get(3).getTips());
                    }
                    if (rating > 4.1) {
                        describe = cookEvaluationList.get(4).getDescribe();
                        tagList = cookEvaluationList.get(4).getTagList();
                        score = 5;
                        tvSaid.setText(cookEvaluationList.get(4).getTips());
                    }
                    tvDescibe.setText(describe);
                    // Rebuilding the checkboxes and clearing selectList together keeps tags ticked
                    // under an earlier rating from being submitted.
                    flowTag.removeAllViews();
                    selectList.clear();
                    setTag(tagList);
                }
            }
        });
    }

    public void onEventMainThread(CookGetCookbookGuidanceEvaluation event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetCookbookGuidanceEvaluation");
            // Replaces the list reference; ratings chosen before this arrives are not
            // re-evaluated.
            if (event.code == 0)
                cookEvaluationList = event.getData().getNodes();
            else
                ToastUtils.show(this, "" + event.message);
        }
    }

    public void onEventMainThread(SocialSubmitCookingEvaluate event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialSubmitCookingEvaluate");
            // On success the finish screen gets the share link and image; request code 1111 is
            // matched in onActivityResult.
            if (event.code == 0)
                startActivityForResult(new Intent(this, publicFinishAct.class)
                        .putExtra("linkUrl", linkUrl)
                        .putExtra("shareImage", shareImage), 1111);
            else
                ToastUtils.show(this, "" + event.message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1111) {
            // onBackPressed sets RESULT_OK and finishes, passing completion back to this screen's
            // caller.
            onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates one checkbox per tag into flowTag without attaching it, then adds it. Checking adds
     * the tag name and unchecking removes one occurrence of it, so selectList follows the visible
     * check state.
     */
    private void setTag(List<Common.Tag> tags) {
        for (final Common.Tag tag : tags) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.layout_tagselect_cook, flowTag, false);
            checkBox.setText(tag.getName());
            flowTag.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectList.add(tag.getName());
                    } else {
                        if (selectList.contains(tag.getName())) {
                            selectList.remove(tag.getName());
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins with a trailing comma after every name, e.g. ["a","b"] gives "a,b,"; null or empty
     * gives "".
     */
    private String arrayToString(List<String> strs) {
        String str = "";
        if (strs != null && strs.size() > 0) {
            for (String ss : strs) {
                str += (ss + ",");
            }
        }
        return str;
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK even on a plain Back, so the caller cannot tell leaving from
        // submitting by result code.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_publishover_back:
                onBackPressed();
                break;
            case R.id.act_publishover_btnFinish:
                // Sends whatever score the rating bar last set (0 if none) with the comma-joined
                // tags; the reply arrives as a SocialSubmitCookingEvaluate event.
                SocialHttpClient.submitCookingEvaluate(this, UserPrefrences.getToken(this), cookbookId,
                        score, arrayToString(selectList), etElseContent.getText().toString());
                break;
            default:
                break;
        }
    }
}
