/*
 * Setters for customizing a loading indicator: label texts for the pull, refreshing and release
 * states, a last-updated label, the loading drawable and the text typeface.
 */
package com.zalvilio.hbscdemo.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	/**
	 * 设置要上拉标签
	 */
	public void setPullLabel(CharSequence pullLabel);
	/**
	 * 设置要刷新标签
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	/**
	 * 设置要释放标签
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置刷新的样式
	 */
	public void setLoadingDrawable(Drawable drawable);
	
	/**
	 * 设置更新标签
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * 设置字体
	 * @param tf
	 */
	public void setTextTypeface(Typeface tf);

}
