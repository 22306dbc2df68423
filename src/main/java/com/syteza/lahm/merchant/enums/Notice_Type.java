/*
 * Names the forms a notice can take, as three constants.
 */
package com.syteza.lahm.merchant.enums;

public enum Notice_Type {
	/**
	 * 文本
	 */
	NOTICE_TYPE_TEXT,
	/**
	 * 链接
	 */
	NOTICE_TYPE_URL,
	/**
	 * 图文
	 */
	NOTICE_TYPE_IMAGETEXT,
}
