/*
 * Describes one product line of a purchase as public strings: the product, store and tenant ids,
 * name, image, price, freight, total and receive method. It implements Serializable, so an
 * instance can be written and read as a whole.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;

public class mDataBase implements Serializable {

    //零售方式
    public String ReceiveMethod;

    /**
     * The fields are public, so writing ReceiveMethod directly and calling the setter have the
     * same effect; the accessors add no checks.
     */
    public String getReceiveMethod() {
        return ReceiveMethod;
    }

    public void setReceiveMethod(String receiveMethod) {
        ReceiveMethod = receiveMethod;
    }

    //商品ID
    public String PID;
    //商家ＩＤ
    public String StoreId;
    //租户ＩＤ
    public String TenantId;
    //商品名称
    public String ProName;
    //商品显示图片
    public String ProImage;
    //商品单价
    public String Price;
    //运费
    public String Freight;
    //总金额
    public String Total;

    public String getPID() {
        return PID;
    }

    public void setPID(String pID) {
        PID = pID;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getProImage() {
        return ProImage;
    }

    public void setProImage(String proImage) {
        ProImage = proImage;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String freight) {
        Freight = freight;
    }

    /**
     * Total is not derived from Price and Freight here; getTotal returns whatever the setter or a
     * direct write last stored.
     */
    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

}
