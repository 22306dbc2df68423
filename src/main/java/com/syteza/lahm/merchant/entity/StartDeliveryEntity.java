/*
 * Holds one goods line for starting a delivery: name, amount, picture, combo flag, amounts sent,
 * goods id, final price, barcode and, for a combo, the main goods id the field note says is used
 * to look up its child goods. It is Serializable, so it can be passed whole wherever Java
 * serialization is used, and every field is a String that the caller must parse.
 */
package com.syteza.lahm.merchant.entity;

import java.io.Serializable;

/**
 * 开始配送商品信息详情
 * 
 */
public class StartDeliveryEntity implements Serializable {

	/**
	 * Declared explicitly so the serialized form's identity does not depend on the
	 * compiler-computed default; changing it makes earlier serialized instances fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	private String GoodsName;// 商品名称
	private String Amount;// 商品数量
	private String GoodsPicture;// 图片连接
	/**
	 * IsCombo is a String, not a boolean, so the caller decides which text means a combo.
	 */
	private String IsCombo;// 是否是套餐
	private String AmountSend;
	private String nowamountsend;//当前该商品的数量
	private String MainGoodsId;//如果是套餐则传套餐的ID，根据套餐ID获取子商品
	private String goodsid;//商品id
	private String pricefinal;//商品金额
	private String Barcode;//商品条形码

	public StartDeliveryEntity() {
		super();
	}

	/**
	 * Argument order matches field order; the mixed naming means some fields are set with this and
	 * some without, but all ten are assigned.
	 */
	public StartDeliveryEntity(String goodsName, String amount,
			String goodsPicture, String isCombo, String amountSend,
			String nowamountsend, String mainGoodsId, String goodsid,
			String pricefinal, String barcode) {
		super();
		GoodsName = goodsName;
		Amount = amount;
		GoodsPicture = goodsPicture;
		IsCombo = isCombo;
		AmountSend = amountSend;
		this.nowamountsend = nowamountsend;
		MainGoodsId = mainGoodsId;
		this.goodsid = goodsid;
		this.pricefinal = pricefinal;
		Barcode = barcode;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getIsCombo() {
		return IsCombo;
	}

	public void setIsCombo(String isCombo) {
		IsCombo = isCombo;
	}

	public String getAmountSend() {
		return AmountSend;
	}

	public void setAmountSend(String amountSend) {
		AmountSend = amountSend;
	}

	public String getNowamountsend() {
		return nowamountsend;
	}

	public void setNowamountsend(String nowamountsend) {
		this.nowamountsend = nowamountsend;
	}

	public String getMainGoodsId() {
		return MainGoodsId;
	}

	public void setMainGoodsId(String mainGoodsId) {
		MainGoodsId = mainGoodsId;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getPricefinal() {
		return pricefinal;
	}

	public void setPricefinal(String pricefinal) {
		this.pricefinal = pricefinal;
	}

	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	/**
	 * Prints each field twice, once directly and once through its getter, then the class, hashCode
	 * and Object's own toString, so the output is long.
	 */
	@Override
	public String toString() {
		return "StartDeliveryEntity [GoodsName=" + GoodsName + ", Amount="
				+ Amount + ", GoodsPicture=" + GoodsPicture + ", IsCombo="
				+ IsCombo + ", AmountSend=" + AmountSend + ", nowamountsend="
				+ nowamountsend + ", MainGoodsId=" + MainGoodsId + ", goodsid="
				+ goodsid + ", pricefinal=" + pricefinal + ", Barcode="
				+ Barcode + ", getGoodsName()=" + getGoodsName()
				+ ", getAmount()=" + getAmount() + ", getGoodsPicture()="
				+ getGoodsPicture() + ", getIsCombo()=" + getIsCombo()
				+ ", getAmountSend()=" + getAmountSend()
				+ ", getNowamountsend()=" + getNowamountsend()
				+ ", getMainGoodsId()=" + getMainGoodsId() + ", getGoodsid()="
				+ getGoodsid() + ", getPricefinal()=" + getPricefinal()
				+ ", getBarcode()=" + getBarcode() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
