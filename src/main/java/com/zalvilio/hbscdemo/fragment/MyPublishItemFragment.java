/*
 * Shows a pageable list of published product entries from the server: either the current account's
 * own entries (MyMode) or all entries (AllMode), filtered by currentType. onCreateView builds the
 * list and adapter and calls refresh, which clears the rows, resets pageNum to 1 and posts a list
 * request. Each pull on the list then requests the next page. HttpUtil delivers every reply to the
 * shared handler, tagged with requestProduceList or delProduceList; the handler parses the JSON,
 * appends rows to ContentAdapter and rebuilds the popup menu. Row buttons open the view or edit
 * screen, or confirm and send a delete, after which the list reloads from page one.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.activity.CommonPublishActivity;
import com.zalvilio.hbscdemo.activity.ViewPublishActivity;
import com.zalvilio.hbscdemo.bean.MyPublishItemModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.util.DialogUtils;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishItemFragment extends Fragment{
	public static final String Tag = "page_publishItem";
	/**
	 * MyMode and AllMode are the two values mode takes; MyMode sends the account with the list
	 * request and keeps the delete and edit buttons visible on rows.
	 */
	public static final int MyMode   = 1;
	public static final int AllMode = 0;
    /**
     * These codes are passed to HttpUtil and come back as msg.what, so one Handler can tell list
     * replies from delete replies.
     */
    private static final int requestProduceList = 1000;
    private static final int delProduceList = 1001;
    
    private PopupWindow m_popupWindow;
	private View content;
	private ContentAdapter myAdapter;
	private PullToRefreshListView requestListView;
	private List<MyPublishItemModel> publishList;
	/**
	 * 1-based index of the last requested page; refresh resets it to 1 and each pull increments it
	 * before the request is sent.
	 */
	private int pageNum=1;
	private int pageSize = MyConstant.PAGE_SIZE;
	/**
	 * Sent as the type filter with every list request; a change made through setCurrentType takes
	 * effect only on the next request, for example after refresh.
	 */
	private String currentType = "ALL";

	/**
	 * Stays true until the first successfully parsed list reply; while it is true, the handler
	 * clears the adapter before appending.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Defaults to AllMode; setMode has to be called before onCreateView, because onCreateView
	 * sends the first request and getView reads the mode for every row.
	 */
	private int mode = AllMode;
    public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public String getCurrentType() {
		return currentType;
	}
	public void setCurrentType(String currentType) {
		this.currentType = currentType;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		content=inflater.inflate(R.layout.fragment_my_publish_item, container,false);
		requestListView= (PullToRefreshListView) content.findViewById(R.id.requestitemView);
		// Each pull advances pageNum and requests that page, and the handler appends the result,
		// so pulls load pages 2, 3 and so on, each adding up to pageSize entries.
		requestListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				requestContentList(pageNum,pageSize);
			}
		});
		// The adapter owns this list; later pages are added into it rather than replacing it.
		myAdapter=new ContentAdapter(getActivity(), new ArrayList<MyPublishItemModel>());
		requestListView.setAdapter(myAdapter);
		refresh();
		return content;
	}
	/**
	 * Clears the rows, returns to page 1 and shows the progress layout until the handler calls
	 * onLoaded for a page-1 reply.
	 */
	public void refresh(){
		myAdapter.RemoveAllItems();
		myAdapter.notifyDataSetChanged();
		pageNum=1;
		requestContentList(pageNum,pageSize);
		onLoading();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden){
			refresh();
		}else{
			myAdapter.RemoveAllItems();
		}
	}
	/**
	 * onLoaded and onLoading swap the progress layout and the list, and both need content, which
	 * onCreateView sets.
	 */
	public void onLoaded() {
		content.findViewById(R.id.layout_progress).setVisibility(
				View.GONE);
		requestListView.setVisibility(View.VISIBLE);

	}
	 
	public void onLoading() {
		content.findViewById(R.id.layout_progress).setVisibility(
				View.VISIBLE);
		requestListView.setVisibility(View.GONE);

	}
	
	/**
	 * The endpoint and JSON body depend on mode, and MyMode adds the account stored under
	 * "ACCOUNT"; both reply with requestProduceList, so the page is identified only by the pageNum
	 * passed in.
	 */
	private void requestContentList(int pageNum, int pageSize) {
		String account = ShareUtil.getString(getActivity(), "", "ACCOUNT");
		HttpUtil httpUtil = null;  
		if(getMode()==MyMode){
			httpUtil = new HttpUtil(getActivity(), MyUploadJson.produceMyListRequestJson(account,currentType,pageNum,pageSize), "http://203.0.113.10:8082/hbif/productLaunchInfo!getMyProductList.action", false, handler, requestProduceList);
		}else{
			httpUtil = new HttpUtil(getActivity(), MyUploadJson.produceListRequestJson(currentType,pageNum,pageSize), "http://203.0.113.10:8082/hbif/productLaunchInfo!getProductList.action", false, handler, requestProduceList);
		}
		httpUtil.execute();
	}
	
	/**
	 * The reply comes back tagged delProduceList.
	 */
	private void delContentListById(String productId) {
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson.produceDelRequestJson(productId), "http://203.0.113.10:8082/hbif/productLaunchInfo!deleteProductInfo.action", false, handler, delProduceList);		
		httpUtil.execute();
	}
	
	/**
	 * Bound to the Looper of the thread that creates the fragment, so the view updates below run
	 * on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only a reply with Status 200 and a List array adds rows; other statuses are ignored.
			// Any parse error, including a missing List, is caught and printed, leaving the rows
			// as they were.
			if (msg.what == requestProduceList) {
				if (msg.obj != null) {
					Log.i("mcm",  "my publish item msg.obj=="+msg.obj.toString());
					Gson gson = new Gson();
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						
						if (jsonObj.optInt("Status") == 200) {
							
							JSONArray jsonArray = jsonObj.optJSONArray("List");
							publishList = gson.fromJson(jsonArray.toString(), new TypeToken<List<MyPublishItemModel>>() {}.getType());
							if(isFirstLoad){
								myAdapter.RemoveAllItems();
							}
							if(publishList != null){
								// Only a page-1 reply hides the progress layout, since refresh
								// shows it only for page 1.
								if(pageNum == 1){
									onLoaded();
								}
								// onRefreshComplete runs in both branches, so the pull indicator
								// stops even when a page comes back empty.
								if(publishList.size()>0){
									myAdapter.addList(publishList);
									requestListView.onRefreshComplete();
								}else{
									requestListView.onRefreshComplete();
								}
								isFirstLoad = false;
								// The popup is rebuilt after every successful page, and
								// m_popupWindow stays null until the first one.
								initMenu();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if (msg.what == delProduceList) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						// After a successful delete the list reloads from page one, so the removed
						// row disappears and paging starts over.
						if(jsonObj.optInt("Status") == 200){
							Log.i("mcm",  "删除成功");
							refresh();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

	};

	/**
	 * Wraps a list the adapter owns; RemoveAllItems, delAllData and addList change it in place and
	 * notify the ListView.
	 */
	class ContentAdapter extends BaseAdapter {

		private Context context;
		private List<MyPublishItemModel> list;
		private LayoutInflater mInflater;
		/**
		 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
		 */
		private final class ViewHolder {
			private ImageView vCheckBox;
			private View vLayoutText;
			private TextView vTitle;
			private TextView vTime;
			private TextView vFrom;
			private TextView vStatus;
			private ImageView vDel;
			private ImageView vEdit;
			private ImageView vLink;
			private ImageView vTalk;
		}
		public ContentAdapter(Context context, List<MyPublishItemModel> list) {
			this.context = context;
			this.list = list;
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}
		/**
		 * Notifies only when there was something to remove.
		 */
		public void RemoveAllItems() {
			if (list != null && !list.isEmpty()) {
				list.clear();
				notifyDataSetChanged();
			}
		}
		@Override
		public MyPublishItemModel getItem(int position) {
			return list != null ? list.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public void delAllData(){
			list.clear();
			this.notifyDataSetChanged();
		} 
		public void addList(List<MyPublishItemModel> l){
			list.addAll(l) ;
			notifyDataSetChanged();
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// model is captured per call and the listeners are reattached every time, so a
			// recycled row acts on the model at its current position.
			final MyPublishItemModel model = getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.info_item, null);
				holder.vCheckBox = (ImageView) convertView.findViewById(R.id.ic_select);
				holder.vLayoutText=convertView.findViewById(R.id.textLayout);
				holder.vTitle = (TextView) convertView.findViewById(R.id.item_title);
				holder.vTime = (TextView) convertView.findViewById(R.id.item_time);
				holder.vFrom = (TextView) convertView.findViewById(R.id.item_from);
				holder.vStatus = (TextView) convertView.findViewById(R.id.item_status);
				holder.vDel = (ImageView) convertView.findViewById(R.id.ic_del);
				holder.vEdit = (ImageView) convertView.findViewById(R.id.ic_edit);
				holder.vLink= (ImageView) convertView.findViewById(R.id.ic_link);
				holder.vTalk = (ImageView) convertView.findViewById(R.id.ic_talk);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.vLayoutText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(),ViewPublishActivity.class);
					it.putExtra("model", model);
					startActivity(it);
				}
			});
			
			// Toggles only the view's selected state and records nothing in the model.
			final ViewHolder checkBoxHolder = holder;
			holder.vCheckBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					checkBoxHolder.vCheckBox.setSelected(!checkBoxHolder.vCheckBox.isSelected());
				}
			});
			
			
			
			holder.vEdit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Status 3 blocks editing with a toast. Otherwise CommonPublishActivity opens
					// in EDIT_MODE with request code 11, which onActivityResult checks.
					if(model.getPRODUCT_STATUS()==3){
						Toast.makeText(context, "该条信息已通过审核，不能修改。", Toast.LENGTH_LONG).show();
					}else{
						Intent it = new Intent(getActivity(),CommonPublishActivity.class);
						it.putExtra("model", model);
						it.putExtra("mode", CommonPublishActivity.EDIT_MODE);
						// map the trade type to the publish page type
						int type = MyConstant.TYPE_WO_YAO_MAI;
						if(model.getTRADE_TYPE().equals("BUY")){
							type = MyConstant.TYPE_WO_YAO_MAI;
						}else if(model.getTRADE_TYPE().equals("SELL")){
							type = MyConstant.TYPE_WO_YAO_SELL;
						}else if(model.getTRADE_TYPE().equals("1")){
							type = MyConstant.TYPE_CHE_ZHAO_HUO;
						}else if(model.getTRADE_TYPE().equals("2")){
							type = MyConstant.TYPE_HUO_ZHAO_CHE;
						}else if(model.getTRADE_TYPE().equals("3")){
							type = MyConstant.TYPE_ZHAO_PIN;
						}else if(model.getTRADE_TYPE().equals("4")){
							type = MyConstant.TYPE_QIU_ZHI;
						}
						it.putExtra("type", type);
						startActivityForResult(it,11);
					}
				}
			});
			
			holder.vDel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The delete request is sent only from the confirm button; the cancel button
					// just dismisses the dialog.
					DialogUtils.createConfirmOrCancelDialog(getActivity(),  
							"温馨提示", "您将删除该条发布，请确认？", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									delContentListById(model.getPRODUCT_ID());
								}
							}, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
				}
			});
			
			holder.vTalk.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					m_popupWindow.showAsDropDown(v, 0,0);
				}
			});
			
			// Link and talk are hidden on every row. AllMode also hides delete and edit, and makes
			// the checkbox INVISIBLE so it keeps its space.
			holder.vLink.setVisibility(View.GONE);
			holder.vTalk.setVisibility(View.GONE);
			if(getMode()!=MyMode){
				holder.vDel.setVisibility(View.GONE);
				holder.vEdit.setVisibility(View.GONE);
			}
			// An exception from any getter is only printed, and the row is still returned.
			try {
				holder.vTitle.setText(model.getPRODUCT_TITLE());
				holder.vTime.setText(model.getCREATED_TIME());
				holder.vStatus.setText(model.getPRODUCT_STATUS_NAME());
				holder.vFrom.setText(model.getPRODUCT_SOURCE());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(getMode()==AllMode){
				holder.vCheckBox.setVisibility(View.INVISIBLE);
			}
			
			
			return convertView;
		}

	}
	
	/**
	 * Builds a focusable popup as wide as the screen and as tall as its content; a tap on its
	 * content or outside it dismisses it.
	 */
	private void initMenu(){
		DisplayMetrics dm = new DisplayMetrics(); 
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int wid = dm.widthPixels; 
		View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.popupmenu_talk_item, null, true);
	    m_popupWindow = new PopupWindow(contentView,
	            wid, ViewGroup.LayoutParams.WRAP_CONTENT,true);
	    
	
	    m_popupWindow.setOutsideTouchable(true);
	    contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_popupWindow.dismiss();
			}
		});
	    
	    
	}
	/**
	 * Only request code 11 with RESULT_OK, which is a finished edit, reloads the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("mcm", "requestCode=="+requestCode+"==resultCode=="+resultCode);
		if(requestCode == 11){
			if(resultCode == getActivity().RESULT_OK){
				refresh();
			}
		}
	}
	
}
