/*
 * Shared helpers for network checks, the cached login reply and the action bar at the bottom of
 * detail screens. initDetailAction fills in the counts from the RequestModel. It wires the like
 * and flower taps to sendLike, which posts through HttpUtil and reports back to the given Handler
 * with code 20. It wires the comment taps to open the comment screens with the model and the type.
 */
package com.zalvilio.hbscdemo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalvilio.framework.util.NetworkUtils;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.hd.AllCommentsActivity;
import com.zalvilio.hbscdemo.hd.PublishCommentActivity;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscycdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMethod {

	// 详情页处理发布结果（赞、送花）的消息码
	private static final int PUBLISH_RESULT = 20;

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	// 保存最近一次登录返回的内容，网络不可用时使用
	public static void saveLoginCache(Context context, String json) {
		// Overwrites the previous cache, so only the latest reply is kept.
		ShareUtil.saveString(context, json, Mycontent.loginCache);
	}

	public static JSONObject getLoginCacheJson(Context context) {
		String json = ShareUtil.getString(context, null, Mycontent.loginCache);
		// Nothing has been cached yet.
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			// Cached text that cannot be parsed is treated as no cache.
			return null;
		}
	}

	/**
	 * 详情页底部的操作栏：赞、送花（appeal!saveAppealPopularity）、评论、查看全部评论。
	 * type 为评论类型（MyConstant.TypeCommtent 内容，MyConstant.TypeApplea 诉求）。
	 */
	public static void initDetailAction(final Activity activity, final RequestModel model, final Handler handler, int type) {
		TextView zan = (TextView) activity.findViewById(R.id.tx_zan);
		TextView flower = (TextView) activity.findViewById(R.id.tx_flower);
		// The counts arrive as strings, and count turns missing or bad values into 0, so the label
		// reads "0赞" instead of failing.
		zan.setText(count(model.getZan()) + "赞");
		flower.setText(count(model.getFlower()) + "花");
		((TextView) activity.findViewById(R.id.tx_all_comments)).setText("全部评论(" + count(model.getCommentNum()) + ")");
		zan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendLike(activity, model, 1, handler);
			}
		});
		flower.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendLike(activity, model, 2, handler);
			}
		});
		openOnClick(activity, R.id.tx_comment, PublishCommentActivity.class, model, type);
		openOnClick(activity, R.id.tx_all_comments, AllCommentsActivity.class, model, type);
	}

	// 点击打开评论界面，带上详情和评论类型
	private static void openOnClick(final Activity activity, int viewId, final Class<?> screen, final RequestModel model, final int type) {
		activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, screen);
				// The opened screen must read the model under the key "data" and the comment type
				// under "type".
				intent.putExtra("data", model);
				intent.putExtra("type", type);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Null or non-numeric input throws inside the try and yields 0. Surrounding spaces are trimmed
	 * first, so " 12 " gives 12.
	 */
	private static int count(String number) {
		try {
			return Integer.parseInt(number.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// 赞（1）或送花（2）；结果以消息码 20 交给详情页，成功后详情页重新加载
	private static void sendLike(Activity activity, RequestModel model, int status, Handler handler) {
		new HttpUtil(activity, MyUploadJson.requestLike(model.getId(), status, activity), MyConstant.APPEAL_LIKE, false, handler,
				PUBLISH_RESULT).execute();
	}
}
