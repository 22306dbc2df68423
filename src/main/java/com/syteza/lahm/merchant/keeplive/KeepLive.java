/*
 * Polls a TCP server every five seconds. Create stores the server, port and callback and schedules
 * the first poll. Each poll sends a keeplive request, and a successful reply with hasnew set
 * starts a second request for the status. Each of the three flags in the status reply fires one
 * callback method, and the wxpay flag also cancels the pending poll, as remove does.
 */
package com.syteza.lahm.merchant.keeplive;

import android.os.Handler;
import android.util.Log;

import com.syteza.lahm.merchant.enums.Server_TCP_API;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepLive {
	private String _server;
	private int _port;
	private KeepLiveCallBack _callback;
	
	/**
	 * Built without a Looper argument, so it binds to the thread that constructs KeepLive, which
	 * must have a Looper; the polls run on that thread.
	 */
	private Handler handler = new Handler();
	
	public KeepLive() { }
	
	public void Create(String server,int port,KeepLiveCallBack callback)
	{
		_server = server;
		_port= port;
		_callback = callback;
		handler.postDelayed(runnable, 5 * 1000);
	}
	
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			goKeepLive();
			Log.e("KeepLive", "----------------");
			// Reposts itself before the reply arrives, so removing the callback later cancels this
			// queued run.
			handler.postDelayed(this, 5 * 1000);
		}
	};
	
	
	//移除循环线程
	public void remove() {
		handler.removeCallbacks(runnable);
		Log.e("KeepLive", "--------退出--------");
	}
	
	
	private void goKeepLive() {
		mMutableDictionary params = new mMutableDictionary();
		TCPClient.createConnection(_server, _port, Server_TCP_API.OMS_TCP_API_KEEPLIVE, params, new TCPClientCallBack() {
			
			@Override
			public void onResponse(String tag,mServerRequest resData) {
				if (resData.getStatus().getCode() == 0) {
					Boolean hasNew = false;
					try {
						JSONObject resObj = new JSONObject(resData.getData().toString());
						// The flag counts only when its value is the string "1"; a missing key
						// throws and skips the status request.
						hasNew = resObj.get("hasnew").equals("1");
						keepLiveAction(hasNew);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    }
			}
		}, "1");
	}
	
	private void keepLiveAction(Boolean hasNew)
	{
		if(hasNew)
		{
			Log.v("keeplive", "hasnew");
			mMutableDictionary params = new mMutableDictionary();
			TCPClient.createConnection(_server, _port, Server_TCP_API.OMS_TCP_API_POS_STATUS, params, new TCPClientCallBack() {
				
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					if (resData.getStatus().getCode() == 0) {
						statusAction(resData.getData().toString());
						Log.v("keeplive", resData.getData().toString());
			    }
				}
			}, "2");
		}
	}
	
	private void statusAction(String res)
	{
		Boolean wxpay = false;//微信支付
		Boolean hasnewpay = false;//积分支付
		Boolean hasnotice = false;//积分规则更新
		// A missing key throws and leaves that flag and every later flag false.
		try {
			JSONObject resObj = new JSONObject(res);
			wxpay = resObj.get("wxpay").equals("1");//微信支付
			hasnewpay = resObj.get("hasnewpay").equals("1");//积分支付
			hasnotice = resObj.get("hasnotice").equals("1");//积分规则更新
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(wxpay)
		{
			_callback.onWxPay();
			this.handler.removeCallbacks(runnable);
			Log.e("KeepLive", "移除");
		}
		if(hasnewpay)
		{
			_callback.onHasNewPay();
		}
		if(hasnotice)
		{
			_callback.onHasNotice();
		}
	}
}
