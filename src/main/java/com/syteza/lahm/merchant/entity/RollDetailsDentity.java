/*
 * Holds the details of one group buy: the goods id, name, picture and price; the group buy's id,
 * name, start and end times, current price and applicant count; money and fee advance; a
 * RollDetailsChart; and a list of GroupBuyPriceList. Every scalar is a string and nothing is
 * parsed, compared or validated, so start-before-end, price ordering and numeric format are left
 * to the code that fills and reads the object. No toString is overridden.
 */
package com.syteza.lahm.merchant.entity;

import java.util.ArrayList;

public class RollDetailsDentity 
{
	public RollDetailsDentity(){}
	/**
	 * The thirteen strings come first, then the chart and the price list. FeeAdvance is the
	 * thirteenth argument even though its field is declared last, so constructor order and field
	 * order differ here and must not be assumed equal.
	 */
	public RollDetailsDentity(String goodsName, String goodsPicture,
			String groupBuyName, String buyTimeBegin, String currentPrice,
			String applyMemberAmount, String groupBuyId, String generalizeUrl,String buyTimeEnd,
			String goodsPrice, String goodsId, String money, String feeAdvance, 
			RollDetailsChart chartData, ArrayList<GroupBuyPriceList> priceList) {
		GoodsName = goodsName;
		GoodsPicture = goodsPicture;
		GroupBuyName = groupBuyName;
		BuyTimeBegin = buyTimeBegin;
		CurrentPrice = currentPrice;
		ApplyMemberAmount = applyMemberAmount;
		GroupBuyId = groupBuyId;
		GeneralizeUrl = generalizeUrl;
		BuyTimeEnd = buyTimeEnd;
		GoodsPrice = goodsPrice;
		GoodsId = goodsId;
		Money = money;
		FeeAdvance = feeAdvance;
		ChartData = chartData;
		PriceList = priceList;
	}
	private String GoodsName;
	private String GoodsPicture;
	private String GroupBuyName;
	/**
	 * BuyTimeBegin and BuyTimeEnd are independent strings; the class never checks that one comes
	 * before the other.
	 */
	private String BuyTimeBegin;
	private String CurrentPrice;
	private String ApplyMemberAmount;
	private String GroupBuyId;
	private String GeneralizeUrl;//合买推广链接
	private String BuyTimeEnd;//合买结束时间
	private String GoodsPrice;
	private String GoodsId;
	private String Money;
	/**
	 * ChartData and PriceList are kept by reference, so changes made to the passed chart arrays or
	 * list after construction show through the getters.
	 */
	private RollDetailsChart ChartData;
	private ArrayList<GroupBuyPriceList> PriceList;
	private String FeeAdvance;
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
	public String getGroupBuyName() {
		return GroupBuyName;
	}
	public void setGroupBuyName(String groupBuyName) {
		GroupBuyName = groupBuyName;
	}
	public String getBuyTimeBegin() {
		return BuyTimeBegin;
	}
	public void setBuyTimeBegin(String buyTimeBegin) {
		BuyTimeBegin = buyTimeBegin;
	}
	public String getCurrentPrice() {
		return CurrentPrice;
	}
	public void setCurrentPrice(String currentPrice) {
		CurrentPrice = currentPrice;
	}
	public String getApplyMemberAmount() {
		return ApplyMemberAmount;
	}
	public void setApplyMemberAmount(String applyMemberAmount) {
		ApplyMemberAmount = applyMemberAmount;
	}
	public String getGroupBuyId() {
		return GroupBuyId;
	}
	public void setGroupBuyId(String groupBuyId) {
		GroupBuyId = groupBuyId;
	}
	public String getBuyTimeEnd() {
		return BuyTimeEnd;
	}
	public void setBuyTimeEnd(String buyTimeEnd) {
		BuyTimeEnd = buyTimeEnd;
	}
	public String getGoodsPrice() {
		return GoodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public RollDetailsChart getChartData() {
		return ChartData;
	}
	public void setChartData(RollDetailsChart chartData) {
		ChartData = chartData;
	}
	public ArrayList<GroupBuyPriceList> getPriceList() {
		return PriceList;
	}
	public void setPriceList(ArrayList<GroupBuyPriceList> priceList) {
		PriceList = priceList;
	}

	public String getFeeAdvance() {
		return FeeAdvance;
	}

	public void setFeeAdvance(String feeAdvance) {
		FeeAdvance = feeAdvance;
	}
	public String getGeneralizeUrl() {
		return GeneralizeUrl;
	}
	public void setGeneralizeUrl(String generalizeUrl) {
		GeneralizeUrl = generalizeUrl;
	}
	
}
