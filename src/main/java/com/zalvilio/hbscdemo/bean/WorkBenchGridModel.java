/*
 * Model for one entry in a menu grid, holding an int id, a name and an int image reference. The
 * public constants give numeric ids for two menu groups.
 */
package com.zalvilio.hbscdemo.bean;

public class WorkBenchGridModel {
	/********主菜单首页******/
	public static final int ID_CHE_ZHAO_HUO = 0x01;
	/**
	 * First-group ids cover 0x00 through 0x0f, each value used exactly once, so any one of them
	 * identifies a single entry.
	 */
	public static final int ID_MAIN_WOYAOMAI = 0x0c;
	public static final int ID_MAIN_ZHAOPIN = 0x0b;
	public static final int ID_MAIN_PUBLIC_GUIDE = 0x0a;
	public static final int ID_WO_YAO_MAI = 0x00;
	public static final int ID_ZHAO_PIN = 0x02;
	public static final int ID_MAIN_HUDONG = 0x0d;
	public static final int ID_MAIN_MYPUBLISH = 0x0e;
	public static final int ID_MAIN_ALARM = 0x0f;
	public static final int ID_WO_YAO_SELL = 0x03;
	
	public static final int ID_HUO_ZHAO_CHE = 0x04;
	public static final int ID_QIU_ZHI = 0x05;
	
	public static final int ID_ZI_XUN_ZHUAN_JIA = 0x06;
	public static final int ID_BAN_SHI_YU_YUE = 0x07;
	public static final int ID_ZHUAN_JIA_DA_FU = 0x08;
	public static final int ID_YU_YUE_DA_FU = 0x09;
	//*******************首页END***********************//
	
	
	/*********主界面2部分***********/
	public static final int ID_MAIN2_HUDONG=0x14;
	/**
	 * Second-group ids run from 0x14 through 0x1b, continuing from ID_MAIN2_HUDONG. They leave
	 * 0x10 to 0x13 unassigned and never collide with the first group.
	 */
	public static final int ID_MAIN2_QIUGOU=0x15;
	public static final int ID_MAIN2_ZHAOPIN=0x16;
	public static final int ID_MAIN2_WULIU=0x17;
	public static final int ID_MAIN2_BANSHIYUYUE=0x18;
	public static final int ID_MAIN2_WODEGUANZHU=0x19;
	public static final int ID_MAIN2_DIANXINANFANG=0x1a;
	public static final int ID_MAIN2_NONGJIBAO=0x1b;
	
	//*******************主界面2部分END******************//
	private int id; //菜单ID
	private String name;//菜单名
	private int ic_res;//菜单图片资源
	/**
	 * setId accepts any int, and nothing here checks it against the constants above.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public int getIc_res() {
		return ic_res;
	}
	public void setIc_res(int ic_res) {
		this.ic_res = ic_res;
	}
	
}
