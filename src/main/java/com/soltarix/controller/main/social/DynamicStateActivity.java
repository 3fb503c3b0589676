/*
 * Shows a paged social feed, loading rows through SocialHttpClient and receiving the replies as
 * event objects in the onEventMainThread overloads. Each row is one of three kinds: type 1 is a
 * user entry, type 2 is an opus with likes, comments, tags and actions, and type 3 is a cookbook.
 * MyLvAdapter binds these rows from the shared list. Row clicks record the row index in operateId
 * or deletePos before starting a request or a detail screen. onActivityResult and the delete event
 * then use that index to patch the list in place instead of reloading it. currentPage, loadedPage
 * and numCount together decide when paging stops and which page to fall back to after a failed
 * request.
 */
package com.soltarix.controller.main.social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.ConcernAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common.DynaticMessage;
import com.soltarix.model.Common.FirstComment;
import com.soltarix.model.Common.FollowOpus;
import com.soltarix.model.Common.Laud;
import com.soltarix.model.Common.NewMessage;
import com.soltarix.model.Common.OpusTag;
import com.soltarix.model.HomeGetHomeMessage;
import com.soltarix.model.SocialDeleteOpus;
import com.soltarix.model.SocialGetMessageList;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.util.emoji.EmojiUtils;
import com.soltarix.view.FlowLayout;
import com.soltarix.view.scrollView.HorizontalListView;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 动态消息
 */
