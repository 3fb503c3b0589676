/*
 * Lists the weekly new cookbooks in pages of 20 inside a pull-to-refresh scroll view, with a
 * banner and description above the list. initView sends the page-1 request through HomeHttpClient,
 * and each pull-up raises currentPage and requests the next page. The response arrives in
 * onEventMainThread, which fills the header, decides whether more pages remain and hands the nodes
 * to MyNewCookAdapter. The activity and the adapter share hotCookList and currentPage: addList
 * clears the list only when currentPage is 1, and item clicks index the same list to open
 * CookBookDetailAct.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetweeklyNewCookbook;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.MyListViewInScro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewCookWeeklyAct extends BaseEventActivity implements View.OnClickListener {

    /**
     * Loads the banner image; the adapter keeps its own separate BitmapUtils for avatars.
     */
    private BitmapUtils bitmapUtils;
    @ViewInject(R.id.act_newcookWeekly_scrollview)
    private PullToRefreshScrollView scrollView;

    @ViewInject(R.id.act_newcookWeekly_back)
    private ImageButton ibBack;

    @ViewInject(R.id.act_newcookWeekly_lv)
    private MyListViewInScro xListView;
    private MyNewCookAdapter newCookAdapter;
    @ViewInject(R.id.act_newcookWeekly_ivTop)
    private ImageView ivBanner;
    @ViewInject(R.id.act_newcookWeekly_tvContent)
    private TextView tvContent;
    /**
     * Despite the name, this holds the total item count from getTotalCount, and isLastPage
     * compares it against item counts.
     */
    private int totalPage;
    private List<Common.HotCook> hotCookList=new ArrayList<>();
    /**
     * The page most recently requested, starting at 1. The pull-up handler raises it before a
     * request, and the event handler lowers it again if that request fails.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newcookweekly);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        bitmapUtils = new BitmapUtils(this);
        newCookAdapter = new MyNewCookAdapter();
        xListView.setAdapter(newCookAdapter);
        // The first request is hard-coded to page 1, which matches currentPage's initial value.
        HomeHttpClient.getWeeklyNewCookbook(this, 1, 20, UserPrefrences.getToken(this));
        // BOTH is only the starting mode; the first successful response replaces it with
        // PULL_FROM_END or DISABLED, so pull-down has no effect after that.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentPage++;
                HomeHttpClient.getWeeklyNewCookbook(NewCookWeeklyAct.this, currentPage, 20, UserPrefrences.getToken(NewCookWeeklyAct.this));

            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's position indexes hotCookList directly, which holds only while no
                // header views are added to the list.
                startActivity(new Intent(NewCookWeeklyAct.this, CookBookDetailAct.class).putExtra("cookbookId",hotCookList.get(position).getCookbookId()));

            }
        });
    }

    /**
     * Returns true once the pages fetched so far cover totalNum. With 45 items and 20 per page:
     * page 1 gives 45 > 20, more remain; page 2 gives 45 > 40, more remain; page 3 gives 45 <= 60,
     * last page.
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage) {
            // 小于等于一页，永远是最后一页
            return true;
        }
        if (totalNum <= currentPage * numPerPage) {
            return true;
        }
        return false;
    }

    /**
     * Handles a page response published as a HomeGetweeklyNewCookbook event and updates both the
     * header and the list.
     */
    public void onEventMainThread(HomeGetweeklyNewCookbook event) {
        // Called first so the pull spinner stops on every outcome, including a null or failed
        // event.
        scrollView.onRefreshComplete();
        // On a failed later page, the counter goes back so the next pull-up asks for the same page
        // again; page 1 is never lowered below 1.
        if ((event == null || event.code != 0) && currentPage > 1) {
            currentPage--;
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread: "+"        HomeGetweeklyNewCookbook");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {

                // The header text, banner and paging mode are refreshed on every successful page,
                // not just the first one.
                tvContent.setText("\t\t" + event.getData().getDescribe());
                totalPage = event.getData().getTotalCount();
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(ivBanner, event.getData().getBanner());

                // 20 must match the page size passed to getWeeklyNewCookbook, or the last-page
                // test will be off.
                if (isLastPage(totalPage, 20)) {
                    scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

                // Moves focus to the description text view on the first page only.
                if (currentPage == 1) {
                    tvContent.setFocusable(true);
                    tvContent.setFocusableInTouchMode(true);
                    tvContent.requestFocus();

                }

                // Relies on currentPage still being the answered page, since addList decides from
                // it whether to replace or append.
                newCookAdapter.addList(event.getData().getNodes());
                

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_newcookWeekly_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class MyNewCookAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;
        public BitmapDisplayConfig bigPicDisplayConfig = new BitmapDisplayConfig();

        MyNewCookAdapter() {
            bitmapUtils = new BitmapUtils(NewCookWeeklyAct.this);
            bigPicDisplayConfig.setShowOriginal(false);
            bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(NewCookWeeklyAct.this));

        }

        /**
         * Replaces the list reference the activity itself uses, so item clicks follow the new list
         * too.
         */
        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        /**
         * When currentPage is 1, this clears before appending, so a page-1 response replaces the
         * contents rather than duplicating them.
         */
        public void addList(List<Common.HotCook> _list) {
            if (currentPage == 1) {
                hotCookList.clear();
            }
            hotCookList.addAll(_list);
            notifyDataSetChanged();

        }
        @Override
        public int getCount() {
            return hotCookList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so every badge and layout visibility is set on both branches;
         * otherwise a reused row would keep the previous item's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewCookWeeklyAct.this).inflate(R.layout.act_hotcook_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_hotcook_item_ivPic);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibVideo);
                holder.ibFirst = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibFirst);
                holder.ibBoutique = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibBoutique);
                holder.ibNormal = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibNormal);
                holder.ibCook = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibCook);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkName);
                holder.tvCkContent = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkContent);
                holder.layoutUser = (LinearLayout) convertView.findViewById(R.id.act_hotcook_item_layoutUser);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvName);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_hotcook_item_ivHead);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            holder.tvCkName.setText(hotCookList.get(position).getCkName());
            holder.tvCkContent.setText(hotCookList.get(position).getFeature());
            holder.tvName.setText(hotCookList.get(position).getNickName());

            if (hotCookList.get(position).getIsFirst()==1) {
                holder.ibFirst.setVisibility(View.VISIBLE);
            }else{
                holder.ibFirst.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getIsBoutique()==1) {
                holder.ibBoutique.setVisibility(View.VISIBLE);
            }else{
                holder.ibBoutique.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getType()==1) {
                holder.ibNormal.setVisibility(View.VISIBLE);
            }else{
                holder.ibNormal.setVisibility(View.GONE);
            }
            // This check has to come after the type check: a cooked item hides ibNormal even when
            // type is 1.
            if (hotCookList.get(position).getIsCooked()==1) {
                holder.ibCook.setVisibility(View.VISIBLE);
                holder.ibNormal.setVisibility(View.GONE);
            }else{
                holder.ibCook.setVisibility(View.GONE);
            }

            // Official entries hide the author row, and with it the click target that opens
            // ChefMessageAct.
            if (hotCookList.get(position).getIsOfficial()==1) {
                holder.layoutUser.setVisibility(View.GONE);
            }else{
                holder.layoutUser.setVisibility(View.VISIBLE);
            }

            // The video badge is shown only when the item has a non-empty video address.
            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            }else{
                holder.ibVideo.setVisibility(View.GONE);
            }
            // Avatars go through xUtils with the default avatar as both the loading and the
            // failure image, while the cover below uses Glide.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, hotCookList.get(position).getUserImage());
            // The cover is center-cropped, shows a plain colour while loading and pic_none on
            // error, and is disk-cached for both source and transformed images.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(NewCookWeeklyAct.this).load(hotCookList.get(position).getImage()).apply(options).into(holder.ivPic);
            // A new listener is attached on every bind. It captures this position and reads
            // hotCookList when clicked, so it uses whatever item sits there at that moment.
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NewCookWeeklyAct.this, ChefMessageAct.class).putExtra("uid", hotCookList.get(position).getUid()).putExtra("name", hotCookList.get(position).getNickName()));
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views in the row tag so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            ImageView ivPic;
            ImageButton ibVideo;
            ImageButton ibFirst;
            ImageButton ibBoutique;
            ImageButton ibNormal;
            ImageButton ibCook;
            TextView tvCkName;
            TextView tvCkContent;
            LinearLayout layoutUser;
            TextView tvName;
            CircleImageView ivHead;
        }
    }
}
