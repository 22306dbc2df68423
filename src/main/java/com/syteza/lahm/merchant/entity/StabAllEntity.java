/*
 * Plain holder for one member tag: its id, name and member count, all Strings with plain getters
 * and setters.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 会员标签: 标签ID、名称与会员数.
 */
public class StabAllEntity {
	private String TagId;
	private String TagName;
	/**
	 * The count stays text; parse it before arithmetic or sorting, since string order puts "10"
	 * before "9".
	 */
	private String MemberCount;

	public String getTagId() {
		return TagId;
	}

	public void setTagId(String tagId) {
		TagId = tagId;
	}

	public String getTagName() {
		return TagName;
	}

	public void setTagName(String tagName) {
		TagName = tagName;
	}

	public String getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}
}
