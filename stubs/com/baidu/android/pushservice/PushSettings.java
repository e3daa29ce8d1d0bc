package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK (which cannot be had here): the debug switch has no effect.
 */
public class PushSettings {

	public static void enableDebugMode(Context context, boolean debug) {
	}
}
