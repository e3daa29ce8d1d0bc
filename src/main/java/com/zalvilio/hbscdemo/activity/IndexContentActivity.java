/*
 * Shows one content item, passed in the intent as a serializable IndexItemBean, and fetches its
 * body on every resume. The body is rendered as HTML in a WebView. The field date is set in
 * onPrepare and is then read by the title fallback, requestData, collection and share. Every
 * network reply comes back through the single handler, keyed by what: 1 for the detail reply, 5
 * for adding to collection and 20 for a publish result. A popup menu opened from the share icon
 * offers collecting, system sharing and a text-size panel, whose choice is saved only when the
 * finish button is pressed.
 */
package com.zalvilio.hbscdemo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.http.DataHelper;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.util.AppMethod;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexContentActivity extends BaseActivity {
	private TextView title;
	private String textTitle = "";
	private IndexItemBean date;
	WebView webView;
	private ScrollView contentScrollView;
	private PopupWindow popupWindow;
	private View vLayoutTextSetting;
	private Button vBtnFinish;
	private RadioButton vSmall;
	private RadioButton vMiddle;
	private RadioButton vBig;
	private RadioButton vBigger;
	private RadioGroup vGroup;
	/**
	 * Font size used as pixels for the HTML body and as sp for the title. It is set from the
	 * stored preference in loadData and by the radio group, and is saved only by the finish
	 * button.
	 */
	int currentSize = 0;
	private ImageView share;
	/**
	 * The intent's columnShowType, kept only when it is non-empty; the value "12" makes detail
	 * replies fill BookingID and BookingTitle.
	 */
	private String currentType;
	/**
	 * Passed to BookingPublishActivity; both stay null until a successful detail reply arrives
	 * while currentType is "12".
	 */
	private String BookingID;
	private String BookingTitle;
	private ImageView vBtnBooking;

	/**
	 * Called after a successful detail reply. It sets the title, renders the body at the stored
	 * size (read under TEXT_SETTING, with TEXT_SIZE_MIDDLE passed as the default) and checks the
	 * matching radio button. A stored value that matches none of the four constants still renders
	 * but leaves every button unchecked.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadData(IndexItemBean date) {
		title.setText(date.getTitle());
		currentSize = ShareUtil.getInt(this, MyConstant.TEXT_SIZE_MIDDLE, "TEXT_SETTING");
		onLoadData(currentSize);
		// When a check changes, the group's listener from initListener also fires, re-rendering at
		// the same size and assigning the same currentSize.
		switch (currentSize) {
			case MyConstant.TEXT_SIZE_SMALL:
				vSmall.setChecked(true);
				break;
			case MyConstant.TEXT_SIZE_MIDDLE:
				vMiddle.setChecked(true);
				break;
			case MyConstant.TEXT_SIZE_BIG:
				vBig.setChecked(true);
				break;
			case MyConstant.TEXT_SIZE_BIGGER:
				vBigger.setChecked(true);
				break;
		}
	}

	/**
	 * Rebuilds the whole page for the given size instead of adjusting font settings, so every size
	 * change reloads the content and runs onPageFinished again. Example: size 16 gives body
	 * font-size:16px with 150% line height, a 16sp title and a 14sp time label.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void onLoadData(int size) {
		String data = "<html><body>"
				+ "<head><style type=\"text/css\">body{ "
				+ " font-size:" + size
				+ "px; line-height:150%;  }</style></head>" + date.getContent()
				+ "</body></html>";
		webView.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8",
				null);
		webView.getSettings().setJavaScriptEnabled(true);// 支持JavaScript,启用js
		// Exposed to page scripts as window.imagelistner, which is the name the script injected by
		// addImageClickListner calls; the two strings must stay in step.
		webView.addJavascriptInterface(new JavascriptInterfaceDD(
				IndexContentActivity.this), "imagelistner");
		webView.setWebViewClient(new MyWebViewClient());

		contentScrollView.setVisibility(View.VISIBLE);
		// The single-argument setTextSize works in sp, and the time label is kept two units
		// smaller than the title.
		title.setTextSize(size);
		((TextView) findViewById(R.id.time)).setTextSize(size - 2);
	}

	/**
	 * Re-enables JavaScript at page start and at page finish, and injects the image-click script
	 * once the page has finished. URL loading and errors fall through to the default behaviour.
	 */
	private class MyWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		/**
		 * Injection has to wait until the page has finished, because the script only reaches img
		 * elements already present in the DOM.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);

			super.onPageFinished(view, url);
			// html加载完成之后，添加监听图片的点击js函数
			addImageClickListner();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}
	}

	// 点击图片回调接口
	public class JavascriptInterfaceDD {
		private Context context;

		public JavascriptInterfaceDD(Context context) {
			this.context = context;
		}

		/**
		 * Called from page script with an image's src and opens ShowWebImageActivity2 with it
		 * under the "image" extra. Methods reached from JavaScript run on the WebView's background
		 * bridge thread, not on the UI thread.
		 */
		@JavascriptInterface
		public void load(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context, ShowWebImageActivity2.class);
			context.startActivity(intent);
			System.out.println(img);
		}

		/**
		 * Also annotated, so scripts that call toString on the bridge receive "injectedObject".
		 */
		@Override
		@JavascriptInterface
		public String toString() {
			return "injectedObject";
		}
	}

	// 注入js函数监听
	private void addImageClickListner() {
		// Runs a script through loadUrl that gives every current img an onclick calling
		// imagelistner.load with its src. Images added to the page later get no handler.
		Log.i("mcm", "addImageClickListner");
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{    "
				+ "objs[i].onclick=function()   " + "     { "
				+ "         window.imagelistner.load(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * Prefers the intent's title extra, then the bean's title, and otherwise returns an empty
	 * string. The fallback reads date, so it relies on onPrepare having set it.
	 */
	@Override
	public String getPageTitle() {
		if (textTitle != null && !textTitle.equals("")) {
			return textTitle;
		} else {
			if (null != date.getTitle() && !date.getTitle().equals("")) {
				return date.getTitle();
			} else {
				return "";

			}

		}
	}

	@Override
	public int getContentRes() {
		return R.layout.activity_index_content;
	}

	@Override
	public void doWork() {

	}

	/**
	 * Requests the item detail through DataHelper using the stored access key and account. The
	 * reply reaches handler as what 1.
	 */
	private void requestData(String contentId) {
		DataHelper helper = new DataHelper(this);
		helper.getCommunNoticeDetailInfo2(
				ShareUtil.getString(this, "", " ACCESS_KEY"),
				ShareUtil.getString(this, "", "ACCOUNT"), contentId,
				handler, 1);
	}

	/**
	 * Created on the activity's thread, so every reply is handled where views can be touched.
	 * Reply bodies are parsed as JSON, and only a Status of 200 counts as success.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// On success, this case applies the body, counts and time, then initialises the
				// detail actions with this same handler. Because any exception is caught first,
				// onLoaded runs whether or not the reply parsed or succeeded.
				case 1:
					if (msg.obj != null) {
						try {
							JSONObject jsonObj = new JSONObject(
									msg.obj.toString());
							int status = jsonObj.optInt("Status");
							if (status == 200) {
								date.setContent(jsonObj
										.optString("CONTENT_DETAIL"));
								loadData(date);
								// Carries the item's id, title and column code, plus the reply's
								// ZAN, FLOWER and COMMENTNUM counts, into
								// AppMethod.initDetailAction.
								RequestModel model = new RequestModel();
								model.setId(date.getId());
								model.setAppealTitle(date.getTitle());
								model.setAppealCode(date.getCOLUMN_CODE());
								model.setZan(jsonObj.optString("ZAN"));
								model.setFlower(jsonObj.optString("FLOWER"));
								model.setCommentNum(jsonObj
										.optString("COMMENTNUM"));
								freshTime(jsonObj);
								if ("12".equals(currentType)) {
									BookingID = date.getId();
									BookingTitle = date.getTitle();
								}
								AppMethod.initDetailAction(
										IndexContentActivity.this, model,
										handler, 1);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					onLoaded();
					break;

				// Result of collection(). Success shows a toast and returns early. Any other reply
				// with a body, including unparseable JSON, falls through to the failure toast,
				// while a null body shows nothing.
				case 5:
					if (msg.obj != null) {
						try {
							JSONObject jsonObj = new JSONObject(
									msg.obj.toString());
							if (jsonObj.optInt("Status") == 200) {
								Toast.makeText(IndexContentActivity.this, "收藏成功",
										Toast.LENGTH_SHORT).show();
								return;

							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
						Toast.makeText(IndexContentActivity.this, "收藏失败",
								Toast.LENGTH_SHORT).show();
					}

					break;

				// Publish result: success shows a toast and re-requests the detail so the counts
				// refresh. Unlike case 5, the failure toast also appears when the body is null.
				case 20:
					if (msg.obj != null) {
						try {
							JSONObject jsonObj = new JSONObject(
									msg.obj.toString());
							if (jsonObj.optInt("Status") == 200) {
								Toast.makeText(IndexContentActivity.this, "发布成功",
										Toast.LENGTH_SHORT).show();
								requestData(date.getId());
								return;

							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
					Toast.makeText(IndexContentActivity.this, "发布失败",
							Toast.LENGTH_SHORT).show();

					break;

			}
		}
	};

	/**
	 * Reads the item and the optional title from the intent. The log line dereferences date, so a
	 * missing data extra fails here.
	 */
	@Override
	protected void onPrepare() {
		date = (IndexItemBean) getIntent().getSerializableExtra("data");
		textTitle = getIntent().getStringExtra("title");
		Log.e("mcm", "bean=" + date.toString());

	}

	/**
	 * Radio changes re-render at once and update currentSize, but the choice is written to
	 * preferences only by the finish button. Leaving without pressing it brings back the stored
	 * size on the next load.
	 */
	@Override
	protected void initListener() {
		vGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.btn_small:
						Log.i("mcm", "small");
						onLoadData(MyConstant.TEXT_SIZE_SMALL);
						currentSize = MyConstant.TEXT_SIZE_SMALL;
						break;
					case R.id.btn_mid:
						Log.i("mcm", "mid");
						onLoadData(MyConstant.TEXT_SIZE_MIDDLE);
						currentSize = MyConstant.TEXT_SIZE_MIDDLE;
						break;
					case R.id.btn_big:
						Log.i("mcm", "big");
						onLoadData(MyConstant.TEXT_SIZE_BIG);
						currentSize = MyConstant.TEXT_SIZE_BIG;
						break;
					case R.id.btn_bigger:
						Log.i("mcm", "bigger");
						onLoadData(MyConstant.TEXT_SIZE_BIGGER);
						currentSize = MyConstant.TEXT_SIZE_BIGGER;
						break;
				}
			}
		});

		vBtnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vLayoutTextSetting.setVisibility(View.GONE);
				ShareUtil.saveInt(IndexContentActivity.this, currentSize,
						"TEXT_SETTING");
			}
		});
		// The share icon opens the popup menu directly below itself.
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.showAsDropDown(v, 0, 0);
			}
		});
	}

	@Override
	@SuppressLint("JavascriptInterface")
	protected void initViews() {
		title = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webView);
		// Colour 0 is fully transparent, so the layout's background shows through the page.
		webView.setBackgroundColor(0);
		contentScrollView = (ScrollView) findViewById(R.id.contentScrollView);
		contentScrollView.setVisibility(View.VISIBLE);
		vLayoutTextSetting = findViewById(R.id.layout_text_setting);
		vBtnFinish = (Button) findViewById(R.id.btn_finish);
		vSmall = (RadioButton) findViewById(R.id.btn_small);
		vMiddle = (RadioButton) findViewById(R.id.btn_mid);
		vBig = (RadioButton) findViewById(R.id.btn_big);
		vBigger = (RadioButton) findViewById(R.id.btn_bigger);
		vGroup = (RadioGroup) findViewById(R.id.btn_group);
		share = (ImageView) findViewById(R.id.btn_share);
		share.setVisibility(View.VISIBLE);
		initPopWindows();
		vBtnBooking = (ImageView) findViewById(R.id.btn_booking);
		vBtnBooking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(IndexContentActivity.this,
						BookingPublishActivity.class);
				Log.i("mcm", "BookingTitle=" + BookingTitle + "=BookingID="
						+ BookingID);
				intent.putExtra("BOOKING_NAME", BookingTitle);
				intent.putExtra("BOOKING_ID", BookingID);
				startActivity(intent);

			}
		});
		// Only type "12" shows the booking button; "11" matches but changes nothing. Any non-empty
		// type is remembered in currentType.
		String type = getIntent().getStringExtra("columnShowType");
		if (!TextUtils.isEmpty(type)) {

			Log.i("mcm", "columnShowType=" + type);
			if (type.equals("11")) {

			} else if (type.equals("12")) {
				vBtnBooking.setVisibility(View.VISIBLE);
			}
			currentType = type;
		} else {

			Log.i("mcm", "columnShowType=null");
		}

	}

	/**
	 * Does nothing when date is null. Login state is read from preferences with false as the
	 * default, and logged-out users are sent to LoginActivity. Otherwise an addCollection request
	 * is sent, and its reply arrives as what 5.
	 */
	private void collection() {
		if (date != null) {
			boolean isLogin = ShareUtil.getBoolean(this, false,
					Mycontent.isLogin);
			if (!isLogin) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				HttpUtil httpUtil = new HttpUtil(
						this,
						MyUploadJson.addCollection(this,
								date.getCOLUMN_ID(), date.getId()),
						"http://203.0.113.34:8082/hbif/collectionInfo!addCollection.action",
						false, handler, 5);
				httpUtil.execute();
			}
		}

	}

	/**
	 * 菜单弹出框中的适配器
	 */
	class PopItemAdapter extends BaseAdapter {
		private Context context;
		private List<String> list;
		private int resource;
		LayoutInflater inflater;

		public PopItemAdapter(Context context, List<String> list, int resource) {
			this.context = context;
			this.list = list;
			this.resource = resource;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row for every position without reusing convertView, and puts the string
		 * into tv_list.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			String map = list.get(position);
			inflater = LayoutInflater.from(context);
			View view = inflater.inflate(resource, null);
			TextView xm = (TextView) view.findViewById(R.id.tv_list);
			xm.setText(map);
			return view;

		}
	}

	/**
	 * Builds the menu popup at half the screen width. On a 1080-pixel-wide display, both the popup
	 * and its list are 540 pixels wide.
	 */
	private void initPopWindows() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int wid = dm.widthPixels / 2;
		View contentView = getLayoutInflater().inflate(R.layout.popupmenu3,
				null, true);
		// 创建一个PopuWidow对象
		popupWindow = new PopupWindow(contentView, wid,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with outside touch lets a tap outside the popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		final ListView droplistview = (ListView) contentView
				.findViewById(R.id.listView1);
		droplistview.getLayoutParams().width = wid;
		List<String> drowlist = new ArrayList<String>();

		drowlist.add("收藏");
		drowlist.add("分享");
		drowlist.add("文本大小");

		PopItemAdapter ld = new PopItemAdapter(this, drowlist,
				R.layout.popupmenuitem);
		droplistview.setAdapter(ld);

		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		droplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("mcm", "position" + droplistview.getPositionForView(view)
						+ "=arg2=" + position);
				// Positions follow the drowlist order: 0 collects, 1 shares and 2 shows the
				// text-size panel. The popup is dismissed after any item tap.
				if (position == 0) {
					collection();
				} else if (position == 1) {
					share();
				} else if (position == 2) {
					vLayoutTextSetting.setVisibility(View.VISIBLE);
				}
				popupWindow.dismiss();

			}
		});
	}

	/**
	 * Sends the item's title and a detail link ending in its id through the system share chooser.
	 * Nothing happens when date is null.
	 */
	protected void share() {

		if (date != null) {
			String url = "http://news.example/actions/column!contentDetailForClient.action?contentId=";
			date.getCOLUMN_NAME();
			date.getCOLUMN_ID();
			date.getCOLUMN_CODE();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, "幸福新农村 " + date.getTitle() + " "
					+ url + date.getId());
			Log.i("mcm", "data=" + date.toString());
			startActivity(Intent.createChooser(intent, "分享"));
		}

	}

	/**
	 * Fetching again on every resume refreshes the content and counts after returning from login,
	 * booking or other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestData(date.getId());

	}

	/**
	 * Shows the time row with a prefix when the reply has a non-empty CREATED_TIME, and hides the
	 * row otherwise.
	 */
	private void freshTime(JSONObject jsonObj) {
		String time = jsonObj.optString("CREATED_TIME");
		if (!TextUtils.isEmpty(time)) {
			findViewById(R.id.time).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.time)).setText("发布时间：" + time);
		} else
			findViewById(R.id.time).setVisibility(View.GONE);

	}

}
