/*
 * Holds the server's reply to a version check. VersionUpdateUtil compares newVersion with the
 * installed version, shows content as the dialog message and passes downUrl to the download
 * thread.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

// 版本信息
public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String content;
	private String downUrl;
	private String newVersion;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}
}
