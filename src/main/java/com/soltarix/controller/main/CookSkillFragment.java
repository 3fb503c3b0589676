/*
 * Pages through cooking-skill articles. View setup starts a page-1 request through HomeHttpClient,
 * and pull-to-refresh and load-more ask for page 1 or the next page. Each reply arrives later as a
 * HomeGetCookSkill event. onEventMainThread then replaces or extends items, keeps currentPage and
 * loadedPage in step, and turns load-more on only while more pages remain.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soltarix.App.R;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetCookSkill;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 烹饪技巧: FreshmanActivity's third page, the articles on cooking skills, 20 a page; a tap opens
 * the article.
 */
public class CookSkillFragment extends BaseEventFragment {
    /**
     * Information type of these articles; the shop skill page (type 4) comes before this one.
     */
    private static final int INFORMATION_TYPE = 5;
    /**
     * Has to equal the number of rows the server returns per page, because the load-more check
     * multiplies the page number by it.
     */
    private static final int PAGE_SIZE = 20;

    @ViewInject(R.id.fragment_cookskill_listView)
    private XListView xListView;
    private List<Common.FreshMan> items = new ArrayList<>();
    private FoodProcessFragment.FreshManAdapter adapter;
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    public static CookSkillFragment newInstance() {
        return new CookSkillFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cookskill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more stays off until a reply shows that the total exceeds what has been loaded.
        xListView.setPullLoadEnable(false);
        // The adapter holds this same items list, so changing items and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new FoodProcessFragment.FreshManAdapter(getActivity(), items);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                HomeHttpClient.getCookSkill(getActivity(), currentPage, 0, INFORMATION_TYPE);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request so the handler knows which page the reply is for; a
                // failed request moves it back.
                currentPage++;
                HomeHttpClient.getCookSkill(getActivity(), currentPage, 0, INFORMATION_TYPE);
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the refresh header.
                if (position < 1 || position > items.size()) {
                    return;
                }
                startActivity(new Intent(getActivity(), DetailPageActivity.class)
                        .putExtra("title", getString(R.string.main_cook_skill))
                        .putExtra("linkUrl", items.get(position - 1).getLinkUrl())
                        .putExtra("share", items.get(position - 1).getTitle()));
            }
        });
        HomeHttpClient.getCookSkill(getActivity(), currentPage, 0, INFORMATION_TYPE);
    }

    public void onEventMainThread(HomeGetCookSkill event) {
        if (event == null) {
            return;
        }
        xListView.stopRefresh();
        xListView.stopLoadMore();
        if (event.code != 0) {
            ToastUtils.show(getActivity(), "" + event.message);
            // Example: loading page 3 fails while loadedPage is 2, so currentPage returns to 2 and
            // the next load-more asks for page 3 again.
            currentPage = loadedPage;
        } else {
            // A page-1 reply clears the list first, so a refresh replaces the rows, while later
            // pages append after them.
            if (currentPage == 1) {
                items.clear();
            }
            items.addAll(event.getCookSkillData().getNodes());
            loadedPage = currentPage;
            // Example with totalCount 45: after page 2, 45 > 40 keeps load-more on; after page 3,
            // 45 > 60 is false and turns it off.
            xListView.setPullLoadEnable(event.getCookSkillData().getTotalCount() > currentPage * PAGE_SIZE);
            adapter.notifyDataSetChanged();
        }
    }
}
