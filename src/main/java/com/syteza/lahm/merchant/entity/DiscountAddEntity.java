/*
 * Describes a goods item by id, name, picture, GoodsPrice and GoodsActPrice, all as strings, plus
 * a select flag. It repeats the five fields of DiscountGoodsEntity and adds only that flag;
 * nothing here converts between the two classes.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 类 描 述：新增 Entity
 */
public class DiscountAddEntity {

	private String GoodsId;
	private String GoodsName;
	private String GoodsPicture;
	private String GoodsPrice;
	private String GoodsActPrice;
	/**
	 * Defaults to false under the no-arg constructor, so a new item counts as unselected until
	 * setSelect(true) runs.
	 */
	private boolean select;

	public DiscountAddEntity() {

	}

	public DiscountAddEntity(String goodsId, String goodsName,
			String goodsPicture, String goodsPrice, String goodsActPrice,
			boolean select) {
		super();
		GoodsId = goodsId;
		GoodsName = goodsName;
		GoodsPicture = goodsPicture;
		GoodsPrice = goodsPrice;
		GoodsActPrice = goodsActPrice;
		this.select = select;
	}

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getGoodsPrice() {
		return GoodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}

	public String getGoodsActPrice() {
		return GoodsActPrice;
	}

	public void setGoodsActPrice(String goodsActPrice) {
		GoodsActPrice = goodsActPrice;
	}

	/**
	 * Uses the is prefix that JavaBeans expects for boolean properties, so bean tools see a
	 * property called select.
	 */
	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
