/*
 * Holds one payment record as plain text fields: the amount, creation, audit and abolish times
 * with their flags, the payment method, a buyer remark, bank account details and a proof picture
 * reference. Each field has a getter and setter that store and return the value unchanged, with no
 * checks, parsing or defaults, so every field starts null. The class implements Serializable, so
 * instances can be written with Java object serialization.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;

public class mPayList implements Serializable{
	
	private String PayId;//付款信息Id
	
	private String FeePay;//付款金额
	private String TimeCreate;//创建时间
	/**
	 * The audit flag and its time have separate setters, and nothing here keeps the two in step.
	 */
	private String IsAudit;//是否已审核
	private String TimeAudit; //审核时间
	/**
	 * IsAbolish and TimeAbolish follow the same pattern as the audit pair, as independent strings.
	 */
	private String IsAbolish;
	private String TimeAbolish;
	private String PaymentMethod;//支付方式
	private String RemarkBuyer;
	/**
	 * Bank fields are stored as given. The account-name accessors are spelled getAccounName and
	 * setAccounName, so callers must use those exact names.
	 */
	private String BankId;
	private String OpeningBank;
	private String AccountNo;
	private String AccounName;
	private String ProofPic;//支付款证明图片
	public String getPayId() {
		return PayId;
	}
	public void setPayId(String payId) {
		PayId = payId;
	}
	public String getFeePay() {
		return FeePay;
	}
	public void setFeePay(String feePay) {
		FeePay = feePay;
	}
	public String getTimeCreate() {
		return TimeCreate;
	}
	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}
	public String getIsAudit() {
		return IsAudit;
	}
	public void setIsAudit(String isAudit) {
		IsAudit = isAudit;
	}
	public String getTimeAudit() {
		return TimeAudit;
	}
	public void setTimeAudit(String timeAudit) {
		TimeAudit = timeAudit;
	}
	public String getIsAbolish() {
		return IsAbolish;
	}
	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}
	public String getTimeAbolish() {
		return TimeAbolish;
	}
	public void setTimeAbolish(String timeAbolish) {
		TimeAbolish = timeAbolish;
	}
	public String getPaymentMethod() {
		return PaymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}
	public String getRemarkBuyer() {
		return RemarkBuyer;
	}
	public void setRemarkBuyer(String remarkBuyer) {
		RemarkBuyer = remarkBuyer;
	}
	public String getBankId() {
		return BankId;
	}
	public void setBankId(String bankId) {
		BankId = bankId;
	}
	public String getOpeningBank() {
		return OpeningBank;
	}
	public void setOpeningBank(String openingBank) {
		OpeningBank = openingBank;
	}
	public String getAccountNo() {
		return AccountNo;
	}
	public void setAccountNo(String accountNo) {
		AccountNo = accountNo;
	}
	public String getAccounName() {
		return AccounName;
	}
	public void setAccounName(String accounName) {
		AccounName = accounName;
	}
	public String getProofPic() {
		return ProofPic;
	}
	public void setProofPic(String proofPic) {
		ProofPic = proofPic;
	}
	
	

}
