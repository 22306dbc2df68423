/*
 * Holds one leaderboard row: name, avatar, store id, sale count, sale money, member count and
 * customer price. All are strings stored and returned as given, and toString prints them in that
 * order.
 */
package com.syteza.lahm.merchant.entity;

public class DataLeaderBoardEntity {
	private String Name;
	private String Avatar;
	private String StoreId;
	private String SaleCount;
	private String SaleMoney;
	private String MemberCount;
	private String CustomerPrice;

	public DataLeaderBoardEntity(){
		super();
	}
	/**
	 * The StoreId parameter shares the field's name, so this.StoreId is needed to reach the field,
	 * while the other parameters differ in case and assign directly. Seven strings in a row mean a
	 * swap compiles; for example, passing saleMoney before saleCount flips what the two getters
	 * return.
	 */
	public DataLeaderBoardEntity(String name, String avatar, String StoreId, String saleCount, String saleMoney,
			String memberCount, String customerPrice) {
		super();
		Name = name;
		Avatar = avatar;
		this.StoreId = StoreId;
		SaleCount = saleCount;
		SaleMoney = saleMoney;
		MemberCount = memberCount;
		CustomerPrice = customerPrice;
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
	
	public String getStoreId() {
        return StoreId;
    }

    /**
     * Unlike the constructor, this setter's parameter is lower-case, so the bare field name
     * already refers to the field.
     */
    public void setStoreId(String storeId) {
        StoreId = storeId;
    }
	
	public String getSaleCount() {
		return SaleCount;
	}

	public void setSaleCount(String saleCount) {
		SaleCount = saleCount;
	}

	public String getSaleMoney() {
		return SaleMoney;
	}

	public void setSaleMoney(String saleMoney) {
		SaleMoney = saleMoney;
	}

	public String getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}

	public String getCustomerPrice() {
		return CustomerPrice;
	}

	public void setCustomerPrice(String customerPrice) {
		CustomerPrice = customerPrice;
	}

    @Override
    public String toString() {
        return "DataLeaderBoardEntity [Name=" + Name + ", Avatar=" + Avatar + ", StoreId=" + StoreId + ", SaleCount="
                + SaleCount + ", SaleMoney=" + SaleMoney + ", MemberCount=" + MemberCount + ", CustomerPrice="
                + CustomerPrice + "]";
    }

}
