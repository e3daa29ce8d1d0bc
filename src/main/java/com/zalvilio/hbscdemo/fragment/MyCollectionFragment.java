/*
 * Shows the user's saved collection entries as a paged pull-to-refresh list, opens an entry's
 * content page on tap, and lets the user tick entries and delete them. Every request goes out
 * through HttpUtil with one shared handler: a message with what 1 carries a page of entries, and
 * what 2 carries a delete result. pageNum and isFirstLoad are shared by the pull listener, the
 * handler and onHiddenChanged. A pull raises pageNum and a failed page lowers it back, while a
 * successful delete or a return to the tab resets it to 1 and reloads. The adapter's delMode flag,
 * toggled by the manage button, decides whether rows show checkboxes and whether the delete button
 * is visible.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.zalvilio.hbscdemo.bean.CollectionContentTitleModel;
import com.zalvilio.hbscdemo.bean.ContentTitleModel;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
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
 * 我的收藏 条目页
 */
public class MyCollectionFragment extends Fragment {

	public static final String Tag = "page_collectionItem";
	private View content;
	// 刷新数据 ListView
	private PullToRefreshListView requestListView;
	private ContentTitleAdapter contentTitleAdapter;
	/**
	 * 1-based index of the last page requested; the handler lowers it again when that page fails.
	 */
	private int pageNum = 1;
	private int pageSize = MyConstant.PAGE_SIZE;
	/**
	 * True until a page is parsed successfully; while true, that page replaces whatever the
	 * adapter holds instead of being appended. A successful delete sets it back to true.
	 */
	private boolean isFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		content = inflater.inflate(R.layout.fragment_my_collection, container,
				false);

