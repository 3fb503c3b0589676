/*
 * Shows a two-column staggered grid of recipe cards. init sets up the layout manager, spacing and
 * adapter, then asks HomeHttpClient for a page of suggestions filtered by fixed taste and craft
 * values. The reply arrives as a HomeGetGuessLike event in onEventMainThread, which either shows
 * the error message or swaps in the new list and refreshes the adapter. The adapter reads the
 * activity's list field on every call, so replacing that field is enough for new data to show.
 */
package com.soltarix.controller.main.cooker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetGuessLike;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.recyclerview.ExStaggeredGridLayoutManager2;
import com.soltarix.view.recyclerview.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecyclerActivity extends BaseEventActivity {

	@ViewInject(R.id.recyler)
	private RecyclerView recyclerView;

	private RecyclerAdapter adapter;

	/**
	 * Starts empty so getItemCount returns 0 until the first reply arrives.
	 */
	private List<Common.FoodBook> foodBookList = new ArrayList<>();

	/**
	 * Comma-separated id lists passed unchanged to the request.
	 */
	private String taste = "24,25";
	private String craft = "27,30";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recycler);
		x.view().inject(this);
		init();
	}

	private void init() {
		adapter = new RecyclerAdapter();
		// Two vertical columns, so cards of different heights interleave.
		recyclerView.setLayoutManager(new ExStaggeredGridLayoutManager2(2, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.addItemDecoration(new SpacesItemDecoration(20));
		recyclerView.setAdapter(adapter);
		// The request only starts the load, and the data comes back later through
		// onEventMainThread.
		HomeHttpClient.getGuessLike(this, UserPrefrences.getToken(this), 1, 20, 0, taste, craft, 0, 0, 2);
	}

	/**
	 * A nonzero code shows the server message as a toast and leaves the current list unchanged.
	 */
	public void onEventMainThread(HomeGetGuessLike event) {
		if (event != null) {
			Log.e("dd", "onEventMainThread: ");
			if (event.code != 0) {
				ToastUtils.show(this, "" + event.message);
			} else {
				// Replaces the list rather than appending, so each reply shows only its own page.
				foodBookList = event.getCookBookData().getNodes();
				adapter.notifyDataSetChanged();
			}
		}
	}


	public class RecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {

		/**
		 * One loader instance is shared by all rows of this adapter.
		 */
		BitmapUtils bitmapUtils = new BitmapUtils(RecyclerActivity.this);

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflated without a parent and wrapped once in a holder that caches its child views.
			MyViewHolder holder = new MyViewHolder(LayoutInflater.from(RecyclerActivity.this).inflate(R.layout.activity_guesslike_item, null));
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

			bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
			bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
			ViewGroup.LayoutParams lp = myViewHolder.iv_pic.getLayoutParams();
			// Alternating heights produce the staggered look: position 0 gets 300 and position 3
			// gets 400.
			if (i % 2 == 0) {
				lp.height = 300;
			} else {
				lp.height = 400;
			}
			myViewHolder.iv_pic.setLayoutParams(lp);
			// On success the callback sets the loaded bitmap straight on the view.
			bitmapUtils.display(myViewHolder.iv_pic, foodBookList.get(i).getImage(), new BitmapLoadCallBack<ImageView>() {
				@Override
				public void onLoadCompleted(ImageView imageView, String url, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
					imageView.setImageBitmap(bitmap);
				}

				@Override
				public void onLoadFailed(ImageView imageView, String url, Drawable drawable) {

				}
			});
			myViewHolder.tv_cookName.setText(foodBookList.get(i).getName());
			myViewHolder.tv_cookTaste.setText(foodBookList.get(i).getTaste());
			// The cooked tag appears only when the count is above 0.
			if (foodBookList.get(i).getIsCooked() > 0) {
				myViewHolder.tv_isCooked.setVisibility(View.VISIBLE);
			} else {
				myViewHolder.tv_isCooked.setVisibility(View.GONE);
			}
			// Type 0 shows the common tag, and any other type hides it.
			if (foodBookList.get(i).getType() == 0) {
				myViewHolder.tv_isCommon.setVisibility(View.VISIBLE);
			} else {
				myViewHolder.tv_isCommon.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			return foodBookList.size();
		}
	}

	/**
	 * Looks up the card's child views once so binding does not search the view tree again.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_pic;
		TextView tv_cookName;
		TextView tv_cookTaste;
		TextView tv_isCooked;
		TextView tv_isCommon;

		public MyViewHolder(View itemView) {
			super(itemView);
			iv_pic = (ImageView) itemView.findViewById(R.id.activity_guessLike_gridview_iv_pic);
			tv_cookName = (TextView) itemView.findViewById(R.id.activity_guessLike_gridview_tv_cookName);
			tv_cookTaste = (TextView) itemView.findViewById(R.id.activity_guessLike_gridview_tv_cookTaste);
			tv_isCooked = (TextView) itemView.findViewById(R.id.activity_guessLike_gridview_tvIscooked);
			tv_isCommon = (TextView) itemView.findViewById(R.id.activity_guessLike_gridview_tvIsCommon);
		}
	}
}
