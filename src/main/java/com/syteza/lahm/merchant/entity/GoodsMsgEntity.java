/*
 * Holds two strings, ShowType and IsShow, stored and returned unchanged; IsShow is text rather
 * than a boolean, so callers compare its value themselves.
 */
package com.syteza.lahm.merchant.entity;

public class GoodsMsgEntity {

	private String ShowType;
	private String IsShow;

	public GoodsMsgEntity() {

	}

	public GoodsMsgEntity(String showType, String isShow) {
		super();
		ShowType = showType;
		IsShow = isShow;
	}

	public String getShowType() {
		return ShowType;
	}

	public void setShowType(String showType) {
		ShowType = showType;
	}

	public String getIsShow() {
		return IsShow;
	}

	public void setIsShow(String isShow) {
		IsShow = isShow;
	}

}
