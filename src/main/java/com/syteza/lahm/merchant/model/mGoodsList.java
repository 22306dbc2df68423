/*
 * Serializable bean of six string fields that describes one goods entry: price, barcode, two
 * amount values, the indent id it belongs to and the goods name. Each field is read and written
 * only through its own getter and setter. It is the element type of the goods lists held by
 * mGoodsSend and mIndent.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;

public class mGoodsList implements Serializable
{
	/**
	 * Price and amounts are kept as text, so callers parse and format them; the setters store
	 * whatever string they get, null included.
	 */
	private String GoodsPrice;
	private String Barcode;
	private String Amount;
	private String AmountSend;
	private String IndentId;
	private String GoodsName;

	public String getGoodsPrice()
	{
		return GoodsPrice;
	}

	public void setGoodsPrice(String goodsPrice)
	{
		GoodsPrice = goodsPrice;
	}

	public String getBarcode()
	{
		return Barcode;
	}

	public void setBarcode(String barcode)
	{
		Barcode = barcode;
	}

	public String getAmount()
	{
		return Amount;
	}

	public void setAmount(String amount)
	{
		Amount = amount;
	}

	public String getAmountSend()
	{
		return AmountSend;
	}

	public void setAmountSend(String amountSend)
	{
		AmountSend = amountSend;
	}

	public String getIndentId()
	{
		return IndentId;
	}

	public void setIndentId(String indentId)
	{
		IndentId = indentId;
	}

	public String getGoodsName()
	{
		return GoodsName;
	}

	public void setGoodsName(String goodsName)
	{
		GoodsName = goodsName;
	}

}
