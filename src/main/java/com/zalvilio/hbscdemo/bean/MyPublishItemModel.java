/*
 * Serializable record for one product entry. It holds the IDs and names of its type and parent
 * type, a title, price, unit and quantity as text, an int status with a text description, contact
 * details, trade type, expiry and creation times, and a list of MyPublishItemPhotoModel photo
 * records. Price and quantity are Strings, so no numeric parsing or rounding happens here. Two
 * accessor pairs share the description field, and toString caps the printed photo list at ten
 * entries.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;
import java.util.List;

public class MyPublishItemModel implements Serializable {
	
	private String PRODUCT_ID;
	private String PRODUCT_TYPE_ID;
	private String PRODUCT_TYPE_NAME;
	private String PARENT_PRODUCT_TYPE_NAME;
	private String PARENT_PRODUCT_TYPE_ID;
	private String PRODUCT_TITLE;
	private String PRODUCT_PRICE;
	private String PRODUCT_UNIT;
	private String PRODUCT_QUANTITY;
	/**
	 * The only primitive field: it is 0 until set, while every other field starts as null.
	 */
	private int PRODUCT_STATUS;
	/**
	 * Read and written by both the _DESCRIPTION and the _NAME accessor pairs, so a value set
	 * through one pair is seen through the other.
	 */
	private String PRODUCT_STATUS_DESCRIPTION;
	private String CONTACTS_ADDRESS;
	private String TRADE_TYPE;
	private String EXPIRE_END_TIME;
	private String CONTACTS;
	private String CONTACTS_TEL;
	private String PRODUCTS_DESCRIPTION;
	private String PRODUCT_SOURCE;
	private String CREATED_TIME;
	/**
	 * Holds the list reference it is given; the getter and setter pass that reference through
	 * without copying, so changes made through either side show on both.
	 */
	private List<MyPublishItemPhotoModel> PRODUCT_IMG;

	@Override
	public String toString() {
		// For PRODUCT_IMG it prints a subList view of the first min(size, 10) elements. For
		// example, 3 photos print all three, 25 photos print the first 10, and a null list prints
		// null.
		return "MyPublishItemModel [PRODUCT_ID="
				+ PRODUCT_ID
				+ ", PRODUCT_TYPE_ID="
				+ PRODUCT_TYPE_ID
				+ ", PRODUCT_TYPE_NAME="
				+ PRODUCT_TYPE_NAME
				+ ", PARENT_PRODUCT_TYPE_NAME="
				+ PARENT_PRODUCT_TYPE_NAME
				+ ", PARENT_PRODUCT_TYPE_ID="
				+ PARENT_PRODUCT_TYPE_ID
				+ ", PRODUCT_TITLE="
				+ PRODUCT_TITLE
				+ ", PRODUCT_PRICE="
				+ PRODUCT_PRICE
				+ ", PRODUCT_UNIT="
				+ PRODUCT_UNIT
				+ ", PRODUCT_QUANTITY="
				+ PRODUCT_QUANTITY
				+ ", PRODUCT_STATUS="
				+ PRODUCT_STATUS
				+ ", PRODUCT_STATUS_DESCRIPTION="
				+ PRODUCT_STATUS_DESCRIPTION
				+ ", CONTACTS_ADDRESS="
				+ CONTACTS_ADDRESS
				+ ", TRADE_TYPE="
				+ TRADE_TYPE
				+ ", EXPIRE_END_TIME="
				+ EXPIRE_END_TIME
				+ ", CONTACTS="
				+ CONTACTS
				+ ", CONTACTS_TEL="
				+ CONTACTS_TEL
				+ ", PRODUCTS_DESCRIPTION="
				+ PRODUCTS_DESCRIPTION
				+ ", PRODUCT_SOURCE="
				+ PRODUCT_SOURCE
				+ ", CREATED_TIME="
				+ CREATED_TIME
				+ ", PRODUCT_IMG="
				+ (PRODUCT_IMG != null ? PRODUCT_IMG.subList(0, Math.min(
						PRODUCT_IMG.size(), 10)) : null) + "]";
	}
	
	public String getPRODUCT_STATUS_DESCRIPTION() {
		return PRODUCT_STATUS_DESCRIPTION;
	}

	public void setPRODUCT_STATUS_DESCRIPTION(String pRODUCT_STATUS_DESCRIPTION) {
		PRODUCT_STATUS_DESCRIPTION = pRODUCT_STATUS_DESCRIPTION;
	}

	public String getCONTACTS_ADDRESS() {
		return CONTACTS_ADDRESS;
	}

	public void setCONTACTS_ADDRESS(String cONTACTS_ADDRESS) {
		CONTACTS_ADDRESS = cONTACTS_ADDRESS;
	}

	/**
	 * Alias of getPRODUCT_STATUS_DESCRIPTION; there is no separate name field, so both return the
	 * same string.
	 */
	public String getPRODUCT_STATUS_NAME() {
		return PRODUCT_STATUS_DESCRIPTION;
	}

	/**
	 * Writes PRODUCT_STATUS_DESCRIPTION, so a later call to either setter replaces the value set
	 * through the other.
	 */
	public void setPRODUCT_STATUS_NAME(String pRODUCT_STATUS_NAME) {
		PRODUCT_STATUS_DESCRIPTION = pRODUCT_STATUS_NAME;
	}

	/**
	 * Returns 0 when no status has been set.
	 */
	public int getPRODUCT_STATUS() {
		return PRODUCT_STATUS;
	}

	public void setPRODUCT_STATUS(int pRODUCT_STATUS) {
		PRODUCT_STATUS = pRODUCT_STATUS;
	}

	public String getPARENT_PRODUCT_TYPE_ID() {
		return PARENT_PRODUCT_TYPE_ID;
	}

	public void setPARENT_PRODUCT_TYPE_ID(String pARENT_PRODUCT_TYPE_ID) {
		PARENT_PRODUCT_TYPE_ID = pARENT_PRODUCT_TYPE_ID;
	}

	public String getPRODUCT_SOURCE() {
		return PRODUCT_SOURCE;
	}

	public void setPRODUCT_SOURCE(String pRODUCT_SOURCE) {
		PRODUCT_SOURCE = pRODUCT_SOURCE;
	}

	public String getCREATED_TIME() {
		return CREATED_TIME;
	}

	public void setCREATED_TIME(String cREATED_TIME) {
		CREATED_TIME = cREATED_TIME;
	}

	public String getPRODUCT_ID() {
		return PRODUCT_ID;
	}

	public void setPRODUCT_ID(String pRODUCT_ID) {
		PRODUCT_ID = pRODUCT_ID;
	}

	public String getPRODUCT_TYPE_ID() {
		return PRODUCT_TYPE_ID;
	}

	public void setPRODUCT_TYPE_ID(String pRODUCT_TYPE_ID) {
		PRODUCT_TYPE_ID = pRODUCT_TYPE_ID;
	}

	public String getPRODUCT_TYPE_NAME() {
		return PRODUCT_TYPE_NAME;
	}

	public void setPRODUCT_TYPE_NAME(String pRODUCT_TYPE_NAME) {
		PRODUCT_TYPE_NAME = pRODUCT_TYPE_NAME;
	}

	public String getPARENT_PRODUCT_TYPE_NAME() {
		return PARENT_PRODUCT_TYPE_NAME;
	}

	public void setPARENT_PRODUCT_TYPE_NAME(String pARENT_PRODUCT_TYPE_NAME) {
		PARENT_PRODUCT_TYPE_NAME = pARENT_PRODUCT_TYPE_NAME;
	}

	public String getPRODUCT_TITLE() {
		return PRODUCT_TITLE;
	}

	public void setPRODUCT_TITLE(String pRODUCT_TITLE) {
		PRODUCT_TITLE = pRODUCT_TITLE;
	}

	/**
	 * Returned exactly as stored; any formatting or arithmetic is left to the caller.
	 */
	public String getPRODUCT_PRICE() {
		return PRODUCT_PRICE;
	}

	public void setPRODUCT_PRICE(String pRODUCT_PRICE) {
		PRODUCT_PRICE = pRODUCT_PRICE;
	}

	public String getPRODUCT_UNIT() {
		return PRODUCT_UNIT;
	}

	public void setPRODUCT_UNIT(String pRODUCT_UNIT) {
		PRODUCT_UNIT = pRODUCT_UNIT;
	}

	public String getPRODUCT_QUANTITY() {
		return PRODUCT_QUANTITY;
	}

	public void setPRODUCT_QUANTITY(String pRODUCT_QUANTITY) {
		PRODUCT_QUANTITY = pRODUCT_QUANTITY;
	}

	public String getTRADE_TYPE() {
		return TRADE_TYPE;
	}

	public void setTRADE_TYPE(String tRADE_TYPE) {
		TRADE_TYPE = tRADE_TYPE;
	}

	public String getEXPIRE_END_TIME() {
		return EXPIRE_END_TIME;
	}

	public void setEXPIRE_END_TIME(String eXPIRE_END_TIME) {
		EXPIRE_END_TIME = eXPIRE_END_TIME;
	}

	public String getCONTACTS() {
		return CONTACTS;
	}

	public void setCONTACTS(String cONTACTS) {
		CONTACTS = cONTACTS;
	}

	public String getCONTACTS_TEL() {
		return CONTACTS_TEL;
	}

	public void setCONTACTS_TEL(String cONTACTS_TEL) {
		CONTACTS_TEL = cONTACTS_TEL;
	}

	public String getPRODUCTS_DESCRIPTION() {
		return PRODUCTS_DESCRIPTION;
	}

	public void setPRODUCTS_DESCRIPTION(String pRODUCTS_DESCRIPTION) {
		PRODUCTS_DESCRIPTION = pRODUCTS_DESCRIPTION;
	}

	public List<MyPublishItemPhotoModel> getPRODUCT_IMG() {
		return PRODUCT_IMG;
	}

	public void setPRODUCT_IMG(List<MyPublishItemPhotoModel> pRODUCT_IMG) {
		PRODUCT_IMG = pRODUCT_IMG;
	}

}
