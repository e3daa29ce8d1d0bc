/*
 * Serializable holder of eight String values: an id, a title, a status, created and booking times,
 * a comment, an answer time and a name. Every accessor is a plain get or set with no parsing, so
 * times and status stay as whatever text was stored.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

public class MyBookingTitleModel implements Serializable {
	private String id;
	private String prebookTitle;
	private String prebookStatus;
	private String createdTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPrebookTitle() {
		return prebookTitle;
	}
	public void setPrebookTitle(String prebookTitle) {
		this.prebookTitle = prebookTitle;
	}
	public String getPrebookStatus() {
		return prebookStatus;
	}
	public void setPrebookStatus(String prebookStatus) {
		this.prebookStatus = prebookStatus;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getPrebookTime() {
		return prebookTime;
	}
	public void setPrebookTime(String prebookTime) {
		this.prebookTime = prebookTime;
	}

	/**
	 * The accessor keeps the commentDetial spelling of its field, so callers must use that
	 * spelling as written.
	 */
	public String getCommentDetial() {
		return commentDetial;
	}
	public void setCommentDetial(String commentDetial) {
		this.commentDetial = commentDetial;
	}
	public String getAnswerTime() {
		return answerTime;
	}
	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}
	public String getAdminName() {
		return adminName;
	}
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	/**
	 * These four fields are declared after their accessors; where they are declared does not
	 * affect behaviour.
	 */
	private String prebookTime;
	private String commentDetial;
	private String answerTime;
	private String adminName;
	
	@Override
	public String toString() {
		// Prints the fields in declaration order, which puts prebookTime after createdTime and
		// before commentDetial.
		return "MyBookingTitleModel [id=" + id + ", prebookTitle="
				+ prebookTitle + ", prebookStatus=" + prebookStatus
				+ ", createdTime=" + createdTime + ", prebookTime="
				+ prebookTime + ", commentDetial=" + commentDetial
				+ ", answerTime=" + answerTime + ", adminName=" + adminName
				+ "]";
	}
	
	
}
