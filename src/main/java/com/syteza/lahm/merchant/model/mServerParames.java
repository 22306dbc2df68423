/*
 * Carries the fields of one outgoing server request as strings. Each field is stored and returned
 * by a plain getter and setter, with no formatting or checks.
 */
package com.syteza.lahm.merchant.model;

/****
 * 服务器请求参数的构造结构
 * 
 * @param _data
 *            : 业务参数
 * @param _hash
 *            : 签名
 * @param _time
 *            : 当前时间
 * @param _dtype
 *            : 服务器返回数据的格式
 * @param _ver
 *            : API的版本号
 * @param appid
 *            : 客户端的ID
 * 
 * 
 */
public class mServerParames {
	private String _data;
	private String _hash;
	private String _time;
	private String _dtype;
	private String _ver;
	/**
	 * appid is public, so it can be written directly or through setAppid, and both paths change
	 * the same field. The other five fields are reachable only through their accessors.
	 */
	public String appid;

	public void setVer(String value) {
		this._ver = value;
	}

	public String getVer() {
		return this._ver;
	}

	public void setDtype(String value) {
		this._dtype = value;
	}

	public String getDtype() {
		return this._dtype;
	}

	public void setTime(String value) {
		this._time = value;
	}

	public String getTime() {
		return this._time;
	}

	public void setHash(String value) {
		this._hash = value;
	}

	public String getHash() {
		return this._hash;
	}

	public void setData(String value) {
		this._data = value;
	}

	public String getData() {
		return this._data;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

}
