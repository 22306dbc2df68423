/*
 * Bundles the chart arrays with a list of roll members, each stored by reference as passed in.
 */
package com.syteza.lahm.merchant.entity;

import java.util.ArrayList;

public class RollClientEntity 
{
	public RollClientEntity(){}
	public RollClientEntity(RollClientArray chartData,ArrayList<RollMemberList> rollMemberList){
		ChartData = chartData;
		RollMemberList = rollMemberList;
	}
	private RollClientArray ChartData;
	private ArrayList<RollMemberList> RollMemberList;
	public RollClientArray getChartData() {
		return ChartData;
	}
	public void setChartData(RollClientArray chartData) {
		ChartData = chartData;
	}
	public ArrayList<RollMemberList> getRollMemberList() {
		return RollMemberList;
	}
	public void setRollMemberList(ArrayList<RollMemberList> rollMemberList) {
		RollMemberList = rollMemberList;
	}
	@Override
	public String toString() {
		// RollClientArray has no toString of its own, so ChartData prints as Object's default text
		// rather than the array contents.
		return "RollClientEntity [ChartData=" + ChartData
				+ ", RollMemberList=" + RollMemberList + "]";
	}
	
}
