/*
 * Pairs an array of day labels with an array of member counts, both strings, stored by reference
 * with no check that their lengths match.
 */
package com.syteza.lahm.merchant.entity;

public class RollDetailsChart 
{
	private String[] Day;
	private String[] MemberCount;
	public RollDetailsChart(){}
	public RollDetailsChart(String[] day, String[] memberCount) {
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
