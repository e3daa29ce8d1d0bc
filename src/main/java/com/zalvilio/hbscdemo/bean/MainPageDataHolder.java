/*
 * Serializable bundle of public fields holding menu items, content items, a WeatherBean and a
 * UserBean, with no accessors.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MainPageDataHolder implements Serializable{
	private static final long serialVersionUID = 1L;
	public ArrayList<MenuItemModel> menuItems;
	public ArrayList<IndexItemBean> contentItems;
	public WeatherBean weatherBean;
	public UserBean userMode;
}
