/*
 * Serializable holder for a comment upload: content id, title, column code, an image file, group
 * name and id, comment detail and account. Getters and setters only pass values through. Most
 * fields start with a capital letter, while the accessors follow normal camel-case naming.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.File;
import java.io.Serializable;

public class UploadMsgBean2 implements Serializable{
	private String commentContentId;
	private String CommentContentTitle;
	private String CommmentColumnCode;
	private File img;
	private String GroupName;
	private String CommentDetail;
	private String ItvAccount;
	private String GroupId;

	
	public String getGroupId() {
		return GroupId;
	}
	/**
	 * The parameter groupId differs from the field GroupId only in case. Java treats them as
	 * distinct names, so the plain assignment writes the field without needing this.
	 */
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	public String getCommentContentId() {
		return commentContentId;
	}
	public void setCommentContentId(String commentContentId) {
		this.commentContentId = commentContentId;
	}
	public String getCommentContentTitle() {
		return CommentContentTitle;
	}
	public void setCommentContentTitle(String commentContentTitle) {
		CommentContentTitle = commentContentTitle;
	}
	public String getCommmentColumnCode() {
		return CommmentColumnCode;
	}
	/**
	 * The accessor keeps the triple-m spelling of the field. Any caller or reflective lookup must
	 * use getCommmentColumnCode exactly.
	 */
	public void setCommmentColumnCode(String commmentColumnCode) {
		CommmentColumnCode = commmentColumnCode;
	}

	public File getImg() {
		return img;
	}
	public void setImg(File img) {
		this.img = img;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getCommentDetail() {
		return CommentDetail;
	}
	public void setCommentDetail(String commentDetail) {
		CommentDetail = commentDetail;
	}
	public String getItvAccount() {
		return ItvAccount;
	}
	public void setItvAccount(String itvAccount) {
		ItvAccount = itvAccount;
	}
	/**
	 * GroupId is left out of this string, so two beans that differ only in group id print the
	 * same.
	 */
	@Override
	public String toString() {
		return "UploadMsgBean2 [commentContentId=" + commentContentId
				+ ", CommentContentTitle=" + CommentContentTitle
				+ ", CommmentColumnCode=" + CommmentColumnCode + ", img=" + img
				+ ", GroupName=" + GroupName + ", CommentDetail="
				+ CommentDetail + ", ItvAccount=" + ItvAccount + "]";
	}

}
