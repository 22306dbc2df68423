/*
 * Each constant overrides getAPI to give the request type that TCPClient writes into the type
 * field of every message.
 */
package com.syteza.lahm.merchant.enums;

public enum Server_TCP_API {
	/**
	 * 获取在线情况
	 */
	OMS_TCP_API_KEEPLIVE
	{
		@Override
		public String getAPI() {
			return "zui.pos.keeplive";
		}
	},
	/**
	 * 同步在线状态
	 */
	OMS_TCP_API_POS_STATUS
	{
		@Override
		public String getAPI() {
			return "zui.pos.status";
		}
	};
	public abstract String getAPI();
}
