/*
 * Serializable carrier for one upload: login name, access key, album, an image file, account,
 * appeal id, appeal title and content text. Callers set the fields and read them back through
 * plain getters and setters, with no checks.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.File;
import java.io.Serializable;

public class UploadMsgBean implements Serializable {
	
	private String loginName;//用户名
	private String accessKey;//accessKey
	private String albumId;
	/**
	 * java.io.File is Serializable, so serializing this bean stores only the file's path, not the
	 * image bytes.
	 */
	private File img;//上传的文件
	private String itvAccountId;
	private String appealId;
	private String content;
	private String appealTitle;
	public String getAppealTitle() {
		return appealTitle;
	}
	public void setAppealTitle(String appealTitle) {
		this.appealTitle = appealTitle;
	}
	
	public String getAppealId() {
		return appealId;
	}
	public void setAppealId(String appealId) {
		this.appealId = appealId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getItvAccountId() {
		return itvAccountId;
	}
	public void setItvAccountId(String itvAccountId) {
		this.itvAccountId = itvAccountId;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getAccessKey() {
		return accessKey;
	}
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}
	public String getAlbumId() {
		return albumId;
	}
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}
	public File getImg() {
		return img;
	}
	public void setImg(File img) {
		this.img = img;
	}
	/**
	 * Prints all eight fields. That includes accessKey, so anything that logs this string also
	 * records the key.
	 */
	@Override
	public String toString() {
		return "UploadMsgBean [loginName=" + loginName + ", accessKey="
				+ accessKey + ", albumId=" + albumId + ", img=" + img
				+ ", itvAccountId=" + itvAccountId + ", appealId=" + appealId
				+ ", content=" + content + ", appealTitle=" + appealTitle + "]";
	}
	
}
