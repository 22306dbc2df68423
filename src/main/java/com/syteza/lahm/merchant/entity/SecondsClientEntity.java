/*
 * Holds one client entry of a seckill view: member id, trade id, creation time, nickname, avatar
 * and level name, all as plain Strings with no validation. It carries the same six fields as
 * RollMemberList but in a different constructor order, so converting between the two by positional
 * arguments needs care.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 二次营销 一爷然头部 秒杀客户实体类
 * 
 * 
 */
public class SecondsClientEntity {

	private String MemberId;
	private String TradeId;
	private String CreateTime;
	private String Nickname;
	private String Avatar;
	private String LevelName;

	public SecondsClientEntity() {
		super();
	}

	/**
	 * Arguments are assigned in this order, member id first and level name last.
	 */
	public SecondsClientEntity(String memberId, String tradeId,
			String createTime, String nickname, String avatar, String levelName) {
		super();
		MemberId = memberId;
		TradeId = tradeId;
		CreateTime = createTime;
		Nickname = nickname;
		Avatar = avatar;
		LevelName = levelName;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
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

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

}
