/*
 * Pairs a result code with a message. The only constructor sets both, so the field defaults of 0
 * and empty text are always replaced, though the setters can change either later.
 */
package com.syteza.lahm.merchant.model;

/**
 * 服务器返回的状态信息
 * 
 * @param _code
 *            : 执行结果代码
 * @param _msg
 *            : 错误信息描述
 * 
 * 
 */
public class mServerRequestStatus {
	private int _code = 0;
	private String _msg = "";

	public mServerRequestStatus(int code, String msg) {
		this._code = code;
		this._msg = msg;
	}

	public void setCode(int value) {
		this._code = value;
	}

	public int getCode() {
		return this._code;
	}

	public void setMsg(String value) {
		this._msg = value;
	}

	public String getMsg() {
		return this._msg;
	}
}
