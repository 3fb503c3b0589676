/*
 * Shows a paged grid of cookbook entries from ApiRequester.getGuessLike, filtered by the taste and
 * craft strings taken from the starting intent. initViews sends the page-1 request. Replies reach
 * onEventMainThread as HomeGetGuessLike objects, and the adapter appends each list to the shared
 * foodBooks list. Pulling down reloads page 1. Pulling up asks for the next page until isLastPage
 * says the server total is covered. pageIndex moves forward before a request; a failed reply rolls
 * it back to loadedPage. Tapping an item opens CookBookDetailActivity3 for that cookbook.
 */
package com.soltarix.controller.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.api.ApiRequester;
import com.soltarix.data.UserSession;
import com.soltarix.util.BlurUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetGuessLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢
 */
public class GuessLikeActivity extends BaseEventActivity {

	@org.xutils.view.annotation.ViewInject(R.id.activity_guessLike_gridview)
	private PullToRefreshGridView refreshGridView;
	
	/**
	 * Inner GridView of the pull-to-refresh wrapper, taken in initViews; the adapter and the click
	 * listener are attached to it, not to the wrapper.
	 */
	private GridView gridView;
	
	@org.xutils.view.annotation.ViewInject(R.id.activity_guessLike_tabLayout_back)
	private ImageButton backButton;
	
	private FoodBookAdapter foodAdapter;
	
	/**
	 * Shared list: the adapter draws from it and the click listener indexes it by the same
	 * position.
	 */
	private List<Common.FoodBook> foodBooks = new ArrayList<Common.FoodBook>();
	
	/**
	 * 1-based number of the page most recently requested; appendData reads it to decide whether to
	 * clear the list.
	 */
	private int pageIndex = 1;
	// Last page whose reply was shown; restored into pageIndex when a request fails.
	private int loadedPage = 1;
	/**
	 * Server total from the last successful reply; it stays 0 until then, so isLastPage returns
	 * true and pull-up loads nothing before the first reply.
	 */
	private int totalCount;
	
