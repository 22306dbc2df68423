/*
 * Receives the events that KeepLive raises from a status reply.
 */
package com.syteza.lahm.merchant.keeplive;

public interface KeepLiveCallBack {
	//微信支付，回调后停止keeplive轮询
    public void onWxPay();
    //新积分支付
    public void onHasNewPay();
    //积分规则更新
	public void onHasNotice();
}
