/*
 * Holds one question the user asked, as strings plus a list of image paths. The answer count and
 * status are text rather than numbers, so callers must parse them if they need values.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;
import java.util.List;

// 我的提问
public class AskQuestionModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private String questionStatus;
	private String answersNumber;
	private String createTime;
	/**
	 * Stored by reference: setImgPaths keeps the caller's list and getImgPaths returns that same
	 * list, so changes made on either side are shared.
	 */
	private List<String> imgPaths;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getQuestionStatus() {
		return questionStatus;
	}

	public void setQuestionStatus(String questionStatus) {
		this.questionStatus = questionStatus;
	}

	public String getAnswersNumber() {
		return answersNumber;
	}

	public void setAnswersNumber(String answersNumber) {
		this.answersNumber = answersNumber;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<String> getImgPaths() {
		return imgPaths;
	}

	public void setImgPaths(List<String> imgPaths) {
		this.imgPaths = imgPaths;
	}
}
