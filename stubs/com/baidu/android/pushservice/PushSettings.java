package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK (which cannot be had here): records the debug switch.
 */
public class PushSettings {

	public static boolean debugMode;

	public static void enableDebugMode(Context context, boolean debug) {
		debugMode = debug;
	}
}
