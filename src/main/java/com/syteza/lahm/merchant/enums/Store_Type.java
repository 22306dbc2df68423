/*
 * Tells a business that has a physical store apart from a company that has none.
 */
package com.syteza.lahm.merchant.enums;

public enum Store_Type {
	/**
	 * 门店
	 */
	STORE_TYPE_STORE,
	/**
	 * 企业(家)无门店
	 */
	STORE_TYPE_COMPANY,
}
