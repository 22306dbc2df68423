/*
 * Hands a tagged network response from a worker thread to the callback on the main thread, parsed
 * into an mServerRequest.
 */
package com.syteza.lahm.merchant.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteza.lahm.merchant.model.mServerRequest;

/**
 * 在主线程把网络返回的数据交给回调；data 为空（连接失败或超时）时回调收到 null
 */
public class HttpConnectionHandler extends Handler {

	private HttpConnectionCallBack callBack;

	public HttpConnectionHandler(HttpConnectionCallBack callBack) {
		// The main looper makes handleMessage run on the UI thread, whichever thread posts the
		// message.
		super(Looper.getMainLooper());
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		String tag = msg.getData().getString("tag");
		String data = msg.getData().getString("data");
		// Callbacks must handle a null request, since missing data is not turned into an empty
		// string here as the TCP handler does.
		callBack.onResponse(tag, data == null ? null : new mServerRequest(data));
	}
}
