/*
 * Carries one row of per-type figures: a type name and id plus total money, member count and trade
 * count. Every value stays a string exactly as supplied. Callers fill it through the five-argument
 * constructor, or through the no-arg constructor and then the setters; nothing is parsed, checked
 * or computed here.
 */
package com.syteza.lahm.merchant.entity;

public class DataStoreMarketEntity {
	private String TypeName;
	private String TypeId;
	private String TotalMoney;
	private String MemberCount;
	private String TradeCount;

	public DataStoreMarketEntity() {

	}

	public DataStoreMarketEntity(String typeName, String typeId,
			String totalMoney, String memberCount, String tradeCount) {
		super();
		TypeName = typeName;
		TypeId = typeId;
		TotalMoney = totalMoney;
		MemberCount = memberCount;
		TradeCount = tradeCount;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String typeId) {
		TypeId = typeId;
	}

	public String getTotalMoney() {
		return TotalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}

	public String getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}

	public String getTradeCount() {
		return TradeCount;
	}

	public void setTradeCount(String tradeCount) {
		TradeCount = tradeCount;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, so an empty instance gives DataStoreMarketEntity
		// [TypeName=null, TypeId=null, ...].
		return "DataStoreMarketEntity [TypeName=" + TypeName + ", TypeId="
				+ TypeId + ", TotalMoney=" + TotalMoney + ", MemberCount="
				+ MemberCount + ", TradeCount=" + TradeCount + "]";
	}

}
