/*
 * Extends ContentTitleModel with the id of the collection entry, kept as a string and null until
 * set.
 */
package com.zalvilio.hbscdemo.bean;

// 我的收藏：带收藏编号的内容标题
public class CollectionContentTitleModel extends ContentTitleModel {
	private static final long serialVersionUID = 1L;
	private String collectionID;

	public String getCollectionID() {
		return collectionID;
	}

	public void setCollectionID(String collectionID) {
		this.collectionID = collectionID;
	}
}
