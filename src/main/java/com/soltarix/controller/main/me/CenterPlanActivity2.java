/*
 * Shows the user's cooking plans and the ingredients they need in two tabs. Each tab is a
 * pull-to-refresh expandable list grouped by date, loaded seven entries per page through
 * UserHttpClient, and each response comes back through an onEventMainThread handler that fills an
 * adapter and expands every group. In the ingredient tab each dish is drawn as a nested expandable
 * list of its ingredients. Ticking an ingredient toggles a DeleteFood under the group's date in
 * deleteFoodMap and updates counts and statuses held in cookFoodGroups. Pending ticks are sent as
 * a JSON array by submitPlanIngredientStatusV2 when a merge button is pressed, when the plan tab
 * is chosen, on back and on stop. A successful submit after a merge press requests the merged
 * ingredient list, whose response switches that group to one merged child.
 */
package com.soltarix.controller.main.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailActivity3;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetCookFood;
import com.soltarix.model.UserGetCookPlan;
import com.soltarix.model.UserMergeUserIngredient;
import com.soltarix.model.UserSubmitPlanIngredientStatusV2;
import com.soltarix.http.UserHttpClient;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 我的计划
 */
public class CenterPlanActivity2 extends BaseEventActivity implements View.OnClickListener {
    /**
     * These views are filled by x.view().inject in onCreate, so they are null until that call and
     * nothing may touch them before it.
     */
    @org.xutils.view.annotation.ViewInject(R.id.activity_centerplan2_back)
    private ImageButton backButton;
    @org.xutils.view.annotation.ViewInject(R.id.activity_centerplan2_rg)
    private RadioGroup radioGroup;
    @org.xutils.view.annotation.ViewInject(R.id.activity_centerplan2_rbPlan)
    private RadioButton planRadioButton;
    @org.xutils.view.annotation.ViewInject(R.id.activity_centerplan2_rbFood)
    private RadioButton foodRadioButton;
    @org.xutils.view.annotation.ViewInject(R.id.fragment_centerplan_planview_ExpandableListView)
    private PullToRefreshExpandableListView planListView;
    /**
     * Inner list of planListView, taken in initViews; the plan adapter, the group click listener
     * and group expansion are applied to it rather than to the wrapper.
     */
    private ExpandableListView planExpandableListView;
    @org.xutils.view.annotation.ViewInject(R.id.fragment_centerplan_foodview_ExpandableListView)
    private PullToRefreshExpandableListView foodListView;
    /**
     * Assigned only in the food branch of the tab listener; the food response handler uses it, and
     * food requests are sent only from that branch or from the food list's own refresh callbacks.
     */
    private ExpandableListView foodExpandableListView;
    @org.xutils.view.annotation.ViewInject(R.id.activity_centerplan2_frame)
    private FrameLayout frameLayout;

