/*
 * Holds one question of the interaction area: title, author, avatar, status, description, answer
 * count and creation time, all kept as text. Nothing is parsed or checked here.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

// 互动区问题
public class InterActionQuestionModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String author;
	private String user_icon;
	/**
	 * status and answers are strings, so a numeric status or count must be parsed by the caller,
	 * and a value that was never set stays null.
	 */
	private String status;
	private String description;
	private String answers;
	private String create_time;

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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
