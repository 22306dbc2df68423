/*
 * Holds a days array and a member-count array by reference: the constructor and setters store the
 * caller's arrays, getters return them, and nothing checks that their lengths match.
 */
package com.syteza.lahm.merchant.entity;

public class ChartDataEntity {

	private String [] Day;
	private String [] MemberCount;

	public ChartDataEntity() {
		super();
	}

	public ChartDataEntity(String[] day, String[] memberCount) {
		super();
		Day = day;
		MemberCount = memberCount;
	}

	public String[] getDay() {
		return Day;
	}

	public void setDay(String[] day) {
		Day = day;
	}

	public String[] getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(String[] memberCount) {
		MemberCount = memberCount;
	}
}