    /**
     * Plan groups drawn by CookPlanAdapter; a page 1 response replaces the contents and later
     * pages are appended.
     */
    private List<Common.CookPlanGroup> cookPlanGroups = new ArrayList<>();
    /**
     * Date groups of dishes for the ingredient tab; tick handlers change the foodSum and
     * ingredient statuses of these objects in place, so header counts and checkbox states are read
     * from here on the next bind.
     */
    private List<Common.CookFoodGroup> cookFoodGroups = new ArrayList<>();
    /**
     * Merged ingredient rows of the group most recently bound in merged view; the merged row click
     * handler reloads it from its adapter before use.
     */
    private List<Common.CookFoodMerge> cookFoodMerges = new ArrayList<>();
    private CookPlanAdapter planAdapter;
    private CookFoodGroupAdapter foodAdapter;
    /**
     * submitted records that pending ticks were already flushed, so onStop skips a second flush;
     * choosing the food tab clears it. submitPending marks a merge press, so the next successful
     * submit response requests the merged list.
     */
    private boolean submitted, submitPending;
    /**
     * Total reported by the last food list response; the food load-more check compares against it.
     * planTotalCount holds the total from the last plan list response.
     */
    private int totalCount;
    private int planTotalCount;
    /**
     * Current plan page, starting at 1; addPlanGroups clears the list when it is 1, and
     * hasNoMorePlanPages multiplies the page size by it.
     */
    private int planPage = 1;
    /**
     * Current food page; appendGroups and hasNoMoreFoodPages read it the same way the plan code
     * reads planPage.
     */
    private int foodPage = 1;
    /**
     * Group that a header click applies to. Drawing any food group header also
     * writes it, so click handlers set it again before use. mergeGroupPosition is the group that
     * the merge request and its response apply to.
     */
    private int currentGroupPosition;
    private int mergeGroupPosition;
    /**
     * Running position used by computeGroupOffsets, which adds to it and never resets it, so each
     * call continues from where the previous one ended.
     */
    private int offset;
    private int planIndex;
    private int foodIndex;
    private int selectedGroupPosition = -1;
    private int selectedChildPosition = -1;
    /**
     * Child view types from getChildType: TYPE_MERGE for a group showing its merged ingredient
     * list, TYPE_EXPAN for a group showing one nested list per dish.
     */
    private final static int TYPE_MERGE = 1;
    private final static int TYPE_EXPAN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centerplan2);
        x.view().inject(this);
        initViews();
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (CookBookDetailActivity3.isDeletePlan) {
            planPage = 1;
            initViews();
            CookBookDetailActivity3.isDeletePlan = false;
        }
    }

    /**
     * Wires the back button, requests the first plan page and sets a fresh CookPlanAdapter, then
     * installs refresh listeners on both lists and the tab listener. onStart can run it again,
     * which replaces the plan adapter and all these listeners.
     */
    private void initViews() {
        backButton.setOnClickListener(this);
        planExpandableListView = planListView.getRefreshableView();
        // On the first run the tab listener is not yet installed, so checking the plan tab here
        // triggers no flush. On a rerun from onStart the listener exists, and a change to the plan
        // tab runs its plan branch.
        planRadioButton.setChecked(true);
        // Page 1 with page size 7; the response arrives in onEventMainThread(UserGetCookPlan).
        UserHttpClient.getUserCookbookPlan(this, UserPrefrences.getToken(this), 1, 7);
        planAdapter = new CookPlanAdapter();
        planExpandableListView.setAdapter(planAdapter);
        planListView.setMode(PullToRefreshBase.Mode.BOTH);
        planListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                        // Pull-down always restarts at page 1 and restores BOTH, undoing the
                        // PULL_FROM_START mode set once the last page was reached.
                        planPage = 1;
                        UserHttpClient.getUserCookbookPlan(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), 1, 7);
                        planListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Stops when the total fits in the pages already loaded. With planTotalCount 20
                // and planPage 2, 20 > 14, so page 3 is requested; at planPage 3, 20 <= 21 and
                // paging stops.
                if (hasNoMorePlanPages(planTotalCount, 7)) {
                    planListView.onRefreshComplete();
                    // Turns off pull-up until a later pull-down sets BOTH again.
                    planListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    planPage++;
                    UserHttpClient.getUserCookbookPlan(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), planPage, 7);
                }
            }
        });
        foodListView.setMode(PullToRefreshBase.Mode.BOTH);
        foodListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Reloads page 1 and drops all pending ticks and merged state by replacing the
                // three maps; ticks not yet submitted are discarded without a request.
                foodPage = 1;
                UserHttpClient.getUserIngredient(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), 1, 7);
                foodListView.setMode(PullToRefreshBase.Mode.BOTH);
                deleteFoodMap = new HashMap<>();
                mergedFlags = new HashMap<>();
                mergeDataMap = new HashMap<>();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Same paging rule as the plan list, using the food total from the last food
                // response.
                if (hasNoMoreFoodPages(totalCount, 7)) {
                    foodListView.onRefreshComplete();
                    foodListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    foodPage++;
                    UserHttpClient.getUserIngredient(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), foodPage, 7);
                }
            }
        });
        // Switching tabs swaps which list is visible. Leaving for the plan tab flushes pending
        // ticks, and entering the food tab rebuilds the food adapter and its state and requests
        // page 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    switch (checkId) {
                        case R.id.activity_centerplan2_rbPlan:
                            planListView.setVisibility(View.VISIBLE);
                            foodListView.setVisibility(View.GONE);
                            frameLayout.setVisibility(View.GONE);
                            // Each date's tick list is sent as one request, then removed from the
                            // map; entries with a null list are not sent and are dropped by the
                            // clear below.
                            if (deleteFoodMap != null) {
                                Iterator<Map.Entry<String, List<Common.DeleteFood>>> iterator = deleteFoodMap.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, List<Common.DeleteFood>> entry = iterator.next();
                                    if (entry.getValue() != null) {
                                        Log.e("dd", "onBackPressed: " + entry.getKey());
                                        UserHttpClient.submitPlanIngredientStatusV2(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), toDeleteJson(entry.getValue()));
                                        iterator.remove();
                                        deleteFoodMap.remove(entry.getKey());
                                    }

                                }
                                deleteFoodMap.clear();
                                // Marks the ticks as flushed so onStop does not send them again.
                                submitted = true;
                            }
                            break;
                        case R.id.activity_centerplan2_rbFood:
                            // Resets paging so appendGroups replaces the list with the incoming
                            // page instead of appending to it.
                            foodPage=1;
                            planListView.setVisibility(View.GONE);
                            foodListView.setVisibility(View.VISIBLE);
                            // Empty view that the pull-to-refresh list shows when the food adapter
                            // has no groups, hinting at a pull-down refresh.
                            TextView textView = new TextView(CenterPlanActivity2.this);
                            textView.setGravity(Gravity.CENTER);
                            textView.setText("这里很空，下拉刷新试试");
                            foodListView.setEmptyView(textView);
                            foodExpandableListView = foodListView.getRefreshableView();
                            // A new adapter is built on each visit to this tab, so its key maps
                            // deleteFoodByKey and dishFoodByKey and its child view cache start
                            // empty each time.
                            foodAdapter = new CookFoodGroupAdapter();
                            foodExpandableListView.setAdapter(foodAdapter);
                            // Fresh maps also clear every merged flag, so all groups start in
                            // per-dish view. mergedFlags must exist before the adapter's
                            // getChildrenCount runs.
                            deleteFoodMap = new HashMap<>();
                            mergedFlags = new HashMap<>();
                            mergeDataMap = new HashMap<>();
                            UserHttpClient.getUserIngredient(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), 1, 7);
                            // Lets onStop flush ticks made from this visit onward.
                            submitted = false;
                            break;
                        default:
                            break;
                    }
                }

        });

    }

    /**
     * Pending ticks keyed by the group's date string from getTime or getPlanTime; each value is
     * the list that toDeleteJson serializes and sends. It stays null until the food tab is first
     * opened.
     */
    HashMap<String, List<Common.DeleteFood>> deleteFoodMap;
    /**
     * Maps a group position to whether that group shows its merged view; a missing entry counts as
     * false in every check.
     */
    HashMap<Integer, Boolean> mergedFlags;
    /**
     * Merged ingredient data per group position, stored from the merge response and read when
     * drawing merged headers and rows.
     */
    HashMap<Integer, UserMergeUserIngredient.UserMergeUserIngredientData> mergeDataMap;


    /**
     * Maps each group index to a flat start position, where a group takes one slot for its header
     * plus one per dish. Starting from offset 0 with groups of 2 and 3 dishes, it returns {0:0,
     * 1:3} and leaves offset at 7.
     */
    private HashMap<Integer, Integer> computeGroupOffsets(List<Common.CookFoodGroup> groups) {
        HashMap<Integer, Integer> groupOffsetMap = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            groupOffsetMap.put(i, offset);
            offset += groups.get(i).getCookFoods().size() + 1;
        }
        return groupOffsetMap;
    }

    /**
     * Holds group start positions of the form computeGroupOffsets returns.
     */
    HashMap<Integer, Integer> groupOffsetMap = new HashMap<>();

    /**
     * Plan tab adapter: one group per date, with that date's planned dishes as children; its data
     * lives in the activity's cookPlanGroups list.
     */
    private class CookPlanAdapter extends BaseExpandableListAdapter {
        /**
         * One loader is shared by all rows; its default images are set again before each display
         * call.
         */
        com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(CenterPlanActivity2.this);

        /**
         * Page 1 replaces the list so a refresh does not duplicate entries, and later pages are
         * appended. It reads planPage, so planPage must already hold the page of the response
         * being added.
         */
        public void addPlanGroups(List<Common.CookPlanGroup> cookPlanGroups) {
            if (planPage == 1) {
                CenterPlanActivity2.this.cookPlanGroups.clear();
            }
            CenterPlanActivity2.this.cookPlanGroups.addAll(cookPlanGroups);
            notifyDataSetChanged();

        }

        public CookPlanAdapter() {
        }

        @Override
        public int getGroupCount() {
            return cookPlanGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count is the number of plans in that date group.
            return cookPlanGroups.get(groupPosition).getCookPlans().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cookPlanGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cookPlanGroups.get(groupPosition).getCookPlans().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView through the holder kept in its tag and only sets the date text.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PlanGroupHolder planGroupHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CenterPlanActivity2.this).inflate(R.layout.fragment_centerplan_planview_exlistview_group, null);
                planGroupHolder = new PlanGroupHolder();
                planGroupHolder.titleView = (TextView) convertView.findViewById(R.id.fragment_centerplan_planview_exListView_group_tvTime);
                convertView.setTag(planGroupHolder);
            } else {
                planGroupHolder = (PlanGroupHolder) convertView.getTag();
            }
            planGroupHolder.titleView.setText(cookPlanGroups.get(groupPosition).getTime());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            PlanItemHolder planItemHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CenterPlanActivity2.this).inflate(R.layout.activity_centerplan_listview_item, null);
                planItemHolder = new PlanItemHolder();
                planItemHolder.coverImage = (ImageView) convertView.findViewById(R.id.activity_centerplan_listview_item_ivPic);
                planItemHolder.nameView = (TextView) convertView.findViewById(R.id.activity_centerplan_listview_item_tvCookName);
                planItemHolder.timeView = (TextView) convertView.findViewById(R.id.activity_centerplan_listview_item_tvCookTime);
                convertView.setTag(planItemHolder);
            } else {
                planItemHolder = (PlanItemHolder) convertView.getTag();
            }
            // Each row's picture is drawn with rounded corners of radius 20 once loaded; on
            // failure the default image set here remains.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.display(planItemHolder.coverImage, cookPlanGroups.get(groupPosition).getCookPlans().get(childPosition).getPic(), new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig displayOptions, BitmapLoadFrom from) {
                    container.setImageBitmap(ImageUtils.toRoundCorner(bitmap, 20.0F));
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                }
            });
            // Title and cook time are read through toString, so a null title or cook time throws
            // here.
            planItemHolder.nameView.setText(cookPlanGroups.get(groupPosition).getCookPlans().get(childPosition).getTitle().toString());
            planItemHolder.timeView.setText(cookPlanGroups.get(groupPosition).getCookPlans().get(childPosition).getCookTime().toString());
            // A tap opens CookBookDetailActivity3 with this plan's title, cookbookId and cookType,
            // looked up by the positions captured when the row was bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(CenterPlanActivity2.this, CookBookDetailActivity3.class).
                            putExtra("title", cookPlanGroups.get(groupPosition).getCookPlans().get(childPosition).getTitle()).
                            putExtra("cookbookId", cookPlanGroups.get(groupPosition).getCookPlans().get(childPosition).getCookbookId()).
                            putExtra("cookType", cookPlanGroups.get(groupPosition).getCookPlans().get(childPosition).getCookType()));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class PlanGroupHolder {
            TextView titleView;
        }

        public class PlanItemHolder {
            ImageView coverImage;
            TextView nameView;
            TextView timeView;
        }
    }

    /**
     * Ingredient tab adapter: one group per date. Its children are either one nested list per dish
     * (TYPE_EXPAN) or a single merged list (TYPE_MERGE) when mergedFlags marks the group.
     */
    public class CookFoodGroupAdapter extends BaseExpandableListAdapter {
        /**
         * Nested list views by group and child position. Each store replaces the group's inner map
         * with a new one, so a group keeps only the view of the child created last.
         */
        HashMap<Integer, HashMap<Integer, View>> childViewCache = new HashMap<>();
        /**
         * Tick list for the date being changed, taken from deleteFoodMap or newly created, then
         * written back under that date.
         */
        List<Common.DeleteFood> selectedFoods;
        /**
         * Every DeleteFood created in merged view, kept under a key built from its ids, so a second
         * tap finds the same object to add or remove. dishFoodByKey does the same for the per-dish
         * view, keyed by the three ids joined into a string.
         */
        final HashMap<Integer, Common.DeleteFood> deleteFoodByKey = new HashMap<>();
        final HashMap<String, Common.DeleteFood> dishFoodByKey = new HashMap<>();

        /**
         * Same page rule as addPlanGroups, keyed on foodPage.
         */
        public void appendGroups(List<Common.CookFoodGroup> groups) {
            if (foodPage == 1) {
                cookFoodGroups.clear();
            }
            cookFoodGroups.addAll(groups);
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return cookFoodGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A merged group has exactly one child, the merged list; any other group has one child
            // per dish.
            return ((mergedFlags.get(groupPosition) != null) && (mergedFlags.get(groupPosition) == true)) ? 1
                    : cookFoodGroups.get(groupPosition).getCookFoods().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cookFoodGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // In merged view this returns the merge data whatever childPosition is, since that
            // view has only one child.
            return ((mergedFlags.get(groupPosition) != null) && (mergedFlags.get(groupPosition) == true))
                    ? mergeDataMap.get(groupPosition) : cookFoodGroups.get(groupPosition).getCookFoods().get(childPosition);
        }

        @Override
        public int getChildTypeCount() {
            // The type values are 1 and 2, and a list adapter needs each type to be below this
            // count, so it returns 3 rather than 2.
            return 3;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            boolean showMerge = (mergedFlags.get(groupPosition) != null) && (mergedFlags.get(groupPosition) == true);
            return showMerge ? TYPE_MERGE : TYPE_EXPAN;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }


        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupHolder holder;
            // Always inflate a fresh group view
            convertView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CenterPlanActivity2.this).inflate(R.layout.fragment_centerplan_foodview_exlistview_group, null);
                holder = new GroupHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.fragment_centerplan_foodview_exListView_group_tvTime);
                holder.countView = (TextView) convertView.findViewById(R.id.fragment_centerplan_foodview_exListView_group_tvfoodSum);
                holder.mergeButton = (ImageButton) convertView.findViewById(R.id.fragment_centerplan_foodview_exListView_group_ibMerge);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // A merged header needs both the flag and the merge data; when the data is missing,
            // the per-dish header is drawn.
            if ((mergedFlags.get(groupPosition) != null) && (mergedFlags.get(groupPosition) == true)
                    && (mergeDataMap.get(groupPosition) != null)) {
                holder.titleView.setText(mergeDataMap.get(groupPosition).getPlanTime());
                // The count comes from the merged data, which the merged row handler changes by
                // one per tick.
                holder.countView.setText(mergeDataMap.get(groupPosition).getUserCookbookIngredientCount() + "");
                currentGroupPosition = groupPosition;
                holder.mergeButton.setImageResource(R.mipmap.button_plan2);
                // Unmerge returns the group to per-dish view at once, then sends the date's ticks
                // and removes them from the map.
                holder.mergeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentGroupPosition = groupPosition;
                        mergedFlags.put(currentGroupPosition, false);
                        foodAdapter.notifyDataSetChanged();
                        if (mergeDataMap.get(currentGroupPosition) != null) {
                            // toDeleteJson returns "[]" for a null or empty list, so this test is
                            // true even with no ticks and a request is sent on each press.
                            if (!TextUtils.isEmpty(toDeleteJson(deleteFoodMap.get(mergeDataMap.get(currentGroupPosition).getPlanTime())))) {
                                Log.e("dd", "onClick:    " + mergeDataMap.get(currentGroupPosition).getPlanTime() + "  " + toDeleteJson(deleteFoodMap.get(mergeDataMap.get(currentGroupPosition).getPlanTime())));
                                UserHttpClient.submitPlanIngredientStatusV2(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), toDeleteJson(deleteFoodMap.get(mergeDataMap.get(currentGroupPosition).getPlanTime())));
                                deleteFoodMap.remove(mergeDataMap.get(currentGroupPosition).getPlanTime());
                            }

                        }
                    }
                });
            } else {
                Log.e("dd", "getGroupView:      " + groupPosition);
                holder.titleView.setText(cookFoodGroups.get(groupPosition).getTime());
                holder.countView.setText(cookFoodGroups.get(groupPosition).getFoodSum() + "");
                currentGroupPosition = groupPosition;
                holder.mergeButton.setImageResource(R.mipmap.button_plan1);
                // Merge records which group to merge and sets submitPending, then submits the
                // date's ticks; the merge request itself is sent later from the submit response
                // handler.
                holder.mergeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentGroupPosition = groupPosition;
                        mergeGroupPosition = groupPosition;
                        submitPending = true;
                        Log.e("dd", "onClick:       " + cookFoodGroups.get(currentGroupPosition).getTime() + " " + toDeleteJson(deleteFoodMap.get(cookFoodGroups.get(currentGroupPosition).getTime())));
                        // Because toDeleteJson yields at least "[]", a submit goes out on every
                        // press, and its response is what leads to the merged list request.
                        if (!TextUtils.isEmpty(toDeleteJson(deleteFoodMap.get(cookFoodGroups.get(currentGroupPosition).getTime())))) {
                            UserHttpClient.submitPlanIngredientStatusV2(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), toDeleteJson(deleteFoodMap.get(cookFoodGroups.get(currentGroupPosition).getTime())));
                            deleteFoodMap.remove(cookFoodGroups.get(currentGroupPosition).getTime());
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 final ViewGroup parent) {
            if (getChildType(groupPosition, childPosition) == TYPE_EXPAN) {
                Log.e("dd", "            getChildView: " + groupPosition + "      TYPE_EXPAN");
                CookFoodExpandAdapter innerAdapter;
                NestedExpandableListView innerExpandableListView;
                // The nested list is reused only when cached for this exact group and child. A new
                // CookFoodExpandAdapter is set on it either way, so its row cache starts empty on
                // every bind.
                if (childViewCache.get(groupPosition) == null ||
                        (childViewCache.get(groupPosition) != null && childViewCache.get(groupPosition).get(childPosition) == null)) {
                    innerExpandableListView = new NestedExpandableListView(CenterPlanActivity2.this);
                    HashMap<Integer, View> childView = new HashMap<>();
                    childView.put(childPosition, innerExpandableListView);
                    childViewCache.put(groupPosition, childView);
                    convertView = innerExpandableListView;
                } else {
                    innerExpandableListView = (NestedExpandableListView) childViewCache.get(groupPosition).get(childPosition);
                    convertView = innerExpandableListView;
                }
                // The adapter is stored as the view's tag so the child click handler can get it
                // back from the parent list.
                innerAdapter = new CookFoodExpandAdapter(cookFoodGroups.get(groupPosition).cookFoodList.get(childPosition));
                convertView.setTag(innerAdapter);
                // Returning true blocks collapsing, so the dish name header stays expanded.
                innerExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        return true;
                    }
                });
                innerExpandableListView.setAdapter(innerAdapter);
                // Before any expansion the flat count equals the number of dish groups, which is
                // one, so this expands group 0 and shows the ingredient rows.
                int count = innerExpandableListView.getCount();
                for (int i = 0; i < count; i++) {
                    innerExpandableListView.expandGroup(i);
                }
                // Toggles the tick on one ingredient of one dish, where i is the ingredient index
                // and the outer groupPosition and childPosition pick the date and the dish.
                innerExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View view, int childPostion2, int i, long l) {
                        Log.e("dd", "onChildClick22222222:          " + groupPosition + "     " + childPosition + "     " + i);
                        CookFoodExpandAdapter innerAdapter = (CookFoodExpandAdapter) parent.getTag();
                        String key = cookFoodGroups.get(groupPosition).getTime();
                        if (deleteFoodMap.get(key) == null) {
                            selectedFoods = new ArrayList<>();
                        } else {
                            selectedFoods = deleteFoodMap.get(key);
                        }
                        List<Common.CookFood> foodGroup = cookFoodGroups.get(groupPosition).getCookFoods();
                        int cookbookId = cookFoodGroups.get(groupPosition).getCookFoods().get(childPosition).getCookbookId();
                        int cookbookPlanId = cookFoodGroups.get(groupPosition).getCookFoods().get(childPosition).getCookbookPlanId();
                        Log.e("dd", "      onChildClick:  "+ cookFoodGroups.get(groupPosition).getTime() + "  cookbookId" + cookbookId + "   cookbookPlanId  " + cookbookPlanId);
                        int ingredientId = cookFoodGroups.get(groupPosition).getCookFoods().get(childPosition).getIngredients().get(i).getIngredientId();
                        // String key of the three ids: plan 12, cookbook 5 and ingredient 30 give
                        // "12_5_30". dishFoodByKey maps it to one DeleteFood, so later taps toggle
                        // that same object in the list.
                        String foodKey = cookbookPlanId + "_" + cookbookId + "_" + ingredientId;
                        // A tap on an ingredient already known by this key adds it to the date's
                        // pending list or removes it from that list.
                        if (dishFoodByKey.get(foodKey) != null) {
                            if (selectedFoods.contains(dishFoodByKey.get(foodKey))) {
                                Log.e("dd", "onChildClick:        remove");
                                selectedFoods.remove(dishFoodByKey.get(foodKey));
                            } else {
                                Log.e("dd", "onChildClick:        add");
                                selectedFoods.add(dishFoodByKey.get(foodKey));
                            }
                        } else {
                            Common.DeleteFood deleteFood = new Common.DeleteFood();
                            deleteFood.setCookbookId(cookbookId);
                            deleteFood.setCookbookPlanId(cookbookPlanId);
                            deleteFood.setIngredientId(ingredientId);
                            selectedFoods.add(deleteFood);
                            dishFoodByKey.put(foodKey, deleteFood);
                        }
                        // Writes the list back so a newly created list is kept under the date.
                        deleteFoodMap.put(key, selectedFoods);
                        boolean isLastChild = i == innerAdapter.getChildrenCount(childPosition) - 1;
                        // The checkbox is taken from a row produced by the inner adapter's
                        // getChildView and toggled; its new state decides which way the count and
                        // status change.
                        CheckBox foodCheckBox = (CheckBox) innerAdapter.getChildView(childPosition, i, isLastChild, null, null).findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);

                        foodCheckBox.toggle();
                        boolean isChecked = foodCheckBox.isChecked();
                        View view2 = innerAdapter.getChildView(childPosition, i, isLastChild, null, null).findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                        if (isChecked) {
                            Log.e("dd", "onChildClick: true");
                            view2.setVisibility(View.VISIBLE);
                            Common.CookFoodGroup cookFoodGroup = cookFoodGroups.get(groupPosition);
                            // When checked, the group's remaining count drops by one and the
                            // ingredient's status becomes 1. notifyDataSetChanged then rebinds,
                            // and the new inner adapters draw rows from that status.
                            cookFoodGroup.setFoodSum(cookFoodGroup.getFoodSum() - 1);
                            cookFoodGroups.set(groupPosition, cookFoodGroup);
                            Common.PlanIngredient ingredient = foodGroup.get(childPosition).getIngredients().get(i);
                            ingredient.setStatus(1);
                            foodGroup.get(childPosition).getIngredients().set(i, ingredient);
                            foodAdapter.notifyDataSetChanged();

                        } else {
                            // When unchecked, the change is reversed: the count goes up by one and
                            // the status returns to 0.
                            Log.e("dd", "onChildClick: false");
                            view2.setVisibility(View.INVISIBLE);
                            Common.CookFoodGroup cookFoodGroup = cookFoodGroups.get(groupPosition);
                            cookFoodGroup.setFoodSum(cookFoodGroup.getFoodSum() + 1);
                            cookFoodGroups.set(groupPosition, cookFoodGroup);
                            Common.PlanIngredient ingredient = foodGroup.get(childPosition).getIngredients().get(i);
                            ingredient.setStatus(0);
                            foodGroup.get(childPosition).getIngredients().set(i, ingredient);
                            foodAdapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                });
                innerExpandableListView.setGroupIndicator(null);
            } else {
                // Merged view: inflated afresh on each bind, with a ListView of ingredients
                // combined across the date's dishes and a text line from getCookbookList.
                Log.e("dd", "            getChildView: " + groupPosition + "      TYPE_MERGE");
                convertView = LayoutInflater.from(CenterPlanActivity2.this).inflate(R.layout.activity_centerplan_expanablelistview_item_middle2, null);
                ListView listView = (ListView) convertView.findViewById(R.id.activity_centerplan_expanablelistview_item_middle2_listView);
                TextView textView = (TextView) convertView.findViewById(R.id.activity_centerplan_expanablelistview_item_middle2_tvName);
                if (mergeDataMap.get(groupPosition) != null) {
                    // Also kept in the field, so this bind and the row click handler share the
                    // same list.
                    cookFoodMerges = mergeDataMap.get(groupPosition).getIngredientList();
                    textView.setText(mergeDataMap.get(groupPosition).getCookbookList());
                    Log.e("dd", "                   getChildView:       getIngredientList  " + mergeDataMap.get(groupPosition).getIngredientList().size());
                    @SuppressWarnings("deprecation")
                    Display display = getWindowManager().getDefaultDisplay();
                    int w = display.getWidth();
                    int h = display.getHeight();
                    Log.e("dd", "onClick:    " + w + "..........." + h);
                    // The list height is 100 px per ingredient, scaled by screen width over 720.
                    // With 4 ingredients on a 1080 px wide screen it is 100*4*1080/720 = 600;
                    // integer multiplication is done before the division.
                    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100 * mergeDataMap.get(groupPosition).getIngredientList().size() * w / 720));
                }
                // Without merge data the adapter is given whatever cookFoodMerges held before.
                final CookFoodMergeAdapter cookFoodMergeAdapter = new CookFoodMergeAdapter(cookFoodMerges);
                listView.setAdapter(cookFoodMergeAdapter);
                // Toggles the tick on one merged row, which stands for that ingredient in every
                // dish that uses it on this date.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        cookFoodMerges = cookFoodMergeAdapter.merges;
                        String key = cookFoodGroups.get(groupPosition).getTime();
                        if (deleteFoodMap.get(key) == null) {
                            selectedFoods = new ArrayList<>();
                        } else {
                            selectedFoods = deleteFoodMap.get(key);
                        }
                        // The checkbox comes from the merge adapter's cached row view for position
                        // i, and its toggled state picks the branch below.
                        CheckBox foodCheckBox = (CheckBox) cookFoodMergeAdapter.getView(i, null, null).findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                        View view2 = cookFoodMergeAdapter.getView(i, null, null).findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                        foodCheckBox.toggle();
                        if (foodCheckBox.isChecked()) {
                            // Ticking handles only entries with status 0; each one is toggled in
                            // the pending list through deleteFoodByKey, as in the per-dish
                            // handler.
                            int ingredientId = cookFoodMerges.get(i).getIngredientId();
                            for (Common.IngredientMerge ingredientMerge : cookFoodMerges.get(i).getIngredientMerges()) {
                                int cookbookId = ingredientMerge.getCookbookId();
                                int cookbookPlanId = ingredientMerge.getCookbookPlanId();
                                if (ingredientMerge.getStatus() == 0) {
                                    // Integer key cookbookId*100 + ingredientId +
                                    // cookbookPlanId*1000; cookbook 3, ingredient 7 and plan 2
                                    // give 300 + 7 + 2000 = 2307.
                                    if (deleteFoodByKey.get(cookbookId * 100 + ingredientId + cookbookPlanId * 1000) != null) {
                                        if (selectedFoods.contains(deleteFoodByKey.get(cookbookId * 100 + ingredientId + cookbookPlanId * 1000))) {
                                            Log.e("dd", "onChildClick:        remove");
                                            selectedFoods.remove(deleteFoodByKey.get(cookbookId * 100 + ingredientId + cookbookPlanId * 1000));
                                        } else {
                                            Log.e("dd", "onChildClick:        add");
                                            selectedFoods.add(deleteFoodByKey.get(cookbookId * 100 + ingredientId + cookbookPlanId * 1000));
                                        }
                                    } else {
                                        Common.DeleteFood deleteFood = new Common.DeleteFood();
                                        deleteFood.setCookbookId(cookbookId);
                                        deleteFood.setCookbookPlanId(cookbookPlanId);
                                        deleteFood.setIngredientId(ingredientId);
                                        selectedFoods.add(deleteFood);
                                        deleteFoodByKey.put(cookbookId * 100 + ingredientId + cookbookPlanId * 1000, deleteFood);
                                    }

                                }
                            }
                            view2.setVisibility(View.VISIBLE);
                            Common.CookFoodGroup oldGroup = cookFoodGroups.get(groupPosition);
                            Log.e("dd", "onItemClick: " + mergeDataMap.get(groupPosition).getIngredientList().get(i).getName() + "   " + oldGroup.getFoodSum() + mergeDataMap.get(groupPosition).getIngredientList().get(i).getCount());
                            // The group's remaining count drops by the row's count, the row's
                            // count is set to 0 so the merge adapter draws it checked, and the
                            // merged header count drops by one.
                            oldGroup.setFoodSum(oldGroup.getFoodSum() - mergeDataMap.get(groupPosition).getIngredientList().get(i).getCount());
                            Common.CookFoodMerge cookFoodMerge = cookFoodMerges.get(i);
                            cookFoodMerge.setCount(0);
                            cookFoodMerges.set(i, cookFoodMerge);
                            if(mergeDataMap!=null&&mergeDataMap.get(groupPosition)!=null){
                                mergeDataMap.get(groupPosition).setUserCookbookIngredientCount(mergeDataMap.get(groupPosition).getUserCookbookIngredientCount()-1);
                            }
                            // Marks every dish ingredient in this group with the same ingredientId
                            // as status 1, so the per-dish view matches after unmerging.
                            for (int index = 0; index < oldGroup.getCookFoods().size(); index++) {
                                Common.CookFood cookFood = oldGroup.getCookFoods().get(index);
                                for (Common.PlanIngredient planIngredient : cookFood.getIngredients()) {
                                    if ((mergeDataMap.get(groupPosition).getIngredientList().get(i).getIngredientId()==planIngredient.getIngredientId())) {
                                        planIngredient.setStatus(1);
                                    }
                                }
                                oldGroup.getCookFoods().set(index, cookFood);
                            }
                            cookFoodGroups.set(groupPosition, oldGroup);
                            foodAdapter.notifyDataSetChanged();
                        } else {
                            // Unticking walks every entry whatever its status and toggles each one
                            // in the pending list.
                            int ingredientId = cookFoodMerges.get(i).getIngredientId();
                            for (Common.IngredientMerge ingredientMerge : cookFoodMerges.get(i).getIngredientMerges()) {
                                int cookbookId = ingredientMerge.getCookbookId();
                                int cookbookPlanId = ingredientMerge.getCookbookPlanId();
                                if (deleteFoodByKey.get(cookbookId * 100 + ingredientId + cookbookPlanId * 1000) != null) {
                                    if (selectedFoods.contains(deleteFoodByKey.get(cookbookId * 100 + ingredientId + cookbookPlanId * 1000))) {
                                        Log.e("dd", "onChildClick:        remove");
                                        selectedFoods.remove(deleteFoodByKey.get(cookbookPlanId * 1000 + (cookbookId * 100 + ingredientId)));
                                    } else {
                                        Log.e("dd", "onChildClick:        add");
                                        selectedFoods.add(deleteFoodByKey.get(cookbookPlanId * 1000 + (cookbookId * 100 + ingredientId)));
                                    }
                                } else {
                                    Common.DeleteFood deleteFood = new Common.DeleteFood();
                                    deleteFood.setCookbookId(cookbookId);
                                    deleteFood.setCookbookPlanId(cookbookPlanId);
                                    deleteFood.setIngredientId(ingredientId);
                                    selectedFoods.add(deleteFood);
                                    deleteFoodByKey.put(cookbookPlanId * 1000 + (cookbookId * 100 + ingredientId), deleteFood);
                                }
                            }
                            view2.setVisibility(View.INVISIBLE);
                            Common.CookFoodGroup oldGroup = cookFoodGroups.get(groupPosition);
                            Log.e("dd", "onItemClick: " + mergeDataMap.get(groupPosition).getIngredientList().get(i).getName() + oldGroup.getFoodSum() + countSelected(mergeDataMap.get(groupPosition).getIngredientList().get(i).getIngredientMerges()));
                            // Entries still at status 0 are the ones the tick took off. That number
                            // is added back to the group count and restored as the row's count.
                            oldGroup.setFoodSum(oldGroup.getFoodSum() + mergeDataMap.get(groupPosition).getIngredientList().get(i).getIngredientMerges().size() - countSelected(mergeDataMap.get(groupPosition).getIngredientList().get(i).getIngredientMerges()));
                            Common.CookFoodMerge cookFoodMerge = cookFoodMerges.get(i);
                            // With 3 entries, 1 of them at status 1, the count becomes 3 - 1 = 2,
                            // the same amount added back to foodSum above.
                            cookFoodMerge.setCount(cookFoodMerge.getIngredientMerges().size() - countSelected(cookFoodMerge.getIngredientMerges()));
                            cookFoodMerges.set(i, cookFoodMerge);
                            // Returns every matching dish ingredient in the group to status 0.
                            for (int index = 0; index < oldGroup.getCookFoods().size(); index++) {
                                Common.CookFood cookFood = oldGroup.getCookFoods().get(index);
                                for (Common.PlanIngredient planIngredient : cookFood.getIngredients()) {
                                    if ((mergeDataMap.get(groupPosition).getIngredientList().get(i).getIngredientId()==planIngredient.getIngredientId())) {
                                        planIngredient.setStatus(0);
                                    }
                                }
                                oldGroup.getCookFoods().set(index, cookFood);
                            }

                            cookFoodGroups.set(groupPosition, oldGroup);
                            if(mergeDataMap!=null&&mergeDataMap.get(groupPosition)!=null){
                                // The merged header count goes back up by one, mirroring the tick
                                // branch.
                                mergeDataMap.get(groupPosition).setUserCookbookIngredientCount(mergeDataMap.get(groupPosition).getUserCookbookIngredientCount()+1);
                            }
                            foodAdapter.notifyDataSetChanged();
                        }
                        // Stores the list under the date so the next flush or merge button press
                        // sends it.
                        deleteFoodMap.put(key, selectedFoods);
                    }
                });
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupHolder {
            TextView titleView;
            TextView countView;
            ImageButton mergeButton;
        }

        /**
         * Expandable list used as a child row of the outer food list, one per dish.
         */
        public class NestedExpandableListView extends ExpandableListView {
            public NestedExpandableListView(Context context) {
                super(context);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                WindowManager window = CenterPlanActivity2.this.getWindowManager();
                int width = window.getDefaultDisplay().getWidth();
                int height = window.getDefaultDisplay().getHeight();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height * 2, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Shows a single dish: one group holding the dish name, with one child per ingredient showing
     * its weight and a checkbox.
     */
    private class CookFoodExpandAdapter extends BaseExpandableListAdapter {
        /**
         * Row views keyed by group, then child. Each store replaces the group's inner map, so only
         * the child built last per group stays cached.
         */
        HashMap<Integer, HashMap<Integer, View>> viewCache = new HashMap<>();
        private Common.CookFood cookFood;

        public CookFoodExpandAdapter(Common.CookFood cookFood) {
            this.cookFood = cookFood;
        }

        @Override
        public int getGroupCount() {
            // A null dish gives no groups, so nothing is drawn.
            return cookFood == null ? 0 : 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null dish or a null ingredient list gives zero children.
            return cookFood == null || cookFood.ingredientList == null ? 0 : cookFood.ingredientList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cookFood;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null for an index past the end of the list instead of throwing.
            return cookFood.ingredientList.size() > childPosition && cookFood.ingredientList.get(childPosition) != null
                    ? cookFood.ingredientList.get(childPosition) : null;
        }


        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * The dish name header is inflated anew on every call and given the dish name.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupHolder holder;
            // Always inflate a fresh group view
            convertView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CenterPlanActivity2.this).inflate(R.layout.fragment_centerplan_foodview_exlistview_child1, null);
                holder = new GroupHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.fragment_centerplan_foodview_exlistview_child1_tvName);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            holder.nameView.setText(cookFood.name);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildHolder holder;
            if (viewCache.get(groupPosition) == null || (viewCache.get(groupPosition) != null && viewCache.get(groupPosition).get(childPosition) == null)) {
                convertView = LayoutInflater.from(CenterPlanActivity2.this).inflate(R.layout.activity_centerplan_expandablelistview_item_child, null);
                holder = new ChildHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvName);
                holder.weightView = (TextView) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvWeight);
                holder.divider = convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);

                // Status 1 means ticked, so the checkbox is checked and the divider shown.
                if (cookFood.getIngredients().get(childPosition).getStatus() == 1) {
                    holder.checkBox.setChecked(true);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.divider.setVisibility(View.INVISIBLE);
                }
                HashMap<Integer, View> viewHashMap = new HashMap<>();
                viewHashMap.put(childPosition, convertView);
                viewCache.put(groupPosition, viewHashMap);
                convertView.setTag(holder);
            } else {
                convertView = viewCache.get(groupPosition).get(childPosition);
                holder = (ChildHolder) convertView.getTag();
            }
            // Texts are set only for indexes inside the ingredient list.
            if (childPosition < cookFood.getIngredients().size()) {
                holder.nameView.setText(cookFood.getIngredients().get(childPosition).getName());
                holder.weightView.setText(cookFood.getIngredients().get(childPosition).getWeight());

            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupHolder {
            TextView nameView;
        }

        class ChildHolder {
            TextView nameView;
            TextView weightView;
            View divider;
            CheckBox checkBox;
        }
    }

    /**
     * Counts entries whose status is 1; a null or empty list gives 0. For statuses 1, 0, 1 it
     * returns 2.
     */
    public int countSelected(List<Common.IngredientMerge> list) {
        int selectedCount = 0;
        if (list != null && list.size() > 0) {
            for (Common.IngredientMerge ingredientMerge : list) {
                if (ingredientMerge.getStatus() == 1) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    /**
     * Flat list of merged ingredients; a row's checkbox is checked when that row's count is 0.
     */
    private class CookFoodMergeAdapter extends BaseAdapter {
        /**
         * Row views by position; a view is built once and then returned again, so its check state
         * comes from getCount only at first build. The merged branch creates a new adapter on each
         * bind, so this cache starts empty each time.
         */
        HashMap<Integer, View> viewCache = new HashMap<>();

        private List<Common.CookFoodMerge> merges;

        public CookFoodMergeAdapter(List<Common.CookFoodMerge> merges) {
            this.merges = merges;
        }

        @Override
        public int getCount() {
            return merges.size();
        }

        @Override
        public Object getItem(int i) {
            return merges.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            final MergeItemHolder holder;
            if (viewCache.get(i) == null) {
                view = LayoutInflater.from(CenterPlanActivity2.this).inflate(R.layout.activity_centerplan_expandablelistview_item_child, null);
                holder = new MergeItemHolder();
                holder.nameView = (TextView) view.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvName);
                holder.weightView = (TextView) view.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvWeight);
                holder.divider = view.findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                holder.checkBox = (CheckBox) view.findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                // A count of 0 is what the merged tick handler sets, so such rows are drawn
                // checked.
                if (merges.get(i).getCount() == 0) {
                    holder.checkBox.setChecked(true);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.divider.setVisibility(View.INVISIBLE);
                }
                viewCache.put(i, view);
                view.setTag(holder);
            } else {
                view = viewCache.get(i);
                holder = (MergeItemHolder) view.getTag();
            }
            holder.nameView.setText(merges.get(i).getName());
            holder.weightView.setText(merges.get(i).getWeight());
            return view;
        }

        class MergeItemHolder {
            TextView nameView;
            TextView weightView;
            View divider;
            CheckBox checkBox;
        }
    }

    @Override
    public void onBackPressed() {
        if (planRadioButton.isChecked()) {
            super.onBackPressed();
        } else if (deleteFoodMap != null) {
            Iterator<Map.Entry<String, List<Common.DeleteFood>>> iterator = deleteFoodMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<Common.DeleteFood>> entry = iterator.next();
                if (entry.getValue() != null) {
                    Log.e("dd", "onBackPressed: " + entry.getKey());
                    UserHttpClient.submitPlanIngredientStatusV2(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), toDeleteJson(entry.getValue()));
                    iterator.remove();
                    deleteFoodMap.remove(entry.getKey());
                }

            }
            deleteFoodMap.clear();
            submitted = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!submitted && deleteFoodMap != null) {
            Iterator<Map.Entry<String, List<Common.DeleteFood>>> iterator = deleteFoodMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<Common.DeleteFood>> entry = iterator.next();
                if (entry.getValue() != null) {
                    Log.e("dd", "onBackPressed: " + entry.getKey());
                    UserHttpClient.submitPlanIngredientStatusV2(CenterPlanActivity2.this, UserPrefrences.getToken(CenterPlanActivity2.this), toDeleteJson(entry.getValue()));
                    iterator.remove();
                    deleteFoodMap.remove(entry.getKey());
                }

            }

            deleteFoodMap.clear();
            submitted = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_centerplan2_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    ////////////////////////////////////////////EventBus///////////////////////////////////////////
    public void onEventMainThread(UserGetCookPlan res) {
        // Plan list response. The refresh spinner is ended first so it stops even on error; on
        // code 0 the total is stored, the page added, group collapse blocked and every group
        // expanded.
        planListView.onRefreshComplete();
        if (null != res) {
            Log.e("dd", "onEventMainThread: UserGetCookPlan");
            if (res.code != 0) {
                ToastUtils.show(this, res.message + "");
            } else {
                planTotalCount = res.getCookPlanData().getTotalCount();
                planAdapter.addPlanGroups(res.getCookPlanData().getNodes());
                planExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        return true;
                    }
                });
                int count = planAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    planExpandableListView.expandGroup(i);
                }
            }
        }
    }

    public void onEventMainThread(UserGetCookFood res) {
        // Food list response, with the same steps as the plan handler but using totalCount and
        // foodAdapter.
        foodListView.onRefreshComplete();
        if (null != res) {
            Log.e("dd", "onEventMainThread: UserGetCookFood");
            if (res.code != 0) {
                ToastUtils.show(this, res.message + "");
            } else {
                // Stored before the page is added; hasNoMoreFoodPages compares against it on the
                // next pull-up.
                totalCount = res.getCookFoodData().getTotalCount();
                foodAdapter.appendGroups(res.getCookFoodData().getNodes());
                foodExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        return true;
                    }
                });
                int count = foodAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    foodExpandableListView.expandGroup(i);
                }
            }
        }
    }

    public void onEventMainThread(UserSubmitPlanIngredientStatusV2 res) {
        // Submit response. Only a success with verifyResult 0 while submitPending is set requests
        // the merged list for the date at mergeGroupPosition; clearing submitPending makes that
        // happen once per merge press.
        if (null != res) {
            Log.e("dd", "onEventMainThread: UserSubmitPlanIngredientStatusV2");
            if (res.code != 0) {
                ToastUtils.show(this, res.message + "");
            } else {
                if (res.getSubmitPlanIngredientStatusData().getVerifyResult() == 0 && submitPending) {
                    UserHttpClient.mergeUserIngredient(this, UserPrefrences.getToken(this), cookFoodGroups.get(mergeGroupPosition).getTime());
                    submitPending = false;
                }
            }
        }
    }

    public void onEventMainThread(UserMergeUserIngredient res) {
        // Merge response for the group chosen by the last merge press; an error code only shows a
        // toast and leaves the group in per-dish view.
        if (null != res) {
            Log.e("dd", "onEventMainThread: UserMergeUserIngredient");
            if (res.code != 0) {
                ToastUtils.show(this, res.message + "");
            } else {
                // Switches the group at mergeGroupPosition to merged view, with a single
                // TYPE_MERGE child.
                mergeDataMap.put(mergeGroupPosition, res.getCookFoodData());
                mergedFlags.put(mergeGroupPosition, true);
                foodAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Builds a JSON array with one object per DeleteFood, holding cookbookPlanId, cookbookId and
     * ingredientId. A null or empty list gives "[]". An item whose put fails has its stack trace
     * printed and is left out.
     */
    private String toDeleteJson(List<Common.DeleteFood> deleteFoodList) {
        JSONArray itemArray = new JSONArray();
        if (deleteFoodList != null && deleteFoodList.size() > 0) {
            for (int i = 0; i < deleteFoodList.size(); i++) {
                JSONObject itemObject = new JSONObject();
                try {
                    itemObject.put("cookbookPlanId", deleteFoodList.get(i).getCookbookPlanId());
                    itemObject.put("cookbookId", deleteFoodList.get(i).getCookbookId());
                    itemObject.put("ingredientId", deleteFoodList.get(i).getIngredientId());
                    itemArray.put(itemObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return itemArray.toString();
    }

    /**
     * Copies the array's elements into a new ArrayList in order; an empty array gives an empty
     * list.
     */
    public List<String> arrayToList(String[] array) {
        List<String> list = new ArrayList<>();
        for (String str : array) {
            list.add(str);
        }
        return list;
    }

    /**
     * True when the total fits in one page or in the pages loaded so far. With a total of 7 it is
     * true at once; with 15 it becomes true at page 3, since 15 <= 21.
     */
    private boolean hasNoMorePlanPages(int totalCount, int pageSize) {
        return totalCount <= pageSize || totalCount <= (pageSize * planPage);
    }

    /**
     * The same rule as hasNoMorePlanPages, but based on foodPage, for the ingredient list.
     */
    private boolean hasNoMoreFoodPages(int totalCount, int pageSize) {
        return totalCount <= pageSize || totalCount <= (pageSize * foodPage);
    }

}
