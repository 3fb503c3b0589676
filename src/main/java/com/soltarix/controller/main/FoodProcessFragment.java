/*
 * Shows a paged list of articles of one information type, fetched through HomeHttpClient, with
 * pull-to-refresh and load-more on an XListView. Each request names a page number. The reply
 * handler either replaces the list (page 1) or appends to it, then turns load-more on only while
 * the server's total count exceeds the rows of the pages loaded. currentPage and loadedPage
 * together track paging, so a failed request rolls currentPage back. The adapter holds the same
 * list object as the fragment, so changes to items show after notifyDataSetChanged, and a tap
 * opens the article's link in DetailPageActivity.
 */
package com.soltarix.controller.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltarix.App.R;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodProcess;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 食材加工: FreshmanActivity's first page, the articles on preparing ingredients, 20 a page; a tap
 * opens the article.
 */
public class FoodProcessFragment extends BaseEventFragment {
    /**
     * Information type of these articles; the shop skill page (type 4) sits between this one and
     * the cook skill page.
     */
    private static final int INFORMATION_TYPE = 3;
    /**
     * Items per page assumed by the load-more check below; for example, after page 2 it counts 40
     * rows as loaded.
     */
    private static final int PAGE_SIZE = 20;

    @ViewInject(R.id.fragment_foodprocess_listView)
    private XListView xListView;
    /**
     * The list the adapter reads; it is only cleared and appended to, never replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<Common.FreshMan> items = new ArrayList<>();
    private FreshManAdapter adapter;
    /**
     * Page asked for by the latest request, starting at 1; onLoadMore raises it before the reply
     * arrives.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    public static FoodProcessFragment newInstance() {
        return new FoodProcessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_foodprocess, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more stays off until a reply shows that more pages exist.
        xListView.setPullLoadEnable(false);
        adapter = new FreshManAdapter(getActivity(), items);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 1 again, and the reply for page 1 replaces the whole
                // list.
                currentPage = 1;
                HomeHttpClient.getFoodProcess(getActivity(), currentPage, 0, INFORMATION_TYPE);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if the request fails, the reply handler sets it back
                // to loadedPage, so the next load-more asks for the same page again.
                currentPage++;
                HomeHttpClient.getFoodProcess(getActivity(), currentPage, 0, INFORMATION_TYPE);
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the refresh header.
                if (position < 1 || position > items.size()) {
                    return;
                }
                // Articles sit one row below their list index because of the header, hence
                // position - 1; the title also goes out as the share text.
                startActivity(new Intent(getActivity(), DetailPageActivity.class)
                        .putExtra("title", getString(R.string.cook_food_process))
                        .putExtra("linkUrl", items.get(position - 1).getLinkUrl())
                        .putExtra("share", items.get(position - 1).getTitle()));
            }
        });
        // First load, of page 1, made once the list and adapter exist to take the reply.
        HomeHttpClient.getFoodProcess(getActivity(), currentPage, 0, INFORMATION_TYPE);
    }

    public void onEventMainThread(HomeGetFoodProcess event) {
        if (event == null) {
            return;
        }
        // Both spinners stop on success and on failure, whichever gesture started the request.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        if (event.code != 0) {
            currentPage = loadedPage;
            ToastUtils.show(getActivity(), "" + event.message);
        } else {
            if (currentPage == 1) {
                // Page 1 replaces what was shown, so a refresh doesn't duplicate rows.
                items.clear();
            }
            items.addAll(event.getFoodProcessData().getNodes());
            loadedPage = currentPage;
            // More pages remain while the total exceeds the rows of the pages loaded: with 45 in
            // total, after page 2 (40) load-more stays on, and after page 3 (60) it goes off.
            xListView.setPullLoadEnable(event.getFoodProcessData().getTotalCount() > currentPage * PAGE_SIZE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows of articles (picture and title), shared with CookSkillFragment.
     */
    public static class FreshManAdapter extends BaseAdapter {
        private Context context;
        private List<Common.FreshMan> list;

        public FreshManAdapter(Context context, List<Common.FreshMan> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder as the tag, so the child views are looked up
            // only when a row is first inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_foodprocess_item, null);
                holder = new ViewHolder();
                holder.pic = (ImageView) convertView.findViewById(R.id.fragment_foodProcess_item_iv_pic);
                holder.title = (TextView) convertView.findViewById(R.id.fragment_foodProcess_item_tv_cookName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The picture and title are set on every bind, recycled rows included, so a reused row
            // shows its new article.
            Glide.with(context).load(list.get(position).getImage()).into(holder.pic);
            holder.title.setText(list.get(position).getTitle());
            return convertView;
        }

        static class ViewHolder {
            ImageView pic;
            TextView title;
        }
    }
}
