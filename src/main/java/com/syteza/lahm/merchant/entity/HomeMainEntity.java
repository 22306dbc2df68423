/*
 * Holds four headline figures: total brokerage, today's brokerage, today's trade count and the
 * count of unsent trades, each as an unparsed string.
 */
package com.syteza.lahm.merchant.entity;

public class HomeMainEntity {
	/**
	 * Fields here are lower camel case, unlike the capitalised fields of the neighbouring
	 * entities, while the getter and setter names follow the same pattern in both.
	 */
	private String brokerage;
	private String todayBrokerage;
	private String todayTradeCount;
	private String unsentTradeCount;

	public HomeMainEntity(String brokerage, String todayBrokerage,
			String todayTradeCount, String unsentTradeCount) {
		this.brokerage = brokerage;
		this.todayBrokerage = todayBrokerage;
		this.todayTradeCount = todayTradeCount;
		this.unsentTradeCount = unsentTradeCount;
	}

	/**
	 * The no-argument constructor leaves all four fields null until the setters are called.
	 */
	public HomeMainEntity() {
	}

	public String getBrokerage() {
		return brokerage;
	}

	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}

	public String getTodayBrokerage() {
		return todayBrokerage;
	}

	public void setTodayBrokerage(String todayBrokerage) {
		this.todayBrokerage = todayBrokerage;
	}

	public String getTodayTradeCount() {
		return todayTradeCount;
	}

	public void setTodayTradeCount(String todayTradeCount) {
		this.todayTradeCount = todayTradeCount;
	}

	public String getUnsentTradeCount() {
		return unsentTradeCount;
	}

	public void setUnsentTradeCount(String unsentTradeCount) {
		this.unsentTradeCount = unsentTradeCount;
	}

	@Override
	public String toString() {
		return "HomeMainEntity [brokerage=" + brokerage + ", todayBrokerage="
				+ todayBrokerage + ", todayTradeCount=" + todayTradeCount
				+ ", unsentTradeCount=" + unsentTradeCount + "]";
	}
}
