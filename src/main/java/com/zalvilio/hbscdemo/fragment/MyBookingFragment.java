/*
 * Shows the user's bookings as a paged, pull-to-refresh list and lets them select and delete
 * several at once. onCreateView wires the list, the manage toggle and the delete button, then
 * requests page 1; getBooking and delBooking post requests whose replies come back to one Handler,
 * told apart by message code 1 or 2. The Handler fills the adapter, hides the progress layout on
 * page 1 and, after a successful delete, resets to page 1 and reloads. The fragment and its inner
 * adapter share pageNum, isFirstLoad and the adapter's delMode flag and selection, so the paging
 * and clearing order matters.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.activity.MybookingDetail;
import com.zalvilio.hbscdemo.bean.MyBookingTitleModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBookingFragment extends Fragment{
	public static final String Tag = "page_bookingItem";
	private View content;
	private PullToRefreshListView requestListView;
	private ContentTitleAdapter contentTitleAdapter;
	/**
	 * Next page to request; starts at 1 and is reset to 1 whenever the list is rebuilt from
	 * scratch.
	 */
	private int pageNum = 1;
	private int pageSize = MyConstant.PAGE_SIZE;
	/**
	 * When true, the next list reply clears the adapter before appending, so a reload replaces
	 * rows instead of adding to them.
	 */
	private  boolean isFirstLoad=true;
	private Button vDelete;
	private ImageView vManage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		content = inflater.inflate(R.layout.fragment_my_booking, container, false);
		requestListView = (PullToRefreshListView) content.findViewById(R.id.requestitemView_collection);
		// A pull asks for the following page, for example going from page 1 to page 2, and the
		// reply is appended to the rows already shown.
		requestListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
//				加载更多
				pageNum++;
				getBooking(pageSize,pageNum);
			}
		});
		
		requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("mcm", "轉內容頁");
				// The item position is reduced by one because the list reports one leading row
				// ahead of the adapter's first item, so position 1 maps to adapter index 0.
				MyBookingTitleModel contentTitleModel = contentTitleAdapter.getItem(position-1);
				Intent intent = new Intent(getActivity(), MybookingDetail.class);
				intent.putExtra("model", contentTitleModel);
				getActivity().startActivity(intent);

			}
		});
		contentTitleAdapter=new ContentTitleAdapter(getActivity(),new ArrayList<MyBookingTitleModel>());
		requestListView.setAdapter(contentTitleAdapter);
