package com.syteza.lahm.merchant.lib;

import com.syteza.lahm.merchant.model.mServerRequest;

/**
 * Receives a request result; tag is the one passed to createConnection.
 */
public interface HttpConnectionCallBack {

	/**
	 * 网络访问结束后，将结果传到调用界面,连接失败Data为空
	 * 
	 * @param tag
	 *            传入的TAG
	 * @param data
	 *            访问返回的数据
	 */
	public void onResponse(String tag, mServerRequest data);

}
