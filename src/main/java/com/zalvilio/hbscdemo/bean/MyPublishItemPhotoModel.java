/*
 * Serializable pair of a product ID and an image file path, with plain accessors;
 * MyPublishItemModel keeps a list of these.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

public class MyPublishItemPhotoModel implements Serializable {

	private String PRODUCT_ID;
	private String IMG_FILE_PATH;

	public String getPRODUCT_ID() {
		return PRODUCT_ID;
	}

	public void setPRODUCT_ID(String pRODUCT_ID) {
		PRODUCT_ID = pRODUCT_ID;
	}

	public String getIMG_FILE_PATH() {
		return IMG_FILE_PATH;
	}

	public void setIMG_FILE_PATH(String iMG_FILE_PATH) {
		IMG_FILE_PATH = iMG_FILE_PATH;
	}

}
