/*
 * Groups two strings, yi and wei, with a list of SecondsClientEntity items; the getters and
 * setters read and replace each value directly.
 */
package com.syteza.lahm.merchant.entity;

import java.util.ArrayList;

/**
 * 二次营销一爷然头部的实体类
 *
 */
public class ScHeradEntity {

	private String yi;
	private String wei;
	private ArrayList<SecondsClientEntity> list;
	public ScHeradEntity() {
		super();
	}
	public ScHeradEntity(String yi, String wei,
			ArrayList<SecondsClientEntity> list) {
		super();
		this.yi = yi;
		this.wei = wei;
		this.list = list;
	}
	/**
	 * Leaves list null, so getList returns null until setList is called, and callers must check
	 * before iterating.
	 */
	public ScHeradEntity(String yi, String wei) {
		super();
		this.yi = yi;
		this.wei = wei;
	}
	public String getYi() {
		return yi;
	}
	public void setYi(String yi) {
		this.yi = yi;
	}
	public String getWei() {
		return wei;
	}
	public void setWei(String wei) {
		this.wei = wei;
	}
	public ArrayList<SecondsClientEntity> getList() {
		return list;
	}
	public void setList(ArrayList<SecondsClientEntity> list) {
		this.list = list;
	}
	
}
