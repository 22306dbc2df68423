/*
 * Describes one sub-goods item under a main goods item by count, stock, ids, prices, picture and
 * name, plus three fields for totals of the main item. It implements Serializable, which works for
 * its contents because every field is a String. The totals are set independently of the per-item
 * fields. Nothing here sums Amount or PriceFinal across sibling items to fill totalAmount or
 * totalPriceFinal.
 */
package com.syteza.lahm.merchant.entity;

import java.io.Serializable;

/**
 * 
 * 类 描 述：子商品信息 Entity
 */
public class GoodsSubListEntity implements Serializable {

	/**
	 * 是否组合
	 */
	private String isCombo;

	/**
	 * 子商品数目
	 */
	private String Amount;

	/**
	 * 库存
	 */
	private String GoodsStock;

	/**
	 * 主商品编号
	 */
	private String GoodsId;

	/**
	 * 商品原价
	 */
	private String GoodsPrice;

	/**
	 * 子商品编号
	 */
	private String SubGoodsId;

	/**
	 * 交易金额
	 */
	private String PriceFinal;

	/**
	 * 商品图片
	 */
	private String GoodsPicture;

	/**
	 * 子商品ID
	 */
	private String SubId;

	/**
	 * 商品名
	 */
	private String GoodsName;

	/**
	 * 主商品总价格
	 */
	private String totalPriceFinal;

	/**
	 * 主商品总商品名称
	 */
	private String totalGoodsName;

	/**
	 * 主商品总数量
	 */
	private String totalAmount;

	/**
	 * Fixed at 1 (the l suffix makes the literal a long); changing it makes instances serialized
	 * earlier fail to deserialize with InvalidClassException.
	 */
	private final static long serialVersionUID = 1l;

	/**
	 * Leaves every field null, the three totals included, until the setters run.
	 */
	public GoodsSubListEntity() {
		super();
	}

	/**
	 * Thirteen String parameters in declaration order, with isCombo first and the three totals
	 * last; swapping any two compiles, so check the order at each call site.
	 */
	public GoodsSubListEntity(String isCombo, String amount, String goodsStock,
			String goodsId, String goodsPrice, String subGoodsId,
			String priceFinal, String goodsPicture, String subId,
			String goodsName, String totalPriceFinal, String totalGoodsName,
			String totalAmount) {
		super();
		this.isCombo = isCombo;
		Amount = amount;
		GoodsStock = goodsStock;
		GoodsId = goodsId;
		GoodsPrice = goodsPrice;
		SubGoodsId = subGoodsId;
		PriceFinal = priceFinal;
		GoodsPicture = goodsPicture;
		SubId = subId;
		GoodsName = goodsName;
		this.totalPriceFinal = totalPriceFinal;
		this.totalGoodsName = totalGoodsName;
		this.totalAmount = totalAmount;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getGoodsStock() {
		return GoodsStock;
	}

	public void setGoodsStock(String goodsStock) {
		GoodsStock = goodsStock;
	}

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}

	public String getGoodsPrice() {
		return GoodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}

	public String getSubGoodsId() {
		return SubGoodsId;
	}

	public void setSubGoodsId(String subGoodsId) {
		SubGoodsId = subGoodsId;
	}

	public String getPriceFinal() {
		return PriceFinal;
	}

	public void setPriceFinal(String priceFinal) {
		PriceFinal = priceFinal;
	}

	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getSubId() {
		return SubId;
	}

	public void setSubId(String subId) {
		SubId = subId;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	/**
	 * The lowercase field still follows bean naming through getIsCombo and setIsCombo, so bean
	 * tools see a property named isCombo, as they do for GoodListEntity.
	 */
	public String getIsCombo() {
		return isCombo;
	}

	public void setIsCombo(String isCombo) {
		this.isCombo = isCombo;
	}

	/**
	 * Returns the stored total as given; it is never recomputed from this item's PriceFinal or
	 * Amount.
	 */
	public String getTotalPriceFinal() {
		return totalPriceFinal;
	}

	public void setTotalPriceFinal(String totalPriceFinal) {
		this.totalPriceFinal = totalPriceFinal;
	}

	public String getTotalGoodsName() {
		return totalGoodsName;
	}

	public void setTotalGoodsName(String totalGoodsName) {
		this.totalGoodsName = totalGoodsName;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	@Override
	public String toString() {
		// Each field prints with its current value, null included, so an instance with only Amount
		// set to 2 prints isCombo=null, Amount=2, GoodsStock=null and so on.
		return "GoodsSubListEntity [isCombo=" + isCombo + ", Amount=" + Amount
				+ ", GoodsStock=" + GoodsStock + ", GoodsId=" + GoodsId
				+ ", GoodsPrice=" + GoodsPrice + ", SubGoodsId=" + SubGoodsId
				+ ", PriceFinal=" + PriceFinal + ", GoodsPicture="
				+ GoodsPicture + ", SubId=" + SubId + ", GoodsName="
				+ GoodsName + ", totalPriceFinal=" + totalPriceFinal
				+ ", totalGoodsName=" + totalGoodsName + ", totalAmount="
				+ totalAmount + "]";
	}

}
