/*
 * Shows the user's works in a pull-to-refresh grid, 21 per page, with a badge for items pending or
 * failing review and an empty-state layout. Paging uses currentPage, loadedPage and numCount as
 * shared state. initView and pull-down request page 1, pull-up requests the next page, and
 * onEventMainThread applies each UserGetMyOpusList reply through the adapter, which clears on page
 * 1 and appends otherwise. Tapping an item opens its detail screen and the camera button opens the
 * publish screen, both expecting a result. onActivityResult then removes a deleted item or reloads
 * page 1 after a publish.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.controller.main.social.PublicActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetMyOpusList;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserOpusAct extends BaseEventActivity implements View.OnClickListener
{
    @ViewInject(R.id.act_useropus_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_useropus_ibCamera)
    private ImageButton ibCamera;
    @ViewInject(R.id.act_useropus_gridview)
    private PullToRefreshGridView pullToRefreshGridView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    /**
     * Total count from the last successful reply. It is 0 until a reply arrives, which isLastPage
     * treats as the last page.
     */
    private int numCount;
    private List<Common.UserOpus> opusList = new ArrayList<>();
    private MyOpusAdapter opusAdapter;
    /**
     * Page most recently requested. It must be set before the request is sent, because addList
     * reads it when the reply arrives.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Grid position of the item last opened in the detail screen, read back in onActivityResult.
     */
    private int operateId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_useropus);
        x.view().inject(this);
        initView();
    }

    private void initView()
    {
        ibBack.setOnClickListener(this);
        ibCamera.setOnClickListener(this);
        opusAdapter = new MyOpusAdapter();
        pullToRefreshGridView.setAdapter(opusAdapter);
        // BOTH enables pull-down and pull-up; PULL_FROM_START later turns pull-up off once
        // everything is loaded.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        // 21 items per page. The same 21 is passed to every later request and to isLastPage, so
        // all of these values must match.
        UserHttpClient.getMyOpusList(this, UserPrefrences.getToken(this), 1, 21);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                currentPage = 1;
                // Restores pull-up in case reaching the last page turned it off.
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getMyOpusList(UserOpusAct.this, UserPrefrences.getToken(UserOpusAct.this), 1, 21);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // This tests the page already shown. With 50 works, after page 2 it checks 50 <=
                // 42, which is false, so page 3 is requested. After page 3, 50 <= 63 is true and
                // nothing more is requested.
                if (isLastPage(numCount, 21))
                {
                    // No request is sent here, so no reply will stop the spinner; it has to be
                    // stopped directly.
                    pullToRefreshGridView.onRefreshComplete();
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                else
                {
                    currentPage++;
                    UserHttpClient.getMyOpusList(UserOpusAct.this, UserPrefrences.getToken(UserOpusAct.this), currentPage, 21);
                }
            }
        });

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // remembered so a delete reported back removes this item
                operateId = position;
                // Request code 1111 marks the result as coming from the detail screen. The item's
                // status and review remark are passed along with its id.
                startActivityForResult(new Intent(UserOpusAct.this, OpusDetailActivity.class)
                        .putExtra("opusId", opusList.get(position).getOpusId())
                        .putExtra("opusStatus", opusList.get(position).getStatus())
                        .putExtra("opusFailReason", opusList.get(position).getExamineRemark()), 1111);
            }
        });
    }

    /**
     * True when all works fit in one page, or when pages 1 to currentPage cover totalNum. With
     * numPage 21, a total of 21 is last on page 1, and 22 is last only from page 2.
     */
    private boolean isLastPage(int totalNum, int numPage)
    {
        if (totalNum <= numPage ||
                totalNum <= currentPage * numPage)
        {
            return true;
        }
        return false;
    }

    public void onEventMainThread(UserGetMyOpusList event)
    {
        // Ended first so the spinner stops whatever the reply holds.
        pullToRefreshGridView.onRefreshComplete();
        // A page that did not load is requested again on the next pull-up.
        if (event == null || event.code != 0)
        {
            // Rolled back on a null or failed reply, so a later pull-up asks again for the page
            // that did not arrive.
            currentPage = loadedPage;
        }
        if (event != null)
        {
            Log.e("dd", "onEventMainThread: UserGetMyOpusList");
            if (event.code != 0)
            {
                // Code 1 is treated as having no works: the empty layout is shown and the grid
                // cleared, and the reply's message is still shown in a toast.
                if (event.code == 1)
                {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    opusList.clear();
                    opusAdapter.notifyDataSetChanged();
                }
                ToastUtils.show(this, "" + event.message);
            }
            else
            {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                // On page 1 this replaces the grid; on later pages it appends.
                opusAdapter.addList(event.getData().getNodes());
                // Recorded only after a successful reply, as the page to fall back to if a later
                // request fails.
                loadedPage = currentPage;
                if (isLastPage(numCount, 21))
                {
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.act_useropus_back:
                finish();
                break;
            case R.id.act_useropus_ibCamera:
                // Request code 2222 marks the result as coming from the publish screen.
                startActivityForResult(new Intent(UserOpusAct.this, PublicActivity.class), 2222);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK && requestCode == 1111)
        {
            // A delete removes the item at the position saved when it was opened. The list must
            // not have changed since then, or that index points at a different work.
            boolean isOperateDelete = data.getBooleanExtra("isOperateDelete", false);
            if (isOperateDelete)
            {
                opusList.remove(operateId);
                opusAdapter.notifyDataSetChanged();
            }
            // A publish from the detail screen reloads page 1 from the server; setting mode BOTH
            // re-enables pull-up.
            boolean isOperatePublish = data.getBooleanExtra("isOperatePublish", false);
            if (isOperatePublish)
            {
                currentPage = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getMyOpusList(this, UserPrefrences.getToken(this), 1, 21);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 2222)
        {
            Log.e("dd", "onActivityResult: ................2222");
            boolean isOperatePublish = data.getBooleanExtra("isOperatePublish", false);
            if (isOperatePublish)
            {
                currentPage = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getMyOpusList(this, UserPrefrences.getToken(this), 1, 21);
            }
        }
        // Passed on to the base class after handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the activity's opusList, with its own BitmapUtils instance that loads the cover
     * images.
     */
    private class MyOpusAdapter extends BaseAdapter
    {

        MyOpusAdapter()
        {
        }

        private BitmapUtils bitmapUtils = new BitmapUtils(UserOpusAct.this);

        /**
         * Swaps the activity's list reference for the given list instead of copying items into it.
         */
        private void setList(List<Common.UserOpus> _list)
        {
            opusList = _list;
            notifyDataSetChanged();
        }

        private void addList(List<Common.UserOpus> _list)
        {
            // Page 1 marks a fresh load, so earlier works are dropped instead of being shown
            // twice.
            if (currentPage == 1)
            {
                opusList.clear();
            }
            opusList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return opusList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return opusList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Cells are inflated once and reused, with their views cached in the holder kept in
            // the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(UserOpusAct.this).inflate(R.layout.act_useropus_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_useropus_item_ivPic);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.act_useropus_item_ivStatus);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.act_useropus_item_tvStatus);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Status 0 gets the pending badge and 3 the failed badge. Any other status hides both,
            // which a reused cell needs so it does not keep an earlier badge.
            if (opusList.get(position).getStatus() == 0)
            {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("待审核");
                holder.ivStatus.setImageResource(R.mipmap.audit_ing);
            }
            else if (opusList.get(position).getStatus() == 3)
            {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("审核失败");
                holder.ivStatus.setImageResource(R.mipmap.adult_failure);
            }
            else
            {
                holder.tvStatus.setVisibility(View.GONE);
                holder.ivStatus.setVisibility(View.GONE);
            }

            // The same placeholder is used while loading and on failure, and it is configured
            // again before each display call.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.display(holder.ivPic, opusList.get(position).getImage(), new BitmapLoadCallBack<ImageView>()
            {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom)
                {
                    // Replaces the default display, so the cell shows the bitmap with its corners
                    // rounded by ImageUtils using a radius argument of 20.
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable)
                {

                }
            });

            return convertView;
        }

        class ViewHolder
        {
            ImageView ivPic;
            ImageView ivStatus;
            TextView tvStatus;
        }
    }
}
