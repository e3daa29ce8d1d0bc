/*
 * Holds one answer as plain string fields with getters and setters and no parsing or checks. Times
 * such as adopttime and created_time stay in whatever text form they arrive in.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

// 答案
public class AnswerModel implements Serializable {
	/**
	 * A fixed stream id for Java serialization, which lets the object travel in Intent extras or
	 * bundles.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, like every field here.
	 */
	private String id;
	private String content;
	private String author;
	private String user_icon;
	private String adopttime;
	private String comment;
	private String created_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getAdopttime() {
		return adopttime;
	}

	public void setAdopttime(String adopttime) {
		this.adopttime = adopttime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
}
