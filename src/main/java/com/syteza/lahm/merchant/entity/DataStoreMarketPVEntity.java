/*
 * Holds visit count, conversions and PVCount for a type, next to that type's name and id, as
 * strings that are stored and returned unchanged. It shares TypeName and TypeId with
 * DataStoreMarketEntity, but no code here links the two classes or checks that their values agree.
 */
package com.syteza.lahm.merchant.entity;

public class DataStoreMarketPVEntity {
	private String VisitCount;
	private String Conversions;
	private String TypeName;
	private String TypeId;
	private String PVCount;

	public DataStoreMarketPVEntity() {

	}

	/**
	 * Every parameter is a String, so a wrong order still compiles and stores values under the
	 * wrong fields; the order is visit count, conversions, type name, type id, PVCount.
	 */
	public DataStoreMarketPVEntity(String visitCount, String conversions,
			String typeName, String typeId, String pVCount) {
		super();
		VisitCount = visitCount;
		Conversions = conversions;
		TypeName = typeName;
		TypeId = typeId;
		PVCount = pVCount;
	}

	public String getVisitCount() {
		return VisitCount;
	}

	public void setVisitCount(String visitCount) {
		VisitCount = visitCount;
	}

	public String getConversions() {
		return Conversions;
	}

	public void setConversions(String conversions) {
		Conversions = conversions;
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

	public String getPVCount() {
		return PVCount;
	}

	public void setPVCount(String pVCount) {
		PVCount = pVCount;
	}

	@Override
	public String toString() {
		return "DataStoreMarketPVEntity [VisitCount=" + VisitCount
				+ ", Conversions=" + Conversions + ", TypeName=" + TypeName
				+ ", TypeId=" + TypeId + ", PVCount=" + PVCount + "]";
	}

}
