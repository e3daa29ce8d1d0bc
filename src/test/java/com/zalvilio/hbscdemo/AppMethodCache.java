package com.zalvilio.hbscdemo;

import android.content.Context;

import com.zalvilio.hbscdemo.util.AppMethod;

/** Reads back the cached login reply. */
class AppMethodCache {
	static String cached(Context context) {
		return String.valueOf(AppMethod.getLoginCacheJson(context));
	}
}
