/*
 * Shows a DIY meal combination as three lists of dishes (meat, vegetable, soup), fetched using the
 * counts and tasteCraftTypeId passed in the Intent. Replies come back through the
 * onEventMainThread overloads: the list reply replaces the three lists and their section headers,
 * a delete reply swaps one dish in place, and a plan-submit reply shows a toast. Long-pressing a
 * row reveals a delete overlay whose button records deletePos and type before sending the delete
 * request, so the reply knows which slot to fill. The add button opens a calendar popup, after
 * login if there is no token, that submits every listed cookbook id for the chosen dates. The
 * filter button opens PopupWindowsFilter, which refetches with a cookbookType.
 */
package com.soltarix.controller.main.diy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.SmartHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SmartDelDIYCookbook;
import com.soltarix.model.SmartGetDIYCookbookList;
import com.soltarix.model.UserSubmitCookbookPlanV3;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.CalendarView1;
import com.soltarix.view.xlistview.MyListViewInScro;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * DIY自由组合完成页
 */
public class DiyFinishAct extends BaseEventActivity implements View.OnClickListener {

    /**
     * Views below are bound by x.view().inject in onCreate; each is null until that call.
     */
    @ViewInject(R.id.act_diyfinish_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_diyfinish_ibAdd)
    private ImageButton ibAdd;
    @ViewInject(R.id.act_diyfinish_ibFilt)
    private ImageButton ibFilter;
    /**
     * One list per section: lv1 meat, lv2 vegetable, lv3 soup; each is paired with the adapter and
     * data list of the same number.
     */
    @ViewInject(R.id.act_diyfinish_lv1)
    private MyListViewInScro lv1;
    @ViewInject(R.id.act_diyfinish_lv2)
    private MyListViewInScro lv2;
    @ViewInject(R.id.act_diyfinish_lv3)
    private MyListViewInScro lv3;
    /**
     * tv1 to tv3 show the dish count of their section; layout1 to layout3 wrap the sections and
     * are hidden when a section is empty.
     */
    @ViewInject(R.id.act_diyfinish_tv1)
    private TextView tv1;
    @ViewInject(R.id.act_diyfinish_tv2)
    private TextView tv2;
    @ViewInject(R.id.act_diyfinish_tv3)
    private TextView tv3;
    @ViewInject(R.id.act_diyfinish_layout1)
    private LinearLayout layout1;
    @ViewInject(R.id.act_diyfinish_layout2)
    private LinearLayout layout2;
    @ViewInject(R.id.act_diyfinish_layout3)
    private LinearLayout layout3;

    /**
     * Replaced wholesale by each list reply; the delete reply edits one slot and then hands the
     * same list to the adapter with setList1.
     */
    private List<Common.DiyBook> meatList = new ArrayList<>();
    private List<Common.DiyBook> vegetableList = new ArrayList<>();
    private List<Common.DiyBook> soupList = new ArrayList<>();

