/*
 * Holds a display name, avatar, percent, chart data and store id for one entry, all as strings.
 * ChartData is a single string here, not an array or list, so any structure inside it is left to
 * whoever builds and reads it.
 */
package com.syteza.lahm.merchant.entity;

public class DataDynamicEntity {
	private String Name;
	private String Avatar;
	private String Percent;
	private String ChartData;
	private String StoreId;

	public DataDynamicEntity(){
		super();
	}
	/**
	 * The store id comes last; placing it elsewhere still compiles because every parameter is a
	 * String.
	 */
	public DataDynamicEntity(String name, String avatar, String percent, String chartData, String storeId) {
		super();
		Name = name;
		Avatar = avatar;
		Percent = percent;
		ChartData = chartData;
		StoreId = storeId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public String getPercent() {
		return Percent;
	}

	public void setPercent(String percent) {
		Percent = percent;
	}

	public String getChartData() {
		return ChartData;
	}

	public void setChartData(String chartData) {
		ChartData = chartData;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	@Override
	public String toString() {
		return "DataDynamicEntity [Name=" + Name + ", Avatar=" + Avatar + ", Percent=" + Percent + ", ChartData="
				+ ChartData + ", StoreId=" + StoreId + "]";
	}
}
