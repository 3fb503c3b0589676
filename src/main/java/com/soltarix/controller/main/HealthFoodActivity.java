/*
 * Lists health-food articles from ApiRequester.getFreshMan, always with page size 20 and type 2,
 * in an XListView with pull-to-refresh and load-more. Replies reach onEventMainThread as
 * HomeGetFreshMan objects. On success it stores the total, enables load-more when the total is
 * over 20 and appends through the adapter, which also stops the list's indicators. On failure it
 * restores pageIndex from loadedPage, shows the message and stops the indicators. Tapping a row
 * opens DetailPageActivity with the article link; the search button opens
 * HealthFoodSearchActivity.
 */
package com.soltarix.controller.main;

import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.api.ApiRequester;
import com.soltarix.util.BitmapUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFreshMan;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康饮食
 */
public class HealthFoodActivity extends BaseEventActivity implements View.OnClickListener {

	/**
	 * 返回
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_healthfood_tabLayout_ibBack)
	private ImageButton backButton;
	
	/**
	 * 搜索按钮
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_healthfood_tabLayout_ibSearch)
	private ImageButton searchButton;
	
	/**
	 * Its header row shifts item positions by one, which is why the click listener indexes
	 * position-1.
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_healthFood_listView)
	private XListView listView;
	
	private HealthFoodAdapter foodAdapter;
	
	private List<Common.FreshMan> foodList = new ArrayList<Common.FreshMan>();
	
	private int pageIndex = 1;
	// Last page whose reply was shown; restored into pageIndex when a request fails.
	private int loadedPage = 1;
	
	/**
	 * Server total from the last successful reply; 0 until then, so isLastPage is true and
	 * load-more does nothing.
	 */
	private int totalCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthfood);
		org.xutils.x.view().inject(this);
		
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	public void initViews() {
		// Load-more stays off until a reply reports more than 20 items.
		listView.setPullLoadEnable(false);
		// The initial and refresh requests pass 0 as the page while pageIndex stays 1, so
		// appendData clears the list for their replies.
		ApiRequester.getFreshMan(this, 0, 20, 2);
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		foodAdapter = new HealthFoodAdapter(this, foodList);
		listView.setAdapter(foodAdapter);
		
		listView.setXListViewListener(new XListView.XListViewListener() {
			
			@Override
			public void onRefresh() {
				ApiRequester.getFreshMan(HealthFoodActivity.this, 0, 20, 2);
				pageIndex = 1;
				// Turns load-more back on from the last known total, in case a last-page
				// onLoadMore had disabled it.
				if (totalCount > 20){
					listView.setPullLoadEnable(true);
				}
			}
			
			@Override
			public void onLoadMore() {
				// Once the total is covered, load-more is switched off and no request is sent.
				if (isLastPage(totalCount, 20)) {
					listView.setPullLoadEnable(false);
				} else {
					// Advanced before the request; an error reply restores loadedPage.
					nextPage();
					ApiRequester.getFreshMan(HealthFoodActivity.this, pageIndex, 20, 2);
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				// position - 1：列表带有下拉刷新的头部
				startActivity(new Intent(HealthFoodActivity.this, DetailPageActivity.class)
						.putExtra("title", "健康饮食")
						.putExtra("linkUrl", foodList.get(position-1).getLinkUrl())
						.putExtra("share",foodList.get(position-1).getMeans()));
			
			}

			
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id because one listener serves both the back and the search buttons.
		switch (v.getId()) {
		case R.id.activity_healthfood_tabLayout_ibBack:
			finish();
			break;
		case R.id.activity_healthfood_tabLayout_ibSearch:
			startActivity(new Intent(this, HealthFoodSearchActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 刷新完成，还原listView界面
	 */
	private void onRefreshComplete() {
		// Ends whichever indicator is running and sets the refresh-time label. It is called from
		// appendData on success and from the error branch on failure.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	public void setPageIndex(int index) {
		this.pageIndex = index;
	}
	
	public void nextPage() {
		this.pageIndex++;
	}
	
	public int getPageIndex() {
		return this.pageIndex;
	}
	
	/**
	 * 判断页面是否为最后一页:是则返回true，否则返回false
	 */
	public boolean isLastPage(int totalCount, int pageSize) {
		// Reads the pageIndex field. Example with totalCount 50 and pageSize 20: at pageIndex 2,
		// 50 <= 40 is false, so one more page loads; at pageIndex 3, 50 <= 60 is true, so
		// load-more stops.
		return totalCount <= pageSize || totalCount <= pageIndex * pageSize;
	}
	
	/**
	 * 处理返回的健康饮食消息
	 */
	public void onEventMainThread(final HomeGetFreshMan homeGetFreshMan) {
		if (homeGetFreshMan != null) {
			Log.e("dd", "onEventMainThread: ");
			if (homeGetFreshMan.code != 0) {
				// Undoes the nextPage call made for the failed load, so the next attempt asks for
				// the same page again.
				pageIndex = loadedPage;
				ToastUtils.show(HealthFoodActivity.this, homeGetFreshMan.message + "");
				onRefreshComplete();
			} else {
				totalCount = homeGetFreshMan.getData().getTotal();
				// More than one page of 20 exists, so load-more is enabled.
				if(totalCount>20)
					listView.setPullLoadEnable(true);
				// appendData also ends the refresh and load-more indicators.
				foodAdapter.appendData(homeGetFreshMan.getData().getList());
				loadedPage = pageIndex;
			}
		}
	}
	
	/**
	 * 实现listView的适配器
	 */
	public class HealthFoodAdapter extends BaseAdapter {

		public Context context;
		
		public com.lidroid.xutils.BitmapUtils imageLoader;
		
		public void setData(List<Common.FreshMan> list) {
			foodList = list;
			notifyDataSetChanged();
		}
		
		public void appendData(List<Common.FreshMan> list) {
			// pageIndex is 1 for the initial and refresh replies, so those replace the list and
			// later pages extend it.
			if (pageIndex == 1) {
				foodList.clear();
			}
			foodList.addAll(list);
			notifyDataSetChanged();
			onRefreshComplete();
		}
		
		/**
		 * The list argument is not stored; every adapter method reads the activity's foodList
		 * field.
		 */
		public HealthFoodAdapter(Context context, List<Common.FreshMan> foodList) {
			this.context = context;
			imageLoader = new com.lidroid.xutils.BitmapUtils(context);
		}

		
		@Override
		public int getCount() {
			return foodList.size();
		}

		@Override
		public Object getItem(int position) {
			return foodList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_healthfood_item, null);
				viewHolder = new ViewHolder();
				viewHolder.ivPic = (ImageView) convertView
						.findViewById(R.id.activity_healthFood_item_iv_pic);
				viewHolder.tvMeans = (TextView) convertView
						.findViewById(R.id.activity_healthFood_item_tv_means);
				viewHolder.tvContent = (TextView) convertView
						.findViewById(R.id.activity_healthFood_item_tv_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			imageLoader.configDefaultLoadFailedImage(R.mipmap.pic_01);
			imageLoader.configDefaultLoadingImage(R.mipmap.pic_01);
			imageLoader.display(viewHolder.ivPic, foodList.get(position).getImage(),new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView view, String uri,
								Bitmap bitmap, BitmapDisplayConfig info,
								BitmapLoadFrom from) {
								// Shows the loaded bitmap with corners rounded by 20.0F through
								// the app's BitmapUtils, not the raw image.
								view.setImageBitmap(BitmapUtils.roundCorners(bitmap,20.0F));
						}

						@Override
						public void onLoadFailed(ImageView view, String uri,
								Drawable drawable) {}
			});
			viewHolder.tvMeans.setText(foodList.get(position).getMeans());
			viewHolder.tvContent.setText(foodList.get(position).getContent());
			return convertView;
		}

		/**
		 * Caches the three child views found in getView so recycled rows skip findViewById.
		 */
		class ViewHolder {
			ImageView ivPic;
			TextView tvMeans;
			TextView tvContent;
		}
	}
}
