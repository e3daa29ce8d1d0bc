/*
 * Serializable tree node of product types: each node has an ID, a name, a parent ID and an
 * optional list of child nodes of the same type, all reached through plain accessors.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;
import java.util.List;

public class ProduceTypeModel implements Serializable {
	private String ID;
	private String PRODUCT_TYPE_NAME;
	private String PRODUCT_PARENTID;
	private List<ProduceTypeModel> SUB_PRODUCT_TYPE;
	
	@Override
	public String toString() {
		// SUB_PRODUCT_TYPE prints through each child's toString, so the output nests the full
		// subtree; a null list prints as null.
		return "ProduceTypeModel [ID=" + ID + ", PRODUCT_TYPE_NAME="
				+ PRODUCT_TYPE_NAME + ", PRODUCT_PARENTID=" + PRODUCT_PARENTID
				+ ", SUB_PRODUCT_TYPE=" + SUB_PRODUCT_TYPE + "]";
	}


	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPRODUCT_TYPE_NAME() {
		return PRODUCT_TYPE_NAME;
	}

	public void setPRODUCT_TYPE_NAME(String pRODUCT_TYPE_NAME) {
		PRODUCT_TYPE_NAME = pRODUCT_TYPE_NAME;
	}

	public String getPRODUCT_PARENTID() {
		return PRODUCT_PARENTID;
	}

	public void setPRODUCT_PARENTID(String pRODUCT_PARENTID) {
		PRODUCT_PARENTID = pRODUCT_PARENTID;
	}

	public List<ProduceTypeModel> getSUB_PRODUCT_TYPE() {
		return SUB_PRODUCT_TYPE;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show in this node.
	 */
	public void setSUB_PRODUCT_TYPE(List<ProduceTypeModel> sUB_PRODUCT_TYPE) {
		SUB_PRODUCT_TYPE = sUB_PRODUCT_TYPE;
	}

}
