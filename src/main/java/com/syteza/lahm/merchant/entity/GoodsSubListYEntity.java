/*
 * Holds one sub-goods row nested under a goods line. It records the row's own id, the trade,
 * detail and main goods it belongs to, and its goods id, amount, name, picture, final price,
 * amount sent and barcode. GoodListEntity keeps an ArrayList of these rows. The class is
 * Serializable with only String fields, so such lists can be serialized. No code here checks that
 * TradeId, DetailId or MainGoodsId match the parent line holding the row.
 */
package com.syteza.lahm.merchant.entity;

import java.io.Serializable;

/**
 * 
 * 类 描 述：子订单 商品详情 子商品 Enity
 */
public class GoodsSubListYEntity implements Serializable {

	/**
	 * 子详情索引ID
	 */
	private String Id;

	/**
	 * 交易编号
	 */
	private String TradeId;

	/**
	 * 商品详情编号
	 */
	private String DetailId;

	/**
	 * 主商品编号
	 */
	private String MainGoodsId;

	/**
	 * 子商品编号
	 */
	private String GoodsId;

	/**
	 * 数量
	 */
	private String Amount;

	/**
	 * 子商品商品名称
	 */
	private String GoodsName;

	/**
	 * 子商品图片地址
	 */
	private String GoodsPicture;

	/**
	 * 商品总金额
	 */
	private String PriceFinal;

	/**
	 * 商品发货数量
	 */
	private String AmountSend;

	/**
	 * 子商品条码
	 */
	private String Barcode;

	/**
	 * Pinned to 1; deserialization compares this value, so altering it makes rows serialized
	 * earlier unreadable.
	 */
	private final static long serialVersionUID = 1l;

	/**
	 * Leaves every field null until the setters run.
	 */
	public GoodsSubListYEntity() {

	}

	/**
	 * Eleven String parameters in declaration order, from id to barcode; a swapped pair such as
	 * amount and amountSend still compiles.
	 */
	public GoodsSubListYEntity(String id, String tradeId, String detailId,
			String mainGoodsId, String goodsId, String amount,
			String goodsName, String goodsPicture, String priceFinal,
			String amountSend, String barcode) {
		super();
		Id = id;
		TradeId = tradeId;
		DetailId = detailId;
		MainGoodsId = mainGoodsId;
		GoodsId = goodsId;
		Amount = amount;
		GoodsName = goodsName;
		GoodsPicture = goodsPicture;
		PriceFinal = priceFinal;
		AmountSend = amountSend;
		Barcode = barcode;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getDetailId() {
		return DetailId;
	}

	public void setDetailId(String detailId) {
		DetailId = detailId;
	}

	public String getMainGoodsId() {
		return MainGoodsId;
	}

	public void setMainGoodsId(String mainGoodsId) {
		MainGoodsId = mainGoodsId;
	}

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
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

	public String getPriceFinal() {
		return PriceFinal;
	}

	public void setPriceFinal(String priceFinal) {
		PriceFinal = priceFinal;
	}

	public String getAmountSend() {
		return AmountSend;
	}

	public void setAmountSend(String amountSend) {
		AmountSend = amountSend;
	}

	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	@Override
	public String toString() {
		// GoodListEntity.toString calls this for each nested row, so this format appears inside
		// the parent's output, for example GoodsSubListYEntity [Id=null, TradeId=null, ...].
		return "GoodsSubListYEntity [Id=" + Id + ", TradeId=" + TradeId
				+ ", DetailId=" + DetailId + ", MainGoodsId=" + MainGoodsId
				+ ", GoodsId=" + GoodsId + ", Amount=" + Amount
				+ ", GoodsName=" + GoodsName + ", GoodsPicture="
				+ GoodsPicture + ", PriceFinal=" + PriceFinal
				+ ", AmountSend=" + AmountSend + ", Barcode=" + Barcode + "]";
	}

}
