/*
 * One balance-change record: where it came from, the amount changed and when it was created, all
 * kept as strings.
 */
package com.syteza.lahm.merchant.entity;

public class RechargeRecordEntity {
	private String OriginName;
	/**
	 * The amount is text, so its sign, decimals and format are whatever the supplier sent; parse
	 * it before doing arithmetic.
	 */
	private String ChangeMoney;
	private String CreateTime;
	public RechargeRecordEntity(){}
	/**
	 * Order is origin, amount, time.
	 */
	public RechargeRecordEntity(String originName, String changeMoney,
			String createTime) {
		OriginName = originName;
		ChangeMoney = changeMoney;
		CreateTime = createTime;
	}
	public String getOriginName() {
		return OriginName;
	}
	public void setOriginName(String originName) {
		OriginName = originName;
	}
	public String getChangeMoney() {
		return ChangeMoney;
	}
	public void setChangeMoney(String changeMoney) {
		ChangeMoney = changeMoney;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	@Override
	public String toString() {
		return "RechargeRecordEntity [OriginName=" + OriginName
				+ ", ChangeMoney=" + ChangeMoney + ", CreateTime="
				+ CreateTime + "]";
	}
}
