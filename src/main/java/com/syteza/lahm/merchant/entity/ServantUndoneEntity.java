/*
 * Holds one unfinished order shown on a waiter screen: its id, table number, order amount and the
 * waiter's own amount, all as Strings. toString prints every field by name, which helps when
 * logging a list of these entries.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 服务员界面的 为完成的实体类
 *
 */
public class ServantUndoneEntity {

	private String id;//编号
	private String orderNumber;//表号
	private String orderMoney;//订单金额
	private String oneselfMoney;//自己金额

	/**
	 * Arguments map to fields in declaration order; the amounts are not parsed, so any text,
	 * including null, is accepted.
	 */
	public ServantUndoneEntity(String id, String orderNumber,
			String orderMoney, String oneselfMoney) {
		super();
		this.id = id;
		this.orderNumber = orderNumber;
		this.orderMoney = orderMoney;
		this.oneselfMoney = oneselfMoney;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ServantUndoneEntity() {
		super();
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getOneselfMoney() {
		return oneselfMoney;
	}

	public void setOneselfMoney(String oneselfMoney) {
		this.oneselfMoney = oneselfMoney;
	}

	@Override
	public String toString() {
		return "ServantUndoneEntity [id=" + id + ", orderNumber=" + orderNumber
				+ ", orderMoney=" + orderMoney + ", oneselfMoney="
				+ oneselfMoney + "]";
	}
	

}
