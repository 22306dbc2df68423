/*
 * Plain holder for a trade's appointment: time, customer name and phone, each a String with a
 * getter and setter and no checks.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 订单预约信息: 预约时间、客户姓名与电话.
 */
public class AppointmentInfo {
	/**
	 * Kept as text; nothing here parses or checks its date format.
	 */
	private String AppointmentTime;
	private String CustomerName;
	private String CustomerPhone;

	public String getAppointmentTime() {
		return AppointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		AppointmentTime = appointmentTime;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerPhone() {
		return CustomerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}
}
