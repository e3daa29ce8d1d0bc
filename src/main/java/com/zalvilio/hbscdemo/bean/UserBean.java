/*
 * Serializable user profile: account, password status, district and city ids and names, industry,
 * group, avatar, an account field and access key, plus account name and address. Every member is a
 * private String reached through a getter and setter named after the field as spelled. It has no
 * toString or other logic.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

public class UserBean implements Serializable{
	
	/**
	 * The fixed value keeps the serialized form readable across recompiles, as long as the set of
	 * fields stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String ACCOUNT;
	private String PASSWORD_STATUS;
	private String DISTRICT_ID;
	private String DISTRICT_NAME;
	private String industry_name; 
	private String CITY_ID;
	private String group_name;
	private String ACCOUNT_AVATAR_XL;
	private String itv_accout;
	private String CITY_NAME;
	private String group_id;
	private String access_key;
	private String ACCOUNT_NAME;
	private String ACCOUNT_ADDRESS;
	
	/**
	 * The accessors mix naming styles because they copy the field names. Under JavaBeans
	 * introspection, getACCOUNT maps to the property "ACCOUNT", since a leading double capital is
	 * not lowered. getAccess_key maps to "access_key".
	 */
	public String getAccess_key() {
		return access_key;
	}
	public void setAccess_key(String access_key) {
		this.access_key = access_key;
	}
	public String getACCOUNT_ADDRESS() {
		return ACCOUNT_ADDRESS;
	}
	/**
	 * Upper-case fields are assigned without this because each parameter, such as aCCOUNT_ADDRESS,
	 * differs in case from its field.
	 */
	public void setACCOUNT_ADDRESS(String aCCOUNT_ADDRESS) {
		ACCOUNT_ADDRESS = aCCOUNT_ADDRESS;
	}
	/**
	 * The getter keeps the field's spelling itv_accout, so the property name is itv_accout.
	 */
	public String getItv_accout() {
		return itv_accout;
	}
	public void setItv_accout(String itv_accout) {
		this.itv_accout = itv_accout;
	}
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public String getIndustry_name() {
		return industry_name;
	}
	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getDISTRICT_ID() {
		return DISTRICT_ID;
	}
	public void setDISTRICT_ID(String dISTRICT_ID) {
		DISTRICT_ID = dISTRICT_ID;
	}
	public String getDISTRICT_NAME() {
		return DISTRICT_NAME;
	}
	public void setDISTRICT_NAME(String dISTRICT_NAME) {
		DISTRICT_NAME = dISTRICT_NAME;
	}
	public String getCITY_ID() {
		return CITY_ID;
	}
	public void setCITY_ID(String cITY_ID) {
		CITY_ID = cITY_ID;
	}
	public String getCITY_NAME() {
		return CITY_NAME;
	}
	public void setCITY_NAME(String cITY_NAME) {
		CITY_NAME = cITY_NAME;
	}
	public String getACCOUNT_NAME() {
		return ACCOUNT_NAME;
	}
	public void setACCOUNT_NAME(String aCCOUNT_NAME) {
		ACCOUNT_NAME = aCCOUNT_NAME;
	}
	public String getACCOUNT_AVATAR_XL() {
		return ACCOUNT_AVATAR_XL;
	}
	public void setACCOUNT_AVATAR_XL(String aCCOUNT_AVATAR_XL) {
		ACCOUNT_AVATAR_XL = aCCOUNT_AVATAR_XL;
	}
	public String getACCOUNT() {
		return ACCOUNT;
	}
	public void setACCOUNT(String aCCOUNT) {
		ACCOUNT = aCCOUNT;
	}
	public String getPASSWORD_STATUS() {
		return PASSWORD_STATUS;
	}
	public void setPASSWORD_STATUS(String pASSWORD_STATUS) {
		PASSWORD_STATUS = pASSWORD_STATUS;
	}

	
}
