/*
 * Holds a group id and name. The setters' parameters share the upper-case field names, so the
 * this. prefix is what assigns the field.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

// 分组信息，由Gson按返回的键名填充
public class GroupINFOBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String GROUP_ID;
	private String GROUP_NAME;

	public String getGROUP_ID() {
		return GROUP_ID;
	}

	public void setGROUP_ID(String GROUP_ID) {
		this.GROUP_ID = GROUP_ID;
	}

	public String getGROUP_NAME() {
		return GROUP_NAME;
	}

	public void setGROUP_NAME(String GROUP_NAME) {
		this.GROUP_NAME = GROUP_NAME;
	}
}
