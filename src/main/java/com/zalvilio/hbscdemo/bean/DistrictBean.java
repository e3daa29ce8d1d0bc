/*
 * Serializable tree node holding an ID, a parent ID, a name and an optional list of child nodes of
 * the same type. The no-argument constructor builds a placeholder entry, and the copy constructor
 * duplicates another node's values.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DistrictBean implements Serializable{
	private String ID;
	private String DISTRICT_PARENTID;
	private String DISTRICT_NAME;
	private List<DistrictBean> CHILDREN;
	
	/**
	 * Copies the three strings by reference and puts the children into a new ArrayList. Adding or
	 * removing children on the copy leaves db's list untouched, but the child nodes themselves
	 * stay shared, and a null child list stays null.
	 */
	public DistrictBean(DistrictBean db) {
		super();
		this.ID = db.getID();
		this.DISTRICT_PARENTID = db.getDISTRICT_PARENTID();
		this.DISTRICT_NAME = db.getDISTRICT_NAME();
		this.CHILDREN = db.getCHILDREN() != null ? new ArrayList<DistrictBean>(db.getCHILDREN()) : null;
	}

	/**
	 * Placeholder with empty-string IDs, the fixed name below and null children, not an empty
	 * list.
	 */
	public DistrictBean() {
		super();
		this.ID = "";
		this.DISTRICT_PARENTID = "";
		this.DISTRICT_NAME = "未选";
		this.CHILDREN = null;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getDISTRICT_PARENTID() {
		return DISTRICT_PARENTID;
	}
	public void setDISTRICT_PARENTID(String dISTRICT_PARENTID) {
		DISTRICT_PARENTID = dISTRICT_PARENTID;
	}
	public String getDISTRICT_NAME() {
		return DISTRICT_NAME;
	}
	public void setDISTRICT_NAME(String dISTRICT_NAME) {
		DISTRICT_NAME = dISTRICT_NAME;
	}
	public List<DistrictBean> getCHILDREN() {
		return CHILDREN;
	}
	public void setCHILDREN(List<DistrictBean> cHILDREN) {
		CHILDREN = cHILDREN;
	}
	@Override
	public String toString() {
		// Printing CHILDREN calls toString on each child, so the output nests the whole subtree.
		return "DistrictBean [ID=" + ID + ", DISTRICT_PARENTID="
				+ DISTRICT_PARENTID + ", DISTRICT_NAME=" + DISTRICT_NAME
				+ ", CHILDREN=" + CHILDREN + "]";
	}
	
	
}
