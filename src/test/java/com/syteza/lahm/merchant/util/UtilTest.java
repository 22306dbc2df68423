/*
 * Tests the request path from Util.SendLoading or HttpConnection.createConnection through to the
 * callback. A login reply reaches the callback on the main looper's thread, while a rejected login
 * is shown as a toast and never reaches it. Each of two requests to a server that accepts but
 * never answers gets exactly one reply: its own tag with null data. A second account's store list
 * arrives as a JSONArray of tenants, each with its stores. The send helper records every
 * callback's reply and thread in two parallel lists, and the tests poll them with waitFor.
 */
package com.syteza.lahm.merchant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;

import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnection;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.AppTest;

/** The request path: Util -> HttpConnection -> the stand-in -> the callback on the main looper. */
public class UtilTest extends AppTest {

	/**
	 * Both lists are filled by the same callback, so index i in each belongs to the same reply.
	 */
	private final List<mServerRequest> replies = new ArrayList<>();
	private final List<Thread> threads = new ArrayList<>();

	private void send(Activity a, Server_API api, mMutableDictionary params) {
		Util.SendLoading(a, params, api, (tag, res) -> {
			replies.add(res);
			threads.add(Thread.currentThread());
		});
	}

	private static mMutableDictionary login(String phone, String password) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("mobileno", phone);
		params.SetValues("password", password);
		params.SetValues("logindeviceid", phone);
		params.SetValues("logindevicetype", "2");
		return params;
	}

	@Test
	public void loginReachesCallbackAndWrongPasswordIsToasted() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		send(a, Server_API.OMS_API_LOGIN, login(PHONE, PASSWORD));
		waitFor(() -> !replies.isEmpty());
		// The callback must run on the main looper's thread, whichever thread did the request.
		assertSame(Looper.getMainLooper().getThread(), threads.get(0));
		JSONObject seller = new JSONObject(replies.get(0).getData().toString());
		assertEquals("2001", seller.getString("SellerId"));
		assertEquals("张三", seller.getString("SellerName"));
		assertEquals("0", seller.getString("MoreTenant"));

		// The wrong password is reported as a toast, and its reply must not reach the callback.
		send(a, Server_API.OMS_API_LOGIN, login(PHONE, "wrong"));
		waitFor(() -> lastToast() != null);
		assertEquals("手机号或密码错误", lastToast());
		// settle gives any late delivery a chance to arrive before the count is checked; a second
		// reply would make it 2.
		settle();
		assertEquals(1, replies.size());
	}

	/** Two requests to a server that never answers each time out once, to their own callback and tag. */
	@Test
	public void requestsThatTimeOutEachGetTheirOwnEmptyAnswer() throws Exception {
		// Port 0 picks a free port, and the socket is bound to loopback with a backlog of 50. The
		// socket is never accepted from, so a connection can complete but no reply is ever
		// written, and each request waits until its read limit.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			Base.OMS_API_SERVER = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			List<String> a = new ArrayList<>(), b = new ArrayList<>();
			HttpConnection.createConnection(app, Server_API.OMS_API_LOGIN, Base.createServerParames(login(PHONE, PASSWORD)),
					(tag, res) -> a.add(tag + res), "a");
			HttpConnection.createConnection(app, Server_API.OMS_API_LOGIN, Base.createServerParames(login(PHONE, PASSWORD)),
					(tag, res) -> b.add(tag + res), "b");
			// Once two replies are in, the 200 ms sleep and idle leave time for a duplicate to
			// land, which would add a third entry and fail the check below.
			waitFor(() -> a.size() + b.size() >= 2);
			Thread.sleep(200);
			idle();
			// Each string is tag + data: "a" + null gives "anull". Exactly one entry per list
			// shows that each callback got its own reply once.
			assertEquals("[anull] [bnull]", a + " " + b);
		}
	}

	@Test
	public void storeListHoldsOwnedAndBoundTenants() throws Exception {
		login("13800000002", "654321", 0);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		send(a, Server_API.OMS_API_CLERK_STORELIST, new mMutableDictionary());
		waitFor(() -> !replies.isEmpty());
		// This reply's data is a JSONArray of tenants rather than an object.
		JSONArray tenants = (JSONArray) replies.get(0).getData();
		assertEquals(2, tenants.length());
		JSONObject bound = tenants.getJSONObject(0);
		assertEquals("1001", bound.getString("TenantId"));
		JSONArray stores = bound.getJSONArray("StoreList");
		assertEquals(1, stores.length());
		assertEquals("3002", stores.getJSONObject(0).getString("StoreId"));
		assertEquals("0", stores.getJSONObject(0).getString("IsManager"));
		// The first tenant's only store 3002 has IsManager "0", while the second tenant's first
		// store has "1".
		assertEquals("1", tenants.getJSONObject(1).getJSONArray("StoreList").getJSONObject(0).getString("IsManager"));
	}
}
