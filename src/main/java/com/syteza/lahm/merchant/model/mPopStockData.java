/*
 * Holds one item's icon reference, name and quantity as strings; Num is text, so a count must be
 * parsed before any arithmetic.
 */
package com.syteza.lahm.merchant.model;

/**
 * 缺货弹窗中的商品: 图片、名称与数量.
 */
public class mPopStockData {
	private String Icon;
	private String Name;
	private String Num;

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}
}
