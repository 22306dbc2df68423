/*
 * Plain holder for one member level: id, name and member count as Strings with getters and
 * setters.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 会员等级: 等级ID、名称与会员数 (memberCont).
 */
public class StabGradeEntity {
	private String LevelId;
	private String LevelName;
	/**
	 * Spelled MemberCont, and its getter and setter keep that spelling, so callers must use
	 * getMemberCont.
	 */
	private String MemberCont;

	public String getLevelId() {
		return LevelId;
	}

	public void setLevelId(String levelId) {
		LevelId = levelId;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public String getMemberCont() {
		return MemberCont;
	}

	public void setMemberCont(String memberCont) {
		MemberCont = memberCont;
	}
}
