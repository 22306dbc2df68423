/*
 * Holds one client's detail view as plain strings: totals and counts, profile fields such as
 * nickname, avatar and mobile number, and a list of tab rows. Each value is read and written
 * through its own getter and setter, with no parsing, checks or defaults, so every field stays
 * null until it is set.
 */
package com.syteza.lahm.merchant.entity;

import java.util.List;

public class HomeClientDetailsEntity 
{
	private String TotalFee;
	/**
	 * The setter keeps the list reference it is given, so later changes to that list show through
	 * getTabList and toString.
	 */
	private List<TabDataHomeDetailsEntity> TabList;
	private String SumCount;
	private String Money;
	private String Nickname;
	private String LastTradeTime;
	private String LevelName;
	private String Avatar;
	private String MobileNo;
	private String MemberId;
	public String getTotalFee() {
		return TotalFee;
	}
	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}
	public List<TabDataHomeDetailsEntity> getTabList() {
		return TabList;
	}
	public void setTabList(List<TabDataHomeDetailsEntity> tabList) {
		TabList = tabList;
	}
	public String getSumCount() {
		return SumCount;
	}
	public void setSumCount(String sumCount) {
		SumCount = sumCount;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public String getLastTradeTime() {
		return LastTradeTime;
	}
	public void setLastTradeTime(String lastTradeTime) {
		LastTradeTime = lastTradeTime;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
	@Override
	public String toString() {
		// Null fields print as the word null, and TabList is rendered by the list's own toString,
		// which calls toString on each row.
		return "HomeClientDetailsEntity [TotalFee=" + TotalFee + ", TabList="
				+ TabList + ", SumCount=" + SumCount + ", Money=" + Money
				+ ", Nickname=" + Nickname + ", LastTradeTime=" + LastTradeTime
				+ ", LevelName=" + LevelName + ", Avatar=" + Avatar
				+ ", MobileNo=" + MobileNo + ", MemberId=" + MemberId + "]";
	}
}
