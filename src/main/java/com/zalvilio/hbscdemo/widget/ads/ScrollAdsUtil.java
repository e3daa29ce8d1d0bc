/*
 * Drives an auto-scrolling image banner. It sizes the pager to the screen, feeds it AdBean pages
 * built from IndexItemBean items, and keeps a row of dot indicators and a title line in step with
 * the selected page. Tapping a page opens IndexContentActivity with that page's item. The pages,
 * the dots and the titles are all looked up by the same position, so onNewData rebuilds all three
 * together from one list. Until onNewData is called, a single default item is shown.
 */
package com.zalvilio.hbscdemo.widget.ads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvilio.hbscdemo.activity.IndexContentActivity;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;

public class ScrollAdsUtil {

	private LinearLayout dotsLayout;
	/**
	 * Position of the dot currently drawn as selected; refreshDots clears this dot before it marks
	 * the new one.
	 */
	private int currentIndex = 0;
	private AutoScrollViewPager autoScrollAds;
	private AdsPagerAdapter adsPagerAdapter;
	/**
	 * Number of dots that initDots builds; it is set to the page count before each initDots call.
	 */
	private int count;
	private TextView tx_banner;
	private Context context;
	/**
	 * Items behind the pages: each AdBean.index points into this list, and page positions are used
	 * to read titles from it.
	 */
	private ArrayList<IndexItemBean> indexPs;

	/* 广告区域图片 */
	public ScrollAdsUtil(Context context, View root) {
		this.context = context;
		dotsLayout = (LinearLayout) root.findViewById(R.id.jazzy_ads_dots);
		autoScrollAds = (AutoScrollViewPager) root.findViewById(R.id.jazzy_ads);
		// tx_banner must be looked up before initAdapter runs, because initAdapter writes the
		// default title into it.
		tx_banner = (TextView)root.findViewById(R.id.tx_banner);
		initAdapter(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screeWidth = dm.widthPixels;
		// The banner is 0.4 of the screen width tall, so a 1080-pixel-wide screen gives 432
		// pixels; the adapter and the pager's layout params are given the same size.
		adsPagerAdapter.setWidth(screeWidth);
		adsPagerAdapter.setHeight((int)(0.4 * screeWidth));
		// The cast requires the pager's parent in the layout to be a FrameLayout.
		FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) autoScrollAds.getLayoutParams(); //取控件当前的布局参数
		linearParams.width = screeWidth;// 宽度设为屏幕宽度
		linearParams.height = (int) (0.4 * screeWidth);// 高度设为宽度的0.4倍
		autoScrollAds.setLayoutParams(linearParams);
		autoScrollAds.setInterval(5000);
		autoScrollAds.setAdapter(adsPagerAdapter);
		
		
		
		autoScrollAds.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int curIndex) {
				// The selected position indexes both the dots and indexPs, so both must hold one
				// entry per page.
				refreshDots(curIndex);
				IndexItemBean indexP = indexPs.get(curIndex);
				tx_banner.setText(indexP.getTitle());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The dots are built only after initAdapter has created the adapter and set count to 1.
		initDots();
		//在viewpager有多张图片的时候是否循环
		autoScrollAds.setCycle(true);
		autoScrollAds.setBorderAnimation(true);
		autoScrollAds.setStopScrollWhenTouch(true);
		autoScrollAds.setSlideBorderMode(2);
		// 轮流时间因子
		autoScrollAds.setScrollDurationFactor(4.0);
		dotsLayout.setFocusable(true);
		dotsLayout.setFocusableInTouchMode(true);
		dotsLayout.requestFocus();
	}

