/*
 * Shows the user's own comments in a pull-to-refresh list, loads them from the server page by
 * page, and lets the user tick rows and delete them. Requests go through HttpUtil with the
 * fragment's handler. Replies come back as what 1 (a page) or what 2 (a delete result). The
 * handler fills MyAdapter, swaps the progress view for the list and decides whether more pages can
 * be pulled. pageNum is shared by the pull listener, the handler and onLoadData, and the handler
 * uses it to decide whether a reply replaces or extends the rows.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Context;
import android.content.Intent;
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

import com.zalvilio.hbscdemo.activity.IndexContentActivity;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 我的评论
 */
public class MyCommentFragment extends Fragment{

	public static final String Tag = "MyCommentFragment";

	private View content;
	/**
	 * Pulling from the start loads the next page, not a fresh first page; the handler turns
	 * pulling off once a short or empty page shows there is nothing more.
	 */
	private PullToRefreshListView requestListView;

	/**
	 * Number of the page last requested, starting at 1; a failed reply steps it back by one.
	 */
	private int pageNum = 1;
	private int pageSize = MyConstant.PAGE_SIZE;
	private boolean isFirstLoad=true;

	private MyAdapter myAdapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		content = inflater.inflate(R.layout.fragment_my_comment, null, false);
		requestListView = (PullToRefreshListView) content.findViewById(R.id.requestitemView_collection);


		requestListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request so that, when the reply arrives,
				// the handler sees a page above 1 and appends instead of replacing.
				pageNum ++;
				getMyComment(pageNum,pageSize);
		}
		});

		requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item is read at position - 1. Its title and id travel to the content page in an
			// IndexItemBean under "data", with an empty column code, and the title also goes
			// separately under "title".
			RequestModel contentTitleModel = myAdapter.getItem(position - 1);
			Log.i("mcm","转详情页 contentTitleModel"+contentTitleModel.toString());
			Intent intent = new Intent(getActivity() , IndexContentActivity.class);
			IndexItemBean indexItemBean = new IndexItemBean();
			indexItemBean.setTitle(contentTitleModel.getAppealTitle());
			indexItemBean.setId(contentTitleModel.getId());
			indexItemBean.setCOLUMN_CODE("");
			intent.putExtra("data", indexItemBean);
			intent.putExtra("title", contentTitleModel.getAppealTitle());
			getActivity().startActivity(intent);
		}
	});

		// The adapter starts with this empty list and keeps it until a first-page reply swaps in
		// the parsed list through setRequestList.
		List<RequestModel> requestModels= new ArrayList<>();

		myAdapter = new MyAdapter(getActivity(),requestModels);
		requestListView.setAdapter(myAdapter);

			//编辑
		vManage = (ImageView) content.findViewById(R.id.btn_manage);
			vManage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The manage button flips between normal mode and delete mode, in which every
					// row shows a check box.
					if (myAdapter.delMode) {
						NormalMode();
					} else {
						delMode();
					}
				}
			});
		vDelete = ((Button) content.findViewById(R.id.btn_delete));
		vDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("mcm","contentTitleAdapter.getSelect()"+myAdapter.getSelect());
				// Sends the appeal ids of the ticked rows; on success the handler reloads from
				// page 1, which also empties the selection.
				delComment(myAdapter.getSelect());
			}
		});

		onLoadData();
		return content;
	}


	/**
	 * Posts the delete request; its reply reaches the handler as what 2.
	 */
	private void delComment(List<String> collectionId) {
		HttpUtil httpUtil=new HttpUtil(getActivity(),  MyUploadJson.delComment(getActivity(), collectionId), "http://203.0.113.10:8082/hbif/workPlace!deleteUserComment.action", false, handler, 2);
		httpUtil.execute();
	}

	/**
	 * MyUploadJson.getMyComment takes the page size before the page number, the reverse of this
	 * method's parameters; the reply reaches the handler as what 1.
	 */
	private void getMyComment(int pageNum,int pageSize) {
		HttpUtil httpUtil=new HttpUtil(getActivity(),  MyUploadJson.getMyComment(getActivity(),pageSize,pageNum), "http://203.0.113.10:8082/hbif/workPlace!getCommentByUser.action", false, handler, 1);
		httpUtil.execute();

	}


	/**
	 * Runs on the main thread. what 1 is a page of comments and what 2 is a delete result. Only
	 * Status 200 counts as success.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {


			if (msg.what==1) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							List<RequestModel> list = ResponseJson.myRequestResponseJson(jsonObj);
							// A reply that is not a Status 200 page with a parsed list, or that
							// fails to parse, falls past this block to the failure steps further
							// down.
							if (list != null) {
								// On the first page the progress view is swapped for the list even
								// when the page is empty.
								if (pageNum == 1) {
									onLoaded();
								}
								if (list.size() > 0) {
									// Page 1 replaces the adapter's list with the parsed one and
									// later pages append to it, so a first-page reload never
									// doubles the rows.
									if (pageNum == 1) {
										myAdapter.setRequestList(list);
									} else {
										myAdapter.addList(list);
									}
									// A page shorter than pageSize is taken as the last one. With
									// a page size of 10, a reply of 7 rows ends the refresh and
									// turns pulling off, while 10 rows leave pulling on for the
									// next page.
									if (list.size() >= pageSize) {
										requestListView.onRefreshComplete();
									} else {
										requestListView.onRefreshComplete();
										requestListView.setMode(PullToRefreshBase.Mode.DISABLED);
									}
								} else {
									requestListView.onRefreshComplete();
									//不可下拉
									requestListView.setMode(PullToRefreshBase.Mode.DISABLED);

								}
								// Returning here skips the failure steps below.
								return;
							}


						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A failed page ends the loading and the pull, and the next pull asks for it again.
				onLoaded();
				requestListView.onRefreshComplete();
				// Example: when page 1 fails, pageNum drops to 0, so the next pull requests page 1
				// and its reply takes the replace branch.
				pageNum--;
			}



			else if (msg.what==2) {//删除
				if (msg.obj != null) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						// A successful delete leaves delete mode and reloads from page 1; a reply
						// with a null obj shows no message at all.
						if (jsonObject.optInt("Status") == 200) {
							Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
							onLoading();
							NormalMode();
							onLoadData();
						}else {
							Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	};


	//编辑删除
	private ImageView vManage;
	private Button vDelete;

	/**
	 * Restarts paging. Setting pageNum to 1 before the request makes the reply replace the rows,
	 * and RemoveAllItems also drops any ticked rows.
	 */
	private void onLoadData() {
		onLoading();
		pageNum = 1;
		// a short page turned pulling off; the reload may bring more pages
		requestListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		myAdapter.RemoveAllItems();
		getMyComment(1,pageSize);
	}

	/**
	 * Hides the progress view and shows the list; onLoading does the reverse.
	 */
	public void onLoaded(){
		content.findViewById(R.id.layout_progress_hd).setVisibility(View.GONE);
		requestListView.setVisibility(View.VISIBLE);
	}

	public void onLoading(){
		content.findViewById(R.id.layout_progress_hd).setVisibility(View.VISIBLE);
		requestListView.setVisibility(View.GONE);
	}

	/**
	 * Adapter for the comment rows. It also owns the delete-mode flag and the ticked comments,
	 * which the fragment reads and writes directly.
	 */
	class MyAdapter extends  BaseAdapter{
		private Context context;
		/**
		 * Held by reference: setRequestList swaps it, while addList and RemoveAllItems change it
		 * in place.
		 */
		private List<RequestModel> requestList;
		private DisplayImageOptions displayImageOptions;
		/**
		 * Models ticked in delete mode. Leaving delete mode keeps them, and only RemoveAllItems
		 * empties this list. contains and remove on it follow RequestModel's equals.
		 */
		private List<RequestModel> selectList = new ArrayList();
		private boolean delMode = false;

		public MyAdapter(Context context, List<RequestModel> requestList) {
			this.context = context;
			this.requestList = requestList;
			displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.res_thumbnail).showImageOnLoading(R.drawable.res_thumbnail).showImageOnFail(R.drawable.res_thumbnail)
					.cacheInMemory(true).build();
		}
		public List<RequestModel> getRequestList() {
			return requestList;
		}

		public void setRequestList(List<RequestModel> requestList) {
			this.requestList = requestList;
			notifyDataSetChanged();
		}
		//合并数组
		public void addList(List<RequestModel> list){
			this.requestList.addAll(list);
			notifyDataSetChanged();
		}


		public int getCount() {

			return requestList ==null?0: requestList.size();
		}

		//清除所有数据
		public void RemoveAllItems(){
			// The selection is cleared even when there are no rows; the redraw only happens when
			// rows were actually removed.
			selectList.clear();
			if(requestList!=null && !requestList.isEmpty()){
				requestList.clear();
				notifyDataSetChanged();
			}
		}

		public RequestModel getItem(int position) {
			return requestList.get(position);
		}

		public long getItemId(int position) {
			return  position;
		}

		public String getCommentID(int position){
			// Returns "" when there are no rows; an index past the end still throws from List.get.
			if(requestList!=null && !requestList.isEmpty()){
				RequestModel requestModel = requestList.get(position);
				return requestModel.getAppealId();
			}
			return "";
		}

		public List<String> getSelect() {
			List<String> list = new ArrayList();
			// Gives an empty id list while the adapter has no rows, even if models are still
			// ticked.
			if(requestList!=null && !requestList.isEmpty()) {

			for (RequestModel item : selectList) {
				list.add(item.getAppealId());
			}
			}
			return list;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their views cached in a ViewHolder stored as the tag;
			// recycled rows reuse it.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(R.layout.item_comment, null);
				holder = new ViewHolder();
				holder.tx_content = (TextView) convertView.findViewById(R.id.tx_content);
				holder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
				holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_comment);
				holder.vCheckBox = (CheckBox) convertView.findViewById(R.id.check_box);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

				final RequestModel model = getItem(position);
			holder.tx_name.setText(model.getAppealDatail());
			holder.tx_content.setText(model.getAppealTitle());
			holder.tx_time.setText(model.getCreatedTime());
			// The picture view is shown only when the row has an image path. Hiding it otherwise
			// keeps a recycled row from showing the previous row's picture.
			if(model.getContentImg().length()>0){
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setTag(model.getContentImg());

				DisplayImageOptions displayImageOptions = new DisplayImageOptions
						.Builder().cacheOnDisc()
						.showStubImage(R.drawable.res_thumbnail)
						.build();
				ImageLoader.getInstance().displayImage(
						model.getContentImg(), holder.imageView, displayImageOptions);
			}else{
				holder.imageView.setVisibility(View.GONE);
			}
			if (delMode) {
				holder.vCheckBox.setVisibility(View.VISIBLE);
				// The ticked state is set from selectList on each bind, because a recycled row
				// would otherwise keep the tick of the row it showed before.
				holder.vCheckBox.setChecked(selectList.contains(model));
			} else {
				holder.vCheckBox.setVisibility(View.GONE);
			}
			// A new listener is attached on each bind so that it captures this row's model, not
			// the model the recycled view last held.
			holder.vCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox vCheckBox = (CheckBox) v;
					if (vCheckBox.isChecked()) {
						selectList.add(model);
					} else {
						selectList.remove(model);
					}
				}
			});
			return convertView;
		}

		class ViewHolder{
			TextView tx_name;
			TextView tx_commment;
			TextView tx_content;
			TextView tx_time;
			ImageView imageView;
			CheckBox vCheckBox;
		}
	}

	/**
	 * Turns on delete mode: the manage button is marked selected, the delete button appears and
	 * the redraw shows a check box on every row.
	 */
	private void delMode() {
		myAdapter.delMode = true;
		vManage.setSelected(true);
		vDelete.setVisibility(View.VISIBLE);
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Back to normal mode: check boxes and the delete button are hidden, and the ticked models
	 * stay in selectList.
	 */
	private void NormalMode() {
		myAdapter.delMode = false;
		vManage.setSelected(false);
		vDelete.setVisibility(View.GONE);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Showing the fragment reloads from page 1; hiding it drops the rows and the selection.
		if (!hidden) {

			onLoadData();
		}else{
			myAdapter.RemoveAllItems();
		}
		super.onHiddenChanged(hidden);
	}

}
