package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (which cannot be had here): receives the fixes of a
 * LocationClient.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
