/*
 * Search screen with two tabs, recipes and ingredients, that share one pull-to-refresh list. The
 * search key, the search button, the tab buttons and the list's refresh and load-more gestures
 * each call HomeHttpClient with the current text, a page number and a page size of 20. Results
 * come back through the two onEventMainThread handlers, which store the total count and pass the
 * nodes to the adapter of that tab. The adapters keep no data of their own and render the
 * activity's bookList and foodList. The page field decides whether a result replaces the list
 * (page 1) or is appended to it.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.home.CookBookDetailActivity3;
import com.soltarix.controller.main.home.FoodClassifyDetailActivity;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeSearchBook;
import com.soltarix.model.HomeSearchFood;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseEventActivity implements
		View.OnClickListener {

	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_ibBack)
	private ImageButton backButton;

	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_ibSerach)
	private ImageButton searchButton;


	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_layoutSearch_tv)
	private TextView searchLabel;

	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_layoutSearch_et)
	private EditText searchEdit;

	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_btnCook)
	private Button cookButton;

	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_btnFood)
	private Button foodButton;

	/**
	 * The selected tab is not stored in a separate field: every branch checks whether cookView or
	 * foodView is VISIBLE. The tab buttons keep exactly one of the two visible.
	 */
	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_viewCook)
	private View cookView;

	@org.xutils.view.annotation.ViewInject(R.id.layout_search_homepage_viewFood)
	private View foodView;

	private XListView listView;

	private List<View> viewList = new ArrayList<>();

	/**
	 * Both lists belong to the activity. The adapters, the event handlers and the item click
	 * listener all read them, so a position in the list maps directly to an index here.
	 */
	private List<Common.SearchBook> bookList = new ArrayList<>();

	private List<Common.SearchFood> foodList = new ArrayList<>();

	/**
	 * A new adapter is created and set on the list for each fresh search or tab switch. The event
	 * handlers then call whichever instance is current, so one must exist before any request is
	 * sent.
	 */
	private SearchActivity.BookAdapter bookAdapter;
	private SearchActivity.FoodAdapter foodAdapter;
	/**
	 * 记录显示页数
	 */
	private int page = 1;

	/**
	 * 记录总条目数
	 */
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_search_homepage);

		// Injection has to happen before initView, because initView attaches listeners to the
		// injected fields; a null field would throw there. The list is looked up by hand rather
		// than injected.
		org.xutils.x.view().inject(this);
		listView = (XListView) findViewById(R.id.layout_search_homepage_listview);
		Log.e("dd", "onCreate: ...........");

		initView();
	}

	public void initView() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cookButton.setOnClickListener(this);
		foodButton.setOnClickListener(this);
		Log.e("dd", "initView: .....1");

		Log.e("dd", "initView: .....11");

		Log.e("dd", "initView: .....2");
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME search key starts page 1 of the visible tab with a new adapter. Unlike
				// the search button, it does not clear the lists first; addBookList and
				// addFoodList replace the contents anyway while page is 1.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){

					page=1;
					if(cookView.getVisibility()==View.VISIBLE){
						bookAdapter = new BookAdapter();
						listView.setAdapter(bookAdapter);
						com.soltarix.http.HomeHttpClient.getSearchBook(
								SearchActivity.this, 1, 20,searchEdit.getText().toString());
					}else if(foodView.getVisibility()==View.VISIBLE){
						foodAdapter = new FoodAdapter();
						listView.setAdapter(foodAdapter);
						com.soltarix.http.HomeHttpClient.getSearchFood(
								SearchActivity.this, 1, 20,searchEdit.getText().toString());
					}
				}
				// Reached for any editor action, not only search. The keyboard is hidden and true
				// is returned, so every action is consumed.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}

				return true;
			}
		});
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A pull-down refresh always asks for page 1 of the visible tab, reusing the
				// adapter already set.
				if(cookView.getVisibility()==View.VISIBLE){
					com.soltarix.http.HomeHttpClient.getSearchBook(
							SearchActivity.this, 1, 20,searchEdit.getText().toString());
				}else if(foodView.getVisibility()==View.VISIBLE){
					com.soltarix.http.HomeHttpClient.getSearchFood(
							SearchActivity.this, 1, 20,searchEdit.getText().toString());
				}
				// Resetting page to 1 makes the next addBookList or addFoodList call clear the
				// list instead of appending to it.
				page = 1;
				if (totalCount > 20) {
					// 设置上拉加载为true
					listView.setPullLoadEnable(true);
				}
			}

			// hasMore returns true when every result is already shown, and load-more is then
			// disabled. For example, with totalCount 45 and page 2, 45 <= 40 is false, so page
			// becomes 3 and page 3 is requested. On the next pull, 45 <= 60 is true and load-more
			// is turned off.
			@Override
			public void onLoadMore() {
				// 如果当前页数超过总页数，上拉加载功能设置为false
				if (hasMore(totalCount, 20)) {
					listView.setPullLoadEnable(false);
				} else {
					// page is advanced before the request so the request carries the new page
					// number. Because it is no longer 1, the adapter appends the result.
					nextPage();
					if(cookView.getVisibility()==View.VISIBLE){
						com.soltarix.http.HomeHttpClient.getSearchBook(
								SearchActivity.this,page,20,searchEdit.getText().toString());
					}else if(foodView.getVisibility()==View.VISIBLE){
						com.soltarix.http.HomeHttpClient.getSearchFood(
								SearchActivity.this,page,20,searchEdit.getText().toString());
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted down by one before indexing, so position 1 opens the first
				// entry of bookList or foodList. Recipes pass name, cookbookId and cookType;
				// ingredients pass name and ingredientId.
				if(cookView.getVisibility()==View.VISIBLE){
                  startActivity(new Intent(SearchActivity.this, CookBookDetailActivity3.class)
                  				.putExtra("name",bookList.get(position-1).getName())
						        .putExtra("cookbookId",bookList.get(position-1).getCookbookId())
								.putExtra("cookType",bookList.get(position-1).getCookType()));
				}else if(foodView.getVisibility()==View.VISIBLE){
					startActivity(new Intent(SearchActivity.this, FoodClassifyDetailActivity.class)
							.putExtra("name",foodList.get(position-1).getName())
							.putExtra("ingredientId",foodList.get(position-1).getIngredientId()));
				}
			}
		});
	}

	/**
	 * Called after every successful result. It ends both the refresh and the load-more indicators,
	 * whichever gesture started the request.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 显示下一页
	 */
	public void nextPage() {
		this.page++;
	}

	public int getPage() {
		return this.page;
	}

	/**
	 * 判断是否有下一页数据
	 */
	public boolean hasMore(int totalCount, int pageSize) {
		// True when the total fits in one page or in the pages loaded so far. With totalCount 20
		// and pageSize 20, it is true at once. With 21, it stays false until page reaches 2.
		if (totalCount <= pageSize || totalCount <= this.getPage() * pageSize) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		// Every branch that starts a search resets page to 1 and asks for 20 items. These must
		// stay in line with the pageSize of 20 in onLoadMore and the "> 20" checks that turn
		// load-more on.
		switch (view.getId()) {
			case R.id.layout_search_homepage_ibBack:
				finish();
				break;
			case R.id.layout_search_homepage_ibSerach:
				// Both lists are emptied and the existing adapters are refreshed, so old rows
				// disappear before the new adapter and the new request are in place.
				page=1;
				foodList.clear();
				bookList.clear();
				if(foodAdapter!=null){
					foodAdapter.notifyDataSetChanged();
				}
				if(bookAdapter!=null){
					bookAdapter.notifyDataSetChanged();
				}
				if(cookView.getVisibility()==View.VISIBLE){
					bookAdapter = new BookAdapter();
					listView.setAdapter(bookAdapter);
					com.soltarix.http.HomeHttpClient.getSearchBook(
							this, 1, 20,searchEdit.getText().toString());
				}else if(foodView.getVisibility()==View.VISIBLE){
					foodAdapter = new FoodAdapter();
					listView.setAdapter(foodAdapter);
					com.soltarix.http.HomeHttpClient.getSearchFood(
							this, 1, 20,searchEdit.getText().toString());
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
			// The recipe tab switches the indicator views and the label, and searches the current
			// text straight away. An empty text is sent as it is.
			case R.id.layout_search_homepage_btnCook:
				bookAdapter = new SearchActivity.BookAdapter();
				listView.setAdapter(bookAdapter);
				bookList.clear();
				page=1;
				if(foodAdapter!=null){
					foodAdapter.notifyDataSetChanged();
				}
				if(bookAdapter!=null){
					bookAdapter.notifyDataSetChanged();
				}
				cookView.setVisibility(View.VISIBLE);
				foodView.setVisibility(View.INVISIBLE);
				searchLabel.setText("搜菜谱");
				com.soltarix.http.HomeHttpClient.getSearchBook(
						this, 1, 20,searchEdit.getText().toString());
				InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm2 != null) {
					imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
			case R.id.layout_search_homepage_btnFood:
				foodAdapter = new SearchActivity.FoodAdapter();
				listView.setAdapter(foodAdapter);
				foodList.clear();
				page=1;
				if(foodAdapter!=null){
					foodAdapter.notifyDataSetChanged();
				}
				if(bookAdapter!=null){
					bookAdapter.notifyDataSetChanged();
				}
				cookView.setVisibility(View.INVISIBLE);
				foodView.setVisibility(View.VISIBLE);
				searchLabel.setText("搜食材");
				com.soltarix.http.HomeHttpClient.getSearchFood(
						this, 1, 20,searchEdit.getText().toString());
				InputMethodManager imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm3 != null) {
					imm3.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * explain:搜索菜谱
	 */
	public void onEventMainThread(HomeSearchBook bookresult) {
		// A recipe result clears the ingredient list, so stale rows from the other tab are
		// dropped. A null result is ignored.
		foodList.clear();
		if (bookresult != null) {
			Log.e("dd", "onEventMainThread: " );
			// A non-zero code counts as failure. Only the server message is shown, and the list
			// and its indicators are left untouched.
			if (bookresult.code != 0) {
				ToastUtils.show(SearchActivity.this, bookresult.message + "");
			} else {
				// totalCount is shared by both tabs. It is overwritten with the latest result and
				// read later by hasMore and onRefresh.
				totalCount = bookresult.getSerachBookData().getTotalCount();
				if (totalCount > 20) {
					// 设置上拉加载为true
					listView.setPullLoadEnable(true);
				}
				// Uses the bookAdapter created by the action that sent the request. The adapter
				// appends or replaces the nodes, depending on page, and stops the list indicators.
				bookAdapter.addBookList(bookresult.getSerachBookData().getNodes());
			}
		}
	}

	/**
	 * explain:搜索食材
	 */
	public void onEventMainThread(HomeSearchFood foodresult) {
		// Mirrors the recipe handler: clears the recipe list, shows the message on a non-zero
		// code, otherwise records the total and hands the nodes to foodAdapter.
		bookList.clear();
		if (foodresult != null) {
			Log.e("dd", "onEventMainThread: " );
			if (foodresult.code != 0) {
				ToastUtils.show(SearchActivity.this, foodresult.message + "");
			} else {
				totalCount = foodresult.getSerachFoodData().getTotalCount();
				if (totalCount > 20) {
					// 设置上拉加载为true
					listView.setPullLoadEnable(true);
				}
				Log.e("dd", "onEventMainThread: ....." + foodresult.getSerachFoodData().getNodes().size());
				foodAdapter.addFoodList(foodresult.getSerachFoodData().getNodes());
			}
		}
	}


	/**
	 * 数据适配器
	 */
	public class BookAdapter extends BaseAdapter {

		/**
		 * Each adapter builds its own image loader when it is created, and a new adapter is
		 * created for every search.
		 */
		public com.lidroid.xutils.BitmapUtils imageLoader;

		public BookAdapter() {
			this.imageLoader = new com.lidroid.xutils.BitmapUtils(SearchActivity.this);
		}

		/**
		 * Replaces the activity's bookList reference instead of copying into it. The event
		 * handlers and the click listener then see the new list.
		 */
		public void setBookList(List<Common.SearchBook> data) {
			bookList = data;
			notifyDataSetChanged();
		}

		/**
		 * Adds a page of results. On page 1 the list is cleared first, so a repeated search does
		 * not pile up rows. On later pages the data is appended. finishRefresh is called in both
		 * cases.
		 */
		public void addBookList(List<Common.SearchBook> data) {
			if (page == 1) {
				bookList.clear();
			}
			bookList.addAll(data);
			Log.e("dd", "addList: .........." + bookList.size());
			this.notifyDataSetChanged();
			finishRefresh();
		}

		@Override
		public int getCount() {
			return bookList.size();
		}

		@Override
		public Object getItem(int position) {
			return bookList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			BookHolder holder;
			// Standard view recycling: a new row is inflated and its child views are cached in a
			// holder stored as the tag. A recycled row gets its holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchActivity.this).inflate(
						R.layout.activity_cookbookclassifydetail_item, null);
				holder = new BookHolder();
				holder.picture = (ImageView) convertView
						.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
				holder.means = (TextView) convertView
						.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
				holder.content = (TextView) convertView
						.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
				convertView.setTag(holder);
			} else {
				holder = (BookHolder) convertView.getTag();
			}
			// The placeholder images are set again on every getView call, before display is
			// called, so they apply to each load.
			this.imageLoader.configDefaultLoadFailedImage(R.mipmap.pic_01);
			this.imageLoader.configDefaultLoadingImage(R.mipmap.pic_01);

			this.imageLoader.display(holder.picture, bookList.get(position).getImage(),
					new BitmapLoadCallBack<ImageView>() {

						@Override
						public void onLoadCompleted(ImageView container, String uri,
									  Bitmap bitmap, BitmapDisplayConfig config,
									  BitmapLoadFrom from) {
							// Loaded bitmaps are shown with corners rounded at radius 20. The
							// failure callback is empty here.
							container.setImageBitmap(ImageUtils.toRoundCorner(bitmap, 20F));
						}

						@Override
						public void onLoadFailed(ImageView container,
									  String uri, Drawable drawable) {

						}
					});

			holder.means.setText(bookList.get(position).getName());
			holder.content.setText(bookList.get(position).getDescription());
			return convertView;
		}

		/**
		 * Caches the picture, the name and the description views for one row.
		 */
		public class BookHolder {
			ImageView picture;
			TextView means;
			TextView content;
		}
	}

	/**
	 * 数据适配器
	 */
	public class FoodAdapter extends BaseAdapter {

		/**
		 * Same pattern as BookAdapter, applied to foodList; both inflate the same row layout.
		 */
		public com.lidroid.xutils.BitmapUtils imageLoader;

		public FoodAdapter() {
			this.imageLoader = new com.lidroid.xutils.BitmapUtils(SearchActivity.this);
		}

		public void setFoodList(List<Common.SearchFood> data) {
			foodList = data;
			notifyDataSetChanged();
		}

		/**
		 * On page 1 the food list is cleared before the data is added, so only later pages
		 * accumulate. It then refreshes the list and stops the refresh indicators.
		 */
		public void addFoodList(List<Common.SearchFood> data) {
			if (page == 1) {
				foodList.clear();
			}
			foodList.addAll(data);
			Log.e("dd", "addList: .........." + foodList.size());
			this.notifyDataSetChanged();
			finishRefresh();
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

			FoodHolder holder;
			// Reuses a recycled row when there is one; otherwise it inflates a row and caches its
			// views in a FoodHolder.
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchActivity.this).inflate(
						R.layout.activity_cookbookclassifydetail_item, null);
				holder = new FoodHolder();
				holder.picture = (ImageView) convertView
						.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
				holder.means = (TextView) convertView
						.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
				holder.content = (TextView) convertView
						.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
				convertView.setTag(holder);
			} else {
				holder = (FoodHolder) convertView.getTag();
			}
			this.imageLoader.configDefaultLoadFailedImage(R.mipmap.pic_01);
			this.imageLoader.configDefaultLoadingImage(R.mipmap.pic_01);

			this.imageLoader.display(holder.picture, foodList.get(position).getImage(),
					new BitmapLoadCallBack<ImageView>() {

						@Override
						public void onLoadCompleted(ImageView container, String uri,
									  Bitmap bitmap, BitmapDisplayConfig config,
									  BitmapLoadFrom from) {
							// Ingredient images get the same rounding as recipe images, at radius
							// 20.
							container.setImageBitmap(ImageUtils.toRoundCorner(bitmap, 20F));
						}

						@Override
						public void onLoadFailed(ImageView container,
									  String uri, Drawable drawable) {

						}
					});

			holder.means.setText(foodList.get(position).getName());
			holder.content.setText(foodList.get(position).getDescription());
			return convertView;
		}

		public class FoodHolder {
			ImageView picture;
			TextView means;
			TextView content;
		}
	}
}
