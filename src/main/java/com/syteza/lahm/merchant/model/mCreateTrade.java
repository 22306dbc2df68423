/*
 * Holds the four strings that describe a created trade: its id, a parent id and two payment
 * addresses. It can be built empty and filled through setters, or given all four values at once.
 */
package com.syteza.lahm.merchant.model;

public class mCreateTrade {
    private String TradeId;//订单号
    private String ParentId;//新的商家小票
    private String WeixinPayQrCode;//二维码支付地址
    private String WeixinPayUrl;//微信支付地址
    
    /**
     * Leaves every field null.
     */
    public mCreateTrade() {
        super();
    }
    
    /**
     * The argument order is trade id, parent id, QR code, then pay URL; swapping the last two
     * still compiles because all four are strings.
     */
    public mCreateTrade(String tradeId, String parentId,
            String weixinPayQrCode, String weixinPayUrl) {
        super();
        TradeId = tradeId;
        ParentId = parentId;
        WeixinPayQrCode = weixinPayQrCode;
        WeixinPayUrl = weixinPayUrl;
    }

    public String getTradeId() {
        return TradeId;
    }
    
    public void setTradeId(String tradeId) {
        TradeId = tradeId;
    }
    
    public String getWeixinPayUrl() {
        return WeixinPayUrl;
    }
    
    public void setWeixinPayUrl(String weixinPayUrl) {
        WeixinPayUrl = weixinPayUrl;
    }
    
    public String getParentId() {
        return ParentId;
    }
    
    public void setParentId(String parentId) {
        ParentId = parentId;
    }
    
    public String getWeixinPayQrCode() {
        return WeixinPayQrCode;
    }
    
    public void setWeixinPayQrCode(String weixinPayQrCode) {
        WeixinPayQrCode = weixinPayQrCode;
    }

    /**
     * Lists the fields in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "mCreateTrade [TradeId=" + TradeId + ", ParentId=" + ParentId
                + ", WeixinPayQrCode=" + WeixinPayQrCode + ", WeixinPayUrl="
                + WeixinPayUrl + "]";
    }
}
