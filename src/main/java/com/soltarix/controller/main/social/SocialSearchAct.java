/*
 * Searches opus entries and lists them page by page with pull-to-refresh. A query comes from the
 * keyboard's search action or from a voice search result, and a calendar popup adds a date filter.
 * Each path calls SocialHttpClient.getOpusSearchList with a page number, a page size of 20, the
 * query and a comma-joined date string. Replies arrive in onEventMainThread, which stores the
 * total count and hands the rows to the adapter, which replaces or appends them depending on
 * currentPage. currentPage, loadedPage and numCount are shared by the pull listeners, the reply
 * handler and isLastPage to decide when loading more stops.
 */
package com.soltarix.controller.main.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.VoiceSearchActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialgetOpusSearchList;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.CalendarView2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 社区搜索
 */
public class SocialSearchAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_socialsearch_listview)
    private PullToRefreshListView pullToRefreshListView;
    private MySearchAdapter searchAdapter;

    /**
     * Rows shown by the adapter; getView and item clicks index straight into it, and setList swaps
     * the reference rather than copying.
     */
    private List<Common.OpusSearch> opusSearchList = new ArrayList<>();

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_socialsearch);
        x.view().inject(this);

        initView();
    }

    @ViewInject(R.id.act_socialsearch_layoutSearch_et)
    private EditText etInput;

    @ViewInject(R.id.act_socialsearch_tabLayout_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_socialsearch_tabLayout_ibFilt)
    private ImageButton ibFilt;

    @ViewInject(R.id.act_socialsearch_layoutSearch_ibVoice)
    private ImageButton ibVoice;

    /**
     * Page most recently requested; addList reads it to decide whether a reply replaces the rows
     * (page 1) or is appended.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Stays null until a keyboard or voice search sets it, and is sent as-is with every request,
     * including refreshes.
     */
    private String search;//搜索内容
    /**
     * Comma-joined dates from serializeList; empty means no date filter.
     */
    private String timeSerialize = "";//时间
    /**
     * Handed to the calendar each time the date popup opens, and cleared on every new keyboard or
     * voice search.
     */
    private List<String> selectedDates = new ArrayList<String>();


    private void initView() {
        ibBack.setOnClickListener(this);
        ibFilt.setOnClickListener(this);
        ibVoice.setOnClickListener(this);


        searchAdapter = new MySearchAdapter();
        pullToRefreshListView.setAdapter(searchAdapter);
        // BOTH allows pull-down refresh and pull-up loading; the mode drops to PULL_FROM_START
        // once the last page is known, and each new search or refresh sets it back.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable list counts its header row as position 0, so row i of
                // opusSearchList arrives as position i + 1.
                SocialSearchAct.this.startActivity(new Intent(SocialSearchAct.this, OpusDetailActivity.class).putExtra("opusId", opusSearchList.get(position - 1).getOpusId()));
            }
        });


        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, but true is returned for every action, so
                // the event is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    loadedPage = 1;
                    // Clearing the rows and both page counters before the request makes the reply
                    // start a fresh list; the date filter is dropped too, so a new query is never
                    // filtered by old dates.
                    opusSearchList.clear();
                    searchAdapter.notifyDataSetChanged();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    search = etInput.getText().toString();

                    selectedDates.clear();
                    timeSerialize = "";
                    SocialHttpClient.getOpusSearchList(SocialSearchAct.this, 1, 20, search, timeSerialize);
                }
                return true;
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


                // Reset to page 1 so addList replaces the current rows instead of appending the
                // refreshed first page.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getOpusSearchList(SocialSearchAct.this, 1, 20, search, timeSerialize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                //如果 是最后一页就 返回
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // The counter is raised before the request; if the reply reports an error,
                    // onEventMainThread puts it back to loadedPage.
                    currentPage++;
                    SocialHttpClient.getOpusSearchList(SocialSearchAct.this, currentPage, 20, search, timeSerialize);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_socialsearch_tabLayout_ibBack:
                finish();
                break;

            case R.id.act_socialsearch_tabLayout_ibFilt:
                //时间筛选
                new PopupWindows(SocialSearchAct.this, ibBack);
                break;

            case R.id.act_socialsearch_layoutSearch_ibVoice:
                //语音搜索
                startActivityForResult(new Intent(this, VoiceSearchActivity.class).putExtra("flag", 2).putExtra("type", 1), 8001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 8001) {
                // Same reset as the keyboard search, then the recognised text is put in the input
                // with the cursor after it.
                currentPage = 1;
                loadedPage = 1;
                opusSearchList.clear();
                searchAdapter.notifyDataSetChanged();
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                search = data.getStringExtra("search");

                etInput.setText(search);
                etInput.setSelection(search.length());

                selectedDates.clear();
                timeSerialize = "";
                SocialHttpClient.getOpusSearchList(SocialSearchAct.this, 1, 20, search, timeSerialize);
            }
        }
    }


    /**
     * Total number of results from the last successful reply; isLastPage compares it against the
     * pages loaded.
     */
    private int numCount;//总个数

    public void onEventMainThread(SocialgetOpusSearchList event) {
        //输入法要隐藏
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // The spinner is stopped and the list shown for every reply, including empty and failed
        // ones.
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setVisibility(View.VISIBLE);

        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialgetOpusSearchList");
            // Code 0 applies the data, code 1 shows the empty layout and clears the rows, and any
            // other code shows the message.
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                ibFilt.setVisibility(View.VISIBLE);
                numCount = event.getData().getTotalCount();

                // Checked after numCount is updated; with 45 results, page 2 still leaves more (45
                // > 40) but page 3 does not (45 <= 60), so pull-up is turned off then.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                searchAdapter.addList(event.getData().getNodes());
                // loadedPage advances only on success, giving a failed request a page to fall back
                // to.
                loadedPage = currentPage;
            } else if (event.code == 1) {
                //为空

                layoutEmpty.setVisibility(View.VISIBLE);
                opusSearchList.clear();
                searchAdapter.notifyDataSetChanged();
            } else {
                // Rolling back means the next pull-up asks for the same page again rather than
                // skipping it.
                currentPage = loadedPage;
                ToastUtils.show(SocialSearchAct.this, "" + event.message);
            }
        }
    }

    /**
     * True when the total fits in one page or the pages requested so far already cover it; a total
     * of 0 or below is always last.
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage || totalNum <= currentPage * numPerPage) {
            return true;
        } else {
            return false;
        }
    }


    private class MySearchAdapter extends BaseAdapter {

        /**
         * One loader serves every row of this adapter.
         */
        public BitmapUtils bitmapUtils = new BitmapUtils(SocialSearchAct.this);


        public void setList(List<Common.OpusSearch> list) {

            opusSearchList = list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.OpusSearch> list) {
            // Page 1 means a new search or a refresh, so the earlier rows are dropped before the
            // new ones are added.
            if (currentPage == 1) {
                opusSearchList.clear();
            }
            opusSearchList.addAll(list);
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return opusSearchList.size();
        }

        @Override
        public Object getItem(int position) {
            return opusSearchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                // Inflated without a parent; the holder then caches the four child views so
                // recycled rows skip findViewById.
                convertView = LayoutInflater.from(SocialSearchAct.this).inflate(R.layout.act_socialsearch_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_socialsearch_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_socialsearch_item_tvCkName);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_socialsearch_item_tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.act_socialsearch_item_tvTime);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The image view's tag holds the URL bound to it, so a recycled row whose tag already
            // equals this item's image is not loaded again. Text fields are rebound on every call.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(opusSearchList.get(position).getImage())) {
                holder.ivPic.setTag(opusSearchList.get(position).getImage());
                bitmapUtils.display(holder.ivPic, opusSearchList.get(position).getImage());
            }

            // Empty or null text hides its view with GONE, so the row takes no space for that
            // field.
            if (!TextUtils.isEmpty(opusSearchList.get(position).getCkName())) {
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(opusSearchList.get(position).getCkName());
            } else {
                holder.tvName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(opusSearchList.get(position).getContent())) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(opusSearchList.get(position).getContent());
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(opusSearchList.get(position).getCreateTime())) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(opusSearchList.get(position).getCreateTime());
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }


            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
            TextView tvTime;
        }
    }


    /**
     * Builds and shows a full-screen calendar popup as soon as it is constructed; the activity is
     * dimmed to 0.5 while it is open and restored to 1 when it is dismissed, whichever button
     * closes it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_pop_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // A background drawable is needed with outside touch enabled so that touching outside
            // dismisses the popup; colour 0 keeps it transparent.
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);


            showAtLocation(parent, Gravity.TOP, 0, 0);
            backgroundAlpha(SocialSearchAct.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(SocialSearchAct.this, 1f);
                }
            });
            update();


            Button btnBack = (Button) view.findViewById(R.id.layout_pop_calendar_btnBack);
            Button btnSure = (Button) view.findViewById(R.id.layout_pop_calendar_btnSure);

            final TextView tvTime = (TextView) view.findViewById(R.id.layout_pop_calendar_tvTime);
            ImageButton ibLeft = (ImageButton) view.findViewById(R.id.layout_pop_calendar_ibForwardMonth);
            ImageButton ibRight = (ImageButton) view.findViewById(R.id.layout_pop_calendar_ibNextMonth);
            final CalendarView2 calendarView2 = (CalendarView2) view.findViewById(R.id.layout_pop_calendar_calendar);

            tvTime.setText(calendarView2.getDate());
            // The month shown on opening is the limit for forward navigation: the next-month
            // button refuses to go past it.
            final String currentMon = calendarView2.getDate();//当前 年月
            // The calendar receives the activity's list of selected dates before its first draw.
            calendarView2.setSelectedDates(selectedDates);
            calendarView2.invalidate();

            ibLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView2.setLastMonth();
                    tvTime.setText(calendarView2.getDate());
                }
            });
            ibRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentMon.equals(calendarView2.getDate())) {
                        ToastUtils.show(SocialSearchAct.this, "啊哦，不能再往后啦");
                    } else {
                        calendarView2.setNextMonth();
                        tvTime.setText(calendarView2.getDate());
                    }

                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    // If no date is submitted the string becomes empty; a request is sent only when
                    // dates are chosen or an earlier date filter is being cleared.
                    String previousTime = timeSerialize;
                    timeSerialize = serializeList(calendarView2.getmSumbitDates());

                    if (!TextUtils.isEmpty(timeSerialize) || !TextUtils.isEmpty(previousTime)) {
                        Log.e("dd", "..........onClick: ........." + timeSerialize + "...." + search);
                        // Page 1 again, so the filtered reply replaces the rows instead of being
                        // appended.
                        currentPage = 1;
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        SocialHttpClient.getOpusSearchList(SocialSearchAct.this, 1, 20, search, timeSerialize);
                    }
                }
            });

        }

    }

    /**
     * Joins the strings with commas and drops the trailing one: ["a", "b"] gives "a,b", and an
     * empty list returns an empty string.
     */
    public String serializeList(List<String> strList) {

        StringBuilder stringBuilder = new StringBuilder();
        for (String str : strList) {
            stringBuilder.append(str + ",");
        }
        if (stringBuilder != null && !TextUtils.isEmpty(stringBuilder.toString())) {
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } else {
            return "";
        }


    }
}
