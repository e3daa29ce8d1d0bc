/*
 * A node of the second-level menu tree. Each node carries its id, code, name, description, status
 * and column type as strings, and holds child nodes of the same type in listMenuItem.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;
import java.util.List;

// 二级菜单
public class MenuItemTreeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String name;
	private String desc;
	private String SUBCOLUMN_STATUS;
	private String column_type;
	/**
	 * Null until set, so a leaf may have either null or an empty list here, and code that walks
	 * the tree should treat both as having no children. Nothing here limits the depth.
	 */
	private List<MenuItemTreeModel> listMenuItem;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSUBCOLUMN_STATUS() {
		return SUBCOLUMN_STATUS;
	}

	public void setSUBCOLUMN_STATUS(String SUBCOLUMN_STATUS) {
		this.SUBCOLUMN_STATUS = SUBCOLUMN_STATUS;
	}

	public String getColumn_type() {
		return column_type;
	}

	public void setColumn_type(String column_type) {
		this.column_type = column_type;
	}

	public List<MenuItemTreeModel> getListMenuItem() {
		return listMenuItem;
	}

	public void setListMenuItem(List<MenuItemTreeModel> listMenuItem) {
		this.listMenuItem = listMenuItem;
	}
}
