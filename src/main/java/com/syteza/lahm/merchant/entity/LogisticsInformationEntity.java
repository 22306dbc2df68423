/*
 * Holds one shipment record for a trade: ids, the receive method, courier and express details,
 * sign and abolish flags with their times, a take code, and two nested lists of goods and
 * logistics entries. Every scalar is a string, so flags such as IsSign and ReceiveMethod are kept
 * as text and never converted here. Objects are built either empty and filled by the setters or in
 * one step by the eighteen-argument constructor, and toString prints every field in declaration
 * order.
 */
package com.syteza.lahm.merchant.entity;

import java.util.ArrayList;

public class LogisticsInformationEntity 
{
	private String SendId;
	private String TradeId;//交易ID
	private String GoodsAmount;//商品总额
	private String TenantId;//商铺ID
	private String ReceiveMethod;//发货方式：0-物流快递、1-自取、2-客户自助物流信息
	private String ExpressNo;//快递编号
	private String ExpressName;//快递编号名称
	private String ExpressNumber;//快递单号
	private String CourierName;//快递员名称
	private String CourierId;//快递员电话序列
	/**
	 * Stored as text, so callers must test it with string equality. A null value means the flag
	 * was never set, not that it is 0.
	 */
	private String IsSign;//是否已签收 1-已签收，0-未签收
	private String IsAbolish;//是否废弃
	/**
	 * TimeSend, TimeSign and TimeAbolish are kept as raw strings; no date parsing, and no ordering
	 * between them, is enforced here.
	 */
	private String TimeSend;
	private String TimeSign;
	private String TimeAbolish;
	private String TakeCode;
	
	/**
	 * Both lists are declared as ArrayList rather than List, so any value passed in must be an
	 * ArrayList. The setters and the constructor keep the reference without copying it.
	 */
	private ArrayList<GoodsEntity> GoodsList;
	private ArrayList<LogisticsEntity> LogisticsList;
	public LogisticsInformationEntity(){}
	
	/**
	 * Sixteen string parameters come before the two lists, in the same order the fields are
	 * declared, with courier name before courier id. Because they share one type, a misplaced
	 * argument compiles and shows up only in the stored data.
	 */
	public LogisticsInformationEntity(String sendId,
			String tradeId, String goodsAmount, String tenantId,
			String receiveMethod, String expressNo, String expressName,
			String expressNumber, String courierName, String courierId, String isSign, 
			String isAbolish, String timeSend, String timeSign, String timeAbolish,String takeCode,  
			ArrayList<GoodsEntity> goodsList, ArrayList<LogisticsEntity> logisticsList) {
		SendId = sendId;
		TradeId = tradeId;
		GoodsAmount = goodsAmount;
		TenantId = tenantId;
		ReceiveMethod = receiveMethod;
		ExpressNo = expressNo;
		ExpressName = expressName;
		ExpressNumber = expressNumber;
		CourierName = courierName;
		CourierId = courierId;
		IsSign = isSign;
		IsAbolish = isAbolish;
		TimeSend = timeSend;
		TimeSign = timeSign;
		TimeAbolish = timeAbolish;
		TakeCode = takeCode;
		GoodsList = goodsList;
		LogisticsList = logisticsList;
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
	public String getGoodsAmount() {
		return GoodsAmount;
	}
	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getReceiveMethod() {
		return ReceiveMethod;
	}
	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}
	public String getExpressNo() {
		return ExpressNo;
	}
	public void setExpressNo(String expressNo) {
		ExpressNo = expressNo;
	}
	public String getExpressName() {
		return ExpressName;
	}
	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}
	public String getExpressNumber() {
		return ExpressNumber;
	}
	public void setExpressNumber(String expressNumber) {
		ExpressNumber = expressNumber;
	}
	public String getCourierId() {
		return CourierId;
	}
	public void setCourierId(String courierId) {
		CourierId = courierId;
	}
	public String getIsSign() {
		return IsSign;
	}
	public void setIsSign(String isSign) {
		IsSign = isSign;
	}
	public String getIsAbolish() {
		return IsAbolish;
	}
	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}
	public String getTimeSend() {
		return TimeSend;
	}
	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}
	public String getTimeSign() {
		return TimeSign;
	}
	public void setTimeSign(String timeSign) {
		TimeSign = timeSign;
	}
	public String getTimeAbolish() {
		return TimeAbolish;
	}
	public void setTimeAbolish(String timeAbolish) {
		TimeAbolish = timeAbolish;
	}
	public ArrayList<GoodsEntity> getGoodsList() {
		return GoodsList;
	}
	public void setGoodsList(ArrayList<GoodsEntity> goodsList) {
		GoodsList = goodsList;
	}
	public ArrayList<LogisticsEntity> getLogisticsList() {
		return LogisticsList;
	}
	public void setLogisticsList(ArrayList<LogisticsEntity> logisticsList) {
		LogisticsList = logisticsList;
	}

	public String getCourierName() {
		return CourierName;
	}

	public void setCourierName(String courierName) {
		CourierName = courierName;
	}
	public String getTakeCode() {
		return TakeCode;
	}

	public void setTakeCode(String takeCode) {
		TakeCode = takeCode;
	}

	@Override
	public String toString() {
		// The nested lists print through their own toString, so each goods and logistics entry
		// appears inline; a null list prints as null.
		return "LogisticsInformationEntity [SendId=" + SendId + ", TradeId="
				+ TradeId + ", GoodsAmount=" + GoodsAmount + ", TenantId="
				+ TenantId + ", ReceiveMethod=" + ReceiveMethod
				+ ", ExpressNo=" + ExpressNo + ", ExpressName=" + ExpressName
				+ ", ExpressNumber=" + ExpressNumber + ", CourierName="
				+ CourierName + ", CourierId=" + CourierId + ", IsSign="
				+ IsSign + ", IsAbolish=" + IsAbolish + ", TimeSend="
				+ TimeSend + ", TimeSign=" + TimeSign + ", TimeAbolish="
				+ TimeAbolish + ", TakeCode=" + TakeCode + ", GoodsList="
				+ GoodsList + ", LogisticsList=" + LogisticsList + "]";
	}

}
