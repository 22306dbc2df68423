/*
 * Serializable bean for one indent as a whole. It holds the indent id, state and time strings; the
 * consignee's name, region names, address and phone; buyer and seller remarks; invoice and bank
 * fields; goods amount strings; three float fees; the seller name; and three lists of goods, send
 * and pay entries. Every member is a direct field read and written through its own getter and
 * setter, and no method derives one value from another. Strings and lists start null and the
 * floats start at 0.0f until set.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;
import java.util.ArrayList;

public class mIndent implements Serializable
{
	private String IndentId;
	private String IndentState;
	/**
	 * Java serialization of an mIndent also serializes every element in these three lists, so each
	 * element type must be Serializable as well; mGoodsList is.
	 */
	private ArrayList<mGoodsList> mGoodsLists;
	private ArrayList<mSendList> mSendLists;
	private ArrayList<mPayList> mPayLists;
	private String TimeCreate;
	private String TimeDelivery;

	/**
	 * The consignee block keeps region names only, with no codes, unlike mMemberAddress, which
	 * stores both names and codes.
	 */
	private String ConsigneeName;
	private String ProvinceName;
	private String CityName;
	private String CountyName;
	private String ConsigneeAddress;
	private String ConsigneePhone;

	private String TimeSend;
	// 发票记录数据
	private String RemarkBuyer;
	/**
	 * Both remarks are free text with no length or null check here.
	 */
	private String RemarkSeller;
	private String InvoiceContent;
	private String InvoiceTitle;
	private String BankName;
	private String InvoiceType;
	private String RatepayingNo;
	private String BankAccount;

	/**
	 * Goods amounts are strings while the fees below are floats, so comparing an amount with a fee
	 * means parsing the string first.
	 */
	private String GoodsAmount;
	private String GoodsAmountSend;
	/**
	 * Fees are binary floats, so decimal money values are not exact; for example, 0.1f is stored
	 * as 0.100000001490116…, and sums of such values can drift from the decimal total.
	 */
	private float FeePaid;
	// 优惠金额
	private float FeeDiscount;
	// 金额
	private float FeeFinal;

	private String SellerName;

	public String getSellerName()
	{
		return SellerName;
	}

	public void setSellerName(String sellerName)
	{
		SellerName = sellerName;
	}

	public String getIndentId()
	{
		return IndentId;
	}

	public void setIndentId(String indentId)
	{
		IndentId = indentId;
	}

	public String getIndentState()
	{
		return IndentState;
	}

	public void setIndentState(String indentState)
	{
		IndentState = indentState;
	}

	public String getTimeCreate()
	{
		return TimeCreate;
	}

	public void setTimeCreate(String timeCreate)
	{
		TimeCreate = timeCreate;
	}

	public String getTimeDelivery()
	{
		return TimeDelivery;
	}

	public void setTimeDelivery(String timeDelivery)
	{
		TimeDelivery = timeDelivery;
	}

	public String getGoodsAmount()
	{
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount)
	{
		GoodsAmount = goodsAmount;
	}

	public String getGoodsAmountSend()
	{
		return GoodsAmountSend;
	}

	public void setGoodsAmountSend(String goodsAmountSend)
	{
		GoodsAmountSend = goodsAmountSend;
	}

	public float getFeePaid()
	{
		return FeePaid;
	}

	public void setFeePaid(float feePaid)
	{
		FeePaid = feePaid;
	}

	public float getFeeDiscount()
	{
		return FeeDiscount;
	}

	public void setFeeDiscount(float feeDiscount)
	{
		FeeDiscount = feeDiscount;
	}

	public float getFeeFinal()
	{
		return FeeFinal;
	}

	public void setFeeFinal(float feeFinal)
	{
		FeeFinal = feeFinal;
	}

	public String getConsigneeName()
	{
		return ConsigneeName;
	}

	public void setConsigneeName(String consigneeName)
	{
		ConsigneeName = consigneeName;
	}

	public String getProvinceName()
	{
		return ProvinceName;
	}

	public void setProvinceName(String provinceName)
	{
		ProvinceName = provinceName;
	}

	public String getCityName()
	{
		return CityName;
	}

	public void setCityName(String cityName)
	{
		CityName = cityName;
	}

	public String getCountyName()
	{
		return CountyName;
	}

	public void setCountyName(String countyName)
	{
		CountyName = countyName;
	}

	public String getConsigneeAddress()
	{
		return ConsigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress)
	{
		ConsigneeAddress = consigneeAddress;
	}

	public String getConsigneePhone()
	{
		return ConsigneePhone;
	}

	public void setConsigneePhone(String consigneePhone)
	{
		ConsigneePhone = consigneePhone;
	}

	/**
	 * The accessors for the three lists are named getmPayLists, getmGoodsLists and getmSendLists,
	 * following the m-prefixed field names. Like the setters, they hand out and keep the same list
	 * object with no copy.
	 */
	public ArrayList<mPayList> getmPayLists()
	{
		return mPayLists;
	}

	public void setmPayLists(ArrayList<mPayList> mPayLists)
	{
		this.mPayLists = mPayLists;
	}

	public String getTimeSend()
	{
		return TimeSend;
	}

	public void setTimeSend(String timeSend)
	{
		TimeSend = timeSend;
	}

	public ArrayList<mGoodsList> getmGoodsLists()
	{
		return mGoodsLists;
	}

	public void setmGoodsLists(ArrayList<mGoodsList> mGoodsLists)
	{
		this.mGoodsLists = mGoodsLists;
	}

	public ArrayList<mSendList> getmSendLists()
	{
		return mSendLists;
	}

	public void setmSendLists(ArrayList<mSendList> mSendLists)
	{
		this.mSendLists = mSendLists;
	}

	public String getRemarkBuyer()
	{
		return RemarkBuyer;
	}

	public void setRemarkBuyer(String remarkBuyer)
	{
		RemarkBuyer = remarkBuyer;
	}

	public String getRemarkSeller()
	{
		return RemarkSeller;
	}

	public void setRemarkSeller(String remarkSeller)
	{
		RemarkSeller = remarkSeller;
	}

	public String getInvoiceContent()
	{
		return InvoiceContent;
	}

	public void setInvoiceContent(String invoiceContent)
	{
		InvoiceContent = invoiceContent;
	}

	public String getInvoiceTitle()
	{
		return InvoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle)
	{
		InvoiceTitle = invoiceTitle;
	}

	public String getBankName()
	{
		return BankName;
	}

	public void setBankName(String bankName)
	{
		BankName = bankName;
	}

	public String getInvoiceType()
	{
		return InvoiceType;
	}

	public void setInvoiceType(String invoiceType)
	{
		InvoiceType = invoiceType;
	}

	public String getRatepayingNo()
	{
		return RatepayingNo;
	}

	public void setRatepayingNo(String ratepayingNo)
	{
		RatepayingNo = ratepayingNo;
	}

	public String getBankAccount()
	{
		return BankAccount;
	}

	public void setBankAccount(String bankAccount)
	{
		BankAccount = bankAccount;
	}

}
