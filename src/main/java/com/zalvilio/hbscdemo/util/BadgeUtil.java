/*
 * Asks the launcher to clear the app icon badge by broadcasting a count of 0 with this package and
 * the caller's class name. A launcher that ignores this action shows no change.
 */
package com.zalvilio.hbscdemo.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class BadgeUtil {

	public static void resetBadgeCount(Context context) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", 0);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", context.getClass().getName());
		context.sendBroadcast(intent);
	}
}
