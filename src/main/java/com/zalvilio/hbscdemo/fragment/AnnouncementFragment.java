/*
 * Shows a column of announcements as a paged list of content titles, optionally under a horizontal
 * strip of sub-column tabs. onCreateView picks the mode from SUBCOLUMN_STATUS: "0" loads titles
 * for COLUMN_CODE directly and "1" first loads the sub-column list. Both requests answer through
 * the shared handler, tagged 0 for titles and 1 for sub-columns. A sub-column reply builds the
 * tabs and loads the first tab's titles, and a tab click then opens another screen, descends a
 * level through nextGrade or loads that tab's titles. pageNum, isFirstLoad, listCode and
 * firstGrade are state shared by the requests, the pull listener and the handler, and the two
 * setters must run before the view is created or neither load starts.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseMainActivity;
import com.zalvilio.hbscdemo.HBApplication;
import com.zalvilio.hbscdemo.MainUIActivity;
import com.zalvilio.hbscdemo.activity.IndexContentActivity;
import com.zalvilio.hbscdemo.activity.InterActionActivity;
import com.zalvilio.hbscdemo.activity.LoginActivity;
import com.zalvilio.hbscdemo.activity.ViewAllInfoPublic;
import com.zalvilio.hbscdemo.bean.ContentTitleModel;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.bean.MenuItemTreeModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementFragment extends Fragment {
	private View mainView;

	private PullToRefreshListView requestListView;
	private ContentTitleAdapter contentTitleAdapter;
	/**
	 * 1-based page of the title list, reset to 1 whenever a column or tab is loaded afresh and
	 * raised by one on each pull.
	 */
	private int pageNum = 1;
	/**
	 * Page size sent with each title request and compared with the size of each reply in the
	 * handler.
	 */
	private int pageSize = MyConstant.PAGE_SIZE;
	private String COLUMN_CODE;
	private String SUBCOLUMN_STATUS;

	/**
	 * rbList and tList run in parallel: index i holds the tab layout and its label for
	 * memuItemlist entry i, and iniController rebuilds both.
	 */
	private List<RelativeLayout> rbList = new ArrayList<RelativeLayout>();
	private List<TextView> tList = new ArrayList<TextView>();
	private List<PopupWindow> popList = new ArrayList<PopupWindow>();
	private List<MenuItemTreeModel> memuItemlist;
	private HorizontalScrollView mHorizontalScrollView;
	private RadioGroup mRadioGroup;
	private ImageView mImageView;
	/**
	 * Left offset of the selected-tab indicator, kept equal to wid times the selected index.
	 */
	private float mCurrentCheckedRadioLeft;
	/**
	 * A quarter of the screen width, used as each tab's width, so four tabs fill the strip; a
	 * 1080-pixel screen gives 270.
	 */
	private int wid;
	private FrameLayout requestLayout;
	
	/**
	 * While true, the next title reply replaces the list instead of appending to it; the handler
	 * clears it after a usable reply.
	 */
	private boolean isFirstLoad=true;
	/**
	 * Receives each sub-column model that nextGrade descends into.
	 */
	private Stack<MenuItemTreeModel>stackModel=new Stack<MenuItemTreeModel>();
	String currentSelectTitle;
	public String getCurrentSelectTitle() {
		return currentSelectTitle;
	}

	public void setCurrentSelectTitle(String currentSelectTitle) {
		this.currentSelectTitle = currentSelectTitle;
	}

	public String getCOLUMN_CODE() {
		return COLUMN_CODE;
	}

	public void setCOLUMN_CODE(String cOLUMN_CODE) {
		COLUMN_CODE = cOLUMN_CODE;
	}

	public String getSUBCOLUMN_STATUS() {
		return SUBCOLUMN_STATUS;
	}

	public void setSUBCOLUMN_STATUS(String sUBCOLUMN_STATUS) {
		SUBCOLUMN_STATUS = sUBCOLUMN_STATUS;
	}
	/**
	 * Without a stored login this opens the login screen; with one it opens InterActionActivity
	 * only when the application's version is non-zero, and otherwise does nothing.
	 */
	public void goInterAction() {
		boolean isLogin = ShareUtil
				.getBoolean(getActivity(),false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			int version = HBApplication.getInstance().getVersion();
			if (version != 0) {
				Intent intent = new Intent(getActivity(),
						InterActionActivity.class);
				startActivity(intent);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("mcm","getCOLUMN_CODE()="+getCOLUMN_CODE()+"==getSUBCOLUMN_STATUS()=="+getSUBCOLUMN_STATUS());
		mainView = inflater.inflate(R.layout.announcement, null, false);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stays zero-based on integer division, so a 1081-pixel width still gives 270.
		wid = dm.widthPixels / 4;
		// ini data

		requestLayout = (FrameLayout) mainView
				.findViewById(R.id.requestLayout);
		requestLayout.setVisibility(View.VISIBLE);
		mHorizontalScrollView = (HorizontalScrollView) mainView
				.findViewById(R.id.horizontalScrollView);
		requestListView = (PullToRefreshListView) mainView
				.findViewById(R.id.requestListView);
		requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one ahead of the adapter index, so position 1 opens the
				// first title.
				ContentTitleModel contentTitleModel = contentTitleAdapter
						.getItem(position - 1);
				Log.i("mcm","转详情页 contentTitleModel"+contentTitleModel.toString());
				Intent intent = new Intent(getActivity(),
						IndexContentActivity.class);
				IndexItemBean indexItemBean = new IndexItemBean();
				indexItemBean
						.setTitle(contentTitleModel.getCONTENT_TITLE());
				indexItemBean.setId(contentTitleModel.getCONTENT_ID());
				indexItemBean.setCOLUMN_CODE(COLUMN_CODE);
				intent.putExtra("data", indexItemBean);
				intent.putExtra("title", getCurrentSelectTitle());
				intent.putExtra("columnShowType", contentTitleModel.getColumn_type());
				getActivity().startActivity(intent);
			}
		});
		requestListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Each pull asks for the next page of the column whose list is shown.
						pageNum++;
						// Uses listCode, the code of the last title request, so pulling inside a
						// sub-tab keeps paging that tab rather than the top column.
						requestContentList(pageNum, pageSize, listCode);
					}
				});
		contentTitleAdapter = new ContentTitleAdapter(getActivity(),
				new ArrayList<ContentTitleModel>());
		requestListView.setAdapter(contentTitleAdapter);
		// The list stays hidden behind the progress view until the first reply arrives.
		onLoading();
		// Any status other than "0" or "1" starts no request and leaves the progress view showing.
		if ("0".equals(SUBCOLUMN_STATUS)) {
			mHorizontalScrollView.setVisibility(View.GONE);
			isFirstLoad=true;
			requestContentList(pageNum, pageSize, COLUMN_CODE);
		} else if ("1".equals(SUBCOLUMN_STATUS)) {
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			requestSubTitleList(COLUMN_CODE);
		}
		// Captures the activity's title as it is now, so refresh can put it back after sub-levels
		// have changed it.
		holdPageTitle();
		return mainView;
	}
	/**
	 * False once nextGrade has descended into a sub-column; getTopBtn shows the back button only
	 * then.
	 */
	boolean firstGrade = true;
	/**
	 * Returns to the top-level column given by COLUMN_CODE, restarting at page 1 and clearing the
	 * list on the next reply.
	 */
	private void refresh(){
		firstGrade=true;
		pageNum=1;
		if ("0".equals(SUBCOLUMN_STATUS)) {
			Log.e("mcm","StackBack//加载内容页");
			mHorizontalScrollView.setVisibility(View.GONE);
			isFirstLoad=true;
			requestContentList(pageNum, pageSize, COLUMN_CODE);
		} else if ("1".equals(SUBCOLUMN_STATUS)) {
			setPageTitle(firstTitle);
			Log.e("mcm","StackBack//加载标题");
			isFirstLoad=true;
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			requestSubTitleList(COLUMN_CODE);
		}
	}
	/**
	 * A "0" sub-column loads its titles in place without changing level; a "1" sub-column is
	 * pushed, marks the fragment as below the top level, reloads the tab strip with its children
	 * and takes the page title from its name.
	 */
	private void nextGrade(MenuItemTreeModel model){
		pageNum=1;
		String sUBCOLUMN_STATUS = model.getSUBCOLUMN_STATUS();
		String cOLUMN_CODE = model.getCode();
		if ("0".equals(sUBCOLUMN_STATUS)) {
			Log.e("mcm","nextGrade//加载内容页");
			mHorizontalScrollView.setVisibility(View.GONE);
			isFirstLoad=true;
			requestContentList(pageNum, pageSize, cOLUMN_CODE);
		} else if ("1".equals(sUBCOLUMN_STATUS)) {
			Log.e("mcm","nextGrade//加载标题");
			stackModel.push(model);
			Log.e("mcm","getCode"+model.getCode()+"=getSUBCOLUMN_STATUS="+model.getSUBCOLUMN_STATUS());
			isFirstLoad=true;
			firstGrade=false;
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			requestSubTitleList(cOLUMN_CODE);
			setPageTitle(model.getName());
		}
	}
	/**
	 * Returns to the top-level column and reloads it.
	 */
	public void StackBack() {
		refresh();
	}
	  /**
	   * Does nothing when the hosting activity is not a BaseMainActivity.
	   */
	  public void setPageTitle(String name) {
		  if (getActivity() instanceof BaseMainActivity){
			  ((BaseMainActivity) getActivity()).setPageTitle(name);  
		  }
	}

	public String getPageTitle() {
		if (getActivity() instanceof BaseMainActivity) {
			 return  ((BaseMainActivity) getActivity()).getPageTitle(); 
		}else{
			return "";
		}
	}
	  
	private String firstTitle;
	public void holdPageTitle() {
		if (getActivity() instanceof BaseMainActivity)
		{
		 firstTitle=getPageTitle();}
	}

	/**
	 * When the fragment is shown again, the back button is brought back in line with firstGrade.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden==false){
			getTopBtn();
		}
		super.onHiddenChanged(hidden);
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Title reply: only a body whose Status is 200 is used, and a body that fails to parse
			// is printed and otherwise ignored.
			if(msg.what==0){
				if (msg.obj != null) {
					List<ContentTitleModel> list;
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							
							list = ResponseJson.getContentTitleList(jsonObj);
							// Clearing happens before the append so a fresh column or tab never
							// shows rows from the previous one.
							if(isFirstLoad)
								contentTitleAdapter.RemoveAllItems();
							if (list != null) {
								// Only the first page swaps the progress view for the list; later
								// pages just append.
								if(pageNum==1)
									onLoaded();
								// An empty page adds nothing but still ends the pull animation.
								if (list.size() > 0) {
									contentTitleAdapter.addList(list);
									if (list.size() >= pageSize) {
										requestListView.onRefreshComplete();
									} else {
										requestListView.onRefreshComplete();
									}
								} else {
									requestListView.onRefreshComplete();
								}
								isFirstLoad=false;
							}
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if(msg.what==1){
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							memuItemlist = ResponseJson
									.getMenuItemTreeModel(jsonObj);
							if (memuItemlist != null && memuItemlist.size() > 0) {
								onLoaded();
								initMenu(memuItemlist);
								initListview(memuItemlist.get(0));
							
							}else{
								contentTitleAdapter.RemoveAllItems();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	public void onLoaded() {
		mainView.findViewById(R.id.layout_progress).setVisibility(View.GONE);
		requestListView.setVisibility(View.VISIBLE);
	}

	public void onLoading() {
		mainView.findViewById(R.id.layout_progress)
				.setVisibility(View.VISIBLE);
		requestListView.setVisibility(View.GONE);
	}

	private String listCode;

	/**
	 * Records the code in listCode for later pulls, then sends the page request whose reply
	 * reaches handler with what 0.
	 */
	private void requestContentList(int pageNum, int pageSize,String COLUMN_CODE) {
		listCode = COLUMN_CODE;
		HttpUtil httpUtil = new HttpUtil(getActivity(),
				MyUploadJson.allTitleJson(getActivity(), pageNum, pageSize,COLUMN_CODE),
				"http://203.0.113.34:8082/hbif/columnContent!titles.action", false, handler, 0);
		httpUtil.execute();
	}

	/**
	 * Sends the sub-column request for the given code; its reply reaches handler with what 1.
	 */
	private void requestSubTitleList(String COLUMN_CODE) {
		HttpUtil httpUtil = new HttpUtil(getActivity(),
				MyUploadJson.allItem(getActivity(),COLUMN_CODE),
				"http://203.0.113.34:8082/hbif/columnContent!subColumnList.action", false, handler, 1);
		httpUtil.execute();
	}


	/**
	 * iniController must run first because iniListener attaches to the rbList it fills; the
	 * indicator then starts at the first tab.
	 */
	public void initMenu(List<MenuItemTreeModel> memuItemlist) {
		iniController(memuItemlist);
		iniListener(memuItemlist);
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft(0);
	}

	/**
	 * A tab without sub-columns restarts its title list at page 1 behind the progress view; any
	 * other tab just empties the list.
	 */
	protected void initListview(MenuItemTreeModel menuItemTreeModel) {
		if ("0".equals(menuItemTreeModel.getSUBCOLUMN_STATUS())) {
			isFirstLoad=true;
			pageNum=1;
			onLoading();
			requestContentList(pageNum, pageSize, menuItemTreeModel.getCode());
			setCurrentSelectTitle(menuItemTreeModel.getName());
		}else{
			contentTitleAdapter.RemoveAllItems();
		}
	}

	/**
	 * Left edge of tab i, for example 810 for i = 3 with wid 270.
	 */
	private float getCurrentCheckedRadioLeft(int i) {
		return wid * i;
	}

	/**
	 * Each click first checks column types that lead to other screens and returns there, so the
	 * selected tab and indicator change only for ordinary tabs.
	 */
	private void iniListener(final List<MenuItemTreeModel> memuItemlist) {
		for (int a = 0; a < rbList.size(); a++) {
			final int position = a;
			rbList.get(a).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Log.i("mcm","memuItemlist.get(a)="+memuItemlist.get(position).toString());
						// A tab with an empty column type skips every redirect check and is
						// selected directly.
						if(!TextUtils.isEmpty(memuItemlist.get(position).getColumn_type())){
							Log.i("mcm","memuItemlist.get(a).getColumn_type())="+memuItemlist.get(position).getColumn_type());
							// Type "11", or a tab carrying this fixed name, goes to goInterAction
							// instead of being selected.
							if (memuItemlist.get(position).getColumn_type()
									.equals("11")|| memuItemlist.get(position).getName().equals("互动咨询")) {
								goInterAction();
								return;
							}else if(memuItemlist.get(position).getColumn_type().equals("12")|| (memuItemlist.get(position).getName().equals("公共服务指南"))){
								boolean isLogin = ShareUtil
										.getBoolean(getActivity(),false,
												Mycontent.isLogin);
								if(!isLogin){
									Intent intent = new Intent(getActivity(),
											LoginActivity.class);
									startActivity(intent);
									return;
								} 
							}
							// Types "8", "9" and "13" each open ViewAllInfoPublic with a different
							// Type extra.
							if(memuItemlist.get(position).getColumn_type().equals("8")){
								Intent it = new Intent(getActivity(),
										ViewAllInfoPublic.class);
								it.putExtra("Type", MyConstant.TYPE_MAIN2_QIUGOU);
								startActivity(it);
								return;
							}else if(memuItemlist.get(position).getColumn_type().equals("9")){
								Intent it = new Intent(getActivity(),
										ViewAllInfoPublic.class);
								it.putExtra("Type", MyConstant.TYPE_MAIN2_ZHAOPIN);
								startActivity(it);
								return;
							}else if (memuItemlist.get(position).getColumn_type().equals("13")) {
								Intent it = new Intent(getActivity(),
										ViewAllInfoPublic.class);
								it.putExtra("Type", MyConstant.TYPE_MAIN2_WULIU);
								startActivity(it);
								return;
							}
						}
						Log.i("mcm","点击了副标题");
						AnimationSet animationSet = new AnimationSet(true);
						TranslateAnimation translateAnimation;
						// Slides the indicator from the old tab to the new one; going from tab 0
						// to tab 3 with wid 270 moves it from 0 to 810, and fillAfter keeps it
						// there.
						translateAnimation = new TranslateAnimation(
								mCurrentCheckedRadioLeft, wid * position, 0f, 0f);
						animationSet.addAnimation(translateAnimation);
						animationSet.setFillBefore(false);
						animationSet.setFillAfter(true);
						animationSet.setDuration(100);
						setcheck(position);
						mImageView.startAnimation(animationSet);
						mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft(position);
						// Scrolls so the tab before the selected one stays in view: tab 3 with wid
						// 270 scrolls to 540, and tab 0 asks for -270, which the scroll view
						// clamps.
						mHorizontalScrollView
								.smoothScrollTo(
										(int) mCurrentCheckedRadioLeft
												- wid, 0);
						
						MenuItemTreeModel tmodel = memuItemlist.get(position);
						// Descends only when the tab is a "1" column that also carries child
						// items; otherwise it is treated as a title list.
						if ("1".equals(tmodel.getSUBCOLUMN_STATUS())
								&& tmodel.getListMenuItem() != null
								&& tmodel.getListMenuItem().size() > 0) {
							try {
								nextGrade(tmodel);
							} catch (Exception e) {
							}
						} else {
							initListview(tmodel);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Gives the tab at position the selected background and red text, and resets every other tab
	 * to no background and black text.
	 */
	protected void setcheck(int position) {
		for (int b = 0; b < rbList.size(); b++) {
			if (position == b) {
				rbList.get(b).findViewById(R.id.layoutcheck)
						.setBackgroundResource(R.drawable.menus);
				tList.get(b).setTextColor(Color.RED);
			} else {
				rbList.get(b).findViewById(R.id.layoutcheck)
						.setBackgroundResource(0);
				tList.get(b).setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * Empties the radio group and both lists before rebuilding, so a later reply replaces the tabs
	 * instead of adding to them.
	 */
	private void iniController(List<MenuItemTreeModel> memuItemlist) {
		mRadioGroup = (RadioGroup) mainView.findViewById(R.id.radioGroup);
		mRadioGroup.removeAllViews();
		rbList.clear();
		tList.clear();
		// ini controller

		for (int i = 0; i < memuItemlist.size(); i++) {
			MenuItemTreeModel tmodel = memuItemlist.get(i);
			RelativeLayout re = (RelativeLayout) getActivity()
					.getLayoutInflater().inflate(R.layout.tabitem, null);

			RelativeLayout.LayoutParams rla = new RelativeLayout.LayoutParams(
					wid, RelativeLayout.LayoutParams.MATCH_PARENT);
			re.setLayoutParams(rla);
			TextView t = (TextView) re.findViewById(R.id.tv_list);
			
			//图标
			if (tmodel.getSUBCOLUMN_STATUS().equals("1")) {
				// setCompoundDrawables draws nothing without bounds, so the icon is given its own
				// minimum size first.
				Drawable img_off = getResources().getDrawable(R.drawable.ic_child);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				t.setCompoundDrawables(img_off, null, null, null);
				t.setText(tmodel.getName());
			} else {
				t.setText(tmodel.getName());
			}
			// Names of seven or more characters drop to text size 12 so they fit the fixed tab
			// width.
			if (tmodel.getName().length() >= 7) {
				t.setTextSize(12);
			}
			t.setTextColor(Color.BLACK);
			// The first tab starts selected and hides its divider line.
			if (i == 0) {
				re.findViewById(R.id.layoutline).setVisibility(View.GONE);
				re.findViewById(R.id.layoutcheck).setBackgroundResource(
						R.drawable.menus);
				t.setTextColor(Color.RED);
			} else {
				re.findViewById(R.id.layoutline).setVisibility(View.VISIBLE);
				re.findViewById(R.id.layoutcheck).setBackgroundResource(0);
			}

			mRadioGroup.addView(re);
			rbList.add(re);
			tList.add(t);
		}
		// The back button is synced here because nextGrade's change to firstGrade shows only once
		// the new tabs arrive.
		getTopBtn();
		mImageView = (ImageView) mainView.findViewById(R.id.img1);
		// The indicator is as wide as one tab so its offset lines up with wid times the index.
		mImageView.getLayoutParams().width = wid;
	}

	private void getTopBtn() {
		if (getActivity() instanceof MainUIActivity) {
			if (!firstGrade) {
				((MainUIActivity)getActivity()).showBack();
			}else{
				((MainUIActivity)getActivity()).hideBack();
			}
		}
	}

	/**
	 * Backs the title list with one list that addList grows and RemoveAllItems empties.
	 */
	class ContentTitleAdapter extends BaseAdapter {
		private Context context;
		private List<ContentTitleModel> requestList;
		private DisplayImageOptions displayImageOptions;

		public void addList(List<ContentTitleModel> list) {
			requestList.addAll(list);
			this.notifyDataSetChanged();
		}

		public ContentTitleAdapter(Context context,
				List<ContentTitleModel> requestList) {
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
			return this.requestList == null ? 0 : this.requestList.size();
		}
		/**
		 * Notifies the list only when rows were actually removed.
		 */
		public void RemoveAllItems(){
			if(requestList!=null&&requestList.size()>0){
			requestList.clear();
			notifyDataSetChanged();
			}
		}
		@Override
		public ContentTitleModel getItem(int position) {
			return this.requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their views cached in a ViewHolder tag, so recycled rows
			// skip the lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.contenttitleitem, null);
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
			ContentTitleModel requestModel=getItem(position);
			// Even and odd rows alternate between two background colours.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ebf2ef"));
			}
			// The comment count is shown with a fixed suffix appended.
			holder.tx_comments.setText(requestModel.getComments()+"跟帖");
			holder.tx_date.setText(requestModel.getCREATED_TIME());
			holder.nameTxt.setText(requestModel.getCONTENT_TITLE());
			// Rows without a thumbnail address hide the image; the others load it through
			// ImageLoader, showing the placeholder while loading, on failure or for an empty
			// address.
			if(TextUtils.isEmpty(requestModel.getThumbImg())){
				holder.iv_thumb.setVisibility(View.GONE);
			}else{
				holder.iv_thumb.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						requestModel.getThumbImg(),holder.iv_thumb,
						displayImageOptions);
			}
			// An empty source hides its label so the row takes no space for it.
			if(TextUtils.isEmpty(requestModel.getSource())){
				holder.tx_from.setVisibility(View.GONE);
			}else{
				holder.tx_from.setVisibility(View.VISIBLE);
				holder.tx_from.setText(requestModel.getSource());
			}
			return convertView;
		}

		class ViewHolder {
			TextView nameTxt;
			TextView tx_date;
			TextView tx_comments;
			TextView tx_from;
			ImageView iv_thumb;
		}
	}
}
