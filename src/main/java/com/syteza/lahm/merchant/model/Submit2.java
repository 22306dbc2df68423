/*
 * Holds one list of mSubmit entries, kept by reference through its getter and setter.
 */
package com.syteza.lahm.merchant.model;

import java.util.ArrayList;

public class Submit2 {

	public ArrayList<mSubmit> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<mSubmit> arrayList) {
		this.arrayList = arrayList;
	}

	private ArrayList<mSubmit> arrayList;
}
