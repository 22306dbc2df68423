/*
 * Holds a snapshot of daily and monthly store figures as strings: a sales total, order and
 * customer counts, a monthly count, a visitor count and page views. Getters and setters pass
 * values through unchanged, so any number formatting or arithmetic happens in the code that reads
 * them.
 */
package com.syteza.lahm.merchant.model;

public class mToday {
	private String TotalPriceDay;
	private String TotalCountDay;
	private String TotalCustomerCountDay;
	private String TotalCountMonth;
	private String TodayVisitor;
	private String TodayPv;
	public String getTotalPriceDay() {
		return TotalPriceDay;
	}
	public void setTotalPriceDay(String totalPriceDay) {
		TotalPriceDay = totalPriceDay;
	}
	public String getTotalCountDay() {
		return TotalCountDay;
	}
	public void setTotalCountDay(String totalCountDay) {
		TotalCountDay = totalCountDay;
	}
	public String getTotalCustomerCountDay() {
		return TotalCustomerCountDay;
	}
	public void setTotalCustomerCountDay(String totalCustomerCountDay) {
		TotalCustomerCountDay = totalCustomerCountDay;
	}
	public String getTotalCountMonth() {
		return TotalCountMonth;
	}
	public void setTotalCountMonth(String totalCountMonth) {
		TotalCountMonth = totalCountMonth;
	}
	public String getTodayVisitor() {
		return TodayVisitor;
	}
	public void setTodayVisitor(String todayVisitor) {
		TodayVisitor = todayVisitor;
	}
	public String getTodayPv() {
		return TodayPv;
	}
	public void setTodayPv(String todayPv) {
		TodayPv = todayPv;
	}
	/**
	 * All six fields are printed, with null fields shown as the word null, so the output can log a
	 * whole snapshot.
	 */
	@Override
	public String toString() {
		return "mToday [TotalPriceDay=" + TotalPriceDay + ", TotalCountDay="
				+ TotalCountDay + ", TotalCustomerCountDay="
				+ TotalCustomerCountDay + ", TotalCountMonth="
				+ TotalCountMonth + ", TodayVisitor=" + TodayVisitor
				+ ", TodayPv=" + TodayPv + "]";
	}
	
	
	
}
