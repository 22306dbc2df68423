/*
 * Describes one special promotion: its id and name, an enable flag, the store name, an activity
 * rule, a promotion way and two amounts, discount and reduce. All are strings held without
 * interpretation; nothing here links PromoWay to Discount or Reduce, or checks the value of
 * IsEnable.
 */
package com.syteza.lahm.merchant.entity;

public class PersonalityEntity 
{
	public PersonalityEntity(){}
	private String SpecialId;
	private String SpecialName;
	private String IsEnable;
	private String StoreName;
	private String ActRule;
	/**
	 * PromoWay, Discount and Reduce are independent strings; setting one does not clear or change
	 * the others.
	 */
	private String PromoWay;
	private String Discount;
	private String Reduce;
	/**
	 * Parameters follow the field order; because all eight are strings, a transposed argument
	 * still compiles.
	 */
	public PersonalityEntity(String specialId, String specialName,
			String isEnable, String storeName, String actRule, String promoWay,
			String discount, String reduce) {
		SpecialId = specialId;
		SpecialName = specialName;
		IsEnable = isEnable;
		StoreName = storeName;
		ActRule = actRule;
		PromoWay = promoWay;
		Discount = discount;
		Reduce = reduce;
	}
	public String getSpecialId() {
		return SpecialId;
	}
	public void setSpecialId(String specialId) {
		SpecialId = specialId;
	}
	public String getSpecialName() {
		return SpecialName;
	}
	public void setSpecialName(String specialName) {
		SpecialName = specialName;
	}
	public String getIsEnable() {
		return IsEnable;
	}
	public void setIsEnable(String isEnable) {
		IsEnable = isEnable;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getActRule() {
		return ActRule;
	}
	public void setActRule(String actRule) {
		ActRule = actRule;
	}
	public String getPromoWay() {
		return PromoWay;
	}
	public void setPromoWay(String promoWay) {
		PromoWay = promoWay;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getReduce() {
		return Reduce;
	}
	public void setReduce(String reduce) {
		Reduce = reduce;
	}
}
