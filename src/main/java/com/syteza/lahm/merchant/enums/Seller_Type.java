/*
 * Lists four seller roles; ordinals follow the declaration order, so inserting a constant shifts
 * the later ones.
 */
package com.syteza.lahm.merchant.enums;

public enum Seller_Type {
	/**
	 * 核销员
	 */
	SELLER_TYPE_CLECK,
	/**
	 * 业务员
	 */
	SELLER_TYPE_AGENCY,
	/**
	 * 区域经理
	 */
	SELLER_TYPE_AREA_MANAGER,
	/**
	 * 租户管理员
	 */
	SELLER_TYPE_TENANT,
}
