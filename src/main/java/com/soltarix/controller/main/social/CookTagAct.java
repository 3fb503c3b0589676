/*
 * Shows the available tags as checkboxes in a flow layout so the user can pick some and add or
 * delete private ones, then returns the picked names. initView reads the preselected names and a
 * type from the intent and requests the tag list; the SocialGetTagListV2 handler builds one
 * checkbox per node. Three name lists are kept in step as boxes change: allList holds every shown
 * tag, addList holds private tags (server ones plus typed ones), and selectList holds the checked
 * names. Leaving by back or Finish submits addList comma-joined once the list has loaded; Finish
 * also returns selectList as "tagSerialize" with RESULT_OK.
 */
package com.soltarix.controller.main.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetTagListV2;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookTagAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_cooktag_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cooktag_flowlayout)
    private FlowLayout flowLayout;
    @ViewInject(R.id.act_cooktag_btnFinish)
    private Button btnFinish;
    @ViewInject(R.id.act_cooktag_btnAddLabel)
    private Button btnAddLabel;
    @ViewInject(R.id.act_cooktag_etAddLabel)
    private EditText etAddLabel;
    /**
     * Tag nodes from the last successful response. Each server-built checkbox stores its index
     * here as its view tag, and its long-click handler reads that index back.
     */
    private List<Common.Tag> labelList = new ArrayList<>();
    /**
     * Names of private tags (isSystem 0) from the server plus any typed in here. The whole list is
     * submitted comma-joined, and adding stops once it reaches 10.
     */
    private List<String> addList = new ArrayList<>();
    /**
     * Names currently checked; it is seeded from the "tags" extra and returned as tagSerialize on
     * Finish.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Every tag name on screen; a typed name already in it is rejected.
     */
    private List<String> allList = new ArrayList<>();

    private String tagSerialize;
    private int type;
    /**
     * Becomes true once a successful tag list arrives; both submitTag calls are skipped until
     * then.
     */
    private boolean tagListLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cooktag);
        x.view().inject(this);
        initView();
    }

    /**
     * Wires the three buttons, reads the preselected names and the type from the launching intent,
     * then requests the tag list; checkboxes are only built later, when the response event
     * arrives.
     */
    public void initView() {
        ibBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnAddLabel.setOnClickListener(this);

        if (getIntent() != null) {
            Log.e("dd", "initView: ..." + getIntent().getStringExtra("tags"));
            // A missing or empty extra yields an empty list, so no box starts checked.
            selectList = stringToArray(getIntent().getStringExtra("tags"));
            type = getIntent().getIntExtra("type", 0);

        }

        // type defaults to 0 when the extra is absent; the same value is later passed to
        // submitTag.
        SocialHttpClient.getTagListV2(this, UserPrefrences.getToken(this), type);
        flowLayout.setHorizontalSpacing(18);
        flowLayout.setVerticalSpacing(18);
    }

    /**
     * A nonzero code only shows the server message. Code 0 builds one checkbox per node and fills
     * allList and addList alongside.
     */
    public void onEventMainThread(SocialGetTagListV2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetTagListV2");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                labelList = event.getData().getNodes();
                tagListLoaded = true;
                for (int i = 0; i < labelList.size(); i++) {

                    final int pos = i;
                    // Inflated with the flow layout as parent for its layout params but not
                    // attached (false); it is added at the end of the loop body.
                    final CheckBox cb = (CheckBox) LayoutInflater.from(this).inflate(R.layout.layout_label_cb, flowLayout, false);
                    cb.setText(labelList.get(i).getName());

                    //如果已选标签中含有此标签，则勾选
                    if (selectList.contains(cb.getText().toString())) {
                        cb.setChecked(true);
                    } else
                        cb.setChecked(false);

                    //放入总标签集合
                    allList.add(labelList.get(i).getName());

                    // The index lets the long-click handler look up isSystem and the name in
                    // labelList later.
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
                            // new state: checked adds the name, unchecked removes one occurrence
                            // of it.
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
                                ToastUtils.show(CookTagAct.this, "系统标签不可删除");
                            } else {
                                // Deleting only edits the view and the local lists; the change
                                // reaches the server only through the addList later passed to
                                // submitTag.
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

                    flowLayout.addView(cb);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back still sends the private tag list once it has loaded, so additions and
        // deletions persist. No result is set, so the caller receives RESULT_CANCELED.
        if (tagListLoaded) {
            SocialHttpClient.submitTag(this, UserPrefrences.getToken(this), arrayToString(addList), type);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cooktag_back:
                onBackPressed();
                break;
            case R.id.act_cooktag_btnFinish:
                // Hides the keyboard before the activity closes.
                closeInputMethod();

                Log.e("dd", "onClick: add  " + arrayToString(addList));
                Log.e("dd", "onClick: select  " + arrayToString(selectList));
                // Before the list loads, addList holds only names typed here and none of the
                // existing private tags, so submitting is skipped.
                if (tagListLoaded) {
                    SocialHttpClient.submitTag(this, UserPrefrences.getToken(this), arrayToString(addList), type);
                }
                Intent intent = new Intent();

                // An empty selection leaves out the tagSerialize extra rather than sending an
                // empty string; the result is still RESULT_OK.
                if (!TextUtils.isEmpty(arrayToString(selectList))) {
                    intent.putExtra("tagSerialize", arrayToString(selectList));
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.act_cooktag_btnAddLabel:
                closeInputMethod();
                // Checks run in order: empty text, the 10-tag cap, duplicate name, comma. Each
                // rejection shows a toast, and break leaves the switch with the text still in the
                // field.
                if (!TextUtils.isEmpty(etAddLabel.getText().toString())) {
                    Log.e("dd", "onClick:              " + addList.size());


                    // addList starts with the server's private tags, so with 7 loaded only 3 more
                    // can be typed before this toast appears.
                    if (addList.size() == 10) {
                        ToastUtils.show(CookTagAct.this, "无法添加更多标签");
                        break;
                    }

                    // The comparison is exact, so names that differ only in case or spacing pass.
                    if (allList.contains(etAddLabel.getText().toString())) {
                        ToastUtils.show(CookTagAct.this, "标签已存在");
                        break;
                    }

                    // Lists are sent and returned comma-joined, so a name cannot hold a comma.
                    if (etAddLabel.getText().toString().contains(",")) {
                        ToastUtils.show(CookTagAct.this, "标签不能包含逗号");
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

                    // Unlike the server-built boxes, this listener checks the list before adding
                    // or removing, so the name is added only if absent and removed only if
                    // present.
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
                    // There is no isSystem lookup here, because a typed tag sits in addList as a
                    // private tag; a long press always removes it.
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
                    // Index 0 puts new tags before the server-loaded ones.
                    flowLayout.addView(cb, 0);
                } else {
                    ToastUtils.show(CookTagAct.this, "请输入标签内容");
                }
                break;
        }
    }

    /**
     * 把数组转换成，分割的字符串
     */
    private String arrayToString(List<String> strs) {
        // ["a","b"] builds "a,b," and the trailing comma is cut to give "a,b"; null or empty input
        // returns "". Names are not escaped, which is why a typed name with a comma is refused.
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
        // This is the inverse of arrayToString: "a,b" gives [a, b]. Split drops trailing empty
        // pieces, so "a,b," gives the same result. Null or empty input returns an empty ArrayList
        // that callers can still add to.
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

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the manager reports an active input, using the window's
        // decor view token rather than the EditText's.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
