/*
 * Wraps android.util.Base64. Encoding uses NO_WRAP, so the output has no line breaks. Decoding
 * uses DEFAULT, which also accepts wrapped input.
 */
package com.zalvilio.hbscdemo.util;

/**
 * 标准Base64编解码，请求包体和返回内容都用它
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
