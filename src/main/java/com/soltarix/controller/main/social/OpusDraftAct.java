/*
 * Lists the signed-in user's drafts and reopens one in the matching editor. initView sends the
 * draft-list request through SocialHttpClient, and the reply comes back as a
 * SocialGetMyDraftOpusLis event in onEventMainThread, which either fills the list or shows the
 * empty layout. Tapping a row starts PublicActivity (type 1) or SocialUploadCookAct (any other
 * type) for a result. When that editor returns RESULT_OK with isOperateDraft set, the list is
 * requested again after a one-second delay. The activity and its inner adapter share the
 * opusDraftList field.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetMyDraftOpusLis;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @title 作品草稿箱
 */

public class OpusDraftAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_opusdraft_back)
    private ImageButton ibBack;

    @ViewInject(R.id.act_opusdraft_listview)
    private PullToRefreshListView pullToRefreshListView;

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Shared with MyOpusAdapter, which reads it directly; setList replaces this reference rather
     * than copying into it, so after a successful load it is the list object taken from the event.
     */
    private List<Common.OpusDraft> opusDraftList = new ArrayList<>();

    private MyOpusAdapter opusAdapter;

    /**
     * One-based page number; addList clears existing rows only while it is 1, and isLastPage
     * multiplies it by the page size.
     */
    private int currentPage = 1;
    /**
     * Total draft count reported by the server on the last successful load.
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_opusdraft);
        x.view().inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        opusAdapter = new MyOpusAdapter();
        pullToRefreshListView.setAdapter(opusAdapter);
        // Pull gestures are turned off, so the list reloads only through the requests in initView
        // and onActivityResult.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Asynchronous; the rows appear only when the matching event reaches onEventMainThread.
        SocialHttpClient.getMyDraftOpusList(this, UserPrefrences.getToken(this));
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list reports positions shifted by one for its header row,
                // hence position - 1 for the first draft. Request codes 1111 and 2222 let
                // onActivityResult tell the two editors apart; the cookbook editor also gets
                // flagFrom 2.
                if (opusDraftList.get(position - 1).getType() == 1)
                    startActivityForResult(new Intent(OpusDraftAct.this, PublicActivity.class)
                            .putExtra("opusId", opusDraftList.get(position - 1).getDraftId()), 1111);
                else
                    startActivityForResult(new Intent(OpusDraftAct.this, SocialUploadCookAct.class)
                            .putExtra("cookbookId", opusDraftList.get(position - 1).getDraftId())
                            .putExtra("flagFrom", 2), 2222);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the editor returned RESULT_OK and reported isOperateDraft true; a
        // cancelled editor leaves the list as it was.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            boolean isOperateDraft = data.getBooleanExtra("isOperateDraft", false);
            if (isOperateDraft) {
                // A Handler created here is bound to the main thread's looper, so the delayed
                // request is issued on the UI thread one second (1000 ms) later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SocialHttpClient.getMyDraftOpusList(OpusDraftAct.this, UserPrefrences.getToken(OpusDraftAct.this));
                    }
                }, 1000);
            }
        }

        // Same reload path as the published-work branch, keyed by the cookbook editor's request
        // code.
        if (requestCode == 2222 && resultCode == RESULT_OK) {
            boolean isOperateDraft = data.getBooleanExtra("isOperateDraft", false);
            if (isOperateDraft) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SocialHttpClient.getMyDraftOpusList(OpusDraftAct.this, UserPrefrences.getToken(OpusDraftAct.this));
                    }
                }, 1000);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_opusdraft_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * stops any refresh indicator first, whatever the outcome. Code 0 fills the list, code 1 means
     * no drafts and empties it, and any other code shows the server message as a toast.
     */
    public void onEventMainThread(SocialGetMyDraftOpusLis event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                // The page from the server becomes the whole list; numCount is stored but paging
                // is not applied here.
                opusAdapter.setList(event.getData().getNodes());
            } else if (event.code == 1) {
                layoutEmpty.setVisibility(View.VISIBLE);
                // Clears whichever list is current, which after an earlier success is the list
                // from that event, then redraws as empty.
                opusDraftList.clear();
                opusAdapter.notifyDataSetChanged();
            } else {
                Log.e("dd", "onEventMainThread: SocialGetMyDraftOpusLis");
                ToastUtils.show(this, "" + event.message);
            }
        }
    }

    /**
     * True when the total fits in one page or the pages seen so far cover it. Example: total 25,
     * page size 10, currentPage 2 gives 20 < 25, so false; currentPage 3 gives 30 ≥ 25, so true.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage || totalNum <= currentPage * numPage) {
            return true;
        } else
            return false;
    }

    private class MyOpusAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;

        MyOpusAdapter() {
            bitmapUtils = new BitmapUtils(OpusDraftAct.this);
        }

        private void setList(List<Common.OpusDraft> opusDraftInfoList) {
            opusDraftList = opusDraftInfoList;
            notifyDataSetChanged();
        }

        /**
         * Appends a further page; on page 1 it clears first so the first page replaces any old
         * rows.
         */
        private void addList(List<Common.OpusDraft> opusDraftInfoList) {
            if (currentPage == 1) {
                opusDraftList.clear();
            }
            opusDraftList.addAll(opusDraftInfoList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return opusDraftList.size();
        }

        @Override
        public Object getItem(int position) {

            return opusDraftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the id is simply the position.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows: the holder caches the four child views in the view's tag so
            // findViewById runs only on first inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(OpusDraftAct.this).inflate(R.layout.act_opusdraft_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_opusdraft_item_ivPic);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_opusdraft_item_tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.act_opusdraft_item_tvTime);
                holder.tvType = (TextView) convertView.findViewById(R.id.act_opusdraft_item_tvType);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Crops to fill, shows a grey colour while loading and buz_pic on failure;
            // DiskCacheStrategy.ALL caches both the original and the transformed image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.buz_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(OpusDraftAct.this).load(opusDraftList.get(position).getImage())
                    .apply(options)
                    .into(holder.ivPic);
            holder.tvContent.setText(opusDraftList.get(position).getContent());
            holder.tvTime.setText(opusDraftList.get(position).getUpdateTime());
            // Same type rule as the click routing: type 1 is labelled as a work, any other value
            // as a recipe.
            if (opusDraftList.get(position).getType() == 1)
                holder.tvType.setText("作品");
            else
                holder.tvType.setText("菜谱");
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvContent;
            TextView tvTime;
            TextView tvType;
        }

    }
}