//		加载我的预约
		pageNum=1;
		// The adapter must exist before this request, because the reply is written into it by the
		// Handler.
		getBooking(pageSize, pageNum);
		vManage = (ImageView) content.findViewById(R.id.btn_manage);
		vManage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One button toggles between normal and delete modes, deciding from the adapter's
				// current flag.
				if(contentTitleAdapter.delMode)
					NormalMode();
				else
					delMode();
			}
		});
		vDelete = (Button) content.findViewById(R.id.btn_delete);
		vDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("mcm", "contentTitleAdapter.getSelect()" + contentTitleAdapter.getSelect());
				// Sends the ids of the ticked rows; the result arrives as message code 2.
				delBooking(contentTitleAdapter.getSelect());
			}
		});
		onLoading();
		
		
		return content;
	}

	private void delMode() {
		contentTitleAdapter.delMode = true;
		vManage.setSelected(true);
		vDelete.setVisibility(View.VISIBLE);
		// Redrawing is needed so every visible row shows or hides its checkbox.
		contentTitleAdapter.notifyDataSetChanged();
	}

	private void NormalMode() {
		contentTitleAdapter.delMode = false;
		vManage.setSelected(false);
		vDelete.setVisibility(View.GONE);
		contentTitleAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Becoming visible rebuilds the list from page 1 behind the progress layout; becoming
		// hidden drops the rows and the selection.
		if (!hidden){
			onLoading();
			contentTitleAdapter.RemoveAllItems();
			pageNum = 1;
			getBooking(pageSize, pageNum);
			
		} else{
			contentTitleAdapter.RemoveAllItems();
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * 内容页加载完毕
	 */
	public void onLoaded() {
		content.findViewById(R.id.layout_progress).setVisibility(View.GONE);
		requestListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 内容正在加载
	 */
	public void onLoading() {
		content.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
		requestListView.setVisibility(View.GONE);
	}
	
	private  Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				
				// A reply with no body is ignored, leaving the progress layout and refresh
				// indicator as they were.
				if (msg.obj!=null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						int Status = jsonObj.optInt("Status");
						// Any status other than 200 leaves the list and indicators unchanged.
						if(Status == 200){
							List<MyBookingTitleModel> list=ResponseJson.getCBookingContentTitleList(jsonObj);
							if(isFirstLoad){
								contentTitleAdapter.RemoveAllItems();
							}
							if (list!=null) {
								// Only the first page's reply swaps the progress layout for the
								// list; later pages arrive while the list is already visible.
								if (pageNum == 1)
									onLoaded();
								if (list.size() > 0) {
									contentTitleAdapter.addList(list);
									if (list.size() >= pageSize) {
										requestListView.onRefreshComplete();
									} else {
										requestListView.onRefreshComplete();
									}
								} else
									requestListView.onRefreshComplete();
								
								
									// After the first successful reply, later pages append instead
									// of clearing.
									isFirstLoad = false;
							}
						
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// On unreadable JSON the list is still shown and the pull indicator
						// stopped, so the screen does not stay stuck loading.
						onLoaded();
						requestListView.onRefreshComplete();
					}
				
				}
				
			} else if(msg.what == 2){
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						int Status = jsonObj.optInt("Status");
						if (Status == 200) {
							Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
							// After a successful delete, delete mode is left and the list is
							// reloaded from page 1, with isFirstLoad set so the reply replaces the
							// old rows.
							onLoading();
							NormalMode();
							pageNum = 1;
							isFirstLoad = true;
							getBooking(pageSize, pageNum);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Reached both when the status is not 200 and when the JSON cannot be parsed;
					// a reply with no body shows nothing.
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				}
			
			}
		};
	};
	/**
	 * 查询我的预约
	 * @param pageSize
	 * @param pageNum
	 */
	private void getBooking(int pageSize,int pageNum){
		// The last argument is the message code the Handler switches on; 1 marks a list reply.
		HttpUtil httputil=new HttpUtil(getActivity(),MyUploadJson.getBooking(getActivity(), pageSize, pageNum),"http://203.0.113.10:8082/hbif/YcBookAction!listmybook.action",false,handler,1);
		httputil.execute();
	}
	
	/** 
	 * 删除我的预约 
	 * @param bookingId
	 */
	private void delBooking(List<String> bookingId){
		// Code 2 routes the reply to the delete branch of the Handler.
		HttpUtil httputil=new HttpUtil(getActivity(),MyUploadJson.delBooking(getActivity(), bookingId),"http://203.0.113.10:8082/hbif/YcBookAction!canclemybook.action",false,handler,2);
		httputil.execute();
	}
	
	class ContentTitleAdapter extends BaseAdapter{
		private Context context;
		private List<MyBookingTitleModel> requestList;
		/**
		 * Ticked models, kept apart from the row views so choices survive view recycling; cleared
		 * whenever all items are removed.
		 */
		private List<MyBookingTitleModel> selectList = new ArrayList<>();
		/**
		 * Read and written directly by the fragment's mode methods; getView consults it to show or
		 * hide checkboxes.
		 */
		private boolean delMode = false;
		@SuppressWarnings("unused")
		private DisplayImageOptions displayImageOptions;
		public ContentTitleAdapter(Context context,List<MyBookingTitleModel> requestList){
			this.context = context;
			this.requestList = requestList;
			displayImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.res_thumbnail)
			.showImageOnLoading(R.drawable.res_thumbnail)
			.showImageOnFail(R.drawable.res_thumbnail)
			.cacheInMemory(true).build();
		}
		
		
		/**
		 * Appends rather than replaces; clearing is left to RemoveAllItems.
		 */
		public void addList(List<MyBookingTitleModel> list){
			requestList.addAll(list);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			
			return requestList == null ? 0:requestList.size();
		}

		public void RemoveAllItems(){
			selectList.clear();
			// The redraw is skipped when there is nothing to remove.
			if(requestList != null && !requestList.isEmpty()){
				requestList.clear();
				notifyDataSetChanged();
			}
		}
		@Override
		public MyBookingTitleModel getItem(int position) {
			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder{
			TextView nameTxt;
			TextView tx_Status;
			TextView tx_BookingTime;
			TextView tx_createTime;
			CheckBox vCheckBox;
		}
		
		public String getBookingID(int position) {
			// Returns an empty string when the list is empty instead of failing on the index.
			return requestList == null || requestList.isEmpty() ? "" : requestList.get(position).getId();
		}
		
		public List<String> getSelect() {
			List<String> result = new ArrayList<>();
			// With no rows loaded, an empty list is returned even if selections remain.
			if (requestList == null || requestList.isEmpty())
				return result;
			for (MyBookingTitleModel model : selectList) {
				result.add(model.getId());
			}
			return result;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.contenttitleitem_booking, null);
				holder = new ViewHolder();
				holder.nameTxt=(TextView)convertView.findViewById(R.id.tv_list);
				
				holder.tx_createTime=(TextView)convertView.findViewById(R.id.tx_date);
				holder.tx_Status=(TextView)convertView.findViewById(R.id.tx_status);
				holder.tx_BookingTime=(TextView)convertView.findViewById(R.id.tx_booking_time);
				holder.vCheckBox = (CheckBox) convertView.findViewById(R.id.check_box);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final MyBookingTitleModel requestModel=getItem(position);
			// Rows alternate backgrounds by index parity, so index 0 gets the first colour and
			// index 1 the second.
			if(position % 2 == 0){
				convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			}else{
				
				convertView.setBackgroundColor(Color.parseColor("#ebf2ef"));
			}
			
			if(delMode){
				holder.vCheckBox.setVisibility(View.VISIBLE);
				// The checkbox state is restored from selectList because a recycled view may still
				// show another row's tick.
				holder.vCheckBox.setChecked(selectList.contains(requestModel));
			} else{
				holder.vCheckBox.setVisibility(View.GONE);
			}
			
			// The listener is replaced on every bind so a recycled checkbox updates the model of
			// the row it now shows.
			holder.vCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox vCheckBox = (CheckBox) v;
					// Membership and removal rely on the model's equality, so a ticked model is
					// removed again when unticked.
					if (vCheckBox.isChecked())
						selectList.add(requestModel);
					else
						selectList.remove(requestModel);
				}
			});
			
			holder.tx_createTime.setText(requestModel.getCreatedTime());
//			0:未受理1:已受理;4:已取消
			holder.tx_Status
					.setText(requestModel.getPrebookStatus().replace("0", "未受理").replace("1", "已受理").replace("4", "已取消"));
			holder.nameTxt.setText(requestModel.getPrebookTitle());
			holder.tx_BookingTime.setText("预约日期  " + requestModel.getPrebookTime());
			return convertView;
		}
		
	}
	

}
