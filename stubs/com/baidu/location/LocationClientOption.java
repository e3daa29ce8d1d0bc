package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (which cannot be had here): whether a fix should carry its
 * address (the city).
 */
public class LocationClientOption {

	private boolean needAddress;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
