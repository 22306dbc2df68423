/*
 * Holds one entry of a scrolling member list as six text fields: avatar, trade id, nickname, level
 * name, creation time and member id. Every value is kept as a String exactly as set, with no
 * parsing or checks, so null or empty values pass through unchanged.
 */
package com.syteza.lahm.merchant.entity;

public class RollMemberList {
	
	//滚动的会员信息item实体类
	private String Avatar;
	private String TradeId;
	private String Nickname;
	private String LevelName;
	private String CreateTime;
	private String MemberId;
	
	
	public RollMemberList() {
		super();
	}
	/**
	 * Arguments map one-to-one onto the fields in declaration order, from avatar first to member
	 * id last.
	 */
	public RollMemberList(String avatar, String tradeId, String nickname,
			String levelName, String createTime, String memberId) {
		super();
		Avatar = avatar;
		TradeId = tradeId;
		Nickname = nickname;
		LevelName = levelName;
		CreateTime = createTime;
		MemberId = memberId;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	
	

}
