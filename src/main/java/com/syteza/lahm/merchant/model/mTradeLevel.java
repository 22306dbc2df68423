/*
 * A mutable holder for one promotion rule, with a getter and setter for each field and no logic
 * that applies the rule. All values, including prices, discounts and times, are kept as strings,
 * so any use of them in arithmetic or ordering needs parsing first. toString prints each value
 * twice, once from the field and once from its getter, followed by identity details.
 */
package com.syteza.lahm.merchant.model;

public class mTradeLevel {
  private String  Reduce;//优惠费用减少金额
  private String  IsClearFreight;//是否清除运费
  private String  TimeBegin;//促销活动开始时间
  private String  PromoTag;//标记含义
  private String  PromoId;//促销活动ID
  private String  PromoWay;//促销结果方式：count,discount,reduce
  private String  PromoName;//促销活动名
  /**
   * FullPrice, Reduce and Discount are text, so comparing them as strings orders them wrongly. For
   * example, "100".compareTo("99.5") is negative because '1' sorts before '9', so parse them
   * before comparing.
   */
  private String  FullPrice;//满价（元）
  private String  ObjectValue;//影响对象值（，链接的多个ID）
  private String  TenantId;//租户ID
  private String  ObjectType;//影响对象类型：order：订单
  private String  CreateTime;//创建时间
  private String  Discount;//折扣
  private String  PromoType;//促销活动类型：full：满额；score:积分;member:会员价;number:买赠；record:买减活动
  private String  TimeEnd;//促销活动结束时间
public String getReduce() {
	return Reduce;
}
public void setReduce(String reduce) {
	Reduce = reduce;
}
public String getIsClearFreight() {
	return IsClearFreight;
}
public void setIsClearFreight(String isClearFreight) {
	IsClearFreight = isClearFreight;
}
public String getTimeBegin() {
	return TimeBegin;
}
public void setTimeBegin(String timeBegin) {
	TimeBegin = timeBegin;
}
public String getPromoTag() {
	return PromoTag;
}
public void setPromoTag(String promoTag) {
	PromoTag = promoTag;
}
public String getPromoId() {
	return PromoId;
}
public void setPromoId(String promoId) {
	PromoId = promoId;
}
public String getPromoWay() {
	return PromoWay;
}
public void setPromoWay(String promoWay) {
	PromoWay = promoWay;
}
public String getPromoName() {
	return PromoName;
}
public void setPromoName(String promoName) {
	PromoName = promoName;
}
public String getFullPrice() {
	return FullPrice;
}
public void setFullPrice(String fullPrice) {
	FullPrice = fullPrice;
}
public String getObjectValue() {
	return ObjectValue;
}
public void setObjectValue(String objectValue) {
	ObjectValue = objectValue;
}
public String getTenantId() {
	return TenantId;
}
public void setTenantId(String tenantId) {
	TenantId = tenantId;
}
public String getObjectType() {
	return ObjectType;
}
public void setObjectType(String objectType) {
	ObjectType = objectType;
}
public String getCreateTime() {
	return CreateTime;
}
public void setCreateTime(String createTime) {
	CreateTime = createTime;
}
public String getDiscount() {
	return Discount;
}
public void setDiscount(String discount) {
	Discount = discount;
}
public String getPromoType() {
	return PromoType;
}
public void setPromoType(String promoType) {
	PromoType = promoType;
}
public String getTimeEnd() {
	return TimeEnd;
}
public void setTimeEnd(String timeEnd) {
	TimeEnd = timeEnd;
}
@Override
public String toString() {
	// The getters return the fields unchanged, so each value appears twice with the same text.
	// super.toString() calls Object's version, which gives the class name and hash, rather than
	// this method, so no recursion happens. hashCode() is not overridden, so it reflects object
	// identity and differs between two otherwise equal instances.
	return "mTradeLevel [Reduce=" + Reduce + ", IsClearFreight="
			+ IsClearFreight + ", TimeBegin=" + TimeBegin + ", PromoTag="
			+ PromoTag + ", PromoId=" + PromoId + ", PromoWay=" + PromoWay
			+ ", PromoName=" + PromoName + ", FullPrice=" + FullPrice
			+ ", ObjectValue=" + ObjectValue + ", TenantId=" + TenantId
			+ ", ObjectType=" + ObjectType + ", CreateTime=" + CreateTime
			+ ", Discount=" + Discount + ", PromoType=" + PromoType
			+ ", TimeEnd=" + TimeEnd + ", getReduce()=" + getReduce()
			+ ", getIsClearFreight()=" + getIsClearFreight()
			+ ", getTimeBegin()=" + getTimeBegin() + ", getPromoTag()="
			+ getPromoTag() + ", getPromoId()=" + getPromoId()
			+ ", getPromoWay()=" + getPromoWay() + ", getPromoName()="
			+ getPromoName() + ", getFullPrice()=" + getFullPrice()
			+ ", getObjectValue()=" + getObjectValue() + ", getTenantId()="
			+ getTenantId() + ", getObjectType()=" + getObjectType()
			+ ", getCreateTime()=" + getCreateTime() + ", getDiscount()="
			+ getDiscount() + ", getPromoType()=" + getPromoType()
			+ ", getTimeEnd()=" + getTimeEnd() + ", getClass()=" + getClass()
			+ ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
			+ "]";
}

}
