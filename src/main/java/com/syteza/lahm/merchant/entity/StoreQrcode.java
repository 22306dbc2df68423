/*
 * Holds one goods record as seen through a store: limits on purchase quantity, stock at goods and
 * store level, prices, freight, a picture and an external buy link, tied to a tenant and a goods
 * id. Every value, numbers and flags included, is kept as a String, so callers parse and compare
 * the text themselves. It is Serializable and can be filled field by field through the setters or
 * in one call through the full constructor.
 */
package com.syteza.lahm.merchant.entity;

import java.io.Serializable;

/**
 * 门店二维(进入门店的状态)信息实体
 */
public class StoreQrcode implements Serializable {

	/**
	 * 限购数量
	 */
	private String QuotaQuantity;
	/**
	 * 商品是否废弃
	 */
	private String IsAbolish;   
	/**
	 * 租户id
	 */
	private String TenantId;
	/**
	 * 商品库存
	 */
	private String GoodsStock;
	/**
	 * 商品id
	 */
	private String GoodsId;
	/**
	 * 运费
	 */
	private String Freight;
	/**
	 * 商品价格
	 */
	private String GoodsPrice;
	/**
	 * 商品门店库存
	 */
	private String StoreStock;
	/**
	 * 是否下架
	 */
	private String IsUnder;
	/**
	 * 外部购买链接
	 */
	private String OutsideBuyUrl;
	/**
	 * 原价
	 */
	private String GoodsPriceOriginal;
	/**
	 * 商品图片
	 */
	private String GoodsPicture;
	/**
	 * 商品名称
	 */
	private String GoodsName;
	/**
	 * 起购数量
	 */
	private String BuyMin;
	
	/**
	 * Leaves every field null, so values then come only through the setters.
	 */
	public StoreQrcode() {
		super();
	}

	/**
	 * Takes buyMin first although it is declared last, and the other arguments follow the field
	 * order. All fourteen parameters are Strings, so two swapped arguments still compile and end
	 * up in the wrong fields.
	 */
	public StoreQrcode(String buyMin, String quotaQuantity, String isAbolish,
			String tenantId, String goodsStock, String goodsId, String freight,
			String goodsPrice, String storeStock, String isUnder,
			String outsideBuyUrl, String goodsPriceOriginal,
			String goodsPicture, String goodsName) {
		// Each argument is stored as given, so null, or text that is not a number, passes straight
		// into the record.
		BuyMin = buyMin;
		QuotaQuantity = quotaQuantity;
		IsAbolish = isAbolish;
		TenantId = tenantId;
		GoodsStock = goodsStock;
		GoodsId = goodsId;
		Freight = freight;
		GoodsPrice = goodsPrice;
		StoreStock = storeStock;
		IsUnder = isUnder;
		OutsideBuyUrl = outsideBuyUrl;
		GoodsPriceOriginal = goodsPriceOriginal;
		GoodsPicture = goodsPicture;
		GoodsName = goodsName;
	}

	public String getQuotaQuantity() {
		return QuotaQuantity;
	}

	public void setQuotaQuantity(String quotaQuantity) {
		QuotaQuantity = quotaQuantity;
	}

	/**
	 * Returns the abolish flag as raw text, and the class gives its values no meaning.
	 */
	public String getIsAbolish() {
		return IsAbolish;
	}

	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	/**
	 * Goods stock and store stock are separate fields, and neither is worked out from the other
	 * here.
	 */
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

	public String getFreight() {
		return Freight;
	}

	public void setFreight(String freight) {
		Freight = freight;
	}

	/**
	 * The current price and the original price are independent strings, and nothing here compares
	 * them or computes a discount.
	 */
	public String getGoodsPrice() {
		return GoodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}

	public String getStoreStock() {
		return StoreStock;
	}

	public void setStoreStock(String storeStock) {
		StoreStock = storeStock;
	}

	public String getIsUnder() {
		return IsUnder;
	}

	public void setIsUnder(String isUnder) {
		IsUnder = isUnder;
	}

	public String getOutsideBuyUrl() {
		return OutsideBuyUrl;
	}

	public void setOutsideBuyUrl(String outsideBuyUrl) {
		OutsideBuyUrl = outsideBuyUrl;
	}

	public String getGoodsPriceOriginal() {
		return GoodsPriceOriginal;
	}

	public void setGoodsPriceOriginal(String goodsPriceOriginal) {
		GoodsPriceOriginal = goodsPriceOriginal;
	}

	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getBuyMin() {
		return BuyMin;
	}

	public void setBuyMin(String buyMin) {
		BuyMin = buyMin;
	}


	@Override
	public String toString() {
		return "storeQrcode [QuotaQuantity=" + QuotaQuantity + ", IsAbolish="
				+ IsAbolish + ", TenantId=" + TenantId + ", GoodsStock="
				+ GoodsStock + ", GoodsId=" + GoodsId + ", Freight=" + Freight
				+ ", GoodsPrice=" + GoodsPrice + ", StoreStock=" + StoreStock
				+ ", IsUnder=" + IsUnder + ", OutsideBuyUrl=" + OutsideBuyUrl
				+ ", GoodsPriceOriginal=" + GoodsPriceOriginal
				+ ", GoodsPicture=" + GoodsPicture + ", GoodsName=" + GoodsName
				+ "]";
	}

}
