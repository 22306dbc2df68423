/*
 * Pairs a result code with a message; KeepLive treats code 0 as success, and mServerRequest sets
 * code 1 for its own failures.
 */
package com.syteza.lahm.merchant.keeplive;

public class mServerRequestStatus {
	private int _code = 0;
	private String _msg = "";

	public mServerRequestStatus(int code, String msg) {
		this._code = code;
		this._msg = msg;
	}

	public void setCode(int code) {
		this._code = code;
	}

	public int getCode() {
		return this._code;
	}

	public void setMsg(String msg) {
		this._msg = msg;
	}

	public String getMsg() {
		return this._msg;
	}
}
