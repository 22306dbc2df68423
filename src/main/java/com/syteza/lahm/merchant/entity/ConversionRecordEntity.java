/*
 * Records one card-key use: a use time, the key, and a nickname, avatar and level name, all as
 * strings. It has plain getters and setters and does not override toString, so printing an
 * instance shows only Object's default class name and hash.
 */
package com.syteza.lahm.merchant.entity;

public class ConversionRecordEntity {

	private String UseTime;
	private String CardKey;
	private String Nickname;
	private String Avatar;
	private String LevelName;

	public ConversionRecordEntity() {
		super();
	}

	/**
	 * Order is useTime, cardKey, nickname, avatar, levelName; all are strings, so misordered
	 * arguments still compile.
	 */
	public ConversionRecordEntity(String useTime, String cardKey, String nickname, String avatar, String levelName) {
		super();
		UseTime = useTime;
		CardKey = cardKey;
		Nickname = nickname;
		Avatar = avatar;
		LevelName = levelName;
	}

	public String getUseTime() {
		return UseTime;
	}

	public void setUseTime(String useTime) {
		UseTime = useTime;
	}

	public String getCardKey() {
		return CardKey;
	}

	public void setCardKey(String cardKey) {
		CardKey = cardKey;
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
