/*
 * Plain holder for one member listed under a tag: id, nickname and avatar as Strings;
 * StabGradeDetailsEntity reuses it by extending it.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 标签下的会员 (memberId, nickname, avatar).
 */
public class StabEntity {
	private String MemberId;
	private String Nickname;
	/**
	 * Stored as given; nothing here checks that it is a URL or non-null.
	 */
	private String Avatar;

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

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
}
