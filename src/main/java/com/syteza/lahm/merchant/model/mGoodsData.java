/*
 * Carries one product as offered for sale: its identity, picture and detail links, price and
 * original price, stock figures, listing flags, purchase limits, freight and tenant. Every field
 * is a string held as received, with no conversion or validation, behind a getter and setter pair.
 * It implements Serializable with a fixed version id, and toString lists all seventeen fields for
 * logging.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;

public class mGoodsData implements Serializable{
    /**
     * This is kept at 1; changing it makes previously serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    //最小购买数量
    private String BuyMin;
    //商品ID
    private String GoodsId;
    //商品名称
    private String GoodsName;
    //商品图片URL
    private String GoodsPicture;
    //价格
    private String GoodsPrice;
    //商品原价，如果这个是0表示无折扣，否的话则表示GoodsPrice是经过调价调折后的价格
    private String GoodsPriceOriginal;
    //库存数量
    private String GoodsStock;
    //是否已经下架
    private String IsAbolish;
    //是否已经上架
    private String IsUnder;
    //是否有库存
    private String HaveStore;
    //是否是整套组合商品
    private String IsCombo;
    //租户ID
    private String TenantId;
    //外网购买链接，为null表示商品只限于店内销售，否则可以外网销售
    private String OutsideBuyUrl;
    //限额数量
    private String QuotaQuantity;
    //配送费用
    private String Freight;
    //真实库存数量
    private String StoreStock;
    //商品详情链接地址
    private String GoodsUrl;
    
    /**
     * IsAbolish and IsUnder are separate flags read as raw text; nothing here stops them from
     * contradicting each other.
     */
    public String getIsAbolish() {
        return IsAbolish;
    }

    public void setIsAbolish(String isAbolish) {
        IsAbolish = isAbolish;
    }

    public String getIsUnder() {
        return IsUnder;
    }

    public void setIsUnder(String isUnder) {
        IsUnder = isUnder;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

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

    public String getGoodsPrice() {
        return GoodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        GoodsPrice = goodsPrice;
    }

    /**
     * Per the field note, "0" means no discount. For example, an original of "20" with a
     * GoodsPrice of "15" shows an adjusted price, while an original of "0" with "15" means 15 is
     * the normal price. A text comparison fails for "0.00", so parse before testing.
     */
    public String getGoodsPriceOriginal() {
        return GoodsPriceOriginal;
    }

    public void setGoodsPriceOriginal(String goodsPriceOriginal) {
        GoodsPriceOriginal = goodsPriceOriginal;
    }

    /**
     * GoodsStock and StoreStock are distinct values; this returns the first, and getStoreStock
     * returns the second.
     */
    public String getGoodsStock() {
        return GoodsStock;
    }

    public void setGoodsStock(String goodsStock) {
        GoodsStock = goodsStock;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    /**
     * A null result marks the goods as in-store only, per the field note, so test for null before
     * using the value as a link.
     */
    public String getOutsideBuyUrl() {
        return OutsideBuyUrl;
    }

    public void setOutsideBuyUrl(String outsideBuyUrl) {
        OutsideBuyUrl = outsideBuyUrl;
    }

    /**
     * Limits such as QuotaQuantity and BuyMin arrive as text; parse both before checking a
     * quantity against them.
     */
    public String getQuotaQuantity() {
        return QuotaQuantity;
    }

    public void setQuotaQuantity(String quotaQuantity) {
        QuotaQuantity = quotaQuantity;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String freight) {
        Freight = freight;
    }

    public String getStoreStock() {
        return StoreStock;
    }

    public void setStoreStock(String storeStock) {
        StoreStock = storeStock;
    }

    public String getGoodsUrl() {
        return GoodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        GoodsUrl = goodsUrl;
    }

    public String getHaveStore() {
        return HaveStore;
    }

    public void setHaveStore(String haveStore) {
        HaveStore = haveStore;
    }

    public String getIsCombo() {
        return IsCombo;
    }

    public void setIsCombo(String isCombo) {
        IsCombo = isCombo;
    }

    /**
     * An empty or non-numeric value fails a numeric parse, so guard the conversion.
     */
    public String getBuyMin() {
        return BuyMin;
    }

    public void setBuyMin(String buyMin) {
        BuyMin = buyMin;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, so a missing OutsideBuyUrl shows as
        // OutsideBuyUrl=null.
        return "mGoodsData [BuyMin=" + BuyMin + ", GoodsId=" + GoodsId
                + ", GoodsName=" + GoodsName + ", GoodsPicture="
                + GoodsPicture + ", GoodsPrice=" + GoodsPrice
                + ", GoodsPriceOriginal=" + GoodsPriceOriginal
                + ", GoodsStock=" + GoodsStock + ", IsAbolish=" + IsAbolish
                + ", IsUnder=" + IsUnder + ", HaveStore="
                + HaveStore + ", IsCombo=" + IsCombo + ", TenantId=" + TenantId
                + ", OutsideBuyUrl=" + OutsideBuyUrl + ", QuotaQuantity="
                + QuotaQuantity + ", Freight=" + Freight + ", StoreStock="
                + StoreStock + ", GoodsUrl=" + GoodsUrl + "]";
    }
    
    
}