	/**
	 * Builds a one-item default list and an adapter over it, with count set to 1.
	 */
	private void initAdapter(Context context) {
		indexPs = new ArrayList<IndexItemBean>();
		IndexItemBean ad = new IndexItemBean();
		ad.setType("0000000");
		ad.setId("0000000");
		ad.setContent("湖北智慧iTV是湖北电信信息化建设工作的一项创新工程，依托中国电信高速光纤网络，以电视、电脑、手机三屏为媒介，拓展农村基层党建、科技推广、产业发展、政策宣传等功能服务平台，提升了农村工作信息化水平，为信息化示范省基层信息化建设探索出一条新路子。目前，“幸福新农村”服务体系建设逐步完善，完成了配套硬件设施建设，建立了信息源收集管理体系，加强了信息管理员培训和选配，建成使用农户已突破5000户。");
		ad.setTitle("湖北智慧iTV");
		ad.setShowpic(true);
		ad.setPhoto("http://203.0.113.34:8080/userupload/upload/apps/default.jpg");
		indexPs.add(ad);
		count = 1;
		AdBean adBean = new AdBean();
		adBean.id = "safa";
		adBean.url = ad.getPhoto();
		// -1 marks this page as the default page, so the click handler below ignores taps on it.
		adBean.index = -1;
		ArrayList<AdBean> adBeans = new ArrayList<AdBean>();
		adBeans.add(adBean);
		adsPagerAdapter = new AdsPagerAdapter(context, adBeans,
				new AdsPagerAdapter.OnAdClickListener() {
					@Override
					public void onAdItemClicked(View adView, AdBean adBean) {
						// Only pages with a real list position open the content screen; the tapped
						// item is passed in the "data" extra.
						if(adBean.index < 0)return;
						IndexItemBean indexP = indexPs.get(adBean.index);
						Intent i = new Intent(ScrollAdsUtil.this.context,IndexContentActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						i.putExtra("data", indexP);
						ScrollAdsUtil.this.context.startActivity(i);
					}
				});
		tx_banner.setText("湖北智慧iTV");
	}

	/**
	 * 开始自动轮播。gapTime 参数未被使用。
	 * 
	 * @param gapTime
	 */
	public void startAutoScroll(int gapTime) {
		autoScrollAds.startAutoScroll();
	}

	/**
	 * Replaces all pages with the given items: the passed list itself becomes indexPs, a new
	 * adapter is set, and the dots and title are reset to the first page.
	 */
	public void onNewData(ArrayList<IndexItemBean> indexPs){
		this.indexPs.clear();
		this.indexPs = indexPs;
		// An empty list gets the default item appended to it; unlike the constructor's default
		// page, this one gets index 0 in the loop below, so tapping it opens the content screen.
		if(this.indexPs.size() == 0){
			IndexItemBean ad = new IndexItemBean();
			ad.setType("0000000");
			ad.setId("0000000");
			ad.setContent("湖北智慧iTV是湖北电信信息化建设工作的一项创新工程，依托中国电信高速光纤网络，以电视、电脑、手机三屏为媒介，拓展农村基层党建、科技推广、产业发展、政策宣传等功能服务平台，提升了农村工作信息化水平，为信息化示范省基层信息化建设探索出一条新路子。目前，“幸福新农村”服务体系建设逐步完善，完成了配套硬件设施建设，建立了信息源收集管理体系，加强了信息管理员培训和选配，建成使用农户已突破5000户。");
			ad.setTitle("湖北智慧iTV");
			ad.setShowpic(true);
			ad.setPhoto("http://203.0.113.34:8080/userupload/upload/apps/default.jpg");
			this.indexPs.add(ad);
		}
		ArrayList<AdBean> adBeans = new ArrayList<AdBean>();
		for(int i = 0;i<indexPs.size();i++){
			IndexItemBean bean = indexPs.get(i);
			AdBean adBean = new AdBean();
			adBean.id = bean.getId();
			adBean.url = bean.getPhoto();
			adBean.index = i;
			adBeans.add(adBean);
		}
		adsPagerAdapter = new AdsPagerAdapter(context, adBeans,new AdsPagerAdapter.OnAdClickListener() {
				@Override
				public void onAdItemClicked(View adView, AdBean adBean) {
					if(adBean.index < 0)return;
					IndexItemBean indexP = indexPs.get(adBean.index);
					Intent i = new Intent(ScrollAdsUtil.this.context,IndexContentActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					i.putExtra("data", indexP);
					ScrollAdsUtil.this.context.startActivity(i);
				}
			});
		autoScrollAds.setAdapter(adsPagerAdapter);
		// count follows the page count, so an empty input yields one dot for the default item.
		count = adBeans.size();
		initDots();
		tx_banner.setText(indexPs.get(0).getTitle());
	}

	/**
	 * Rebuilds one dot per page, each with the unselected background, then sets the selected image
	 * on the first dot; with count 0 no dots are added.
	 */
	private void initDots() {
		dotsLayout.removeAllViews();
		// 新的指示点从第一个开始选中
		currentIndex = 0;
		if (count != 0) {
			for (int i = 0; i < count; i++) {
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linearParams.setMargins(8, 0, 8, 0);// 4个参数按顺序分别是左上右下
				ImageView image = new ImageView(context);
				image.setBackgroundResource(R.drawable.res_dot_unselected);
				dotsLayout.addView(image, linearParams);
			}
			((ImageView) dotsLayout.getChildAt(0)).setImageResource(R.drawable.res_dot_selected);
		}
	}

	/**
	 * Moves the selected image from currentIndex to curIndex; if either position has no dot, the
	 * exception is caught and printed and currentIndex stays unchanged.
	 */
	private void refreshDots(int curIndex) {
		try {
			((ImageView) dotsLayout.getChildAt(currentIndex)).setImageResource(R.drawable.res_dot_unselected);
			((ImageView) dotsLayout.getChildAt(curIndex)).setImageResource(R.drawable.res_dot_selected);
			currentIndex = curIndex;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
