/*
 * Lists entries with an image and a title in a pull-to-refresh list, and each entry opens a detail
 * page built from its link. init sends the first request, then wires pull-down to reload page 1
 * and pull-up to fetch the next page unless the last one is already shown. Replies reach
 * onEventMainThread, which resets the pull modes, records the total count and passes the rows to
 * the adapter. The adapter clears or appends depending on the shared currentPage, and loadedPage
 * lets a failed request put currentPage back.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodProcess;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class KitchenHistoryActivity extends BaseEventActivity implements View.OnClickListener {
	@ViewInject(R.id.activity_kitchenhistory_tablayout_back)
	private ImageButton ibBack;
	@ViewInject(R.id.activity_kitchenhistory_listview)
	private PullToRefreshListView xListView;
	private List<Common.FreshMan> freshManList = new ArrayList<>();
	private FreshmanAdapter foodProcessadapter;
	/** 当前页数 */
	private int currentPage = 1;
	// Last page whose reply was shown; restored into currentPage when a request fails.
	private int loadedPage = 1;
	/**
	 * 总记录数
	 */
	private int totalPage;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kitchenhistiry);
		x.view().inject(this);
		init();
		
	}
	
	private void init() {
		//注册监听
		ibBack.setOnClickListener(this);
		//加载数据
		HomeHttpClient.getFoodProcess(KitchenHistoryActivity.this, 0, 0,17);
		foodProcessadapter = new FreshmanAdapter(KitchenHistoryActivity.this);
		
		xListView.setAdapter(foodProcessadapter);
		xListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				xListView.setMode(PullToRefreshBase.Mode.BOTH);
				// The reload asks for page 1, and currentPage is reset to 1 so that the reply
				// clears the old rows instead of appending to them.
				HomeHttpClient.getFoodProcess2(KitchenHistoryActivity.this, 1,0,17);
				currentPage = 1;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载 
				if (isLastPage(totalPage,20)) {
					// At the last page no request is sent; the spinner stops and pull-up is
					// switched off instead.
					xListView.onRefreshComplete();
					xListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					// The page is raised before the request because the adapter reads currentPage
					// on the reply to decide between appending and clearing.
					currentPagePlus();
					HomeHttpClient.getFoodProcess2(KitchenHistoryActivity.this, currentPage, 0,17);
				}
			}
		});
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Rows are read at position minus one because the pull-to-refresh list's own header
			// view takes position 0.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//点击Item跳到详情页
				startActivity(new Intent(KitchenHistoryActivity.this, DetailPageActivity.class)
						.putExtra("title", "宝典详情")
						.putExtra("linkUrl", freshManList.get(position-1).getLinkUrl())
						.putExtra("share", "厨房宝典—"+freshManList.get(position-1).getTitle())
						.putExtra("introduction", "如何保养厨具，如何归置厨具，厨房清洗妙招……这里应有尽有，毫无保留地教你做一个实至名归的厨房达人。")
						.putExtra("image", "http://img.cookery-host.example/images/kitchen_collection.png")
						.putExtra("flag", 3)
				);
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_kitchenhistory_tablayout_back:
			finish();
			break;
		}
	}
	
	/**
	 * 设置当前页数
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * 设置当前页数的累加
	 */
	public void currentPagePlus() {
		this.currentPage++;
	}
	
	/**
	 * 得到当前页数
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	
	/**
	 * 判断是否到了最后一页
	 * 
	 * @param totalNum
	 *            总记录数
	 * @param pageSize
	 *            一页显示多少条记录
	 * @return 是否最后一页
	 */
	public boolean isLastPage(int totalNum, int pageSize) {
		// True when all records fit on one page or the pages loaded so far cover them. With 20
		// records page 1 is already last, since 20 <= 20; with 21 records page 1 is not, and page
		// 2 is, since 21 <= 40.
		if (totalNum <= pageSize || totalNum <= (currentPage * pageSize)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Handles every food-process reply, whether from the first load, a reload or a later page.
	 */
	public void onEventMainThread(HomeGetFoodProcess event) {
		
		xListView.onRefreshComplete();
		// Both pull directions come back on with every reply before the last-page check narrows
		// them, so a failed reply leaves both enabled.
		xListView.setMode(PullToRefreshBase.Mode.BOTH);
		if (event != null) {
			Log.e("dd", "onEventMainThread: ");

			if (event.code == 0) {
				// The empty check only guards the log line, which reads the first row.
				if (!event.getFoodProcessData().getNodes().isEmpty()) {
					Log.e("dd", "onEventMainThread: foodprocess"+event.getFoodProcessData().getNodes().get(0).getTitle());
				}
				// The total number of records, which isLastPage compares against pages of 20.
				totalPage = event.getFoodProcessData().getTotalCount();
				if (isLastPage(totalPage,20)) {
					xListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				foodProcessadapter.addFreshManList(event.getFoodProcessData().getNodes());
				// Only a successful reply moves loadedPage, so the value restored on failure is
				// the last page actually shown.
				loadedPage = currentPage;
			} else {
				ToastUtils.show(KitchenHistoryActivity.this, ""+event.message);
				// Undoes the page increment made at pull-up, so the next pull asks for the same
				// page again.
				currentPage = loadedPage;
			}
		}
	}
	
	
	/**
	 * Binds freshManList rows, reading and replacing the activity's list and reading its
	 * currentPage directly instead of keeping a copy.
	 */
	public class FreshmanAdapter extends BaseAdapter {
		public Context mContext;
		public BitmapUtils bitmapUtils;
		
		public FreshmanAdapter(Context mContext) {
			super();
			this.mContext = mContext;
			bitmapUtils = new BitmapUtils(mContext);
		}
		
		/**
		 * 加载数据
		 */
		public void addFreshManList(List<Common.FreshMan> _freshManList) {
			// Page 1 starts a fresh list; later pages are added after the existing rows.
			if (currentPage == 1) {
				freshManList.clear();
			}
			freshManList.addAll(_freshManList);
			notifyDataSetChanged();
		}

		public void setFreshManList(List<Common.FreshMan> _freshManList) {

			freshManList = _freshManList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return freshManList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return freshManList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				// Devices below API level 21 get a different item layout; both layouts must
				// contain the two view ids looked up below.
				if(Build.VERSION.SDK_INT<21){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_foodprocess_item2, null);

				}else{
					convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_foodprocess_item, null);
				}
				
				holder = new ViewHolder();
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.fragment_foodProcess_item_iv_pic);
				holder.tv_cookName = (TextView) convertView.findViewById(R.id.fragment_foodProcess_item_tv_cookName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The image URL is kept in the ImageView's tag, so a recycled view already showing the
			// same URL is not loaded again, while a missing or different tag starts a new load.
			if (holder.iv_pic.getTag() == null ||
					!holder.iv_pic.getTag().equals(freshManList.get(position).getImage())) {
				holder.iv_pic.setTag(freshManList.get(position).getImage());
				bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
				bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
				
				String cover =freshManList.get(position).getImage();
				bitmapUtils.display(holder.iv_pic, cover, new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
					                            BitmapDisplayConfig config, BitmapLoadFrom from) {
						//设置圆角
						container.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap,15.0F));
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
					}
				});
			}
			holder.tv_cookName.setText(freshManList.get(position).getTitle());
			
			return convertView;
		}
		class ViewHolder {
			ImageView iv_pic;
			TextView tv_cookName;
		}
	}
}
