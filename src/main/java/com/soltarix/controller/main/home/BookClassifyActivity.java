/*
 * Shows the cookbook categories in a grid. onCreate wires an empty adapter and asks HomeHttpClient
 * for the list, and the category event later swaps in the server's nodes and refreshes the grid.
 * The adapter reads classifyList directly for its count and cells, and the item click reads the
 * same list by position. The field must therefore be replaced only together with
 * notifyDataSetChanged.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetBookClassify2;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 菜谱分类: the cookbook categories as a grid; a category opens its cookbooks in
 * CookBookClassifyDetailActivity.
 */
public class BookClassifyActivity extends BaseEventActivity {
    @ViewInject(R.id.act_bookclassify_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_bookclassify_gridView)
    private GridView gridView;
    /**
     * Starts empty so the adapter reports zero cells before the reply arrives; each successful
     * event replaces it rather than appending to it.
     */
    private List<Common.BookClassify> classifyList = new ArrayList<>();
    private MyGvAdapter gvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bookclassify);
        x.view().inject(this);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gvAdapter = new MyGvAdapter();
        gridView.setAdapter(gvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map one to one onto classifyList, so position indexes the list
                // directly; the category name becomes the next screen's title.
                startActivity(new Intent(BookClassifyActivity.this, CookBookClassifyDetailActivity.class)
                        .putExtra("title", classifyList.get(position).getName())
                        .putExtra("cookbookTypeId", classifyList.get(position).getCookbookTypeId()));
            }
        });
        // Requests the categories; the reply is handled in onEventMainThread below.
        HomeHttpClient.getBookClassify(this, 0);
    }

    public void onEventMainThread(HomeGetBookClassify2 event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Replacing the field keeps the adapter and the click listener in step, since both
                // read classifyList at call time. A non-zero code leaves the old list and only
                // shows the server message.
                classifyList = event.getClassifyData().getNodes();
                gvAdapter.notifyDataSetChanged();
            }
        }
    }

    private class MyGvAdapter extends BaseAdapter {
        /**
         * One loader serves every cell of the grid, created together with the adapter.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(BookClassifyActivity.this);

        @Override
        public int getCount() {
            return classifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells carry their holder in the tag, so view lookups happen only when a
            // cell is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(BookClassifyActivity.this).inflate(R.layout.fragment_classify_item, parent, false);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.fragment_classify_item_iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.fragment_classify_item_tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The placeholder and failure image are set before every display call, so a cell shows
            // pic_01 while its picture loads or if loading fails.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.display(holder.ivPic, classifyList.get(position).getImage());
            holder.tvName.setText(classifyList.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName;
        }
    }
}
