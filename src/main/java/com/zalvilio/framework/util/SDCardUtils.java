/*
 * Reports whether external storage is mounted, and treats any exception while reading its state as
 * unavailable.
 */
package com.zalvilio.framework.util;

import android.os.Environment;

/**
 * SD卡操作工具类
 *
 */
public class SDCardUtils {

	/**
	 * 判断SD卡是否可用
	 * @return {@link Boolean}
	 */
	public static boolean isSDCardAvailable() {
		boolean sDCardAvailable = false;
		try {
			// 判断sd卡是否插入
			sDCardAvailable = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED); 
		} catch (Exception e) {
			e.printStackTrace();
			sDCardAvailable = false;
		}
		return sDCardAvailable;
	}
}
