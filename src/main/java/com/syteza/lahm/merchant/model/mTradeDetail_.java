/*
 * A mutable holder for one order's detail, made only of private fields with a getter and setter
 * for each, and with no logic of its own. Every value is a string, including money amounts, 0/1
 * flags and times, except the integer CourierId, the two lists and the appointment object. No
 * setter checks format or null, and none keeps related fields in step. Data flows in through the
 * setters, usually from a parsed response or a query, and out through the getters. toString joins
 * the fields into one line for logging.
 */
package com.syteza.lahm.merchant.model;

import com.syteza.lahm.merchant.entity.AppointmentInfo;

import java.util.ArrayList;

/**
 * Does not override equals or hashCode, so two instances holding the same values still compare
 * unequal and land in different hash buckets.
 */
public class mTradeDetail_ {
    private String               ParentId;//上级订单编号
   private String               ExceptionType;//异常情况
   private String               ExpressNumber;//运单号
   private String               ReceiveMethod;

   private String               TradeId;//平台订单编号
   private String               ExpressName;//物流公司名称
   private String               TradePayNo;//微信统一下单编号
   private String               StoreName;//店铺名称
   private String               ProvinceCode;//省份编码
   
   private String               ProvinceName;//省份名称
   private String               ExceptionExplain;//异常说明
   private String               RemarkSeller;//卖家备注
   private String               FeeTotal;//总费用（商品费用 + 运费）
   private String               ConsigneeAddress;//联系地址
   
   private String               SellerName;//商家名称
   private String               IsValetOrder;//是否是跑腿专线订单 0：否 1：是    
   private String               GoodsAmount;//商品费用
   private String               DetailAddress;//详细地址
   private String               PaymentMethod;//=1:微信支付 = 2:找零 = 3:刷卡 = 4:招待 = 5:赠送
   
   private String               PromoId;//参加的促销活动
   private String               TradeState;//订单状态 =-2:未付款的订单
   private String               FeeFreight;//运费
   private String               FeeAdjust;//价格调整
   /**
    * Starts null, as does GoodsLists. The class never creates either list, so callers must check
    * for null before iterating or adding.
    */
   private ArrayList<mLogistics> logistics;
   
   private String               CountyCode;//县代码
   private String               WeixinPayQrCode;//微信登录生成的支付二维码数据
   private String               WeixinPayUrl;//微信登录生成的支付链接
   private ArrayList<mGoodList> GoodsLists;//订单商品列表
   private String               CountyName;//县名称
   
   private String               ServiceSellerId;//商家号
   /**
    * Kept apart from ExpressNumber. Nothing here copies one into the other, so a reader must use
    * whichever field the source actually filled.
    */
   private String               ExpressNo;//快递单号
   private String               CityName;//市名称
   private String               ConsigneePhone;//收货人电话
   private String               IsException;//是否存在异常 0：否 1：是
   
   private String               MemberId;//购买者id
   private String               IsAsterisk;//是否参加 * 作活动 0：否 1：是
   private String               TenantId;//租户ID
   private String               StoreId;//店铺id
   private String               SellerType;//商户类型 1：商家；2：微商；5：服务商;
   
   private String               SellerId;//商铺ID 
   private String               FeeReduce;//金额减少费用（优惠券+促销活动）
   /**
    * Flags like this one are strings, so test them with equals, as in "1".equals(getIsPaid()).
    * That form also gives false when the value is still null, whereas getIsPaid().equals("1")
    * would throw.
    */
   private String               IsPaid;//是否被人付完款   0:未付款1：已付款
   private String               ConsigneeName;//联系人
   private String               TimePaid;//付款时间
   
   private String               CityCode;//市代码
   private String               ZipCode;//邮政编码
   private String               FeeFinal;//最终费用（商品费用 + 运费 +各种优惠活动费用）
   private String               CreateTime;//创建时间
   private String               MemberNickName;//购买者昵称
   
   private String               FeeReduceTitle;//优惠费用名称
   private String               RemarkBuyer;//买家备注
   
   private AppointmentInfo      appointmentInfo;//预约单对象
   /**
    * The only boxed number here, so it is null until set rather than zero.
    */
   private Integer              CourierId;//快递员id
   private String               CourierName;//快递员昵称 
   private String               IsBatchSend;//是否批量发货 0：否 1：是
   private String               IsFinishSend;//是否完成了售后 0：否 1：是
   private String               TakeCode;//取货码
   
   
   
