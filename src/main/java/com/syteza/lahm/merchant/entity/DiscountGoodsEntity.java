/*
 * Holds a goods item's id, name, picture, GoodsPrice and GoodsActPrice as strings, with no
 * selection flag, and does no parsing or comparing of the two prices.
 */
package com.syteza.lahm.merchant.entity;

public class DiscountGoodsEntity {

	private String GoodsId;
	private String GoodsName;
	private String GoodsPicture;
	private String GoodsPrice;
	private String GoodsActPrice;

	public DiscountGoodsEntity() {

	}

	/**
	 * Both prices are kept as given text, so nothing enforces that either is numeric or that one
	 * is below the other; callers doing arithmetic must parse them and handle bad input.
	 */
	public DiscountGoodsEntity(String goodsId, String goodsName,
			String goodsPicture, String goodsPrice, String goodsActPrice) {
		super();
		GoodsId = goodsId;
		GoodsName = goodsName;
		GoodsPicture = goodsPicture;
		GoodsPrice = goodsPrice;
		GoodsActPrice = goodsActPrice;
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

}
