/*
 * Holds an order's member fields as strings; nickname and mobile number have setters but no
 * getters, so only the id and the new-member flag can be read back.
 */
package com.syteza.lahm.merchant.model;

/**
 * 订单的会员信息.
 */
public class mMember {
	private String MemberId;
	private String NickName;
	private String MobileNo;
	private String IsNewMember;

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getIsNewMember() {
		return IsNewMember;
	}

	public void setIsNewMember(String isNewMember) {
		IsNewMember = isNewMember;
	}
}
