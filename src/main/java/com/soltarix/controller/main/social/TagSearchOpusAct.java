/*
 * Shows the opus entries tagged with one tag in a pull-to-refresh list, requesting 20 per page
 * from SocialHttpClient.getOpusList along with the stored user token. Pull-down reloads page 1,
 * and pull-up asks for currentPage + 1 until isLastPage holds. onEventMainThread either appends
 * the returned rows or restores currentPage from loadedPage. Tapping a picture stores the row
 * index in operateId and opens a detail screen for a result. onActivityResult then patches that
 * row's like and comment counts in place instead of fetching the list again.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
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
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetOpusList;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TagSearchOpusAct extends BaseEventActivity implements  View.OnClickListener{
    @ViewInject(R.id.act_tagsearchopus_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_tagsearchopus_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_tagsearchopus_lv)
    private PullToRefreshListView pullToRefreshListView;
    private MyOpusAdapter opusAdapter;
    /**
     * Backing list for the adapter; onActivityResult also updates single entries in it.
     */
    private List<Common.Opus> opusList=new ArrayList<>();
    private int currentPage=1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage=1;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    /**
     * Total count from the last successful reply; it is 0 until one arrives, which isLastPage
     * counts as the last page.
     */
    private int numCount;
    /**
     * Falls back to 0 when the intent has no tagId extra.
     */
    private int tagId;
    private String tagName;
    /**
     * Index of the row whose picture was last tapped; onActivityResult uses it to find the opus to
     * update.
     */
    private int operateId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tagsearchopus);
        // Injection must follow setContentView and come before initView touches the injected
        // views.
        x.view().inject(this);
        initView();
    }
    private void initView() {
        ibBack.setOnClickListener(this);
        if (getIntent()!=null){
            tagId = getIntent().getIntExtra("tagId", 0);
            tagName=getIntent().getStringExtra("tagName");
        }
        tvTitle.setText(tagName);
        // 上拉加载，下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        opusAdapter=new MyOpusAdapter();
        pullToRefreshListView.setAdapter(opusAdapter);
        // The token is read from UserPrefrences on every request, and each of the three calls here
        // passes 0 as the last argument.
        SocialHttpClient.getOpusList(TagSearchOpusAct.this,1,20,tagId,
                UserPrefrences.getToken(TagSearchOpusAct.this),0);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so that addList replaces the old rows when this reply
                // arrives.
                currentPage=1;
                //设置可从下拉状态上拉
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getOpusList(TagSearchOpusAct.this,1,20,tagId,
                        UserPrefrences.getToken(TagSearchOpusAct.this),0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 判断最后一页
                if (isLastPage(numCount, 20)) {
                    // 如果为最后一页，则不继续访问网络请求数据
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    // Raised before sending; a reply with an error puts it back to loadedPage.
                    currentPage++;
                    SocialHttpClient.getOpusList(TagSearchOpusAct.this,currentPage,20,
                            tagId,UserPrefrences.getToken(TagSearchOpusAct.this),0);
                }

            }
        });
    }
    /**
     * 是否为最后一页
     */
    private boolean isLastPage(int numCount, int pageSize) {
        // True when the total fits in one page or is covered by the pages fetched so far. With 21
        // items, page 1 gives 21 <= 20, which is false, so page 2 is fetched; page 2 gives 21 <=
        // 40, which is true.
        return (numCount <= pageSize) || (numCount <= currentPage * pageSize);
    }
    /**
     * Handles an opus-list reply. The refresh indicator is stopped before anything else, so it
     * also stops when the reply is null.
     */
    public void onEventMainThread(SocialGetOpusList info) {
        pullToRefreshListView.onRefreshComplete();
        if (info != null) {
            Log.e("dd", "onEventMainThread: SocialGetOpusList");
            // On a non-zero code the rows stay as they were. Code 1 shows the empty layout, and
            // other codes show the server message in a toast, with a null message shown as "null".
            if (info.code!=0){
                currentPage=loadedPage;
                if (info.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.show(TagSearchOpusAct.this,info.message+"");
                }

            }else{
                layoutEmpty.setVisibility(View.GONE);
                // This total drives isLastPage for later pull-ups and for the mode check below.
                numCount=info.getOpusListData().getTotalCount();
                opusAdapter.addList(info.getOpusListData().getNodes());
                // Set only after a success, so a failed later page can fall back to it.
                loadedPage=currentPage;
                if (isLastPage(numCount, 20)) {
                    // 判断是否到最后一页
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

        }
    }
    @Override
    public void onClick(View v) {
        // Only the back button is handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.act_tagsearchopus_back:
                finish();
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Binds opusList rows to the act_chefmessage_item layout and opens the detail screens when a
     * picture is tapped.
     */
    private class MyOpusAdapter extends BaseAdapter {
        private  BitmapUtils bitmapUtils;
        MyOpusAdapter(){
            bitmapUtils = new BitmapUtils(TagSearchOpusAct.this);
        }
        class ViewHolder{
            TextView tvOpusContent;
            ImageView ivPic;
            TextView tvCommentSum;
            TextView tvZanSUm;
            TextView tvOpusName;
            ImageButton ibComment;
            ImageButton ibZan;
            ImageButton ibCurve;
        }
        /**
         * Clears first only when currentPage is 1, so the first load and pull-down replace the
         * rows, and pull-up appends to them.
         */
        private  void addList(List<Common.Opus> _list) {
            if (currentPage==1){
                opusList.clear();
            }
            opusList.addAll(_list);
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return opusList.size();
        }

        @Override
        public Object getItem(int position) {
            return opusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated and its views are cached in a ViewHolder only when no recycled
            // view is passed in.
            if (convertView==null){
                vh=new ViewHolder();
                convertView= LayoutInflater.from(TagSearchOpusAct.this).inflate(R.layout.act_chefmessage_item,null);
                vh.ivPic= (ImageView) convertView.findViewById(R.id.act_chefmessage_item_ivPic);
                vh.tvCommentSum= (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvCommentSum);
                vh.tvZanSUm= (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvZanSum);
                vh.tvOpusName= (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvOpusName);
                vh.tvOpusContent= (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvOpusContent);
                vh.ibComment= (ImageButton) convertView.findViewById(R.id.act_chefmessage_item_ibComment);
                vh.ibZan= (ImageButton) convertView.findViewById(R.id.act_chefmessage_item_ibZan);
                vh.ibCurve= (ImageButton) convertView.findViewById(R.id.act_chefmessage_item_ibCurve);
                convertView.setTag(vh);
            }else{
                vh= (ViewHolder) convertView.getTag();
            }
            // Reloading the image is skipped when the recycled view already carries this image URL
            // as its tag. Texts and the click listener are rebound on every call.
            if (vh.ivPic.getTag() == null
                    || !vh.ivPic.getTag().equals(opusList.get(position).getImage())) {
                vh.ivPic.setTag(opusList.get(position).getImage());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(vh.ivPic,opusList.get(position).getImage());
            }
            // 判断是否有菜谱
            if (opusList.get(position).getIsCooked()!=0){
                // 有菜谱
                vh.ibCurve.setVisibility(View.VISIBLE);
            }else {
                vh.ibCurve.setVisibility(View.GONE);
                // 没有菜谱
            }
            if (!TextUtils.isEmpty(opusList.get(position).getCkName())){
                vh.tvOpusName.setVisibility(View.VISIBLE);
                vh.tvOpusName.setText(opusList.get(position).getCkName());
            }else{
                vh.tvOpusName.setVisibility(View.GONE);
            }
            vh.tvOpusContent.setText(opusList.get(position).getContent());
            // The comment count is turned into text with + "". Lauds is already text, the same
            // String that onActivityResult parses and rewrites.
            vh.tvCommentSum.setText(opusList.get(position).getComments()+"");
            vh.tvZanSUm.setText(opusList.get(position).getLauds());

            // Rebound on every call so that the stored operateId and the opusId that gets sent
            // belong to the row now shown.
            vh.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateId=position;
                    // 进入作品
                    if (opusList.get(position).getIsMe()==1){
                        // 进入自己的作品详情页
                        startActivityForResult(new Intent(TagSearchOpusAct.this, OpusDetailActivity.class)
                                .putExtra("opusId", opusList.get(position).getOpusId()),1111);
                    }else{
                        // Other users' work opens OpusDetailAct2. Both branches use request code
                        // 1111, so onActivityResult handles either screen.
                        startActivityForResult(new Intent(TagSearchOpusAct.this, OpusDetailAct2.class)
                                .putExtra("opusId", opusList.get(position).getOpusId()),1111);
                    }

                }
            });
            return convertView;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK
                && requestCode == 1111) {
            boolean isOperateZan= data.getBooleanExtra("isOperateZan",false);
            int operateZan=data.getIntExtra("operateZan",0);
            int isOperateComment=data.getIntExtra("isOperateComment",0);
            data.getStringExtra("operateComment");
            Common.Opus followOpus=opusList.get(operateId);
            // operateZan 1 removes a like and 2 adds one, each only when isOperateZan is true; a
            // lauds text of "5" becomes "4" or "6". Lauds must hold decimal integer text for the
            // parse.
            if (operateZan==1&&isOperateZan){
                // 删除赞
                followOpus.setLauds(Integer.parseInt(followOpus.getLauds())-1+"");
                followOpus.setIsLaud(0);
            } else if (operateZan==2&&isOperateZan){
                // 增加赞
                followOpus.setLauds(Integer.parseInt(followOpus.getLauds())+1+"");
                followOpus.setIsLaud(1);
            }
            // isOperateComment is added as a count, so 2 new comments raise 7 to 9; without the
            // extra, it defaults to 0 and nothing changes.
            followOpus.setComments(followOpus.getComments()+isOperateComment);
            opusList.set(operateId,followOpus);
            // Redraws the rows so the patched counts show without a new request.
            opusAdapter.notifyDataSetChanged();
        }
        // Passed on to the base class for every request code, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
