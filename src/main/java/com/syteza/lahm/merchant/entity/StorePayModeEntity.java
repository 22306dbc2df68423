/*
 * Pairs a store payment type with whether it is enabled; both are Strings, so the enabled state is
 * whatever text was set and callers must compare it themselves.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 开通餐店支付金额的方法
 * 
 */
public class StorePayModeEntity {
	private String PayType;
	private String IsEnable;

	public StorePayModeEntity() {
		super();
	}

	public StorePayModeEntity(String payType, String isEnable) {
		super();
		PayType = payType;
		IsEnable = isEnable;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(String isEnable) {
		IsEnable = isEnable;
	}

}
