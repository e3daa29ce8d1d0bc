package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (which cannot be had here): one fix, with its city when the
 * address was asked for.
 */
public class BDLocation {

	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
