/*
 * Shows the cookbooks tagged with one tag in a pull-to-refresh list, loaded 20 at a time through
 * SocialHttpClient.getCookbookListByTag. initView reads the tag id and name from the launching
 * intent and requests page 1. It wires pull-down to reload page 1 and pull-up to ask for
 * currentPage + 1 until isLastPage says the total is covered. Each reply reaches
 * onEventMainThread, which either hands the rows to the adapter or rolls currentPage back to
 * loadedPage. The adapter picks between replacing and appending by reading currentPage, so
 * currentPage has to be set before every request is sent.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetCookbookListByTag;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TagSearchAct extends BaseEventActivity {
    @ViewInject(R.id.act_tagsearch_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_tagsearch_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_tagsearch_lv)
    private PullToRefreshListView pullToRefreshListView;
    private MyHotCookAdapter hotCookAdapter;
    /**
     * Backing list read by the adapter; addList replaces its contents for page 1 and extends it
     * for later pages.
     */
    private List<Common.HotCook> hotCookList=new ArrayList<>();
    /**
     * Page of the latest request: pull-up raises it before sending, and pull-down resets it to 1.
     */
    private int currentPage=1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage=1;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    /**
     * Total match count from the last successful reply; it stays 0 until one arrives, and
     * isLastPage treats 0 as the last page.
     */
    private int numCount;
    /**
     * Falls back to 0 when the intent carries no tagId extra.
     */
    private int tagId;
    private String tagName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tagsearch);
        // Injection runs after setContentView so the @ViewInject fields can find their views, and
        // before initView, which uses them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagSearchAct.this.finish();
            }
        });
        if (getIntent()!=null){
            tagId = getIntent().getIntExtra("tagId", 0);
            tagName=getIntent().getStringExtra("tagName");
        }
        tvTitle.setText(tagName);
        // 上拉加载，下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        hotCookAdapter=new MyHotCookAdapter();
        pullToRefreshListView.setAdapter(hotCookAdapter);
        // The first load always asks for page 1; currentPage already starts at 1, so the reply
        // fills the empty list.
        SocialHttpClient.getCookbookListByTag(this,1,20,tagId);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so that addList clears the old rows when this reply
                // arrives.
                currentPage=1;
                //设置可从下拉状态上拉
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getCookbookListByTag(TagSearchAct.this,1,20,tagId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 判断最后一页
                if (isLastPage(numCount, 20)) {
                    // 如果为最后一页，则不继续访问网络请求数据
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    // Raised before the request goes out; if the reply carries an error,
                    // onEventMainThread sets it back to loadedPage.
                    currentPage++;
                    SocialHttpClient.getCookbookListByTag(TagSearchAct.this,currentPage,20,tagId);
                }

            }
        });
    }

    /**
     * 是否为最后一页
     */
    private boolean isLastPage(int numCount, int pageSize) {
        // True when the total fits in one page, or when the pages fetched so far cover it. With 45
        // items and a page size of 20, page 2 gives 45 <= 40, which is false, so another page is
        // fetched; page 3 gives 45 <= 60, which is true.
        return (numCount <= pageSize) || (numCount <= currentPage * pageSize);
    }
    /**
     * Handles a cookbook-list reply. The refresh indicator is stopped first, so it also stops for
     * a null reply, which otherwise changes nothing.
     */
    public void onEventMainThread(SocialGetCookbookListByTag info) {
        pullToRefreshListView.onRefreshComplete();
        if (info != null) {
            Log.e("dd", "onEventMainThread: SocialGetCookbookListByTag");
            // On a non-zero code the rows stay as they were. Code 1 shows the empty layout, and
            // any other code shows a toast; the + "" turns a null message into the text "null".
            if (info.code!=0){
                currentPage=loadedPage;
                if (info.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.show(TagSearchAct.this,info.message+"");
                }

            }else{
                layoutEmpty.setVisibility(View.GONE);
                // This total feeds isLastPage for later pull-ups and for the mode check below.
                numCount=info.getData().getTotalCount();
                hotCookAdapter.addList(info.getData().getNodes());
                // Recorded only after a success, so a later failed page falls back to this one.
                loadedPage=currentPage;
                if (isLastPage(numCount, 20)) {
                    // 判断是否到最后一页
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

        }
    }
    /**
     * Binds hotCookList rows to the act_hotcook_item layout. One BitmapUtils instance loads both
     * the avatar and the cookbook picture of each row.
     */
    private class MyHotCookAdapter extends BaseAdapter {
        private  BitmapUtils bitmapUtils;
        MyHotCookAdapter(){
            bitmapUtils = new BitmapUtils(TagSearchAct.this);
        }
        /**
         * Assigns the given list itself as the backing list, so later addList calls clear and
         * extend that same list.
         */
        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        /**
         * Clears first only when currentPage is 1. That way the first load and pull-down replace
         * the rows, and pull-up appends to them.
         */
        public void addList(List<Common.HotCook> _list) {
            if (currentPage==1){
                hotCookList.clear();
            }
            hotCookList.addAll(_list);
            this.notifyDataSetChanged();
        }

        /**
         * Holds a row's child views in the row's tag, so the findViewById lookups run once for
         * each inflated row.
         */
        class ViewHolder{
            ImageView ivPic;
            TextView tvCkName;
            TextView tvCkContent;
            TextView tvName;
            CircleImageView ivHead;
            ImageButton ibVideo;
            ImageButton ibNormal;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView==null){
                vh=new ViewHolder();
                convertView= LayoutInflater.from(TagSearchAct.this).inflate(R.layout.act_hotcook_item,null);
                vh.ivPic= (ImageView) convertView.findViewById(R.id.act_hotcook_item_ivPic);
                vh.ibVideo= (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibVideo);
                vh.ibNormal= (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibNormal);
                vh.tvCkName= (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkName);
                vh.tvCkContent= (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkContent);
                vh.tvName= (TextView) convertView.findViewById(R.id.act_hotcook_item_tvName);
                vh.ivHead= (CircleImageView) convertView.findViewById(R.id.act_hotcook_item_ivHead);
                convertView.setTag(vh);
            }else{
                vh= (ViewHolder) convertView.getTag();
            }
            vh.tvCkName.setText(hotCookList.get(position).getCkName());
            vh.tvCkContent.setText(hotCookList.get(position).getFeature());
            vh.tvName.setText(hotCookList.get(position).getNickName());
            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())){
                vh.ibVideo.setVisibility(View.VISIBLE);
            }else{
                vh.ibVideo.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getType()==1){
                vh.ibNormal.setVisibility(View.VISIBLE);
            }else{
                vh.ibNormal.setVisibility(View.GONE);
            }
            // The placeholders are set right before each display call because the avatar and the
            // picture share one BitmapUtils but need different defaults.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(vh.ivHead,hotCookList.get(position).getUserImage());
            // The picture is reloaded only when its URL differs from the one stored in the tag. A
            // null URL stores a null tag, so that picture is reloaded every time. Texts,
            // visibility and click listener above and below are rebound on every call.
            if (vh.ivPic.getTag() == null
                    || !vh.ivPic.getTag().equals(hotCookList.get(position).getImage())) {
                vh.ivPic.setTag(hotCookList.get(position).getImage());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(vh.ivPic, hotCookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // Rounds the loaded picture's corners with radius 20 before showing it.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20));
                    }
                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                    }
                });
            }
            // Rebound on every call so that a recycled row opens the cookbook now at this
            // position, passing its name as the title along with its cookbookId.
            vh.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TagSearchAct.this, CookBookDetailAct.class)
                            .putExtra("title", hotCookList.get(position).getCkName())
                            .putExtra("cookbookId",hotCookList.get(position).getCookbookId()));
                }
            });
            return convertView;
        }
    }
}
