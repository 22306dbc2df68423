/*
 * Pairs a product id with its price, both kept as strings, so price arithmetic needs parsing
 * first.
 */
package com.syteza.lahm.merchant.model;

/**
 * 商品等级价格 (商品ID与价格).
 */
public class mGoodLeveL {
	private String Pid;
	private String Price;

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}
}
