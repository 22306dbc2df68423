/*
 * Parses one reply line into a status and optional data. Text that cannot be parsed, or a status
 * without code or msg, gives code 1 with the parser's message; a missing status gives code 1 with
 * a fixed message.
 */
package com.syteza.lahm.merchant.keeplive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class mServerRequest {
	private mServerRequestStatus _status = null;

	private Object _data = null;

	public mServerRequest(String resData) {
		try {
			JSONObject jsonobj = new JSONObject(resData);
			if (jsonobj.has("status")) {
				JSONObject statusObj = jsonobj.getJSONObject("status");
				setStatus(new mServerRequestStatus(statusObj.getInt("code"),
						statusObj.getString("msg")));
			} else {
				setStatus(new mServerRequestStatus(1, "服务器返回参数不完整,缺少status信息"));
			}
			try {
				if (jsonobj.has("data")) {
					// Reads data as text and tokenizes it only to learn its type. Data that is a
					// plain value leaves _data null, and errors here do not change the status.
					Object json = new JSONTokener(jsonobj.getString("data"))
							.nextValue();
					if (json instanceof JSONObject) {
						this._data = jsonobj.getJSONObject("data");
					} else if (json instanceof JSONArray) {
						this._data = jsonobj.getJSONArray("data");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			setStatus(new mServerRequestStatus(1, e.getMessage()));
		}
	}

	public void setStatus(mServerRequestStatus status) {
		this._status = status;
	}

	public mServerRequestStatus getStatus() {
		return this._status;
	}

	public void setData(Object data) {
		this._data = data;
	}

	public Object getData() {
		return this._data;
	}

}
