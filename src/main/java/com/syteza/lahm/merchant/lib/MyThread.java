package com.syteza.lahm.merchant.lib;

import android.os.Bundle;
import android.os.Message;

/**
 * 网络超时，六秒钟后不论情况如何都给回调线程发送空数据
 */
class MyThread extends Thread {
	@Override
	public void run() {
		super.run();

		// If interrupted during the sleep, it sends nothing; otherwise the null-data message goes
		// out after the sleep.
		try {
			sleep(6000);
			if (!Thread.interrupted()) {
				HttpConnection.connectionThread.interrupt();
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", HttpConnection.tags);
			bundle.putString("data", null);
			Message m = new Message();
			m.setData(bundle);
			HttpConnection.handler.sendMessage(m);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
