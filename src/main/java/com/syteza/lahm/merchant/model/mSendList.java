/*
 * Holds one shipment record as strings: a goods amount, a signed flag, a send time, send and
 * indent identifiers and a fee amount. Getters and setters pass values through unchanged with no
 * validation, and fields start null. The class is Serializable, so it can go through Java object
 * serialization.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;

public class mSendList implements Serializable{

	private String GoodsAmount;
	private String IsSign;
	private String TimeSend;
	private String SendId;
	private String FeeAmount;
	private String IndentId;
	
	public String getGoodsAmount() {
		return GoodsAmount;
	}
	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}
	public String getIsSign() {
		return IsSign;
	}
	public void setIsSign(String isSign) {
		IsSign = isSign;
	}
	public String getTimeSend() {
		return TimeSend;
	}
	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}
	public String getSendId() {
		return SendId;
	}
	public void setSendId(String sendId) {
		SendId = sendId;
	}
	public String getFeeAmount() {
		return FeeAmount;
	}
	public void setFeeAmount(String feeAmount) {
		FeeAmount = feeAmount;
	}
	public String getIndentId() {
		return IndentId;
	}
	public void setIndentId(String indentId) {
		IndentId = indentId;
	}
	
}
