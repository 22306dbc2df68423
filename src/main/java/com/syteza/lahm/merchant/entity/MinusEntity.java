/*
 * Plain holder for one promotion list row: id, name, turnover and state, all Strings with getters
 * and setters and no validation.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 促销活动列表项 (满减、优惠券、折扣、团购、秒杀、兑换).
 */
public class MinusEntity {
	private String Id;
	private String Name;
	/**
	 * Turnover is text, not a number; code that adds or compares it must parse it first.
	 */
	private String Turnover;
	private String State;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTurnover() {
		return Turnover;
	}

	public void setTurnover(String turnover) {
		Turnover = turnover;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}
}
