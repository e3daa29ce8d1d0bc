/*
 * Describes one menu column: id, name, code, description, icon addresses, a fragment tag, a group
 * name and an int type. All string fields are null until set, and only type has a default.
 * fragmentTag is only stored here and is not tied to any fragment by this class.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

// 栏目菜单项
public class MenuItemModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String code;
	private String desc;
	private String img;
	private String img_s;
	private String catheImage1;
	private String fragmentTag;
	private String groupName;
	/**
	 * Keeps the upper-case key form, and its getter and setter follow that name.
	 */
	private String SUBCOLUMN_STATUS;
	// -1：服务器下发的栏目，底部菜单图标从 img / img_s 地址加载
	private int type = -1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg_s() {
		return img_s;
	}

	public void setImg_s(String img_s) {
		this.img_s = img_s;
	}

	public String getCatheImage1() {
		return catheImage1;
	}

	public void setCatheImage1(String catheImage1) {
		this.catheImage1 = catheImage1;
	}

	public String getFragmentTag() {
		return fragmentTag;
	}

	public void setFragmentTag(String fragmentTag) {
		this.fragmentTag = fragmentTag;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getSUBCOLUMN_STATUS() {
		return SUBCOLUMN_STATUS;
	}

	public void setSUBCOLUMN_STATUS(String SUBCOLUMN_STATUS) {
		this.SUBCOLUMN_STATUS = SUBCOLUMN_STATUS;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
