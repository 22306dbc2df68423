/*
 * Represents one goods line together with the sub-goods it contains. Eighteen string fields cover
 * ids, quantities, prices, Act fields and state, and a list of GoodsSubListYEntity holds the
 * nested rows. Values are stored exactly as passed, with no parsing, so amounts and money stay
 * text. The nested list is kept by reference, so the code that built it and every caller of
 * getGoodsSubListEntities share and can change the same list. toString prints every field and
 * hands the list to each nested row's own toString.
 */
package com.syteza.lahm.merchant.entity;

import java.util.ArrayList;

/**
 * 
 * 类 描 述：子订单 商品详情 Enity
 */
public class GoodListEntity {

	private String Barcode;
	/**
	 * A string, not a boolean, so any combo check must compare text; the class gives no meaning to
	 * any value.
	 */
	private String IsCombo;
	private String ActMoney;
	/**
	 * Amount and AmountSend are separate strings, and nothing here keeps AmountSend at or below
	 * Amount.
	 */
	private String Amount;
	private String PriceOut;
	private String GoodsPicture;
	private String ActPercent;
	private String GoodsName;
	private String ActType;
	private String TradeId;
	private String ActTag;
	private String AdjustMoney;
	private String GoodsId;
	private String AmountSend;
	private String PriceFinal;
	private String DetailState;
	private String ActId;
	private String DetailId;

	/**
	 * Null after the no-arg constructor until setGoodsSubListEntities is called, so readers must
	 * null-check before iterating; toString then prints goodsSubListEntities=null.
	 */
	private ArrayList<GoodsSubListYEntity> goodsSubListEntities;

	public GoodListEntity() {

	}

	/**
	 * Takes all nineteen values by position; eighteen of them are strings side by side, so a
	 * swapped pair such as amount and amountSend compiles and goes unnoticed.
	 */
	public GoodListEntity(String barcode, String isCombo, String actMoney,
			String amount, String priceOut, String goodsPicture,
			String actPercent, String goodsName, String actType,
			String tradeId, String actTag, String adjustMoney, String goodsId,
			String amountSend, String priceFinal, String detailState,
			String actId, String detailId,
			ArrayList<GoodsSubListYEntity> goodsSubListEntities) {
		super();
		Barcode = barcode;
		IsCombo = isCombo;
		ActMoney = actMoney;
		Amount = amount;
		PriceOut = priceOut;
		GoodsPicture = goodsPicture;
		ActPercent = actPercent;
		GoodsName = goodsName;
		ActType = actType;
		TradeId = tradeId;
		ActTag = actTag;
		AdjustMoney = adjustMoney;
		GoodsId = goodsId;
		AmountSend = amountSend;
		PriceFinal = priceFinal;
		DetailState = detailState;
		ActId = actId;
		DetailId = detailId;
		// Stores the caller's list itself, not a copy, so later additions to that list show up in
		// this entity.
		this.goodsSubListEntities = goodsSubListEntities;
	}

	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public String getIsCombo() {
		return IsCombo;
	}

	public void setIsCombo(String isCombo) {
		IsCombo = isCombo;
	}

	public String getActMoney() {
		return ActMoney;
	}

	public void setActMoney(String actMoney) {
		ActMoney = actMoney;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPriceOut() {
		return PriceOut;
	}

	public void setPriceOut(String priceOut) {
		PriceOut = priceOut;
	}

	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getActPercent() {
		return ActPercent;
	}

	public void setActPercent(String actPercent) {
		ActPercent = actPercent;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getActType() {
		return ActType;
	}

	public void setActType(String actType) {
		ActType = actType;
	}

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getActTag() {
		return ActTag;
	}

	public void setActTag(String actTag) {
		ActTag = actTag;
	}

	public String getAdjustMoney() {
		return AdjustMoney;
	}

	public void setAdjustMoney(String adjustMoney) {
		AdjustMoney = adjustMoney;
	}

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}

	public String getAmountSend() {
		return AmountSend;
	}

	public void setAmountSend(String amountSend) {
		AmountSend = amountSend;
	}

	public String getPriceFinal() {
		return PriceFinal;
	}

	public void setPriceFinal(String priceFinal) {
		PriceFinal = priceFinal;
	}

	public String getDetailState() {
		return DetailState;
	}

	public void setDetailState(String detailState) {
		DetailState = detailState;
	}

	public String getActId() {
		return ActId;
	}

	public void setActId(String actId) {
		ActId = actId;
	}

	public String getDetailId() {
		return DetailId;
	}

	public void setDetailId(String detailId) {
		DetailId = detailId;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this entity's
	 * sub-goods.
	 */
	public ArrayList<GoodsSubListYEntity> getGoodsSubListEntities() {
		return goodsSubListEntities;
	}

	public void setGoodsSubListEntities(
			ArrayList<GoodsSubListYEntity> goodsSubListEntities) {
		this.goodsSubListEntities = goodsSubListEntities;
	}

	@Override
	public String toString() {
		// Concatenating the list calls ArrayList.toString, which formats each GoodsSubListYEntity
		// with its own toString; a one-row list prints as
		// goodsSubListEntities=[GoodsSubListYEntity [Id=..., ...]].
		return "GoodListEntity [Barcode=" + Barcode + ", IsCombo=" + IsCombo
				+ ", ActMoney=" + ActMoney + ", Amount=" + Amount
				+ ", PriceOut=" + PriceOut + ", GoodsPicture=" + GoodsPicture
				+ ", ActPercent=" + ActPercent + ", GoodsName=" + GoodsName
				+ ", ActType=" + ActType + ", TradeId=" + TradeId
				+ ", ActTag=" + ActTag + ", AdjustMoney=" + AdjustMoney
				+ ", GoodsId=" + GoodsId + ", AmountSend=" + AmountSend
				+ ", PriceFinal=" + PriceFinal + ", DetailState="
				+ DetailState + ", ActId=" + ActId + ", DetailId=" + DetailId
				+ ", goodsSubListEntities=" + goodsSubListEntities + "]";
	}

}
