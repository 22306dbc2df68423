/*
 * Plain holder for one shipping choice, with an express-company id/name pair and a courier id/name
 * pair side by side in one type.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 发货方式: 快递公司 (expressId, expressName) 或配送员 (courierId, courierName).
 */
public class StartTradeEntity {
	/**
	 * The class enforces neither pair; code reading a row must decide which pair applies by
	 * checking which fields are non-null.
	 */
	private String ExpressId;
	private String ExpressName;
	private String CourierId;
	private String CourierName;

	public String getExpressId() {
		return ExpressId;
	}

	public void setExpressId(String expressId) {
		ExpressId = expressId;
	}

	public String getExpressName() {
		return ExpressName;
	}

	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}

	public String getCourierId() {
		return CourierId;
	}

	public void setCourierId(String courierId) {
		CourierId = courierId;
	}

	public String getCourierName() {
		return CourierName;
	}

	public void setCourierName(String courierName) {
		CourierName = courierName;
	}
}
