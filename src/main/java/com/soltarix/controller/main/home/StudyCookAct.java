/*
 * Shows the works for one cookbook in a paged pull-to-refresh list, where the cookbook id comes
 * from the launching intent. Pages of 20 are requested through HomeHttpClient. Each result reaches
 * onEventMainThread as a CookGetOpusListByCookbook, which stores the total count and appends the
 * rows into the shared list field through the adapter. The adapter binds every row and routes taps
 * to the user, cookbook, tag, share and detail screens. Detail screens open with request code 1111
 * after the tapped row is saved in operateId, and onActivityResult then updates that row's like
 * and comment state from the returned extras.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.controller.main.social.TagSearchAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetOpusListByCookbook;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.FlowLayout;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 作品中曹封面匣子
 */

public class StudyCookAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_studycook_back)
    private ImageButton ibBack;// 返回按钮
    @ViewInject(R.id.act_studycook_listview)
    private PullToRefreshListView pullToRefreshListView;// PullToRefreshListView

    /**
     * Inner adapter that reads and writes the outer list field directly rather than keeping its
     * own copy.
     */
    private MyStudyCookAdapter studyCookAdapter;
    /**
     * Rows shown by the adapter and updated by onActivityResult; addItems clears it on page 1 and
     * appends otherwise, so an index here is a list position.
     */
    private List<Common.FollowOpus> list = new ArrayList<>();

    /**
     * initView replaces this with the cookbookId intent extra, which falls back to 0 when the
     * extra is absent; every page request sends this id.
     */
    private int cookbookId = 517; // 测试返回参数id,实际用传过来的id
    /**
     * 1-based page of the latest request: pull-down resets it to 1, pull-up increments it before
     * requesting, and an error response steps it back. addItems reads it to choose between
     * clearing and appending.
     */
    private int currentPage = 1;
    /**
     * Shown when the response code is 1 and hidden when the code is 0.
     */
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    /**
     * Total item count reported by the server; isLastPage compares it with currentPage * 20.
     */
    private int numCount;// 总条目数量
    /**
     * Position of the row whose detail screen was opened; onActivityResult updates
     * list.get(operateId) when that screen returns.
     */
    private int operateId;// 点击作品的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_studycook);
        // Must run before initView, which uses the injected views.
        x.view().inject(this);

        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);

        if (getIntent() != null) {
            // getIntExtra returns 0 when the launching intent has no cookbookId extra.
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
        }

        studyCookAdapter = new MyStudyCookAdapter(this);
        pullToRefreshListView.setAdapter(studyCookAdapter);

        // BOTH enables pull-down refresh and pull-up paging; reaching the last page later narrows
        // this to PULL_FROM_START.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // First page, 20 items, with the stored user token; the response arrives in
        // onEventMainThread.
        HomeHttpClient.getOpusListByCookbook(this, 1, 20, UserPrefrences.getToken(this), cookbookId);

        /** 设置PullToRefreshListView点击事件 */
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps only show a toast; navigation is attached to the row's child views in
                // getView.
                ToastUtils.show(StudyCookAct.this,"........................................");
            }
        });

        /** 设置PullToRefreshListView刷新监听器 */
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /** 下拉刷新 */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes addItems clear the list when this response arrives.
                currentPage = 1;
                // Restores pull-up, which may have been disabled after the last page was reached.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getOpusListByCookbook(StudyCookAct.this, 1, 20, UserPrefrences.getToken(StudyCookAct.this), cookbookId);
            }

            /** 上拉加载 */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked before incrementing: with numCount 45 and currentPage 3, 45 <= 60, so no
                // request is sent, the footer is closed and pull-up is switched off.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Incremented before the request so addItems appends; onEventMainThread rolls
                    // it back if the server returns an error code.
                    currentPage = currentPage + 1;
                    HomeHttpClient.getOpusListByCookbook(StudyCookAct.this, currentPage, 20, UserPrefrences.getToken(StudyCookAct.this), cookbookId);
                }

            }
        });
    }

    /** 判断是否最后一页 */
    private boolean isLastPage(int totalNum, int numPage) {
        // The first clause covers totals that fit in one page, such as 0 or 20. Trace for 45 items
        // at 20 per page: page 1 gives 45 <= 20 false, page 2 gives 45 <= 40 false, and page 3
        // gives 45 <= 60 true.
        return totalNum <= numPage || totalNum <= currentPage * numPage;
    }

    /**
     * Handles a page response: code 0 carries data, code 1 means no works, and any other code is
     * treated as an error.
     */
    public void onEventMainThread(CookGetOpusListByCookbook event) {
        // Called first, so the refresh header or footer closes even for a null event or an error
        // response.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: " + "CookGetOpusListByCookbook");
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                Log.e("dd", "onEventMainThread:               " + event.getData().getNodes().size());
                // Refreshed on each page, so isLastPage always uses the latest total.
                numCount = event.getData().getTotalCount();
                // Clears the old rows only when currentPage is 1, so a pull-down replaces the list
                // and a pull-up extends it.
                studyCookAdapter.addItems(event.getData().getNodes());
                // Stops further paging as soon as the page just loaded is the last; for example, a
                // total of 15 on page 1 disables pull-up at once.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                // The list, numCount and currentPage are left unchanged here.
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(this, "" + event.message);
                // Undoes the pull-up increment so the next pull-up asks for the same page again;
                // page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are applied; request 1111 comes from the image, message and
        // comment taps in getView.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1111:
                    int operateZan = data.getIntExtra("operateZan", 0);// 点赞取消点赞（1 ：减一，2 ：加1）
                    boolean isOperateZan = data.getBooleanExtra("isOperateZan", false);// 是否操作过点赞
                    int isOperateComment = data.getIntExtra("isOperateComment", 0);// 评论数变化量
                    String operateComment = data.getStringExtra("operateComment");
                    String operateCommentUser = data.getStringExtra("operateCommentUser");
                    // operateId was set by the tap that opened the detail screen, and the row
                    // object is changed in place.
                    Common.FollowOpus followOpus = list.get(operateId);
                    // The like change applies only when isOperateZan is true; for example, lauds 5
                    // with operateZan 2 becomes 6 and isLaud becomes 1.
                    if (operateZan == 1 && isOperateZan) {
                        followOpus.setLauds(followOpus.getLauds() - 1);
                        followOpus.setIsLaud(0);
                    } else if (operateZan == 2 && isOperateZan) {
                        followOpus.setLauds(followOpus.getLauds() + 1);
                        followOpus.setIsLaud(1);
                    }
                    // isOperateComment is a signed delta added to the current count, e.g. 3 + 2 =
                    // 5.
                    followOpus.setComments(followOpus.getComments() + isOperateComment);// 评论总数
                    // While comments remain, the preview becomes a single entry built from the
                    // returned text and nickname; when the count drops to 0, the existing preview
                    // list is emptied, so the row's comment line shows nothing.
                    if (followOpus.getComments() != 0) {
                        List<Common.FirstComment> firstComments = new ArrayList<>();
                        Common.FirstComment firstComment = new Common.FirstComment();
                        firstComment.setContent(operateComment);
                        firstComment.setNickName(operateCommentUser);
                        firstComments.add(firstComment);
                        followOpus.setFirstComment(firstComments);
                    } else {
                        List<Common.FirstComment> firstComments = followOpus.getFirstComment();
                        firstComments.clear();
                        followOpus.setFirstComment(firstComments);
                    }
                    list.set(operateId, followOpus);
                    // Redraws the rows so the new counts, like state and comment preview appear.
                    studyCookAdapter.notifyDataSetChanged();
                    break;
            }
        }
        // The parent class and the share SDK receive every result, including 1111, so share
        // callbacks still arrive.
        super.onActivityResult(requestCode, resultCode, data);
        //友盟分享
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //监听返回键(按返回键直接销毁)
    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with no data to the caller; the back button in the layout also ends
        // here through onClick.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_studycook_back:// 返回按钮
                onBackPressed();
                break;
        }
    }

    /**
     * Rebuilds the tag chips of one row. The layout is emptied first because rows are recycled,
     * and a null or empty list leaves it empty. Each chip opens TagSearchAct with its own tagId
     * and tagName.
     */
    private void setTag(final List<Common.OpusTag> tagList, FlowLayout flowTag) {
        flowTag.removeAllViews();
        flowTag.setHorizontalSpacing(12.0F);
        if (tagList == null || tagList.size() <= 0) {
            return;
        }
        for (final Common.OpusTag tag : tagList) {
            // Inflated against flowTag without attaching, so the chip gets FlowLayout parameters
            // and is then added explicitly.
            Button btn = (Button) LayoutInflater.from(this).inflate(R.layout.layout_fixedtag, flowTag, false);
            btn.setText("#" + tag.getTagName());
            flowTag.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(StudyCookAct.this, TagSearchAct.class).putExtra("tagId", tag.getTagId()).putExtra("tagName", tag.getTagName()));
                }
            });
        }
    }

    /**
     * Binds the outer list field to rows. getView rebinds every view and attaches the listeners
     * again on each call, because convertView may carry the state and listeners of another
     * position.
     */
    private class MyStudyCookAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;
        private Context mContext;

        MyStudyCookAdapter(Context _context) {
            mContext = _context;
            // One BitmapUtils instance serves every row, so settings applied to it affect all
            // later loads.
            bitmapUtils = new BitmapUtils(mContext);
        }

        private void setItems(List<Common.FollowOpus> _list) {
            // Swaps the outer list reference itself, so onActivityResult and the adapter share the
            // list passed in.
            list = _list;
            notifyDataSetChanged();
        }

        private void addItems(List<Common.FollowOpus> _list) {
            if (currentPage == 1) {
                list.clear();
            }
            list.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as an empty list.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable across a refresh.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder itemHolder;

            // Views are looked up once per inflated row and cached in a ViewHolder stored as the
            // view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_studycook_item, null);

                itemHolder = new ViewHolder();
                itemHolder.layoutUser = (RelativeLayout) convertView.findViewById(R.id.act_studycook_item_layoutUser);// 个人信息布局
                itemHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_studycook_item_ivHead);// 个人头像
                itemHolder.tvName = (TextView) convertView.findViewById(R.id.act_studycook_item_tvName);// 用户昵称
                itemHolder.ivChef = (ImageView) convertView.findViewById(R.id.act_studycook_item_ivChef);// 判断是否是厨神
                itemHolder.tvTime = (TextView) convertView.findViewById(R.id.act_studycook_item_tvShareTime);// 分享时间

                itemHolder.layoutCook = (RelativeLayout) convertView.findViewById(R.id.act_studycook_item_layoutCook);// 显示菜谱名字布局
                itemHolder.tvCkName = (TextView) convertView.findViewById(R.id.act_studycook_item_tvCkName);// 显示菜谱名字
                itemHolder.ivPic = (ImageView) convertView.findViewById(R.id.act_studycook_item_ivCook);// 作品图片
                itemHolder.ibCurve = (ImageButton) convertView.findViewById(R.id.act_studycook_item_ibCurve);// 做过的线条

                itemHolder.cbZan1 = (CheckBox) convertView.findViewById(R.id.act_studycook_item_layoutTool_cbZan);// 点赞
                itemHolder.tvZanSum1 = (TextView) convertView.findViewById(R.id.act_studycook_item_layoutTool_tvZanSum);// 点赞数量
                itemHolder.layoutMsg = (LinearLayout) convertView.findViewById(R.id.act_studycook_item_layoutTool_layoutMsg);// 评论布局
                itemHolder.ibMsg = (ImageButton) convertView.findViewById(R.id.act_studycook_item_layoutTool_ibMsg);// 评论按钮
                itemHolder.tvMsgSum = (TextView) convertView.findViewById(R.id.act_studycook_item_layoutTool_tvMsgSum);// 评论数量
                itemHolder.ibShare = (ImageButton) convertView.findViewById(R.id.act_studycook_item_ibShare);// 分享按钮

                itemHolder.flowLayout = (FlowLayout) convertView.findViewById(R.id.act_studycook_item_flowTag);// 标签布局

                itemHolder.layoutComment = (RelativeLayout) convertView.findViewById(R.id.act_studycook_item_layoutComment);// 评论内容监听布局
                itemHolder.tvCommentSum = (TextView) convertView.findViewById(R.id.act_studycook_item_tvCommentSum);// 评论总数
                itemHolder.tvCommentContent = (TextView) convertView.findViewById(R.id.act_studycook_item_tvCommentContent);// 一条评论

                itemHolder.layoutOpus = (RelativeLayout) convertView.findViewById(R.id.act_studycook_item_layoutOpus);// 显示identify

                convertView.setTag(itemHolder);

            } else {
                itemHolder = (ViewHolder) convertView.getTag();
            }

            // The entire bind is guarded; any exception is logged and the partly bound convertView
            // is still returned.
            try {
                // The default loading and failure images set next apply to the shared BitmapUtils,
                // so they affect the avatar below and every later display call.
                bitmapUtils.display(itemHolder.ivChef, list.get(position).getLevelIcon());
                // 设置默认加载失败图片
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                // 设置默认加载中图片
                bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);

                bitmapUtils.display(itemHolder.ivHead, list.get(position).getUserImage());

                itemHolder.tvName.setText(list.get(position).getNickName());

                itemHolder.tvTime.setText(list.get(position).getCreateTime());


                // 显示菜名字眼布局隐藏
                if (!TextUtils.isEmpty(list.get(position).getCkName())) {
                    itemHolder.tvCkName.setText(list.get(position).getCkName());
                    itemHolder.layoutCook.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.layoutCook.setVisibility(View.GONE);
                }

                //正常显示
                RequestOptions options =
                        new RequestOptions().centerCrop()
                                .placeholder(R.color.color_f6)
                                .error(R.mipmap.pic_none)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Center-cropped, with a color placeholder while loading, pic_none on failure, and
                // all disk caching enabled.
                Glide.with(StudyCookAct.this)
                        .load(list.get(position).getImage())
                        .apply(options)
                        .into(itemHolder.ivPic);

                // Any nonzero isCooked shows the cooked marker.
                if (list.get(position).getIsCooked() != 0) {// 是否做过（1 ：做过，0 ：没有）
                    itemHolder.ibCurve.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.ibCurve.setVisibility(View.GONE);
                }

                // Counts are shown as plain integers; the like handler later parses tvZanSum1 back
                // into an int.
                if (list.get(position).getLauds() != 0) {// 点赞参数
                    itemHolder.tvZanSum1.setText(list.get(position).getLauds() + "");
                } else {
                    itemHolder.tvZanSum1.setText("" + list.get(position).getLauds());
                }
                if (list.get(position).getComments() != 0) {// 评论数量
                    itemHolder.tvMsgSum.setText(list.get(position).getComments() + "");
                } else {
                    itemHolder.tvMsgSum.setText("" + list.get(position).getComments());
                }
                // Set on every bind because a recycled CheckBox keeps the checked state of its
                // previous row.
                if (list.get(position).getIsLaud() == 1) {// 判断是否点赞（1 ：是，0 ：否）
                    itemHolder.cbZan1.setChecked(true);
                } else {
                    itemHolder.cbZan1.setChecked(false);
                }

                setTag(list.get(position).getTagList(), itemHolder.flowLayout);

                itemHolder.tvCommentSum.setText("所有" + list.get(position).getComments() + "条评论");// 评论总数

                // Shows the first preview comment as "nickname: content", or clears the text when
                // there is none.
                if (list.get(position).getFirstComment().size() > 0) {
                    itemHolder.tvCommentContent.setText(list.get(position).getFirstComment().get(0).getNickName() + ": " + list.get(position).getFirstComment().get(0).getContent());
                } else {
                    itemHolder.tvCommentContent.setText("");
                }

                // 点赞操作
                itemHolder.cbZan1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound; because listeners are
                        // attached again on each bind, it matches the row currently shown.
                        Common.FollowOpus followOpus = list.get(position);
                        if (itemHolder.cbZan1.isChecked()) {
                            itemHolder.tvZanSum1.setText("" + (Integer.parseInt(itemHolder.tvZanSum1.getText().toString()) + 1));
                            followOpus.setLauds(Integer.parseInt(itemHolder.tvZanSum1.getText().toString()));
                            followOpus.setIsLaud(1);
                        } else {
                            itemHolder.tvZanSum1.setText("" + (Integer.parseInt(itemHolder.tvZanSum1.getText().toString()) - 1));
                            followOpus.setLauds(Integer.parseInt(itemHolder.tvZanSum1.getText().toString()));
                            followOpus.setIsLaud(0);
                        }
                        list.set(position, followOpus);
                        // Sends only the token and opus id, not the new like state.
                        SocialHttpClient.submitOpusLaud(StudyCookAct.this, UserPrefrences.getToken(mContext),
                                list.get(position).getOpusId());
                    }
                });

                // Opens ChefMessageAct for the author, with uid and nickname extras.
                itemHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(StudyCookAct.this, ChefMessageAct.class)
                                .putExtra("uid", list.get(position).getUid())
                                .putExtra("name", list.get(position).getNickName()));
                    }
                });
                itemHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved before launching so onActivityResult knows which row to update.
                        // isMe 1 opens OpusDetailActivity and any other value opens
                        // OpusDetailAct2, both with request code 1111.
                        operateId = position;
                        if (list.get(position).getIsMe() == 1) {
                            startActivityForResult(new Intent(StudyCookAct.this, OpusDetailActivity.class).putExtra("opusId", list.get(position).getOpusId()), 1111);
                        } else {
                            startActivityForResult(new Intent(StudyCookAct.this, OpusDetailAct2.class).putExtra("opusId", list.get(position).getOpusId()), 1111);
                        }
                    }
                });
                itemHolder.layoutCook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the cookbook detail for the row's own cookbookId, which is read
                        // from the row and not from this screen's cookbookId.
                        startActivity(new Intent(StudyCookAct.this, CookBookDetailAct.class).putExtra("cookbookId", list.get(position).getCookbookId()));
                    }
                });
                itemHolder.layoutMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same detail routing and operateId recording as the image tap.
                        operateId = position;
                        if (list.get(position).getIsMe() == 1) {
                            startActivityForResult(new Intent(StudyCookAct.this, OpusDetailActivity.class).putExtra("opusId", list.get(position).getOpusId()), 1111);
                        } else {
                            startActivityForResult(new Intent(StudyCookAct.this, OpusDetailAct2.class).putExtra("opusId", list.get(position).getOpusId()), 1111);
                        }
                    }
                });

                itemHolder.layoutComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same detail routing and operateId recording as the image tap.
                        operateId = position;
                        if (list.get(position).getIsMe() == 1) {
                            startActivityForResult(new Intent(StudyCookAct.this, OpusDetailActivity.class).putExtra("opusId", list.get(position).getOpusId()), 1111);
                        } else {
                            startActivityForResult(new Intent(StudyCookAct.this, OpusDetailAct2.class).putExtra("opusId", list.get(position).getOpusId()), 1111);
                        }
                    }
                });

                itemHolder.ibShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share text is built from the row's cookbook name and uses the row's
                        // image and link URL.
                        SocialUtils.setShare(StudyCookAct.this, "美食创作奇幻之旅", list.get(position).getCkName() + "这个作品好极了,一起来做一下吧", list.get(position).getImage(), list.get(position).getLinkUrl(), 2);
                    }
                });


            } catch (Exception e) {
                // The error is printed and logged, and the row is not rethrown or hidden.
                e.printStackTrace();
                Log.e("dd", "getView:                          " + e.getMessage());
            }
            return convertView;
        }

        /**
         * Holds the views found once per inflated row; it is stored as the row's tag and read back
         * for recycled rows.
         */
        class ViewHolder {
            RelativeLayout layoutUser;// 个人信息布局
            CircleImageView ivHead;// 个人头像
            TextView tvName;// 用户昵称
            ImageView ivChef;// 判断是否是厨神
            TextView tvTime;// 分享时间
            RelativeLayout layoutCook;// 显示菜谱名字布局
            TextView tvCkName;// 显示菜谱名字
            ImageView ivPic;// 作品图片
            ImageButton ibCurve;// 做过标识

            CheckBox cbZan1;// 点赞
            TextView tvZanSum1;// 点赞数量
            LinearLayout layoutMsg;
            ImageButton ibMsg;// 评论
            TextView tvMsgSum;// 评论数量
            ImageButton ibShare;// 分享按钮

            FlowLayout flowLayout;// 标签

            RelativeLayout layoutComment;// 评论布局
            TextView tvCommentSum;// 评论总数
            TextView tvCommentContent;// 一条评论

            RelativeLayout layoutOpus;// 显示identify作品
        }

    }


}
