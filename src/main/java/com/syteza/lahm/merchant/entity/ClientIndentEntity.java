/*
 * Holds one trade's id, creation time, state code, state name and final fee as strings, with a
 * toString that lists all five for logging.
 */
package com.syteza.lahm.merchant.entity;

public class ClientIndentEntity {

	private String TradeId;
	private String TimeCreate;
	private String TradeStateName;
	private String TradeState;
	private String FeeFinal;

	public ClientIndentEntity() {
		super();
	}

	/**
	 * The state code and its display name are separate arguments and fields; nothing here derives
	 * one from the other, and each is stored exactly as passed.
	 */
	public ClientIndentEntity(String tradeId, String timeCreate, String tradeStateName, String tradeState,
			String feeFinal) {
		super();
		TradeId = tradeId;
		TimeCreate = timeCreate;
		TradeStateName = tradeStateName;
		TradeState = tradeState;
		FeeFinal = feeFinal;
	}
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getTimeCreate() {
		return TimeCreate;
	}

	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}

	public String getTradeStateName() {
		return TradeStateName;
	}

	public void setTradeStateName(String tradeStateName) {
		TradeStateName = tradeStateName;
	}

	public String getTradeState() {
		return TradeState;
	}

	public void setTradeState(String tradeState) {
		TradeState = tradeState;
	}

	public String getFeeFinal() {
		return FeeFinal;
	}

	public void setFeeFinal(String feeFinal) {
		FeeFinal = feeFinal;
	}

	@Override
	public String toString() {
		// Prints fields in declaration order and shows null fields as the text null, e.g.
		// ClientIndentEntity [TradeId=null, TimeCreate=null, TradeStateName=null, TradeState=null,
		// FeeFinal=null] for a fresh instance.
		return "ClientIndentEntity [TradeId=" + TradeId + ", TimeCreate=" + TimeCreate + ", TradeStateName="
				+ TradeStateName + ", TradeState=" + TradeState + ", FeeFinal=" + FeeFinal + "]";
	}
}
