/*
 * Serializable bean of string fields for one appeal entry: the poster, title, detail, counts,
 * timestamps and an answer. Callers fill it through setters and read it through getters. The
 * getFormat* methods build display text by plain concatenation. The answerModel field can hold a
 * second RequestModel, so one record can nest another.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

public class RequestModel implements Serializable{
	private String id;
	private String itvAccount;
	private String accountName;
	private String appealTitle;
	private String appealDatail;
	private String cai;
	private String zan;
	private String createdTime;
	private String contentImg;
	private String commentNum;
	private String groupName;
	private String answer;
	private String answerTime;
	private String appealId;
	private String flower;
	private String appealCode;

	public String getAppealCode() {
		return appealCode;
	}
	public void setAppealCode(String appealCode) {
		this.appealCode = appealCode;
	}
	public String getFlower() {
		return flower;
	}
	public void setFlower(String flower) {
		this.flower = flower;
	}
	public String getAppealId() {
		return appealId;
	}
	public void setAppealId(String appealId) {
		this.appealId = appealId;
	}
	/**
	 * The nested model has the same type, so entries can chain. toString prints it through its own
	 * toString, which recurses down the chain until an answerModel is null.
	 */
	private RequestModel answerModel;
	public RequestModel getAnswerModel() {
		return answerModel;
	}
	public void setAnswerModel(RequestModel answerModel) {
		this.answerModel = answerModel;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getAnswerTime() {
		return answerTime;
	}
	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * commentNum is kept as text and not parsed, so any value passes through unchanged: "3" gives
	 * "(共3人答复)". A null count gives "(共null人答复)" because string concatenation renders null as
	 * "null".
	 */
	public String getFormatCommentNum() {
		return "(共"+commentNum+"人答复)";
	}

	/**
	 * Joins zan, flower and createdTime with single spaces: zan "5" and flower "2" give "5赞 2花 "
	 * followed by createdTime. Null fields appear as the text "null".
	 */
	public String getFormatTime() {
		return zan+"赞 "+flower+"花 "+createdTime;
	}
	public String getFormatName() {
		// Separates title and account name with U+3000, the full-width ideographic space, not an
		// ASCII space.
		return appealTitle+"\u3000"+accountName;
	}
	public String getFormatName2() {
		return groupName+" "+accountName+" "+createdTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getItvAccount() {
		return itvAccount;
	}
	public void setItvAccount(String itvAccount) {
		this.itvAccount = itvAccount;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAppealTitle() {
		return appealTitle;
	}
	public void setAppealTitle(String appealTitle) {
		this.appealTitle = appealTitle;
	}
	public String getAppealDatail() {
		return appealDatail;
	}
	public void setAppealDatail(String appealDatail) {
		this.appealDatail = appealDatail;
	}
	public String getCai() {
		return cai;
	}
	public void setCai(String cai) {
		this.cai = cai;
	}
	public String getZan() {
		return zan;
	}
	public void setZan(String zan) {
		this.zan = zan;
	}
	public String getContentImg() {
		return contentImg;
	}
	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * Lists every field except flower and appealCode.
	 */
	@Override
	public String toString() {
		return "RequestModel [id=" + id + ", itvAccount=" + itvAccount
				+ ", accountName=" + accountName + ", appealTitle="
				+ appealTitle + ", appealDatail=" + appealDatail + ", cai="
				+ cai + ", zan=" + zan + ", contentImg=" + contentImg
				+ ", createdTime=" + createdTime + ", commentNum=" + commentNum
				+ ", groupName=" + groupName + ", answer=" + answer
				+ ", answerTime=" + answerTime + ", appealId=" + appealId
				+ ", answerModel=" + answerModel + "]";
	}
	
}
