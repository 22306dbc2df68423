/*
 * Holds one restaurant in the take-out store list: id, name, contact phone, city, seller name and
 * avatar URL. It carries a subset of the location and contact fields of StoreDetailEntity plus a
 * store name that the detail class does not have, all as plain Strings.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 外卖模块 餐厅列表实体类
 * 
 */
public class StoreListEntity {

	private String StoreId;
	private String StoreName;
	private String ContactPhone;
	private String CityName;
	private String SellerName;
	private String AvatarUrl;
	
	
	
	public StoreListEntity() {
		super();
	}
	/**
	 * Arguments are assigned in field order, from store id to avatar URL, with no checks.
	 */
	public StoreListEntity(String storeId, String storeName,
			String contactPhone, String cityName, String sellerName,
			String avatarUrl) {
		super();
		StoreId = storeId;
		StoreName = storeName;
		ContactPhone = contactPhone;
		CityName = cityName;
		SellerName = sellerName;
		AvatarUrl = avatarUrl;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getContactPhone() {
		return ContactPhone;
	}
	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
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
	
}
