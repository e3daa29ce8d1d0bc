/*
 * Checks for an app update and installs it. requestService records whether to report "already
 * latest" and the installed version name, and DataHelper then answers on replyHandler with code
 * 16. A newer version opens a dialog whose confirm button downloads the package on a new thread.
 * That thread's success or error message returns to the same handler, which starts the package
 * installer or shows a toast.
 */
package com.zalvilio.hbscdemo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvilio.hbscdemo.bean.VersionInfo;
import com.zalvilio.hbscdemo.http.DataHelper;
import com.zalvilio.hbscdemo.http.ResponseJson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查：向服务器询问最新版本，比当前版本新时提示下载安装
 */
public class VersionUpdateUtil {

	private static final int VERSION_REPLY = 16;
	private Context context;
	private Activity activity;
	private boolean isTips;
	private String currentVersion;

	public VersionUpdateUtil(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void requestService(boolean isTips, String versionName, Handler handler) {
		this.isTips = isTips;
		this.currentVersion = versionName;
		new DataHelper(context).updataVersion(versionName, VERSION_REPLY, replyHandler);
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates this object. That thread must have a looper, such as the main thread.
	 */
	private Handler replyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == VERSION_REPLY) {
				VersionInfo info = null;
				try {
					// A null reply or JSON that cannot be parsed leaves info null, which counts as
					// no update.
					info = msg.obj == null ? null : ResponseJson.getVersion(new JSONObject(msg.obj.toString()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (info != null && isNewer(info.getNewVersion(), currentVersion)) {
					showUpdateDialog(info);
				} else if (isTips) {
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == MyConstant.VERSION_MESSAGE_SUCCESS) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// On success, msg.obj is taken as the path of the downloaded file.
				intent.setDataAndType(Uri.fromFile(new File(msg.obj.toString())), "application/vnd.android.package-archive");
				activity.startActivity(intent);
			} else if (msg.what == MyConstant.VERSION_MESSAGE_ERROR) {
				Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void showUpdateDialog(final VersionInfo info) {
		new AlertDialog.Builder(activity).setTitle("发现新版本 " + info.getNewVersion()).setMessage(info.getContent())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new Thread(new UpdateDownVersion(context, info.getDownUrl(), info.getNewVersion(), replyHandler)).start();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	// 逐段比较版本号，如 1.10 比 1.9 新
	static boolean isNewer(String newVersion, String current) {
		if (newVersion == null || newVersion.length() == 0) {
			return false;
		}
		String[] a = newVersion.split("\\.");
		String[] b = current.split("\\.");
		// Missing parts count as 0 and non-numeric parts parse to 0, so "2" and "2.0" are equal
		// and give false. "1.10" against "1.9" first differs at the second part, where 10 > 9, so
		// the result is true.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
