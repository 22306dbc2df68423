/*
 * Holds one earnings record as five strings: state, money, creation time, trade id and record id,
 * each with a plain getter and setter.
 */
package com.syteza.lahm.merchant.model;

public class mEarnDetail {
    private String State;
    private String Money;
    private String TimeCreate;
    private String TradeId;
    private String Id;

    public String getState() {
        return State;
    }
    public void setState(String state) {
        State = state;
    }
    /**
     * Money is text, so summing records means parsing each value first.
     */
    public String getMoney() {
        return Money;
    }
    public void setMoney(String money) {
        Money = money;
    }
    public String getTimeCreate() {
        return TimeCreate;
    }
    public void setTimeCreate(String timeCreate) {
        TimeCreate = timeCreate;
    }
    public String getTradeId() {
        return TradeId;
    }
    public void setTradeId(String tradeId) {
        TradeId = tradeId;
    }
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
}
