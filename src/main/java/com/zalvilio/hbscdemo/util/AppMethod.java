package com.zalvilio.hbscdemo.util;

import android.content.Context;

import com.zalvilio.framework.util.NetworkUtils;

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
}