public class DynamicStateActivity extends BaseEventActivity implements
		OnClickListener {

	@ViewInject(R.id.activity_dynamicstate_back)
	private ImageButton ibBack;
	@ViewInject(R.id.activity_dynamicstate_listview)
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Inner ListView of the pull-to-refresh wrapper; scrolling by setSelection is done on this
	 * view, not on the wrapper.
	 */
	private ListView listView;
	private MyLvAdapter lvAdapter;
	/**
	 * Backing rows for MyLvAdapter, which reads this outer field directly. Paging appends to it, a
	 * page-1 reply clears it first, and the delete and result handlers remove or edit entries by
	 * index.
	 */
	private List<DynaticMessage> list = new ArrayList<DynaticMessage>();
	/**
	 * Page of the most recent request. Pull-up increments it before sending, so a reply is always
	 * read against the page that was asked for.
	 */
	private int currentPage = 1;
	// Last page whose reply was shown; restored into currentPage when a request fails.
	private int loadedPage = 1;
	private BitmapUtils bitmapUtils;
	private LaudListAdapter laudListAdapter;
	/**
	 * Maps a row position to the like-avatar adapter created the last time that row was bound, so
	 * a like toggle can refresh the avatar strip without rebinding the row.
	 */
	private HashMap<Integer, BaseAdapter> map;
	@ViewInject(R.id.activity_dynamicstate_layoutMsg)
	private RelativeLayout layoutMsg;
	/**
	 * Type of the first entry in the reply's new-message list. onClick treats 2 as an opus and 3
	 * as a cookbook.
	 */
	private int newMagType;
	@ViewInject(R.id.activity_dynamicstate_layoutNewMsg)
	private LinearLayout layoutNewMsg;
	@ViewInject(R.id.activity_dynamicstate_layoutNewMsg_ivHead)
	private CircleImageView ivHead;
	/**
	 * Source id of that first new message; it is sent as the opus or cookbook id when the banner
	 * is tapped.
	 */
	private int resourceId;
	/**
	 * Row indexes saved by click handlers. onActivityResult reads operateId and the delete event
	 * reads deletePos, so each one must be set before its request or screen starts.
	 */
	private int operateId, deletePos;
	@ViewInject(R.id.layoutEmpty)
	private RelativeLayout layoutEmpty;
	/**
	 * Total item count from the latest successful reply; isLastPage compares it with currentPage
	 * times the page size.
	 */
	private int numCount ;
	private List<NewMessage> newMessageList = new ArrayList<NewMessage>();
	/**
	 * Row to scroll to after the first page loads. It comes from the "position" intent extra and
	 * is reset to 0 once used.
	 */
	private int locatePos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dynamicstate);
		// Injection fills every @ViewInject field, so it must run before initView, which uses them
		// straight away.
		x.view().inject(this);
		initView();
	}

	private void initView() {
		bitmapUtils = new BitmapUtils(this);
		ibBack.setOnClickListener(this);
		layoutNewMsg.setOnClickListener(this);
		if (getIntent() != null) {
			locatePos = getIntent().getIntExtra("position", 0);
		}
		// Pull mode starts as BOTH and is narrowed to PULL_FROM_START once the last page has
		// loaded.
		listView = pullToRefreshListView.getRefreshableView();
		lvAdapter = new MyLvAdapter(this);
		listView.setAdapter(lvAdapter);
		pullToRefreshListView.setMode(Mode.BOTH);
		// Only a logged-in user, meaning one with a non-empty token, fetches page 1 here.
		// Otherwise the login screen opens with request code 1, and onActivityResult loads page 1
		// when it returns RESULT_OK.
		if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
			SocialHttpClient.getMessageList2(this, 1, 10,
					UserPrefrences.getToken(this));
		} else {
			startActivityForResult(new Intent(this, SmartLoginActivity.class),
					1);
		}
		pullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to page 1 makes addItems clear the list when the reply
						// arrives. It also restores BOTH mode in case an earlier last page had
						// turned pull-up off.
						currentPage = 1;
						pullToRefreshListView.setMode(Mode.BOTH);
						SocialHttpClient.getMessageList(
								DynamicStateActivity.this, 1,
								10,
								UserPrefrences.getToken(DynamicStateActivity.this));
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Once the last page is loaded, pull-up only ends the refresh animation
						// and turns pull-up off, with no request. Otherwise the page number is
						// bumped and the next page of 10 is requested.
						if (isLastPage(numCount,10)) {
							pullToRefreshListView.onRefreshComplete();
							pullToRefreshListView.setMode(Mode.PULL_FROM_START);
						} else {
							currentPage++;
							SocialHttpClient.getMessageList(
									DynamicStateActivity.this, currentPage,
									10,
									UserPrefrences.getToken(DynamicStateActivity.this));
						}
					}
				});

	}

	/**
	 * Reports whether the page in currentPage covers every item. For example, with totalNum 25 and
	 * numPage 10, page 2 gives 25 <= 20, which is false, and page 3 gives 25 <= 30, which is true.
	 * A total of 10 or fewer is always a single page.
	 */
	private boolean isLastPage(int totalNum,int numPage) {
		if(totalNum<=numPage) {
			return true ;
		}

		return  totalNum<=currentPage*numPage;
	}

	/**
	 * On a successful reply that carries data, scrolls the list to the position given in the
	 * event. A non-zero code only shows the message as a toast.
	 */
	public void onEventMainThread(HomeGetHomeMessage event) {
		if (event != null) {
			Log.e("dd", "onEventMainThread:      HomeGetHomeMessage");
			if (event.code != 0) {
				ToastUtils.show(this, event.message + "");
			} else {
				if (event.getData() != null) {
					listView.setSelection(event.getData().getPosition());
					
				}
			}
		}
	}

	public void onEventMainThread(SocialGetMessageList event) {

		// Ends the refresh animation first, so the spinner stops whether the reply succeeds, fails
		// or is null.
		pullToRefreshListView.onRefreshComplete();
		if (event != null) {
			Log.e("dd", "onEventMainThread: SocialGetMessageList");
			if (event.code != 0) {
				// On failure currentPage rolls back to the last page actually shown, so a failed
				// page 3 leaves the next pull-up asking for page 3 again. Code 1 shows the empty
				// layout instead of a toast.
				currentPage = loadedPage;
				if(event.code==1) {
					layoutEmpty.setVisibility(View.VISIBLE);
				} else{
					ToastUtils.show(this, event.message +event.code);
				}
			} else {
				layoutEmpty.setVisibility(View.GONE);
				Log.e("dd", "onEventMainThread:               "+event.getData().getTotalCount());
				// numCount must be updated before isLastPage runs below, so that the check uses
				// this reply's total.
				numCount = event.getData().getTotalCount() ;
				// addItems clears the list only when currentPage is 1, so this relies on
				// currentPage still holding the page this reply answers.
				lvAdapter.addItems(event.getData().getNodes());
				loadedPage = currentPage;
				if(isLastPage(numCount,10)){
					pullToRefreshListView.setMode(Mode.PULL_FROM_START);
				} 
				newMessageList = event.getData().getNewMessage();
				// The new-message banner appears only when there is at least one new message and
				// no jump position is pending. When a jump is pending it runs on the first page
				// only and is then cleared, so later refreshes do not scroll again.
				if (newMessageList != null && newMessageList.size() > 0 && locatePos==0) {
					newMagType = newMessageList.get(0).getType();
					resourceId = newMessageList.get(0).getSourceId();
					layoutMsg.setVisibility(View.VISIBLE);
					// BitmapUtils applies its default loading and failure images to later display
					// calls, so they are set just before display.
					bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
					bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
					bitmapUtils.display(ivHead, newMessageList.get(0).getUserImage());
				} else {
					if(locatePos!=0&&currentPage==1) {	
						Log.e("dd", "onEventMainThread: ................jump"+locatePos);
						layoutMsg.setVisibility(View.GONE);
						listView.setSelection(locatePos);
						locatePos=0 ;
					}
				}
			}
		}
	}

	/**
	 * Reply to deleteOpus, sent from the row's delete dialog. On success the row recorded in
	 * deletePos is dropped locally rather than reloading the feed.
	 */
	public void onEventMainThread(SocialDeleteOpus event) {

		if (event != null) {
			Log.e("dd", "onEventMainThread: SocialDeleteOpus");
			if (event.code != 0) {
				ToastUtils.show(this, event.message + "");
			} else {
				list.remove(deletePos);
				lvAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_dynamicstate_back:
			finish();
			break;
		case R.id.activity_dynamicstate_layoutNewMsg:

			// The banner opens the opus or cookbook detail with request code 2, so a RESULT_OK
			// return hides the banner. Any other newMagType makes the tap do nothing.
			if (newMagType == 2) {
				startActivityForResult(new Intent(DynamicStateActivity.this,OpusDetailActivity.class).putExtra("opusId", resourceId),2);
			} else if (newMagType == 3) {
				startActivityForResult(new Intent(DynamicStateActivity.this, CookBookDetailAct.class)
						.putExtra("cookbookId", resourceId),2);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 1 is the login screen started from initView; a successful login loads page
		// 1.
		if (resultCode == RESULT_OK && requestCode == 1) {

			SocialHttpClient.getMessageList(this, 1, 10,
					UserPrefrences.getToken(this));
		}
		// Request code 2 is a detail screen opened from the new-message banner; returning OK hides
		// the banner.
		if (resultCode == RESULT_OK && requestCode == 2) {
			
			layoutMsg.setVisibility(View.GONE);
		}
		
		// Request code 1111 is an opus detail screen opened from a type 2 row. Its extras describe
		// what changed there, and they are applied to the first opus of the row in operateId.
		if(resultCode==RESULT_OK&&requestCode==1111) {
			int operateZan =  data.getIntExtra("operateZan",0);
			Log.e("dd", "onActivityResult:...............operateZan........ "+operateZan);
			boolean isOperateZan = data.getBooleanExtra("isOperateZan", false);
			int isOperateComment  =data.getIntExtra("isOperateComment",0);
			String operateComment = data.getStringExtra("operateComment");
			String operateCommentUser  = data.getStringExtra("operateCommentUser");
			boolean isOperateDelete  = data.getBooleanExtra("isOperateDelete",false);
			boolean isReadZan  = data.getBooleanExtra("isReadZan",false);
			// operateId must still point at the row that launched the detail screen; the opus
			// object is edited in place.
			FollowOpus followOpus =list.get(operateId).getOpusList().get(0) ;
			// operateZan 1 with isOperateZan means the like was removed. The count drops by one,
			// isLaud becomes 0, and the current user's entry is taken out of the like list.
			// operateZan 2 does the reverse.
			if(operateZan==1&&isOperateZan) {
				followOpus.setLauds(followOpus.getLauds()-1);
				followOpus.setIsLaud(0);
				Laud laud = new Laud();
				laud.setUid(UserPrefrences.getUid(this));
				laud.setUserImage(UserPrefrences.getUserImage(this));
				List <Laud> laudList  = followOpus.getLaudList() ;
				Laud laud1  = null ;
				// Matches on uid and keeps the last match. If none matches, laud1 stays null and
				// null is what gets passed to remove.
				for(Laud l :laudList) {
					if(l.getUid()==laud.uid) {
						laud1  =l;
					}
				}
				laudList.remove(laud1);
				followOpus.setLaudList(laudList);
			} else if(operateZan==2&&isOperateZan) {
				followOpus.setLauds(followOpus.getLauds()+1);
				followOpus.setIsLaud(1);
				Laud laud = new Laud();
				laud.setUid(UserPrefrences.getUid(this));
				laud.setUserImage(UserPrefrences.getUserImage(this));
				List <Laud> laudList  = followOpus.getLaudList() ;
				laudList.add(laud);
				followOpus.setLaudList(laudList);
			} 

			// isOperateComment is a count delta; for example, 3 comments plus 2 gives 5. A
			// non-zero total replaces the first-comment preview with one entry built from the
			// returned text and user. A total of 0 empties the preview list.
			followOpus.setComments(followOpus.getComments()+isOperateComment);
			if(followOpus.getComments()!=0) {
				List<FirstComment>firstComments  = new ArrayList<FirstComment>() ;
				FirstComment firstComment = new FirstComment();
				firstComment.setContent(operateComment);
				firstComment.setNickName(operateCommentUser);
				firstComments.add(firstComment);
				followOpus.setFirstComment(firstComments);
			} else {
				List<FirstComment>firstComments  = followOpus.getFirstComment();
				firstComments.clear();
				followOpus.setFirstComment(firstComments); 
			}
			// The detail screen reports that unread likes were seen, so the unread badge count is
			// cleared.
			if(isReadZan) {
				followOpus.setNoReadLauds(0);
			}
			list.get(operateId).getOpusList().set(0, followOpus);
			// Deletion is applied after the opus edits, so the row is removed as a whole and the
			// adapter refresh below covers both cases.
			if(isOperateDelete) {
				list.remove(operateId);
			}
			lvAdapter.notifyDataSetChanged();

		}
		// Request code 2222 is the like-users screen opened from a row's like area. Only the
		// unread-like count can change here.
		if(resultCode==RESULT_OK&&requestCode==2222) {

			boolean isReadZan  = data.getBooleanExtra("isReadZan",false);
			FollowOpus followOpus =list.get(operateId).getOpusList().get(0) ;
			if(isReadZan) {
				followOpus.setNoReadLauds(0);
				list.get(operateId).getOpusList().set(0, followOpus);
				lvAdapter.notifyDataSetChanged();
			}
			
		}
		// Every result is also forwarded to the share SDK, which needs it to finish share flows
		// started from the share button.
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills the flow layout with one button per tag; a click opens the tag search.
	 */
	private void setTag(List<OpusTag> tagList, FlowLayout flowTag) {
		// Clears tags from the previous bind, because flow layouts in recycled rows still hold
		// their old buttons.
		flowTag.removeAllViews();
		flowTag.setHorizontalSpacing(12.0F);
		if (tagList != null && tagList.size() > 0) {
			// The loop variable is final so each button's click listener keeps its own tag.
			for (final OpusTag tag : tagList) {
				Button btn = (Button) LayoutInflater.from(this).inflate(R.layout.layout_fixedtag, flowTag, false);
				btn.setText("#" + tag.getTagName());
				flowTag.addView(btn);
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(DynamicStateActivity.this,
								TagSearchOpusAct.class).putExtra("tagId", tag.getTagId())
								.putExtra("tagName", tag.getTagName()));
					}
				});
			}
		}
	}

	/**
	 * 适配器
	 */
	private class MyLvAdapter extends BaseAdapter {
		private Context mContext;
		private BitmapUtils bitmapUtils;

		/**
		 * The constructor creates the shared position-to-adapter map, so it exists before the
		 * first getView fills it.
		 */
		MyLvAdapter(Context context) {
			this.mContext = context;
			bitmapUtils = new BitmapUtils(mContext);
			map = new HashMap<Integer, BaseAdapter>();
		}

		private void setItems(List<DynaticMessage> newList) {
			list = newList;
			notifyDataSetChanged();
		}

		/**
		 * Page 1 replaces the rows and later pages append to them, which is what gives the feed
		 * its paging behaviour.
		 */
		private void addItems(List<DynaticMessage> newItems) {
			if (currentPage == 1) {
				list.clear();
			}
			list.addAll(newItems);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through ViewHolder, so each type branch sets the visibility of the
		 * views it uses, because a reused view keeps the previous row's state.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflated with a null parent, so the item layout's root layout params are not applied
			// from a parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.act_activity_dynamicstate_item, null);
				holder = new ViewHolder();
				holder.layoutUser = (RelativeLayout) convertView
						.findViewById(R.id.act_dynamicstate_item_layoutUser);
				holder.ivHead = (CircleImageView) convertView
						.findViewById(R.id.act_dynamicstate_item_ivHead);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.act_dynamicstate_item_tvName);
				holder.ivChef = (ImageView) convertView
						.findViewById(R.id.act_dynamicstate_item_ivChef);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.act_dynamicstate_item_tvShareTime);
				holder.layoutConcern = (LinearLayout) convertView
						.findViewById(R.id.act_dynamicstate_item_layoutUser_layoutConcern);
				holder.tvConcernContent = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_layoutUser_tvConcernContent);
				holder.tvConcernTime = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_layoutUser_tvConcernTime);
				holder.layoutCook = (RelativeLayout) convertView.findViewById(R.id.act_dynamicstate_item_layoutCook);
				holder.tvCkName = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_tvCkName);
				holder.ivPic = (ImageView) convertView.findViewById(R.id.act_dynamicstate_item_ivCook);
				holder.ibCurve = (ImageButton) convertView.findViewById(R.id.act_dynamicstate_item_ibCurve);
				holder.cardView  = (CardView) convertView.findViewById(R.id.cardview);
				holder.ibDelete  = (ImageButton)  convertView.findViewById(R.id.act_dynamicstate_item_layoutTool_ibDelete);
				holder.cbZan1 =(CheckBox) convertView.findViewById(R.id.act_dynamicstate_item_layoutTool_cbZan);
				holder.tvZanSum1 = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_layoutTool_tvZanSum);
				holder.ibMsg  =(ImageButton) convertView.findViewById(R.id.act_dynamicstate_item_layoutTool_ibMsg);
				holder.tvMsgSum =(TextView) convertView.findViewById(R.id.act_dynamicstate_item_layoutTool_tvMsgSum);
				holder.ibShare = (ImageButton) convertView.findViewById(R.id.act_dynamicstate_item_ibShare);
				holder.layoutZan = (LinearLayout) convertView.findViewById(R.id.act_dynamicstate_item_layoutZan);
				holder.horizontalListView = (HorizontalListView) convertView.findViewById(R.id.act_dynamicstate_item_hroizontalListview);
				holder.layoutZanUser  = (LinearLayout) convertView.findViewById(R.id.act_dynamicstate_item_layoutZan_layoutZanUser);
				holder.cbZan2 =(CheckBox) convertView.findViewById(R.id.act_dynamicstate_item_layoutZan_cbZan);
				holder.tvMsgSum_noRead  = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_layoutZan_tvMsgSum);
				holder.tvMiddle =(TextView) convertView.findViewById(R.id.act_dynamicstate_item_layoutZan_tvMiddle); 
				holder.tvCommentSum_noRead = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_layoutZan_tvCommentSum);
				holder.flowLayout = (FlowLayout) convertView.findViewById(R.id.act_dynamicstate_item_flowTag);
				holder.layoutComment = (RelativeLayout) convertView.findViewById(R.id.act_dynamicstate_item_layoutComment);
				holder.tvCommentSum = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_tvCommentSum);
				holder.tvCommentContent = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_tvCommentContent);
				holder.layoutOpus = (RelativeLayout) convertView.findViewById(R.id.act_dynamicstate_item_layoutOpus);
				holder.tvCookVisibily  = (TextView) convertView.findViewById(R.id.act_dynamicstate_item_tvVisibility);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A type 1 row shows only the user header and its text and time from the first user
			// entry. Cookbook, opus, image and time views are hidden.
			if (list.get(position).getType() == 1) {
				holder.tvCookVisibily.setVisibility(View.GONE);
				holder.layoutCook.setVisibility(View.GONE);
				holder.cardView.setVisibility(View.GONE);
				holder.ivPic.setVisibility(View.GONE);
				holder.layoutOpus.setVisibility(View.GONE);
				holder.tvTime.setVisibility(View.GONE);
				holder.layoutConcern.setVisibility(View.VISIBLE);
				holder.ibCurve.setVisibility(View.GONE);
				// A level type other than 1 loads the level icon from the server; level type 1
				// shows a local placeholder image instead.
				if (list.get(position).getUserList().get(0).getLevelType() != 1) {
					bitmapUtils.configDefaultLoadFailedImage(R.mipmap.line_sec003);
					bitmapUtils.configDefaultLoadingImage(R.mipmap.line_sec003);
					bitmapUtils.display(holder.ivChef, list.get(position)
							.getUserList().get(0).getLevelIcon());
				} else {
					holder.ivChef.setImageResource(R.mipmap.place);
				}
				bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
				bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
				bitmapUtils.display(holder.ivHead, list.get(position)
						.getUserList().get(0).getUserImage());
				holder.tvName.setText(list.get(position).getUserList().get(0).getNickName());
				holder.tvConcernTime.setText(list.get(position).getUserList().get(0).getCreateTime());
				holder.tvConcernContent.setText(list.get(position).getUserList().get(0).getTypeText());
				// Listeners are set again on every bind, so each one uses the position of the row
				// now shown in this recycled view.
				holder.layoutUser.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(DynamicStateActivity.this,
								ChefMessageAct.class).putExtra("uid",
										list.get(position).getUserList().get(0).getUid()).putExtra("name", list.get(position)
												.getUserList().get(0).getNickName()));

					}
				});

			} else if (list.get(position).getType() == 3) {
				// A type 3 row shows the first cookbook's header, name, picture and time. The opus
				// toolbar and the user-entry block are hidden.
				holder.layoutOpus.setVisibility(View.GONE);
				holder.layoutCook.setVisibility(View.VISIBLE);
				holder.cardView.setVisibility(View.VISIBLE);
				holder.ivPic.setVisibility(View.VISIBLE);
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.layoutConcern.setVisibility(View.GONE);
				holder.ibCurve.setVisibility(View.GONE);
				if (list.get(position).getCookbookList().get(0).getLevelType() != 1) {
					bitmapUtils.configDefaultLoadFailedImage(R.mipmap.line_sec003);
					bitmapUtils.configDefaultLoadingImage(R.mipmap.line_sec003);
					bitmapUtils.display(holder.ivChef, list.get(position)
							.getCookbookList().get(0).getLevelIcon());
				} else {
					holder.ivChef.setImageResource(R.mipmap.place);
				}
				bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
				bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
				bitmapUtils.display(holder.ivHead, list.get(position)
						.getCookbookList().get(0).getUserImage());
				holder.tvName.setText(list.get(position).getCookbookList()
						.get(0).getNickName());
				holder.tvTime.setText(list.get(position).getCookbookList()
						.get(0).getCreateTime());
				// An empty cookbook name hides the name bar, even though it was made visible a few
				// lines above.
				if (!TextUtils.isEmpty(list.get(position).getCookbookList()
						.get(0).getCkName())) {
					holder.layoutCook.setVisibility(View.VISIBLE);
					holder.tvCkName.setText(list.get(position).getCookbookList()
							.get(0).getCkName());
				} else {
					holder.layoutCook.setVisibility(View.GONE);
				}

				// isReply 1 shows the extra label. Otherwise it is made INVISIBLE, so it still
				// takes up space in the layout.
				if(list.get(position).getCookbookList().get(0).getIsReply()==1) {
					holder.tvCookVisibily.setVisibility(View.VISIBLE);
				}else {
					holder.tvCookVisibily.setVisibility(View.INVISIBLE);
				}

				// The picture gets rounded corners with a radius of 15 once loading finishes. The
				// default images set just before cover the loading and failure cases.
				bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
				bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
				bitmapUtils.display(
						holder.ivPic,
						list.get(position).getCookbookList().get(0).getImage(),
						new BitmapLoadCallBack<ImageView>() {

							@Override
							public void onLoadCompleted(ImageView container,
									String uri, Bitmap bitmap,
									BitmapDisplayConfig config,
									BitmapLoadFrom from) {
								container.setImageBitmap(ImageUtils
										.toRoundedCornerBitmap(bitmap, 15.0F));
							}

							@Override
							public void onLoadFailed(ImageView container,
									String uri, Drawable drawable) {

							}
						});

				holder.layoutUser.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(DynamicStateActivity.this,
								ChefMessageAct.class).putExtra("uid",
										list.get(position).getCookbookList().get(0).getUid())
								.putExtra("name",list.get(position).getCookbookList().get(0).getNickName()));
					}
				});
				holder.layoutCook.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(DynamicStateActivity.this,
								CookBookDetailAct.class).putExtra("cookbookId",
										list.get(position).getCookbookList().get(0).getCookbookId()));
					}
				});
				holder.ivPic.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(DynamicStateActivity.this,
								CookBookDetailAct.class).putExtra("cookbookId",
										list.get(position).getCookbookList()
										.get(0).getCookbookId()));
					}
				});
			} else if (list.get(position).getType() == 2) {
				// A type 2 row is an opus, with the full toolbar, like strip, tags and comment
				// preview.
				holder.tvCookVisibily.setVisibility(View.GONE);
				holder.layoutOpus.setVisibility(View.VISIBLE);
				holder.layoutCook.setVisibility(View.VISIBLE);
				holder.ivPic.setVisibility(View.VISIBLE);
				holder.cardView.setVisibility(View.VISIBLE);
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.layoutConcern.setVisibility(View.GONE);
				// For the user's own opus, the like area with unread badge and the delete button
				// are shown. For other opus rows, only the plain like checkbox and its count are
				// shown.
				if (list.get(position).getOpusList().get(0).getIsMe() == 1) {
					holder.layoutZan.setVisibility(View.VISIBLE);
					holder.ibDelete.setVisibility(View.VISIBLE);
					holder.cbZan1.setVisibility(View.GONE);
					holder.tvZanSum1.setVisibility(View.GONE);
				} else {
					holder.layoutZan.setVisibility(View.GONE);
					holder.ibDelete.setVisibility(View.GONE);
					holder.cbZan1.setVisibility(View.VISIBLE);
					holder.tvZanSum1.setVisibility(View.VISIBLE);
				}

				if (list.get(position).getOpusList().get(0).getLevelType() != 1) {
					bitmapUtils.configDefaultLoadFailedImage(R.mipmap.line_sec003);
					bitmapUtils.configDefaultLoadingImage(R.mipmap.line_sec003);
					bitmapUtils.display(holder.ivChef, list.get(position)
							.getOpusList().get(0).getLevelIcon());
				} else {
					holder.ivChef.setImageResource(R.mipmap.place);
				}
				bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
				bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
				bitmapUtils.display(holder.ivHead, list.get(position)
						.getOpusList().get(0).getUserImage());
				holder.tvName.setText(list.get(position).getOpusList()
						.get(0).getNickName());
				holder.tvTime.setText(list.get(position).getOpusList().get(0)
						.getCreateTime());
				if (!TextUtils.isEmpty(list.get(position).getOpusList().get(0)
						.getCkName())) {
					holder.layoutCook.setVisibility(View.VISIBLE);
					holder.tvCkName.setText(list.get(position).getOpusList()
							.get(0).getCkName());
				} else {
					holder.layoutCook.setVisibility(View.GONE);
				}
				holder.tvMsgSum.setText(list.get(position).getOpusList().get(0)
						.getComments() + "");

				// Opus images load through Glide with centre crop, a colour placeholder, a
				// fallback image on error and full disk caching.
				RequestOptions options = new RequestOptions()
						.centerCrop()
						.placeholder(R.color.color_f6)
						.error(R.mipmap.pic_none)
						.diskCacheStrategy(DiskCacheStrategy.ALL);
				Glide.with(DynamicStateActivity.this)
						.load(list.get(position).getOpusList().get(0).getImage())
						.apply(options).into(holder.ivPic);
				
				
				// The extra ibCurve button appears only when isCooked is non-zero.
				if (list.get(position).getOpusList().get(0).getIsCooked() == 0) {
					holder.ibCurve.setVisibility(View.GONE);
				} else {
					holder.ibCurve.setVisibility(View.VISIBLE);
				}
				holder.tvZanSum1.setText(list.get(position).getOpusList()
						.get(0).getLauds() + "");
				// A non-zero unread-like count switches the like area background and shows the
				// count with its separator; zero hides both.
				if (list.get(position).getOpusList().get(0).getNoReadLauds() == 0) {
					holder.layoutZanUser
							.setBackgroundResource(R.drawable.shape_grayback);
					holder.tvMsgSum_noRead.setVisibility(View.GONE);
					holder.tvMiddle.setVisibility(View.GONE);
				} else {
					holder.layoutZanUser
							.setBackgroundResource(R.drawable.shape_goods);
					holder.tvMsgSum_noRead.setVisibility(View.VISIBLE);
					holder.tvMiddle.setVisibility(View.VISIBLE);
					holder.tvMsgSum_noRead.setText(list.get(position)
							.getOpusList().get(0).getNoReadLauds()
							+ "");
				}
				
				// This text shows the total like count, and the cbZan2 handler below counts it up
				// and down.
				holder.tvCommentSum_noRead.setText(list.get(position)
						.getOpusList().get(0).getLauds()+ "");
				
				
				// Both like checkboxes mirror isLaud, so the view reflects the model even on a
				// recycled view.
				if (list.get(position).getOpusList().get(0).getIsLaud() == 1) {
					holder.cbZan1.setChecked(true);
					holder.cbZan2.setChecked(true);
				} else {
					holder.cbZan1.setChecked(false);
					holder.cbZan2.setChecked(false);
				}
				// Final copy of the holder for the listeners below. The holder belongs to the
				// recycled view, not the position, so it refers to whatever this view shows when
				// clicked.
				final ViewHolder holder1 = holder ;
				holder.cbZan1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The checkbox has already toggled when the click arrives. The shown count
						// is parsed, moved by one and written back to the model; for example, "4"
						// checked becomes 5 with isLaud 1. The same submitOpusLaud call is sent in
						// both directions.
						FollowOpus followOpus = list.get(position).getOpusList().get(0);
						if(holder1.cbZan1.isChecked()) {
							holder1.tvZanSum1.setText(Integer.parseInt(holder1.tvZanSum1.getText().toString())+1+"");
							followOpus.setLauds(Integer.parseInt(holder1.tvZanSum1.getText().toString()));
							followOpus.setIsLaud(1);
						} else {
							holder1.tvZanSum1.setText(Integer.parseInt(holder1.tvZanSum1.getText().toString())-1+"");
							followOpus.setLauds(Integer.parseInt(holder1.tvZanSum1.getText().toString()));
							followOpus.setIsLaud(0);
						}
						list.get(position).getOpusList().set(0, followOpus);
						SocialHttpClient.submitOpusLaud(DynamicStateActivity.this, UserPrefrences.getToken(DynamicStateActivity.this), list.get(position).getOpusList().get(0).getOpusId());
					}
				});
				
				holder.cbZan2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Same toggle as cbZan1, for the own-opus like area. It also adds or
						// removes the current user in the opus's like list and refreshes the
						// avatar strip when an adapter is recorded for this position.
						FollowOpus followOpus = list.get(position).getOpusList().get(0);
						if(holder1.cbZan2.isChecked()) {
							holder1.tvCommentSum_noRead.setText(Integer.parseInt(holder1.tvCommentSum_noRead.getText().toString())+1+"");
							followOpus.setLauds(Integer.parseInt(holder1.tvCommentSum_noRead.getText().toString()));
							followOpus.setIsLaud(1);
							Laud laud = new Laud();
							laud.setUid(UserPrefrences.getUid(DynamicStateActivity.this));
							laud.setUserImage(UserPrefrences.getUserImage(DynamicStateActivity.this));
							// This is the list the avatar adapter was given in setItems, so
							// changing it here is what that adapter shows after notify.
							List <Laud> laudList  = list.get(position).getOpusList().get(0).getLaudList() ;
							laudList.add(laud);
							if(map.get(position) != null ) { 
							((LaudListAdapter)map.get(position)).setItems(laudList);}
						} else {
							holder1.tvCommentSum_noRead.setText(Integer.parseInt(holder1.tvCommentSum_noRead.getText().toString())-1+"");
							followOpus.setLauds(Integer.parseInt(holder1.tvCommentSum_noRead.getText().toString()));
							followOpus.setIsLaud(0);
							Laud laud = new Laud();
							laud.setUid(UserPrefrences.getUid(DynamicStateActivity.this));
							laud.setUserImage(UserPrefrences.getUserImage(DynamicStateActivity.this));
							List <Laud> laudList  = list.get(position).getOpusList().get(0).getLaudList() ;
							Laud laud1  = null ;
							for(Laud l :laudList) {
								if(l.getUid()==laud.uid) {
									laud1  =l;
								}
							}
							laudList.remove(laud1);

							if(map.get(position) != null ) { 
								((LaudListAdapter)map.get(position)).setItems(laudList);}
						}
						list.get(position).getOpusList().set(0, followOpus);
						SocialHttpClient.submitOpusLaud(DynamicStateActivity.this, UserPrefrences.getToken(DynamicStateActivity.this), list.get(position).getOpusList().get(0).getOpusId());
					}
				});
						
				
				// Each bind makes a new avatar adapter and records it under this position in map,
				// replacing the one from the row's previous bind.
				laudListAdapter = new LaudListAdapter(mContext);
				holder.horizontalListView.setAdapter(laudListAdapter);
				laudListAdapter.setItems(list.get(position).getOpusList().get(0).getLaudList());
				map.put(position, laudListAdapter);	
				setTag(list.get(position).getOpusList().get(0).getTagList(),
						holder.flowLayout);
				// Comment total wrapped in fixed text.
				holder.tvCommentSum.setText("所有"
						+ list.get(position).getOpusList().get(0).getComments()
						+ "条评论");
				// The preview shows only the first comment, as "nick: text", after converting its
				// unicode escapes to emoji; an empty list blanks it.
				if (list.get(position).getOpusList().get(0).getFirstComment()
						.size() > 0) {
					String str = EmojiUtils.unicode2Emoji(list.get(position).getOpusList()
							.get(0).getFirstComment().get(0).getContent());
					holder.tvCommentContent.setText(list.get(position)
							.getOpusList().get(0).getFirstComment().get(0)
							.getNickName()
							+ ": " + str);
				} else {
					holder.tvCommentContent.setText("");
				}

				holder.layoutUser.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(DynamicStateActivity.this,
								ChefMessageAct.class).putExtra("uid",
										list.get(position).getOpusList().get(0).getUid()).putExtra("name",
												list.get(position).getOpusList().get(0).getNickName()));
					}
				});
				// Picture, comment icon and comment area all open the opus detail with request
				// code 1111 after storing the row in operateId. Own opus rows use
				// OpusDetailActivity and others use OpusDetailAct2.
				holder.ivPic.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						operateId =position ;
						if (list.get(position).getOpusList().get(0).getIsMe() == 1) {
							startActivityForResult(new Intent(DynamicStateActivity.this,
									OpusDetailActivity.class).putExtra("opusId",
											list.get(position).getOpusList().get(0)
											.getOpusId()),1111);
						} else {
							startActivityForResult(new Intent(DynamicStateActivity.this,
									OpusDetailAct2.class).putExtra("opusId",
											list.get(position).getOpusList().get(0)
											.getOpusId()),1111);
						}

					}
				});
				holder.layoutCook.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(DynamicStateActivity.this,
								CookBookDetailAct.class).putExtra("cookbookId",
										list.get(position).getOpusList().get(0).getCookbookId()));

					}
				});
				holder.ibMsg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						operateId =position ;
						if (list.get(position).getOpusList().get(0).getIsMe() == 1) {
							startActivityForResult(new Intent(DynamicStateActivity.this,
									OpusDetailActivity.class).putExtra("opusId",
											list.get(position).getOpusList().get(0)
											.getOpusId()),1111);
						} else {
							startActivityForResult(new Intent(DynamicStateActivity.this,
									OpusDetailAct2.class).putExtra("opusId",
											list.get(position).getOpusList().get(0)
											.getOpusId()),1111);
						}
						

					}
				});
				// The like area opens the like-users list in ConcernAct with type 5 and request
				// code 2222, which onActivityResult uses to clear unread likes.
				holder.layoutZanUser.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						operateId =position ;
						startActivityForResult(new Intent(DynamicStateActivity.this,
								ConcernAct.class).putExtra("type", 5)
								.putExtra("opusId",
										list.get(position).getOpusList().get(0)
										.getOpusId()),2222);

					}
				});
				holder.ibDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is built only while the activity is not finishing, since a
						// dialog cannot be attached to a closing window.
						if (!DynamicStateActivity.this.isFinishing()){
							new AlertDialog.Builder(DynamicStateActivity.this,AlertDialog.THEME_HOLO_LIGHT).setMessage("是否删除作品？").setNegativeButton("取消",null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// deletePos is set only when deletion is confirmed, just
									// before the request, so the delete event removes the
									// confirmed row.
									deletePos  = position ;
									SocialHttpClient.deleteOpus(DynamicStateActivity.this, UserPrefrences.getToken(DynamicStateActivity.this),list.get(position).getOpusList().get(0).getOpusId());
								}
							}).create().show();
						}

					}
				});
				holder.ibShare
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Shares with a fixed title and the opus name, image and link, and passes
						// 2 as the last argument.
						SocialUtils
						.setShare(
								DynamicStateActivity.this,
								"美食创作奇幻之旅",
								list.get(position).getOpusList()
								.get(0).getCkName()
								+ "这个作品好极了,一起来做一下吧",
								list.get(position).getOpusList()
								.get(0).getImage(),
								list.get(position).getOpusList()
								.get(0).getLinkUrl(),
								2);
					}
				});
				holder.layoutComment.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						operateId =position ;
						if (list.get(position).getOpusList().get(0).getIsMe() == 1) {
							startActivityForResult(new Intent(DynamicStateActivity.this,
									OpusDetailActivity.class).putExtra("opusId",
											list.get(position).getOpusList().get(0)
											.getOpusId()),1111);
						} else {
							startActivityForResult(new Intent(DynamicStateActivity.this,
									OpusDetailAct2.class).putExtra("opusId",
											list.get(position).getOpusList().get(0)
											.getOpusId()),1111);
						}
						
					}
				});
			}
			return convertView;
		}

		/**
		 * Caches every view of the item layout so rebinding avoids repeated findViewById calls.
		 */
		class ViewHolder {
			RelativeLayout layoutUser,layoutCook,layoutOpus,layoutComment ;
			CircleImageView ivHead;
			TextView tvName,tvTime,tvConcernContent,tvConcernTime,tvCkName,tvMsgSum,tvZanSum1,tvMsgSum_noRead,tvMiddle,tvCommentSum_noRead,tvCommentSum,tvCommentContent,tvCookVisibily;
			ImageView ivChef,ivPic;
			ImageButton ibCurve,ibDelete,ibShare,ibMsg;
			CheckBox cbZan1,cbZan2 ;
			LinearLayout layoutConcern,layoutZan,layoutZanUser ;
			HorizontalListView  horizontalListView ;
			FlowLayout flowLayout ;
			CardView cardView  ;
		}
	}

	/**
	 * Adapter for the horizontal strip of like avatars in an opus row.
	 */
	private class LaudListAdapter extends BaseAdapter {
		private List<Laud> list ;
		private Context mContext;
		private BitmapUtils bitmapUtils;
		LaudListAdapter(Context context) {
			this.mContext = context;
			bitmapUtils  = new BitmapUtils(context);
		}
		/**
		 * Keeps the given list object itself, not a copy, so edits made to the opus's like list
		 * show after the next notify.
		 */
		private void setItems(List <Laud> newList) {
			list = newList ;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list==null?0:list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder  ;
			if(convertView==null) {
				convertView  = LayoutInflater.from(mContext).inflate(R.layout.layout_lauds_item, null);
				holder= new ViewHolder();
				holder.ivHead  = (CircleImageView) convertView.findViewById(R.id.layout_lauds_item_ivHead);
				convertView.setTag(holder);
			} else {
				holder= (ViewHolder) convertView.getTag();
			}
			// Defaults are reset before each display because the BitmapUtils configuration applies
			// to later loads.
			bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
			bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
			bitmapUtils.display(holder.ivHead, list.get(position).getUserImage());
			// Tapping an avatar opens that user's page using the uid of the like at this position.
			holder.ivHead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("dd", "onClick: ...........laud........."); 
					startActivity(new Intent(mContext,
							ChefMessageAct.class).putExtra("uid", list.get(position)
									.getUid()));
				}
			});
			return convertView;
		}

		class ViewHolder {
			CircleImageView ivHead;
		}
	}
}
