/*
 * Searches recipes by keyword in pages of 20 and lists the results, and tapping a row opens its
 * detail page by cookbookId. A search starts from the search extra, the keyboard's search action,
 * the search button, or text returned by the voice screen under request 8001; the last three reset
 * currentPage to 1 and clear the list. HomeHttpClient.getSearchBook sends the request, and the
 * reply arrives in onEventMainThread, which appends rows through addList and turns off pull-up
 * once isLastPage holds. Pull-down reloads page 1, pull-up asks for the next page, and a failed
 * page rolls currentPage back.
 */
package com.soltarix.controller.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeSearchBook;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 美食搜索页
 */
public class CookSearchActivity extends BaseEventActivity implements
		View.OnClickListener {

	// title
	@ViewInject(R.id.activity_cooksearch_tabLayout_ibBack)
	private ImageButton ibBack;
	@ViewInject(R.id.activity_cooksearch_tabLayout_ibSerach)
	private ImageButton ibSearch;

	// body
	@ViewInject(R.id.layoutEmpty)
	private RelativeLayout layoutEmpty;
	@ViewInject(R.id.activity_cooksearch_layoutSearch_et)
	private EditText etInput;
	@ViewInject(R.id.activity_cooksearch_layoutSearch_ibVoice)
	private ImageButton ibVoice;

	@ViewInject(R.id.activity_cooksearch_listview)
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Backing list for the adapter; addList replaces its contents on page 1 and appends on later
	 * pages.
	 */
	private List<Common.SearchBook> searchBookList = new ArrayList<Common.SearchBook>();
	/**
	 * Page last requested; it is raised before a pull-up request and lowered again if that page
	 * fails.
	 */
	private int currentPage = 1;
	private String search;
	/**
	 * Holds the total result count from the last successful reply; isLastPage compares it against
	 * item counts.
	 */
	private int sumPage;
	private MyBookAdapter bookAdapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_cooksearch);
		x.view().inject(this);
		initView();
	}

	public void initView() {
		if (getIntent() != null) {
			search = getIntent().getStringExtra("search");
			if (search != null && !TextUtils.isEmpty(search)) {
				etInput.setText(search);
				etInput.setSelection(search.length());
				// Requests the first page straight away; the list is still empty and currentPage
				// is 1, so no reset is needed here.
				HomeHttpClient.getSearchBook(this, 1, 20, search);
				// 取消软键盘
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(), 0);
				}
			}

		}

		ibBack.setOnClickListener(this);
		ibSearch.setOnClickListener(this);
		ibVoice.setOnClickListener(this);

		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 两种方式都支持
		bookAdapter = new MyBookAdapter();
		pullToRefreshListView.setAdapter(bookAdapter);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position minus one because the pull-to-refresh header sits at position 0 of the
				// wrapped list.
				startActivity(new Intent(CookSearchActivity.this,CookBookDetailAct.class)
				.putExtra("cookbookId", searchBookList.get(position-1).getCookbookId()));
			}
		});
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action starts a query, but the keyboard is hidden and the event
				// is consumed for every action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					currentPage = 1;
					searchBookList.clear();
					bookAdapter.notifyDataSetChanged();
					search = etInput.getText().toString();
					HomeHttpClient.getSearchBook(CookSearchActivity.this, 1, 20,
							search);
				}
				// 取消软键盘
				InputMethodManager imm = (InputMethodManager) CookSearchActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(), 0);
				}

				return true;
			}
		});

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currentPage = 1;
						// Turns pull-up back on, since reaching the last page earlier may have
						// switched it off.
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						HomeHttpClient.getSearchBook(CookSearchActivity.this, 1,
								20, search);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Already on the last page: pull-up is dropped instead of sending another
						// request.
						if (isLastPage(sumPage, 20)) {
							pullToRefreshListView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							// The page is raised before the request so that addList sees a page
							// above 1 and appends.
							currentPage += 1;
							HomeHttpClient.getSearchBook(CookSearchActivity.this,
									currentPage, 20, search);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_cooksearch_tabLayout_ibBack:
			finish();
			break;
		case R.id.activity_cooksearch_tabLayout_ibSerach:
			currentPage = 1;
			searchBookList.clear();
			bookAdapter.notifyDataSetChanged();
			search = etInput.getText().toString();
			HomeHttpClient.getSearchBook(this, 1, 20, search);
			// 取消软键盘
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			break;
		case R.id.activity_cooksearch_layoutSearch_ibVoice:
			// The voice screen answers with a search extra under request 8001, which
			// onActivityResult handles.
			startActivityForResult(
					new Intent(this, VoiceSearchActivity.class).putExtra("flag",
							2).putExtra("type", 1), 8001);
			break;
		}

	}

	public void onEventMainThread(HomeSearchBook ev) {
		// Stops the refresh spinner and resets the empty-state views before the reply is examined.
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setVisibility(View.VISIBLE);
		layoutEmpty.setVisibility(View.GONE);
		if (ev != null) {
			Log.e("dd", "onEventMainThread: ");
			// A non-zero code on a later page undoes the increment and keeps the rows already
			// shown, while a failed first page shows the empty layout; code 1 skips the toast.
			if (ev.code != 0) {
				if (currentPage > 1) {
					currentPage -= 1;
				} else {
					layoutEmpty.setVisibility(View.VISIBLE);
					pullToRefreshListView.setVisibility(View.GONE);
				}
				if(ev.code!=1){
					ToastUtils.show(this, ev.message + "");
				}
			} else { // 添加书籍列表
				// Example: with a total of 45 after page 2, 45 is above 40, so pull-up stays;
				// after page 3, 45 is at most 60 and pull-up is turned off.
				sumPage = ev.getSerachBookData().getTotalCount();
				bookAdapter.addList(ev.getSerachBookData().getNodes());
				if (isLastPage(sumPage, 20)) {
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
		}
	}

	public boolean isLastPage(int totalNum, int numPerPage) {
		// True when every result fits on one page, or when currentPage times numPerPage already
		// reaches totalNum.
		if (totalNum <= numPerPage || totalNum <= currentPage * numPerPage) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful voice result starts a new search; any other result code leaves the
		// list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 8001:
				currentPage = 1;
				searchBookList.clear();
				bookAdapter.notifyDataSetChanged();
				search = data.getStringExtra("search");
				etInput.setText(search);
				etInput.setSelection(search.length());
				HomeHttpClient.getSearchBook(CookSearchActivity.this, 1, 20,
						search);
				break;
			}
		}
	}

	/**
	 * 我的书适配器
	 * 
	 */
	public class MyBookAdapter extends BaseAdapter {

		/**
		 * One loader shared by every row of this adapter.
		 */
		public BitmapUtils bitmapUtils = new BitmapUtils(
				CookSearchActivity.this);

		/**
		 * Swaps in a new list object wholesale, unlike addList, which changes the current one in
		 * place.
		 */
		public void setList(List<Common.SearchBook> list) {
			searchBookList = list;
			notifyDataSetChanged();
		}

		public void addList(List<Common.SearchBook> list) {
			// Page 1 replaces the rows, so a pull-down refresh does not duplicate them; later
			// pages append.
			if (currentPage == 1) {
				searchBookList.clear();
			}
			searchBookList.addAll(list);
			Log.e("dd", "addList: .........." + searchBookList.size());
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return searchBookList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchBookList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == contentView) {
				// API 21 and above use a separate row layout; both layouts must carry the same
				// view ids for the holder lookups below.
				if (Build.VERSION.SDK_INT >= 21) {
					contentView = LayoutInflater.from(CookSearchActivity.this)
							.inflate(R.layout.activity_cookbookclassifydetail_item2, null);
				}else {
					contentView = LayoutInflater.from(CookSearchActivity.this)
							.inflate(R.layout.activity_cookbookclassifydetail_item, null);
				}
				holder = new ViewHolder();
				holder.ivPic = (ImageView) contentView
						.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
				holder.tvName = (TextView) contentView
						.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
				holder.tvContent = (TextView) contentView
						.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}

			// The tag holds the image URL. A recycled row already showing the same URL skips
			// reloading; its texts are set after this branch for every row.
			if (holder.ivPic.getTag() == null
					|| !holder.ivPic.getTag().equals(
							searchBookList.get(position).getImage())) {

				holder.ivPic.setTag(searchBookList.get(position).getImage());
				bitmapUtils.display(holder.ivPic, searchBookList.get(position)
						.getImage(), new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView imageview,
							String string1, Bitmap roundBitmap,
							BitmapDisplayConfig config, BitmapLoadFrom arg3) {
						// Each loaded image is redrawn with rounded corners of radius 12 before it
						// is shown.
						imageview.setImageBitmap(ImageUtils.toRoundedCornerBitmap(roundBitmap, 12.0f));
					}

					@Override
					public void onLoadFailed(ImageView arg0, String arg1,
							Drawable arg2) {

					}
				});
			}
			holder.tvName.setText(searchBookList.get(position).getName());
			holder.tvContent.setText(searchBookList.get(position).getIntroduction());
			return contentView;
		}

		public class ViewHolder {
			ImageView ivPic;
			TextView tvName;
			TextView tvContent;
		}
	}

}
