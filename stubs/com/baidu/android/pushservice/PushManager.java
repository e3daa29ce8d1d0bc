/*
 * In this stub setTags only appends unseen tags to one static list.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu push SDK (which cannot be had here). It records what the app registers
 * (the api key and the tags) and delivers no message.
 */
public class PushManager {

	public static String apiKey;
	public static final List<String> tags = new ArrayList<String>();

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}

	public static void setTags(Context context, List<String> newTags) {
		for (String tag : newTags) {
			if (!tags.contains(tag)) {
				tags.add(tag);
			}
		}
	}
}
