/*
 * Lets the user write a comment on the item passed in the launching intent, optionally attach one
 * gallery image, and send both. initViews reads the RequestModel and wires the add-picture and
 * commit buttons. A picked image comes back through onActivityResult, which stores its path in
 * imageFilePath and shows a clickable thumbnail that opens a larger preview dialog. On commit,
 * publishComment builds an UploadMsgBean2 from the model, the typed text and stored values, and
 * hands it to PublishCommentRequest2 with the handler, which reads the JSON reply and closes the
 * screen when the status is "200".
 */
package com.zalvilio.hbscdemo.hd;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.framework.util.FileUtils;
import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.bean.UploadMsgBean2;
import com.zalvilio.hbscdemo.util.PublishCommentRequest2;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class PublishCommentActivity extends BaseActivity implements
		View.OnClickListener {

	EditText et_content;
	RequestModel requestModel;
	private static final int RESULT_CAPTURE_IMAGE = 1001;// 相机
	private static final int RESULT_SYSTEM_FILE_IMAGE = 1002;// 文件系统
	private Dialog dialog;
	/**
	 * Starts empty so that publishComment's length check leaves the image out when none was
	 * picked. Each new pick overwrites it, so only the latest image is ever sent.
	 */
	private String imageFilePath = "";
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e("devlog","rs=" + msg);
			// Only messages with what == 1 and a non-null obj are acted on; any other message is
			// just logged.
			if (msg.what == 1) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						String status = jsonObject.optString("Status");
						// The status is compared as the string "200". A missing field gives ""
						// from optString, and a JSON parse failure is caught; both reach the
						// failure toast below.
						if ("200".equals(status)) {
							Toast.makeText(PublishCommentActivity.this, "请求成功",
									Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					Toast.makeText(PublishCommentActivity.this, "发表评论失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

	@Override
	public String getPageTitle() {
		return "发表评论";
	}

	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {
		return R.layout.activity_publish_comment;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViews() {
		requestModel = (RequestModel) getIntent().getSerializableExtra("data");
		// Without the serialized model there is nothing to comment on, so the screen closes before
		// any view is looked up and et_content stays null.
		if (requestModel == null) {
			finish();
			return;
		}

		onLoaded();
		findViewById(R.id.btn_add_pic).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		((TextView) findViewById(R.id.tx_title)).setText("问题："
				+ requestModel.getAppealTitle());
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_pic:
			getAlbumPhoto();
			break;
		case R.id.btn_commit:
			commit();
			break;
		}
	}

	private void commit() {
		// Only empty text is rejected here. Whitespace-only text passes this check, although
		// publishComment trims it before sending.
		if (et_content.getText().length() > 0) {
			publishComment(imageFilePath);
		} else {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	private void publishComment(String photoPath) {
		UploadMsgBean2 uploadMsg = new UploadMsgBean2();

		// An image is attached only when the path is non-empty and the file still exists.
		// Otherwise the comment is sent as text only.
		if (photoPath.length() > 0) {
			File f = new File(photoPath);
			if (f.exists()) {
				uploadMsg.setImg(f);
			}

		}

		String itvAccount = ShareUtil.getString(this, "", "ACCOUNT");
		String groupId = ShareUtil.getString(this, "", " GROUP_ID");
		String groupName = ShareUtil.getString(this, "", "GROUP_NAME");

		uploadMsg.setCommentContentId(requestModel.getId());
		uploadMsg.setCommentContentTitle(requestModel.getAppealTitle());
		// A null appeal code is sent as an empty string.
		uploadMsg.setCommmentColumnCode(requestModel.getAppealCode() == null ? "" : requestModel.getAppealCode());
		uploadMsg.setGroupId(groupId);
		uploadMsg.setGroupName(groupName);
		uploadMsg.setCommentDetail(et_content.getText().toString().trim());
		uploadMsg.setItvAccount(itvAccount);
		Log.i("devlog", "kkk="+uploadMsg);
		String url = "http://203.0.113.10:8082/hbif/workPlace!saveComment.action";
		// The handler is passed along, so the server reply is expected back in handleMessage on
		// the thread that created the handler.
		PublishCommentRequest2 request = new PublishCommentRequest2(this, url,
				uploadMsg, true, handler, 0);
		request.execute();
	}

	/**
	 * 从相册获取照片
	 */
	private void getAlbumPhoto() {

		// Asks for any image content. The result returns to onActivityResult under
		// RESULT_SYSTEM_FILE_IMAGE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, RESULT_SYSTEM_FILE_IMAGE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves imageFilePath and the current thumbnail unchanged.
		if (resultCode == RESULT_OK) {
			String imgPath = "";
			if (requestCode == RESULT_CAPTURE_IMAGE) {
				// Re-encodes the image at imageFilePath into the fixed result.jpg path, and that
				// path then becomes the one stored and shown.
				handleCameraResult();

				imgPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/myphoto/result.jpg";

			} else if (RESULT_SYSTEM_FILE_IMAGE == requestCode) {
				imgPath = getPathOfPhotoURI(data);

			}
			imageFilePath = imgPath;
			ImageView child = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
			child.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			((LinearLayout) findViewById(R.id.layout_thumbnail)).removeAllViews();
			((LinearLayout) findViewById(R.id.layout_thumbnail)).addView(child,
					layoutParams);
			ImageLoader.getInstance().displayImage("file://" + imgPath, child);
			// The path is copied into a final local because the anonymous listener can only
			// capture final variables.
			final String s = imgPath;

			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openImage(s);
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 从返回的图片URI获取文件路径
	 * 
	 * @param data
	 */

	private String getPathOfPhotoURI(Intent data) {
		String path = "";
		try {
			Uri uri = data.getData();
			Cursor cursor = getContentResolver().query(uri, null, null, null,
					null);
			// When there is no cursor or no DATA column (index -1), the image is copied from the
			// content stream into a timestamped cache file such as pick_<millis>.jpg instead.
			int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column);
			} else {
				// 文档提供者没有文件路径：把图片复制到缓存文件
				path = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
				FileUtils.copyFile(getContentResolver().openInputStream(uri), path);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			// When data or its URI is missing, this returns "". When the copy fails after the
			// cache path was set, it returns a path to a file that may not exist, which
			// publishComment's exists check then skips.
			e.printStackTrace();
			Toast.makeText(PublishCommentActivity.this, "获取图片异常",
					Toast.LENGTH_LONG).show();
		}

		return path;
	}

	private void openImage(final String path) {
		final File target = new File(path);
		// When the file no longer exists, tapping the thumbnail does nothing.
		if (target.exists()) {

			dialog = new Dialog(this, R.style.custom_dialog);

			View contentView = LayoutInflater.from(this).inflate(
					R.layout.activity_view_of_photo, null);
			int dialogWidth = getResources().getDisplayMetrics().widthPixels;
			// The preview uses the full screen width and 80% of its height, so a 1080x1920 screen
			// gives 1080x1536.
			int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth,
					dialogHeight);
			contentView.findViewById(R.id.iv_photo).setLayoutParams(
					layoutParams);
			dialog.setContentView(contentView);
			ImageView mImageView = (ImageView) dialog
					.findViewById(R.id.iv_photo);
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			mImageView.setImageBitmap(bitmap);
			dialog.show();
		}
	}

	private File handleCameraResult() {
		File f;

		String imageresult = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/myphoto/result.jpg";

		Display currentDisplay = getWindowManager().getDefaultDisplay();
		int dw = currentDisplay.getWidth();
		int dh = currentDisplay.getHeight();
		int heightRatio;
		int widthRatio;
		Bitmap bitmap;
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// The first decode reads only the image dimensions, so the sample size can be chosen
		// before any pixels are loaded.
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, bmpFactoryOptions);
		heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) dh);
		widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) dw);

		// Sampling applies only when both ratios exceed 1, and the larger ratio is used. For
		// example, a 4000x3000 image on a 1080x1920 display gives a widthRatio of ceil(3.70) = 4
		// and a heightRatio of ceil(1.56) = 2, so inSampleSize is 4.
		if (heightRatio > 1 && widthRatio > 1) {
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}

		bmpFactoryOptions.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imageFilePath, bmpFactoryOptions);

		f = new File(imageresult);

		try {
			FileOutputStream fOut = new FileOutputStream(f);
			// Writes a JPEG at quality 50, replacing any earlier result.jpg.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return f;
	}

}
