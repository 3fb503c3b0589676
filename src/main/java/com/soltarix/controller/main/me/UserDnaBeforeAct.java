/*
 * Asks the user to pick one of two cooking difficulty levels, whose images and saved choice come
 * from the cookbook-type request made at start. With tag 1 (opened from UserDnaAct), Next acts as
 * Save: it stores and submits the taste string and region flag received in the intent together
 * with the chosen level, then closes when the submit response reports success. With any other tag,
 * this is the first step: Next opens UserDnaAct with the chosen level and, when that returns
 * RESULT_OK, either hands RESULT_OK back or opens HomeActivity. Back leaves at once in save mode
 * but otherwise asks before finishing and exiting the app.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.SCApplication;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetUserCookbookType;
import com.soltarix.model.UserSubmitUserTasteCraftTypeV2;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserDnaBeforeAct extends BaseEventActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.act_userdnabefore_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_userdnabefore_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_userdnabefore_btnNext)
    private Button btnNext;
    @ViewInject(R.id.act_userdnabefore_rg)
    private RadioGroup rg;
    @ViewInject(R.id.act_userdnabefore_rb1)
    private RadioButton rb1;
    @ViewInject(R.id.act_userdnabefore_rb2)
    private RadioButton rb2;
    @ViewInject(R.id.act_userdnabefore_iv1)
    private ImageView iv1;
    @ViewInject(R.id.act_userdnabefore_iv2)
    private ImageView iv2;

    /**
     * 1 means save mode, where Save replaces Next and Back closes without asking; any other value,
     * including the default 0, means the first-step mode.
     */
    private int tag;
    private String tasteCraftTypeIdSerialize;
    private int isRelationRegion;
    /**
     * Decides, after UserDnaAct succeeds, whether to return RESULT_OK to the caller (true) or to
     * open HomeActivity (false).
     */
    private boolean flag;

    private BitmapUtils bitmapUtils;

    /**
     * Holds the id of whichever level is chosen; it stays 0 until the response or a radio tap sets
     * it.
     */
    private int cookbookTypeId;

    /**
     * Both stay null until the cookbook-type response arrives, so radio taps before then leave
     * cookbookTypeId unchanged.
     */
    private Common.CookType cookingPupil;
    private Common.CookType cookingAdvanced;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userdnabefore);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);

        bitmapUtils = new BitmapUtils(this);

        if (getIntent() != null) {
            flag = getIntent().getBooleanExtra("flag", false);
            tag = getIntent().getIntExtra("tag", 0);
            tasteCraftTypeIdSerialize = getIntent().getStringExtra("tasteCraftTypeIdSerialize");
            isRelationRegion = getIntent().getIntExtra("isRelationRegion", 0);
        }

        if (tag == 1) {
            tvTitle.setText("难易程度");
            btnNext.setText("保存");
        } else {
            tvTitle.setText("美食DNA");
            btnNext.setText("下一步");
        }

        // Requested in both modes, so the images and the preselected level always come from the
        // server.
        UserHttpClient.getUserCookbookType(this, UserPrefrences.getToken(this));
    }

    public void onEventMainThread(UserGetUserCookbookType event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:       UserGetUserCookbookType");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);

            } else {
                cookingPupil = event.getData().getCookingPupil();
                cookingAdvanced = event.getData().getCookingAdvanced();

                bitmapUtils.display(iv1, cookingPupil.getImage());
                bitmapUtils.display(iv2, cookingAdvanced.getImage());

                if (cookingPupil.getIsSelect() == 1) {
                    rb1.setChecked(true);
                    cookbookTypeId = cookingPupil.getCookbookTypeId();
                }

                // Checked after the pupil level, so the advanced level wins when both report
                // isSelect 1; setChecked also fires onCheckedChanged, which stores the same id.
                if (cookingAdvanced.getIsSelect() == 1) {
                    rb2.setChecked(true);
                    cookbookTypeId = cookingAdvanced.getCookbookTypeId();
                }
            }
        }
    }

    /**
     * Only a result of 1 marks the setup done, shows the saved toast and returns RESULT_OK, which
     * makes UserDnaAct close too.
     */
    public void onEventMainThread(UserSubmitUserTasteCraftTypeV2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserSubmitUserTasteCraftTypeV2");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                if (event.getData().getResult() == 1) {
                    UserPrefrences.setTasteStatus(this, true);
                    ToastUtils.show(this, "保存成功");

                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (tag == 1) {
            finish();
        } else {
            if (!isFinishing()) {
                // isFinishing guards against showing a dialog on an activity that is already
                // closing; confirming finishes this screen and then calls the application's
                // exitApp.
                new AlertDialog.Builder(this, 3)
                        .setMessage("你确定要离开我吗？")
                        .setNegativeButton("才不", null)
                        .setPositiveButton("是滴", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                SCApplication.getInstance().exitApp();
                            }
                        }).create().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_userdnabefore_back://返回
                onBackPressed();
                break;
            case R.id.act_userdnabefore_btnNext://保存或下一步
                // In save mode the taste string from UserDnaAct is reused as received, and closing
                // waits for the submit response handler.
                if (tag == 1) {
                    UserPrefrences.setTaste(UserDnaBeforeAct.this, tasteCraftTypeIdSerialize);
                    UserPrefrences.setIsRelationRegion(UserDnaBeforeAct.this, isRelationRegion);
                    UserPrefrences.setCookbookTypeId(UserDnaBeforeAct.this, cookbookTypeId);

                    UserHttpClient.submitUserTasteCraftTypeV2(this, UserPrefrences.getToken(this), tasteCraftTypeIdSerialize, isRelationRegion, cookbookTypeId);
                } else {
                    // Only cookbookTypeId is passed, so UserDnaAct starts with its flag false and
                    // with the Before button hidden.
                    startActivityForResult(new Intent(this, UserDnaAct.class).putExtra("cookbookTypeId", cookbookTypeId), 1111);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the two radio buttons to the ids of the two levels loaded from the response.
        switch (checkedId) {
            case R.id.act_userdnabefore_rb1:
                if (cookingPupil != null) {
                    cookbookTypeId = cookingPupil.getCookbookTypeId();
                }
                break;
            case R.id.act_userdnabefore_rb2:
                if (cookingAdvanced != null) {
                    cookbookTypeId = cookingAdvanced.getCookbookTypeId();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to a successful UserDnaAct. CLEAR_TOP with SINGLE_TOP reuses a HomeActivity
        // already in the task and closes the activities above it.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            if (flag) {
                Log.e("dd", "onEventMainThread:          flag");
                setResult(RESULT_OK);
                finish();
            } else {
                startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                Log.e("dd", "onEventMainThread:  before        noflag");
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
