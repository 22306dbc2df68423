/*
 * Holds one credit-limit list entry with plain getters and setters; every value, the limit amount
 * included, is kept as a string.
 */
package com.syteza.lahm.merchant.model;

/**
 * 交易额度 (赊销额度) 列表项.
 */
public class mCashLimit {
	/**
	 * Kept as text, so any caller that needs the amount parses it, and an empty or non-numeric
	 * value reaches that parse unchanged.
	 */
	private String CashLimit;
	private String TenantId;
	private String TenantName;
	/**
	 * Type and Findsellertype are stored as given; nothing here checks their values.
	 */
	private String Type;
	private String StoreId;
	private String Findsellertype;

	public String getCashLimit() {
		return CashLimit;
	}

	public void setCashLimit(String cashLimit) {
		CashLimit = cashLimit;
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

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getFindsellertype() {
		return Findsellertype;
	}

	public void setFindsellertype(String findsellertype) {
		Findsellertype = findsellertype;
	}
}
