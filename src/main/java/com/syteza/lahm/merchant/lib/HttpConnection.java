/*
 * Sends one form-encoded request per call on a new background thread. The six values of an
 * mServerParames become name-value pairs, the API path is appended to Base.OMS_API_SERVER, and
 * both go to an HttpConnectionRunable with a handler built around the caller's callback. The
 * method returns at once and does not wait for a response.
 */
package com.syteza.lahm.merchant.lib;

import android.content.Context;

import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.model.mServerParames;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpConnection {

	/**
	 * These static fields are overwritten by every call, so with two requests in flight they refer
	 * only to the newer one.
	 */
	public static Thread connectionThread;
	public static HttpConnectionHandler handler;
	public static String tags;

	public static void createConnection(Context context, Server_API api,
			mServerParames params, HttpConnectionCallBack callBack, String tag) {
		tags = tag;
		handler = new HttpConnectionHandler(callBack);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The order is ver, time, data, hash, dtype, then appid; a null params throws here, before
		// any thread starts.
		nameValuePairs.add(new BasicNameValuePair("ver", params.getVer()));
		nameValuePairs.add(new BasicNameValuePair("time", params.getTime()));
		nameValuePairs.add(new BasicNameValuePair("data", params.getData()));
		nameValuePairs.add(new BasicNameValuePair("hash", params.getHash()));
		nameValuePairs.add(new BasicNameValuePair("dtype", params.getDtype()));
		nameValuePairs.add(new BasicNameValuePair("appid", params.getAppid()));
		LogUtils.d("HttpConnection_appid",params.getAppid());
		HttpConnectionRunable connectionRunable = new HttpConnectionRunable(
				context, handler, Base.OMS_API_SERVER + api.getAPI(),
				nameValuePairs, tag, api);
		connectionThread = new Thread(connectionRunable);

		connectionThread.start();
	}

}
