/*
 * Search entry screen that shows the user's recent search tags and the hot tags as buttons in two
 * flow layouts, next to a text box with search, voice and clear buttons. Three routes start a
 * search: the keyboard search action, the search button and a tap on a tag. Each opens
 * SearchFiltAct with the term under the "search" extra and request code 2222. Data arrives
 * asynchronously: HomeHttpClient and CookHttpClient requests start from initView, onResume and the
 * clear button. Their replies come back as events to the onEventMainThread methods, which fill or
 * empty the flow layouts. Hot tags load once per creation and recent tags on every resume.
 */
package com.soltarix.controller.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookClearUserSearchTag;
import com.soltarix.model.HomeGetHotTagList;
import com.soltarix.model.HomeGetUserSearchTagList;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.FlowLayout;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新的搜索主界面
 */

public class BookSearchAct extends BaseEventActivity implements View.OnClickListener {


    @ViewInject(R.id.act_searchv2_tabLayout_ibFilt)
    private ImageButton ibFilt;//筛选按钮
    @ViewInject(R.id.act_searchv2_tabLayout_ibSerach)
    private ImageButton ibSearch;//搜索按钮
    @ViewInject(R.id.act_searchv2_tabLayout_ibBack)
    private ImageButton ibBack;  //返回按钮

    @ViewInject(R.id.act_searchv2_layoutTag)
    private RelativeLayout layoutTag;//标签布局
    @ViewInject(R.id.act_searchv2_flowNewSearch)
    private FlowLayout flowNewSearch;//最新搜索
    @ViewInject(R.id.act_searchv2_flowHotSearch)
    private FlowLayout flowHotSearch;//热门搜索

    @ViewInject(R.id.act_searchv2_btnClear)
    private Button btnClear;

    @ViewInject(R.id.act_searchv2_layoutSearch_et)
    private EditText etInput;//搜索输入
    @ViewInject(R.id.act_searchv2_layoutSearch_ibVoice)
    private ImageButton ibVoice;

    /**
     * Last search term sent, overwritten by every search route before SearchFiltAct is opened.
     */
    private String search;//搜索字


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(R.layout.act_booksearch);
        // Must follow setContentView and precede initView, because the ViewInject fields stay null
        // until injection runs.
        x.view().inject(this);
        //初始化view
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the input on every return to this screen, including back from the result page.
        etInput.setText("");
        // Recent tags are requested on each resume with the stored user token, so new searches
        // show up on return.
        HomeHttpClient.getUserSearchTagList(BookSearchAct.this, UserPrefrences.getToken(BookSearchAct.this));
    }

    public void initView() {
        //设置flow属性
        flowNewSearch.setHorizontalSpacing(12);
        flowNewSearch.setVerticalSpacing(12);

        flowHotSearch.setHorizontalSpacing(12);
        flowHotSearch.setVerticalSpacing(12);

        //获取热门搜索
        HomeHttpClient.getHotTagList(BookSearchAct.this);

        //监听
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        ibVoice.setOnClickListener(this);
        btnClear.setOnClickListener(this);


        //搜索栏监听
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action opens results. Every editor action still hides the
                // keyboard and returns true, so the event is consumed either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行操作

                    search = etInput.getText().toString();
                    //前往搜索结果详情页面
                    startActivityForResult(new Intent(BookSearchAct.this, SearchFiltAct.class)
                            .putExtra("search", search), 2222);
                }

                // The keyboard is hidden using the decor view's window token, which works
                // whichever view has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return true;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            /**
             * 点击事件处理
             * 1.搜索
             * 2.返回
             * 3.清空最新搜索
             * 4.语音输入
             */

            case R.id.act_searchv2_tabLayout_ibBack:
                //返回
                finish();
                break;
            case R.id.act_searchv2_tabLayout_ibSerach:
                //搜索
                //进入搜索后在结果页面继续搜索和筛选。
                search = etInput.getText().toString();

                //前往搜索结果详情页面
                startActivityForResult(new Intent(BookSearchAct.this, SearchFiltAct.class)
                        .putExtra("search", search), 2222);
                break;
            case R.id.act_searchv2_layoutSearch_ibVoice:
                //语音输入
                startActivity(new Intent(BookSearchAct.this, VoiceSearchActivity.class)
                        .putExtra("flag", 1).putExtra("type", 1));
                break;
            case R.id.act_searchv2_btnClear:
                //清空
                CookHttpClient.clearUserSearchTag(BookSearchAct.this, UserPrefrences.getToken(BookSearchAct.this));
                break;
        }
    }


    /*****************************************************************************
     ***************************************网络请求监听事件*********************************
     ******************************************************************************/
    public void onEventMainThread(CookClearUserSearchTag event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookClearUserSearchTag");
            /**
             * 错误
             */
            if (event.code != 0) {
                ToastUtils.show(BookSearchAct.this, "" + event.message);
            } else {
                // The recent-tag buttons are removed only when the reply's result equals 1.
                if (event.getData().getResult() == 1) {
                    flowNewSearch.removeAllViews();
                }
            }

        }
    }

    public void onEventMainThread(HomeGetHotTagList event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: HomeGetHotTagList");
            /**
             * 错误
             */
            if (event.code != 0) {
                ToastUtils.show(BookSearchAct.this, "" + event.message);
            } else {
                // Hot tags replace the whole hot layout each time this event arrives.
                setTag(event.getData().getNodes(), flowHotSearch);


            }
        }

    }

    public void onEventMainThread(HomeGetUserSearchTagList event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: HomeGetUserSearchTagList");
            // Unlike the other two handlers, a failed recent-tag request shows no toast and leaves
            // the layout as it was.
            if (event.code == 0) {
                setTag(event.getData().getNodes(), flowNewSearch);

            }
        }

    }

    /**
     * Empties the layout first, so a null or empty tag list leaves it blank. For each tag it
     * inflates a button with the layout as parent but not attached, which gives it the layout's
     * params, then adds it.
     */
    private void setTag(List<Common.Tag> tags, final FlowLayout flowLayout) {

        flowLayout.removeAllViews();

        if (tags == null || tags.size() <= 0) {
            return;
        }

        for (final Common.Tag t : tags) {
            Button btn = (Button) LayoutInflater.from(BookSearchAct.this)
                    .inflate(R.layout.layout_tagselect_search, flowLayout, false);

            btn.setText(t.getName());

            flowLayout.addView(btn);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped tag's name becomes the search term, replacing whatever is in the
                    // input box.
                    search = t.getName();
                    //前往搜索结果详情页面
                    startActivityForResult(new Intent(BookSearchAct.this, SearchFiltAct.class)
                            .putExtra("search", search), 2222);
                }
            });
        }
    }
}