		requestListView = (PullToRefreshListView) content
				.findViewById(R.id.requestitemView_collection);
		requestListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Each pull fetches the next page and appends it, so pageNum only grows
						// until a delete, a return to this tab or recreation resets it to 1.
						pageNum++;
						getCollection(pageSize, pageNum);

					}
				});
		requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 准备跳转内容页
				Log.i("mcm", "轉內容頁");
				// The clicked position is shifted down by one before indexing the adapter, so
				// position 1 opens the adapter's first entry. Only the entry's title and id are
				// passed on to the content page, inside an IndexItemBean.
				ContentTitleModel contentTitleModel = contentTitleAdapter
						.getItem(position - 1);
				Intent intent = new Intent(getActivity(),
						IndexContentActivity.class);
				IndexItemBean indexItemBean = new IndexItemBean();
				indexItemBean.setTitle(contentTitleModel.getCONTENT_TITLE());
				indexItemBean.setId(contentTitleModel.getCONTENT_ID());
				intent.putExtra("data", indexItemBean);
				intent.putExtra("title", "我的收藏");
				getActivity().startActivity(intent);
			}
		});
		// Starts empty; entries only arrive through the handler calling addList.
		contentTitleAdapter = new ContentTitleAdapter(getActivity(),
				new ArrayList<CollectionContentTitleModel>());
		requestListView.setAdapter(contentTitleAdapter);
		// A newly created view always starts from page 1, even if the fragment kept an older
		// pageNum.
		pageNum = 1;
		getCollection(pageSize, pageNum);

		vManage = (ImageView) content.findViewById(R.id.btn_manage);
		vManage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter's flag is the single source of the current mode, so each tap flips
				// between the two modes.
				if (contentTitleAdapter.delMode) {
					NormalMode();
				} else {
					delMode();
				}
			}
		});
		vDelete = (Button) content.findViewById(R.id.btn_delete);
		vDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("mcm", "contentTitleAdapter.getSelect()"
						+ contentTitleAdapter.getSelect());
				// Sends the ids of all ticked rows in one request, even when none are ticked; the
				// handler's what 2 branch reports the outcome.
				delCollection(contentTitleAdapter.getSelect());
			}
		});
		// Shows the progress view and hides the list until the handler processes the first page.
		onLoading();
		return content;
	}

	private void delMode() {
		contentTitleAdapter.delMode = true;
		vManage.setSelected(true);
		vDelete.setVisibility(View.VISIBLE);
		contentTitleAdapter.notifyDataSetChanged();
	}

	/**
	 * selectList is not cleared here, so ticks reappear if delete mode is re-entered before the
	 * list is cleared.
	 */
	private void NormalMode() {
		contentTitleAdapter.delMode = false;
		vManage.setSelected(false);
		vDelete.setVisibility(View.GONE);
		contentTitleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Coming back into view clears the rows and refetches from page 1; the rows are cleared
		// directly, so isFirstLoad is not needed for this reload.
		if (!hidden) {
			onLoading();
			contentTitleAdapter.RemoveAllItems();
			pageNum = 1;
			getCollection(pageSize, pageNum);
		} else {
			contentTitleAdapter.RemoveAllItems();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Holds the loaded entries in requestList and the ticked ones in selectList. selectList keeps
	 * the same model objects, so a row finds its tick state with contains, which relies on the
	 * model's equals.
	 */
	class ContentTitleAdapter extends BaseAdapter {

		private List<CollectionContentTitleModel> selectList = new ArrayList<CollectionContentTitleModel>();

		/**
		 * Appends a page after the existing rows and redraws; the list must not be null.
		 */
		public void addList(List<CollectionContentTitleModel> list) {
			this.requestList.addAll(list);
			notifyDataSetChanged();
		}

		private boolean delMode = false;
		private Context context;
		private List<CollectionContentTitleModel> requestList;
		private DisplayImageOptions displayImageOptions;

		public ContentTitleAdapter(Context context,
				List<CollectionContentTitleModel> requestList) {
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
			return requestList == null ? 0 : requestList.size();
		}

		/**
		 * The selection is always cleared, but a redraw only happens when there were rows to
		 * remove.
		 */
		public void RemoveAllItems() {
			selectList.clear();
			if (requestList != null && !requestList.isEmpty()) {
				requestList.clear();
				notifyDataSetChanged();
			}
		}

		@Override
		public CollectionContentTitleModel getItem(int position) {

			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns an empty string when nothing is loaded; otherwise position must be a valid
		 * index.
		 */
		public String getCollectionID(int position) {
			if (requestList != null && !requestList.isEmpty()) {
				return requestList.get(position).getCollectionID();
			} else {
				return "";
			}
		}

		/**
		 * Returns ids in the order the rows were ticked; it is empty whenever no entries are
		 * loaded, even if selectList still holds models.
		 */
		public List<String> getSelect() {
			List<String> result = new ArrayList<String>();
			if (requestList != null && !requestList.isEmpty()) {
				for (CollectionContentTitleModel model : selectList) {
					result.add(model.getCollectionID());
				}
				return result;
			} else {
				return result;
			}
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup viewGroup) {

			ViewHolder viewHolder;
			// A recycled row reuses the holder stored in its tag instead of looking its views up
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.contenttitleitem_collection, null);
				viewHolder = new ViewHolder();
				viewHolder.nameTxt = (TextView) convertView
						.findViewById(R.id.tv_list);
				viewHolder.tx_date = (TextView) convertView
						.findViewById(R.id.tx_date);
				viewHolder.tx_comments = (TextView) convertView
						.findViewById(R.id.tx_comments);
				viewHolder.tx_from = (TextView) convertView
						.findViewById(R.id.tx_from);

				viewHolder.iv_thumb = (ImageView) convertView
						.findViewById(R.id.iv_thumbnail);
				viewHolder.vCheckBox = (CheckBox) convertView
						.findViewById(R.id.check_box);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final CollectionContentTitleModel requestModel = getItem(position);
			// Even positions get one shade and odd positions the other, so rows 0 and 2 share the
			// first colour and row 1 gets the second.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ebf2ef"));
			}
			// The checked state is set on every bind because a recycled row would otherwise keep
			// the tick of the entry it showed before.
			if (delMode) {
				viewHolder.vCheckBox.setVisibility(View.VISIBLE);
				viewHolder.vCheckBox.setChecked(selectList
						.contains(requestModel));
			} else {
				viewHolder.vCheckBox.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind so it captures this row's model: a tick adds
			// it to selectList and an untick removes it.
			viewHolder.vCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox vCheckBox = (CheckBox) v;
					if (vCheckBox.isChecked()) {
						selectList.add(requestModel);
					} else {
						selectList.remove(requestModel);
					}
				}
			});

			viewHolder.tx_comments.setText(requestModel.getComments() + "跟帖");
			viewHolder.tx_date.setText(requestModel.getCREATED_TIME());
			viewHolder.nameTxt.setText(requestModel.getCONTENT_TITLE());
			// Rows without a thumbnail URL hide the image; otherwise the loader fills it, with the
			// placeholder from displayImageOptions while loading or on failure.
			if (TextUtils.isEmpty(requestModel.getThumbImg())) {
				viewHolder.iv_thumb.setVisibility(View.GONE);
			} else {
				viewHolder.iv_thumb.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						requestModel.getThumbImg(), viewHolder.iv_thumb,
						displayImageOptions);
			}
			// The source line is hidden when the entry has no source.
			if (TextUtils.isEmpty(requestModel.getSource())) {
				viewHolder.tx_from.setVisibility(View.GONE);
			} else {
				viewHolder.tx_from.setVisibility(View.VISIBLE);
				viewHolder.tx_from.setText(requestModel.getSource());
			}
			return convertView;
		}

		class ViewHolder {
			TextView nameTxt;
			TextView tx_date;
			TextView tx_comments;
			TextView tx_from;
			ImageView iv_thumb;
			CheckBox vCheckBox;
		}

	}

	public void onLoaded() {
		content.findViewById(R.id.layout_progress).setVisibility(View.GONE);
		requestListView.setVisibility(View.VISIBLE);
	}

	public void onLoading() {
		content.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
		requestListView.setVisibility(View.GONE);
	}

	/**
	 * The parameters shadow the fields of the same names; the response comes back to the handler
	 * as what 1.
	 */
	private void getCollection(int pageSize, int pageNum) {
		HttpUtil httpUtil = new HttpUtil(
				getActivity(),
				MyUploadJson.getCollection(getActivity(), pageSize, pageNum),
				"http://203.0.113.34:8082/hbif/collectionInfo!listCollection.action", false, handler, 1);
		httpUtil.execute();
	}

	private void delCollection(String collectionId) {
		HttpUtil httpUtil = new HttpUtil(
				getActivity(),
				MyUploadJson.delCollection(getActivity(), collectionId),
				"http://203.0.113.34:8082/hbif/collectionInfo!deleteCollection.action", false, handler, 2);
		httpUtil.execute();
	}

	/**
	 * The response comes back to the handler as what 2.
	 */
	private void delCollection(List<String> collectionId) {
		HttpUtil httpUtil = new HttpUtil(
				getActivity(),
				MyUploadJson.delCollection(getActivity(), collectionId),
				"http://203.0.113.34:8082/hbif/collectionInfo!deleteCollection.action", false, handler, 2);
		httpUtil.execute();
	}

	private Button vDelete;
	private ImageView vManage;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.what, which is the last argument given to HttpUtil.
			switch (msg.what) {
			case 1:

				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						// Any status other than 200, a null list or unparsable JSON falls through
						// to the failure steps after the try.
						if (jsonObj.optInt("Status") == 200) {
							List<CollectionContentTitleModel> list = null;
							list = ResponseJson.getCollectonContentTitleList(jsonObj);
							// On the first successful page, rows left from an earlier load are
							// dropped so the page replaces them.
							if (isFirstLoad) {
								contentTitleAdapter.RemoveAllItems();
							}

							if (null != list) {
								// Only page 1 hides the progress view, because later pages load
								// while the list is already visible.
								if (pageNum == 1) {
									onLoaded();
								}
								// Every successful page ends the pull indicator, whether it adds
								// rows or not.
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
								// Cleared only once a list has been parsed, so a failed first page
								// keeps the next page replacing the rows.
								isFirstLoad = false;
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
				pageNum--;
				break;
			case 2:
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						// After a successful delete, the list leaves delete mode and reloads from
						// page 1 with isFirstLoad set, so the reloaded page replaces the old rows
						// and clears the ticks.
						if (jsonObj.optInt("Status") == 200) {
							Toast.makeText(getActivity(), "删除成功",
									Toast.LENGTH_SHORT).show();
							onLoading();
							NormalMode();
							pageNum = 1;
							isFirstLoad = true;
							getCollection(pageSize, pageNum);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The failure toast is shown only when a response arrived; a null response
					// leaves the screen unchanged.
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}

	};
}
