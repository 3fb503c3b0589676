/*
 * Lets the user choose favourite taste and craft types as tinted checkboxes in a grid, plus
 * whether to tie the choice to a region. On start it requests the user's own list when a token is
 * stored, or the generic list otherwise; the matching response handler colours the items and
 * installs a fresh adapter. Taps flip each item's isSelect flag. Redraws then record every shown
 * item's checked state in mapTaste, which the Save and Before buttons turn into a comma-separated
 * id string. Save either submits that string with the region flag and cookbook type and waits for
 * the submit response, or stores it locally and closes when there is no token.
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
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetTasteCraftTypeListV2;
import com.soltarix.model.UserGetUserCookbookType;
import com.soltarix.model.UserGetUserTasteCraftTypeV2;
import com.soltarix.model.UserSubmitUserTasteCraftTypeV2;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.AutoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserDnaAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_userdna_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_userdna_btnBefore)
    private Button btnBefore;
    @ViewInject(R.id.act_userdna_btnSave)
    private Button btnSave;
    @ViewInject(R.id.act_userdnat_cbBind)
    private CheckBox cbBind;
    @ViewInject(R.id.act_userdnat_gvTaste)
    private AutoGridView gv;
    /**
     * Replaced by a new instance whenever a list response arrives, so it is null until the first
     * response; the grid click listener reads it.
     */
    private TasteCraftAdapter adapter;

    /**
     * Holds whatever the latest response held; insertColor can make it null, which getCount treats
     * as zero rows.
     */
    private List<Common.UserTasteCraft> userTasteCraftList = new ArrayList<Common.UserTasteCraft>();
    /**
     * Maps tasteCraftTypeId to checked state. Only getView fills it, so an item enters the map
     * only once its row has been drawn, and entries are never removed.
     */
    private HashMap<Integer, Boolean> mapTaste = new HashMap<>();
    /**
     * 1 when the region checkbox is ticked and 0 when not; it is sent on save and passed on to the
     * next screen.
     */
    private int isRelationRegion;
    private String tasteCraftTypeIdSerialize;
    /**
     * Starts from the launching intent (0 when the extra is absent) and may be overwritten by the
     * cookbook-type response.
     */
    private int cookbookTypeId;
    /**
     * True only when the launcher passes the "flag" extra; UserDnaBeforeAct's Next button passes
     * only cookbookTypeId, so this stays false when opened from there.
     */
    private boolean flag = false;

    /**
     * Indexed by insertColor as i / 4 + i % 4, wrapped around the length of this array.
     */
    private String[] colors = new String[]{"#0084FF", "#3479D8", "#7d6ad3", "#bb6ad1", "#ff6aa2", "#ff7561", "#ffaa18", "#fcd021", "#ffe400", "#9fed23", "#2abbd1", "#27ccf0"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_userdna);
        x.view().inject(this);

        initView();

    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnBefore.setOnClickListener(this);

        if (getIntent() != null) {
            flag = getIntent().getBooleanExtra("flag", false);
            cookbookTypeId = getIntent().getIntExtra("cookbookTypeId", 0);
        }

        // With the flag set, the Before button is shown and the user's saved cookbook type is
        // fetched to replace the intent value.
        if (flag) {
            btnBefore.setVisibility(View.VISIBLE);
            UserHttpClient.getUserCookbookType(this, UserPrefrences.getToken(this));

        } else {
            btnBefore.setVisibility(View.GONE);
        }

        // A non-empty token selects the per-user list, whose response also carries the region
        // flag; without one, the generic list is loaded and the checkbox keeps its default.
        if (UserPrefrences.getToken(this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(UserDnaAct.this))) {
            UserHttpClient.getUserTasteCraftTypeV2(this, UserPrefrences.getToken(UserDnaAct.this));
        } else {
            UserHttpClient.getTasteCraftTypeV2(this);
        }

        cbBind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRelationRegion = 1;
                } else {
                    isRelationRegion = 0;
                }
            }
        });

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getView with a null convertView inflates a fresh row whose checkbox already
                // mirrors the item's isSelect, so toggling it gives the opposite state to store.
                // That call also writes the old state into mapTaste, and the redraw below then
                // overwrites it with the new one.
                CheckBox cb = (CheckBox) adapter.getView(position, null, null).findViewById(R.id.activity_centerdna_next_item_cb);
                cb.toggle();
                Log.e("dd", "onItemClick:           ");
                if (cb.isChecked()) {
                    Common.UserTasteCraft taste = userTasteCraftList.get(position);
                    taste.setIsSelect(1);
                    userTasteCraftList.set(position, taste);
                } else {
                    Log.e("dd", "onItemClick:       false" + userTasteCraftList.get(position).getTasteCraftTypeId());
                    Common.UserTasteCraft taste = userTasteCraftList.get(position);
                    taste.setIsSelect(0);
                    userTasteCraftList.set(position, taste);
                }

                // The redraw runs getView for the visible rows, which is what carries the new
                // isSelect into mapTaste.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Handles the cookbook-type response; a non-zero code only shows the server message.
     */
    public void onEventMainThread(UserGetUserCookbookType event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:       UserGetUserCookbookType");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                if (event.getData().getCookingPupil().getIsSelect() == 1) {
                    cookbookTypeId = event.getData().getCookingPupil().getCookbookTypeId();
                }

                // Checked after the pupil level, so if both report isSelect 1, the advanced
                // level's id is the one kept.
                if (event.getData().getCookingAdvanced().getIsSelect() == 1) {
                    cookbookTypeId = event.getData().getCookingAdvanced().getCookbookTypeId();
                }
            }
        }
    }

    /**
     * Handles the per-user list response, which carries both the region flag and each item's saved
     * isSelect.
     */
    public void onEventMainThread(UserGetUserTasteCraftTypeV2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetUserTasteCraftTypeV2");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                isRelationRegion = event.getData().getIsRelationRegion();
                if (isRelationRegion == 1) {
                    // setChecked also fires the listener above, which writes the same 0 or 1 back
                    // into isRelationRegion.
                    cbBind.setChecked(true);
                } else {
                    cbBind.setChecked(false);
                }

                userTasteCraftList = event.getData().getNodes();
                // Colours are assigned before the adapter exists so that getView can always parse
                // a colour for every row.
                userTasteCraftList = insertColor(userTasteCraftList);

                adapter = new TasteCraftAdapter();
                gv.setAdapter(adapter);
            }
        }
    }

    /**
     * Handles the generic list response used when no token is stored; the region checkbox and
     * isRelationRegion are left unchanged.
     */
    public void onEventMainThread(UserGetTasteCraftTypeListV2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetTasteCraftTypeListV2");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {

                userTasteCraftList = event.getData().getNodes();
                userTasteCraftList = insertColor(userTasteCraftList);

                adapter = new TasteCraftAdapter();
                gv.setAdapter(adapter);
            }
        }
    }

    /**
     * Gives item i the colour at index i / 4 + i % 4. For example, i = 5 gives 1 + 1 = 2, which is
     * "#7d6ad3". The index wraps around the colour array once it passes its end. Returns null, not an
     * empty list, when the input is null or empty.
     */
    private List<Common.UserTasteCraft> insertColor(List<Common.UserTasteCraft> _list) {

        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {

                Common.UserTasteCraft tasteCraft = _list.get(i);

                int x = i / 4;
                int y = i % 4;
                // The sum can pass the array length only from i = 44 on (x = 11, y = 0 gives 11; i
                // = 47 gives 11 + 3 = 14, which wraps to 2).
                tasteCraft.setColor(colors[(x + y) % colors.length]);
                _list.set(i, tasteCraft);
            }
        } else {
            _list = null;
        }

        return _list;
    }

    private class TasteCraftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows when insertColor returned null for an empty response.
            return userTasteCraftList == null ? 0 : userTasteCraftList.size();
        }

        @Override
        public Object getItem(int position) {
            return userTasteCraftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TasteViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(UserDnaAct.this).inflate(R.layout.activity_centerdna_next_item, null);
                holder = new TasteViewHolder();
                holder.cbTaste = ((CheckBox) convertView.findViewById(R.id.activity_centerdna_next_item_cb));
                convertView.setTag(holder);

            } else {
                holder = (TasteViewHolder) convertView.getTag();

            }

            holder.cbTaste.setText(userTasteCraftList.get(position).getName());

            // The row checkbox's background must be a GradientDrawable for this cast. A selected
            // item is filled with its colour and has white text; an unselected one is white with
            // coloured text. Both keep a 3-pixel stroke in the item colour.
            GradientDrawable p = (GradientDrawable) holder.cbTaste.getBackground();
            if (userTasteCraftList.get(position).getIsSelect() == 1) {
                holder.cbTaste.setTextColor(Color.WHITE);
                p.setColor(Color.parseColor(userTasteCraftList.get(position).getColor()));
                p.setStroke(3, Color.parseColor(userTasteCraftList.get(position).getColor()));

                holder.cbTaste.setChecked(true);
            } else {
                p.setColor(Color.WHITE);
                holder.cbTaste.setTextColor(Color.parseColor(userTasteCraftList.get(position).getColor()));
                p.setStroke(3, Color.parseColor(userTasteCraftList.get(position).getColor()));

                holder.cbTaste.setChecked(false);
            }

            // This is where selections reach mapTaste, so Save and Before see only items whose
            // rows have been drawn at least once.
            mapTaste.put(userTasteCraftList.get(position).getTasteCraftTypeId(), holder.cbTaste.isChecked());

            return convertView;
        }

        class TasteViewHolder {
            CheckBox cbTaste;
        }
    }

    /**
     * Handles the submit response. Only a result of 1 marks the taste setup as done, and in that
     * case the screen returns RESULT_OK to its caller and closes whatever the flag is.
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

                    if (flag) {
                        Log.e("dd", "onEventMainThread:          flag");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Log.e("dd", "onEventMainThread:          noflag");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Joins the keys whose value is true, separated by commas; for example {3=true, 7=false,
     * 9=true} gives "3,9" or "9,3", since HashMap order is not fixed. It returns "" when nothing
     * is true.
     */
    private String travelMapTaste(HashMap<Integer, Boolean> map) {
        String strTaste = "";
        StringBuilder sb = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if ((Boolean) entry.getValue()) {
                sb.append(entry.getKey() + ",");
                continue;
            }

        }

        if (!TextUtils.isEmpty(sb.toString())) {
            // Drops the trailing comma that the loop leaves after the last id.
            strTaste = sb.toString().substring(0, sb.toString().length() - 1);
        }

        return strTaste;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_userdna_back://返回
                finish();
                break;
            case R.id.act_userdna_btnBefore://上一步
                // An empty selection stops here with a toast asking the user to pick tastes.
                // Otherwise the ids go to UserDnaBeforeAct with tag 1, which puts that screen in
                // save mode.
                tasteCraftTypeIdSerialize = travelMapTaste(mapTaste);
                if (TextUtils.isEmpty(tasteCraftTypeIdSerialize)) {
                    ToastUtils.show(this, "请选择您喜欢的口味");
                    break;
                }

                // Request code 2222 is matched in onActivityResult, so a successful save on the
                // next screen also closes this one.
                startActivityForResult(new Intent(this, UserDnaBeforeAct.class)
                        .putExtra("tag", 1)
                        .putExtra("tasteCraftTypeIdSerialize", tasteCraftTypeIdSerialize)
                        .putExtra("isRelationRegion", isRelationRegion)
                        , 2222);
                break;
            case R.id.act_userdna_btnSave://保存
                tasteCraftTypeIdSerialize = travelMapTaste(mapTaste);
                if (TextUtils.isEmpty(tasteCraftTypeIdSerialize)) {
                    ToastUtils.show(this, "请选择您喜欢的口味");
                    break;
                }

                // Both branches store the choice in preferences first. With a token, closing waits
                // for the submit response handler; without one, this screen closes at once with
                // RESULT_OK.
                if (UserPrefrences.getToken(this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(UserDnaAct.this))) {
                    UserPrefrences.setTaste(this, tasteCraftTypeIdSerialize);
                    UserPrefrences.setIsRelationRegion(this, isRelationRegion);
                    UserPrefrences.setCookbookTypeId(this, cookbookTypeId);
                    Log.e("dd", "onClick: ...................." + tasteCraftTypeIdSerialize + "........isRelationRegion...." + isRelationRegion + "......cookbookTypeId......." + cookbookTypeId);
                    UserHttpClient.submitUserTasteCraftTypeV2(this, UserPrefrences.getToken(this), tasteCraftTypeIdSerialize, isRelationRegion, cookbookTypeId);

                } else {
                    UserPrefrences.setTaste(this, tasteCraftTypeIdSerialize);
                    UserPrefrences.setIsRelationRegion(this, isRelationRegion);
                    UserPrefrences.setCookbookTypeId(this, cookbookTypeId);

                    Log.e("dd", "onClick: .........................first");
                    setResult(RESULT_OK);
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes only when the difficulty screen reports a successful save; a cancelled one leaves
        // this screen open.
        if (requestCode == 2222 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
