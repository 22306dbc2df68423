package com.syteza.lahm.merchant.lib;

import android.os.Bundle;
import android.os.Message;

/**
 * 网络超时，六秒钟后不论情况如何都给回调线程发送空数据
 */
class MyThread extends Thread {
	private Thread connectionThread;
	private HttpConnectionHandler handler;
	private String tag;

	// Each request's timer keeps its own thread, handler and tag, so a later request cannot
	// take its timeout.
	MyThread(Thread connectionThread, HttpConnectionHandler handler, String tag) {
		this.connectionThread = connectionThread;
		this.handler = handler;
		this.tag = tag;
	}

	@Override
	public void run() {
		super.run();

		try {
			sleep(6000);
			if (!Thread.interrupted()) {
				connectionThread.interrupt();
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", tag);
			bundle.putString("data", null);
			Message m = new Message();
			m.setData(bundle);
			handler.sendMessage(m);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
