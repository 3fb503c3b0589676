/*
 * Shows the user's shopping list: ingredient groups keyed by plan time, requested seven per page
 * through UserHttpClient.getUserIngredient and appended to cookFoodGroupList by MyFoodExAdapter
 * when the UserGetCookFood reply reaches onEventMainThread. Each group shows either nested
 * per-recipe lists (CustExpListview with MyFoodChildExAdapter) or, once mergeMap marks it, one
 * merged ingredient list (MyFoodChildMergeAdapter) fed from ingredientMap. Tapping an ingredient
 * flips its crossed-off state in the loaded models and queues DeleteFood records in sumbitMap
 * under the group's plan time. The queue is sent by submitPlanIngredientStatusV2 on back, stop,
 * pull-down refresh, share and merge taps. Merging takes two round trips: the merge tap sets pos
 * and isMerged and submits, the submit reply requests mergeUserIngredient for group pos, and that
 * reply fills ingredientMap and mergeMap for the same index.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookClearCookbookPlan;
import com.soltarix.model.CookDelCookbookPlanByCookbookID;
import com.soltarix.model.CookDelCookbookPlanByTime;
import com.soltarix.model.UserGetCookFood;
import com.soltarix.model.UserMergeUserIngredient;
import com.soltarix.model.UserSubmitPlanIngredientStatusV2;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the click listener for the back and clear buttons only. The list rows get their own
 * anonymous listeners inside the adapters. State such as pos, mergeMap, ingredientMap and
 * sumbitMap is shared between the adapter click handlers and the reply handlers below, all of
 * which run on the main thread.
 */
