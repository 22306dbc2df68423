/*
 * Gathers headline figures (sale count, two amounts, member count, customer price, a store flag
 * and member visitors) as strings, together with one nested chart object. Values are stored and
 * returned exactly as given, and the nested object is shared by reference, so changes made through
 * getEngineHomeListEntity reach this instance.
 */
package com.syteza.lahm.merchant.entity;

public class DataEngineHomeEntity {

    private String SaleCount;
    private String MoneyTotal;
    private String Money;
    private String MemberCount;
    private String CustomerPrice;
    private String HaveStore;
    private String MemberVisitor;
    private DataEngineHomeListEntity engineHomeListEntity;

    /**
     * Every field, including the nested chart object, starts null, so callers reading
     * getEngineHomeListEntity from a default instance must handle null.
     */
    public DataEngineHomeEntity() {
        super();
    }

    /**
     * Seven strings come first, then the chart object: saleCount, moneyTotal, money, memberCount,
     * customerPrice, haveStore, memberVisitor. Swapping two strings compiles without warning; for
     * example, exchanging money and moneyTotal swaps what getMoney and getMoneyTotal report.
     */
    public DataEngineHomeEntity(String saleCount, String moneyTotal, String money, String memberCount, String customerPrice, String haveStore, String memberVisitor, DataEngineHomeListEntity engineHomeListEntity) {
        super();
        SaleCount = saleCount;
        MoneyTotal = moneyTotal;
        Money = money;
        MemberCount = memberCount;
        CustomerPrice = customerPrice;
        HaveStore = haveStore;
        MemberVisitor = memberVisitor;
        this.engineHomeListEntity = engineHomeListEntity;
    }

    public String getSaleCount() {
        return SaleCount;
    }

    public void setSaleCount(String saleCount) {
        SaleCount = saleCount;
    }

    public String getMoneyTotal() {
        return MoneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        MoneyTotal = moneyTotal;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(String memberCount) {
        MemberCount = memberCount;
    }

    public String getCustomerPrice() {
        return CustomerPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        CustomerPrice = customerPrice;
    }

    public DataEngineHomeListEntity getEngineHomeListEntity() {
        return engineHomeListEntity;
    }

    public void setEngineHomeListEntity(DataEngineHomeListEntity engineHomeListEntity) {
        this.engineHomeListEntity = engineHomeListEntity;
    }
    
    /**
     * HaveStore is kept as text rather than a boolean, so any string, including null, is accepted
     * and returned as is.
     */
    public String getHaveStore() {
        return HaveStore;
    }

    public void setHaveStore(String haveStore) {
        HaveStore = haveStore;
    }
    
    public String getMemberVisitor() {
        return MemberVisitor;
    }

    public void setMemberVisitor(String memberVisitor) {
        MemberVisitor = memberVisitor;
    }

    @Override
    public String toString() {
        // Concatenation calls the nested object's toString, so the chart fields appear inline; a
        // null nested object prints as engineHomeListEntity=null.
        return "DataEngineHomeEntity [SaleCount=" + SaleCount + ", MoneyTotal=" + MoneyTotal + ", Money=" + Money
                + ", MemberCount=" + MemberCount + ", CustomerPrice=" + CustomerPrice + ", HaveStore=" + HaveStore
                + ", MemberVisitor=" + MemberVisitor + ", engineHomeListEntity=" + engineHomeListEntity + "]";
    }
}
