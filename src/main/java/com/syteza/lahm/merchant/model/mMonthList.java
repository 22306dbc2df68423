/*
 * Holds one month's figures as strings, so summing Amount or FeeTotal across months means parsing
 * each value first.
 */
package com.syteza.lahm.merchant.model;

/**
 * 按月统计: 月份、交易额与佣金合计.
 */
public class mMonthList {
	/**
	 * Month is kept in whatever text form it was supplied.
	 */
	private String Month;
	private String Amount;
	private String FeeTotal;

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getFeeTotal() {
		return FeeTotal;
	}

	public void setFeeTotal(String feeTotal) {
		FeeTotal = feeTotal;
	}
}
