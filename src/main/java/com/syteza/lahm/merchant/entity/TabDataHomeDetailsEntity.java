/*
 * Describes one tag with a name, an id, a type and a selected flag, so a list of these can mark
 * which tag is chosen.
 */
package com.syteza.lahm.merchant.entity;

import java.io.Serializable;

public class TabDataHomeDetailsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 标签名称
	 */
	private String TagName;
	/**
	 * 标签Id
	 */
	private String TagId; 
	/**
	 * This is a primitive, so the no-argument constructor leaves it false rather than null.
	 */
	private boolean isSelect;
	
	private String TagType;
	
	public String getTagType() {
		return TagType;
	}

	public void setTagType(String tagType) {
		TagType = tagType;
	}

	/**
	 * The arguments come in the order name, id, type, then flag.
	 */
	public TabDataHomeDetailsEntity(String tagName, String tagId,
			String tagType, boolean isSelect) {
		super();
		TagName = tagName;
		TagId = tagId;
		TagType = tagType;
		this.isSelect = isSelect;
	}


	public TabDataHomeDetailsEntity() {
		super();
	}

	public String getTagName() {
		return TagName;
	}

	public void setTagName(String tagName) {
		TagName = tagName;
	}

	public String getTagId() {
		return TagId;
	}

	public void setTagId(String tagId) {
		TagId = tagId;
	}

	/**
	 * The accessors are named isSelect and setSelect, which JavaBeans-style tools read as a
	 * boolean property called select.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		return "TabDataHomeDetailsEntity [TagName=" + TagName + ", TagId="
				+ TagId + ", TagType=" + TagType + ", isSelect=" + isSelect
				+ "]";
	}
	
}
