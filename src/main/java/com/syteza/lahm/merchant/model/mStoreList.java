/*
 * Groups one tenant's identity and seller type with a pay configuration object, a single store
 * entry and a list of store entries. Each is reachable through a getter and setter that hold
 * references without copying them.
 */
package com.syteza.lahm.merchant.model;

import java.util.ArrayList;

public class mStoreList {
	private String TenantId;
	
	private String TenantName;
	private String SellerType;
	private mPayConfigdata mPayConfigdata;//支付配置信息
	private mStoreListdata mStoreListdata;//商铺信息
	/**
	 * The getter hands back the stored list itself, so changes made by a caller show up here. The
	 * field stays null until it is set.
	 */
	private ArrayList<mStoreListdata> arrayList;

	public ArrayList<mStoreListdata> getArrayList() {
		return arrayList;
	}
	public String getSellerType() {
		return SellerType;
	}
	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}
	public void setArrayList(ArrayList<mStoreListdata> arrayList) {
		this.arrayList = arrayList;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getTenantName() {
		return TenantName;
	}
	public void setTenantName(String tenantName) {
		TenantName = tenantName;
	}
	public mPayConfigdata getmPayConfigdata() {
		return mPayConfigdata;
	}
	public void setmPayConfigdata(mPayConfigdata mPayConfigdata) {
		this.mPayConfigdata = mPayConfigdata;
	}
	public mStoreListdata getmStoreListdata() {
		return mStoreListdata;
	}
	public void setmStoreListdata(mStoreListdata mStoreListdata) {
		this.mStoreListdata = mStoreListdata;
	}
	
	/**
	 * The text starts with the label mStoreListbyId and covers only the tenant id, the tenant name
	 * and the two nested objects, whose own toString supplies their part.
	 */
	@Override
	public String toString() {
		return "mStoreListbyId [TenantId=" + TenantId + ", TenantName="
				+ TenantName + ", mPayConfigdata=" + mPayConfigdata
				+ ", mStoreListdata=" + mStoreListdata + "]";
	}

	
	
	
	
	

}