	/**
	 * 口味和工艺
	 */
	private String taste = "";
	private String craft = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guesslike);
		org.xutils.x.view().inject(this);
		
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	public void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, so these values become null
			// rather than staying empty.
			taste = intent.getStringExtra("taste");
			craft = intent.getStringExtra("craft");
		}
		gridView = refreshGridView.getRefreshableView();
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				ApiRequester.getGuessLike(GuessLikeActivity.this, UserSession.getUserId(GuessLikeActivity.this), 1, 20,0,taste,craft,0,0);
				// Resetting to 1 makes appendData clear the old items when the reply comes in.
				// Mode BOTH turns pull-up back on after a last-page pull-up set it to
				// PULL_FROM_START.
				pageIndex = 1;
				refreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				if (isLastPage(totalCount, 20)) {
					refreshGridView.onRefreshComplete();
					// PULL_FROM_START disables pull-up until the next pull-down restores BOTH.
					refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					// Advanced before the request; if the reply carries an error code,
					// onEventMainThread restores loadedPage.
					pageIndex++;
					ApiRequester.getGuessLike(GuessLikeActivity.this, UserSession.getUserId(GuessLikeActivity.this), pageIndex, 20,0,taste,craft,0,0);
				}
			}
		});
		
		// The pull-to-refresh view shows this text while the grid has no items.
		TextView emptyView = new TextView(this);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("这里很空，下拉刷新试试");
		refreshGridView.setEmptyView(emptyView);
		
		ApiRequester.getGuessLike(GuessLikeActivity.this, UserSession.getUserId(GuessLikeActivity.this), 1, 20,0,taste,craft,0,0);
		foodAdapter = new FoodBookAdapter(foodBooks, this);
		gridView.setAdapter(foodAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A positive getIsCooked also sends cookingRecordId. Otherwise only the cookbook
				// id and cook type are sent, with isCooked false.
				if (foodBooks.get(position).getIsCooked() > 0){
					Log.e("dd", "onItemClick:              getIsCooked()>0      "+foodBooks.get(position).getCookingRecordId());

					startActivity(new Intent(GuessLikeActivity.this,CookBookDetailActivity3.class)
							.putExtra("cookbookId", foodBooks.get(position).getCookbookId())
							.putExtra("cookType", foodBooks.get(position).getCookType())
							.putExtra("cookingRecordId",foodBooks.get(position).getCookingRecordId())
							.putExtra("isCooked",true));
				}else {
					startActivity(new Intent(GuessLikeActivity.this,CookBookDetailActivity3.class)
							.putExtra("cookbookId", foodBooks.get(position).getCookbookId())
							.putExtra("cookType", foodBooks.get(position).getCookType())
							.putExtra("isCooked",false));

				}
			}
			
		});
	}
	
	/**
	 * 判断页面是否为最后一页:是则返回true，否则返回false
	 */
	private boolean isLastPage(int totalCount, int howMany) {
		// Uses the pageIndex field, not a parameter. Example with totalCount 45 and howMany 20: at
		// pageIndex 2, 45 <= 40 is false, so another page loads; at pageIndex 3, 45 <= 60 is true,
		// so loading stops.
		return totalCount <= howMany || totalCount <= pageIndex * howMany;
	}
	
	/**
	 * 处理返回的猜你喜欢消息
	 */
	public void onEventMainThread(HomeGetGuessLike homeGetGuessLike) {
		// Runs before the null check so the refresh indicator stops for every reply, even a failed
		// or null one.
		refreshGridView.onRefreshComplete();
		if (homeGetGuessLike != null) {
			Log.e("dd", "onEventMainThread: ");
			if (homeGetGuessLike.code != 0) {
				// Appending "" turns a null message into text. Restoring loadedPage undoes the
				// increment made by the failed pull-up.
				ToastUtils.show(GuessLikeActivity.this, homeGetGuessLike.message + "");
				pageIndex = loadedPage;
			} else {
				// The total is stored before appending so the next isLastPage check uses the
				// newest count. loadedPage then records the page now shown.
				totalCount = homeGetGuessLike.getData().getTotal();
					foodAdapter.appendData(homeGetGuessLike.getData().getList());
				loadedPage = pageIndex;
			}
		}
	}
	
	/**
	 * 实现GridView的适配器
	 */
	public class FoodBookAdapter extends BaseAdapter {

		/**
		 * Holds the application context, not the activity; both the inflater and the image loader
		 * use it.
		 */
		public Context context;
		
		public com.lidroid.xutils.BitmapUtils imageLoader;
		
		public FoodBookAdapter(List<Common.FoodBook> foodBooks, Context context) {
			// Stores the given list into the activity's field; the activity passes that same field
			// in, so the adapter and the click listener share one list.
			GuessLikeActivity.this.foodBooks = foodBooks;
			this.context = context.getApplicationContext();
			imageLoader = new com.lidroid.xutils.BitmapUtils(this.context);
		}
		
		/**
		 * 替换GridView的数据并刷新
		 */
		public void setData(List<Common.FoodBook> dataList) {
			// Replaces the list that getCount, getView and the click listener all read.
			foodBooks = dataList;
			notifyDataSetChanged();
		}
		
		/**
		 * 为GridView视图追加数据并刷新，第一页时先清空
		 */
		public void appendData(List<Common.FoodBook> dataList) {
			// Relies on pageIndex still naming the page of the reply being appended, so page 1
			// replaces the grid and later pages extend it.
			if (pageIndex == 1) {
				foodBooks.clear();
			}
			foodBooks.addAll(dataList);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return foodBooks.size();
		}

		@Override
		public Object getItem(int position) {
			return foodBooks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// API 21 and newer inflate activity_guesslike_item; older versions inflate
				// activity_guesslike_item2. Both must contain the five ids looked up below.
				if (Build.VERSION.SDK_INT>=21){
					convertView = LayoutInflater.from(context).inflate(R.layout.activity_guesslike_item,null);
				}else {
					convertView = LayoutInflater.from(context).inflate(R.layout.activity_guesslike_item2, null);
				}
				viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.activity_guessLike_gridview_iv_pic);
				viewHolder.tvCookName = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tv_cookName);
				viewHolder.tvCookTaste = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tv_cookTaste);
				viewHolder.tvIsCooked = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tvIscooked);
				viewHolder.tvIsCommon = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tvIsCommon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Sets the placeholder and failure image on each call, so pic_01 shows while a
			// recycled cell waits for its new picture.
			imageLoader.configDefaultLoadFailedImage(R.mipmap.pic_01);
			imageLoader.configDefaultLoadingImage(R.mipmap.pic_01);
			imageLoader.display(viewHolder.ivPic, foodBooks.get(position).getImage(),new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
							  BitmapDisplayConfig info, BitmapLoadFrom from) {
					// Shows the result of BlurUtils.blur in place of the raw loaded bitmap.
					view.setImageBitmap(BlurUtils.blur(1,bitmap, 25));

				}

				@Override
				public void onLoadFailed(ImageView view, String uri,
						Drawable drawable) {}
			});
			viewHolder.tvCookName.setText(foodBooks.get(position).getName());
			viewHolder.tvCookTaste.setText(foodBooks.get(position).getTaste());
			if (foodBooks.get(position).getIsCooked() > 0){
				// Both branches set visibility because a recycled cell keeps whatever state its
				// previous item left.
				viewHolder.tvIsCooked.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tvIsCooked.setVisibility(View.GONE);

			}

			// tvIsCommon is shown only when cookType is 0.
			if(foodBooks.get(position).getCookType()==0)
				viewHolder.tvIsCommon.setVisibility(View.VISIBLE);
			else
				viewHolder.tvIsCommon.setVisibility(View.GONE);


			return convertView;
		}

		/**
		 * Caches the five child views found in getView so recycled cells skip findViewById;
		 * getView fills the fields by hand.
		 */
		class ViewHolder {
			@org.xutils.view.annotation.ViewInject(R.id.activity_guessLike_gridview_iv_pic)
			public ImageView ivPic;
			
			@org.xutils.view.annotation.ViewInject(R.id.activity_guessLike_gridview_tv_cookName)
			public TextView tvCookName;
			
			@org.xutils.view.annotation.ViewInject(R.id.activity_guessLike_gridview_tv_cookTaste)
			public TextView tvCookTaste;
			public TextView tvIsCooked;
			public TextView tvIsCommon;
		}
	}
}
