/*
 * Carries one seller's profile, address and level, plus brokerage, trade and indent counts, all as
 * plain strings. The fifteen-argument constructor and the setters write the same fields, and no
 * getter formats, parses or defaults anything, so a null or empty value set here comes back
 * unchanged.
 */
package com.syteza.lahm.merchant.entity;

public class AgencyDilEntity {

	private String SellerId;
	private String SellerName;
	private String AvatarUrl;
	private String MobileNo;
	private String IdCardNo;
	private String ProvinceName;
	private String CityName;
	private String CountyName;
	private String Address;
	private String LevelName;
	private String Brokerage;
	private String TradeCount;
	private String IndentCount;
	private String IsHaveApply;
	private String LevelId;

	/**
	 * Leaves every field null, so a getter returns null for any value the caller has not set.
	 */
	public AgencyDilEntity() {
		super();
	}

	/**
	 * All fifteen parameters are strings, so the compiler cannot catch two swapped arguments. They
	 * must follow this exact order, ending with isHaveApply and then levelId, which matches the
	 * field declarations rather than the getter order further down.
	 */
	public AgencyDilEntity(String sellerId, String sellerName, String avatarUrl, String mobileNo, String idCardNo,
			String provinceName, String cityName, String countyName, String address, String levelName,
			String brokerage, String tradeCount, String indentCount, String isHaveApply, String levelId) {
		super();
		SellerId = sellerId;
		SellerName = sellerName;
		AvatarUrl = avatarUrl;
		MobileNo = mobileNo;
		IdCardNo = idCardNo;
		ProvinceName = provinceName;
		CityName = cityName;
		CountyName = countyName;
		Address = address;
		LevelName = levelName;
		// Brokerage, trade count and indent count are stored as text, so any arithmetic needs a
		// parse such as Integer.parseInt, which throws on null or non-numeric input.
		Brokerage = brokerage;
		TradeCount = tradeCount;
		IndentCount = indentCount;
		IsHaveApply = isHaveApply;
		LevelId = levelId;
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

	public String getIdCardNo() {
		return IdCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		IdCardNo = idCardNo;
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

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public String getBrokerage() {
		return Brokerage;
	}

	public void setBrokerage(String brokerage) {
		Brokerage = brokerage;
	}

	public String getTradeCount() {
		return TradeCount;
	}

	public void setTradeCount(String tradeCount) {
		TradeCount = tradeCount;
	}

	public String getIndentCount() {
		return IndentCount;
	}

	public void setIndentCount(String indentCount) {
		IndentCount = indentCount;
	}

	public String getLevelId() {
		return LevelId;
	}

	public void setLevelId(String levelId) {
		LevelId = levelId;
	}

	/**
	 * Returns the flag exactly as stored; the class defines no fixed set of allowed values, so any
	 * string, including null, can come back.
	 */
	public String getIsHaveApply() {
		return IsHaveApply;
	}

	public void setIsHaveApply(String isHaveApply) {
		IsHaveApply = isHaveApply;
	}
}
