/*
 * Builds storage paths: an hbsc folder on external storage when SDCardUtils reports the card
 * available, otherwise the app's internal files folder.
 */
package com.zalvilio.hbscdemo;

import android.content.Context;
import android.os.Environment;

import com.zalvilio.framework.util.SDCardUtils;

import java.io.File;

public class CacheConfig {
	
	public static final String CACHE_DIR_NAME = "hbsc";
	public static final String ICON_DIR_NAME = "icon";
	
	public static String getAppDataFolderPath(Context context) {
		String path;
		if (SDCardUtils.isSDCardAvailable()) {
			path = (Environment.getExternalStorageDirectory()+ File.separator+CACHE_DIR_NAME);
		} else {
			path = context.getFilesDir().getPath();
		}
		return path;
	}
	public static String getIconPath(Context context){
		// Ends with a separator, so callers can append a file name directly.
		return getAppDataFolderPath(context) + File.separator + ICON_DIR_NAME + File.separator;
	}

}
