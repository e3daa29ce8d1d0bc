package com.zalvilio.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话工具类
 */
public class PhoneUtils {
	/**
	 * 拨打电话
	 * @param activity 打电话的activity
	 * @param mobile 电话号码
	 * @param fromWhere 用于标识来源
	 */
	public static void callPhone(Activity activity,String mobile,String fromWhere) {
		try {
			// '#' is encoded as %23, because in a URI it would start a fragment and be cut from
			// the number.
			Uri uri = Uri.parse("tel:"+mobile.replaceAll("#", "%23"));
			Intent intent = new Intent(Intent.ACTION_CALL,uri);
			// The call result comes back to onActivityResult with request code 1003.
			activity.startActivityForResult(intent, 1003);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
