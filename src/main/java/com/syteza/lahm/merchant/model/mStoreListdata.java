/*
 * Describes one store entry as strings: a list value, id, name, manager flag, seller type and
 * tenant id. Each has a plain getter and setter with no checks.
 */
package com.syteza.lahm.merchant.model;

public class mStoreListdata {
	private String StoreList;
	private String StoreId;
	private String StoreName;
	/**
	 * IsManager is text, not a boolean, so callers compare its value themselves.
	 */
	private String IsManager;//是否管理员
	private String SellerType;
	private String TenantId;
	public String getSellerType() {
		return SellerType;
	}
	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getStoreList() {
		return StoreList;
	}
	public void setStoreList(String storeList) {
		StoreList = storeList;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getIsManager() {
		return IsManager;
	}
	public void setIsManager(String isManager) {
		IsManager = isManager;
	}
	/**
	 * All six fields appear in the debug text, so a null field prints as the word null.
	 */
	@Override
	public String toString() {
		return "mStoreListdata [StoreList=" + StoreList + ", StoreId="
				+ StoreId + ", StoreName=" + StoreName + ", IsManager="
				+ IsManager + ", SellerType=" + SellerType + ", TenantId="
				+ TenantId + "]";
	}

	
}
