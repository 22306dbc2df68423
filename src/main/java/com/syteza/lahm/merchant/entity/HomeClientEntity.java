/*
 * Carries one client row as seven strings, filled either field by field through the setters or all
 * at once through the seven-argument constructor.
 */
package com.syteza.lahm.merchant.entity;

public class HomeClientEntity 
{
	public HomeClientEntity(){}
	/**
	 * All seven parameters are strings, so the compiler cannot catch two of them passed in the
	 * wrong order. The order is total fee, avatar, amount, nickname, last time, mobile number,
	 * member id.
	 */
	public HomeClientEntity(String totalFee, String avatar, String amount,
			String nickname, String lastTime, String mobileNo, String memberId) {
		TotalFee = totalFee;
		Avatar = avatar;
		Amount = amount;
		Nickname = nickname;
		LastTime = lastTime;
		MobileNo = mobileNo;
		MemberId = memberId;
	}
	private String TotalFee; //成交额
	private String Avatar;//头像路径
	/**
	 * Held as a string like the other counts and amounts, so a caller doing arithmetic must parse
	 * it and handle null or non-numeric text.
	 */
	private String Amount;//交易次数
	private String Nickname;//昵称
	private String LastTime;//最近交易时间
	private String MobileNo;//手机号码
	private String MemberId;//会员ID
	public String getTotalFee() {
		return TotalFee;
	}
	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public String getLastTime() {
		return LastTime;
	}
	public void setLastTime(String lastTime) {
		LastTime = lastTime;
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
	@Override
	public String toString() {
		return "HomeClientEntity [TotalFee=" + TotalFee + ", Avatar=" + Avatar
				+ ", Amount=" + Amount + ", Nickname=" + Nickname
				+ ", LastTime=" + LastTime + ", MobileNo=" + MobileNo
				+ ", MemberId=" + MemberId + "]";
	}
}