    private DiyAdapter diyAdapter1;
    private DiyAdapter diyAdapter2;
    private DiyAdapter diyAdapter3;
    /**
     * Request parameters read from the Intent and reused for every list refetch, including those
     * from the filter popup.
     */
    public String tasteCraftTypeId;
    public int meatNum;
    public int vegetableNum;
    public int soupNum;
    /**
     * Position of the row whose delete button was tapped; -1 until the first delete.
     */
    private int deletePos = -1;
    /**
     * Which list the pending delete targets: 1 meat, 2 vegetable, 3 soup. Set by the delete
     * buttons and read when the delete reply arrives.
     */
    private int type;//肉、蔬菜、汤区别
    /**
     * Starts at 0, so the first request and the filter highlight default to all cookbooks.
     */
    private int cookbookType;//全部、智能、普通菜谱筛选
    /**
     * Comma-terminated ids of every dish deleted so far; each delete appends one id and sends the
     * whole string. Example: deleting ids a then b sends "a," and then "a,b,".
     */
    private String cookbookIds = "";
    public static boolean isDeletePlan = false;
    public PopupWindow popupWindow;
    public View popView;
    /**
     * Calendar inside the add-plan popup; replaced each time initWindow inflates a new popup view.
     */
    private CalendarView1 calendar;
    private List<String> selectedDates = new ArrayList<String>();
    /**
     * [year, month] of the month the calendar opened on; the arrow handlers in initWindow compare
     * against these.
     */
    private int[] minStrs = new int[2];
    private int[] maxStrs = new int[2];
    private List<Common.UserPlan> userPlen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before inject so the @ViewInject ids can be found, and
        // injection must come before initView, which uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diyfinish);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibAdd.setOnClickListener(this);
        ibFilter.setOnClickListener(this);
        // Missing extras leave the counts at 0 and tasteCraftTypeId null; all four are forwarded
        // unchanged to the list request.
        if (getIntent() != null) {
            tasteCraftTypeId = getIntent().getStringExtra("tasteCraftTypeId");
            meatNum = getIntent().getIntExtra("meatNum", 0);
            vegetableNum = getIntent().getIntExtra("vegetableNum", 0);
            soupNum = getIntent().getIntExtra("soupNum", 0);
        }
        // layout1 starts with focus; the list reply moves focus to layout2 or layout3 when the
        // sections above them are empty.
        layout1.setFocusable(true);
        layout1.setFocusableInTouchMode(true);
        layout1.requestFocus();
        // Adapters start with no list, so getCount reports 0 until the list reply arrives.
        diyAdapter1 = new DiyAdapter();
        diyAdapter2 = new DiyAdapter();
        diyAdapter3 = new DiyAdapter();
        lv1.setAdapter(diyAdapter1);
        lv2.setAdapter(diyAdapter2);
        lv3.setAdapter(diyAdapter3);
        Log.e("dd", "initView:.... " + meatNum + vegetableNum + soupNum);
        // The first fetch uses filter 0 (all cookbooks); the SmartGetDIYCookbookList handler fills
        // the lists from the reply.
        SmartHttpClient.getDIYCookbookList(DiyFinishAct.this, tasteCraftTypeId, meatNum, vegetableNum, soupNum, 0);
        // A tap opens the detail screen for the dish at that position in the section's current
        // list.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(DiyFinishAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", meatList.get(position).getCookbookId()));
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(DiyFinishAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", vegetableList.get(position).getCookbookId()));
            }
        });
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(DiyFinishAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", soupList.get(position).getCookbookId()));
            }
        });
        // Long press: hide the delete overlay in every row of all three lists, then show the one
        // in the pressed row, so only that row's overlay stays visible.
        lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.e("dd", "onItemLongClick: ..................");
                for (int i = 0; i < meatList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv1.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                for (int i = 0; i < vegetableList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv2.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                for (int i = 0; i < soupList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv3.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                final Button btn = (Button) parent.getChildAt(position).findViewById(R.id.fragment_foodProcess_item_btnDelete);
                final RelativeLayout layout = (RelativeLayout) parent.getChildAt(position)
                        .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                layout.setVisibility(View.VISIBLE);
                // The delete button records which slot (deletePos) and which list (type 1) the
                // reply should fill, appends this dish's id to cookbookIds, then sends the
                // accumulated ids with tasteCraftTypeId and the section number.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                        deletePos = position;
                        type = 1;
                        cookbookIds =cookbookIds+ meatList.get(position).getCookbookId() + ",";
                        Log.e("dd", "onClick: ................."+cookbookIds );
                        SmartHttpClient.delDIYCookbook(DiyFinishAct.this, tasteCraftTypeId, cookbookIds, 1);
                    }
                });
                // Tapping the overlay outside its button just closes it without deleting.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                    }
                });

                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        // Same as the meat handler, but the delete targets vegetableList and sends type 2.
        lv2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.e("dd", "onItemLongClick: ..................");
                for (int i = 0; i < meatList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv1.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                for (int i = 0; i < vegetableList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv2.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                for (int i = 0; i < soupList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv3.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                final Button btn = (Button) parent.getChildAt(position).findViewById(R.id.fragment_foodProcess_item_btnDelete);
                final RelativeLayout layout = (RelativeLayout) parent.getChildAt(position)
                        .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                layout.setVisibility(View.VISIBLE);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                        deletePos = position;
                        type = 2;
                        cookbookIds =cookbookIds+ vegetableList.get(position).getCookbookId() + ",";
                        Log.e("dd", "onClick: ................."+cookbookIds );
                        SmartHttpClient.delDIYCookbook(DiyFinishAct.this, tasteCraftTypeId, cookbookIds, 2);
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                    }
                });

                return true;
            }
        });
        // Same as the meat handler for soupList with type 3; the order in which the three lists'
        // overlays are hidden makes no difference.
        lv3.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.e("dd", "onItemLongClick: ..................");
                for (int i = 0; i < soupList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv3.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                for (int i = 0; i < meatList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv1.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                for (int i = 0; i < vegetableList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) lv2.getChildAt(i)
                            .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                    layout.setVisibility(View.GONE);
                }
                final Button btn = (Button) parent.getChildAt(position).findViewById(R.id.fragment_foodProcess_item_btnDelete);
                final RelativeLayout layout = (RelativeLayout) parent.getChildAt(position)
                        .findViewById(R.id.fragment_foodProcess_item_layoutDelete);
                layout.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                        deletePos = position;
                        type = 3;
                        cookbookIds =cookbookIds+ soupList.get(position).getCookbookId() + ",";
                        Log.e("dd", "onClick: ................."+cookbookIds );
                        SmartHttpClient.delDIYCookbook(DiyFinishAct.this, tasteCraftTypeId, cookbookIds, 3);
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                    }
                });

                return true;
            }
        });
    }


    /**
     * Handles the delete reply. A non-zero code shows the server message and changes nothing. Code
     * 0 carries a replacement dish, copied into a new DiyBook from its name, id and image.
     */
    public void onEventMainThread(SmartDelDIYCookbook event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:       SmartDelDIYCookbook");
            if (event.code != 0) {
                // Appending an empty string keeps a null message from being passed on; a null
                // message then shows as the text null.
                ToastUtils.show(this, event.message + "");
                return;
            } else {
                Common.DiyBook diyBook2 = new Common.DiyBook();
                diyBook2.setCkName(event.getData().getCkName());
                diyBook2.setCookbookId(event.getData().getCookbookId());
                diyBook2.setImage(event.getData().getImage());
                if (type == 1) {
                    // The server answers a delete with a replacement dish, which takes over the
                    // slot at deletePos in the list chosen by type. Both are set by the delete
                    // button, so a long press on another row between tap and reply can't move it.
                    meatList.set(deletePos, diyBook2);
                    // setList1 does not notify the adapter; only the one row is redrawn by
                    // updateView, so the other rows keep their views.
                    diyAdapter1.setList1(meatList);
                    diyAdapter1.updateView(deletePos,lv1);
                } else if (type == 2) {
                    vegetableList.set(deletePos, diyBook2);
                    diyAdapter2.setList1(vegetableList);
                    diyAdapter2.updateView(deletePos,lv2);
                } else if (type == 3) {
                    soupList.set(deletePos, diyBook2);
                    diyAdapter3.setList1(soupList);
                    diyAdapter3.updateView(deletePos,lv3);
                }

            }

        }

    }

    /**
     * Handles the list reply, both for the first load and for every filter change; a non-zero code
     * shows the message and leaves the lists as they were.
     */
    public void onEventMainThread(SmartGetDIYCookbookList event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:       SmartGetDIYCookbookList");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + "");
                return;
            } else {
                // setList notifies each adapter; the fields are then taken from the same getters,
                // so item clicks and deletes index the lists being drawn.
                diyAdapter1.setList(event.getData().getMeatList());
                diyAdapter2.setList(event.getData().getVegetableList());
                diyAdapter3.setList(event.getData().getSoupList());
                meatList = event.getData().getMeatList();
                vegetableList = event.getData().getVegetableList();
                soupList = event.getData().getSoupList();
                // An empty section is hidden; otherwise its header shows the dish count, e.g. 3
                // meat dishes set tv1 to "3".
                if (event.getData().getMeatList().size() == 0) {
                    layout1.setVisibility(View.GONE);
                } else {
                    layout1.setVisibility(View.VISIBLE);
                    tv1.setText(event.getData().getMeatList().size() + "");
                }
                if (event.getData().getVegetableList().size() == 0) {
                    layout2.setVisibility(View.GONE);
                } else {
                    layout2.setVisibility(View.VISIBLE);
                    tv2.setText(event.getData().getVegetableList().size() + "");
                }
                if (event.getData().getSoupList().size() == 0) {
                    layout3.setVisibility(View.GONE);
                } else {
                    layout3.setVisibility(View.VISIBLE);
                    tv3.setText(event.getData().getSoupList().size() + "");
                }
                // Focus moves past empty sections: with no meat dishes layout2 takes it, and with
                // neither meat nor vegetable dishes layout3 takes it last.
                if (meatList.size()==0){
                    layout2.setFocusable(true);
                    layout2.setFocusableInTouchMode(true);
                    layout2.requestFocus();
                }
                if (meatList.size()==0&&vegetableList.size()==0){
                    layout3.setFocusable(true);
                    layout3.setFocusableInTouchMode(true);
                    layout3.requestFocus();
                }

                diyAdapter1.notifyDataSetChanged();
                diyAdapter2.notifyDataSetChanged();
                diyAdapter3.notifyDataSetChanged();
            }

        }

    }

    /**
     * Handles the plan-submit reply sent from the calendar popup's confirm button: success shows a
     * confirmation toast, failure the server message.
     */
    public void onEventMainThread(UserSubmitCookbookPlanV3 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:       UserSubmitCookbookPlanV3");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + "");
                return;
            }else {
                ToastUtils.show(this, "加入计划成功!");
            }
        }
    }

    /**
     * Holds a row's image and name views; getView stores it as the row's tag and updateView reads
     * it back.
     */
    class ViewHolder {
        ImageView ivPic;
        TextView tvCookName;
    }

    /**
     * Draws one section's dishes as rows of image plus name; each of the three sections has its
     * own instance.
     */
    private class DiyAdapter extends BaseAdapter {
        private List<Common.DiyBook> list;
        /**
         * Created once per adapter and reused for every row image.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(DiyFinishAct.this);

        /**
         * Swaps the list without notifying, for callers that redraw rows themselves through
         * updateView.
         */
        private void setList1(List<Common.DiyBook> meatList) {
            this.list = meatList;
        }

        private void setList(List<Common.DiyBook> meatList) {
            this.list = meatList;
            notifyDataSetChanged();
        }

        /**
         * Redraws one row in place instead of refreshing the whole list. The row's child index is
         * itemIndex minus the first visible position: first visible 2 and itemIndex 5 give child
         * 3. A row above the first visible one is skipped here and drawn by getView when it comes
         * back into view.
         */
        public void updateView(int itemIndex, MyListViewInScro lv) {
            int visiblePosition = lv.getFirstVisiblePosition();
            Log.e("dd","updateView:             "+visiblePosition);
            if (itemIndex - visiblePosition >= 0) {
                Log.e("dd","updateView: ................"+itemIndex);
                // 得到要更新的item的view
                View view = lv.getChildAt(itemIndex - visiblePosition);
                // 从view中取得holder
                ViewHolder holder = (ViewHolder) view.getTag();
                // The views are looked up again from the row and stored in its holder before the
                // new image and name are set.
                holder.ivPic = (ImageView) view.findViewById(R.id.fragment_foodProcess_item_iv_pic);
                holder.tvCookName = (TextView) view.findViewById(R.id.fragment_foodProcess_item_tv_cookName);
                // Loading and failure placeholders are configured before each display call, the
                // same as in getView.
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                bitmapUtils.display(holder.ivPic, list.get(itemIndex).getImage());
                holder.tvCookName.setText(list.get(itemIndex).getCkName());
            }
        }

        @Override
        public int getCount() {
            // A null list, as before the first list reply, counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position; item clicks look dishes up by position too.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled; the holder saves repeated findViewById
            // calls on reused rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(DiyFinishAct.this).inflate(R.layout.fragment_foodprocess_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.fragment_foodProcess_item_iv_pic);
                holder.tvCookName = (TextView) convertView.findViewById(R.id.fragment_foodProcess_item_tv_cookName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
            bitmapUtils.display(holder.ivPic, list.get(position).getImage());
            holder.tvCookName.setText(list.get(position).getCkName());
            return convertView;
        }

    }

    /**
     * Back closes the screen, filter opens the filter popup, add opens the plan calendar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_diyfinish_tablayout_back:
                finish();
                break;
            case R.id.act_diyfinish_ibFilt:
                // The constructor shows the popup itself, so creating it is all that is needed;
                // ibBack only supplies the window to attach to.
                new PopupWindowsFilter(DiyFinishAct.this, ibBack);
                break;
            case R.id.act_diyfinish_ibAdd:
                // Without a token the login screen opens with request code 4002; onActivityResult
                // builds the same popup after a successful login, so the two blocks must build it
                // the same way.
                if (UserPrefrences.getToken(this) == null || TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 4002);
                    break;
                }
                if (!this.isFinishing()) {
                    initWindow();
                    WindowManager wm = this.getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    int width = display.getWidth();
                    int height = display.getHeight();
                    Log.e("dd", "onClick:    " + width + "..........." + height);
                    // Height is scaled with integer math, multiplying first to keep precision: a
                    // 1920-pixel-high display gives 1920*1000/1280 = 1500.
                    popupWindow = new PopupWindow(popView, width, height * 1000 / 1280, true);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));
                    popupWindow.showAsDropDown(v, -10, 0);
                    // backgroundAlpha is called with 0.5f while the popup is up and with 1f by the
                    // dismiss listener, whichever way the popup closes.
                    backgroundAlpha(DiyFinishAct.this, 0.5f);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(DiyFinishAct.this, 1f);
                        }
                    });
                    popupWindow.update();

                }
                break;
        }
    }

    /**
     * Builds a fresh add-plan popup view on each call; popupWindow must be assigned by the caller
     * before any of its buttons are tapped, since they dismiss it.
     */
    public void initWindow() {
        LayoutInflater inflater = LayoutInflater.from(DiyFinishAct.this);
        popView = inflater.inflate(R.layout.layout_addplan, null);
        calendar = (CalendarView1) popView.findViewById(R.id.calendar);
        final Button btnBack = (Button) popView.findViewById(R.id.layout_addplan_btnBack);
        final Button btnSure = (Button) popView.findViewById(R.id.layout_addplan_btnSure);
        final TextView tvTime = (TextView) popView.findViewById(R.id.layout_addplan_tvTime);
        ImageButton ibLeft = (ImageButton) popView.findViewById(R.id.layout_addplan_ibForwardMonth);
        ImageButton ibRight = (ImageButton) popView.findViewById(R.id.layout_addplan_ibNextMonth);
        // Both bounds are the month the calendar opens on, so the left arrow can never go before
        // it and the right arrow can advance one month.
        tvTime.setText(calendar.getDate());
        minStrs = getYearandMonth(calendar.getDate());
        maxStrs = getYearandMonth(calendar.getDate());
        calendar.setSelectedDates(selectedDates);
        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] lastStrs = getYearandMonth(calendar.getDate());
                // Refuses when the shown month equals the opening month; since that is the lower
                // bound, the calendar never shows an earlier month.
                if (lastStrs[0] == minStrs[0] && lastStrs[1] == minStrs[1]) {
                    ToastUtils.show(DiyFinishAct.this, "啊哦，不能再往前啦");
                } else {
                    calendar.setLastMonth();
                    tvTime.setText(calendar.getDate());
                }
            }
        });
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] nextStrs = getYearandMonth(calendar.getDate());
                // The right arrow refuses once the shown month is the one after the opening
                // month, across a year change too. Opened on month 5, it moves to 6 and then stops.
                if (nextStrs[0] * 12 + nextStrs[1] - 1 == maxStrs[0] * 12 + maxStrs[1]) {
                    ToastUtils.show(DiyFinishAct.this, "啊哦，不能再往后啦");
                } else {
                    calendar.setNextMonth();
                    tvTime.setText(calendar.getDate());
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirm always closes the popup. Nothing is sent when getmSumbitDates serializes to an
        // empty string; otherwise the request carries the token, every listed cookbook id from
        // serializeCook and the selected dates joined by commas.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!TextUtils.isEmpty(serializeList(calendar.getmSumbitDates()))) {
                    Log.e("dd", "onClick: ........." + serializeList(calendar.getSelectedDates()) + "..." + serializeCook());
                    CookHttpClient.submitCookbookPlanV3(DiyFinishAct.this, UserPrefrences.getToken(DiyFinishAct.this),
                            serializeCook(), serializeList(calendar.getSelectedDates()));
                }
            }
        });
    }

    /**
     * Reads the year from characters 0 to 3 and the month from characters 5 to 6 of the given
     * string, skipping the separator at index 4; a shorter or non-numeric string throws.
     */
    public int[] getYearandMonth(String time) {
        int[] strs = new int[2];
        strs[0] = Integer.parseInt(time.substring(0, 4));
        strs[1] = Integer.parseInt(time.substring(5, 7));
        return strs;
    }

    /**
     * Joins the items with commas and drops the trailing comma: ["a", "b"] gives "a,b", and an
     * empty list gives "".
     */
    public String serializeList(List<String> list) {
        StringBuilder str = new StringBuilder();
        for (String l : list) {
            str.append(l + ",");
        }
        return str == null || TextUtils.isEmpty(str.toString()) ? "" : str.toString().substring(0, str.toString().length() - 1);
    }

    /**
     * Joins every cookbook id in section order (meat, then vegetable, then soup) with the same
     * comma rule as serializeList; with all three lists empty it returns "".
     */
    public String serializeCook() {
        StringBuilder str = new StringBuilder();
        for (Common.DiyBook userPlan : meatList) {
            str.append(userPlan.getCookbookId() + ",");
        }
        for (Common.DiyBook userPlan : vegetableList) {
            str.append(userPlan.getCookbookId() + ",");
        }
        for (Common.DiyBook userPlan : soupList) {
            str.append(userPlan.getCookbookId() + ",");
        }
        return str == null || TextUtils.isEmpty(str.toString()) ? "" : str.toString().substring(0, str.toString().length() - 1);
    }

    /**
     * Only a successful return with code 4002 from the login screen acts here; the popup is then
     * anchored to ibAdd, since no clicked view is at hand.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4002:
                    if (!this.isFinishing()) {
                        initWindow();
                        WindowManager wm = this.getWindowManager();
                        Display display = wm.getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();
                        Log.e("dd", "onClick:    " + width + "..........." + height);
                        popupWindow = new PopupWindow(popView, width, height * 1000 / 1280, true);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));
                        popupWindow.showAsDropDown(ibAdd, -10, 0);
                        backgroundAlpha(DiyFinishAct.this, 0.5f);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                backgroundAlpha(DiyFinishAct.this, 1f);
                            }
                        });
                        popupWindow.update();

                    }
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bottom filter sheet that shows itself when constructed and highlights the current
     * cookbookType.
     */
    public class PopupWindowsFilter extends PopupWindow {

        public PopupWindowsFilter(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_pop_opus_filter,
                    null);

            RelativeLayout layout = (RelativeLayout) view
                    .findViewById(R.id.layout_pop_opus_filter_layout);
            // Animation
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.layout_pop_opus_filter_linear);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            // Full-screen window; tapping the outer layout or Cancel dismisses it.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            // A transparent background drawable is set so outside touches reach the popup and can
            // dismiss it.
            setBackgroundDrawable(new ColorDrawable(0));
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            DiyFinishAct.this.backgroundAlpha(DiyFinishAct.this,
                    0.5f);
            setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    DiyFinishAct.this.backgroundAlpha(
                            DiyFinishAct.this, 1f);
                }
            });
            update();

            Button btnCancel = (Button) view
                    .findViewById(R.id.layout_pop_opus_filter_btnCancle);
            Button btnAll= (Button) view
                    .findViewById(R.id.layout_pop_opus_filter_btnAll);
            Button btnSmart = (Button) view
                    .findViewById(R.id.layout_pop_opus_filter_btnSmart);
            Button btnNormal = (Button) view
                    .findViewById(R.id.layout_pop_opus_filter_btnNormal);
            btnAll.setText("全部菜谱");
            btnSmart.setText("智能菜谱");
            btnNormal.setText("普通菜谱");
            // The active filter's button is highlighted and the other two are grey (0 all, 1
            // smart, 2 normal); any other value leaves the layout's own colours.
            if (cookbookType == 0) {
                btnAll.setTextColor(Color.parseColor("#fe4c15"));
                btnSmart.setTextColor(Color.parseColor("#666666"));
                btnNormal.setTextColor(Color.parseColor("#666666"));
            } else if (cookbookType == 1) {
                btnAll.setTextColor(Color.parseColor("#666666"));
                btnSmart.setTextColor(Color.parseColor("#fe4c15"));
                btnNormal.setTextColor(Color.parseColor("#666666"));
            } else if (cookbookType == 2) {
                btnAll.setTextColor(Color.parseColor("#666666"));
                btnSmart.setTextColor(Color.parseColor("#666666"));
                btnNormal.setTextColor(Color.parseColor("#fe4c15"));
            }

            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Each filter button closes the sheet, stores its cookbookType so the next opening
            // highlights it, and refetches with the Intent parameters; the reply replaces all
            // three lists.
            btnAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    cookbookType = 0;
                    SmartHttpClient.getDIYCookbookList(DiyFinishAct.this, tasteCraftTypeId, meatNum, vegetableNum, soupNum, cookbookType);
                }
            });

            btnSmart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    cookbookType = 1;
                    SmartHttpClient.getDIYCookbookList(DiyFinishAct.this, tasteCraftTypeId, meatNum, vegetableNum, soupNum, cookbookType);
                }
            });
            btnNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    cookbookType = 2;
                    SmartHttpClient.getDIYCookbookList(DiyFinishAct.this, tasteCraftTypeId, meatNum, vegetableNum, soupNum, cookbookType);
                }
            });
        }
    }
}
