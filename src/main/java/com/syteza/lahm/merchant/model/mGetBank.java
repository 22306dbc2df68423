/*
 * Holds a bank's id and name plus a selection index.
 */
package com.syteza.lahm.merchant.model;

/**
 * 银行列表项; bankSelect 是它在列表中的位置.
 */
public class mGetBank {
	private String BankId;
	private String BankName;
	/**
	 * Only written here; no getter reads it, and it stays 0 until set.
	 */
	private int BankSelect;

	public String getBankId() {
		return BankId;
	}

	public void setBankId(String bankId) {
		BankId = bankId;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setBankSelect(int bankSelect) {
		BankSelect = bankSelect;
	}
}
