/*
 * Starts location updates through LocationClient and sends each result to the given listener.
 * getDefaultOption only turns on address lookup.
 */
package com.zalvilio.hbscdemo.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位：把结果交给监听者
 */
public class LocationObserver {

	// 默认定位选项：需要地址，天气按城市查询
	public static LocationClientOption getDefaultOption() {
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		return option;
	}

	public void init(Context context, BDLocationListener listener, LocationClientOption option) {
		// A new client is created on every init call and is not stored in a field.
		LocationClient locationClient = new LocationClient(context);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(listener);
		locationClient.start();
	}
}
