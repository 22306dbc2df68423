/*
 * Holds one row of level data as four text values. They are set all at once through the
 * four-argument constructor or one by one through setters, and nothing is parsed or checked, so a
 * count or discount stays exactly the string it was given.
 */
package com.syteza.lahm.merchant.entity;

public class AgencyDetailEntity {

	private String LevelId;
	private String LevelName;
	private String IncomingDiscount;
	private String AgencyCount;

	/**
	 * Leaves all four fields null until a setter fills them.
	 */
	public AgencyDetailEntity() {
		super();
	}

	public AgencyDetailEntity(String levelId, String levelName, String incomingDiscount, String agencyCount) {
		super();
		LevelId = levelId;
		LevelName = levelName;
		IncomingDiscount = incomingDiscount;
		AgencyCount = agencyCount;
	}
	public String getLevelId() {
		return LevelId;
	}
	public void setLevelId(String levelId) {
		LevelId = levelId;
	}
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
	public String getIncomingDiscount() {
		return IncomingDiscount;
	}
	public void setIncomingDiscount(String incomingDiscount) {
		IncomingDiscount = incomingDiscount;
	}
	public String getAgencyCount() {
		return AgencyCount;
	}
	public void setAgencyCount(String agencyCount) {
		AgencyCount = agencyCount;
	}
}
