package com.zalvilio.hbscdemo.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务器地址：系统属性 hbif.server（如 http://127.0.0.1:8082）替换地址中的协议、主机和端口，保留路径；
 * 未设置时地址保持原样。
 */
public class ServerAddress {

	/**
	 * Matches an http or https scheme together with its host and port, up to the first slash, and
	 * only at the start of the address.
	 */
	private static final Pattern ORIGIN = Pattern.compile("^https?://[^/]+");

	public static String resolve(String url) {
		String server = System.getProperty("hbif.server");
		if (TextUtils.isEmpty(server) || url == null) {
			return url;
		}
		Matcher matcher = ORIGIN.matcher(url);
		// Addresses with another scheme or without this prefix are returned unchanged. The
		// replacement keeps the rest of the address, including the path and query.
		return matcher.find() ? server + url.substring(matcher.end()) : url;
	}
}
