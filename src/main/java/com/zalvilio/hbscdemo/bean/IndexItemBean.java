/*
 * Serializable holder for one item with a content ID, title, detail text, image URL, show-picture
 * flag, English title, status and three column fields. Several accessors are named differently
 * from the fields they touch: getId/setId reach content_id, getPhoto/setPhoto reach image_url,
 * getTitle/setTitle reach content_title and getContent/setContent reach content_detail. The column
 * and status fields keep accessors named after themselves.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

public class IndexItemBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String content_id;
	private String content_title;
	private String content_detail;
	/**
	 * Public values offered for type; setType accepts any string, so type is not limited to these
	 * two.
	 */
	public static final String TYPE_FIX = "TYPE_FIX";
	public static final String TYPE_TEXT = "TYPE_TEXT";
	private String type;
	private String image_url;
	/**
	 * Primitive, so it is false until setShowpic is called, while every String field starts as
	 * null.
	 */
	private boolean showpic;
	private String englishTitle;
	private String SUBCOLUMN_STATUS;
	public String getSUBCOLUMN_STATUS() {
		return SUBCOLUMN_STATUS;
	}
	public void setSUBCOLUMN_STATUS(String sUBCOLUMN_STATUS) {
		SUBCOLUMN_STATUS = sUBCOLUMN_STATUS;
	}

	private String COLUMN_ID;
	private String COLUMN_NAME;
	private String COLUMN_CODE;
	
	public String getCOLUMN_ID() {
		return COLUMN_ID;
	}
	public void setCOLUMN_ID(String cOLUMN_ID) {
		COLUMN_ID = cOLUMN_ID;
	}
	public String getCOLUMN_NAME() {
		return COLUMN_NAME;
	}
	public void setCOLUMN_NAME(String cOLUMN_NAME) {
		COLUMN_NAME = cOLUMN_NAME;
	}
	public String getCOLUMN_CODE() {
		return COLUMN_CODE;
	}
	public void setCOLUMN_CODE(String cOLUMN_CODE) {
		COLUMN_CODE = cOLUMN_CODE;
	}

	/**
	 * Reads content_id; no accessor in this class uses the field's own name.
	 */
	public String getId() {
		return content_id;
	}
	public void setId(String id) {
		this.content_id = id;
	}
	public boolean isShowpic() {
		return showpic;
	}
	public void setShowpic(boolean showpic) {
		this.showpic = showpic;
	}
	public String getPhoto() {
		return image_url;
	}
	public void setPhoto(String photo) {
		this.image_url = photo;
	}
	public String getTitle() {
		return content_title;
	}
	public void setTitle(String title) {
		this.content_title = title;
	}
	public String getContent() {
		return content_detail;
	}
	public void setContent(String content) {
		this.content_detail = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getEnglishTitle() {
		return englishTitle;
	}
	public void setEnglishTitle(String englishTitle) {
		this.englishTitle = englishTitle;
	}
	@Override
	public String toString() {
		// Labels use the field names, not the accessor names, so content_title here is the value
		// returned by getTitle and image_url the one returned by getPhoto.
		return "IndexItemBean [content_id=" + content_id + ", content_title="
				+ content_title + ", content_detail=" + content_detail
				+ ", type=" + type + ", image_url=" + image_url + ", showpic="
				+ showpic + ", englishTitle=" + englishTitle
				+ ", SUBCOLUMN_STATUS=" + SUBCOLUMN_STATUS + ", COLUMN_ID="
				+ COLUMN_ID + ", COLUMN_NAME=" + COLUMN_NAME + ", COLUMN_CODE="
				+ COLUMN_CODE + "]";
	}
	

}
