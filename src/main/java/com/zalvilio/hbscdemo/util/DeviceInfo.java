/*
 * Converts dp to pixels with the system density and rounds to the nearest pixel: 15 dp at density
 * 1.5 gives 22.5 + 0.5 = 23.
 */
package com.zalvilio.hbscdemo.util;

import android.content.res.Resources;

public class DeviceInfo {

	public static int dip2px(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
