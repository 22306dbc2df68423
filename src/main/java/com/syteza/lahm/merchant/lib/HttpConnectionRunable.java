/*
 * Sends params to url as a UTF-8 form POST on whichever thread runs this. It then reports back
 * through handler with a Message whose Bundle holds "tag" and "data". data is the decoded body of
 * an HTTP 200 reply, or null on any other status or on any exception. A MyThread timer, built with
 * the running thread, handler and tag, is started before the request. If the timer is no longer
 * alive when the request ends, nothing is sent; otherwise the timer is interrupted and the reply
 * goes out.
 */
package com.syteza.lahm.merchant.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syteza.lahm.merchant.enums.Server_API;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 把表单 POST 到接口地址，返回的内容经 handler 交回主线程；失败时 data 为 null。
 * 请求期间 MyThread 计时，超时由它发送空数据。
 */
public class HttpConnectionRunable implements Runnable {

	private Context context;
	private HttpConnectionHandler handler;
	private String url;
	private ArrayList<NameValuePair> params;
	private String tag;
	private Server_API api;

	public HttpConnectionRunable(Context context, HttpConnectionHandler handler, String url,
			ArrayList<NameValuePair> params, String tag, Server_API api) {
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.tag = tag;
		this.api = api;
	}

	@Override
	public void run() {
		// The timer starts before the form is built, so its countdown covers encoding, connecting,
		// writing and reading.
		MyThread timer = new MyThread(Thread.currentThread(), handler, tag);
		timer.start();
		String result = null;
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				// The '&' is added only between pairs, so two pairs give "a=1&b=2" with no leading
				// or trailing separator. A null value is sent as an empty one ("a=").
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Each limit is 6000 ms. Exceeding either throws a SocketTimeoutException, which the
			// catch below swallows, so result stays null.
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any other status, such as 404 or 500, leaves result null and does not read the error
			// stream.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				in.close();
				// All bytes are gathered before decoding, so a multi-byte UTF-8 character split
				// across two 4096-byte reads is still decoded whole.
				result = buf.toString("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// This runs after both success and failure, so the connection is released even
				// when result is null.
				conn.disconnect();
			}
		}
		// 已超时则 MyThread 已经发送过空数据，不再重复回调
		if (!timer.isAlive()) {
			return;
		}
		timer.interrupt();
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("data", result);
		// No what code is set, so receivers tell replies apart only by the "tag" string in the
		// Bundle.
		Message m = new Message();
		m.setData(bundle);
		handler.sendMessage(m);
	}
}
