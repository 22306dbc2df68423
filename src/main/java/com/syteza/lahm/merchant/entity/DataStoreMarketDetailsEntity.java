/*
 * Holds sales figures for one goods item: id, name, picture, total money and sales count, all as
 * strings. Nothing computes TotalMoney from SalesCount or any price, so both hold whatever the
 * caller supplies.
 */
package com.syteza.lahm.merchant.entity;

public class DataStoreMarketDetailsEntity {

    private String GoodsId;
    private String GoodsName;
    private String GoodsPicture;
    private String TotalMoney;
    private String SalesCount;

    public DataStoreMarketDetailsEntity(){
        super();
    } 

    /**
     * Order is goodsId, goodsName, goodsPicture, totalMoney, salesCount; for example, ("g1",
     * "Tea", "p", "30", "3") gives TotalMoney 30 and SalesCount 3.
     */
    public DataStoreMarketDetailsEntity(String goodsId, String goodsName, String goodsPicture, String totalMoney,
            String salesCount) {
        super();
        GoodsId = goodsId;
        GoodsName = goodsName;
        GoodsPicture = goodsPicture;
        TotalMoney = totalMoney;
        SalesCount = salesCount;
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

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getSalesCount() {
        return SalesCount;
    }

    public void setSalesCount(String salesCount) {
        SalesCount = salesCount;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order; null values print as null, and the picture
        // value is printed in full, however long.
        return "DataStoreMarketDetailsEntity [GoodsId=" + GoodsId + ", GoodsName=" + GoodsName + ", GoodsPicture="
                + GoodsPicture + ", TotalMoney=" + TotalMoney + ", SalesCount=" + SalesCount + "]";
    } 

}
