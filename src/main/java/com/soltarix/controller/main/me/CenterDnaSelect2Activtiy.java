/*
 * Lets the user pick preferred tastes and crafts from lists fetched through UserHttpClient, then
 * saves the choice. On create it injects the views and requests the lists, and the
 * UserGetTasteCraft event handler fills two flow layouts with one check box per item. Each check
 * box records its id and state in tasteChecked or craftChecked, and Save joins the checked ids
 * into comma-separated strings. With a token the strings are stored and submitted, and the
 * UserSubmitUserTasteCraft handler decides where to go next; without one they are stored and the
 * user goes straight to HomeActivity.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.config.UserPrefrences;
import com.soltarix.http.UserHttpClient;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetTasteCraft;
import com.soltarix.model.UserSubmitUserTasteCraft;
import com.soltarix.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * DNA设置2
 */
public class CenterDnaSelect2Activtiy extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_centerDNA_next_folw1)
    private FlowLayout tasteFlow;
    @ViewInject(R.id.activity_centerDNA_next_flow2)
    private FlowLayout craftFlow;
    @ViewInject(R.id.activity_centerDNA_next_back)
    private ImageButton backButton;
    @ViewInject(R.id.activity_centerDNA_next_btnSave2)
    private Button saveButton;

    private List<Common.TasteCraft> tasteList = new ArrayList<>();
    private List<Common.TasteCraft> craftList = new ArrayList<>();
    /**
     * Keyed by item id; unchecking stores false rather than removing the entry, so joinCheckedIds
     * must filter on the value.
     */
    private HashMap<Integer, Boolean> tasteChecked = new HashMap<>();// 记录CheckBox的状态
    private HashMap<Integer, Boolean> craftChecked = new HashMap<>();// 记录CheckBox的状态
    /**
     * Filled only when Save is pressed, as comma-joined ids such as "3,7", or empty when nothing
     * is checked.
     */
    private String tasteSelection;//已选中的口味
    private String craftSelection;//已选中的工艺
    /**
     * True makes a successful submit return RESULT_OK to the caller instead of opening
     * HomeActivity.
     */
    private boolean fromFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centerdna_next2);
        x.view().inject(this);
        initView();
    }

    public void initView() {
        if (getIntent() != null) {
            // A missing "flag" extra defaults to false.
            fromFlag = getIntent().getBooleanExtra("flag", false);
        }

        // Starting spacing; onEventMainThread widens the horizontal gap to 90 once the item count
        // is known.
        tasteFlow.setHorizontalSpacing(42);
        tasteFlow.setVerticalSpacing(30);
        craftFlow.setHorizontalSpacing(42);
        craftFlow.setVerticalSpacing(30);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        //获取口味工艺
        if (UserPrefrences.getToken(CenterDnaSelect2Activtiy.this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(CenterDnaSelect2Activtiy.this))) {
            // A missing or empty token sends null, so the lists are requested either way; the
            // reply is handled in onEventMainThread(UserGetTasteCraft).
            UserHttpClient.getTasteCraft(CenterDnaSelect2Activtiy.this, UserPrefrences.getToken(CenterDnaSelect2Activtiy.this));
        } else {
            UserHttpClient.getTasteCraft(CenterDnaSelect2Activtiy.this, null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_centerDNA_next_back:
                finish();
                break;
            case R.id.activity_centerDNA_next_btnSave2:
                // Only ids whose box fired a change event are in the maps, which includes boxes
                // preselected in addTasteViews and addCraftViews.
                tasteSelection = joinCheckedIds(tasteChecked);
                craftSelection = joinCheckedIds(craftChecked);
                // Taste is checked first, so with both empty only the taste prompt is shown.
                if (TextUtils.isEmpty(tasteSelection)) {
                    ToastUtils.show(this, "请选择您喜欢的口味");
                } else if (TextUtils.isEmpty(craftSelection)) {
                    ToastUtils.show(this, "请选择您喜欢的工艺");
                } else {
                    if (UserPrefrences.getToken(CenterDnaSelect2Activtiy.this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(CenterDnaSelect2Activtiy.this))) {
                        UserPrefrences.setTaste(this, tasteSelection);
                        UserPrefrences.setCraft(this, craftSelection);
                        // Taste ids come before craft ids in one string, e.g. "3,7" and "12" give
                        // "3,7,12"; leaving the screen waits for the submit event.
                        UserHttpClient.submitUserTasteCraft(CenterDnaSelect2Activtiy.this, UserPrefrences.getToken(CenterDnaSelect2Activtiy.this), tasteSelection + "," + craftSelection);
                    } else {
                        UserPrefrences.setTaste(this, tasteSelection);
                        UserPrefrences.setCraft(this, craftSelection);
                        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and
                        // closes the activities above it instead of stacking a new one; fromFlag
                        // is not consulted on this path.
                        startActivity(new Intent(CenterDnaSelect2Activtiy.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        Log.e("dd", "onClick:             CenterDnaSelect2Activtiy    noToken");
                        finish();
                    }
                }

                break;
        }
    }

    /**
     * 事件处理
     */
    public void onEventMainThread(UserGetTasteCraft getTasteCraft) {
        // A null event is ignored; a nonzero code shows the message text and adds no views.
        if (getTasteCraft != null) {
            Log.e("dd", "onEventMainThread: ");
            if (getTasteCraft.code != 0) {
                ToastUtils.show(this, getTasteCraft.message + "");
            } else {
                // Each successful event appends new check boxes; boxes already in the layouts are
                // not removed.
                tasteList = getTasteCraft.getTasteCraftData().getTasteList();
                craftList = getTasteCraft.getTasteCraftData().getCraftList();
                Log.e("dd", "onEventMainThread:         " + craftList.size());
                addCraftViews(craftList);
                addTasteViews(tasteList);
                //设置纠正一行显示三个
                if (tasteList.size() % 3 == 0) {
                    // Spacing widens from 42 to 90 only when the count is a multiple of three,
                    // e.g. 6 items; 5 or 7 keep 42, and an empty list, being 0, also widens.
                    tasteFlow.setHorizontalSpacing(90);
                    tasteFlow.setVerticalSpacing(30);
                }
                if (craftList.size() % 3 == 0) {
                    // Same rule for the craft list, applied independently of the taste count.
                    craftFlow.setHorizontalSpacing(90);
                    craftFlow.setVerticalSpacing(30);
                }
            }
        }
    }

    public void onEventMainThread(UserSubmitUserTasteCraft submitTasteCraft) {
        // A null event is ignored; a nonzero code only shows the message.
        if (submitTasteCraft != null) {
            Log.e("dd", "onEventMainThread:  保存口味工艺");

            if (submitTasteCraft.code != 0) {
                ToastUtils.show(this, submitTasteCraft.message + "");
            } else {
                // Only verifyResult 0 counts as saved. Any other value leaves the user on this screen
                // with no message.
                if (submitTasteCraft.getSubmitUserTasteCraftData().getVerifyResult() == 0) {
                    // The saved flag is set before the toast and navigation, so it holds whichever
                    // way the screen is left.
                    UserPrefrences.setTasteStatus(this, true);

                    ToastUtils.show(this, "保存成功");

                    if (fromFlag) {
                        Log.e("dd", "onEventMainThread:          flag");
                        // Lets the activity that started this screen with "flag" see the save
                        // through onActivityResult.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        startActivity(new Intent(CenterDnaSelect2Activtiy.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        Log.e("dd", "onEventMainThread:          noflag");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Inflating with a null parent means the layout root's own layout_ attributes are not applied;
     * the flow layout supplies spacing instead.
     */
    public void addTasteViews(final List<Common.TasteCraft> list) {
        for (final Common.TasteCraft taste : list) {
            View linearLayout = LayoutInflater.from(this).inflate(R.layout.layout_dnaselect, null);
            CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.checkbox);
            checkBox.setText(taste.getName());

            // The listener is attached before setChecked so that a preselected item fires it and
            // lands in tasteChecked as true; calling setChecked(false) on a box that starts
            // unchecked fires nothing, so such items enter the map only once toggled.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Duplicate ids share one entry, so the last toggled state wins.
                    tasteChecked.put(taste.getTasteCraftId(), isChecked);
                }
            });

            // Only isSelect equal to 1 preselects; any other value leaves the box unchecked.
            if (taste.getIsSelect() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            tasteFlow.addView(linearLayout);
        }

    }

    /**
     * Mirrors addTasteViews for crafts, recording states in craftChecked and adding the boxes to
     * craftFlow.
     */
    public void addCraftViews(final List<Common.TasteCraft> list) {
        for (final Common.TasteCraft craft : list) {
            View linearLayout = LayoutInflater.from(this).inflate(R.layout.layout_dnaselect, null);
            CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.checkbox);
            checkBox.setText(craft.getName());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    craftChecked.put(craft.getTasteCraftId(), isChecked);
                }
            });
            if (craft.getIsSelect() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            craftFlow.addView(linearLayout);
        }
    }

    /**
     * 获取已选中的ids
     */
    public String joinCheckedIds(HashMap<Integer, Boolean> map) {
        // HashMap iteration order is unspecified, so {3=true, 5=false, 7=true} can give "3,7" or
        // "7,3"; no true entry gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                stringBuilder.append(entry.getKey() + ",");
            }
        }
        // Drops the single trailing comma, turning "3,7," into "3,7".
        return TextUtils.isEmpty(stringBuilder.toString()) ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * ColorStateList picks the first state set that matches, so a checked view gets checkedColor
     * and an unchecked one matches the negated state and gets defaultColor.
     */
    private ColorStateList createColorStateList(int checkedColor, int defaultColor) {
        int[] colorArray = new int[]{checkedColor, defaultColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{-(android.R.attr.state_checked)};
        ColorStateList colorStateList = new ColorStateList(states, colorArray);
        return colorStateList;
    }
}
