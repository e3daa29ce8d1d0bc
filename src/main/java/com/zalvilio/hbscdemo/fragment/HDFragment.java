/*
 * A fragment with three tabs (all appeals, the user's own appeals, and a form to publish a new
 * appeal) that share one pull-to-refresh list and one Handler. Requests go out through HttpUtil or
 * PublishAppealRequest, and each reply reaches the handler under the message code the request was
 * built with: 0 for the all list, 1 for my list, 10/11 for publish and 8081 for delete. The
 * handler parses the JSON "Status" field and fills or trims the matching adapter. curType decides
 * which list and page counter a pull gesture advances, and each adapter keeps its own data, so
 * switching tabs only swaps the adapter. The form collects a title, content and one gallery image,
 * which is resolved to a file path before upload.
 */
package com.zalvilio.hbscdemo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.framework.util.FileUtils;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.bean.UploadMsgBean;
import com.zalvilio.hbscdemo.hd.AppealDetailActivity;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.PublishAppealRequest;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HDFragment extends Fragment implements View.OnClickListener {

	public final  static int PAGE_MAIN=1020;
	public static final String Tag = "40288183449b567b01449b7b42d60053";
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; only the
	 * gallery code is launched here.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1001;// 拍照
	private static final int RESULT_SYSTEM_FILE_IMAGE = 1002;// 系统相册

	private View mainView;

	private ScrollView publicLayout;
	private FrameLayout requestLayout;

	private HDAdapter hdAdapter;
	private MyAdapter myAdapter;
	private PullToRefreshListView requestListView;

	/**
	 * Active tab: 1 = all appeals, 2 = my appeals, 3 = publish form; pull gestures act only for 1
	 * and 2.
	 */
	private int curType = 1;
	/**
	 * Page counters for the two lists are 1-based and kept separately, so switching tabs does not
	 * lose the other list's position; pull-down resets a counter to 1 and pull-up adds 1.
	 */
	private int pageNum1 = 1;
	private int pageNum2 = 1;
	/**
	 * Page size sent to the server, and also the threshold for deciding that a reply is the last
	 * page.
	 */
	private int pageSize = 10;

	private Dialog deleteDialog;

	private LinearLayout layout_thumbnail;
	private Dialog dialog;

	private EditText et_content;
	private EditText et_title;

	/**
	 * Path of the single image selected for the next publish; empty means no image, and it is
	 * cleared after a successful publish.
	 */
	private String imageFilePath = "";

	/**
	 * Runs on the main thread; msg.what is the code the request was created with, and msg.obj
	 * carries the raw response text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 界面已关闭（碎片已脱离）时不再处理回复
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 0) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						// Only a numeric Status of 200 counts as success; anything else, including
						// a missing field (optInt gives 0), falls through to the failure path
						// after the try block.
						if (jsonObj.optInt("Status") == 200) {
							List<RequestModel> list = ResponseJson.allRequestResponseJson(jsonObj);

							if (list != null) {

								// On page 1 the progress view is hidden and the list shown,
								// because onLoading is used only for first loads.
								if (pageNum1 == 1) {
									onLoaded();
								}

								if (list.size() > 0) {

									// Page 1 replaces the adapter's list (pull-down refresh);
									// later pages are appended.
									if (pageNum1 == 1) {
										hdAdapter.setRequestList(list);
									} else {
										hdAdapter.addList(list);
									}

									// A full page means more may follow, so pull-up stays enabled;
									// a short page (e.g. 7 items with pageSize 10) or an empty one
									// is treated as the end, and mode drops to PULL_FROM_START so
									// only refresh remains until a tab click sets BOTH again.
									if (list.size() >= pageSize) {
										requestListView.onRefreshComplete();
									} else {
										requestListView.onRefreshComplete();
										requestListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									}
								} else {
									requestListView.onRefreshComplete();
									requestListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								}
								// Returning here skips the failure handling below the try block.
								return;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 请求失败：结束加载与下拉
				onLoaded();
				// Reached when the body is null or unparsable, Status is not 200, or the parsed
				// list is null; the page counter is not rolled back.
				requestListView.onRefreshComplete();
			} else if (msg.what == 1) {
				// Same flow as code 0, but for the my-appeals list, myAdapter and pageNum2.
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							List<RequestModel> list = ResponseJson.allRequestResponseJson(jsonObj);

							if (list != null) {

								if (pageNum2 == 1) {
									onLoaded();
								}

								if (list.size() > 0) {

									if (pageNum2 == 1) {
										myAdapter.setRequestList(list);
									} else {
										myAdapter.addList(list);
									}

									if (list.size() >= pageSize) {
										requestListView.onRefreshComplete();
									} else {
										requestListView.onRefreshComplete();
										requestListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									}
								} else {
									requestListView.onRefreshComplete();
									requestListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								}
								return;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 请求失败：结束加载与下拉
				onLoaded();
				requestListView.onRefreshComplete();
			} else if (msg.what == 2) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							// Removes the row whose id was stored in appealId when the deletion
							// was confirmed.
							myAdapter.deleteData(appealId);
							Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == 10) {// 发布诉求返回
				if (msg.obj != null) {
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());

						String status = obj.optString("Status");
						// Here Status is read as a string, so both a numeric 200 and a string
						// "200" match.
						if ("200".equals(status)){
							Toast.makeText(getActivity(), "发表诉求成功", Toast.LENGTH_SHORT).show();
							// Success clears the form and the selected image; on failure the
							// entered text stays so the user can retry.
							resetRequestAppeal();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == 11) {// 发表诉求失败
				// Code 11 carries no body; only a toast is shown.
				Toast.makeText(getActivity(), "发表诉求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 8081) {// 删除某个诉求
				if (msg.obj != null) {
					try {
						// Reply to requestDeleteAppeal; appealId still holds the id confirmed in
						// the dialog, so the matching row is dropped from myAdapter only on
						// success.
						JSONObject obj = new JSONObject(msg.obj.toString());
						String status = obj.optString("Status");
						if ("200".equals(status)){
							Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
							myAdapter.deleteData(appealId);
						}else{
							Toast.makeText(getActivity(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent and returned; the host attaches it.
		mainView = inflater.inflate(R.layout.fragment_hd, null, false);


		initMenu(mainView);

		layout_thumbnail = (LinearLayout) mainView.findViewById(R.id.layout_thumbnail);

		requestLayout = (FrameLayout) mainView.findViewById(R.id.requestLayout);
		publicLayout = (ScrollView) mainView.findViewById(R.id.publicLayout);

		// The fragment starts on the all-appeals tab: list visible, form hidden, hdAdapter
		// attached and page 1 requested.
		requestLayout.setVisibility(View.VISIBLE);
		publicLayout.setVisibility(View.GONE);

		requestListView = (PullToRefreshListView) mainView.findViewById(R.id.requestListView);
		requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the item from whichever adapter is attached at that moment, so the click
				// resolves against the tab being shown.
				final RequestModel data = (RequestModel) parent.getAdapter().getItem(position);

				Intent intent = new Intent(getActivity(), AppealDetailActivity.class);
				intent.putExtra("appealID", data.getId());
				startActivity(intent);

			}
		});
		requestListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

				// With curType 3 (the form) pull gestures send no request.
				if (curType == 1) {
					pageNum1 = 1;
					requestData(pageNum1, pageSize);
				} else if (curType == 2) {
					pageNum2 = 1;
					requestMyData(pageNum2, pageSize);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

				if (curType == 1) {
					// Pull-up requests the next page, and the handler appends it.
					pageNum1++;
					requestData(pageNum1, pageSize);
				} else if (curType == 2) {
					pageNum2++;
					requestMyData(pageNum2, pageSize);
				}
			}
		});
		// Both adapters are created up front with empty lists and kept for the fragment's life, so
		// a tab switch reuses data already loaded.
		hdAdapter = new HDAdapter(getActivity(), new ArrayList<RequestModel>());
		myAdapter = new MyAdapter(getActivity(), new ArrayList<RequestModel>());

		requestListView.setAdapter(hdAdapter);

		// Shows the progress view instead of the list until the first reply arrives; the handler
		// then calls onLoaded.
		onLoading();
		requestData(pageNum1, pageSize);

		mainView.findViewById(R.id.btn_add_pic).setOnClickListener(this);
		mainView.findViewById(R.id.btn_commit).setOnClickListener(this);
		et_content = (EditText) mainView.findViewById(R.id.et_content);
		et_title = (EditText) mainView.findViewById(R.id.et_title);
		return mainView;
	}

	/**
	 * onLoaded and onLoading toggle the progress overlay and the list so that only one of them is
	 * visible at a time.
	 */
	public void onLoaded() {
		mainView.findViewById(R.id.layout_progress).setVisibility(View.GONE);
		requestListView.setVisibility(View.VISIBLE);
	}

	public void onLoading() {
		mainView.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
		requestListView.setVisibility(View.GONE);
	}



	/**
	 * Fetches one page of all appeals; the reply arrives in the handler as what 0.
	 */
	private void requestData(int pageNum, int pageSize) {
		final String urlPath = "http://203.0.113.1:8082/hbif/appeal!getAllAppeal.action";
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson.allRequestJson(getActivity(), pageNum, pageSize), urlPath,
				false, handler, 0);
		httpUtil.execute();
	}

	/**
	 * Uses the same request body as requestData but asks for the user's own appeals; the reply
	 * arrives as what 1.
	 */
	private void requestMyData(int pageNum, int pageSize) {
		final String urlPath = "http://203.0.113.1:8082/hbif/appeal!getMyAppeal.action";
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson.allRequestJson(getActivity(), pageNum, pageSize), urlPath,
				false, handler, 1);
		httpUtil.execute();
	}

	/**
	 * Wires the three tab headers; each click toggles the list and form containers, recolours the
	 * labels and shows exactly one underline marker.
	 */
	private void initMenu(View view) {
		final TextView allRequestTxt = (TextView) view.findViewById(R.id.allRequestTxt);
		final TextView myRequestTxt = (TextView) view.findViewById(R.id.myRequestTxt);
		final TextView submitRequestTxt = (TextView) view.findViewById(R.id.submitRequestTxt);

		final View tag_alallRequestTxt = view.findViewById(R.id.allRequestTxt_pressed_tag);
		final View tag_myRequestTxt = view.findViewById(R.id.myRequestTxt_pressed_tag);
		final View tag_submitRequestTxt = view.findViewById(R.id.submitRequestTxt_pressed_tag);

		allRequestTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestLayout.setVisibility(View.VISIBLE);
				publicLayout.setVisibility(View.GONE);

				curType = 1;
				// Mode is reset to BOTH because an earlier short page may have disabled pull-up.
				requestListView.setMode(PullToRefreshBase.Mode.BOTH);
				requestListView.setAdapter(hdAdapter);
				allRequestTxt.setTextColor(getResources().getColor(R.color.red));
				myRequestTxt.setTextColor(getResources().getColor(R.color.black1));
				submitRequestTxt.setTextColor(getResources().getColor(R.color.black1));

				tag_alallRequestTxt.setVisibility(View.VISIBLE);
				tag_myRequestTxt.setVisibility(View.INVISIBLE);
				tag_submitRequestTxt.setVisibility(View.INVISIBLE);

			}
		});

		myRequestTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestLayout.setVisibility(View.VISIBLE);
				publicLayout.setVisibility(View.GONE);

				curType = 2;
				requestListView.setMode(PullToRefreshBase.Mode.BOTH);
				requestListView.setAdapter(myAdapter);

				// My-appeals load only on the first visit; later visits show the cached list, so a
				// newly published appeal appears only after a pull-down.
				if (myAdapter.getCount() <= 0) {
					onLoading();
					requestMyData(pageNum2, pageSize);
				}

				allRequestTxt.setTextColor(getResources().getColor(R.color.black1));
				myRequestTxt.setTextColor(getResources().getColor(R.color.red));
				submitRequestTxt.setTextColor(getResources().getColor(R.color.black1));

				tag_alallRequestTxt.setVisibility(View.INVISIBLE);
				tag_myRequestTxt.setVisibility(View.VISIBLE);
				tag_submitRequestTxt.setVisibility(View.INVISIBLE);

			}
		});

		submitRequestTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestLayout.setVisibility(View.GONE);
				publicLayout.setVisibility(View.VISIBLE);

				// Form tab: the list container is hidden, while the adapter and pull mode are left
				// unchanged.
				curType = 3;
				allRequestTxt.setTextColor(getResources().getColor(R.color.black1));
				myRequestTxt.setTextColor(getResources().getColor(R.color.black1));
				submitRequestTxt.setTextColor(getResources().getColor(R.color.red));

				tag_alallRequestTxt.setVisibility(View.INVISIBLE);
				tag_myRequestTxt.setVisibility(View.INVISIBLE);
				tag_submitRequestTxt.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Called after a successful publish to empty the form and drop the thumbnail.
	 */
	protected void resetRequestAppeal() {
		et_title.setText("");
		et_content.setText("");
		imageFilePath = "";
		layout_thumbnail.removeAllViews();
	}

	/**
	 * Id of the appeal whose delete is in flight; it is set in the confirm dialog and read by the
	 * handler reply to locate the row.
	 */
	private String appealId;

	/**
	 * Sends the delete; the handler receives the reply as what 8081.
	 */
	private void requestDeleteAppeal(String appealId) {
		final String urlPath = "http://203.0.113.1:8082/hbif/appeal!deleteMyAppeal.action";
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson.deleteRequestJson(getActivity(), appealId), urlPath,
				true, handler, 8081);
		httpUtil.execute();
	}

	/**
	 * Adapter for all appeals; it keeps its own list field and overrides getCount and getItem, so
	 * rows come from that field rather than from ArrayAdapter's storage.
	 */
	class HDAdapter extends ArrayAdapter<RequestModel> {

		private Context context;
		private List<RequestModel> requestList;

		public List<RequestModel> getRequestList() {
			return requestList;
		}

		/**
		 * Replaces the list reference and redraws.
		 */
		public void setRequestList(List<RequestModel> requestList) {

			this.requestList = requestList;
			notifyDataSetChanged();
		}

		/**
		 * Appends in place, so the current list must accept addAll; after setRequestList that is
		 * the list parsed from the reply.
		 */
		public void addList(List<RequestModel> list) {
			requestList.addAll(list);
			notifyDataSetChanged();
		}

		public HDAdapter(Context context, List<RequestModel> requestList) {

			super(context, 0, requestList);

			this.context = context;
			this.requestList = requestList;

		}

		@Override
		public int getCount() {

			// A null list shows as zero rows.
			return requestList == null ? 0 : requestList.size();
		}

		@Override
		public RequestModel getItem(int position) {

			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Recycles row views: a new view stores its TextViews in a ViewHolder tag and a reused
			// view reads them back, which avoids repeated findViewById calls.
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(R.layout.item_all_request, null);

				holder = new ViewHolder();

				holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
				holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
				holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
				holder.numTxt = (TextView) convertView.findViewById(R.id.numTxt);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			RequestModel requestModel = getItem(position);

			holder.nameTxt.setText(requestModel.getFormatName());
			holder.timeTxt.setText(requestModel.getFormatTime());
			holder.contentTxt.setText(requestModel.getAppealDatail());
			holder.numTxt.setText(requestModel.getFormatCommentNum());

			return convertView;
		}

		class ViewHolder {

			TextView nameTxt;
			TextView timeTxt;
			TextView contentTxt;
			TextView numTxt;

		}
	}

	/**
	 * Adapter for the user's own appeals; it handles its list like HDAdapter and adds deletion, a
	 * per-row confirm dialog and an optional answer section.
	 */
	class MyAdapter extends ArrayAdapter<RequestModel> {

		private Context context;
		private List<RequestModel> requestList;

		public List<RequestModel> getRequestList() {
			return requestList;
		}

		public void setRequestList(List<RequestModel> requestList) {

			this.requestList = requestList;
			notifyDataSetChanged();

		}

		public void addList(List<RequestModel> list) {
			requestList.addAll(list);
			Log.i("reqlist", "MyAdapter size=" + requestList.size());
			notifyDataSetChanged();
		}

		/**
		 * Removes only the first row whose id equals appealId, then redraws; with no match the
		 * list is unchanged.
		 */
		public void deleteData(String appealId) {
			for (int i = 0; i < requestList.size(); i++) {
				if (requestList.get(i).getId().equals(appealId)) {
					requestList.remove(i);
					break;
				}
			}

			notifyDataSetChanged();
		}

		public MyAdapter(Context context, List<RequestModel> requestList) {

			super(context, 0, requestList);

			this.context = context;
			this.requestList = requestList;

		}

		@Override
		public int getCount() {

			return requestList == null ? 0 : requestList.size();
		}

		@Override
		public RequestModel getItem(int position) {

			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(R.layout.item_my_request, null);

				holder = new ViewHolder();

				holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
				holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
				holder.delImg = (ImageView) convertView.findViewById(R.id.delImg);
				holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
				holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
				holder.answerTxt = (TextView) convertView.findViewById(R.id.answerTxt);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			final RequestModel requestModel = getItem(position);

			holder.nameTxt.setText(requestModel.getFormatName2());

			// A new listener is set on every bind, so a recycled row deletes the item it currently
			// shows.
			holder.delImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					deleteDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("确定删除该诉求吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {

									// Stored in the field before sending so the handler reply
									// knows which row to remove.
									appealId = requestModel.getId();
									requestDeleteAppeal(appealId);

									if (deleteDialog != null) {
										deleteDialog.dismiss();
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									if (deleteDialog != null) {
										deleteDialog.dismiss();
									}
								}
							}).create();

					deleteDialog.show();

				}
			});
			// The title is HTML-escaped before it is wrapped in a font tag, so markup in user text
			// shows as plain text; a null title prints as "null".
			holder.titleTxt
					.setText(Html.fromHtml("<font color='#E70001'>" + htmlText(requestModel.getAppealTitle()) + "</font>"));

			holder.contentTxt.setText(requestModel.getAppealDatail());

			// The answer text and its time show only when an answer exists; otherwise both are
			// hidden, which also clears leftovers from a recycled row.
			if (requestModel.getAnswerModel() != null) {
				holder.answerTxt.setText(
						Html.fromHtml("<font color='#003CCB'>答复:</font> " + htmlText(requestModel.getAnswerModel().getAppealDatail())));
				holder.timeTxt.setText(requestModel.getAnswerModel().getCreatedTime());
				holder.answerTxt.setVisibility(View.VISIBLE);
				holder.timeTxt.setVisibility(View.VISIBLE);
			} else {
				holder.answerTxt.setVisibility(View.GONE);
				holder.timeTxt.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Escapes text for the Html.fromHtml calls above; null becomes the literal "null".
		 */
		private String htmlText(String text) {
			return text == null ? "null" : TextUtils.htmlEncode(text);
		}

		class ViewHolder {

			TextView nameTxt;
			TextView titleTxt;
			ImageView delImg;
			TextView timeTxt;
			TextView contentTxt;
			TextView answerTxt;

		}

	}

	@Override
	public void onClick(View view) {

		// Dispatches the two form buttons; the tab headers have their own listeners.
		switch (view.getId()) {
		case R.id.btn_add_pic:
			getAlbumPhoto();
			break;
		case R.id.btn_commit:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		// The title is checked before the content, and the first empty field stops the publish
		// with a toast.
		if (TextUtils.isEmpty(et_title.getText())){
			Toast.makeText(getActivity(),"标题不能为空",Toast.LENGTH_LONG).show();
			return;
		}else if (TextUtils.isEmpty(et_content.getText())){
			Toast.makeText(getActivity(),"内容不能为空",Toast.LENGTH_LONG).show();
			return;
		}
		publishAppeal(imageFilePath, et_title.getText().toString(), et_content.getText().toString());
	}

	private void publishAppeal( String photoPath, String tiltle,String content) {

		final String urlPath = "http://203.0.113.1:8082/hbif/appeal!publishAppeal.action";
		UploadMsgBean uploadMsg = new UploadMsgBean();
		// 上传图片
		if (photoPath.length() > 0) {
			File f = new File(photoPath);
			if (f.exists()){
				uploadMsg.setImg(f);
			}
		}
		// The login name is read through ShareUtil under "ACCOUNT" and sent with the appeal.
		String login_name = ShareUtil.getString(getActivity(), "", "ACCOUNT");
		uploadMsg.setLoginName(login_name);
		uploadMsg.setContent(content);
		uploadMsg.setAppealTitle(tiltle);
		// The handler receives the reply as what 10 and shows the failure toast for what 11.
		PublishAppealRequest publishRequest = new PublishAppealRequest(getActivity(), urlPath,uploadMsg, true, handler, 10);
		publishRequest.execute();
	}

	private void getAlbumPhoto() {
		// Opens a content picker limited to images; the result returns under
		// RESULT_SYSTEM_FILE_IMAGE.
		Intent intent1= new Intent(Intent.ACTION_GET_CONTENT,null);
		intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent1, RESULT_SYSTEM_FILE_IMAGE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; a cancelled pick leaves the previous image in place.
		if (resultCode == -1) {
			String imgPath = "";
			// Only the gallery request code resolves a path here; any other code leaves imgPath
			// empty.
			if (RESULT_SYSTEM_FILE_IMAGE == requestCode) {
				imgPath = getPathOfPhotoURI(data);
			}

			imageFilePath = imgPath;
			ImageView child = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100,100);
			child.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Only one image is kept: the old thumbnail is removed before the new 100×100 pixel
			// one is added.
			layout_thumbnail.removeAllViews();
			layout_thumbnail.addView(child, layoutParams);
			ImageLoader.getInstance().displayImage("file://" + imgPath, child);
			// Copied into a final local so the click listener previews this image even if
			// imageFilePath changes later.
			final String selectedPath = imgPath;
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openImage(selectedPath);
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 功能描述: 预览图片
	 */
	private void openImage(String path) {

		// Does nothing when the file is missing; otherwise it shows a dialog with the photo at
		// full screen width and 80% of screen height, e.g. a 1080×1920 screen gives 1080×1536.
		File file = new File(path);
		if (file.exists()) {
			dialog = new Dialog(getActivity(), R.style.custom_dialog);
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_view_of_photo, null);
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.8));
			v.findViewById(R.id.iv_photo).setLayoutParams(params);
			dialog.setContentView(v);
			ImageView mImageView = (ImageView) dialog.findViewById(R.id.iv_photo);
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			mImageView.setImageBitmap(bitmap);
			dialog.show();
		}
	}

	/**
	 * 根据URi获取图片实际path
	 *
	 */
	private String getPathOfPhotoURI(Intent data) {
		// The result stays "" if nothing is resolved before an exception.
		String path = "";
		try {
			Uri uri = data.getData();
			Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
					null, null, null);
			// A null cursor or a missing DATA column is handled like a provider that has no file
			// path.
			int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column);
			} else {
				// 文档提供者没有文件路径：把图片复制到缓存文件
				path = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
				// The fallback copies the stream into a cache file named with the current
				// milliseconds, so each pick gets a new file name.
				FileUtils.copyFile(getActivity().getContentResolver().openInputStream(uri), path);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			// After a failure the toast is shown and whatever path was already assigned, possibly
			// the cache file name, is returned.
			e.printStackTrace();
			Toast.makeText(getActivity(), "获取图片异常", Toast.LENGTH_LONG).show();
		}
		return path;
	}

}
