/*
 * Builds one ImageView per AdBean for an ad ViewPager and loads each bean's url, with a
 * placeholder while loading and on failure. Taps are reported to the listener. The pager creates
 * and removes the pages, and each view serves as its own page key.
 */
package com.zalvilio.hbscdemo.widget.ads;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 广告轮播适配器：每个AdBean一页，显示它的图片，点击回调
 */
public class AdsPagerAdapter extends PagerAdapter {

	public interface OnAdClickListener {
		void onAdItemClicked(View adView, AdBean adBean);
	}

	private Context context;
	private List<AdBean> adBeans;
	private OnAdClickListener listener;
	private int width = ViewGroup.LayoutParams.MATCH_PARENT;
	private int height = ViewGroup.LayoutParams.MATCH_PARENT;
	/**
	 * Cached in memory and on disk, so swiping back to a page does not download the image again.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.res_thumbnail)
			.showImageOnFail(R.drawable.res_thumbnail).cacheInMemory(true).cacheOnDisc(true).build();

	public AdsPagerAdapter(Context context, List<AdBean> adBeans, OnAdClickListener listener) {
		this.context = context;
		this.adBeans = adBeans;
		this.listener = listener;
	}

	/**
	 * Applies only to pages created afterwards, so set the width and height before the pager shows
	 * its first pages.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getCount() {
		return adBeans.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final AdBean adBean = adBeans.get(position);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a null listener, taps do nothing.
				if (listener != null) {
					listener.onAdItemClicked(v, adBean);
				}
			}
		});
		container.addView(imageView, new ViewGroup.LayoutParams(width, height));
		ImageLoader.getInstance().displayImage(adBean.url, imageView, options);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
