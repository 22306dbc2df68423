/*
 * Starts one request on a new thread and returns at once; the reply reaches the callback through
 * TCPClientHandler.
 */
package com.syteza.lahm.merchant.keeplive;

import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_TCP_API;

public class TCPClient {
	public static void createConnection(
			String server, 
			int port, 
			Server_TCP_API api, 
			mMutableDictionary params, 
			TCPClientCallBack callback,
			String tag) {
		// Adds four keys to the caller's dictionary, so reusing it appends duplicates, and toJSON
		// keeps the last value.
		params.SetValues("type", api.getAPI());
		params.SetValues("sellerid", Base.LocalUser.getUId());
		params.SetValues("storeid", Base.LocalUser.getStoreId());
		params.SetValues("time", System.currentTimeMillis());
		TCPClientHandler handler = new TCPClientHandler(callback);
		TCPClientRunable runable = new TCPClientRunable(handler, server, port, params, tag);
		new Thread(runable).start();
	}
}
