/*
 * Groups a list of mDataBase items under a tag; Tag has a setter but no getter.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交订单的一组商品, tag 为收货方式.
 */
public class mSubmit implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Tag;
	/**
	 * Serializing an mSubmit writes this list, so every mDataBase in it must be serializable too.
	 */
	private ArrayList<mDataBase> arrayList;

	public void setTag(String tag) {
		Tag = tag;
	}

	public ArrayList<mDataBase> getArrayList() {
		return this.arrayList;
	}

	public void setArrayList(ArrayList<mDataBase> arrayList) {
		this.arrayList = arrayList;
	}
}
