/*
 * Parses a raw response into a status object and a data payload. The no-argument constructor plus
 * the setters build one by hand.
 */
package com.syteza.lahm.merchant.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 服务器返回的数据结构
 * 
 * @param _status
 *            : 执行错误信息
 * @param _data
 *            : 服务器返回的数据
 * 
 */
public class mServerRequest {
	private mServerRequestStatus _status = null;
	private Object _data = null;

	public mServerRequest() {
	}

	/**
	 * Non-JSON input, or a status that lacks an int code or a msg, reaches the outer catch: the
	 * status gets code 1 and the parser's message, and the data step is skipped. Example:
	 * {"status":{"code":0,"msg":"ok"},"data":[1]} yields code 0 and a JSONArray.
	 */
	public mServerRequest(String resData) {
		Log.d("返还数据",resData);
		try {
			
			JSONObject jsonobj = new JSONObject(resData);
			if (jsonobj.has("status")) {
				JSONObject statusObj = jsonobj.getJSONObject("status");
				
				this.setStatus(new mServerRequestStatus(statusObj.getInt("code"), statusObj.getString("msg")));
				
			} else {
				this.setStatus(new mServerRequestStatus(1, "服务器返回参数不完整,缺少status信息"));
			}
			try {
				if(jsonobj.has("data")){
					// The data value is re-read as text only to learn its kind. A scalar leaves
					// _data null, and failures here are printed without changing the status.
					Object json = new JSONTokener(jsonobj.getString("data")).nextValue();
					if (json instanceof JSONObject) {
						this._data = jsonobj.getJSONObject("data");
					}else if (json instanceof JSONArray) {
						this._data = jsonobj.getJSONArray("data");
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			this.setStatus(new mServerRequestStatus(1, e.getMessage()));
		}
	}

	public void setStatus(mServerRequestStatus value) {
		this._status = value;
	}

	public mServerRequestStatus getStatus() {
		return this._status;
	}

	public void setData(Object value) {
		this._data = value;
	}

	public Object getData() {
		return this._data;
	}

}
