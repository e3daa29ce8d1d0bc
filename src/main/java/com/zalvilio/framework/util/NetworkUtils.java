/*
 * Reports connectivity from the ConnectivityManager's active network: whether one exists and is
 * available, and whether it is Wi-Fi.
 */
package com.zalvilio.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关判断工具类
 *
 */
public class NetworkUtils {
	/**
	 * 判断网络是否可用
	 * <li>仅仅判断是否有网络</li>
	 * <li>true 表示有网络，false表示无网络</li>
	 * 
	 * @param context 上下文
	 * @return {@link boolean} 
	 */
	public static boolean isNetworkAvailable(Context context) {
		if(context == null)  {
			return false;
		}
		ConnectivityManager mConnectivityManager = getConnectivityManager(context);
		if(mConnectivityManager != null) {
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			// No active network counts as unavailable, as do a null context and a null manager.
			return mNetworkInfo != null ? mNetworkInfo.isAvailable() : false;
		}
		return false;
	}

	/**
	 * Shared by both checks; returns the getSystemService result cast to ConnectivityManager.
	 */
	public static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	/**
	 * 判断是否WIFI已连接成功
	 * 
	 * @param context 上下文
	 * @return {@link boolean}
	 */
	public static boolean isWifiConnected(Context context) {
		boolean isWifiConnected = false;
		ConnectivityManager mConnectivityManager = getConnectivityManager(context);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			// True only when the active network is available and its type is TYPE_WIFI; an
			// available mobile network gives false.
			isWifiConnected = mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return isWifiConnected;
	}
}
