/*
 * Pairs a string key with a value of any type; the value is untyped, so readers must cast it.
 */
package com.syteza.lahm.merchant.model;

/**
 * mMutableDictionary 的一项：键和值
 */
public class mDictonary {
	private String key;
	private Object value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
