/*
 * Hands a tagged response line from a worker thread to the callback on the main thread, wrapped in
 * an mServerRequest, with absent data replaced by an empty string.
 */
package com.syteza.lahm.merchant.keeplive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把 TCP 返回的一行交给回调；连接失败时是空串，解析为 code 1
 */
public class TCPClientHandler extends Handler {

	private TCPClientCallBack callBack;

	public TCPClientHandler(TCPClientCallBack callBack) {
		// Binding to the main looper makes handleMessage run on the UI thread, whichever thread
		// sends the message.
		super(Looper.getMainLooper());
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		String tag = msg.getData().getString("tag");
		String data = msg.getData().getString("data");
		callBack.onResponse(tag, new mServerRequest(data == null ? "" : data));
	}
}
