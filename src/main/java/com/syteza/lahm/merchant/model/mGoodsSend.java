/*
 * Bean for one send record: express fields, a goods amount, send and indent ids, sign and abolish
 * flags with their time strings, the send time, and the list of mGoodsList entries in this send.
 * All values are strings except the list, and every field is null until its setter runs. Unlike
 * mGoodsList and mIndent, the class does not implement Serializable, so it cannot be written with
 * Java serialization as it stands.
 */
package com.syteza.lahm.merchant.model;

import java.util.ArrayList;

public class mGoodsSend
{
	private String ExpressNo;
	private String IsAbolish;
	private String ExpressNumber;
	private String ExpressName;
	private String GoodsAmount;
	private String SendId;
	/**
	 * IndentId is stored here and again in each mGoodsList entry; nothing in this class checks
	 * that the two agree.
	 */
	private String IndentId;
	private String TimeSign;
	/**
	 * IsSign and IsAbolish are plain strings, so the class enforces no set of allowed values;
	 * TimeSign and TimeAbolish are set separately and are not tied to these flags here.
	 */
	private String IsSign;
	private String TimeAbolish;
	private String TimeSend;
	private ArrayList<mGoodsList> goodsLists;

	public String getExpressNo()
	{
		return ExpressNo;
	}

	public void setExpressNo(String expressNo)
	{
		ExpressNo = expressNo;
	}

	public String getIsAbolish()
	{
		return IsAbolish;
	}

	public void setIsAbolish(String isAbolish)
	{
		IsAbolish = isAbolish;
	}

	public String getExpressNumber()
	{
		return ExpressNumber;
	}

	public void setExpressNumber(String expressNumber)
	{
		ExpressNumber = expressNumber;
	}

	public String getExpressName()
	{
		return ExpressName;
	}

	public void setExpressName(String expressName)
	{
		ExpressName = expressName;
	}

	public String getGoodsAmount()
	{
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount)
	{
		GoodsAmount = goodsAmount;
	}

	public String getSendId()
	{
		return SendId;
	}

	public void setSendId(String sendId)
	{
		SendId = sendId;
	}

	public String getIndentId()
	{
		return IndentId;
	}

	public void setIndentId(String indentId)
	{
		IndentId = indentId;
	}

	public String getTimeSign()
	{
		return TimeSign;
	}

	public void setTimeSign(String timeSign)
	{
		TimeSign = timeSign;
	}

	public String getIsSign()
	{
		return IsSign;
	}

	public void setIsSign(String isSign)
	{
		IsSign = isSign;
	}

	public String getTimeAbolish()
	{
		return TimeAbolish;
	}

	public void setTimeAbolish(String timeAbolish)
	{
		TimeAbolish = timeAbolish;
	}

	public String getTimeSend()
	{
		return TimeSend;
	}

	public void setTimeSend(String timeSend)
	{
		TimeSend = timeSend;
	}

	public ArrayList<mGoodsList> getGoodsLists()
	{
		return goodsLists;
	}

	/**
	 * Stores the caller's list by reference with no copy, so later changes to that list show up
	 * through getGoodsLists, which returns the same object.
	 */
	public void setGoodsLists(ArrayList<mGoodsList> goodsLists)
	{
		this.goodsLists = goodsLists;
	}

}
