/*
 * Pairs a year string with its list of month entries. The list is stored and returned by reference
 * and stays null until it is set.
 */
package com.syteza.lahm.merchant.model;

import java.util.ArrayList;

public class mmMonthList {
	private String Year;
	private ArrayList<mMonthList> monthLists;
	
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	public ArrayList<mMonthList> getMonthLists() {
		return monthLists;
	}
	public void setMonthLists(ArrayList<mMonthList> monthLists) {
		this.monthLists = monthLists;
	}

}
