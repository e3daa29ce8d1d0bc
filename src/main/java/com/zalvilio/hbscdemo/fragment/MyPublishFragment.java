/*
 * Builds the publish page: a ViewPager holding one GridFragment, two dot indicators, and the
 * host's page title. It also holds a banner path. initAds creates the ScrollAdsUtil and calls
 * requestAds, whose reply reaches the handler as what 5. A Status "200" reply goes to
 * handleBannerJson, which turns each entry of "List" into an IndexItemBean and starts the banner
 * scrolling. initAds must run before a banner reply is handled, because handleBannerJson uses
 * adsUtil.
 */
package com.zalvilio.hbscdemo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zalvilio.hbscdemo.activity.WorkBenchActivity;
import com.zalvilio.hbscdemo.adapter.PagerAdapter;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.bean.WorkBeachContentModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.widget.ads.ScrollAdsUtil;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//扩张列表
public class MyPublishFragment extends Fragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	public static final String Tag = "page_publish";
	private ScrollAdsUtil adsUtil;
	private ViewPager mViewPager;
	private ImageView[] buttomDots;
	private List<WorkBeachContentModel> groupList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.fragment_my_publish, container, false);
		
			// Only two dot views exist, so refreshButtomDots accepts page 0 or 1 and nothing
			// higher.
			buttomDots = new ImageView[2];
			buttomDots[0] = (ImageView) content.findViewById(R.id.iv_buttom_dot1);
			buttomDots[1] = (ImageView) content.findViewById(R.id.iv_buttom_dot2);
			mViewPager = (ViewPager) content.findViewById(R.id.viewPager);
		
			PagerAdapter mPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager());
			GridFragment gridFragment1 = new GridFragment();
			gridFragment1.setGroupPage(0);
			mPagerAdapter.addFragment(gridFragment1);
			// The offscreen limit equals the number of pages, so every page stays loaded instead
			// of being rebuilt on swipe.
			mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(0);
			// Page 0 is shown first, so its dot is highlighted.
			refreshButtomDots(0);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});

		if (getActivity() instanceof WorkBenchActivity) {
			((WorkBenchActivity) getActivity()).setPageTitle("我要发布");
		}
		return content;
	}
	
	private void initAds(View root) {
		adsUtil = new ScrollAdsUtil(getActivity(), root);
		requestAds();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 5) {
				try {
					if (msg.obj != null) {
						JSONObject json = new JSONObject(msg.obj.toString());
						String status = json.optString("Status");
						// Status is compared as text here; any other value, or a message with a
						// null obj, leaves the banner unchanged.
						if ("200".equals(status)) {
							handleBannerJson(json);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == MyConstant.TIMEOUT) {
			}
		};
	};
	
	private void requestAds() {
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson.imageBanner(getActivity(), 1, 4), "http://203.0.113.10:8082/hbif/columnContent!getHomeContentImgList.action", false, handler, 5);
		httpUtil.execute();
	}
	
	private void handleBannerJson(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("List");
		ArrayList<IndexItemBean> arrayList = new ArrayList<IndexItemBean>();
		if (jsonArray != null && jsonArray.length() > 0) {
			// Each entry becomes a picture news item; a field missing from an entry comes back as
			// optString's default.
			for (int i = 0, count = jsonArray.length(); i < count; i++) {
				JSONObject item = jsonArray.optJSONObject(i);
				IndexItemBean ad = new IndexItemBean();
				ad.setType("图文新闻");
				ad.setContent(item.optString("CONTENT_DETAIL"));
				ad.setTitle(item.optString("CONTENT_TITLE"));
				ad.setShowpic(true);
				ad.setId(item.optString("ID"));
				ad.setPhoto(item.optString("IMG_FILE_PATH"));
				arrayList.add(ad);
			}
		}
		// An empty or missing List still reaches adsUtil, as an empty list, and auto-scroll is
		// restarted with 6000.
		adsUtil.onNewData(arrayList);
		adsUtil.startAutoScroll(6000);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false leaves group clicks to the list's own expand and collapse handling.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return false;
	}


	private void refreshButtomDots(int currentItem) {
		// Both dots are reset before the current one is highlighted, so only one shows as current.
		buttomDots[0].setImageResource(R.drawable.res_page_dot);
		buttomDots[1].setImageResource(R.drawable.res_page_dot);
		buttomDots[currentItem].setImageResource(R.drawable.res_page_dot_p);
	}
}
