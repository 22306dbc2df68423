/*
 * Holds one record's content text and its time, both kept as unparsed strings.
 */
package com.syteza.lahm.merchant.model;

/**
 * 物流或操作记录: 内容与时间.
 */
public class mLogistics {
	private String Content;
	private String Time;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
