/*
 * Vertical ticker with two stacked rows that take turns sliding in: each step loads the next
 * message's content and avatar into the row about to show, then animates both rows by offsetY
 * pixels. The Runnable reposts itself through the Handler every 5 s once startScroll posts it, and
 * stopScroll removes it. setList must run before startScroll because the Runnable reads list.
 * position is the index of the next message and wraps to 0 at the end of the list.
 */
package com.soltarix.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.model.Common;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScrollBanner extends LinearLayout {
	private LinearLayout mBannerLayout1;
	private de.hdodenhof.circleimageview.CircleImageView mBannerIv1;
	private TextView mBannerTv1;
	private LinearLayout mBannerLayout2;
	private de.hdodenhof.circleimageview.CircleImageView mBannerIv2;
	private TextView mBannerTv2;
	private int position = 0;
	/**
	 * Slide distance in pixels: a row moves from 100 below to 0, or from 0 to 100 above.
	 */
	private int offsetY = 100;
	private Handler handler;
	private Runnable runnable;
	private BitmapUtils bitmapUtils;
	private List<Common.WishMsg> list;
	private boolean isShow;
	private int startY1, endY1, startY2, endY2;
    /**
     * tempTime is when the last step ran; it starts at 0, so the first run always passes the 3 s
     * check.
     */
    private long currentTime,tempTime;
	public ScrollBanner(Context context) {
		this(context, null);
	}

	public ScrollBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_scroll_banner, this);
		mBannerLayout1 = (LinearLayout) view.findViewById(R.id.layout_banner1);
		mBannerIv1 = (CircleImageView) view.findViewById(R.id.iv_banner1);
		mBannerTv1 = (TextView) view.findViewById(R.id.tv_banner1);
		mBannerLayout2 = (LinearLayout) view.findViewById(R.id.layout_banner2);
		mBannerIv2 = (CircleImageView) view.findViewById(R.id.iv_banner2);
		mBannerTv2 = (TextView) view.findViewById(R.id.tv_banner2);
		bitmapUtils = new BitmapUtils(context);
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {

				// A run less than 3 s after the previous step does nothing and does not repost, so
				// extra copies posted by repeated startScroll calls stop while one chain keeps
				// going.
				if(System.currentTimeMillis()-tempTime>3*1000){
				isShow = !isShow;
				if (position == list.size()) {
					position = 0;
				}
				// When isShow is true, row 2 is coming in, so it gets the message; when false, row
				// 1 returns and is filled.
				if (!isShow && position < list.size()) {
					mBannerTv1.setText(list.get(position).getContent());
					bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
					bitmapUtils.display(mBannerIv1, list.get(position).getUserImage());
				} else if (position < list.size()) {
					mBannerTv2.setText(list.get(position).getContent());
					bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
					bitmapUtils.display(mBannerIv2, list.get(position).getUserImage());
				}
				position++;
				// With isShow true, row 1 slides from 0 to -100 and row 2 from 100 to 0; with
				// false, row 1 comes from 100 to 0 and row 2 leaves from 0 to -100.
				startY1 = isShow ? 0 : offsetY;
				endY1 = isShow ? -offsetY : 0;
				ObjectAnimator.ofFloat(mBannerLayout1, "translationY", startY1, endY1).setDuration(500).start();
			    startY2 = isShow ? offsetY : 0;
				endY2 = isShow ? 0 : -offsetY;
				ObjectAnimator.ofFloat(mBannerLayout2, "translationY", startY2, endY2).setDuration(500).start();
				handler.postDelayed(runnable, 1000 * 5);
				tempTime=System.currentTimeMillis();
				}

			}
		};
	}

	public List<Common.WishMsg> getList() {
		return list;
	}

	public void setList(List<Common.WishMsg> list) {
		this.list = list;
		// Shows the current message in row 1 right away and advances position, so the first scroll
		// step brings the next message into row 2.
		if (position < list.size()) {
			mBannerTv1.setText(list.get(position).getContent());
			bitmapUtils.display(mBannerIv1, list.get(position).getUserImage());
		}
		position++;
	}

	public void startScroll() {
		handler.post(runnable);
	}

	public void stopScroll() {
		// Cancels the pending step; a later startScroll resumes from the current position.
		handler.removeCallbacks(runnable);
	}
}
