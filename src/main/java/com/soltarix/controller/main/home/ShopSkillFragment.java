/*
 * Lists shopping tips in an XListView, and each tip opens DetailPageActivity with its link and
 * title. Page 1 is requested when the view is created and on every refresh; load-more asks for the
 * next page through HomeHttpClient.getShopSkill. Each reply is handled in onEventMainThread.
 * currentPage and loadedPage are shared by the listeners, the reply handler and FreshmanAdapter.
 * currentPage is raised before a load-more request, restored from loadedPage on failure, and read
 * by addFreshManList to choose between clearing and appending. Load-more stays off until a reply
 * reports more than 20 items, and it is turned off again once the last page is shown.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodSkill;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购物技巧fragment
 */
public class ShopSkillFragment extends BaseEventFragment {
    @ViewInject(R.id.fragment_shopskill_listView)
    private XListView xListView;
    /**
     * Rows shown by the adapter; the click listener reads them at position - 1.
     */
    private List<Common.FreshMan> freshManList = new ArrayList<>();
    private FreshmanAdapter shopSkilladapter;
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total item count from the last successful reply, not a page count; it is 0 before any reply.
     */
    private int totalPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopskill, null);
        x.view().inject(mBaseActivity);
        return view;
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static ShopSkillFragment newInstance() {
        return new ShopSkillFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more starts off; onEventMainThread turns it on once the total is above 20.
        xListView.setPullLoadEnable(false);
        // The same page-1 request that onRefresh sends.
        HomeHttpClient.getShopSkill(getActivity(),1, 0, 4);
        shopSkilladapter = new FreshmanAdapter(getActivity());
        xListView.setAdapter(shopSkilladapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e("dd", "onRefresh: ");
                // The request goes out before currentPage is reset. addFreshManList reads
                // currentPage when the reply is handled, and it must be 1 by then so that the old
                // rows are cleared.
                HomeHttpClient.getShopSkill(getActivity(), 1, 0, 4);
                currentPage = 1;
                // Reopens load-more that an earlier last page turned off, using the total from the
                // last reply.
                if (totalPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onLoadMore() {
                Log.e("dd", "onLoadMore: ");
                // Example with 45 items: on pages 1 and 2 load-more sends the next page. On page
                // 3, 45 <= 60 holds, so load-more is switched off instead of sending a request.
                if (isLastPage(totalPage, 20)) {
                    xListView.setPullLoadEnable(false);
                } else {
                    currentPagePlus();
                    HomeHttpClient.getShopSkill(getActivity(), currentPage, 0, 4);
                }
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one past the index in freshManList, so position 1 opens
                // entry 0. The tip's title goes out as share, and the page title is a fixed text.
                ShopSkillFragment.this.startActivity(new Intent(getActivity(), DetailPageActivity.class)
                        .putExtra("title", "选购技巧")
                        .putExtra("linkUrl", freshManList.get(position - 1).getLinkUrl())
                        .putExtra("share", freshManList.get(position - 1).getTitle()));
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators. It is reached through
     * addFreshManList after a successful response, and after an error response.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // Label shown as the list's last refresh time.
        xListView.setRefreshTime("刚刚");
    }

    public void setCurrentPage(int newPage) {
        this.currentPage = newPage;
    }

    public void currentPagePlus() {
        this.currentPage++;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * True for a total of 20 or less on any page, or once currentPage pages of limitNum cover the
     * total; with 21 items that happens on page 2 (21 <= 40).
     */
    public boolean isLastPage(int totalPage, int limitNum) {
        //当currentpage = 1并且totalpage小于等于limitNum时，也可以判定为最后一页。
        return (totalPage <= limitNum) || (totalPage <= currentPage * limitNum);
    }

    public void onEventMainThread(HomeGetFoodSkill event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
                // Restores the last page that was shown so the next load-more asks for the failed
                // page again, then stops both indicators.
                currentPage = loadedPage;
                onLoad();
            } else {
                // Guards get(0) in the log line against an empty page.
                if (!event.getFoodSkillData().getNodes().isEmpty()) {
                    Log.e("dd", "onEventMainThread: shopskill" + event.getFoodSkillData().getNodes().get(0).getTitle());
                }
                totalPage = event.getFoodSkillData().getTotalCount();
                // Only turns load-more on; it is turned off in onLoadMore when the last page is
                // reached.
                if (totalPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
                // Runs while currentPage still holds this reply's page and before loadedPage is
                // updated; it also calls onLoad.
                shopSkilladapter.addFreshManList(event.getFoodSkillData().getNodes());
                loadedPage = currentPage;
            }
        }
    }

    public class FreshmanAdapter extends BaseAdapter {
        public Context mContext;
        public BitmapUtils bitmapUtils;

        public FreshmanAdapter(Context mContext) {
            this.mContext = mContext;
            bitmapUtils = new BitmapUtils(mContext);
        }

        /**
         * When currentPage is 1 the old rows are cleared first, so page 1 replaces the list and
         * later pages append to it; onLoad then stops the indicators.
         */
        public void addFreshManList(List<Common.FreshMan> _freshManList) {
            if (currentPage == 1) {
                freshManList.clear();
            }
            freshManList.addAll(_freshManList);
            notifyDataSetChanged();
            onLoad();
        }

        /**
         * Points the fragment's list field at the given list instead of copying the rows into it.
         */
        public void setFreshManList(List<Common.FreshMan> _freshManList) {
            freshManList = _freshManList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return freshManList.size();
        }

        @Override
        public Object getItem(int position) {
            return freshManList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                WindowManager windowManager = getActivity().getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                // Only a default display of exactly 720 by 1280 gets fragment_foodprocess_item2;
                // every other size gets fragment_foodprocess_item. Both layouts must hold the two
                // ids looked up below.
                if (screenWidth == 720 && screenHeight == 1280) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_foodprocess_item2, null);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_foodprocess_item, null);
                }
                holder = new ViewHolder();
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.fragment_foodProcess_item_iv_pic);
                holder.tv_cookName = (TextView) convertView.findViewById(R.id.fragment_foodProcess_item_tv_cookName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Unlike the other adapters, this one loads the image on every bind without a tag
            // check, and shows the loaded bitmap rounded at radius 15.
            bitmapUtils.display(holder.iv_pic, freshManList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 15));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });
            holder.tv_cookName.setText(freshManList.get(position).getTitle());
            return convertView;
        }

        /**
         * Child views of one row, cached in the row view's tag.
         */
        class ViewHolder {
            ImageView iv_pic;
            TextView tv_cookName;
        }
    }
}
