/*
 * Holds the details of one restaurant: store id, province, city and county names, address, contact
 * phone, cash pool, seller name, avatar URL, user group, and three switches for new-customer
 * discount, table booking and micro-shop. The switches are Strings rather than booleans, so
 * callers compare text values to decide whether a feature is on, and every other value is likewise
 * stored unparsed.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 餐厅详情里面的信息
 * 
 *
 */
public class StoreDetailEntity {

	private String StoreId;
	private String ProvinceName;
	private String CityName;
	private String CountyName;
	private String Address;
	private String ContactPhone;
	private String CashPool;
	private String SellerName;
	private String AvatarUrl;
	private String GroupName;//用户组
	/**
	 * This and the two switch fields below are plain text; a null value is kept as null, so a
	 * check should handle a missing value before comparing.
	 */
	private String IncomingDiscount;//是否显示新客折扣
	private String IsOpenTakeBooking;//是否开通预约餐台
	private String IsOpenShsm;//是否开通微店
	
	
	
	public StoreDetailEntity() {
		super();
	}



	/**
	 * Takes all thirteen values in field order; with only String parameters a misordered call
	 * still compiles, so province, city, county and address must be passed in that order.
	 */
	public StoreDetailEntity(String storeId, String provinceName,
			String cityName, String countyName, String address,
			String contactPhone, String cashPool, String sellerName,
			String avatarUrl, String groupName, String incomingDiscount,
			String isOpenTakeBooking, String isOpenShsm) {
		super();
		StoreId = storeId;
		ProvinceName = provinceName;
		CityName = cityName;
		CountyName = countyName;
		Address = address;
		ContactPhone = contactPhone;
		CashPool = cashPool;
		SellerName = sellerName;
		AvatarUrl = avatarUrl;
		GroupName = groupName;
		IncomingDiscount = incomingDiscount;
		IsOpenTakeBooking = isOpenTakeBooking;
		IsOpenShsm = isOpenShsm;
	}



	public String getStoreId() {
		return StoreId;
	}



	public void setStoreId(String storeId) {
		StoreId = storeId;
	}



	public String getProvinceName() {
		return ProvinceName;
	}



	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}



	public String getCityName() {
		return CityName;
	}



	public void setCityName(String cityName) {
		CityName = cityName;
	}



	public String getCountyName() {
		return CountyName;
	}



	public void setCountyName(String countyName) {
		CountyName = countyName;
	}



	public String getAddress() {
		return Address;
	}



	public void setAddress(String address) {
		Address = address;
	}



	public String getContactPhone() {
		return ContactPhone;
	}



	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}



	/**
	 * Cash pool is returned as the text it was set with; any amount in it must be parsed by the
	 * caller.
	 */
	public String getCashPool() {
		return CashPool;
	}



	public void setCashPool(String cashPool) {
		CashPool = cashPool;
	}



	public String getSellerName() {
		return SellerName;
	}



	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}



	public String getAvatarUrl() {
		return AvatarUrl;
	}



	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}



	public String getGroupName() {
		return GroupName;
	}



	public void setGroupName(String groupName) {
		GroupName = groupName;
	}



	public String getIncomingDiscount() {
		return IncomingDiscount;
	}



	public void setIncomingDiscount(String incomingDiscount) {
		IncomingDiscount = incomingDiscount;
	}



	public String getIsOpenTakeBooking() {
		return IsOpenTakeBooking;
	}



	public void setIsOpenTakeBooking(String isOpenTakeBooking) {
		IsOpenTakeBooking = isOpenTakeBooking;
	}



	public String getIsOpenShsm() {
		return IsOpenShsm;
	}



	public void setIsOpenShsm(String isOpenShsm) {
		IsOpenShsm = isOpenShsm;
	}
	
	
	
}
