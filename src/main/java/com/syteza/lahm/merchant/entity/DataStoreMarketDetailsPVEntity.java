/*
 * Holds view figures for one goods item: id, name, picture, a PV value and a visitor value. All
 * are strings stored as given and printed together by toString.
 */
package com.syteza.lahm.merchant.entity;

public class DataStoreMarketDetailsPVEntity {
	
	private String GoodsId;
	private String GoodsName;
	private String GoodsPicture;
	private String PV;
	private String Visitor;
	
	public DataStoreMarketDetailsPVEntity(){
		super();
	}
	
	/**
	 * Order is goodsId, goodsName, goodsPicture, pV, visitor. PV and Visitor are adjacent strings,
	 * so passing them swapped compiles and exchanges what getPV and getVisitor return.
	 */
	public DataStoreMarketDetailsPVEntity(String goodsId, String goodsName, String goodsPicture, String pV,
            String visitor) {
        super();
        GoodsId = goodsId;
        GoodsName = goodsName;
        GoodsPicture = goodsPicture;
        PV = pV;
        Visitor = visitor;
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

    public String getPV() {
        return PV;
    }

    public void setPV(String pV) {
        PV = pV;
    }
    
    public String getVisitor() {
        return Visitor;
    }

    /**
     * The parameter name visit differs from the field, so the plain assignment reaches Visitor
     * without this.
     */
    public void setVisitor(String visit) {
        Visitor = visit;
    }
    @Override
    public String toString() {
        return "DataStoreMarketDetailsPVEntity [GoodsId=" + GoodsId + ", GoodsName=" + GoodsName + ", GoodsPicture="
                + GoodsPicture + ", PV=" + PV + ", Visitor=" + Visitor + "]";
    }

    
}
