package com.soltarix.view.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Widget that represents the transitional state of the header/footer layout when being pulled.
 */
public interface ILoadingLayout {

	/**
	 * 下拉刷新
	 * 
	 * @param pullLabel
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * 刷新 
	 * 
	 * @param refreshingLabel
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 松开刷新 
	 * 
	 * @param releaseLabel
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置显示上次刷新时间的文本内容 
	 * 
	 * @param lastUpdatedLabel
	 */
	void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

	/**
	 * 设置加载显示图片 
	 * 
	 * @param imageDrawable
	 */
	void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * 设置文本字体 
	 * 
	 * @param tf
	 */
	public void setTextTypeface(Typeface tf);
}
