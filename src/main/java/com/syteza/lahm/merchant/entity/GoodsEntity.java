/*
 * Describes one goods item within a trade. It holds the item's detail, send and trade ids, its
 * main and sub goods ids, and its display name, picture, barcode, unit fee and amount. Every value
 * is a string kept as supplied. The class computes nothing, so a line total such as FeeUnit times
 * Amount must be worked out by the caller after parsing both.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 
 * 类 描 述：商品内容 Entity
 */
public class GoodsEntity {

	/**
	 * 主商品详情id
	 */
	private String DetailId;

	/**
	 * 总交易单号id
	 */
	private String SendId;

	/**
	 * 交易id
	 */
	private String TradeId;

	/**
	 * 主商品编号
	 */
	private String GoodsId;

	/**
	 * 子商品编号
	 */
	private String SubGoodsId;

	/**
	 * 商品名称
	 */
	private String GoodsName;

	/**
	 * 商品图片
	 */
	private String GoodsPicture;

	/**
	 * 商品条码
	 */
	private String Barcode;

	/**
	 * 单商品支付金额
	 */
	private String FeeUnit;

	/**
	 * 当前商品数量
	 */
	private String Amount;

	/**
	 * Leaves every field null, so code that prints or compares fields before setting them sees
	 * null values.
	 */
	public GoodsEntity() {
		super();
	}

	/**
	 * Takes ten String parameters in the order detail, send, trade, goods, sub goods, name,
	 * picture, barcode, fee, amount; the compiler cannot catch a swapped pair.
	 */
	public GoodsEntity(String detailId, String sendId, String tradeId,
			String goodsId, String subGoodsId, String goodsName,
			String goodsPicture, String barcode, String feeUnit, String amount) {
		super();
		DetailId = detailId;
		SendId = sendId;
		TradeId = tradeId;
		GoodsId = goodsId;
		SubGoodsId = subGoodsId;
		GoodsName = goodsName;
		GoodsPicture = goodsPicture;
		Barcode = barcode;
		FeeUnit = feeUnit;
		Amount = amount;
	}

	public String getDetailId() {
		return DetailId;
	}

	public void setDetailId(String detailId) {
		DetailId = detailId;
	}

	public String getSendId() {
		return SendId;
	}

	public void setSendId(String sendId) {
		SendId = sendId;
	}

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}

	public String getSubGoodsId() {
		return SubGoodsId;
	}

	public void setSubGoodsId(String subGoodsId) {
		SubGoodsId = subGoodsId;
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

	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public String getFeeUnit() {
		return FeeUnit;
	}

	public void setFeeUnit(String feeUnit) {
		FeeUnit = feeUnit;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	@Override
	public String toString() {
		// Null fields print as null, so an empty instance gives GoodsEntity [DetailId=null,
		// SendId=null, ...].
		return "GoodsEntity [DetailId=" + DetailId + ", SendId=" + SendId
				+ ", TradeId=" + TradeId + ", GoodsId=" + GoodsId
				+ ", SubGoodsId=" + SubGoodsId + ", GoodsName=" + GoodsName
				+ ", GoodsPicture=" + GoodsPicture + ", Barcode=" + Barcode
				+ ", FeeUnit=" + FeeUnit + ", Amount=" + Amount + "]";
	}

}
