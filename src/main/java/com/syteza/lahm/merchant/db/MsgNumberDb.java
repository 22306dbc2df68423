/*
 * Holds the message counts read from one row of the unMessages table: a tenant id plus commission,
 * system and order-reminder counters. DBhelper.selectMsgNumber fills these from the commission,
 * system and indent columns.
 */
package com.syteza.lahm.merchant.db;

public class MsgNumberDb {
	   private String TenantId;//租聘ID
	   private int comNumber;//佣金
	   private int systemNumber;//系统
	   private int indentNumber;//订单提醒
	   public MsgNumberDb() {
		super();
	}
	/**
	 * The argument order is tenant, commission, system, indent, which differs from the table's
	 * column order of commission, indent, system.
	 */
	public MsgNumberDb(String tenantId, int comNumber, int systemNumber,
			int indentNumber) {
		super();
		TenantId = tenantId;
		this.comNumber = comNumber;
		this.systemNumber = systemNumber;
		this.indentNumber = indentNumber;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public int getComNumber() {
		return comNumber;
	}
	public void setComNumber(int comNumber) {
		this.comNumber = comNumber;
	}
	public int getSystemNumber() {
		return systemNumber;
	}
	public void setSystemNumber(int systemNumber) {
		this.systemNumber = systemNumber;
	}
	public int getIndentNumber() {
		return indentNumber;
	}
	public void setIndentNumber(int indentNumber) {
		this.indentNumber = indentNumber;
	}
	@Override
	public String toString() {
		return "MsgNumberDb [TenantId=" + TenantId + ", comNumber=" + comNumber
				+ ", systemNumber=" + systemNumber + ", indentNumber="
				+ indentNumber + "]";
	}
}
