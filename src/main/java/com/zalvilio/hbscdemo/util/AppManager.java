/*
 * Keeps every Activity passed to addActivity in one lazily created shared stack, so exitApp can
 * finish them all at once. Entries stay until exitApp clears the stack, and finish is skipped for
 * activities that are already finishing.
 */
package com.zalvilio.hbscdemo.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 管理打开的Activity，退出应用时逐个关闭
 */
public class AppManager {

	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void exitApp(Context context) {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
