/*
 * Shows one appeal, loaded by the id in the intent extra "appealID", and reloads it on every
 * onResume. The detail reply arrives as code 0; ResponseJson.getAppealInfo parses it, initUI
 * displays it, and it is then handed with the handler to AppMethod.initDetailAction under code 2.
 * Codes 20 and 2 report whether a posting succeeded, and a success on 20 also reloads the detail.
 * Tapping the thumbnail opens its cached image in a dialog.
 */
package com.zalvilio.hbscdemo.hd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.AppMethod;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AppealDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RequestModel mRequestModel;
	/**
	 * Read once in onPrepare; both onResume and the reload after a code-20 success reuse it.
	 */
	String appealId;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only a 200 reply that parses into a model reaches initUI, which is the only place
			// here that calls onLoaded.
			if (msg.what == 0) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							JSONObject targetJson = jsonObj
									.optJSONObject("List");
							mRequestModel = ResponseJson
									.getAppealInfo(targetJson);
							if (mRequestModel != null) {
								initUI(mRequestModel, targetJson);
								Log.i("AppealDetail",
										"mRequestModel="
												+ mRequestModel);
								// Passes this handler with code 2, the same code that the msg.what
								// == 2 branch below handles.
								AppMethod.initDetailAction(AppealDetailActivity.this,
										mRequestModel, handler,
										2);
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if(msg.what ==20){
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							Toast.makeText(AppealDetailActivity.this, "发布成功",
									Toast.LENGTH_SHORT).show();
							requestDetail(appealId);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(AppealDetailActivity.this, "发布失败",
						Toast.LENGTH_SHORT).show();
			}
			// Handles code 2 the same way as code 20 but only shows a toast; it does not reload.
			if(msg.what ==2){
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status") == 200) {
							Toast.makeText(AppealDetailActivity.this, "发布成功",
									Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(AppealDetailActivity.this, "发布失败",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	public void onClick(View v) {
		// Only the thumbnail is handled, and openImage reads its URL from the tag set in initUI.
		switch (v.getId()) {
		case R.id.iv_thumbnail:
			openImage(v);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the disc-cached copy of the tagged URL in a dialog that is screen-wide and 0.8 of the
	 * screen height, and only if the file exists.
	 */
	private void openImage(View view) {
		String imageUrl = (String) view.getTag();
		DiscCacheAware discCacheAware = ImageLoader.getInstance().getDiscCache();
		File file = discCacheAware.get(imageUrl);
		DisplayMetrics metrics;
		if (file.exists()) {
			Dialog	dialog = new Dialog(this, R.style.custom_dialog);
			View mView = LayoutInflater
					.from(this).inflate(R.layout.activity_view_of_photo, null);
			metrics = getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					(int) (height * 0.8));
			mView.findViewById(R.id.iv_photo).setLayoutParams(lp);
			dialog.setContentView(mView);
			ImageView mImageView =(ImageView) dialog.findViewById(R.id.iv_photo);
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			
			mImageView.setImageBitmap(bitmap);
			dialog.show();
		}

	}

	@Override
	public String getPageTitle() {
		return "详细诉求";
	}

	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {
		return R.layout.activity_appeal_detail;
	}

	@Override
	protected void onPrepare() {
		// The loading state is shown here and again at the start of each requestDetail.
		onLoading();
		appealId = getIntent().getStringExtra("appealID");
	}

	/**
	 * Runs both after onPrepare and whenever the activity comes back to the foreground, so the
	 * appeal is fetched again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestDetail(appealId);
	}

	private void requestDetail(String appealId) {
		onLoading();
		HttpUtil httpUtil = new HttpUtil(this,
				MyUploadJson.appealDetail(appealId),
				"http://203.0.113.10:8082/hbif/appeal!getAppeal.action", false, handler, 0);
		httpUtil.execute();
	}

	/**
	 * Fills the text views from the model; for example, zan 3 and flower 5 become the counts 3 and
	 * 5, each followed by its label. The thumbnail is shown only when the image URL is not empty,
	 * and the URL is stored in its tag for openImage.
	 */
	protected void initUI(RequestModel mRequestModel, JSONObject jsonObject) {
		((TextView) findViewById(R.id.nameTxt)).setText(mRequestModel
				.getAccountName());
		((TextView) findViewById(R.id.timeTxt)).setText(mRequestModel
				.getCreatedTime());
		((TextView) findViewById(R.id.titleTxt)).setText(mRequestModel
				.getAppealTitle());
		((TextView) findViewById(R.id.numTxt)).setText(String.valueOf(mRequestModel.getZan())
				+ "赞  " + mRequestModel.getFlower() + "花  ");
		((TextView) findViewById(R.id.contentTxt)).setText(mRequestModel
				.getAppealDatail());

		if (mRequestModel.getContentImg().length() > 0) {
			ImageView imageView = (ImageView) findViewById(R.id.iv_thumbnail);
			imageView.setVisibility(View.VISIBLE);
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc().showStubImage(R.drawable.res_thumbnail)
					.build();
			ImageLoader.getInstance().displayImage(
					mRequestModel.getContentImg(), imageView,
					displayImageOptions);
			imageView.setOnClickListener(this);
			imageView.setTag(mRequestModel.getContentImg());
		}

		onLoaded();
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initViews() {

	}

}
