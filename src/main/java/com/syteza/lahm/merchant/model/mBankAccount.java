/*
 * Holds one bank account's id, bank names, holder name and number as strings with plain getters
 * and setters, and can be serialized whole.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;

/**
 * 收款银行账户.
 */
public class mBankAccount implements Serializable {
	/**
	 * A fixed serialVersionUID lets copies serialized before a compatible field change still be
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	private String BankId;
	private String BankName;
	private String BankNameOpen;
	private String BankAccountName;
	private String BankAccountNumber;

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

	public String getBankNameOpen() {
		return BankNameOpen;
	}

	public void setBankNameOpen(String bankNameOpen) {
		BankNameOpen = bankNameOpen;
	}

	public String getBankAccountName() {
		return BankAccountName;
	}

	public void setBankAccountName(String bankAccountName) {
		BankAccountName = bankAccountName;
	}

	public String getBankAccountNumber() {
		return BankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		BankAccountNumber = bankAccountNumber;
	}
}
