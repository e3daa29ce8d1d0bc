/*
 * An alert entry whose type, title and time are set once in the constructor. There are no setters,
 * so it is read-only after creation.
 */
package com.zalvilio.hbscdemo.bean;

// 通知提醒
public class MyNoticeAlarm {
	private String type;
	private String title;
	private String time;

	public MyNoticeAlarm(String type, String title, String time) {
		this.type = type;
		this.title = title;
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}
}