public class ShopListActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_shoplist_back)
    private ImageButton ibBack;

    /**
     * The pull-to-refresh wrapper around the outer expandable list; the actual ExpandableListView
     * is taken from it in init.
     */
    @ViewInject(R.id.activity_shoplist_ExpandableListView)
    private PullToRefreshExpandableListView pullexpandableListViewFood;
    private ExpandableListView expandableListViewFood;
    private MyFoodExAdapter foodExAdapter;
    /**
     * Backing data for the outer adapter, one entry per plan time. It is cleared when page 1
     * arrives and appended for later pages, and the click handlers edit the entries in place.
     */
    private List<Common.CookFoodGroup> cookFoodGroupList = new ArrayList<Common.CookFoodGroup>();

    /**
     * Holds the merged ingredient list last bound in a TYPE_MERGE child view. When a merged group
     * has no data in ingredientMap, the previous contents are reused.
     */
    private List<Common.CookFoodMerge> cookFoodMergeList = new ArrayList<>();
    HashMap<Integer, Integer> gruopTopMap = new HashMap<>();

    @ViewInject(R.id.activity_shoplist_btnClear)
    private Button btnClear;


    /**
     * Set by a merge tap on an unmerged group and cleared once the submit reply has started the
     * merge request, so that only a submit that follows a merge tap leads to mergeUserIngredient.
     */
    private boolean isMerged = false;

    /**
     * Page index for getUserIngredient. It is 1-based and reset to 1 on pull-down and after
     * deletions; addFoodList relies on it being 1 to clear the list before adding.
     */
    private int currentPage = 1;
    private int planPage = 1;

    private int showPos;
    /**
     * Total group count reported by the server; isLastPage compares it with currentPage times the
     * page size of 7.
     */
    private int numCount;

    /**
     * Positions of the last toggled nested ingredient and merged row, written by the child click
     * handlers.
     */
    private int isSelectedPosGroup = -1;
    private int isSelectedPos = -1;
    private int isSelectedMergePos = -1;

    @ViewInject(R.id.activity_shoplist_layout_emptyFood)
    private RelativeLayout layoutEmpoty;

    /**
     * Becomes 1 when the server reports an empty list (code 1) or the plan is cleared; the clear
     * button checks it to decide between the confirm dialog and a toast.
     */
    private int isEmpty = 0;

    /**
     * First-run guide overlay shown over the list until its button is tapped.
     */
    @ViewInject(R.id.activity_shoplist_layoutFirst)
    private RelativeLayout layoutFrist;
    @ViewInject(R.id.activity_shoplist_layoutFirst_ibKnowed)
    private ImageButton ibKnown;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_shoplist);
        x.view().inject(this);
        init();
    }

    /**
     * Wires the buttons, sets up the outer list and adapter, creates the three per-group maps, and
     * starts the first page request. The maps must exist before any reply arrives, because the
     * reply handlers and the adapter read them without null checks.
     */
    private void init() {
        ibBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);


        // An empty TextView with no text serves as the list's empty view, so an empty list shows
        // blank space rather than a message.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        pullexpandableListViewFood.setEmptyView(tv);

        // getRefreshableView returns the inner ExpandableListView that the adapter and the expand
        // calls work on.
        expandableListViewFood = pullexpandableListViewFood.getRefreshableView();


        foodExAdapter = new MyFoodExAdapter();
        expandableListViewFood.setAdapter(foodExAdapter);
        sumbitMap = new HashMap<>();
        mergeMap = new HashMap<>();
        ingredientMap = new HashMap<>();
        // First request: page 1 with page size 7. The result comes back through
        // onEventMainThread(UserGetCookFood).
        UserHttpClient.getUserIngredient(this, UserPrefrences.getToken(this), 1, 7);
        // BOTH enables pull-down to reload and pull-up to load the next page. It is narrowed to
        // PULL_FROM_START once the last page is in.
        pullexpandableListViewFood.setMode(PullToRefreshBase.Mode.BOTH);
        pullexpandableListViewFood.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

                // Pending ingredient changes are sent before reloading. Otherwise fresh server
                // data would replace the models, and the queued taps would be dropped with the new
                // maps below.
                save();

                currentPage = 1;
                UserHttpClient.getUserIngredient(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                        currentPage, 7);
                pullexpandableListViewFood.setMode(PullToRefreshBase.Mode.BOTH);
                // New map instances drop every group's merged state and pending list, so reloaded
                // page 1 renders all groups unmerged.
                sumbitMap = new HashMap<String, List<Common.DeleteFood>>();
                mergeMap = new HashMap<Integer, Boolean>();
                ingredientMap = new HashMap<Integer, UserMergeUserIngredient.UserMergeUserIngredientData>();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // The check uses currentPage before it is incremented. With 20 items, page 1 (7)
                // and page 2 (14) are below 20, so pages 2 and 3 are requested; at page 3, 3 times
                // 7 is 21, which is at least 20, so further pulls only end the refresh and disable
                // pull-up.
                if (isLastPage(numCount, 7)) {
                    pullexpandableListViewFood.onRefreshComplete();
                    pullexpandableListViewFood.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    UserHttpClient.getUserIngredient(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                            currentPage, 7);
                }
            }
        });
        // setOnClickListener makes the view clickable even with a null listener, so the overlay
        // absorbs taps instead of passing them to the list beneath it.
        layoutFrist.setOnClickListener(null);
        // Placeholder listener. It is replaced with the dismissing one when a non-empty first page
        // arrives and the guide is shown.
        ibKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    //----------------------------------------------------------------------------EventBus回调

    public void onEventMainThread(UserGetCookFood _data) {
        // Ends the refresh spinner before any branching, so both failure and success stop it.
        pullexpandableListViewFood.onRefreshComplete();
        if (_data != null) {
            Log.e("dd", "onEventMainThread: UserGetCookFood");
            // Code 1 is treated as an empty list and shows the empty layout. Any other non-zero
            // code only shows the server message, and the current list is left as it was.
            if (_data.code != 0) {

                if (_data.code == 1) {
                    pullexpandableListViewFood.setVisibility(View.GONE);
                    layoutEmpoty.setVisibility(View.VISIBLE);
                    isEmpty = 1;
                } else {
                    ToastUtils.show(this, "" + _data.message);
                }
                return;
            } else {

                // The guide shows only when this page has at least one group and the first-run
                // flag is not set yet. Tapping its button hides it and sets the flag, so it never
                // appears again.
                if (_data.getCookFoodData().getNodes().size() > 0 && !UserPrefrences.getFirstShopList(this)) {
                    layoutFrist.setVisibility(View.VISIBLE);
                    layoutFrist.setOnClickListener(null);
                    ibKnown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layoutFrist.setVisibility(View.GONE);
                            UserPrefrences.setFirstShopList(ShopListActivity.this, true);
                        }
                    });
                }
                pullexpandableListViewFood.setVisibility(View.VISIBLE);
                // The total is stored before addFoodList so that isLastPage below sees this
                // reply's count together with the current page.
                numCount = _data.getCookFoodData().getTotalCount();
                // addFoodList clears the old groups only when currentPage is 1, so pull-up pages
                // are appended and pull-down or reload replaces the list.
                foodExAdapter.addFoodList(_data.getCookFoodData().getNodes());
                if (isLastPage(numCount, 7)) {
                    pullexpandableListViewFood.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                //将所有子项展开
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Returning true consumes every group tap, so the user cannot collapse the
                        // plan-time groups once they are expanded.
                        expandableListViewFood.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;
                            }
                        });
                        // Calls expandGroup for every index below the list's getCount(), which
                        // counts rows in the flattened list rather than only groups.
                        int groupCount = expandableListViewFood.getCount();
                        for (int i = 0; i < groupCount; ++i) {
                            expandableListViewFood.expandGroup(i);
                        }
                    }
                }, 600);
            }
        }
    }

    /**
     * Index of the outer group whose merge, delete or share button was last tapped. The submit and
     * merge reply handlers use it to know which group the reply belongs to, so a second tap before
     * a reply arrives retargets that reply.
     */
    private int pos;

    /**
     * Per group index: true while the group shows the merged view. A missing or false entry means
     * the per-recipe view; getChildrenCount, getChildType and getGroupView all branch on it.
     */
    HashMap<Integer, Boolean> mergeMap;
    /**
     * Merged ingredient data per group index, stored by the merge reply and read by the merged
     * group header and child view.
     */
    HashMap<Integer, UserMergeUserIngredient.UserMergeUserIngredientData> ingredientMap;

    /**
     * Handles the reply to submitPlanIngredientStatusV2 from any of the submitting paths. Only
     * when the server returns verifyResult 0 and a merge tap is pending does it continue with the
     * merge request.
     */
    public void onEventMainThread(UserSubmitPlanIngredientStatusV2 _data) {

        if (_data != null) {
            Log.e("dd", "onEventMainThread: UserSubmitPlanIngredientStatusV2");
            if (_data.code != 0) {
                ToastUtils.show(ShopListActivity.this, "" + _data.message);
                return;
            } else {
                // Uses the plan time of group pos, which was set by the merge tap. isMerged is
                // cleared so that later submits, such as on back or share, do not start another
                // merge.
                if (_data.getSubmitPlanIngredientStatusData().getVerifyResult() == 0 && isMerged) {
                    UserHttpClient.mergeUserIngredient(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                            cookFoodGroupList.get(pos).getPlanTime());
                    isMerged = false;
                }
            }
        }
    }

    /**
     * Completes a merge: the returned data is stored under pos and the group is flagged merged.
     * After notifyDataSetChanged the group then reports one child of type TYPE_MERGE.
     */
    public void onEventMainThread(UserMergeUserIngredient _data) {
        if (_data != null) {
            Log.e("dd", "onEventMainThread: UserMergeUserIngredient");
            if (_data.code != 0) {
                ToastUtils.show(ShopListActivity.this, "" + _data.message);
                return;
            } else {

                ingredientMap.put(pos, _data.getCookFoodData());
                mergeMap.put(pos, true);
                foodExAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On a successful clear, the local groups are emptied without a reload, and the empty layout
     * is shown with isEmpty set to 1.
     */
    public void onEventMainThread(CookClearCookbookPlan _data) {

        if (_data != null) {
            Log.e("dd", "onEventMainThread: CookClearCookbookPlan");
            if (_data.code != 0) {
                ToastUtils.show(ShopListActivity.this, "" + _data.message);
                return;
            } else {
                cookFoodGroupList.clear();
                foodExAdapter.notifyDataSetChanged();
                layoutEmpoty.setVisibility(View.VISIBLE);
                isEmpty = 1;
            }
        }
    }

    /**
     * After a whole plan time is deleted, paging and merged state are reset and page 1 is
     * requested again. The reply then replaces cookFoodGroupList because currentPage is 1.
     */
    public void onEventMainThread(CookDelCookbookPlanByTime _data) {
        if (_data != null) {
            Log.e("dd", "onEventMainThread: CookDelCookbookPlanByTime");
            if (_data.code != 0) {
                ToastUtils.show(this, "" + _data.message);
                return;
            } else {
                currentPage = 1;
                pullexpandableListViewFood.setMode(PullToRefreshBase.Mode.BOTH);
                mergeMap.clear();
                ingredientMap.clear();
                UserHttpClient.getUserIngredient(this, UserPrefrences.getToken(this), 1, 7);
            }
        }
    }

    /**
     * Same reset and reload as for a plan-time delete, but it follows deleting a single recipe
     * from a plan time, which is started by a long press in a nested list.
     */
    public void onEventMainThread(CookDelCookbookPlanByCookbookID _data) {

        if (_data != null) {
            Log.e("dd", "onEventMainThread: CookDelCookbookPlanByCookbookID");
            if (_data.code != 0) {
                ToastUtils.show(ShopListActivity.this, "" + _data.message);
                return;
            } else {
                currentPage = 1;
                pullexpandableListViewFood.setMode(PullToRefreshBase.Mode.BOTH);
                mergeMap.clear();
                ingredientMap.clear();
                UserHttpClient.getUserIngredient(this, UserPrefrences.getToken(this), 1, 7);
            }
        }
    }

    //----------------------------------------------------------------------------重写

    HashMap<String, List<Common.DeleteFood>> sumbitMap;

    @Override
    public void onBackPressed() {
        if (sumbitMap != null) {
            // The entry is removed through the iterator while iterating, which avoids
            // ConcurrentModificationException. The following map remove finds nothing left to
            // remove.
            for (Iterator<Map.Entry<String, List<Common.DeleteFood>>> it = sumbitMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, List<Common.DeleteFood>> entry = it.next();
                if (entry.getValue() != null) {

                    Log.e("dd", "onBackPressed: " + entry.getKey());
                    UserHttpClient.submitPlanIngredientStatusV2(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                            toArray(entry.getValue()));
                    it.remove();
                    sumbitMap.remove(entry.getKey());
                }
            }
            sumbitMap.clear();
            isSumbited = true;
            setResult(RESULT_OK);
            this.finish();
        }
    }

    private boolean isSumbited;


    @Override
    protected void onStop() {
        super.onStop();
        // Skipped once onBackPressed has sent the lists; isSumbited stays true afterwards.
        if (!isSumbited && sumbitMap != null) {
            for (Iterator<Map.Entry<String, List<Common.DeleteFood>>> it = sumbitMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, List<Common.DeleteFood>> entry = it.next();
                if (entry.getValue() != null) {
                    Log.e("dd", "onBackPressed: " + entry.getKey());
                    UserHttpClient.submitPlanIngredientStatusV2(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                            toArray(entry.getValue()));
                    it.remove();
                    sumbitMap.remove(entry.getKey());
                }
            }
            sumbitMap.clear();
        }
    }

    /**
     * Same flush as onStop, called before pull-down reload and before sharing. Since it runs only
     * while isSumbited is false, the reset below leaves the flag as it was.
     */
    private void save() {
        if (!isSumbited && sumbitMap != null) {
            for (Iterator<Map.Entry<String, List<Common.DeleteFood>>> it = sumbitMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, List<Common.DeleteFood>> entry = it.next();
                if (entry.getValue() != null) {
                    Log.e("dd", "onBackPressed: " + entry.getKey());
                    UserHttpClient.submitPlanIngredientStatusV2(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                            toArray(entry.getValue()));
                    it.remove();
                    sumbitMap.remove(entry.getKey());
                }
            }
            sumbitMap.clear();
            isSumbited = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shoplist_back:
                onBackPressed();
                break;
            case R.id.activity_shoplist_btnClear:
                // With items present, the confirm dialog's positive button sends
                // clearCookbookPlan, and the result arrives as CookClearCookbookPlan. When the
                // list is already empty, only a toast is shown.
                if (isEmpty == 0)
                    new AlertDialog.Builder(ShopListActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("是否清空？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CookHttpClient.clearCookbookPlan(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this));
                                }
                            }).create().show();
                else
                    ToastUtils.show(this, "您的菜篮子本就是空的！");
                break;
        }
    }


    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // Forwards results to UMShareAPI so that the share flow started by SocialUtils.setShare
        // can finish its callbacks.
        UMShareAPI.get(this).onActivityResult(_requestCode, _resultCode, _data);
    }

    // ---------------------------------------------------------------------------工具
    private boolean isLastPage(int _totalCount, int _pageSize) {
        // True when everything fits on one page or the pages loaded so far cover the total. For
        // example, with total 7 and size 7 it is true at page 1; with total 8 it is false at page
        // 1 and true at page 2.
        if (_totalCount <= _pageSize || _totalCount <= currentPage * _pageSize)
            return true;
        else
            return false;
    }

    /**
     * Serializes pending DeleteFood entries as a JSON array of objects with the keys
     * cookbookPlanId, cookbookId and ingredientId. A null or empty list gives "[]", so the result
     * is never an empty string.
     */
    private String toArray(List<Common.DeleteFood> _list) {
        JSONArray jsonArray = new JSONArray();
        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cookbookPlanId", _list.get(i).getCookbookPlanId());
                    jsonObject.put("cookbookId", _list.get(i).getCookbookId());
                    jsonObject.put("ingredientId", _list.get(i).getIngredientId());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * Copies the array into a new ArrayList in the same order. A null array throws
     * NullPointerException from the for-each loop.
     */
    public List<String> stringToArray(String[] str) {
        List<String> list = new ArrayList<String>();
        for (String s : str) {
            list.add(s);
        }
        return list;
    }

    /**
     * Counts merge entries with isDelete 0 and returns 0 for null or empty lists. For isDelete
     * values 0, 1 and 0 it returns 2.
     */
    public int Countfood_delete(List<Common.IngredientMerge> _list) {
        int num = 0;
        if (_list != null && _list.size() > 0) {
            for (Common.IngredientMerge ingredientMerge : _list) {
                if (ingredientMerge.getIsDelete() == 0) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Counterpart counting isDelete 1; for values 0, 1 and 0 it returns 1. The merged unchecking
     * path uses it only when the isDelete-0 count is zero.
     */
    public int Countfood_delete2(List<Common.IngredientMerge> _list) {
        int num = 0;
        if (_list != null && _list.size() > 0) {
            for (Common.IngredientMerge ingredientMerge : _list) {
                if (ingredientMerge.getIsDelete() == 1) {
                    num++;
                }
            }
        }
        return num;
    }

    //------------------------------------------------------------------------子里子Adapter
    private class MyFoodChildExAdapter extends BaseExpandableListAdapter {
        /**
         * Caches inflated child views by group and child position. Each new inflation replaces the
         * group's inner map with one holding only that child, so one view per group is kept at a
         * time.
         */
        HashMap<Integer, HashMap<Integer, View>> hashMapChild = new HashMap<Integer, HashMap<Integer, View>>();
        int pos;
        private Common.CookFood item;

        public MyFoodChildExAdapter(Common.CookFood _cookFood) {
            item = _cookFood;
        }

        /**
         * Swaps in the updated recipe and redraws. Views already in hashMapChild keep the checkbox
         * state set when they were inflated, and only the name and weight are refreshed.
         */
        public void setItem(Common.CookFood _cookFood) {
            this.item = _cookFood;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            // Zero groups without a recipe, otherwise one.
            return item == null ? 0 : 1;
        }

        @Override
        public int getChildrenCount(int i) {
            return (item == null || item.planIngredientList == null) ? 0 : item.planIngredientList.size();
        }

        @Override
        public Object getGroup(int i) {
            return item;
        }

        @Override
        public Object getChild(int i, int i1) {
            // Returns null when the index is past the end of the list. It still expects
            // planIngredientList to be non-null.
            return (item.planIngredientList.size() > i1 && item.planIngredientList.get(i1) != null) ?
                    item.planIngredientList.get(i1) : null;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

            // convertView starts as null here, so a new group view is inflated on every call and
            // the else branch does not run.
            View convertView = null;
            MiddleViewHolder middleViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ShopListActivity.this).
                        inflate(R.layout.fragment_centerplan_foodview_exlistview_child2, null);
                middleViewHolder = new MiddleViewHolder();
                middleViewHolder.tvfoodName = (TextView) convertView.findViewById(
                        R.id.fragment_centerplan_foodview_exlistview_child1_tvName);
                convertView.setTag(middleViewHolder);
            } else {
                middleViewHolder = (MiddleViewHolder) convertView.getTag();
            }
            middleViewHolder.tvfoodName.setText(item.name);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
            final View convertView;
            final ChildViewHolder childViewHolder;
            // A view is inflated only when none is cached for this group and child. On inflation,
            // the checkbox and the strike view follow isDelete, where 1 means crossed off.
            if (hashMapChild.get(groupPosition) == null || (hashMapChild.get(groupPosition) != null
                    && hashMapChild.get(groupPosition).get(childPosition) == null)) {
                convertView = LayoutInflater.from(ShopListActivity.this).
                        inflate(R.layout.activity_centerplan_expandablelistview_item_child, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.tvName = (TextView) convertView.findViewById(
                        R.id.activity_centerplan_expandablelistview_item_child_tvName);
                childViewHolder.tvWeight = (TextView) convertView.findViewById(
                        R.id.activity_centerplan_expandablelistview_item_child_tvWeight);
                childViewHolder.view2 = convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                childViewHolder.cb = (CheckBox) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                if (item.getPlanIngredientList().get(childPosition).getIsDelete() == 1) {
                    childViewHolder.cb.setChecked(true);
                    childViewHolder.view2.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.cb.setChecked(false);
                    childViewHolder.view2.setVisibility(View.INVISIBLE);
                }
                HashMap<Integer, View> hashView = new HashMap<Integer, View>();
                hashView.put(childPosition, convertView);
                hashMapChild.put(groupPosition, hashView);
                convertView.setTag(childViewHolder);
            } else {
                convertView = hashMapChild.get(groupPosition).get(childPosition);
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // Text is set on every call, including cached views, with a bounds check so that a
            // shortened list does not throw here.
            if (childPosition < item.getPlanIngredientList().size()) {
                childViewHolder.tvName.setText(item.getPlanIngredientList().get(childPosition).getIngredientName());
                childViewHolder.tvWeight.setText(item.getPlanIngredientList().get(childPosition).getWeight());
            }


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        class MiddleViewHolder {
            TextView tvfoodName;
        }

        class ChildViewHolder {
            CheckBox cb;
            View view2;
            TextView tvName;
            TextView tvWeight;
        }
    }

    //------------------------------------------------------------------------子Adapter
    private class MyFoodChildMergeAdapter extends BaseAdapter {

        /**
         * Views are cached by position. getView hands back the same view for a position, which the
         * item click handler relies on when it toggles the checkbox of the displayed row.
         */
        HashMap<Integer, View> viewMap = new HashMap<>();
        private List<Common.CookFoodMerge> cookFoodMerges;

        public MyFoodChildMergeAdapter(List<Common.CookFoodMerge> _list) {
            this.cookFoodMerges = _list;
        }

        public void setItems(List<Common.CookFoodMerge> _list) {
            this.cookFoodMerges = _list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Expects a non-null list; the TYPE_MERGE view passes in cookFoodMergeList, which is
            // initialized as an empty list.
            return cookFoodMerges.size();
        }

        @Override
        public Object getItem(int position) {
            return cookFoodMerges.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ChildViewHolder childViewHolder;
            if (viewMap.get(position) == null) {
                convertView = LayoutInflater.from(ShopListActivity.this).
                        inflate(R.layout.activity_centerplan_expandablelistview_item_child, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.tvName = (TextView) convertView.findViewById(
                        R.id.activity_centerplan_expandablelistview_item_child_tvName);
                childViewHolder.tvWeight = (TextView) convertView.findViewById(
                        R.id.activity_centerplan_expandablelistview_item_child_tvWeight);
                childViewHolder.view1 = convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                childViewHolder.view2 = convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_viewDivide);
                childViewHolder.cb = (CheckBox) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                // The checked state is derived only at first inflation. For example, a row with
                // relevanceNum 0 is inflated checked and shows view1 as the strike line; later
                // changes come from the click handler toggling the cached checkbox.
                if (cookFoodMerges.get(position).getRelevanceNum() == 0) {
                    childViewHolder.cb.setChecked(true);
                    childViewHolder.view1.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.cb.setChecked(false);
                    childViewHolder.view1.setVisibility(View.INVISIBLE);
                }
                viewMap.put(position, convertView);
                convertView.setTag(childViewHolder);
            } else {
                convertView = viewMap.get(position);
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            childViewHolder.tvName.setText(cookFoodMerges.get(position).getIngredientName());
            childViewHolder.tvWeight.setText(cookFoodMerges.get(position).getWeight());
            return convertView;
        }

        class ChildViewHolder {
            CheckBox cb;
            TextView tvName, tvWeight;
            View view1, view2;
        }
    }

    //------------------------------------------------------------------------父里子类ExpandaList
    public class MyFoodExAdapter extends BaseExpandableListAdapter {

        /**
         * Group header views cached by index. Listeners are rebound on every getGroupView call, so
         * they use the current mergeMap state for that index.
         */
        Map<Integer, View> mapGroup = new HashMap<Integer, View>();

        /**
         * Nested list views cached by group and recipe index, with the same one-view-per-group
         * replacement as hashMapChild.
         */
        HashMap<Integer, HashMap<Integer, View>> exMap = new HashMap<Integer, HashMap<Integer, View>>();


        /**
         * Clears first only when currentPage is 1, so a page-1 reply replaces the list and later
         * pages are appended.
         */
        public void addFoodList(List<Common.CookFoodGroup> _List) {
            if (currentPage == 1)
                cookFoodGroupList.clear();
            cookFoodGroupList.addAll(_List);
            notifyDataSetChanged();
        }

        /**
         * The pending list being edited by the latest tap. It is reassigned from sumbitMap, or to
         * a new list, at the start of each child or merged-row click, then stored back under the
         * plan time.
         */
        List<Common.DeleteFood> deleteFoods;
        /**
         * Keeps one DeleteFood per recipe, ingredient and plan id across taps, so toggles add and
         * remove the same instance. The key is the three ids joined, as foodKey gives it.
         */
        final HashMap<String, Common.DeleteFood> deleteMap = new HashMap<>();

        /**
         * Joins plan id, cookbook id and ingredient id in that order, although the parameters come
         * in a different order. For example, foodKey(12, 3, 5) returns "5_12_3".
         */
        private String foodKey(int cookbookId, int ingredientId, int cookbookPlanId) {
            return cookbookPlanId + "_" + cookbookId + "_" + ingredientId;
        }

        private Common.DeleteFood getDeleteFood(int cookbookId, int ingredientId, int cookbookPlanId) {
            return deleteMap.get(foodKey(cookbookId, ingredientId, cookbookPlanId));
        }

        @Override
        public int getGroupCount() {
            return cookFoodGroupList.size();
        }

        @Override
        public int getChildrenCount(int i) {

            // A merged group has exactly one child; otherwise there is one child per recipe, and
            // an out-of-range index gives 0.
            return mergeMap.get(i) != null && mergeMap.get(i) ? 1 :
                    (cookFoodGroupList != null && i < cookFoodGroupList.size() ?
                            cookFoodGroupList.get(i).getCookFoodList().size() : 0);
        }

        @Override
        public Object getGroup(int i) {
            return cookFoodGroupList.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            // For a merged group, any child index maps to the single merged data object.
            return (mergeMap.get(i) != null && mergeMap.get(i)) ?
                    ingredientMap.get(i) :
                    cookFoodGroupList.get(i).getCookFoodList().get(i1);
        }

        final private static int TYPE_MERGE = 1;
        final private static int TYPE_EXPAN = 2;

        @Override
        public int getChildTypeCount() {
            // Child types must lie in the range from 0 to this count minus 1, and the count of 3
            // covers both type values, 1 and 2.
            return 3;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return mergeMap.get(groupPosition) != null && mergeMap.get(groupPosition) ?
                    TYPE_MERGE : TYPE_EXPAN;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
            View convertView = null;
            GroupViewHolder groupViewHolder;
            if (mapGroup.get(i) == null) {
                convertView = LayoutInflater.from(ShopListActivity.this).inflate(R.layout.activity_shoplist_group, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvTime = (TextView) convertView.findViewById(R.id.activity_shoplist_group_tvTime);
                groupViewHolder.tvfoodSum = (TextView) convertView.findViewById(R.id.activity_shoplist_group_tvfoodSum);
                groupViewHolder.ibMerge = (ImageButton) convertView.findViewById(R.id.activity_shoplist_group_ibMerge);
                groupViewHolder.btnDelete = (ImageButton) convertView.findViewById(R.id.activity_shoplist_group_btnDelete);
                groupViewHolder.ibShare = (ImageButton) convertView.findViewById(R.id.activity_shoplist_group_ibShare);


                convertView.setTag(groupViewHolder);
                mapGroup.put(i, convertView);
            } else {
                convertView = mapGroup.get(i);
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // The merged branch needs both the flag and the data. A group flagged merged but
            // without data in ingredientMap falls through to the unmerged header.
            if (mergeMap.get(i) != null && mergeMap.get(i) && ingredientMap.get(i) != null) {
                groupViewHolder.tvTime.setText(ingredientMap.get(i).getPlanTime());
                groupViewHolder.tvfoodSum.setText(ingredientMap.get(i).getUserCookbookIngredientCount() + "");
                groupViewHolder.ibMerge.setImageResource(R.mipmap.chakcp);
                final GroupViewHolder holder = groupViewHolder;
                groupViewHolder.ibMerge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Un-merging is local: the flag is cleared and the list redrawn at once,
                        // then the merged group's pending list is submitted. Since toArray returns
                        // at least "[]", the submit is sent whenever merged data exists. isMerged
                        // stays unchanged, so the reply does not merge again.
                        pos = i;
                        holder.ibMerge.setImageResource(R.mipmap.hebsc);
                        mergeMap.put(i, false);
                        foodExAdapter.notifyDataSetChanged();
                        // 保存到后台
                        if (ingredientMap.get(i) != null && !TextUtils.isEmpty(
                                toArray(sumbitMap.get(ingredientMap.get(i).getPlanTime())))) {
                            Log.e("dd", "onClick:    " + ingredientMap.get(i).getPlanTime() + "  " +
                                    toArray(sumbitMap.get(ingredientMap.get(i).getPlanTime())));
                            UserHttpClient.submitPlanIngredientStatusV2(ShopListActivity.this,
                                    UserPrefrences.getToken(ShopListActivity.this),
                                    toArray(sumbitMap.get(ingredientMap.get(i).getPlanTime())));
                            sumbitMap.remove(ingredientMap.get(i).getPlanTime());
                        }
                    }
                });
                groupViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pos = i;
                        new AlertDialog.Builder(ShopListActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("是否删除？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //删除此item
                                        if (ingredientMap.get(i) != null &&
                                                !TextUtils.isEmpty(toArray(sumbitMap.get(ingredientMap.get(i).getPlanTime())))) {
                                            CookHttpClient.delCookbookPlanByTime(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                                                    ingredientMap.get(i).getPlanTime());

                                            mergeMap.remove(i);
                                            Log.e("dd", "onClick: .....................setSelection..........." + i);

                                        }
                                    }
                                }).create().show();
                    }
                });
                groupViewHolder.ibShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pending changes are flushed before sharing so that the server state
                        // matches the list. The merged branch shares the merge link, and the
                        // unmerged branch shares the plain link.
                        save();
                        SocialUtils.setShare(ShopListActivity.this, cookFoodGroupList.get(i).getShareTitle(),
                                cookFoodGroupList.get(i).getShareBody(), "https://img.example/images/logo.png",
                                cookFoodGroupList.get(i).getLinkUrlMerge());
                    }
                });

            } else {
                Log.e("dd", "getGroupView:      " + i);
                groupViewHolder.tvTime.setText(cookFoodGroupList.get(i).getPlanTime());
                groupViewHolder.tvfoodSum.setText(cookFoodGroupList.get(i).getUserCookbookIngredientCount() + "");
                groupViewHolder.ibMerge.setImageResource(R.mipmap.hebsc);
                groupViewHolder.ibMerge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a merge. Because the toArray result is never empty, the submit is
                        // always sent, and its UserSubmitPlanIngredientStatusV2 reply, with
                        // isMerged true and verifyResult 0, requests mergeUserIngredient for group
                        // pos.
                        pos = i;
                        isMerged = true;
                        Log.e("dd", "onClick:       " + cookFoodGroupList.get(i).getPlanTime()
                                + " " + toArray(sumbitMap.get(cookFoodGroupList.get(i).getPlanTime())));
                        if (!TextUtils.isEmpty(toArray(sumbitMap.get(cookFoodGroupList.get(i).getPlanTime())))) {
                            UserHttpClient.submitPlanIngredientStatusV2(ShopListActivity.this,
                                    UserPrefrences.getToken(ShopListActivity.this),
                                    toArray(sumbitMap.get(cookFoodGroupList.get(i).getPlanTime())));
                            sumbitMap.remove(cookFoodGroupList.get(i).getPlanTime());
                        }
                    }
                });
                groupViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the whole plan-time group after confirmation. The
                        // CookDelCookbookPlanByTime reply then resets paging and reloads page 1.
                        pos = i;
                        new AlertDialog.Builder(ShopListActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("是否删除？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //删除此item
                                        CookHttpClient.delCookbookPlanByTime(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                                                cookFoodGroupList.get(i).getPlanTime());
                                        Log.e("dd", "onClick: .....................setSelection..........." + i);
                                    }
                                }).create().show();
                    }
                });
                groupViewHolder.ibShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                        SocialUtils.setShare(ShopListActivity.this, cookFoodGroupList.get(i).getShareTitle(),
                                cookFoodGroupList.get(i).getShareBody(), "https://img.example/images/logo.png",
                                cookFoodGroupList.get(i).getLinkUrl());
                    }
                });
            }
            return convertView;
        }

        class GroupViewHolder {
            TextView tvTime;
            TextView tvfoodSum;
            ImageButton ibMerge, btnDelete, ibShare;
        }

        @Override
        public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {

            View convertView;

            if (getChildType(i, i1) == TYPE_EXPAN) {
                Log.e("dd", "            getChildView: " + i + "      TYPE_EXPAN");
                final CustExpListview listview;
                // A nested list is reused from exMap when one exists for this group and recipe,
                // but a new MyFoodChildExAdapter is still created and bound on every call.
                if (exMap.get(i) == null || (exMap.get(i) != null && exMap.get(i).get(i1) == null)) {
                    convertView = new CustExpListview(ShopListActivity.this);
                    listview = (CustExpListview) convertView;
                    listview.setSelector(R.color.transparent);
                    listview.setBackground(getResources().getDrawable(R.drawable.shape_popcode));
                    listview.setDivider(getResources().getDrawable(R.drawable.plan_line));
                    HashMap<Integer, View> map = new HashMap<>();
                    map.put(i1, convertView);
                    exMap.put(i, map);
                } else {
                    listview = (CustExpListview) exMap.get(i).get(i1);
                    convertView = listview;
                }

                final Common.CookFood cookFood = cookFoodGroupList.get(i).cookFoodList.get(i1);
                final String planTime = cookFoodGroupList.get(i).getPlanTime();

                final MyFoodChildExAdapter myFoodChildExAdapter = new MyFoodChildExAdapter(cookFood);
                // The adapter is stored as the list's tag so the child click handler can read it
                // back from the parent view.
                listview.setTag(myFoodChildExAdapter);

                // A tap on the recipe row opens its detail screen with cookbookId, cookType and
                // cookingRecordId. Returning true keeps the nested group from collapsing.
                listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        startActivity(new Intent(ShopListActivity.this, CookBookDetailAct.class)
                                .putExtra("cookbookId", cookFood.getCookbookId())
                                .putExtra("cookType", cookFood.getType())
                                .putExtra("cookingRecordId", cookFood.cookingRecordId));
                        return true;
                    }
                });
                listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.e("dd", "onItemLongClick: ...................." + position + ".." + id +
                                "..." + ExpandableListView.getPackedPositionType(id));

                        // Only long presses decoded as group rows, meaning the recipe row, show
                        // the delete prompt. Every long press returns true, so ingredient rows do
                        // not go on to a click.
                        if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                            long packedPos = ((ExpandableListView) parent)
                                    .getExpandableListPosition(position);
                            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                            int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
                            Log.e("dd", "onItemLongClick:         " + groupPosition + "........" + childPosition);
                            new AlertDialog.Builder(ShopListActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("是否删除？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //删除此菜谱
                                            CookHttpClient.delCookbookPlanByCookbookID(ShopListActivity.this, UserPrefrences.getToken(ShopListActivity.this),
                                                    cookFood.getCookbookId(), planTime);
                                            Log.e("dd", "onClick: .....................setSelection..........." + pos);
                                        }
                                    }).create().show();
                        }
                        return true;
                    }
                });
                listview.setAdapter(myFoodChildExAdapter);
                //展开所有子列表

                int count = listview.getCount();
                for (int j = 0; j < count; j++) {
                    listview.expandGroup(j);
                }

                // Toggles one ingredient of recipe i1. First the pending DeleteFood for its ids is
                // toggled in sumbitMap, then the row's checkbox is flipped, and the model count
                // and isDelete are updated to match the new state.
                listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                        Log.e("dd", "onChildClick22222222:          " + i + "     " + i1 + "     " + childPosition);

                        MyFoodChildExAdapter myExAdapter = (MyFoodChildExAdapter) parent.getTag();

                        final String planTime = cookFoodGroupList.get(i).getPlanTime();

                        // Reuses the plan time's pending list if there is one, so taps on several
                        // recipes in one plan time go into the same list.
                        if (sumbitMap.get(planTime) == null) {
                            deleteFoods = new ArrayList<Common.DeleteFood>();
                        } else {
                            deleteFoods = sumbitMap.get(planTime);
                        }

                        List<Common.CookFood> cookFoodList = cookFoodGroupList.get(i).getCookFoodList();
                        final int cookbookId = cookFoodGroupList.get(i).getCookFoodList().get(i1).getCookbookId();
                        final int cookbookPlanId = cookFoodGroupList.get(i).getCookFoodList().get(i1).getCookbookPlanId();
                        Log.e("dd", "      onChildClick:  " + cookFoodGroupList.get(i).getPlanTime() + "  "
                                + "cookbookId" + cookbookId + "   cookbookPlanId  " + cookbookPlanId);
                        final int ingredientId = cookFoodGroupList.get(i).getCookFoodList().get(i1).getPlanIngredientList().get(childPosition).getIngredientId();
                        // The DeleteFood kept in deleteMap for these three ids is reused on later
                        // taps, so contains and remove act on the same instance that was added to
                        // the pending list, and each tap toggles it.
                        if (getDeleteFood(cookbookId, ingredientId, cookbookPlanId) != null) {
                            if (deleteFoods.contains(getDeleteFood(cookbookId, ingredientId, cookbookPlanId))) {
                                Log.e("dd", "onChildClick:        remove");
                                deleteFoods.remove(getDeleteFood(cookbookId, ingredientId, cookbookPlanId));
                            } else {
                                Log.e("dd", "onChildClick:        add");
                                deleteFoods.add(getDeleteFood(cookbookId, ingredientId, cookbookPlanId));
                            }

                        } else {
                            Common.DeleteFood deleteFood = new Common.DeleteFood();
                            deleteFood.setCookbookId(cookbookId);
                            deleteFood.setCookbookPlanId(cookbookPlanId);
                            deleteFood.setIngredientId(ingredientId);
                            deleteFoods.add(deleteFood);
                            deleteMap.put(foodKey(cookbookId, ingredientId, cookbookPlanId), deleteFood);
                        }

                        // Storing back covers the case where a new list was just created for this
                        // plan time.
                        sumbitMap.put(planTime, deleteFoods);

                        // Fetches the row view from the nested adapter's cache with i1 as the
                        // group key, and its checkbox, once toggled, decides whether this tap
                        // crosses off or restores.
                        boolean isLast = childPosition == myExAdapter.getChildrenCount(i1) - 1 ? true : false;
                        final CheckBox cBox = (CheckBox) myExAdapter.getChildView(i1, childPosition, isLast, null, null).findViewById(
                                R.id.activity_centerplan_expandablelistview_item_child_cb);

                        cBox.toggle();
                        boolean itemIsCheck = cBox.isChecked();
                        myExAdapter.getChildView(i1, childPosition, isLast, null, null).
                                findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                        // Crossing off lowers the group's remaining count by 1 and sets isDelete
                        // to 1; restoring does the reverse. For example, a count of 10 becomes 9
                        // and then returns to 10 on a second tap.
                        if (itemIsCheck) {
                            Log.e("dd", "onChildClick: true");

                            Common.CookFoodGroup cookFoodGroup = cookFoodGroupList.get(i);
                            cookFoodGroup.setUserCookbookIngredientCount(cookFoodGroup.getUserCookbookIngredientCount() - 1);
                            cookFoodGroupList.set(i, cookFoodGroup);

                            Common.PlanIngredient ingredient = cookFoodList.get(i1).getPlanIngredientList().get(childPosition);
                            ingredient.setIsDelete(1);
                            cookFoodList.get(i1).getPlanIngredientList().set(childPosition, ingredient);
                            isSelectedPosGroup = i1;
                            isSelectedPos = childPosition;
                            // setItem redraws the nested list, and notifyDataSetChanged redraws
                            // the outer header with the new count.
                            myExAdapter.setItem(cookFoodList.get(i1));
                            foodExAdapter.notifyDataSetChanged();
                        } else {
                            Log.e("dd", "onChildClick: false");
                            Common.CookFoodGroup cookFoodGroup = cookFoodGroupList.get(i);
                            cookFoodGroup.setUserCookbookIngredientCount(cookFoodGroup.getUserCookbookIngredientCount() + 1);
                            cookFoodGroupList.set(i, cookFoodGroup);

                            Common.PlanIngredient ingredient = cookFoodList.get(i1).getPlanIngredientList().get(childPosition);
                            ingredient.setIsDelete(0);
                            cookFoodList.get(i1).getPlanIngredientList().set(childPosition, ingredient);
                            isSelectedPosGroup = i1;
                            isSelectedPos = childPosition;
                            foodExAdapter.notifyDataSetChanged();
                            myExAdapter.setItem(cookFoodList.get(i1));
                        }
                        return true;
                    }
                });

                listview.setGroupIndicator(null);
            } else {
                Log.e("dd", "            getChildView: " + i + "      TYPE_MERGE");
                convertView = LayoutInflater.from(ShopListActivity.this).
                        inflate(R.layout.activity_centerplan_expanablelistview_item_middle2, null);

                // The ListView's height is set explicitly below, which lets all merged rows show
                // inside the outer list's child row.
                final ListView listView = (ListView) convertView.findViewById(R.id.activity_centerplan_expanablelistview_item_middle2_listView);

                TextView tvName = (TextView) convertView.findViewById(R.id.activity_centerplan_expanablelistview_item_middle2_tvName);

                // With merged data present, its ingredient list becomes cookFoodMergeList and its
                // recipe names fill the title. Without it, the list from the previous merged view
                // is bound.
                if (ingredientMap.get(i) != null) {
                    cookFoodMergeList = ingredientMap.get(i).getIngredientList();
                    tvName.setText(ingredientMap.get(i).getCookbookList());

                    //ListView高度
                    Log.e("dd", "                   getChildView:       getIngredientList  " +
                            ingredientMap.get(i).getIngredientList().size());
                    WindowManager wm = getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    int screenWidth = display.getWidth();
                    int screenHeight = display.getHeight();
                    Log.e("dd", "onClick:    " + screenWidth + "..........." + screenHeight);

                    // The height is 100 units per row, scaled from a 720-wide screen and computed
                    // in integers from left to right. For 5 rows on a 1080-wide screen, 100 times
                    // 5 is 500, times 1080 is 540000, and divided by 720 gives 750 px.
                    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            100 * ingredientMap.get(i).getIngredientList().size() * screenWidth / 720));
                }

                final MyFoodChildMergeAdapter adapter = new MyFoodChildMergeAdapter(
                        cookFoodMergeList);
                listView.setAdapter(adapter);
                // The list is kept as the tag so the click handler edits the same list object that
                // the adapter shows.
                listView.setTag(cookFoodMergeList);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Toggles one merged ingredient across every recipe in the group that uses
                        // it: each recipe's DeleteFood for that ingredient is queued or unqueued,
                        // counts are adjusted, and matching plan ingredients in cookFoodGroupList
                        // are flagged.
                        List<Common.CookFoodMerge> cookFoodMerges = (List<Common.CookFoodMerge>) listView.getTag();

                        final String planTime = cookFoodGroupList.get(i).getPlanTime();
                        if (sumbitMap.get(planTime) == null) {
                            deleteFoods = new ArrayList<Common.DeleteFood>();
                        } else {
                            deleteFoods = sumbitMap.get(planTime);
                        }
                        final CheckBox cb = (CheckBox) adapter.getView(position, null, null).
                                findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                        View view2 = adapter.getView(position, null, null).
                                findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                        // The cached row's checkbox is flipped first, and its new state picks the
                        // branch. Rows inflated with relevanceNum 0 start checked, so their next
                        // tap takes the restore branch.
                        cb.toggle();
                        if (cb.isChecked()) {

                            if (cookFoodMerges != null && position < cookFoodMerges.size()) {
                                final int ingredientId = cookFoodMerges.get(position).getIngredientId();
                                for (Common.IngredientMerge ingredientMerge : cookFoodMerges.get(position).getIngredientMergeList()) {

                                    final int cookbookId = ingredientMerge.getCookbookId();
                                    final int cookbookPlanId = ingredientMerge.getCookbookPlanId();

                                    // When crossing off, only merge entries still marked not
                                    // deleted are toggled. Entries already deleted on the server
                                    // get no DeleteFood.
                                    if (ingredientMerge.getIsDelete() == 0) {

                                        // Merged rows look up deleteMap by the same three ids as
                                        // the per-recipe rows.
                                        if (getDeleteFood(cookbookId, ingredientId, cookbookPlanId) != null) {
                                            if (deleteFoods.contains(getDeleteFood(cookbookId, ingredientId, cookbookPlanId))) {
                                                Log.e("dd", "onChildClick:        remove");
                                                deleteFoods.remove(getDeleteFood(cookbookId, ingredientId, cookbookPlanId));
                                            } else {
                                                Log.e("dd", "onChildClick:        add");
                                                deleteFoods.add(getDeleteFood(cookbookId, ingredientId, cookbookPlanId));
                                            }

                                        } else {
                                            Common.DeleteFood deleteFood = new Common.DeleteFood();
                                            deleteFood.setCookbookId(cookbookId);
                                            deleteFood.setCookbookPlanId(cookbookPlanId);
                                            deleteFood.setIngredientId(ingredientId);
                                            deleteFoods.add(deleteFood);
                                            deleteMap.put(foodKey(cookbookId, ingredientId, cookbookPlanId), deleteFood);
                                        }
                                    }
                                }

                                view2.setVisibility(View.VISIBLE);

                                Common.CookFoodGroup cookFoodGroup = cookFoodGroupList.get(i);

                                Log.e("dd", "onItemClick: " + ingredientMap.get(i).getIngredientList().get(position).getIngredientName() + "   " +
                                        cookFoodGroup.getUserCookbookIngredientCount() +
                                        ingredientMap.get(i).getIngredientList().get(position).getRelevanceNum());

                                // The group count drops by the number of recipes using this
                                // ingredient. For example, relevanceNum 3 and a count of 10 give
                                // 7, and relevanceNum is set to 0 so the row is shown as fully
                                // crossed off.
                                cookFoodGroup.setUserCookbookIngredientCount(cookFoodGroup.getUserCookbookIngredientCount() -
                                        ingredientMap.get(i).getIngredientList().get(position).getRelevanceNum());
                                Common.CookFoodMerge meger = cookFoodMerges.get(position);
                                meger.setRelevanceNum(0);

                                cookFoodMerges.set(position, meger);

                                isSelectedMergePos = position;
                                // The merged header's own count drops by 1, because it counts
                                // merged ingredients rather than recipe uses.
                                if (ingredientMap != null && ingredientMap.get(i) != null)
                                    ingredientMap.get(i).setUserCookbookIngredientCount(
                                            ingredientMap.get(i).getUserCookbookIngredientCount() - 1);

                                // Every plan ingredient in the group with the same ingredient id
                                // is flagged deleted, so un-merging shows those rows crossed off
                                // too.
                                for (int j = 0; j < cookFoodGroup.getCookFoodList().size(); j++) {
                                    Common.CookFood cookFood = cookFoodGroup.getCookFoodList().get(j);
                                    for (Common.PlanIngredient planIngredient : cookFood.getPlanIngredientList()) {
                                        if (ingredientMap.get(i).getIngredientList().get(position).getIngredientId() == planIngredient.getIngredientId()) {
                                            planIngredient.setIsDelete(1);
                                        }
                                    }
                                    cookFoodGroup.getCookFoodList().set(j, cookFood);
                                }
                                cookFoodGroupList.set(i, cookFoodGroup);

                                foodExAdapter.notifyDataSetChanged();

                                adapter.setItems(cookFoodMerges);
                            }
                        } else {
                            if (cookFoodMerges != null && position < cookFoodMerges.size()) {
                                final int ingredientId = cookFoodMerges.get(position).getIngredientId();
                                // When restoring, the DeleteFood of every merge entry is toggled,
                                // with no isDelete filter.
                                for (Common.IngredientMerge ingredientMerge : cookFoodMerges.get(position).getIngredientMergeList()) {

                                    final int cookbookId = ingredientMerge.getCookbookId();
                                    final int cookbookPlanId = ingredientMerge.getCookbookPlanId();

                                    if (getDeleteFood(cookbookId, ingredientId, cookbookPlanId) != null) {
                                        if (deleteFoods.contains(getDeleteFood(cookbookId, ingredientId, cookbookPlanId))) {
                                            Log.e("dd", "onChildClick:        remove");
                                            deleteFoods.remove(getDeleteFood(cookbookId, ingredientId, cookbookPlanId));
                                        } else {
                                            Log.e("dd", "onChildClick:        add");
                                            deleteFoods.add(getDeleteFood(cookbookId, ingredientId, cookbookPlanId));
                                        }

                                    } else {
                                        Common.DeleteFood deleteFood = new Common.DeleteFood();
                                        deleteFood.setCookbookId(cookbookId);
                                        deleteFood.setCookbookPlanId(cookbookPlanId);
                                        deleteFood.setIngredientId(ingredientId);
                                        deleteFoods.add(deleteFood);
                                        deleteMap.put(foodKey(cookbookId, ingredientId, cookbookPlanId), deleteFood);
                                    }
                                }
                                view2.setVisibility(View.INVISIBLE);

                                // 取消选中时，按未删除（或已删除）的关联数恢复显示的个数
                                Common.CookFoodGroup cookFoodGroup2 = cookFoodGroupList.get(i);

                                Log.e("dd", "onItemClick: " + ingredientMap.get(i).getIngredientList().get(position).getIngredientName() +
                                        cookFoodGroup2.getUserCookbookIngredientCount() +
                                        Countfood_delete(ingredientMap.get(i).getIngredientList().get(position).getIngredientMergeList()));

                                Common.CookFoodMerge meger2 = cookFoodMerges.get(position);
                                // The isDelete values come from the merge reply and are not
                                // changed by these taps. For values 1, 1 and 0, Countfood_delete
                                // gives 1, so relevanceNum becomes 1 and the group count rises by
                                // 1. For 1 and 1 it gives 0, so Countfood_delete2 gives 2 and the
                                // count rises by 2.
                                if (Countfood_delete(ingredientMap.get(i).getIngredientList().get(position).getIngredientMergeList()) == 0) {
                                    Log.e("dd", "onItemClick: ........INVISIBLE..........RelevanceNum..."
                                            + Countfood_delete2(ingredientMap.get(i).getIngredientList().get(position).getIngredientMergeList()));

                                    meger2.setRelevanceNum(Countfood_delete2(ingredientMap.get(i).getIngredientList().get(position).getIngredientMergeList()));
                                    int cn = cookFoodGroup2.getUserCookbookIngredientCount();
                                    cookFoodGroup2.setUserCookbookIngredientCount(Countfood_delete2(ingredientMap.get(i).getIngredientList().get(position).getIngredientMergeList()) + cn);
                                } else {
                                    meger2.setRelevanceNum(Countfood_delete(ingredientMap.get(i).getIngredientList().get(position).getIngredientMergeList()));
                                    int cn = cookFoodGroup2.getUserCookbookIngredientCount();
                                    cookFoodGroup2.setUserCookbookIngredientCount(Countfood_delete(ingredientMap.get(i).getIngredientList().get(position).getIngredientMergeList()) + cn);
                                }

                                isSelectedMergePos = position;
                                Log.e("dd", "onItemClick:........INVISIBLE.......... isSelectedMergePos " + isSelectedMergePos);


                                cookFoodMerges.set(position, meger2);
                                // Clears isDelete on every plan ingredient in the group with this
                                // ingredient id, which mirrors the crossing-off loop.
                                for (int j = 0; j < cookFoodGroup2.getCookFoodList().size(); j++) {
                                    Common.CookFood cookFood = cookFoodGroup2.getCookFoodList().get(j);
                                    for (Common.PlanIngredient planIngredient : cookFood.getPlanIngredientList()) {
                                        if (ingredientMap.get(i).getIngredientList().get(position).getIngredientId() == planIngredient.getIngredientId()) {
                                            planIngredient.setIsDelete(0);
                                        }
                                    }
                                    cookFoodGroup2.getCookFoodList().set(j, cookFood);
                                }


                                cookFoodGroupList.set(i, cookFoodGroup2);

                                // The merged header's count rises by 1 again, which undoes the
                                // decrement made when the row was crossed off.
                                if (ingredientMap != null && ingredientMap.get(i) != null)
                                    ingredientMap.get(i).setUserCookbookIngredientCount(
                                            ingredientMap.get(i).getUserCookbookIngredientCount() + 1);
                                foodExAdapter.notifyDataSetChanged();
                                adapter.setItems(cookFoodMerges);
                            }
                        }

                        // Stores the possibly new pending list under this group's plan time, so
                        // the flush paths find it.
                        sumbitMap.put(planTime, deleteFoods);
                    }
                });

            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * ExpandableListView subclass used as the nested per-recipe list inside each outer child
         * row.
         */
        public class CustExpListview extends ExpandableListView {

            public CustExpListview(Context context) {
                super(context);
            }

            /**
             * 以屏幕宽度和两倍屏幕高度为上限进行测量
             */
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

                // Bounds come from the default display's size in pixels. Measuring with an AT_MOST
                // height lets the ListView size itself to its rows, up to the limit, instead of to
                // a single row.
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int height = getWindowManager().getDefaultDisplay().getHeight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(2 * height, MeasureSpec.AT_MOST));
            }
        }

        ;
    }


}
