/*
 * Holds the header figures as three pairs: commission, amount and order count, each for the
 * current week and in total. The six values are plain Strings set through the constructor or
 * setters, and nothing here checks that a weekly value does not exceed its total.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 头部数据实体类
 * 
 * 
 */
public class ShowDataHeadEntity {

	private String brokerageWeek;// 当周佣金
	private String brokerageTotal;// 累计佣金

	private String moneyWeek;// 当周金额
	private String moneyTotal;// 累计金额

	private String tradeWeek;// 当周订单
	private String tradeTotal;// 累计订单

	public ShowDataHeadEntity() {
		super();
	}

	/**
	 * Arguments come in pairs, week before total, in the order commission, money, trade; for
	 * example the third argument is the weekly money and the sixth the total order count.
	 */
	public ShowDataHeadEntity(String brokerageWeek, String brokerageTotal,
			String moneyWeek, String moneyTotal, String tradeWeek,
			String tradeTotal) {
		super();
		this.brokerageWeek = brokerageWeek;
		this.brokerageTotal = brokerageTotal;
		this.moneyWeek = moneyWeek;
		this.moneyTotal = moneyTotal;
		this.tradeWeek = tradeWeek;
		this.tradeTotal = tradeTotal;
	}

	public String getBrokerageWeek() {
		return brokerageWeek;
	}

	public void setBrokerageWeek(String brokerageWeek) {
		this.brokerageWeek = brokerageWeek;
	}

	public String getBrokerageTotal() {
		return brokerageTotal;
	}

	public void setBrokerageTotal(String brokerageTotal) {
		this.brokerageTotal = brokerageTotal;
	}

	public String getMoneyWeek() {
		return moneyWeek;
	}

	public void setMoneyWeek(String moneyWeek) {
		this.moneyWeek = moneyWeek;
	}

	public String getMoneyTotal() {
		return moneyTotal;
	}

	public void setMoneyTotal(String moneyTotal) {
		this.moneyTotal = moneyTotal;
	}

	public String getTradeWeek() {
		return tradeWeek;
	}

	public void setTradeWeek(String tradeWeek) {
		this.tradeWeek = tradeWeek;
	}

	public String getTradeTotal() {
		return tradeTotal;
	}

	public void setTradeTotal(String tradeTotal) {
		this.tradeTotal = tradeTotal;
	}

	/**
	 * Prints the six fields in declaration order, weekly before total in each pair.
	 */
	@Override
	public String toString() {
		return "WaresEntity [brokerageWeek=" + brokerageWeek
				+ ", brokerageTotal=" + brokerageTotal + ", moneyWeek="
				+ moneyWeek + ", moneyTotal=" + moneyTotal + ", tradeWeek="
				+ tradeWeek + ", tradeTotal=" + tradeTotal + "]";
	}

}
