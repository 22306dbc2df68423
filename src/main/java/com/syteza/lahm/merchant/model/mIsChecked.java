/*
 * Holds a tenant id, a store id and a boolean flag; the ids start null and the flag starts false
 * until setFlag is called.
 */
package com.syteza.lahm.merchant.model;

public class mIsChecked
{
	private String TenantId;
	private String StoreId;
	private boolean flag;

	public String getTenantId()
	{
		return TenantId;
	}

	public void setTenantId(String tenantId)
	{
		TenantId = tenantId;
	}

	public String getStoreId()
	{
		return StoreId;
	}

	public void setStoreId(String storeId)
	{
		StoreId = storeId;
	}

	/**
	 * Uses the is-prefix form that bean tools expect for a boolean property named flag.
	 */
	public boolean isFlag()
	{
		return flag;
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

}
