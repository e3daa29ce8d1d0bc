/*
 * Logging wrappers that write info and error messages under the tag wxz, but only after
 * debug(true) has been called; by default nothing is logged.
 */
package com.zalvilio.hbscdemo.util;

import android.util.Log;

public class L {
	private static boolean debug=false;
	
	public static void i(String log){
		if(debug){
			Log.i("wxz", log);
		}
	}
	public static void debug(boolean trues){
		debug = trues;
	}
	public static void e(String log){
		if (debug){
			Log.e("wxz", log);
		}
	}
}
