package com.zalvilio.hbscdemo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

	private static final String LOGIN_CACHE = "LOGIN_CACHE";

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	// 保存最近一次登录返回的内容，网络不可用时使用
	public static void saveLoginCache(Context context, String json) {
		ShareUtil.saveString(context, json, LOGIN_CACHE);
	}

	public static JSONObject getLoginCacheJson(Context context) {
		String json = ShareUtil.getString(context, null, LOGIN_CACHE);
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 详情页底部的操作栏：赞、送花（appeal!saveAppealPopularity）、评论、查看全部评论。
	 * type 为评论类型（MyConstant.TypeCommtent 内容，MyConstant.TypeApplea 诉求），与调用界面的消息码一致。
	 */
	public static void initDetailAction(final Activity activity, final RequestModel model, Handler handler, final int type) {
		final TextView zan = (TextView) activity.findViewById(R.id.tx_zan);
		final TextView flower = (TextView) activity.findViewById(R.id.tx_flower);
		zan.setText(count(model.getZan()) + "赞");
		flower.setText(count(model.getFlower()) + "花");
		((TextView) activity.findViewById(R.id.tx_all_comments)).setText("全部评论(" + count(model.getCommentNum()) + ")");
		zan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendLike(activity, model, 1, zan);
			}
		});
		flower.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendLike(activity, model, 2, flower);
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
				intent.putExtra("data", model);
				intent.putExtra("type", type);
				activity.startActivity(intent);
			}
		});
	}

	private static int count(String number) {
		try {
			return Integer.parseInt(number.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// status 1 赞，2 送花；成功后计数加一
	private static void sendLike(final Activity activity, final RequestModel model, final int status, final TextView view) {
		Handler likeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.obj != null && new JSONObject(msg.obj.toString()).optInt("Status") == 200) {
						if (status == 1) {
							model.setZan(String.valueOf(count(model.getZan()) + 1));
							view.setText(model.getZan() + "赞");
						} else {
							model.setFlower(String.valueOf(count(model.getFlower()) + 1));
							view.setText(model.getFlower() + "花");
						}
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		new HttpUtil(activity, MyUploadJson.requestLike(model.getId(), status, activity), MyConstant.APPEAL_LIKE, false,
				likeHandler, status).execute();
	}
}
