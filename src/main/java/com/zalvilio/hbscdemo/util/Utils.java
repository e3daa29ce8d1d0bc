/*
 * Small shared helpers. They cover a date picker, digit and phone-number checks, calling, and
 * opening, installing or uninstalling packages. They also size a ListView to its contents, read
 * manifest meta-data and check for a null or empty collection.
 */
package com.zalvilio.hbscdemo.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvilio.framework.util.PhoneUtils;

import java.util.Calendar;
import java.util.Collection;

public class Utils {

	public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, which matches what DatePickerDialog expects.
		showDatePicker(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
		new DatePickerDialog(context, listener, year, month, day).show();
	}

	public static boolean isNumber(String str) {
		// Needs at least one digit and nothing else, so "", "-1" and "1.5" are all false.
		return str != null && str.matches("\\d+");
	}

	/**
	 * 手机号所属运营商：1 移动，2 联通，3 电信，0 不是手机号
	 */
	public static int getMobileSP(String mobile) {
		if (mobile == null) {
			return 0;
		}
		// "+8613800000000" becomes "13800000000", which has 11 digits and starts with 1. Its
		// prefix "138" matches 13[4-9], so the result is 1.
		if (mobile.startsWith("+86")) {
			mobile = mobile.substring(3);
		}
		if (!mobile.matches("1\\d{10}")) {
			return 0;
		}
		String prefix = mobile.substring(0, 3);
		if (prefix.matches("13[4-9]|147|15[012789]|178|18[23478]|198")) {
			return 1;
		}
		if (prefix.matches("13[012]|145|15[56]|166|17[56]|18[56]")) {
			return 2;
		}
		if (prefix.matches("133|149|153|17[37]|18[019]|199")) {
			return 3;
		}
		return 0;
	}

	public static void callPhone(Activity activity, String number) {
		PhoneUtils.callPhone(activity, number, activity.getClass().getSimpleName());
	}

	// 已安装则打开，否则到应用市场安装
	public static void installOrOpen(Context context, String packageName) {
		// Null when the package is not installed or has no launcher activity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Reached when no app can handle the market link, and the failure is only logged.
			e.printStackTrace();
		}
	}

	public static void uninstallPackage(Context context, String packageName) {
		context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
	}

	// 按全部条目的高度重设列表高度
	public static void restructHeight(ListView listView, ListAdapter adapter) {
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs, so each item is measured at the size it
			// wants.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider height is added between each pair of items.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Null when the manifest has no meta-data or the key is missing.
			return info.metaData == null ? null : info.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean collectionIsNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
