/*
 * A short member record of id, nickname, mobile number and avatar, all strings, set through the
 * four-argument constructor or the setters.
 */
package com.syteza.lahm.merchant.entity;

public class MemberListEntity {
	private String MemberId;
	private String Nickname;
	private String MobileNo;
	private String Avatar;
	/**
	 * No toString is defined, so printing an instance shows only Object's default text of class
	 * name and hash code.
	 */
	public MemberListEntity() {
	}

	public MemberListEntity(String memberId, String nickname, String mobileNo,
			String avatar) {
		MemberId = memberId;
		Nickname = nickname;
		MobileNo = mobileNo;
		Avatar = avatar;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
}
