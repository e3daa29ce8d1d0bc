package com.zalvilio.hbscdemo.util;

/**
 * 标准Base64编解码，请求包体和返回内容都用它
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
