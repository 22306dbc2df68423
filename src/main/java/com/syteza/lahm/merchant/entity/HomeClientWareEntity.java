/*
 * Describes one goods line of a trade: the trade and goods ids, the bought quantity, the picture
 * and the name, all stored as strings without parsing or checks.
 */
package com.syteza.lahm.merchant.entity;

public class HomeClientWareEntity 
{
	public HomeClientWareEntity(){}
	/**
	 * Argument order is trade id, buy count, goods id, goods picture, goods name; because all five
	 * are strings, a swap still compiles.
	 */
	public HomeClientWareEntity(String tradeId, String buyCount,
			String goodsId, String goodsPicture, String goodsName) {
		TradeId = tradeId;
		BuyCount = buyCount;
		GoodsId = goodsId;
		GoodsPicture = goodsPicture;
		GoodsName = goodsName;
	}
	private String TradeId;
	/**
	 * Kept as text, so any numeric use needs parsing by the caller.
	 */
	private String BuyCount;
	private String GoodsId;
	private String GoodsPicture;
	private String GoodsName;
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getBuyCount() {
		return BuyCount;
	}
	public void setBuyCount(String buyCount) {
		BuyCount = buyCount;
	}
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getGoodsPicture() {
		return GoodsPicture;
	}
	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	@Override
	public String toString() {
		return "HomeClientWareEntity [TradeId=" + TradeId + ", BuyCount="
				+ BuyCount + ", GoodsId=" + GoodsId + ", GoodsPicture="
				+ GoodsPicture + ", GoodsName=" + GoodsName + "]";
	}
}
