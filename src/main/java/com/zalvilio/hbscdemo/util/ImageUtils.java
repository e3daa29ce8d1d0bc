/*
 * Collects picture paths for one screen from the camera, the gallery or a given network address,
 * and shows them as 72 dp thumbnails. The caller starts takePhoto or getAlbumPhoto and passes the
 * result from onActivityResult to addImage. addImage saves the picture under the app data folder,
 * keeps at most maxCount paths and redraws the strip.
 */
package com.zalvilio.hbscdemo.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvilio.framework.util.FileUtils;
import com.zalvilio.hbscdemo.CacheConfig;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册选图，保存为本地文件，并在调用界面的 layout_photo 中显示
 */
public class ImageUtils {

	public static final int TAKE_PHOTO = 1001;
	public static final int ALBUM_PHOTO = 1002;
	/**
	 * Nothing in this class starts this request: the caller calls handleNetworkPath, then calls
	 * addImage with this code and RESULT_OK.
	 */
	public static final int NETWORK_PHOTO = 1003;

	private Activity activity;
	private List<String> imageFilePaths = new ArrayList<String>();
	private String networkPath;

	public ImageUtils(Activity activity) {
		this.activity = activity;
	}

	public void takePhoto() {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
	}

	public void getAlbumPhoto() {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM_PHOTO);
	}

	// 网络图片（如已有头像），随后以 NETWORK_PHOTO 加入
	public void handleNetworkPath(String url) {
		networkPath = url;
	}

	public List<String> getImageFilePaths() {
		return imageFilePaths;
	}

	/**
	 * 加入一张图片，最多保留 maxCount 张（超出时去掉最早的一张）
	 */
	public void addImage(int requestCode, int resultCode, Intent data, int maxCount) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		try {
			if (requestCode == NETWORK_PHOTO) {
				path = networkPath;
			} else if (requestCode == TAKE_PHOTO && data != null && data.getExtras() != null) {
				// With no output location given, the camera returns only a small Bitmap in the
				// "data" extra, which is saved here as a JPEG at quality 90.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				File file = newImageFile();
				OutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				path = file.getAbsolutePath();
			} else if (requestCode == ALBUM_PHOTO && data != null && data.getData() != null) {
				path = newImageFile().getAbsolutePath();
				FileUtils.copyFile(activity.getContentResolver().openInputStream(data.getData()), path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (path == null) {
			return;
		}
		// Drops the oldest path first. With maxCount 3 and three paths held, one is removed before
		// the new path is added, which leaves 3.
		while (imageFilePaths.size() >= maxCount) {
			imageFilePaths.remove(0);
		}
		imageFilePaths.add(path);
		showImages();
	}

	private File newImageFile() {
		File dir = new File(CacheConfig.getAppDataFolderPath(activity), "photo");
		dir.mkdirs();
		// Adding the current list size to the time keeps names apart for pictures saved in the
		// same millisecond.
		return new File(dir, System.currentTimeMillis() + "_" + imageFilePaths.size() + ".jpg");
	}

	private void showImages() {
		View view = activity.findViewById(R.id.layout_photo);
		// A screen without a LinearLayout named layout_photo still collects paths but shows
		// nothing.
		if (!(view instanceof LinearLayout)) {
			return;
		}
		LinearLayout layout = (LinearLayout) view;
		layout.removeAllViews();
		int size = DeviceInfo.dip2px(72);
		for (String path : imageFilePaths) {
			ImageView imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
			ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, imageView);
		}
	}
}
