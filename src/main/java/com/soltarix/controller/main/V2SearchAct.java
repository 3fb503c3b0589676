/*
 * Searches cookbooks from typed text, a hot tag, a voice result or an intent extra, and lists the
 * hits in an XListView whose rows open CookBookDetailAct. Every search path resets currentPage to
 * 1 and calls HomeHttpClient.getSearchBook with 20 rows per page. The HomeSearchBook reply in
 * onEventMainThread swaps the tag panel for the list and passes the nodes to
 * MyBookAdapter.addList, which replaces rows for page 1 and appends them for later pages. Hot tags
 * arrive as a HomeGetHotTagList reply and become buttons in flowHotSearch. Listeners and reply
 * handlers share currentPage, sumPage and search, so refresh and load-more reuse the last query.
 */
package com.soltarix.controller.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetHotTagList;
import com.soltarix.model.HomeSearchBook;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.FlowLayout;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索page
 */
public class V2SearchAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_searchv2_tabLayout_ibBack)
    private ImageButton ibBack; // 退出
    @ViewInject(R.id.act_searchv2_tabLayout_ibSerach)
    private ImageButton ibSearch; // 搜索
    @ViewInject(R.id.act_searchv2_tabLayout_ibFilt)
    private ImageButton ibFilt;//筛选
    @ViewInject(R.id.act_searchv2_layoutSearch_et)
    private EditText etInput; // 输入框
    @ViewInject(R.id.act_searchv2_layoutSearch_ibVoice)
    private ImageButton ibVoice; // 语音搜索
    @ViewInject(R.id.act_searchv2_layoutTag)
    private RelativeLayout layoutTag;//热搜标签、历史搜索布局
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    @ViewInject(R.id.act_searchv2_btnClear)
    private Button btnClear; // 清空最近搜索
    @ViewInject(R.id.act_searchv2_flowHotSearch)
    private FlowLayout flowHotSearch; // 热搜
    @ViewInject(R.id.act_searchv2_flowNewSearch)
    private FlowLayout flowNewSearch; // 最新搜索
    @ViewInject(R.id.act_searchv2_listview)
    private XListView xListView;
    private MyBookAdapter bookAdapter;
    /**
     * Backing list for MyBookAdapter; setList can swap the reference itself, so all code reaches
     * the rows through this field.
     */
    private List<Common.SearchBook> searchBookList = new ArrayList<Common.SearchBook>();
    /**
     * 1-based page of the latest request; addList reads it when the reply arrives to choose
     * between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Total row count from the last successful reply, not a number of pages; it is compared
     * against 20 rows per page.
     */
    private int sumPage;
    /**
     * Query of the current search; refresh and load-more send it again, so their pages belong to
     * the same search.
     */
    private String search;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_searchv2);
        // Must follow setContentView so the injected views exist before initView wires them.
        x.view().inject(this);
        initView();
    }

    public void initView() {
        // 最新
        flowNewSearch.setHorizontalSpacing(12); // 设置个子View间水平方向间距
        flowNewSearch.setVerticalSpacing(12); // 设置个子View间垂直方向间距

        // 热搜
        flowHotSearch.setHorizontalSpacing(12); // 设置个子View间水平方向间距
        flowHotSearch.setVerticalSpacing(12); // 设置个子View间垂直方向间距

        if (getIntent() != null) {
            search = getIntent().getStringExtra("search");
            // A non-empty search extra starts a search right away, with the text shown, the cursor
            // after it and the keyboard hidden.
            if (search != null && !TextUtils.isEmpty(search)) {
                etInput.setText(search);
                etInput.setSelection(search.length());
                HomeHttpClient.getSearchBook(V2SearchAct.this, 1, 20, search);
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }

        // 标签
        HomeHttpClient.getHotTagList(this);
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        ibVoice.setOnClickListener(this);
        ibFilt.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        bookAdapter = new MyBookAdapter();
        xListView.setAdapter(bookAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts one row ahead of the data rows, so position - 1 indexes
                // searchBookList.
                startActivity(new Intent(V2SearchAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", searchBookList.get(position - 1).getCookbookId()));
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action resets and requests; any other editor action still hides
                // the keyboard and is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    // Clearing and notifying empties the list at once, before the reply arrives;
                    // addList clears again for page 1.
                    searchBookList.clear();
                    bookAdapter.notifyDataSetChanged();
                    search = etInput.getText().toString();
                    HomeHttpClient.getSearchBook(V2SearchAct.this, 1, 20, search);
                }

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                return true;
            }
        });
        // 下拉刷新
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The request always asks for page 1. currentPage is set right after, and the
                // reply is handled on the main thread only after this method returns, so addList
                // still sees page 1 and replaces the rows.
                HomeHttpClient.getSearchBook(V2SearchAct.this, 1, 20, search);
                currentPage = 1;
                // Pull-up is switched back on only when the last known total exceeds one page of
                // 20.
                if (sumPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
            }

            // 上拉加载
            @Override
            public void onLoadMore() {
                // Example: with sumPage 45 at currentPage 2, 45 <= 40 is false, so page 3 is
                // requested. At page 3, 45 <= 60 is true, so pull-up is disabled and no request is
                // sent.
                if (isLastPage(sumPage, 20)) {
                    xListView.setPullLoadEnable(false);
                } else {
                    currentPagePlus();
                    HomeHttpClient.getSearchBook(V2SearchAct.this, currentPage, 20, search);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_searchv2_tabLayout_ibBack://返回
                this.finish();
                break;
            case R.id.act_searchv2_tabLayout_ibSerach:// 搜索
                currentPage = 1;
                // Same reset as the keyboard search action: page 1, the rows dropped, and the
                // current input taken as the query.
                searchBookList.clear();
                search = etInput.getText().toString();
                HomeHttpClient.getSearchBook(this, 1, 20, search);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            case R.id.act_searchv2_tabLayout_ibFilt:// 筛选
                // The popup builds and shows itself in its constructor, so creating it is enough
                // to display it.
                new PopupWindows(this, etInput);
                break;
            case R.id.act_searchv2_layoutSearch_ibVoice: // 语音搜索
                // Request code 8001 is matched in onActivityResult to pick up the spoken search
                // text.
                startActivityForResult(new Intent(this, VoiceSearchActivity.class).putExtra("flag", 2).putExtra("type", 1),
                        8001);
                break;
            case R.id.act_searchv2_btnClear: // 清空历史记录界面
                // Only the recent-search buttons are removed; the hot tags in flowHotSearch stay.
                flowNewSearch.removeAllViews();
                break;
        }
    }

    /**
     * 获取搜索标签
     */
    public void onEventMainThread(HomeGetHotTagList homeGetHotTagList) {
        if (homeGetHotTagList != null) {
            Log.e("dd", "onEventMainThread: HomeGetHotTagList");
            if (homeGetHotTagList.code == 0) {
                // Tags are added to flowHotSearch without removing earlier ones, so each
                // successful reply appends a full set.
                setTag(homeGetHotTagList.getData().getNodes(), flowHotSearch);
            } else {
                ToastUtils.show(this, "" + homeGetHotTagList.message);
            }
        }
    }

    private void setTag(List<Common.Tag> tags, FlowLayout flowLayout) {
        for (final Common.Tag t : tags) {
            Log.e("dd", "setTag: ................" + t.getName());
            // Inflating with the flow layout as parent but attach false gives the button its
            // layout params; addView then attaches it.
            Button btn = (Button) LayoutInflater.from(this).inflate(R.layout.layout_tagselect_search, flowLayout, false);
            btn.setText(t.getName());
            flowLayout.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag name becomes the input and the query, and the list is not cleared
                    // here, so old rows stay until the page-1 reply replaces them.
                    etInput.setText(t.getName());
                    currentPage = 1;
                    search = etInput.getText().toString();
                    HomeHttpClient.getSearchBook(V2SearchAct.this, 1, 20, search);
                }
            });
        }
    }

    /**
     * 搜索
     */
    public void onEventMainThread(HomeSearchBook homeSearchBook) {
        // These visibility changes run for every reply, even a null one, so the tag panel is
        // hidden as soon as any search answer arrives.
        layoutTag.setVisibility(View.GONE);
        xListView.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        if (homeSearchBook != null) {
            Log.e("dd", "onEventMainThread: HomeSearchBook");
            if (homeSearchBook.code == 0) {
                // After a successful search the search button gives way to the filter button;
                // nothing in this class shows the search button again.
                ibSearch.setVisibility(View.GONE);
                ibFilt.setVisibility(View.VISIBLE);
                // Because sumPage counts rows, a total of 45 enables pull-up here (45 > 20), and
                // isLastPage turns it off once page 3 is reached.
                sumPage = homeSearchBook.getSerachBookData().getTotalCount();
                if (sumPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
                // addList ends by calling onLoad, which is how the success path stops the refresh
                // and load-more indicators.
                bookAdapter.addList(homeSearchBook.getSerachBookData().getNodes());
            } else if (homeSearchBook.code == 1) {
                // Code 1 swaps the list for the empty layout; the rows in searchBookList are kept.
                layoutEmpty.setVisibility(View.VISIBLE);
                xListView.setVisibility(View.GONE);
                onLoad();
            } else {
                ToastUtils.show(this, "" + homeSearchBook.message);
                onLoad();
            }
        }
    }

    /**
     * Called from addList and from search responses with code 1 or an error code, so refresh and
     * load-more indicators stop after every search response.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    public void setCurrentPage(int newPage) {
        currentPage = newPage;
    }

    public void currentPagePlus() {
        currentPage++;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLastPage(int totalNum, int numPerPage) {
        // True when the total fits in one page or within the currentPage pages already requested.
        // Example: a total of 20 is true at once; a total of 45 at page 2 is false, and at page 3
        // it is true.
        return totalNum <= numPerPage || totalNum <= currentPage * numPerPage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled voice search leaves the current list
        // and query untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8001:
                    currentPage = 1;
                    searchBookList.clear();
                    bookAdapter.notifyDataSetChanged();
                    // The returned text becomes both the query and the input, with the cursor at
                    // its end, and page 1 is requested after the list was emptied.
                    search = data.getStringExtra("search");
                    etInput.setText(search);
                    etInput.setSelection(search.length());
                    HomeHttpClient.getSearchBook(V2SearchAct.this, 1, 20, search);
                    break;
            }
        }
    }

    public class MyBookAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils = new BitmapUtils(V2SearchAct.this);

        public void setList(List<Common.SearchBook> _list) {
            // The activity's list reference is replaced rather than copied, so searchBookList and
            // the caller's list become the same object.
            searchBookList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.SearchBook> _list) {
            // Page 1 replaces the rows and later pages append, so currentPage must still hold the
            // page this reply answers.
            if (currentPage == 1) {
                searchBookList.clear();
            }
            searchBookList.addAll(_list);
            Log.e("dd", "addList: .........." + searchBookList.size());
            notifyDataSetChanged();
            onLoad();
        }

        @Override
        public int getCount() {
            return searchBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // API 21 and later use the item2 row layout and older systems the other one; both
                // must contain the view ids looked up below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    convertView = LayoutInflater.from(V2SearchAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2,
                            null);
                } else {
                    convertView = LayoutInflater.from(V2SearchAct.this).inflate(R.layout.activity_cookbookclassifydetail_item,
                            null);
                }

                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag stores the image URL, so a recycled row reloads only when its URL changes.
            // Name and introduction are set for every row.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(searchBookList.get(position).getImage())) {
                holder.ivPic.setTag(searchBookList.get(position).getImage());
                bitmapUtils.display(holder.ivPic, searchBookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // The bitmap is shown with corners rounded at radius 12; onLoadFailed does
                        // nothing, so the view keeps whatever it showed before.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 12f));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }
            holder.tvName.setText(searchBookList.get(position).getName());
            holder.tvContent.setText(searchBookList.get(position).getIntroduction());
            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
        }
    }

    /**
     * Full-screen, focusable filter popup whose constructor inflates the layout, starts the
     * fade-in, shows it at the bottom of the parent's window and wires the buttons.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_search_filt, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.layout_search_filt_linear);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();
            Button bt1 = (Button) view.findViewById(R.id.layout_search_filt_btnCook);
            Button bt2 = (Button) view.findViewById(R.id.layout_search_filt_btnUser);
            Button bt3 = (Button) view.findViewById(R.id.layout_search_filt_btnConcern);
            Button bt4 = (Button) view.findViewById(R.id.layout_search_filt_btnCancle);

            // Each of the four buttons only dismisses the popup; no filter choice is stored or
            // sent.
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
        }
    }
}
