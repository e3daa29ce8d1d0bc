/*
 * Carries the fields of one push message. Unlike most beans here it is not Serializable, and its
 * two int type fields default to 0 until set.
 */
package com.zalvilio.hbscdemo.bean;

// 推送消息
public class BaiduPushModel {
	private int msgType;
	private int pushMsgType;
	/**
	 * groupId, account and contentId stay null when they are never set.
	 */
	private String groupId;
	private String account;
	private String contentId;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getPushMsgType() {
		return pushMsgType;
	}

	public void setPushMsgType(int pushMsgType) {
		this.pushMsgType = pushMsgType;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
}
