/*
 * Lets a user pick preferred tastes and crafts from two colour-coded grids and save the choice.
 * initView requests the options with the stored token or null, and the UserGetTasteCraft event
 * merges both lists for colouring, splits them back and attaches the two adapters. Each adapter's
 * getView draws a tile from its item's isSelect and records id to checked state in mapTaste or
 * mapCraft, which the save button turns into comma-separated id strings. With no token the choice
 * is only stored in preferences; otherwise it is also submitted, and the UserSubmitUserTasteCraft
 * event decides where to go next.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common.TasteCraft;
import com.soltarix.model.UserGetTasteCraft;
import com.soltarix.model.UserSubmitUserTasteCraft;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.AutoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能 选择口味与工艺
 */
public class CenterDnaSelectActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_centerDNA_next_back)
    private ImageButton ibBack;//头部回退按钮
    @ViewInject(R.id.activity_centerDNA_next_gvTaste)
    private AutoGridView gvTaste;//口味
    @ViewInject(R.id.activity_centerDNA_next_gvCraft)
    private AutoGridView gvCraft;//工艺
    @ViewInject(R.id.activity_centerDNA_next_btnSave)
    private Button btnSave;//保存
    @ViewInject(R.id.activity_centerDNA_next_layoutLogin)
    private RelativeLayout layoutLogin;//报头登录

    /**
     * Built only when the options event arrives; the grids have no adapter before that, so the
     * click listeners can rely on it being set.
     */
    private TasteCraftAdapter1 tasteAdapter;
    private TasteCraftAdapter2 craftAdapter;

    /**
     * Replaced first by the server's taste list and then by its coloured slice; the adapter and
     * the click handler both read and change its items' isSelect.
     */
    private List<TasteCraft> tasteList = new ArrayList<TasteCraft>();
    private List<TasteCraft> craftList = new ArrayList<TasteCraft>();
    /**
     * Holds tastes followed by crafts so colour indices run on across both grids; sperateList then
     * drains it from the front.
     */
    private List<TasteCraft> tasteCraftList = new ArrayList<TasteCraft>();
    /**
     * Taste id to checked state, written by TasteCraftAdapter1.getView for each tile it draws and
     * read on save.
     */
    private HashMap<Integer, Boolean> mapTaste = new HashMap<>();
    /**
     * Craft id to checked state, written by TasteCraftAdapter2.getView.
     */
    private HashMap<Integer, Boolean> mapCraft = new HashMap<>();
    private String tasteCraftIdSerialize = "";
    private String tasteSerialize = "";
    private String craftSerialize = "";
    /**
     * Intent extra "flag"; when true, a successful server save returns RESULT_OK to the caller
     * instead of opening HomeActivity.
     */
    private boolean flag = false;
    /**
     * Twelve colours, picked in insertColor by index (i/4 + i%4) modulo twelve.
     */
    private String colors[] = {"#0084FF", "#3479D8", "#7d6ad3", "#bb6ad1", "#ff6aa2", "#ff7561", "#ffaa18", "#fcd021", "#ffe400", "#9fed23", "#2abbd1", "#27ccf0"};

    /**
     * Views must be injected before initView, which dereferences the injected fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centerdn_next);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            flag = getIntent().getBooleanExtra("flag", false);
        }
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        layoutLogin.setOnClickListener(this);
        // A null or empty token means not logged in: the login header is shown and options are
        // requested without a token.
        if (UserPrefrences.getToken(CenterDnaSelectActivity.this) == null || TextUtils.isEmpty(UserPrefrences.getToken(CenterDnaSelectActivity.this))) {
            layoutLogin.setVisibility(View.VISIBLE);
            UserHttpClient.getTasteCraft(CenterDnaSelectActivity.this, null);
        } else {
            layoutLogin.setVisibility(View.GONE);
            UserHttpClient.getTasteCraft(CenterDnaSelectActivity.this, UserPrefrences.getToken(CenterDnaSelectActivity.this));
        }
        gvTaste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inflates a fresh tile whose checkbox is set from the item's current isSelect, so
                // toggling it gives the new state, e.g. isSelect 0, checked after toggle, isSelect
                // set to 1; the grid's own tile is redrawn from the list afterwards.
                View view1 = tasteAdapter.getView(position, null, null);
                CheckBox cb = (CheckBox) view1.findViewById(R.id.activity_centerdna_next_item_cb);
                cb.toggle();
                Log.e("dd", "onItemClick:           ");
                if (cb.isChecked()) {
                    TasteCraft tasteCraft = tasteList.get(position);
                    tasteCraft.setIsSelect(1);
                    tasteList.set(position, tasteCraft);
                } else {
                    Log.e("dd", "onItemClick:       false" + tasteList.get(position).getTasteCraftId());
                    TasteCraft tasteCraft = tasteList.get(position);
                    tasteCraft.setIsSelect(0);
                    tasteList.set(position, tasteCraft);
                }
                // Redrawing also rewrites mapTaste for the drawn tiles, which is how the new state
                // reaches the save step.
                tasteAdapter.notifyDataSetChanged();
            }
        });
        gvCraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle-through-a-fresh-tile approach as the taste grid, acting on craftList
                // and, through redrawing, mapCraft.
                View view1 = craftAdapter.getView(position, null, null);
                CheckBox cb = (CheckBox) view1.findViewById(R.id.activity_centerdna_next_item_cb);
                cb.toggle();
                if (cb.isChecked()) {
                    TasteCraft tasteCraft = craftList.get(position);
                    tasteCraft.setIsSelect(1);
                    craftList.set(position, tasteCraft);
                } else {
                    TasteCraft tasteCraft = craftList.get(position);
                    tasteCraft.setIsSelect(0);
                    craftList.set(position, tasteCraft);
                }
                craftAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取口味工艺
     */
    public void onEventMainThread(UserGetTasteCraft getTasteCraft) {
        if (getTasteCraft != null) {
            Log.e("dd", "onEventMainThread: ");
            // A non-zero code is an error: its message is shown and no adapters are attached.
            if (getTasteCraft.code != 0) {
                ToastUtils.show(CenterDnaSelectActivity.this, "" + getTasteCraft.message);
            } else {
                tasteList = getTasteCraft.getTasteCraftData().getTasteList();
                craftList = getTasteCraft.getTasteCraftData().getCraftList();
                // Example: 5 tastes and 3 crafts give a combined list of 8; after colouring, the
                // first 5 go back to tasteList and the remaining 3 to craftList.
                tasteCraftList.addAll(tasteList);
                tasteCraftList.addAll(craftList);
                tasteCraftList = insertColor(tasteCraftList);
                tasteList = sperateList(tasteCraftList, tasteList.size());
                // With no crafts the combined list is already drained and sperateList would return
                // null for it; the explicit empty list keeps craftList non-null for its adapter.
                craftList = craftList.isEmpty() ? new ArrayList<TasteCraft>() : sperateList(tasteCraftList, craftList.size());
                tasteAdapter = new TasteCraftAdapter1();
                gvTaste.setAdapter(tasteAdapter);
                craftAdapter = new TasteCraftAdapter2();
                gvCraft.setAdapter(craftAdapter);
                Log.e("dd", "onEventMainThread:         " + craftList.size());
            }
        }
    }

    /**
     * 提交口味工艺
     */
    public void onEventMainThread(UserSubmitUserTasteCraft submitUserTasteCraft) {
        if (submitUserTasteCraft != null) {
            Log.e("dd", "onEventMainThread:  保存口味工艺");
            if (submitUserTasteCraft.code != 0) {
                ToastUtils.show(this, "" + submitUserTasteCraft.message);
            } else {
                // Only verifyResult 0 counts as saved; any other value leaves the screen open with
                // no message.
                if (submitUserTasteCraft.getSubmitUserTasteCraftData().getVerifyResult() == 0) {
                    UserPrefrences.setTasteStatus(CenterDnaSelectActivity.this, true);
                    ToastUtils.show(CenterDnaSelectActivity.this, "保存成功");
                    if (flag) {
                        Log.e("dd", "onEventMainThread:          flag");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and removes
                        // the activities above it.
                        startActivity(new Intent(CenterDnaSelectActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        Log.e("dd", "onEventMainThread:          noflag");
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_centerDNA_next_back:
                finish();
                break;
            case R.id.activity_centerDNA_next_layoutLogin://报头登录
                // Login opens with from=1; request code 7001 is handled in onActivityResult.
                startActivityForResult(new Intent(CenterDnaSelectActivity.this, SmartLoginActivity.class).putExtra("from", 1), 7001);
                break;
            case R.id.activity_centerDNA_next_btnSave:
                // The maps hold only ids of tiles drawn so far; a string is empty when none of its
                // entries is checked, which blocks saving.
                tasteSerialize = travelMapTaste(mapTaste);
                craftSerialize = travelMapTaste(mapCraft);
                if (TextUtils.isEmpty(tasteSerialize)) {
                    ToastUtils.show(CenterDnaSelectActivity.this, "请选择您喜欢的口味");
                } else if (TextUtils.isEmpty(craftSerialize)) {
                    ToastUtils.show(CenterDnaSelectActivity.this, "请选择您喜欢的工艺");
                } else {
                    // Not logged in: the choice is kept only in preferences and home opens without
                    // any server call.
                    if (UserPrefrences.getToken(CenterDnaSelectActivity.this) == null || TextUtils.isEmpty(UserPrefrences.getToken(CenterDnaSelectActivity.this))) {
                        UserPrefrences.setTaste(CenterDnaSelectActivity.this, tasteSerialize);
                        UserPrefrences.setCraft(CenterDnaSelectActivity.this, craftSerialize);
                        startActivity(new Intent(CenterDnaSelectActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        Log.e("dd", "onClick:             CenterDnaSelectActivtiy    noToken");
                        finish();
                    } else {
                        UserPrefrences.setTaste(CenterDnaSelectActivity.this, tasteSerialize);
                        UserPrefrences.setCraft(CenterDnaSelectActivity.this, craftSerialize);
                        // Both strings are sent as one list, e.g. "3,8" and "12" become "3,8,12";
                        // navigation waits for the UserSubmitUserTasteCraft event.
                        UserHttpClient.submitUserTasteCraft(CenterDnaSelectActivity.this, UserPrefrences.getToken(CenterDnaSelectActivity.this), tasteSerialize + "," + craftSerialize);
                    }
                }
                break;
        }
    }

    /**
     * 给口味工艺插入颜色
     */
    private List<TasteCraft> insertColor(List<TasteCraft> tasteCrafts) {
        // Each item gets its colour set and is written back into the same list; a null or empty
        // list yields null.
        if (tasteCrafts != null && tasteCrafts.size() > 0) {
            for (int i = 0; i < tasteCrafts.size(); i++) {
                TasteCraft tasteCraft = tasteCrafts.get(i);
                // Colour index is i/4 + i%4, e.g. i=6 gives 1+2=3, which is "#bb6ad1". Past the
                // twelfth colour (from i=39) the index wraps around to the start.
                int Column = i / 4;//列
                int Rows = i % 4;//行数
                tasteCraft.setColor(colors[(Column + Rows) % colors.length]);
                tasteCrafts.set(i, tasteCraft);
            }
        } else {
            tasteCrafts = null;
        }

        return tasteCrafts;
    }

    /**
     * 根据筛选分开口味工艺
     *
     * @param n 从列表头部取出的数量
     */
    private List<TasteCraft> sperateList(List<TasteCraft> tasteCrafts, int n) {
        // Copies the first n items and removes them from the source, so the next call starts where
        // this one ended; n above the list size throws IndexOutOfBoundsException, and null or
        // empty input returns null.
        List<TasteCraft> lists = new ArrayList<TasteCraft>();
        if (tasteCrafts != null && tasteCrafts.size() > 0) {
            for (int i = 0; i < n; i++) {
                lists.add(tasteCrafts.get(i));
            }
            tasteCrafts.removeAll(lists);
        } else {
            lists = null;
        }

        return lists;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; 7001 means login finished, so the screen goes to
        // HomeActivity instead of staying here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7001://登录成功回执
                    startActivity(new Intent(CenterDnaSelectActivity.this,
                            HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 遍历
     * 获取选择口味与工艺
     */
    public String travelMapTaste(HashMap<Integer, Boolean> map) {
        // Appends each key whose value is true plus a comma, then drops the final comma; e.g.
        // {3=true, 5=false, 8=true} gives "3,8", in HashMap iteration order. With no true entry
        // the result is "".
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<Integer, Boolean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            if ((Boolean) entry.getValue()) {
                sb.append(entry.getKey() + ",");
            }
        }
        String strTaste = "";
        if (TextUtils.isEmpty(sb.toString())) {
            strTaste = "";
        } else {
            strTaste = sb.toString().substring(0, sb.toString().length() - 1);
        }

        return strTaste;
    }

    /**
     * Craft grid adapter over craftList; each item's position serves as its id.
     */
    public class TasteCraftAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return craftList.size();
        }

        @Override
        public Object getItem(int position) {
            return craftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TasteViewHolder tasteViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CenterDnaSelectActivity.this).inflate(R.layout.activity_centerdna_next_item, null);
                tasteViewHolder = new TasteViewHolder();
                tasteViewHolder.cbCraft = (CheckBox) convertView.findViewById(R.id.activity_centerdna_next_item_cb);
                convertView.setTag(tasteViewHolder);
            } else {
                tasteViewHolder = (TasteViewHolder) convertView.getTag();
            }
            tasteViewHolder.cbCraft.setText(craftList.get(position).getName());
            // The cast needs the checkbox background to be a GradientDrawable; a selected tile is
            // filled with its colour and has white text, an unselected one is white with coloured
            // text, both with a 3-pixel border in that colour.
            GradientDrawable gradientDrawable = (GradientDrawable) tasteViewHolder.cbCraft.getBackground();
            if (craftList.get(position).getIsSelect() == 1) {
                tasteViewHolder.cbCraft.setTextColor(Color.WHITE);
                gradientDrawable.setColor(Color.parseColor(craftList.get(position).getColor())); //内部填充颜色
                gradientDrawable.setStroke(3, Color.parseColor(craftList.get(position).getColor()));
                tasteViewHolder.cbCraft.setChecked(true);
            } else {
                tasteViewHolder.cbCraft.setTextColor(Color.parseColor(craftList.get(position).getColor()));
                gradientDrawable.setColor(Color.WHITE); //内部填充颜色
                gradientDrawable.setStroke(3, Color.parseColor(craftList.get(position).getColor()));
                tasteViewHolder.cbCraft.setChecked(false);
            }
            // Drawing is what records state: each drawn tile stores its id and checked flag for
            // the save step.
            mapCraft.put(craftList.get(position).getTasteCraftId(), tasteViewHolder.cbCraft.isChecked());
            return convertView;
        }

        class TasteViewHolder {
            CheckBox cbCraft;
        }
    }

    /**
     * Taste grid adapter, built like TasteCraftAdapter2 but over tasteList and writing into
     * mapTaste.
     */
    public class TasteCraftAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return tasteList.size();
        }

        @Override
        public Object getItem(int position) {
            return tasteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TasteViewHolder tasteViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CenterDnaSelectActivity.this).inflate(R.layout.activity_centerdna_next_item, null);
                tasteViewHolder = new TasteViewHolder();
                tasteViewHolder.cbTaste = (CheckBox) convertView.findViewById(R.id.activity_centerdna_next_item_cb);
                convertView.setTag(tasteViewHolder);
            } else {
                tasteViewHolder = (TasteViewHolder) convertView.getTag();
            }
            tasteViewHolder.cbTaste.setText(tasteList.get(position).getName());
            GradientDrawable gradientDrawable = (GradientDrawable) tasteViewHolder.cbTaste.getBackground();
            if (tasteList.get(position).getIsSelect() == 1) {
                tasteViewHolder.cbTaste.setTextColor(Color.WHITE);
                gradientDrawable.setColor(Color.parseColor(tasteList.get(position).getColor())); //内部填充颜色
                gradientDrawable.setStroke(3, Color.parseColor(tasteList.get(position).getColor()));
                tasteViewHolder.cbTaste.setChecked(true);
            } else {
                tasteViewHolder.cbTaste.setTextColor(Color.parseColor(tasteList.get(position).getColor()));
                gradientDrawable.setColor(Color.WHITE); //内部填充颜色
                gradientDrawable.setStroke(3, Color.parseColor(tasteList.get(position).getColor()));
                tasteViewHolder.cbTaste.setChecked(false);
            }
            // Records the drawn tile's id and checked flag for the save step.
            mapTaste.put(tasteList.get(position).getTasteCraftId(), tasteViewHolder.cbTaste.isChecked());
            return convertView;
        }

        class TasteViewHolder {
            CheckBox cbTaste;
        }
    }
}
