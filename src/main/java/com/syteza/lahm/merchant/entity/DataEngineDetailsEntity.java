/*
 * Pairs a total amount with a list of detail rows that each carry a day. The list is kept by
 * reference, so the constructor, setter and getter all share the caller's ArrayList, and adding to
 * it afterwards changes what this object holds.
 */
package com.syteza.lahm.merchant.entity;

import java.util.ArrayList;

public class DataEngineDetailsEntity {

    private String MoneyTotal;
    private ArrayList<DataEngineDetailsListEntity> dataEngineDetailsListEntity;

    public DataEngineDetailsEntity(){
        super();
    }
    
    public DataEngineDetailsEntity(String moneyTotal,
            ArrayList<DataEngineDetailsListEntity> dataEngineDetailsListEntity) {
        super();
        MoneyTotal = moneyTotal;
        this.dataEngineDetailsListEntity = dataEngineDetailsListEntity;
    }
    public String getMoneyTotal() {
        return MoneyTotal;
    }
    public void setMoneyTotal(String moneyTotal) {
        MoneyTotal = moneyTotal;
    }
    public ArrayList<DataEngineDetailsListEntity> getDataEngineDetailsListEntity() {
        return dataEngineDetailsListEntity;
    }
    public void setDataEngineDetailsListEntity(
            ArrayList<DataEngineDetailsListEntity> dataEngineDetailsListEntity) {
        this.dataEngineDetailsListEntity = dataEngineDetailsListEntity;
    }

    @Override
    public String toString() {
        // ArrayList.toString calls each element's toString, so the output nests rows, e.g.
        // DataEngineDetailsEntity [MoneyTotal=100,
        // dataEngineDetailsListEntity=[DataEngineDetailsListEntity [Money=..., ...]]]; a null list
        // prints as null.
        return "DataEngineDetailsEntity [MoneyTotal=" + MoneyTotal + ", dataEngineDetailsListEntity="
                + dataEngineDetailsListEntity + "]";
    }

}
