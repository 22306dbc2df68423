/*
 * Holds one store's row in a stock summary: the store name, its stock and the total value of that
 * stock, all as text.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 商品库存总数
 */
public class WaresRepertoryEntity {
	/**
	 * 	门店名称
	 */
	private String StoreName;
	/**
	 * 	库存
	 */
	private String StoreStock ;
	/**
	 * 	库存总值
	 */
	private String storeTotal;
	
	public WaresRepertoryEntity() {
		super();
	}

	/**
	 * The third argument goes to storeTotal, the only field in lower camel case; its accessors are
	 * still getStoreTotal and setStoreTotal.
	 */
	public WaresRepertoryEntity(String storeName, String storeStock,
			String storeTotal) {
		StoreName = storeName;
		StoreStock = storeStock;
		this.storeTotal = storeTotal;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getStoreStock() {
		return StoreStock;
	}

	public void setStoreStock(String storeStock) {
		StoreStock = storeStock;
	}

	public String getStoreTotal() {
		return storeTotal;
	}

	public void setStoreTotal(String storeTotal) {
		this.storeTotal = storeTotal;
	}

	@Override
	public String toString() {
		return "WaresRepertoryEntity [StoreName=" + StoreName + ", StoreStock="
				+ StoreStock + ", storeTotal=" + storeTotal + "]";
	}

}
