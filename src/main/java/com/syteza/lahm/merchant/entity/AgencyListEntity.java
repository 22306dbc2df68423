/*
 * Holds the four values shown for a seller in a list (id, name, avatar link and mobile number),
 * each a string stored and returned as given.
 */
package com.syteza.lahm.merchant.entity;

public class AgencyListEntity {

	private String SellerId;
	private String SellerName;
	private String AvatarUrl;
	private String MobileNo;

	public AgencyListEntity() {
		super();
	}

	/**
	 * Parameter order is id, name, avatar, mobile. Because all are strings, a swap compiles
	 * silently; for example, passing the mobile number second makes getSellerName return it.
	 */
	public AgencyListEntity(String sellerId, String sellerName, String avatarUrl, String mobileNo) {
		super();
		SellerId = sellerId;
		SellerName = sellerName;
		AvatarUrl = avatarUrl;
		MobileNo = mobileNo;
	}

	public String getSellerId() {
		return SellerId;
	}

	public void setSellerId(String sellerId) {
		SellerId = sellerId;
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

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
}
