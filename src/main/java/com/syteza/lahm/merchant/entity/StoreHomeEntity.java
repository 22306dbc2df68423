/*
 * Plain holder for one shop home-page section: id, name, count and order, all Strings with getters
 * and setters.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 店铺首页栏目: ID、名称、商品数与排序.
 */
public class StoreHomeEntity {
	private String Id;
	private String Name;
	private String Count;
	/**
	 * Order is text, so sorting it as a String ranks "10" before "2"; parse it to a number first.
	 */
	private String Order;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		Order = order;
	}
}
