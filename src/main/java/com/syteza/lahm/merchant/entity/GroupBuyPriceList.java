/*
 * Holds three strings, Money, SaveMoney and LimitMin, stored and returned unchanged. Nothing
 * checks that they are numeric or relates them to one another, so any arithmetic or limit check is
 * the caller's job.
 */
package com.syteza.lahm.merchant.entity;

public class GroupBuyPriceList {

	private String Money;
	private String SaveMoney;
	private String LimitMin;

	public GroupBuyPriceList() {

	}

	public GroupBuyPriceList(String money, String saveMoney, String limitMin) {
		super();
		Money = money;
		SaveMoney = saveMoney;
		LimitMin = limitMin;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getSaveMoney() {
		return SaveMoney;
	}

	public void setSaveMoney(String saveMoney) {
		SaveMoney = saveMoney;
	}

	public String getLimitMin() {
		return LimitMin;
	}

	public void setLimitMin(String limitMin) {
		LimitMin = limitMin;
	}

}
