/*
 * Serializable holder of five String values: a column name, show type, code and ID, plus
 * WORKSHOP_ID. Each has a plain getter and setter with no validation, and toString prints all five
 * in declaration order.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

public class MyAttentionModel implements Serializable{
	private String COLUMN_NAME;
	private String COLUMN_SHOW_TYPE;
	private String COLUMN_CODE;
	private String COLUMN_ID;
	private String WORKSHOP_ID;


	/**
	 * Declared and placed like the other accessors' fields; its position ahead of them has no
	 * effect on behaviour.
	 */
	public String getWORKSHOP_ID() {
		return WORKSHOP_ID;
	}
	public void setWORKSHOP_ID(String wORKSHOP_ID) {
		WORKSHOP_ID = wORKSHOP_ID;
	}
	@Override
	public String toString() {
		// String concatenation prints any unset field as null rather than throwing.
		return "MyAttentionModel [COLUMN_NAME=" + COLUMN_NAME
				+ ", COLUMN_SHOW_TYPE=" + COLUMN_SHOW_TYPE + ", COLUMN_CODE="
				+ COLUMN_CODE + ", COLUMN_ID=" + COLUMN_ID + ", WORKSHOP_ID="
				+ WORKSHOP_ID + "]";
	}
	public String getCOLUMN_NAME() {
		return COLUMN_NAME;
	}
	public void setCOLUMN_NAME(String cOLUMN_NAME) {
		COLUMN_NAME = cOLUMN_NAME;
	}
	public String getCOLUMN_SHOW_TYPE() {
		return COLUMN_SHOW_TYPE;
	}
	public void setCOLUMN_SHOW_TYPE(String cOLUMN_SHOW_TYPE) {
		COLUMN_SHOW_TYPE = cOLUMN_SHOW_TYPE;
	}
	public String getCOLUMN_CODE() {
		return COLUMN_CODE;
	}
	public void setCOLUMN_CODE(String cOLUMN_CODE) {
		COLUMN_CODE = cOLUMN_CODE;
	}
	public String getCOLUMN_ID() {
		return COLUMN_ID;
	}
	public void setCOLUMN_ID(String cOLUMN_ID) {
		COLUMN_ID = cOLUMN_ID;
	}
	
}
