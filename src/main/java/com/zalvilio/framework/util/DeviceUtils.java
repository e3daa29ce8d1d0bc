/*
 * Reads device and SIM identifiers from TelephonyManager and Settings.Secure, plus the build brand
 * and model; getDeviceUniqueId combines three of these readers into one UUID string.
 */
package com.zalvilio.framework.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备相关唯一识别属性操作类
 */
public class DeviceUtils {

	/**
	 * 获取IMSI信息
	 * @param context 上下文
	 * @return {@link String}
	 */
	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}
	
	/**
	 * 获取IMEI信息
	 * @param context 上下文
	 * @return {@link String}
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	
	/**
	 * 获取SIM卡序列号
	 * @param context 上下文
	 * @return {@link String}
	 */
	public static String getSimSerialNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimSerialNumber();
	}
	
	/**
	 * 获取AndroidId信息
	 * @param context 上下文
	 * @return {@link String}
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * 获取设备唯一标识ID
	 * @param context 上下文
	 * @return {@link String}
	 */
	public static String getDeviceUniqueId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The variable named IMSI receives the SIM serial number from getSimSerialNumber, not
			// the subscriber ID from getImsi.
			String IMEI = getDeviceId(context);
			String IMSI = getSimSerialNumber(context);
			String AndroidId = getAndroidId(context);
			// Null or empty values become "unknown" so hashCode never runs on null; two devices
			// missing all three values get the same ID.
			IMEI = TextUtils.isEmpty(IMEI)?"unknown":IMEI;
			IMSI = TextUtils.isEmpty(IMSI)?"unknown":IMSI;
			AndroidId = TextUtils.isEmpty(AndroidId)?"unknown":AndroidId;
			// The high 64 bits are the Android ID hash widened to long; the low 64 bits hold the
			// IMEI hash shifted into the upper half, ORed with the SIM serial hash.
			UUID deviceUuid = new UUID(AndroidId.hashCode(), ( (long) IMEI.hashCode() << 32) | IMSI.hashCode());
			deviceId = deviceUuid.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null if any step above throws, because the exception is only printed.
		return deviceId;
	}
	
    /** 
     * 获取手机型号 
     * @return {@link String}
     */  
    public static String getModel() {  
       return Build.BRAND + " " +Build.MODEL;
    }
}
