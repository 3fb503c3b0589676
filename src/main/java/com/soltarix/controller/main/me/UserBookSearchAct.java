/*
 * Searches one of several cookbook lists by name and shows the matches in a grid, 21 per page.
 * type and uid are read once from the intent. The keyboard action or the search button stores the
 * text and page 1, and load picks the request for type. Each reply event goes through showPage,
 * which fills hotCooks through MyGvAdapter.addList, records numCount to end paging, and on a
 * failed reply puts currentPage back to loadedPage. Tapping an item opens the detail screen, or
 * the edit screen for cookbooks still checking or refused.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.social.SocialUploadCookAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetIntelligenceCookbookReleaseByUid;
import com.soltarix.model.CookGetMyIntelligenceCookbookCollected;
import com.soltarix.model.CookGetMyIntelligenceCookbookNotCollected;
import com.soltarix.model.CookGetMyIntelligenceCookbookRelease;
import com.soltarix.model.CookGetMyOrdinaryCookbookRelease;
import com.soltarix.model.CookGetOrdinaryCookbookReleaseByUid;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Searches one list of cookbooks by name. "type" names the list of the screen it came from: smart
 * ones (UserSmartCookAct) 1 not collected, 2 collected, 3 released; ordinary ones
 * (UserNormalCookAct) 4 released, 7 checking, 8 check failed. A non-zero "uid" searches that
 * user's released cookbooks.
 */
