/*
 * Describes one line of an order: which goods and how many, the pricing, the state and receive
 * method, and a list of sub-items when the line is a combo. Every value is a string, stored and
 * returned exactly as set, with no parsing or validation. It implements Serializable, and toString
 * joins all fields, including the sub-list, for logging.
 */
package com.syteza.lahm.merchant.model;

import com.syteza.lahm.merchant.entity.GoodsSubListEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class mGoodList implements Serializable{

    /**
     * This is fixed at 1 so serialized instances stay readable after compatible changes; changing
     * it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    //订单详情ID
    private String DetailId;
    //订单表ＩＤ
    private String TradeId;
    //商品表ＩＤ
    private String GoodsId;
    //商品名称
    private String GoodsName;
    //商品显示图片
    private String GoodsPicture;
    /*
     * 单位
     */
    private String FeeUnit;
    //商品数量
    private String Amount;
    //原价
    private String FeeAdjust;
    //折扣
    private String FeeReduce;
    //折扣名称
    private String FeeReduceTitle;
    //促销ＩＤ
    private String PromoId;
    //订单详情状态(-1订单退货；0 已提交；1:已结清)
    private String DetailState;
    //零售方式
    private String ReceiveMethod;
    //是否是整套组合商品,1：是，其他否
    private String IsCombo;
    
    
    public String getReceiveMethod() {
        return ReceiveMethod;
    }

    public void setReceiveMethod(String receiveMethod) {
        ReceiveMethod = receiveMethod;
    }

    public String getDetailId() {
        return DetailId;
    }

    public void setDetailId(String detailId) {
        DetailId = detailId;
    }

    public String getTradeId() {
        return TradeId;
    }

    public void setTradeId(String tradeId) {
        TradeId = tradeId;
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

    public String getFeeUnit() {
        return FeeUnit;
    }

    public void setFeeUnit(String feeUnit) {
        FeeUnit = feeUnit;
    }

    /**
     * The quantity comes back as text; Integer.parseInt would throw on an empty or non-numeric
     * value, so guard the conversion.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * The original price and the discount are separate strings; nothing here subtracts FeeReduce
     * from FeeAdjust.
     */
    public String getFeeAdjust() {
        return FeeAdjust;
    }

    public void setFeeAdjust(String feeAdjust) {
        FeeAdjust = feeAdjust;
    }

    public String getFeeReduce() {
        return FeeReduce;
    }

    public void setFeeReduce(String feeReduce) {
        FeeReduce = feeReduce;
    }

    public String getFeeReduceTitle() {
        return FeeReduceTitle;
    }

    public void setFeeReduceTitle(String feeReduceTitle) {
        FeeReduceTitle = feeReduceTitle;
    }

    public String getPromoId() {
        return PromoId;
    }

    public void setPromoId(String promoId) {
        PromoId = promoId;
    }

    /**
     * Returns the raw state text, so callers compare strings such as "-1" rather than numbers.
     */
    public String getDetailState() {
        return DetailState;
    }

    public void setDetailState(String detailState) {
        DetailState = detailState;
    }

    /**
     * The field note says only "1" marks a combo; a caller testing equals("1") treats null, "0" or
     * any other text as not a combo.
     */
    public String getIsCombo() {
        return IsCombo;
    }

    public void setIsCombo(String isCombo) {
        IsCombo = isCombo;
    }

    //组合商品
    private ArrayList<GoodsSubListEntity> myGoodsSubListEntity;

    /**
     * This is null until the setter runs. The setter stores the caller's own list, so later
     * changes to that list show through this getter.
     */
    public ArrayList<GoodsSubListEntity> getMyGoodsSubListEntity() {
        return myGoodsSubListEntity;
    }

    /**
     * Serializing this object also writes this list, so every element in it must be serializable
     * for that to succeed.
     */
    public void setMyGoodsSubListEntity(
            ArrayList<GoodsSubListEntity> myGoodsSubListEntity) {
        this.myGoodsSubListEntity = myGoodsSubListEntity;
    }

    @Override
    public String toString() {
        // The sub-list prints through ArrayList's toString, which calls each element's toString in
        // turn.
        return "mGoodList [DetailId=" + DetailId + ", TradeId=" + TradeId
                + ", GoodsId=" + GoodsId + ", GoodsName=" + GoodsName
                + ", GoodsPicture=" + GoodsPicture + ", FeeUnit=" + FeeUnit
                + ", Amount=" + Amount + ", FeeAdjust=" + FeeAdjust
                + ", FeeReduce=" + FeeReduce + ", FeeReduceTitle="
                + FeeReduceTitle + ", PromoId=" + PromoId + ", DetailState="
                + DetailState + ", ReceiveMethod=" + ReceiveMethod
                + ", IsCombo=" + IsCombo + ", myGoodsSubListEntity="
                + myGoodsSubListEntity + "]";
    }

}
