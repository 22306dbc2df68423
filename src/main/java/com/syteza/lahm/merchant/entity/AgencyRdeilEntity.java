package com.syteza.lahm.merchant.entity;

/**
 * 代理商详情成员 (sellerId, sellerName, avatarUrl).
 */
public class AgencyRdeilEntity {
	private String SellerId;
	private String SellerName;
	private String AvatarUrl;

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
}
