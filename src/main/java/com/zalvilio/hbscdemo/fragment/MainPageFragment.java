/*
 * Builds the home page from the host activity's shared data. It reads the MainUIActivity data
 * holder to fill the weather panel and the column rows, starts a banner request, and embeds a grid
 * fragment. For a logged-in user with a nonzero app version, it also shows and fetches a notice
 * list. All network replies return through one Handler that branches on msg.what: 5 means banners,
 * which go to ScrollAdsUtil, and requestNotice means notices, which refill ContentTitleAdapter.
 * Later updates from the activity arrive through refreshWeather and notifyMainDataChanged, which
 * reuse the same init and request methods on the view already created.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.HBApplication;
import com.zalvilio.hbscdemo.MainUIActivity;
import com.zalvilio.hbscdemo.activity.IndexContentActivity;
import com.zalvilio.hbscdemo.activity.IndexTitleListActivity;
import com.zalvilio.hbscdemo.bean.ContentTitleModel;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.bean.MainPageDataHolder;
import com.zalvilio.hbscdemo.bean.WeatherBean;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.util.Utils;
import com.zalvilio.hbscdemo.widget.ads.ScrollAdsUtil;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPageFragment extends Fragment{

	public final static String Tag = "page_main";
	private FragmentManager mFManager;
	/**
	 * Tag of the child fragment last shown by showFragmentByTag. It starts empty, so on the first
	 * switch no fragment is found to hide.
	 */
	private String currentFragmentTag = "";
	private ScrollAdsUtil adsUtil;
	private View vLayoutNotice;
	private ListView vNoticeContent;
	private View vLayoutItem,vDivide,vLayoutGrid;
	private TextView vNoticeTitle;
	/**
	 * Backs the notice ListView. Each onCreateView creates it with an empty list, and the handler
	 * refills it whenever a notice reply arrives.
	 */
	private ContentTitleAdapter contentTitleAdapter;

