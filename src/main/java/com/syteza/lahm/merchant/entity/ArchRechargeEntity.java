/*
 * Describes a coupon by color, name, deadline, amount and id, all stored as untouched strings, and
 * can print itself for logging.
 */
package com.syteza.lahm.merchant.entity;

public class ArchRechargeEntity {

	private String CouponColor;
	private String CouponName;
	private String Deadline ;
	private String Money;
	private String CouponId;

	public ArchRechargeEntity() {
		super();
	}

	/**
	 * Arguments land in fields in the order given: new ArchRechargeEntity("c", "n", "d", "5", "7")
	 * sets CouponColor "c", CouponName "n", Deadline "d", Money "5" and CouponId "7".
	 */
	public ArchRechargeEntity(String couponColor, String couponName, String deadline, String money, String couponId) {
		super();
		CouponColor = couponColor;
		CouponName = couponName;
		Deadline = deadline;
		Money = money;
		CouponId = couponId;
	}

	public String getCouponColor() {
		return CouponColor;
	}

	public void setCouponColor(String couponColor) {
		CouponColor = couponColor;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getDeadline() {
		return Deadline;
	}

	public void setDeadline(String deadline) {
		Deadline = deadline;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getCouponId() {
		return CouponId;
	}

	public void setCouponId(String couponId) {
		CouponId = couponId;
	}

	@Override
	public String toString() {
		// String concatenation turns a null field into the text null, so a default-constructed
		// instance prints ArchRechargeEntity [CouponColor=null, CouponName=null, Deadline=null,
		// Money=null, CouponId=null].
		return "ArchRechargeEntity [CouponColor=" + CouponColor + ", CouponName=" + CouponName + ", Deadline="
				+ Deadline + ", Money=" + Money + ", CouponId=" + CouponId + "]";
	}
}
