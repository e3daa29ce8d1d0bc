package com.zalvilio.framework.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理相关工具类
 */
public class DateUtils {
	/**表示长日期格式*/
	public static final String FORMAT_LONG_DATE ="yyyy-MM-dd HH:mm:ss";
	/**表示短日期格式*/
	public static final String FORMAT_SHORT_DATE = "yyyy-MM-dd";
	
	/**
	 * 格式化日期
	 * @param date 日期对象
	 * @param format 格式化规则，如不指定，默认为长日期格式
	 * @return String 格式化后的日期信息
	 */
	public static String formatDate(Date date,String... format) {
		// A new formatter per call keeps this static method from sharing SimpleDateFormat state
		// between threads.
		DateFormat df = null;
		// Only the first extra argument is used; with none the long format applies.
		if(format != null && format.length > 0) {
			df = new SimpleDateFormat(format[0]);
		} else {
			df = new SimpleDateFormat(FORMAT_LONG_DATE);
		}
		return df.format(date);
	}
}