//	********************************公告
	private static final int requestNotice = 1000;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("mcm", "MainPageFragment");
		View content = inflater.inflate(R.layout.fragment_main, null, false);
		// Casts the host to MainUIActivity, so attaching this fragment to any other activity
		// throws ClassCastException here.
		MainPageDataHolder mDataHolder = ((MainUIActivity)getActivity()).getMainData();
		WeatherBean weatherBean = mDataHolder.weatherBean;

		vLayoutItem = (LinearLayout) content.findViewById(R.id.layout_index_item_parent);
		
		if (weatherBean!=null) {
			initWeather(weatherBean, content);
		}
		
		// Columns are built only when the holder already has items; otherwise they stay empty
		// until notifyMainDataChanged supplies them.
		if (mDataHolder.contentItems!=null) {
			initColumns(mDataHolder.contentItems,inflater,(LinearLayout)vLayoutItem);
		}
		initAds(content);
		
		//fragment main grid
		
		mFManager = getActivity().getSupportFragmentManager();
		showFragmentByTag(GridFragment.Tag);
		
		//公告
		vLayoutNotice = content.findViewById(R.id.layout_notice);
		vNoticeContent = (ListView) content.findViewById(R.id.notice_list);
		contentTitleAdapter = new ContentTitleAdapter(getActivity(), new ArrayList<ContentTitleModel>());
		vNoticeTitle = (TextView)content.findViewById(R.id.notice_title);
		vNoticeContent.setAdapter(contentTitleAdapter);
		// Tapping a notice opens IndexContentActivity with a new IndexItemBean that carries only
		// that notice's title and id, plus a fixed page title.
		vNoticeContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("mcm","转内容页");
				ContentTitleModel contentTitleModel = contentTitleAdapter.getItem(position);
				Intent intent = new Intent(getActivity(),IndexContentActivity.class);
				IndexItemBean indexItemBean = new IndexItemBean();
				indexItemBean.setTitle(contentTitleModel.getCONTENT_TITLE());
				indexItemBean.setId(contentTitleModel.getCONTENT_ID());
				intent.putExtra("data", indexItemBean);
				intent.putExtra("title", "村务公告");
				getActivity().startActivity(intent);	
			}
		});
		vDivide = content.findViewById(R.id.divide);
		vLayoutGrid = content.findViewById(R.id.layout_content_work);
		
		//如果登录了，就显示公告栏
		
		int version = HBApplication.getInstance().getVersion();
		// The notice area is shown, and notices are fetched, only when the saved login flag is
		// true and the application version is not 0.
		if (ShareUtil.getBoolean(getActivity(), false, Mycontent.isLogin) && version!=0 ) {
			showNoticeArea();
			getNotice();
		}else{
			hideNoticeArea();
		}
		return content;
	}
	
	/**
	 * When the fragment becomes visible again, this re-checks login and version to toggle the
	 * notice area; it shows or hides the area but does not refetch notices.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			int version = HBApplication.getInstance().getVersion();
			if (ShareUtil.getBoolean(getActivity(), false, Mycontent.isLogin) &&version!=0) {
				showNoticeArea();
			}else{
				hideNoticeArea();
			}
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * The divider's visibility always follows the notice layout, so the two never disagree.
	 */
	private void showNoticeArea() {
		vLayoutNotice.setVisibility(View.VISIBLE);
		vDivide.setVisibility(View.VISIBLE);
	}
	
	private void hideNoticeArea() {
		vLayoutNotice.setVisibility(View.GONE);
		vDivide.setVisibility(View.GONE);
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so the view updates in
	 * handleMessage run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 5 is the banner request code from requestAds. Only a Status of "200" reaches
			// handleBannerJson, so any other status leaves the banner as it was.
			if (msg.what == 5) {
				try {
					if (msg.obj != null) {
						JSONObject json = new JSONObject(msg.obj.toString());
						String status = json.optString("Status");
						if ("200".equals(status)) {
							handleBannerJson(json);
						}
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what != MyConstant.TIMEOUT && msg.what != MyConstant.ERROR) {
				
				if (msg.what==requestNotice) {
					if (null != msg.obj) {
						JSONObject json = null;
						try {
							json = new JSONObject(msg.obj.toString());
							String status = json.optString("Status");
							if ("200".equals(status)) {
								// 获取公告
								try {
									JSONObject jsonObj = new JSONObject(msg.obj.toString());
									// Status is read again here as an int; optInt also converts
									// the string "200" to 200, so the earlier string check and
									// this one agree.
									if (jsonObj.optInt("Status") == 200) {
										List<ContentTitleModel> list = ResponseJson.getContentTitleList(jsonObj);
										Log.i("mcm", "公告list size=" + list.size());
										Log.i("mcm", "公告list  =" + list.toString());
										// An empty list is skipped, so an empty reply keeps the
										// previous notices on screen instead of clearing them.
										if (list != null && list.size() > 0) {
											// The refill replaces rather than appends: old rows
											// are cleared, the new page is added, and then
											// Utils.restructHeight receives the ListView and
											// adapter.
											if (contentTitleAdapter.getCount()!=0) {
												contentTitleAdapter.RemoveAllItems();
											}
											contentTitleAdapter.addList(list);
											Utils.restructHeight(vNoticeContent,contentTitleAdapter);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		};
	};
	
	/**
	 * Rebuilds the column area from scratch by removing all child views and adding one inflated
	 * row per item in list order. A null or empty list returns before the removal, so any existing
	 * rows stay.
	 */
	private void initColumns(ArrayList<IndexItemBean> columnItems, LayoutInflater layoutInflater,LinearLayout layout_parent) {
		if (columnItems==null ||columnItems.size()==0) {
			return ;
		}
		
		layout_parent.removeAllViews();
		for (int i = 0; i < columnItems.size(); i++) {
			final IndexItemBean bean = columnItems.get(i);
			View itemView = layoutInflater.inflate(R.layout.layout_index_item, null, false);
			// Items without a picture hide the image view rather than leaving an empty slot.
			if (bean.isShowpic()) {
				ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_index_item);
				ImageLoader.getInstance().displayImage(bean.getPhoto(),imageView);
			}else{
				itemView.findViewById(R.id.iv_index_item).setVisibility(View.GONE);
			}
			TextView tx_content = (TextView) itemView.findViewById(R.id.tx_item_content);
			// The content is parsed as HTML, and the two full-width spaces in front indent its
			// first line.
			tx_content.setText(Html.fromHtml("　　"+bean.getContent()));
			tx_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					Intent intent = new Intent(getActivity(),IndexContentActivity.class);
					intent.putExtra("data", bean);
					intent.putExtra("title", bean.getCOLUMN_NAME());
					getActivity().startActivity(intent);
				}
			});
			// Row numbers are 1-based and padded to two digits: index 0 gives "01", index 8 gives
			// "09", and index 9 gives "10".
			int itemNum = i+1;
			String s = itemNum>9?itemNum+"":"0"+itemNum;
			((TextView)itemView.findViewById(R.id.tx_item_num)).setText(s);
			((TextView)itemView.findViewById(R.id.tx_item_title)).setText(bean.getCOLUMN_NAME());
			((TextView)itemView.findViewById(R.id.tx_item_english)).setText(bean.getEnglishTitle());
			
			//点击更多，跳转二级目录
			itemView.findViewById(R.id.layout_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startColumnListAct(bean);
				}
			});
			layout_parent.addView(itemView);
		}
	}
	
	/**
	 * Opens IndexTitleListActivity with the column's name, code and sub-column status as extras;
	 * the inner braces only form a plain block.
	 */
	protected void startColumnListAct(IndexItemBean bean) {
		 {
			Intent intent = new Intent(getActivity(),IndexTitleListActivity.class);
			intent.putExtra("title", bean.getCOLUMN_NAME());
			intent.putExtra("code", bean.getCOLUMN_CODE());
			intent.putExtra("hasSub", bean.getSUBCOLUMN_STATUS());
			getActivity().startActivity(intent);	
		}
	}


	/**
	 * adsUtil must exist before a banner reply arrives, because handleBannerJson writes into it;
	 * creating it just before requestAds keeps that order.
	 */
	private void initAds(View root) {
		adsUtil = new ScrollAdsUtil(getActivity(), root);
		requestAds();
	}

	/**
	 * Maps each entry of "List" to an IndexItemBean with a picture and a fixed type, then hands
	 * the whole list to adsUtil and starts auto-scroll with the argument 6000. A missing or empty
	 * array still calls onNewData, passing an empty list.
	 */
	private void handleBannerJson(JSONObject jsonObject){
		JSONArray jsonArray = jsonObject.optJSONArray("List");
		ArrayList<IndexItemBean> arrayList = new ArrayList<IndexItemBean>();
		if (jsonArray!=null && jsonArray.length()>0) {
			for (int i = 0; i < jsonArray.length(); i++) {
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

		adsUtil.onNewData(arrayList);
		adsUtil.startAutoScroll(6000);
	}
	
	private void requestAds() {
		// Posts a banner request built with arguments 1 and 4; its reply comes back to handler
		// with what 5.
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson.imageBanner(getActivity(), 1, 4), "http://203.0.113.10:8082/hbif/columnContent!getHomeContentImgList.action", false, handler, 5);
		httpUtil.execute();
	}

	/**
	 * 初始化天气数据
	 */
	private void initWeather(WeatherBean weatherBean,View content) {
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		// Each image loads only when its URL is non-empty, so a blank URL leaves the view showing
		// whatever it had before.
		if (!TextUtils.isEmpty(weatherBean.getBgUrl())) {
			ImageLoader.getInstance().displayImage(weatherBean.getBgUrl(),(ImageView) content.findViewById(R.id.iv_weather_bg),displayImageOptions);
		}
		if (!TextUtils.isEmpty(weatherBean.getWeatherIconUrl())) {
			ImageLoader.getInstance().displayImage(weatherBean.getWeatherIconUrl(),(ImageView) content.findViewById(R.id.iv_weather),displayImageOptions);
			// The icon URL is also pushed to the activity's top bar, but only when the host is
			// MainUIActivity.
			if (getActivity() instanceof MainUIActivity) {
				((MainUIActivity)getActivity()).upDateMainTopWeatherIcon(weatherBean.getWeatherIconUrl());
			}
		}
		((TextView) content.findViewById(R.id.tx_temp)).setText(weatherBean.getTemp()+""+"℃");
		((TextView) content.findViewById(R.id.tx_weather)).setText(weatherBean.getWeather());
		((TextView) content.findViewById(R.id.tx_pm)).setText("pm2.5 : "+weatherBean.getPm());
		((TextView) content.findViewById(R.id.tx_city)).setText(weatherBean.getCity());
	}
	/**
	 * 刷新天气
	 * @param weatherBean
	 * */
	public void refreshWeather(WeatherBean weatherBean){
		// getView() is null before onCreateView and after the view is destroyed; in that case, or
		// when the bean is null, nothing happens.
		View content = getView();
		if (content!=null && weatherBean!=null) {
			initWeather(weatherBean, content);
		}
	}
	/**
	 * MainUI的数据变化
	 * */
	public void notifyMainDataChanged(){
		// Any exception is caught and printed, so a failed refresh never reaches the caller. This
		// includes a ClassCastException from a host that is not MainUIActivity.
		try {
			View content = getView();
			if (content !=null) {
				MainPageDataHolder mDataHolder = ((MainUIActivity)getActivity()).getMainData();
				if (mDataHolder.contentItems!=null) {
					//						初始化首页里乡村要闻等
					initColumns(mDataHolder.contentItems, LayoutInflater.from(getActivity()),
							(LinearLayout) content.findViewById(R.id.layout_index_item_parent));
				}
				requestAds();
				
				// This path requests notices without checking login or version, unlike
				// onCreateView.
				getNotice();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * fragment 方法
	 * */
	private void showFragmentByTag(String toTag) {
		// Looks the target up by tag first, so an existing instance is reused, and creates a new
		// one only when none is registered.
		Fragment toFragment = mFManager.findFragmentByTag(toTag);
		if (toFragment==null) {
			toFragment = createFragmentByTag(toTag);
		}
		Fragment fromFragment = mFManager.findFragmentByTag(currentFragmentTag);
		FragmentTransaction transaction = mFManager.beginTransaction();
		// An already-added target is just shown. Otherwise it is added under toTag, so the next
		// findFragmentByTag finds it; in both cases the previous fragment is hidden first if one
		// exists.
		if (toFragment.isAdded()) {
			if (fromFragment!=null) {
				transaction.hide(fromFragment).show(toFragment).commit();
			}else{
				transaction.show(toFragment).commit();
			}
		}else{
			if (fromFragment!=null) {
				transaction.hide(fromFragment).add(R.id.layout_content_work, toFragment, toTag).commit();
			}else{
				transaction.add(R.id.layout_content_work, toFragment, toTag).commit();
			}
		}
		// Recorded after the commit so the next switch knows which fragment to hide.
		currentFragmentTag = toTag;
	}
	
	/**
	 * The tag is ignored: this always returns a MainGridFragment2 set to group page 0.
	 */
	private Fragment createFragmentByTag(String toTag) {
		MainGridFragment2 gridFragment1 = new MainGridFragment2();
		gridFragment1.setGroupPage(0);
		return gridFragment1;
	}
	
	
	private void getNotice() {
	        // Requests notices for the stored group id with arguments 1 and 2; the reply comes
	        // back to handler with what requestNotice.
	        HttpUtil httpUtil = new HttpUtil(
					getActivity(),
					MyUploadJson.NoticeRequest(ShareUtil.getString(getActivity(), null, " GROUP_ID"),1,2),
					"http://203.0.113.10:8082/hbif/columnContent!getNoticeInfo.action", false, handler,requestNotice);
			httpUtil.execute();
	}
	class ContentTitleAdapter extends BaseAdapter {
		private Context context;
		private List<ContentTitleModel> requestList;
		private DisplayImageOptions displayImageOptions;
		
		/**
		 * Appends and then notifies the list. RemoveAllItems does not notify, so a clear followed
		 * by addList triggers only one refresh.
		 */
		public void addList(List<ContentTitleModel> list){
			requestList.addAll(list);
			notifyDataSetChanged();
		}
		public ContentTitleAdapter(Context context,List<ContentTitleModel> requestList) {
			this.context = context;
			this.requestList = requestList;
			displayImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.res_thumbnail)
					.showImageOnLoading(R.drawable.res_thumbnail)
					.showImageOnFail(R.drawable.res_thumbnail)
					.cacheInMemory(true).build();
		}
		@Override
		public int getCount() {
			// A null list counts as empty rather than throwing.
			return requestList == null ? 0 : requestList.size();
		}
		
		public void RemoveAllItems(){
			requestList.clear();
		}

		@Override
		public ContentTitleModel getItem(int position) {
			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across refills.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate and look up their views once; recycled rows reuse the ViewHolder
			// stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.contenttitleitem_notice, null);
				holder = new ViewHolder();

				holder.nameTxt = (TextView) convertView
						.findViewById(R.id.tv_list);

				holder.tx_date = (TextView) convertView
						.findViewById(R.id.tx_date);
				holder.tx_comments = (TextView) convertView
						.findViewById(R.id.tx_comments);
				holder.tx_from = (TextView) convertView
						.findViewById(R.id.tx_from);
				holder.iv_thumb = (ImageView) convertView
						.findViewById(R.id.iv_thumbnail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ContentTitleModel requestModel = getItem(position);

			convertView.setBackgroundColor(Color.WHITE);
			holder.tx_comments.setText(requestModel.getComments() + "跟帖");
			holder.tx_comments.setVisibility(View.GONE);
			holder.tx_date.setText(requestModel.getCREATED_TIME());
			holder.tx_date.setTextColor(Color.parseColor("#004D30"));
			holder.nameTxt.setText(requestModel.getCONTENT_TITLE());
			holder.nameTxt.setTextColor(Color.parseColor("#004D30"));
			// Visibility is set on both branches, so a recycled row never keeps the previous
			// item's thumbnail state.
			if (TextUtils.isEmpty(requestModel.getThumbImg())) {
				holder.iv_thumb.setVisibility(View.GONE);
			} else {
				holder.iv_thumb.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						requestModel.getThumbImg(), holder.iv_thumb,
						displayImageOptions);
			}
			if (TextUtils.isEmpty(requestModel.getSource())) {
				holder.tx_from.setVisibility(View.GONE);
			} else {
				holder.tx_from.setVisibility(View.VISIBLE);
				holder.tx_from.setText(requestModel.getSource());
			}
			holder.tx_from.setVisibility(View.GONE);
			return convertView;
		}

		class ViewHolder {
			TextView nameTxt, tx_date, tx_comments, tx_from;
			ImageView iv_thumb; 		

		}

	}

}
