/*
 * Serializable data holder for nine String values, each read and written through a matching getter
 * and setter with no checks, so any field stays null until it is set. toString joins every field
 * into one bracketed line, but in a different order from the declarations: column_type comes right
 * after CONTENT_ID.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

public class ContentTitleModel implements Serializable {

	/**
	 * Declared explicitly, so Java serialization compares this fixed value rather than one
	 * computed from the class shape; editing the fields does not change it.
	 */
	private static final long serialVersionUID = 1L;
	private String CONTENT_ID;
	private String CONTENT_TITLE;
	private String CREATER;
	private String CREATED_TIME;
	private String EXPIRE_END_TIME;

	private String column_type;
	public String getColumn_type() {
		return column_type;
	}

	public void setColumn_type(String column_type) {
		this.column_type = column_type;
	}

	private String thumbImg;

	public String getThumbImg() {
		return thumbImg;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	private String comments;

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	private String source;

	public String getCONTENT_ID() {
		return CONTENT_ID;
	}

	/**
	 * The parameter name differs from the field only in the case of its first letter, which lets
	 * the assignment reach the field without this.
	 */
	public void setCONTENT_ID(String cONTENT_ID) {
		CONTENT_ID = cONTENT_ID;
	}

	public String getCONTENT_TITLE() {
		return CONTENT_TITLE;
	}

	public void setCONTENT_TITLE(String cONTENT_TITLE) {
		CONTENT_TITLE = cONTENT_TITLE;
	}

	public String getCREATER() {
		return CREATER;
	}

	public void setCREATER(String cREATER) {
		CREATER = cREATER;
	}

	public String getCREATED_TIME() {
		return CREATED_TIME;
	}

	public void setCREATED_TIME(String cREATED_TIME) {
		CREATED_TIME = cREATED_TIME;
	}

	public String getEXPIRE_END_TIME() {
		return EXPIRE_END_TIME;
	}

	public void setEXPIRE_END_TIME(String eXPIRE_END_TIME) {
		EXPIRE_END_TIME = eXPIRE_END_TIME;
	}

	public ContentTitleModel() {
		super();
	}

	/**
	 * Static accessor for the serialization constant; it returns 1 whatever instance calls it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Null fields print as the text null. Field values are not escaped, so a value containing
		// ", " cannot be told apart from the separators.
		return "ContentTitleModel [CONTENT_ID=" + CONTENT_ID + ", column_type="
				+ column_type + ", CONTENT_TITLE=" + CONTENT_TITLE
				+ ", CREATER=" + CREATER + ", CREATED_TIME=" + CREATED_TIME
				+ ", EXPIRE_END_TIME=" + EXPIRE_END_TIME + ", thumbImg="
				+ thumbImg + ", comments=" + comments + ", source=" + source
				+ "]";
	}

	
}
