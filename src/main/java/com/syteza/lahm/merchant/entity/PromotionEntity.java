/*
 * Plain holder for one marketing activity row, with id, name, type, turnover and coupon type kept
 * as Strings behind getters and setters.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 营销活动列表项; type 区分活动类型, couponType 区分优惠券类型.
 */
public class PromotionEntity {
	private String Id;
	private String Name;
	/**
	 * Type and CouponType are codes held as text; nothing here limits their values, so comparisons
	 * must use the same string form.
	 */
	private String Type;
	private String Turnover;
	private String CouponType;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getTurnover() {
		return Turnover;
	}

	public void setTurnover(String turnover) {
		Turnover = turnover;
	}

	public String getCouponType() {
		return CouponType;
	}

	public void setCouponType(String couponType) {
		CouponType = couponType;
	}
}