public class UserBookSearchAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_userbooksearch_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_userbooksearch_et)
    private EditText etInput;
    @ViewInject(R.id.act_userbooksearch_ibSearch)
    private ImageButton ibSearch;
    @ViewInject(R.id.act_userbooksearch_gv)
    private PullToRefreshGridView pullToRefreshGridView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Chooses the list and the tap action. It is 0 when absent, and for 0 load sends no request.
     */
    private int type;
    /**
     * Only read for types 3 and 4, where a non-zero value searches that user's list instead of the
     * token owner's.
     */
    private int uid;
    /**
     * Text of the last search, kept so pull-down and pull-up reuse it even if the box was edited
     * since.
     */
    private String search = "";
    /**
     * One-based page last requested. Pull-up raises it before the request; search and pull-down
     * reset it.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total match count from the last code 0 reply, compared with currentPage * 21 to stop paging.
     */
    private int numCount;
    private List<Common.HotCook> hotCooks = new ArrayList<>();
    private MyGvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userbooksearch);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        // Missing extras leave both at 0.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            uid = getIntent().getIntExtra("uid", 0);
        }
        adapter = new MyGvAdapter();
        pullToRefreshGridView.setAdapter(adapter);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a search. True is returned for every action, so the
                // editor takes no further default action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return true;
            }
        });
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down reruns the stored search from page 1 and turns pull-up back on after
                // the last page disabled it.
                currentPage = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // With 30 matches, page 1 covers 21, so page 2 is fetched. On page 2, 42 covers
                // 30, so pull-up is turned off without a request and the gesture must be ended
                // here.
                if (numCount <= currentPage * 21) {
                    pullToRefreshGridView.onRefreshComplete();
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    load();
                }
            }
        });
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index hotCooks, the list the adapter draws.
                Common.HotCook hotCook = hotCooks.get(position);
                // cookbooks still checking or refused open the edit screen, as on UserNormalCookAct
                if (type == 7 || type == 8) {
                    // Items whose getIsDaren is 1 only show a notice; others open the upload
                    // screen with their id.
                    if (hotCook.getIsDaren() == 1) {
                        ToastUtils.show(UserBookSearchAct.this, R.string.me_edit_in_backend);
                    } else {
                        startActivity(new Intent(UserBookSearchAct.this, SocialUploadCookAct.class)
                                .putExtra("cookbookId", hotCook.getCookbookId()));
                    }
                } else {
                    startActivity(new Intent(UserBookSearchAct.this, CookBookDetailAct.class)
                            .putExtra("cookbookId", hotCook.getCookbookId()));
                }
            }
        });
    }

    private void search() {
        // The text is taken as it is, so an empty box searches with an empty string.
        search = etInput.getText().toString();
        currentPage = 1;
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        // The keyboard is closed so it does not cover the results.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        load();
    }

    private void load() {
        String token = UserPrefrences.getToken(this);
        // Every branch asks for 21 items with the stored search text.
        switch (type) {
            case 1:
                CookHttpClient.getMyIntelligenceCookbookNotCollected(this, token, currentPage, 21, search);
                break;
            case 2:
                CookHttpClient.getMyIntelligenceCookbookCollected(this, token, currentPage, 21, search);
                break;
            case 3:
                // A non-zero uid searches that user's released list without a token; otherwise the
                // caller's own list is searched with the token.
                if (uid != 0) {
                    CookHttpClient.getIntelligenceCookbookReleaseByUid(this, uid, currentPage, 21, search);
                } else {
                    CookHttpClient.getMyIntelligenceCookbookRelease(this, token, currentPage, 21, search);
                }
                break;
            case 4:
                if (uid != 0) {
                    CookHttpClient.getOrdinaryCookbookReleaseByUid(this, uid, currentPage, 21, search);
                } else {
                    // The same request serves types 4, 7 and 8; only its last argument differs: 1,
                    // 0 and 3 respectively.
                    CookHttpClient.getMyOrdinaryCookbookRelease(this, token, currentPage, 21, search, 1);
                }
                break;
            case 7:
                CookHttpClient.getMyOrdinaryCookbookRelease(this, token, currentPage, 21, search, 0);
                break;
            case 8:
                CookHttpClient.getMyOrdinaryCookbookRelease(this, token, currentPage, 21, search, 3);
                break;
        }
    }

    public void onEventMainThread(CookGetMyIntelligenceCookbookNotCollected event) {
        // Each handler reads the total and nodes only on code 0 and passes 0 and null otherwise,
        // so showPage gets the same shape from every request.
        showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
    }

    public void onEventMainThread(CookGetMyIntelligenceCookbookCollected event) {
        showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
    }

    public void onEventMainThread(CookGetMyIntelligenceCookbookRelease event) {
        showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
    }

    public void onEventMainThread(CookGetIntelligenceCookbookReleaseByUid event) {
        showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
    }

    public void onEventMainThread(CookGetMyOrdinaryCookbookRelease event) {
        showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
    }

    public void onEventMainThread(CookGetOrdinaryCookbookReleaseByUid event) {
        showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
    }

    /**
     * code 0 adds the page, code 1 means nothing was found, any other code shows the server
     * message.
     */
    private void showPage(int code, String message, int totalCount, List<Common.HotCook> nodes) {
        // Ended for every code so the refresh indicator does not stay.
        pullToRefreshGridView.onRefreshComplete();
        if (code == 0) {
            layoutEmpty.setVisibility(View.GONE);
            numCount = totalCount;
            adapter.addList(nodes);
            // Remembered so a later failure can fall back to this page.
            loadedPage = currentPage;
            // Turns pull-up off at once when this page reached the total.
            if (numCount <= currentPage * 21) {
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if (code == 1) {
            // Old results are removed so a search with no matches does not leave the previous ones
            // on screen.
            hotCooks.clear();
            adapter.notifyDataSetChanged();
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            // Puts back the page last shown. After a failed pull-up from page 2 to 3, currentPage
            // returns to 2, so the next pull-up asks for page 3 again.
            currentPage = loadedPage;
            ToastUtils.show(this, "" + message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_userbooksearch_back:
                finish();
                break;
            case R.id.act_userbooksearch_ibSearch:
                search();
                break;
        }
    }

    private class MyGvAdapter extends BaseAdapter {

        /**
         * Page 1 replaces the grid, later pages append.
         */
        void addList(List<Common.HotCook> list) {
            // Reads the activity's currentPage, so it relies on that still being the page whose
            // reply this is.
            if (currentPage == 1) {
                hotCooks.clear();
            }
            if (list != null) {
                hotCooks.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return hotCooks.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Uses the same item layout as CollectActivity. Only a null convertView is
                // inflated; a reused row has both fields set again.
                convertView = LayoutInflater.from(UserBookSearchAct.this).inflate(R.layout.activity_collect_item2, null);
            }
            ((TextView) convertView.findViewById(R.id.activity_collect_item_tvName)).setText(hotCooks.get(position).getCkName());
            // Grey colour while the image loads, pic_none if it fails.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none);
            Glide.with(UserBookSearchAct.this).load(hotCooks.get(position).getImage()).apply(options)
                    .into((ImageView) convertView.findViewById(R.id.activity_collect_item_ivPic));
            return convertView;
        }
    }
}
