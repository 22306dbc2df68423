/*
 * Holds one detail row (an amount, a day, a member count and a sale count), all as strings. Rows
 * go into the list held by DataEngineDetailsEntity and print through its toString.
 */
package com.syteza.lahm.merchant.entity;

public class DataEngineDetailsListEntity {

    private String Money;
    private String Day;
    private String MemberCount;
    private String SaleCount;

    public DataEngineDetailsListEntity(){
        super();
    }
    
    /**
     * Order is money, day, memberCount, saleCount: new DataEngineDetailsListEntity("9.5", "d",
     * "3", "2") yields Money 9.5, Day d, MemberCount 3 and SaleCount 2.
     */
    public DataEngineDetailsListEntity(String money, String day, String memberCount, String saleCount) {
        super();
        Money = money;
        Day = day;
        MemberCount = memberCount;
        SaleCount = saleCount;
    }
    public String getMoney() {
        return Money;
    }
    public void setMoney(String money) {
        Money = money;
    }
    public String getDay() {
        return Day;
    }
    public void setDay(String day) {
        Day = day;
    }
    public String getMemberCount() {
        return MemberCount;
    }
    public void setMemberCount(String memberCount) {
        MemberCount = memberCount;
    }
    public String getSaleCount() {
        return SaleCount;
    }
    public void setSaleCount(String saleCount) {
        SaleCount = saleCount;
    }

    @Override
    public String toString() {
        // This text appears nested inside the parent's list output, with null fields printed as
        // null.
        return "DataEngineDetailsListEntity [Money=" + Money + ", Day=" + Day + ", MemberCount=" + MemberCount
                + ", SaleCount=" + SaleCount + "]";
    }
}
