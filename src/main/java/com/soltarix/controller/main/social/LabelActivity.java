/*
 * Lets the user pick a meal-time tag through a radio group and other tags as checkboxes, and
 * returns the choice to the caller. initView reads preselected names and a type from the intent,
 * checks the radio button for the first time tag found, and requests the tag list; the
 * SocialGetTagList handler builds checkboxes but keeps the three time tags out of the layout.
 * allList, addList and selectList are kept in step as in tag editing: addList holds private tags
 * and is submitted comma-joined once loaded, and selectList holds checked names. Radio changes set
 * timeTag and strip the time names from selectList, and Finish returns timeTag plus a
 * "tagSerialize" string that starts with it.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetTagList;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.FlowLayout2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LabelActivity extends BaseEventActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.activity_label_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_label_rg)
    private RadioGroup rg;
    @ViewInject(R.id.activity_label_rbMoring)
    private RadioButton rbMoring;
    @ViewInject(R.id.activity_label_rbNoon)
    private RadioButton rbNoon;
    @ViewInject(R.id.activity_label_rbNight)
    private RadioButton rbNight;

    @ViewInject(R.id.activity_label_flowlayout)
    private FlowLayout2 flowLayout;
    @ViewInject(R.id.activity_label_btnFinish)
    private Button btnFinish;
    @ViewInject(R.id.activity_label_btnAddLabel)
    private Button btnAddLabel;
    @ViewInject(R.id.activity_label_etAddLabel)
    private EditText etAddLabel;
    /**
     * Tag nodes from the last successful response; each server-built checkbox keeps its index here
     * as its view tag for the long-click lookup.
     */
    private List<Common.Tag> labelList = new ArrayList<>();
    /**
     * Private tag names (isSystem 0) from the server plus typed ones; this list is what submitTag
     * sends, and adding stops at 10.
     */
    private List<String> addList = new ArrayList<>();
    /**
     * Checked names without any time tag, which onCheckedChanged strips out; seeded from the
     * "tags" extra.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Every tag name built, including time tags that are not shown; it is used to reject duplicate
     * typed names.
     */
    private List<String> allList = new ArrayList<>();
    /**
     * The time tag sent back on Finish; it starts as the first of the three, matching the radio
     * button checked when none is preselected.
     */
    private String timeTag = "早餐";
    private String tagSerialize;
    private int type;
    /**
     * Becomes true once a successful tag list arrives; both submitTag calls wait for it.
     */
    private boolean tagListLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_label);
        x.view().inject(this);
        initView();
    }

    public void initView() {
        ibBack.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        btnFinish.setOnClickListener(this);
        btnAddLabel.setOnClickListener(this);

        // The radio listener is registered above, so when a call here changes the checked button,
        // onCheckedChanged sets timeTag and removes the time names from selectList. For example,
        // "午餐,x" checks rbNoon, giving timeTag 午餐 and selectList [x]. The names are tested in a
        // fixed order, so if several are present the first one found wins.
        if (getIntent() != null) {
            Log.e("dd", "initView: ..." + getIntent().getStringExtra("tags"));
            selectList = stringToArray(getIntent().getStringExtra("tags"));
            type = getIntent().getIntExtra("type", 0);
            //判断时间标签 -- 默认作为类标签，在处理标签交互时需要特殊处理
            if (selectList.contains("早餐")) {
                rbMoring.setChecked(true);
            } else if (selectList.contains("午餐")) {
                rbNoon.setChecked(true);
            } else if (selectList.contains("晚餐")) {
                rbNight.setChecked(true);
            } else {
                rbMoring.setChecked(true);
            }
        }


        // No type is passed when fetching here; type is used only by submitTag.
        SocialHttpClient.getTagList(this, UserPrefrences.getToken(this));
        flowLayout.setHorizontalSpacing(18);
        flowLayout.setVerticalSpacing(18);
    }

    /**
     * A nonzero code only shows the server message. Code 0 builds one checkbox per node and fills
     * allList and addList alongside.
     */
    public void onEventMainThread(SocialGetTagList event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialPublishWork");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                labelList = event.getGetTagListData().getNodes();
                tagListLoaded = true;
                for (int i = 0; i < labelList.size(); i++) {

                    final int pos = i;
                    // Time-tag boxes are still built, given listeners and put into allList and
                    // addList; they are only left out of the flow layout below.
                    final CheckBox cb = (CheckBox) LayoutInflater.from(this).inflate(R.layout.layout_label_cb, flowLayout, false);
                    cb.setText(labelList.get(i).getName());

                    //如果已选标签中含有此标签，则勾选
                    if (selectList.contains(cb.getText().toString())) {
                        cb.setChecked(true);
                    } else
                        cb.setChecked(false);

                    //放入总标签集合
                    allList.add(labelList.get(i).getName());

                    // The index lets the long-click handler find isSystem and the name in
                    // labelList.
                    cb.setTag(pos);
                    //标签不是系统自带,IsSystem状态：1系统自带，0私人
                    if (labelList.get(i).getIsSystem() == 0) {
                        addList.add(labelList.get(i).getName());
                    }


                    //选择监听
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The box has already toggled when onClick runs, so isChecked is the
                            // new state.
                            if (cb.isChecked()) {
                                selectList.add(cb.getText().toString());
                            } else {
                                selectList.remove(cb.getText().toString());
                            }
                        }
                    });
                    // Returning true consumes the long press, so the box is not also toggled.
                    cb.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int position = (int) cb.getTag();
                            if (labelList.get(position).getIsSystem() == 1) {
                                ToastUtils.show(LabelActivity.this, "系统标签不可删除");
                            } else {
                                // Only the view and the local lists change; the server sees the
                                // deletion through the next submitTag of addList.
                                flowLayout.removeView(cb);
                                //如果已选标签中含有此标签，则移除
                                if (selectList.contains(labelList.get(position).getName())) {
                                    selectList.remove(labelList.get(position).getName());
                                }

                                //如果私人标签中含有此标签，则移除
                                if (addList.contains(labelList.get(position).getName())) {
                                    addList.remove(labelList.get(position).getName());
                                }
                                //如果总标签中含有此标签，则移除
                                if (allList.contains(labelList.get(position).getName())) {
                                    allList.remove(labelList.get(position).getName());
                                }
                            }
                            return true;
                        }
                    });

                    //时间标签由单选框表示，不放入标签布局
                    if (!isSystemTag(cb.getText().toString()))
                        flowLayout.addView(cb);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The private tag list is still submitted once it has loaded, but no result is set, so the
        // caller receives RESULT_CANCELED and no timeTag.
        if (tagListLoaded) {
            SocialHttpClient.submitTag(this, UserPrefrences.getToken(this), arrayToString(addList), type);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_label_back:
                onBackPressed();
                break;
            case R.id.activity_label_btnFinish:
                Log.e("dd", "onClick: add  " + arrayToString(addList));
                Log.e("dd", "onClick: select  " + arrayToString(selectList));
                // Before the list loads, addList holds only names typed here, so submitting it is
                // skipped.
                if (tagListLoaded) {
                    SocialHttpClient.submitTag(this, UserPrefrences.getToken(this), arrayToString(addList), type);
                }
                Intent intent = new Intent();

                // On this path timeTag is always sent, and tagSerialize puts it first: timeTag 午餐
                // with selection [a, b] gives "午餐,a,b", and an empty selection gives just "午餐".
                intent.putExtra("timeTag", timeTag);
                if (!TextUtils.isEmpty(arrayToString(selectList))) {
                    intent.putExtra("tagSerialize", timeTag + "," + arrayToString(selectList));
                } else {
                    intent.putExtra("tagSerialize", timeTag);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_label_btnAddLabel:
                // Checks run in order: empty text, the 10-tag cap, duplicate name, comma. Each
                // rejection shows a toast and leaves the switch with the text kept; unlike tag
                // editing, the keyboard is not hidden.
                if (!TextUtils.isEmpty(etAddLabel.getText().toString())) {
                    Log.e("dd", "onClick:              " + addList.size());


                    // addList already counts the server's private tags, so with 7 loaded only 3
                    // more can be typed.
                    if (addList.size() == 10) {
                        ToastUtils.show(LabelActivity.this, "无法添加更多标签");
                        break;
                    }

                    if (allList.contains(etAddLabel.getText().toString())) {
                        ToastUtils.show(LabelActivity.this, "标签已存在");
                        break;
                    }

                    // Lists are sent and returned comma-joined, so a name cannot hold a comma.
                    if (etAddLabel.getText().toString().contains(",")) {
                        ToastUtils.show(LabelActivity.this, "标签不能包含逗号");
                        break;
                    }

                    // A typed tag starts checked and is recorded in all three lists at once.
                    final CheckBox cb = (CheckBox) LayoutInflater.from(this).inflate(R.layout.layout_label_cb, flowLayout, false);
                    cb.setText(etAddLabel.getText().toString());
                    cb.setChecked(true);
                    allList.add(etAddLabel.getText().toString());
                    addList.add(etAddLabel.getText().toString());
                    selectList.add(etAddLabel.getText().toString());
                    etAddLabel.setText("");
                    etAddLabel.clearFocus();

                    // The listener checks the list before changing it, so the name is added only
                    // if absent and removed only if present.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (!selectList.contains(cb.getText().toString())) {
                                    selectList.add(cb.getText().toString());
                                }
                            } else {
                                if (selectList.contains(cb.getText().toString())) {
                                    selectList.remove(cb.getText().toString());

                                }
                            }
                        }
                    });
                    // Typed tags sit in addList as private tags, so a long press removes them with
                    // no isSystem check.
                    cb.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            flowLayout.removeView(cb);
                            if (addList.contains(cb.getText().toString())) {
                                addList.remove(cb.getText().toString());

                            }
                            if (selectList.contains(cb.getText().toString())) {
                                selectList.remove(cb.getText().toString());

                            }
                            if (allList.contains(cb.getText().toString())) {
                                allList.remove(cb.getText().toString());

                            }
                            return true;
                        }
                    });
                    // Appended at the end, after the server-loaded tags.
                    flowLayout.addView(cb);
                } else {
                    ToastUtils.show(LabelActivity.this, "请输入标签内容");
                }
                break;
        }
    }

    /**
     * Each button sets timeTag and removes one occurrence of each of the three time names from
     * selectList, so at Finish the time tag comes only from timeTag.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_label_rbMoring:
                timeTag = "早餐";

                if (selectList != null) {
                    //把时间类型标签移除出去
                    selectList.remove("早餐");
                    selectList.remove("午餐");
                    selectList.remove("晚餐");
                }

                break;
            case R.id.activity_label_rbNoon:
                timeTag = "午餐";
                if (selectList != null) {
                    //把时间类型标签移除出去
                    selectList.remove("早餐");
                    selectList.remove("午餐");
                    selectList.remove("晚餐");
                }
                break;
            case R.id.activity_label_rbNight:
                timeTag = "晚餐";
                if (selectList != null) {
                    //把时间类型标签移除出去
                    selectList.remove("午餐");
                    selectList.remove("早餐");
                    selectList.remove("晚餐");
                }
                break;
        }
    }

    /**
     * 把数组转换成，分割的字符串
     */
    private String arrayToString(List<String> strs) {
        // ["a","b"] builds "a,b," and the trailing comma is cut to give "a,b"; null or empty input
        // returns "". Names are not escaped, hence the comma check on typed names.
        String str = "";
        if (strs != null && strs.size() > 0) {
            for (String s : strs) {
                str += s + ",";
            }
        }
        return str.length() > 0 ? str.substring(0, str.length() - 1) : "";
    }

    /**
     * 把，分割的字符串转换成数组
     */
    private List<String> stringToArray(String str) {
        // "a,b" gives [a, b], and the trailing empty pieces from "a,b," are dropped by split. Null
        // or empty input returns an empty ArrayList that selectList can still grow.
        List<String> stringList = new ArrayList<>();
        String[] strs;
        if (!TextUtils.isEmpty(str)) {
            strs = str.split(",");
            for (String s : strs) {
                stringList.add(s);
            }
        }
        return stringList;
    }

    /**
     * Matches the three time tags exactly; the response handler uses it to keep them out of the
     * flow layout.
     */
    private boolean isSystemTag(String str) {
        return str.equals("早餐") || str.equals("午餐") || str.equals("晚餐");
    }
}