   /**
    * The setters assign without "this." because each field starts with a capital letter and
    * differs from its lowercase parameter. Renaming a field to match its parameter would turn the
    * assignment into a silent self-assignment.
    */
   public void setTakeCode(String takeCode) {
	   TakeCode = takeCode;
}
public String getTakeCode() {
	return TakeCode;
}
/**
 * The accessor names give bean property names with a lowercase first letter, such as parentId,
 * while the fields start uppercase, such as ParentId. A tool reading fields by name sees one
 * spelling and a tool reading getters sees the other.
 */
public String getParentId() {
	return ParentId;
}
public void setParentId(String parentId) {
	ParentId = parentId;
}
public String getExceptionType() {
	return ExceptionType;
}
public void setExceptionType(String exceptionType) {
	ExceptionType = exceptionType;
}
public String getExpressNumber() {
	return ExpressNumber;
}
public void setExpressNumber(String expressNumber) {
	ExpressNumber = expressNumber;
}
public String getReceiveMethod() {
	return ReceiveMethod;
}
public void setReceiveMethod(String receiveMethod) {
	ReceiveMethod = receiveMethod;
}
public String getWeixinPayUrl() {
	return WeixinPayUrl;
}
public void setWeixinPayUrl(String weixinPayUrl) {
	WeixinPayUrl = weixinPayUrl;
}
public String getTradeId() {
	return TradeId;
}
public void setTradeId(String tradeId) {
	TradeId = tradeId;
}
   
public String getExpressName() {
	return ExpressName;
}
public void setExpressName(String expressName) {
	ExpressName = expressName;
}
public String getTradePayNo() {
	return TradePayNo;
}
public void setTradePayNo(String tradePayNo) {
	TradePayNo = tradePayNo;
}
public String getStoreName() {
	return StoreName;
}
public void setStoreName(String storeName) {
	StoreName = storeName;
}
public String getProvinceCode() {
	return ProvinceCode;
}
public void setProvinceCode(String provinceCode) {
	ProvinceCode = provinceCode;
}
   
public AppointmentInfo getAppointmentInfo() {
	return appointmentInfo;
}
/**
 * Here the field and parameter share a name, so "this." is required. Without it the parameter
 * would be assigned to itself and the field would stay null.
 */
public void setAppointmentInfo(AppointmentInfo appointmentInfo) {
	this.appointmentInfo = appointmentInfo;
}
public String getIsBatchSend() {
	return IsBatchSend;
}
public void setIsBatchSend(String isBatchSend) {
	IsBatchSend = isBatchSend;
}
public String getIsFinishSend() {
	return IsFinishSend;
}
public void setIsFinishSend(String isFinishSend) {
	IsFinishSend = isFinishSend;
}
/**
 * Builds the text by plain concatenation, so null fields print as "null" and nested values print
 * through their own toString. IsBatchSend and IsFinishSend are not part of the output.
 */
@Override
public String toString() {
	return "mTradeDetail_ [ParentId=" + ParentId + ", ExceptionType="
			+ ExceptionType + ", ExpressNumber=" + ExpressNumber
			+ ", ReceiveMethod=" + ReceiveMethod + ", TradeId=" + TradeId
			+ ", ExpressName=" + ExpressName + ", TradePayNo=" + TradePayNo
			+ ", StoreName=" + StoreName + ", ProvinceCode=" + ProvinceCode
			+ ", ProvinceName=" + ProvinceName + ", ExceptionExplain="
			+ ExceptionExplain + ", RemarkSeller=" + RemarkSeller
			+ ", FeeTotal=" + FeeTotal + ", ConsigneeAddress="
			+ ConsigneeAddress + ", SellerName=" + SellerName
			+ ", IsValetOrder=" + IsValetOrder + ", GoodsAmount="
			+ GoodsAmount + ", DetailAddress=" + DetailAddress
			+ ", PaymentMethod=" + PaymentMethod + ", PromoId=" + PromoId
			+ ", TradeState=" + TradeState + ", FeeFreight=" + FeeFreight
			+ ", FeeAdjust=" + FeeAdjust + ", logistics=" + logistics
			+ ", CountyCode=" + CountyCode + ", WeixinPayQrCode="
			+ WeixinPayQrCode + ", WeixinPayUrl=" + WeixinPayUrl
			+ ", GoodsLists=" + GoodsLists + ", CountyName=" + CountyName
			+ ", ServiceSellerId=" + ServiceSellerId + ", ExpressNo="
			+ ExpressNo + ", CityName=" + CityName + ", ConsigneePhone="
			+ ConsigneePhone + ", IsException=" + IsException + ", MemberId="
			+ MemberId + ", IsAsterisk=" + IsAsterisk + ", TenantId="
			+ TenantId + ", StoreId=" + StoreId + ", SellerType=" + SellerType
			+ ", SellerId=" + SellerId + ", FeeReduce=" + FeeReduce
			+ ", IsPaid=" + IsPaid + ", ConsigneeName=" + ConsigneeName
			+ ", TimePaid=" + TimePaid + ", CityCode=" + CityCode
			+ ", ZipCode=" + ZipCode + ", FeeFinal=" + FeeFinal
			+ ", CreateTime=" + CreateTime + ", MemberNickName="
			+ MemberNickName + ", FeeReduceTitle=" + FeeReduceTitle
			+ ", RemarkBuyer=" + RemarkBuyer + ", appointmentInfo="
			+ appointmentInfo + ", CourierId=" + CourierId + ", CourierName="
			+ CourierName + ", TakeCode=" + TakeCode + "]";
}
public String getProvinceName() {
	return ProvinceName;
}
public void setProvinceName(String provinceName) {
	ProvinceName = provinceName;
}
public String getExceptionExplain() {
	return ExceptionExplain;
}
public void setExceptionExplain(String exceptionExplain) {
	ExceptionExplain = exceptionExplain;
}
public String getRemarkSeller() {
	return RemarkSeller;
}
public void setRemarkSeller(String remarkSeller) {
	RemarkSeller = remarkSeller;
}
public String getFeeTotal() {
	return FeeTotal;
}
/**
 * The fee fields are stored exactly as given. Nothing here recomputes FeeTotal from GoodsAmount
 * and FeeFreight, or FeeFinal from the reductions, so a caller that changes one amount must set
 * the related ones itself.
 */
public void setFeeTotal(String feeTotal) {
	FeeTotal = feeTotal;
}
public String getConsigneeAddress() {
	return ConsigneeAddress;
}
public void setConsigneeAddress(String consigneeAddress) {
	ConsigneeAddress = consigneeAddress;
}
public String getSellerName() {
	return SellerName;
}
public void setSellerName(String sellerName) {
	SellerName = sellerName;
}
public String getIsValetOrder() {
	return IsValetOrder;
}
public void setIsValetOrder(String isValetOrder) {
	IsValetOrder = isValetOrder;
}
public String getGoodsAmount() {
	return GoodsAmount;
}
public void setGoodsAmount(String goodsAmount) {
	GoodsAmount = goodsAmount;
}
public String getDetailAddress() {
	return DetailAddress;
}
public void setDetailAddress(String detailAddress) {
	DetailAddress = detailAddress;
}
public String getPaymentMethod() {
	return PaymentMethod;
}
public void setPaymentMethod(String paymentMethod) {
	PaymentMethod = paymentMethod;
}
public String getPromoId() {
	return PromoId;
}
public void setPromoId(String promoId) {
	PromoId = promoId;
}
public String getTradeState() {
	return TradeState;
}
public void setTradeState(String tradeState) {
	TradeState = tradeState;
}
public String getFeeFreight() {
	return FeeFreight;
}
public void setFeeFreight(String feeFreight) {
	FeeFreight = feeFreight;
}
public String getFeeAdjust() {
	return FeeAdjust;
}
public void setFeeAdjust(String feeAdjust) {
	FeeAdjust = feeAdjust;
}
public ArrayList<mLogistics> getLogistics() {
	return logistics;
}
/**
 * Keeps the caller's list itself, not a copy, and getLogistics hands back that same list. Entries
 * added or removed through either reference show up in this object.
 */
public void setLogistics(ArrayList<mLogistics> logistics) {
	this.logistics = logistics;
}
public String getCountyCode() {
	return CountyCode;
}
public void setCountyCode(String countyCode) {
	CountyCode = countyCode;
}
public String getWeixinPayQrCode() {
	return WeixinPayQrCode;
}
public void setWeixinPayQrCode(String weixinPayQrCode) {
	WeixinPayQrCode = weixinPayQrCode;
}
public ArrayList<mGoodList> getGoodsLists() {
	return GoodsLists;
}
/**
 * Stores the list by reference, the same way as setLogistics.
 */
public void setGoodsLists(ArrayList<mGoodList> goodsLists) {
	GoodsLists = goodsLists;
}
public String getCountyName() {
	return CountyName;
}
public void setCountyName(String countyName) {
	CountyName = countyName;
}
public String getServiceSellerId() {
	return ServiceSellerId;
}
public void setServiceSellerId(String serviceSellerId) {
	ServiceSellerId = serviceSellerId;
}
public String getExpressNo() {
	return ExpressNo;
}
public void setExpressNo(String expressNo) {
	ExpressNo = expressNo;
}
public String getCityName() {
	return CityName;
}
public void setCityName(String cityName) {
	CityName = cityName;
}
public String getConsigneePhone() {
	return ConsigneePhone;
}
public void setConsigneePhone(String consigneePhone) {
	ConsigneePhone = consigneePhone;
}
public String getIsException() {
	return IsException;
}
public void setIsException(String isException) {
	IsException = isException;
}
public String getMemberId() {
	return MemberId;
}
public void setMemberId(String memberId) {
	MemberId = memberId;
}
public String getIsAsterisk() {
	return IsAsterisk;
}
public void setIsAsterisk(String isAsterisk) {
	IsAsterisk = isAsterisk;
}
public String getTenantId() {
	return TenantId;
}
public void setTenantId(String tenantId) {
	TenantId = tenantId;
}
public String getStoreId() {
	return StoreId;
}
public void setStoreId(String storeId) {
	StoreId = storeId;
}
public String getSellerType() {
	return SellerType;
}
public void setSellerType(String sellerType) {
	SellerType = sellerType;
}
public String getSellerId() {
	return SellerId;
}
public void setSellerId(String sellerId) {
	SellerId = sellerId;
}
public String getFeeReduce() {
	return FeeReduce;
}
public void setFeeReduce(String feeReduce) {
	FeeReduce = feeReduce;
}
public String getIsPaid() {
	return IsPaid;
}
public void setIsPaid(String isPaid) {
	IsPaid = isPaid;
}
public String getConsigneeName() {
	return ConsigneeName;
}
public void setConsigneeName(String consigneeName) {
	ConsigneeName = consigneeName;
}
public String getTimePaid() {
	return TimePaid;
}
public void setTimePaid(String timePaid) {
	TimePaid = timePaid;
}
public String getZipCode() {
	return ZipCode;
}
public void setZipCode(String zipCode) {
	ZipCode = zipCode;
}
public String getFeeFinal() {
	return FeeFinal;
}
/**
 * Set as a whole string, for example "12.50". Any arithmetic needs parsing first, and an empty or
 * non-numeric value will make that parse throw.
 */
public void setFeeFinal(String feeFinal) {
	FeeFinal = feeFinal;
}
public String getCreateTime() {
	return CreateTime;
}
public void setCreateTime(String createTime) {
	CreateTime = createTime;
}
public String getMemberNickName() {
	return MemberNickName;
}
public void setMemberNickName(String memberNickName) {
	MemberNickName = memberNickName;
}
public String getFeeReduceTitle() {
	return FeeReduceTitle;
}
public void setFeeReduceTitle(String feeReduceTitle) {
	FeeReduceTitle = feeReduceTitle;
}
public String getRemarkBuyer() {
	return RemarkBuyer;
}
public void setRemarkBuyer(String remarkBuyer) {
	RemarkBuyer = remarkBuyer;
}
public String getCityCode() {
	return CityCode;
}
public void setCityCode(String cityCode) {
	CityCode = cityCode;
}

public String getCourierName() {
	return CourierName;
}
public void setCourierName(String courierName) {
	CourierName = courierName;
}
/**
 * Returns null when no courier has been set. Assigning the result straight to an int unboxes it
 * and throws a NullPointerException, so check for null first.
 */
public Integer getCourierId() {
	return CourierId;
}
public void setCourierId(Integer courierId) {
	CourierId = courierId;
}

}
