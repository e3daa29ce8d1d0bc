/*
 * Shows a paged list of comments for the RequestModel passed in the intent under "data", and
 * appends each page to the list as it arrives. The intent's "type" picks one of two server actions
 * and the JSON field names to read. initViews sets up the list and adapter, shows the loading
 * state and asks for page 1; each pull on the list then asks for the next page. Every reply comes
 * back on the handler as code 0, and a successful reply goes through handleJson into the adapter.
 * Tapping a comment's image opens its disc-cached copy in a dialog.
 */
package com.zalvilio.hbscdemo.hd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCommentsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Pulling this list asks for the next page rather than reloading, so it only ever grows.
	 */
	private PullToRefreshListView requestListView;

	/**
	 * Page most recently asked for: the refresh listener raises it before each request and the
	 * handler's failure branch lowers it again.
	 */
	private int pageNum = 1;

	private int pageSize = 10;
	RequestModel mRequestModel;
	private MyCommentsAapter adpter;
	/**
	 * 2 selects the appeal-comment action and its field names; any other value selects the other
	 * action. initViews replaces it with the intent's value, which defaults to 1.
	 */
	private int type =1;

	/**
	 * Stays true until the first reply, good or bad, has been handled. Only that reply calls
	 * onLoaded; later replies just stop the refresh indicator.
	 */
	private boolean isFirst = true;
	Dialog dialog;
	/**
	 * Code 0 is the reply and MyConstant.ERROR a failed request. A null body, unparsable JSON or a
	 * Status other than 200 all fall through to the failure branch.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyConstant.ERROR:
			case 0:
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							handleJson(jsonObj);
							return;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// the page failed: the next pull asks for it again
				pageNum--;
				// The first request came from initViews and not from a pull, so it ends the
				// loading state instead of showing a toast.
				if (isFirst) {
					isFirst = false;
					onLoaded();
				} else {
					Toast.makeText(AllCommentsActivity.this, "刷新数据失败，请稍后",
							Toast.LENGTH_SHORT).show();
					requestListView.onRefreshComplete();
				}
				break;

			default:
				break;
			}
		};
	};

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getPageTitle() {
		return "全部评论";
	}

	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {
		return R.layout.activity_hd_all_comments;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViews() {
		mRequestModel = (RequestModel) getIntent()
				.getSerializableExtra("data");
		type = getIntent().getIntExtra("type", 1);
		// Without the model there is no id to ask comments for, so the activity closes before any
		// view is touched.
		if (mRequestModel == null) {
			this.finish();
			return;
		}
		requestListView = (PullToRefreshListView) findViewById(R.id.allcomments);

		requestListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: after page 1 has loaded, the first pull asks for page 2 with 10
						// items.
						pageNum++;
						requestData(pageNum, pageSize);
					}
				});
		// The adapter starts empty, and each page is appended to it, never replaced.
		adpter = new MyCommentsAapter(new ArrayList<RequestModel>());
		requestListView.getRefreshableView().setAdapter(adpter);
		onLoading();
		requestData(pageNum, pageSize);

	}

	/**
	 * Both actions reply to the same handler with code 0, so one parsing path serves either type.
	 * Only the request body and the action differ.
	 */
	private void requestData(int pageNum, int pageSize) {
		HttpUtil httpUtil = null;
		if (type == 2) {
			httpUtil = new HttpUtil(this, MyUploadJson.allComments(
					mRequestModel.getId(), pageNum, pageSize),
					"http://203.0.113.10:8082/hbif/appeal!getAppealComment.action", false, handler,
					0);
		}else{
			httpUtil = new HttpUtil(this, MyUploadJson.allComments2(
					mRequestModel.getId(), pageNum, pageSize),
					"http://203.0.113.10:8082/hbif/workPlace!getAllComment.action", false, handler,
					0);
		}
		httpUtil.execute();
	}

	/**
	 * For type 2 each entry also carries ID, GROUP_NAME and ACCOUNT_NAME; other types read
	 * COMMENT_ID as the appeal id and set no account name. optString returns an empty string for
	 * an absent key, which getView's image check treats as no image.
	 */
	private void handleJson(JSONObject jsonObj) {
		JSONArray arry = jsonObj.optJSONArray("List");
		RequestModel answer;
		ArrayList<RequestModel> arrayList = new ArrayList<RequestModel>();
		if (arry != null && arry.length() > 0) {
			for (int i = 0; i < arry.length(); i++) {
				JSONObject item = arry.optJSONObject(i);
				answer = new RequestModel();
				if (type == 2) {
					answer.setId(item.optString("ID"));
					answer.setItvAccount(item.optString("ITV_ACCOUNT"));
					answer.setAppealId(item.optString("APPEAL_ID"));
					answer.setAppealDatail(item.optString("COMMENT_DETAIL"));
					answer.setGroupName(item.optString("GROUP_NAME"));
					answer.setId(item.optString("ID"));
					answer.setAccountName(item.optString("ACCOUNT_NAME"));
					answer.setContentImg(item.optString("CONTENT_IMG"));
					answer.setCreatedTime(item.optString("CREATED_TIME"));
				} else {
					answer.setAppealId(item.optString("COMMENT_ID"));
					answer.setAppealDatail(item.optString("COMMENT_DETAIL"));
					answer.setCreatedTime(item.optString("CREATED_TIME"));
					answer.setItvAccount(item.optString("ITV_ACCOUNT"));
					answer.setContentImg(item.optString("CONTENT_IMG"));

				}
				arrayList.add(answer);
			}
		}
		// The indicator is stopped on every successful page, including the first, which no pull
		// started.
		requestListView.onRefreshComplete();
		adpter.addList(arrayList);
		// a page shorter than the page size is the last one
		if (arrayList.size() < pageSize) {
			// Example with 10 per page: a page of 7 turns pulling off, while a full page of 10
			// keeps it on; if the next page is empty, size 0 then turns it off.
			requestListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		if (isFirst) {
			isFirst = false;
			onLoaded();
		}

	}

	/**
	 * Keeps every page loaded so far in one list. It is also the click listener for each row's
	 * image, attached once when the row is inflated.
	 */
	class MyCommentsAapter extends BaseAdapter implements View.OnClickListener {

		public MyCommentsAapter(ArrayList<RequestModel> arrayList) {
			super();
			this.arrayList = arrayList;
		}

		private ArrayList<RequestModel> arrayList;

		public void addList(ArrayList<RequestModel> list) {
			if (list != null && list.size() > 0) {
				arrayList.addAll(list);
				notifyDataSetChanged();
			}

		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public RequestModel getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			RequestModel answer = getItem(position);
			// Rows are recycled, so the holder is built only for a newly inflated row, and all
			// fields are set again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(AllCommentsActivity.this)
						.inflate(R.layout.item_comment, null);
				Holder holder = new Holder();
				holder.tx_content = (TextView) convertView
						.findViewById(R.id.tx_content);
				holder.tx_name = (TextView) convertView
						.findViewById(R.id.tx_name);

				holder.tx_time = (TextView) convertView
						.findViewById(R.id.tx_time);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_comment);
				holder.imageView.setOnClickListener(this);
				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			holder.tx_name.setText(answer.getAccountName());
			holder.tx_content.setText(answer.getAppealDatail());
			holder.tx_time.setText(answer.getCreatedTime());
			// The image URL goes into the view's tag so that openImage knows which cached file to
			// show. A row with no URL is hidden so that a recycled row does not keep an earlier
			// comment's image.
			if (answer.getContentImg().length() > 0) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setTag(answer.getContentImg());
				DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
						.cacheOnDisc().showStubImage(R.drawable.res_thumbnail)
						.build();
				ImageLoader.getInstance().displayImage(answer.getContentImg(),
						holder.imageView, displayImageOptions);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}

			return convertView;
		}

		class Holder {
			public TextView tx_content;
			public TextView tx_name;

			public TextView tx_time;
			public ImageView imageView;

		}

		@Override
		public void onClick(View v) {
			
			// Hands the tapped view to the activity, which reads the URL from its tag.
			openImage(v);
			
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Looks the URL up in the image loader's disc cache and shows the file only if it exists, so
	 * tapping an image that is not cached yet does nothing. The photo is screen-wide and 0.8 of
	 * the screen height; for example, 1080×1920 gives 1080×1536.
	 */
	private void openImage(View view) {
		String imageUrl = (String) view.getTag();
		DiscCacheAware discCacheAware = ImageLoader.getInstance()
				.getDiscCache();
		File file = discCacheAware.get(imageUrl);
		DisplayMetrics metrics;
		if (file.exists()) {
			dialog = new Dialog(this, R.style.custom_dialog);
			View mView = LayoutInflater.from(this).inflate(
					R.layout.activity_view_of_photo, null);
			metrics = getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					(int) (height * 0.8));
			mView.findViewById(R.id.iv_photo).setLayoutParams(lp);
			dialog.setContentView(mView);
			ImageView mImageView = (ImageView) dialog
					.findViewById(R.id.iv_photo);
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

			mImageView.setImageBitmap(bitmap);
			dialog.show();
		}
	}

}
