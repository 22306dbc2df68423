/*
 * One entry of a logistics trail, pairing a time string with its content text; both are stored as
 * given and printed by toString.
 */
package com.syteza.lahm.merchant.entity;

public class LogisticsEntity {

	private String LogisticsTime;
	private String LogisticsContent;
	public LogisticsEntity(){}
	/**
	 * Time comes first, then content; both are strings, so a swap is not caught at compile time.
	 */
	public LogisticsEntity(String logisticsTime, String logisticsContent) {
		LogisticsTime = logisticsTime;
		LogisticsContent = logisticsContent;
	}
	public String getLogisticsTime() {
		return LogisticsTime;
	}
	public void setLogisticsTime(String logisticsTime) {
		LogisticsTime = logisticsTime;
	}
	public String getLogisticsContent() {
		return LogisticsContent;
	}
	public void setLogisticsContent(String logisticsContent) {
		LogisticsContent = logisticsContent;
	}
	@Override
	public String toString() {
		return "LogisticsEntity [LogisticsTime=" + LogisticsTime
				+ ", LogisticsContent=" + LogisticsContent + "]";
	}
	
}
