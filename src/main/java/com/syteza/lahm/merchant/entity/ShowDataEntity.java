/*
 * Holds one row of the bottom data area: a date, an amount, a count of transactions and a
 * commission. All four are Strings; the field notes say both amounts are kept to two decimal
 * places, but nothing here rounds or checks them, so the caller must format them before setting.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 底部数据实体类
 * 
 * 
 */
public class ShowDataEntity {

	private String dataTime;// 时间 日期
	private String dataMoney;// 金额 最後保留2位小数
	private String dataNumber;// 笔数 数字
	private String dataCommission;// 佣金 金額 最後保留2位小数

	public ShowDataEntity() {
		super();
	}

	/**
	 * Arguments are assigned in the order time, money, count, commission.
	 */
	public ShowDataEntity(String dataTime, String dataMoney,
			String dataNumber, String dataCommission) {
		super();
		this.dataTime = dataTime;
		this.dataMoney = dataMoney;
		this.dataNumber = dataNumber;
		this.dataCommission = dataCommission;
	}

	public String getDataTime() {
		return dataTime;
	}

	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}

	public String getDataMoney() {
		return dataMoney;
	}

	public void setDataMoney(String dataMoney) {
		this.dataMoney = dataMoney;
	}

	public String getDataNumber() {
		return dataNumber;
	}

	public void setDataNumber(String dataNumber) {
		this.dataNumber = dataNumber;
	}

	public String getDataCommission() {
		return dataCommission;
	}

	public void setDataCommission(String dataCommission) {
		this.dataCommission = dataCommission;
	}

	@Override
	public String toString() {
		return "ShowDataEntity [dataTime=" + dataTime + ", dataMoney="
				+ dataMoney + ", dataNumber=" + dataNumber + ", dataCommission="
				+ dataCommission + "]";
	}

}
