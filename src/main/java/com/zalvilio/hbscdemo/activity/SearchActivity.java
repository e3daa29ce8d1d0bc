/*
 * Searches content by keyword and pages through the results with pull-to-refresh. The search
 * button, or releasing Enter in the text field, reads the trimmed keyword, resets paging, shows
 * the progress layout and requests page 1. Each pull raises pageNum and asks for the next page
 * with the same keyword. The handler appends returned rows, clearing old ones on the first page of
 * a new search, and always ends the refresh indicator. Tapping a row opens IndexContentActivity
 * with that row's title and id.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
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

public class SearchActivity extends BaseActivity {
	private PullToRefreshListView requestListView;
	private ContentTitleAdapter contentTitleAdapter;
	/**
	 * Shared state: a new search resets it to 1, each pull increments it, and the handler checks
	 * it to decide when to hide the progress layout.
	 */
	private int pageNum = 1;
	private int pageSize = MyConstant.PAGE_SIZE;
	/**
	 * While true, the next successful response replaces the list instead of appending to it.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Empty means no request is sent; requestContentList checks this field.
	 */
	private String keyWord = "";
	private ImageView vSearch;
	private EditText vEdtiText;
	private View vClear;

	@Override
	public String getPageTitle() {
		return "搜索";
	}

	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {
		// Ends the base loading state at once, because this screen shows its own progress only
		// through onSearchLoading and onSearchLoaded.
		onLoaded();
		return R.layout.layout_search;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {
		vSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so input of only spaces starts no search.
				keyWord = vEdtiText.getText().toString().trim();

				if (!keyWord.equals("")) {

					// Resetting both means the new keyword's first page replaces the previous
					// results and paging starts again from page 1.
					isFirstLoad = true;
					pageNum = 1;
					onSearchLoading();
					requestContentList(1, pageSize, "", keyWord);
					Log.i("mcm", keyWord);

					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggles the soft keyboard, which hides it when it is showing after the user
					// typed the keyword.
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		vEdtiText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					keyWord = vEdtiText.getText().toString().trim();
					Log.i("mcm", keyWord);
					// 回车即搜索：按下与抬起各回调一次，只在抬起时搜索
					if (event.getAction() == KeyEvent.ACTION_UP) {
						// Goes through the search button's listener so both entry points share one
						// search path.
						vSearch.performClick();
					}
				}
				// Returning true consumes every editor action, including ones without a key event.
				return true;
			}
		});

		vClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the text is cleared; the current results stay in the list.
				vEdtiText.getEditableText().clear();

			}
		});

	}

	private void requestContentList(int pageNum, int pageSize,
			String COLUMN_CODE, String keyword) {
		// At every call site keyword equals this field; when it is empty the pull indicator is
		// stopped so it does not keep spinning.
		if (!keyWord.equals("")) {
			HttpUtil httpUtil = new HttpUtil(this, MyUploadJson
					.searchTitleJson(SearchActivity.this, pageNum, pageSize,
							keyword, COLUMN_CODE),
					"http://203.0.113.10:8082/hbif/columnContent!search.action",
					false, handler, 0);
			httpUtil.execute();

		} else {
			requestListView.onRefreshComplete();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MyConstant.ERROR:
			case 0:
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						int status = jsonObj.optInt("Status");
						if (status == 200) {
							List<ContentTitleModel> list = ResponseJson
									.getContentTitleList(jsonObj);
							// Clearing happens before the null check, so a new search removes the
							// old rows even if its response has no list.
							if (isFirstLoad) {
								contentTitleAdapter.RemoveAllItems();
							}
							if (list != null) {
								// Hides the progress layout that onSearchLoading showed for a
								// fresh search; later pages never had it shown.
								if (pageNum == 1) {
									onSearchLoaded();
								}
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
								// Once a page is handled, the next responses append; the return
								// skips the failure path below.
								isFirstLoad = false;
								return;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 请求失败：结束加载与下拉
				onSearchLoaded();
				requestListView.onRefreshComplete();
				break;
			}
		};
	};

	@Override
	protected void initViews() {
		requestListView = (PullToRefreshListView) findViewById(R.id.requestListView);
		requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("mcm", "转详情页");
				ContentTitleModel contentTitleModel = contentTitleAdapter
						.getItem(position - 1);
				Intent intent = new Intent(SearchActivity.this,
						IndexContentActivity.class);
				IndexItemBean indexItemBean = new IndexItemBean();
				indexItemBean.setTitle(contentTitleModel.getCONTENT_TITLE());
				indexItemBean.setId(contentTitleModel.getCONTENT_ID());
				intent.putExtra("data", indexItemBean);
				startActivity(intent);

			}
		});
		requestListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Incremented before the request, so after page 1 the first pull asks for
						// page 2.
						pageNum++;
						requestContentList(pageNum, pageSize, "", keyWord);

					}
				});

		contentTitleAdapter = new ContentTitleAdapter(this,
				new ArrayList<ContentTitleModel>());
		requestListView.setAdapter(contentTitleAdapter);

		vSearch = (ImageView) findViewById(R.id.btn_search);
		vEdtiText = (EditText) findViewById(R.id.editcname);
		vClear = findViewById(R.id.clear);
		// Starts with the progress layout hidden and the empty list visible.
		onSearchLoaded();

	}

	public void onSearchLoaded() {

		findViewById(R.id.layout_progress).setVisibility(View.GONE);

		requestListView.setVisibility(View.VISIBLE);

	}

	public void onSearchLoading() {

		findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);

		requestListView.setVisibility(View.GONE);

	}

	class ContentTitleAdapter extends BaseAdapter {
		private Context context;
		private List<ContentTitleModel> requestList;
		/**
		 * The placeholder thumbnail is shown while loading, for an empty URI and on failure;
		 * images are cached in memory.
		 */
		private DisplayImageOptions displayImageOptions;

		public void addList(List<ContentTitleModel> list) {
			requestList.addAll(list);
			notifyDataSetChanged();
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
			return requestList == null ? 0 : requestList.size();
		}

		public void RemoveAllItems() {
			if (requestList != null && requestList.size() > 0) {
				requestList.clear();
				notifyDataSetChanged();
			}
		}

		@Override
		public ContentTitleModel getItem(int position) {
			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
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
			ContentTitleModel requestModel = getItem(position);
			// Even positions get one colour and odd positions the other. It is set on every bind,
			// so recycled rows always match their new position.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ebf2ef"));
			}
			holder.tx_comments.setText(requestModel.getComments() + "跟帖");
			holder.tx_date.setText(requestModel.getCREATED_TIME());
			holder.nameTxt.setText(requestModel.getCONTENT_TITLE());
			// Visibility is set in both branches because recycled rows may come from a row with
			// the opposite state.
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
