/*
 * Sends requests to the server through HttpConnection with shared pre-checks and response
 * screening. Each variant builds server parameters from the caller's dictionary with
 * Base.createServerParames, sends them to the given Server_API endpoint, and wraps the caller's
 * callback in one that checks the reply first. A null reply brings a retry toast, and a status
 * code of 1 logs the server's message and, in most variants, also shows it. Only other replies
 * reach the caller. Most variants first check connectivity and stop with a toast when offline, and
 * SendLoading also shows LoadingActivity while waiting.
 */
package com.syteza.lahm.merchant.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JudgeNetwork;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnection;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerParames;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.util.LogUtils;

public class Util {
	int recTime = 30;
	int i = 0;
	Context context;

	/**
	 * Stores the Context that the instance HttpSend overloads use for the connectivity check,
	 * toasts and the connection itself.
	 */
	public Util(Context context) {
		this.context = context;
	}

	/*
	 * 发送请求
	 */

	public static void Send(final Context context, mMutableDictionary params,
			final Server_API api, final HttpConnectionCallBack _callBack) {

		// When offline, the request is never sent and _callBack is never called, so the caller
		// gets no signal beyond the toast.
		if (JudgeNetwork.isNetworkConnected(context) == false) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);
		} else {
			mServerParames param = Base.createServerParames(params);

			HttpConnection.createConnection(context, api, param,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {

							// A null reply ends here with a toast, and the caller's callback is
							// not invoked.
							if (resData == null || resData.equals("")) {

								Toast.makeText(context, "连接超时,请重试", 1500)
										.show();
							} else {
								mServerRequest resObj = resData;
								// Status code 1 counts as a server-side failure: its message is
								// shown and logged instead of forwarded, so _callBack only
								// receives replies whose code is not 1.
								if (resObj.getStatus().getCode() == 1) {
									ShowUtil.toast(context, resObj.getStatus()
											.getMsg(), 2000);
									Log.e("错误信息", resObj.getStatus().getMsg());
								} else {
									_callBack.onResponse(tag, resData);
								}
							}
						}
					},

					api.getAPI());
		}
	}
	public static void SendLoading(final Context context, mMutableDictionary params,
								   final Server_API api, final HttpConnectionCallBack _callBack) {

		if (JudgeNetwork.isNetworkConnected(context) == false) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);
		} else {
			Intent mIntent=new Intent();
			// FLAG_ACTIVITY_NEW_TASK lets the loading screen start even when context is not an
			// Activity, such as an application context.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setClass(context,LoadingActivity.class);
			context.startActivity(mIntent);
			mServerParames param = Base.createServerParames(params);

			HttpConnection.createConnection(context, api, param,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {

							// The loading screen is closed before the branches, so it goes away on
							// null, failed and successful replies alike; the static flag keeps
							// finish from running when no loading screen is marked as open.
							if(LoadingActivity.loadingFlag){
								LoadingActivity.finshActivity.finish();
							}
							if (resData == null || resData.equals("")) {

								Toast.makeText(context, "加载数据失败,请重试", 1500)
										.show();
							} else {
								mServerRequest resObj = resData;
								if (resObj.getStatus().getCode() == 1) {
									ShowUtil.toast(context, resObj.getStatus()
											.getMsg(), 2000);
									Log.e("错误信息", resObj.getStatus().getMsg());
								} else {
									_callBack.onResponse(tag, resData);
								}
							}
						}
					},

					api.getAPI());
		}
	}
	/*
	 * 发送请求
	 */

	public static void SendLoadingNull(final Context context, mMutableDictionary params,
								   final Server_API api, final HttpConnectionCallBack _callBack) {

		if (JudgeNetwork.isNetworkConnected(context) == false) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);
		} else {
			mServerParames param = Base.createServerParames(params);

			HttpConnection.createConnection(context, api, param,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {

							if (resData == null || resData.equals("")) {

								Toast.makeText(context, "连接超时,请重试", 1500)
										.show();
							} else {
								mServerRequest resObj = resData;
								if (resObj.getStatus().getCode() == 1) {
									ShowUtil.toast(context, resObj.getStatus()
											.getMsg(), 2000);
									Log.e("错误信息", resObj.getStatus().getMsg());
								} else {
									_callBack.onResponse(tag, resData);
								}
							}
						}
					},

					api.getAPI());
		}
	}

	public void HttpSend(mMutableDictionary params, Server_API api,
			final HttpConnectionCallBack _callBack) {

		if (JudgeNetwork.isNetworkConnected(context) == false) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);

		} else {
			mServerParames param = Base.createServerParames(params);

			HttpConnection.createConnection(context, api, param,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {

							if (resData == null || resData.equals("")) {

								Toast.makeText(context, "连接超时,请重试", 1500)
										.show();
							} else {
								mServerRequest resObj = resData;

								if (resObj.getStatus().getCode() == 1) {
									ShowUtil.toast(context, resObj.getStatus()
											.getMsg(), 2000);
									LogUtils.e("错误信息", resObj.getStatus().getMsg()
											.toString());
								} else {
									_callBack.onResponse(tag, resData);
								}
							}
						}
					},

					api.getAPI());
		}
	}
	/**
	 * This variant screens replies like Send but has no connectivity check, and a code-1 reply is
	 * only logged, not shown to the user.
	 */
	public static void HttpSend2(final Context context, mMutableDictionary params, Server_API api,
							final HttpConnectionCallBack _callBack) {


			mServerParames param = Base.createServerParames(params);

			HttpConnection.createConnection(context, api, param,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {

							if (resData == null || resData.equals("")) {

								Toast.makeText(context, "连接超时,请重试", 1500)
										.show();
							} else {
								mServerRequest resObj = resData;

								if (resObj.getStatus().getCode() == 1) {
									Log.e("地址选择", resObj.getStatus().getMsg());
								} else {
									_callBack.onResponse(tag, resData);
								}
							}
						}
					},

					api.getAPI());

	}

	/**
	 * This fire-and-forget variant has no connectivity check and no caller callback; it only
	 * surfaces code-1 messages, and the null test stops a null reply before its status is read.
	 */
	public void HttpSend(mMutableDictionary params, Server_API api) {

		mServerParames param = Base.createServerParames(params);
		HttpConnection.createConnection(context, api, param,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {

						mServerRequest resObj = resData;

						if (resObj != null && resObj.getStatus().getCode() == 1) {
							ShowUtil.toast(context, resObj.getStatus().getMsg(),
									2000);
							
						} 
					}
				}, api.getAPI());
	}

}
