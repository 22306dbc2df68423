package standin;

/*
 * Stand-in for the app's HTTP backend and its keep-alive payment line (test code; the real
 * backend can't be had). Started in the same JVM by the tests and the start, on 127.0.0.1 with
 * free ports; Backend.start() points Base at itself. Records live in memory, loaded from
 * stubs/backend-data/standin/seed.json ("{server}" there becomes "http://127.0.0.1:PORT/",
 * "{domain}" the same without the slash).
 *
 * Registry API, for the area classes in standin.routes (each has static void register(Backend b)):
 *   b.on(API, r -> data)                      own handler; return a JSONObject or JSONArray (the type
 *                                             the screen reads; {} or [] for a write); throw
 *                                             Backend.fail("msg") for a code-1 reply (Util toasts msg).
 *   b.list(API, "goods", "tenantid", "state=GoodsState")   JSONArray of the collection's records
 *                                             whose fields equal the request's values (pageindex
 *                                             0-based, count = page size).
 *   b.list(API, "goods", (r, row) -> ...)     same with an own filter.
 *   b.detail(API, "goods", "goodsid")         the record whose id equals the request's value.
 *   b.create(API, "goods", "GoodsId")         new record from the request's keys with a fresh id
 *                                             in GoodsId; replies {"GoodsId": id}.
 *   b.update(API, "goods", "goodsid")         sets the record's fields from the request's keys; {}.
 *   b.delete(API, "goods", "goodsid")         removes the record; {}.
 * A key spec is "reqkey" (matched to a record field ignoring case: goodsid ~ GoodsId) or
 * "reqkey=Field". Request values are compared as strings; an empty request value selects all.
 * create/update copy every request key except time/sellertype/storeid/tenantid/sellerid (create
 * keeps storeid/tenantid/sellerid) onto the field of the same name ignoring case (as sent if none).
 * Helpers for own handlers: b.rows(coll) (the live list), b.find(coll, field, value),
 * b.select(r, coll, specs...), b.page(r, rows), b.newId(), b.field(row, name), b.checkCode(r,
 * phoneKey, codeKey). r.str(key), r.num(key, def), r.has(key), r.p (all params), r.api, r.form (the
 * posted form: ver, time, data, hash, ...).
 *   b.onPage("today", r -> html)              the web page /page/today; r.str reads the query (a
 *                                             path without a handler answers a plain page).
 *   b.qr(link)                                the URL of a QR picture of the link: /img/qr?text=LINK
 *                                             (URL-encoded; the seed writes it as is), drawn with
 *                                             ZXing. Other /img/... URLs answer a placeholder.
 * Test calls: Backend.smsCode(phone), Backend.markPaid(tradeId), Backend.isPaid(tradeId).
 * Every ...GETCODE path stores a fresh code for "mobileno" (or "phone") with no route needed.
 */

import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.crypt3Des;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.routes.AgencyRoutes;
import standin.routes.AuthRoutes;
import standin.routes.DataRoutes;
import standin.routes.GoodsRoutes;
import standin.routes.HomeRoutes;
import standin.routes.IndentRoutes;
import standin.routes.MemberRoutes;
import standin.routes.OrderRoutes;
import standin.routes.PromotionRoutes;
import standin.routes.SettingRoutes;

public class Backend {

	/** A route: the request in, the reply's data out. */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** A failure that the reply carries as status code 1 with its message. */
	public static class Fail extends RuntimeException {
		public Fail(String msg) {
			super(msg);
		}
	}

	public static Fail fail(String msg) {
		return new Fail(msg);
	}

	/** One request: its constant, its decrypted parameters and the posted form. */
	public static class Req {
		public final Server_API api;
		public final JSONObject p;
		public final Map<String, String> form;

		Req(Server_API api, JSONObject p, Map<String, String> form) {
			this.api = api;
			this.p = p;
			this.form = form;
		}

		public String str(String key) {
			return p.isNull(key) ? "" : p.optString(key, "");
		}

		public int num(String key, int def) {
			try {
				return Integer.parseInt(str(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public boolean has(String key) {
			return str(key).length() > 0;
		}
	}

	private static final Set<String> SYSTEM_KEYS = new HashSet<String>(
			Arrays.asList("time", "sellertype", "storeid", "tenantid", "sellerid"));
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAATElEQVR42u3PMQ0AAAwDoPpXUamVsHsJOCB9LgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIClwGa9gHDPgJS+AAAAABJRU5ErkJggg==");

	private static volatile Backend current;

	private final Map<String, List<JSONObject>> db = new LinkedHashMap<String, List<JSONObject>>();
	private final Map<Server_API, Handler> routes = new HashMap<Server_API, Handler>();
	private final Map<String, Handler> pages = new HashMap<String, Handler>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Set<String> paid = new HashSet<String>();
	private final ArrayDeque<String> paidUnreported = new ArrayDeque<String>();
	private final List<Consumer<String>> paidListeners = new ArrayList<Consumer<String>>();
	private final Random random = new Random();
	private long nextId = 90000;
	private HttpServer http;
	private ServerSocket tcp;
	private int port;

	/** Starts a fresh stand-in (records from the seed), stops the previous one, points Base at it. */
	public static synchronized Backend start() {
		if (current != null) {
			current.stop();
		}
		Backend b = new Backend();
		try {
			b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			b.port = b.http.getAddress().getPort();
			b.http.createContext("/", b::serve);
			b.tcp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		b.load();
		AuthRoutes.register(b);
		OrderRoutes.register(b);
		GoodsRoutes.register(b);
		IndentRoutes.register(b);
		MemberRoutes.register(b);
		AgencyRoutes.register(b);
		PromotionRoutes.register(b);
		DataRoutes.register(b);
		SettingRoutes.register(b);
		HomeRoutes.register(b);
		b.http.start();
		Thread t = new Thread(b::keepLiveLoop, "standin-keeplive");
		t.setDaemon(true);
		t.start();
		Base.OMS_API_SERVER = b.url();
		Base.OMS_DOMAIN = "http://127.0.0.1:" + b.port;
		Base.APP_KEEPLIVE_SERVER = "127.0.0.1";
		Base.APP_KEEPLIVE_SERVER_PORT = b.tcp.getLocalPort();
		current = b;
		return b;
	}

	public static Backend current() {
		return current;
	}

	public void stop() {
		http.stop(0);
		try {
			tcp.close();
		} catch (IOException e) {
			// closing anyway
		}
		if (current == this) {
			current = null;
		}
	}

	/** "http://127.0.0.1:PORT/" */
	public String url() {
		return "http://127.0.0.1:" + port + "/";
	}

	// ---- records ----------------------------------------------------------------------------

	private void load() {
		try (InputStream in = Backend.class.getResourceAsStream("/standin/seed.json")) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
					.replace("{server}", url()).replace("{domain}", "http://127.0.0.1:" + port);
			JSONObject seed = new JSONObject(text);
			Iterator<String> keys = seed.keys();
			while (keys.hasNext()) {
				String coll = keys.next();
				JSONArray a = seed.getJSONArray(coll);
				List<JSONObject> rows = rows(coll);
				for (int i = 0; i < a.length(); i++) {
					rows.add(a.getJSONObject(i));
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("seed.json: " + e, e);
		}
	}

	/** The live list of a collection (created empty if the seed has none). */
	public synchronized List<JSONObject> rows(String coll) {
		List<JSONObject> rows = db.get(coll);
		if (rows == null) {
			rows = Collections.synchronizedList(new ArrayList<JSONObject>());
			db.put(coll, rows);
		}
		return rows;
	}

	/** The first record whose field equals value (as strings), or null. */
	public JSONObject find(String coll, String field, String value) {
		for (JSONObject row : rows(coll)) {
			if (value.equals(row.optString(field(row, field), null))) {
				return row;
			}
		}
		return null;
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	/** The record's own name of a field, matched ignoring case; the name itself if it has none. */
	public String field(JSONObject row, String name) {
		if (row.has(name)) {
			return name;
		}
		Iterator<String> keys = row.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			if (k.equalsIgnoreCase(name)) {
				return k;
			}
		}
		return name;
	}

	/** The records of a collection that match the request under the key specs (no paging). */
	public List<JSONObject> select(Req r, String coll, String... specs) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : rows(coll)) {
			if (matches(r, row, specs)) {
				out.add(row);
			}
		}
		return out;
	}

	private boolean matches(Req r, JSONObject row, String... specs) {
		for (String spec : specs) {
			String key = reqKey(spec);
			if (!r.has(key)) {
				continue;
			}
			String f = spec.contains("=") ? spec.substring(spec.indexOf('=') + 1) : field(row, key);
			if (!r.str(key).equals(row.optString(f, null))) {
				return false;
			}
		}
		return true;
	}

	private static String reqKey(String spec) {
		return spec.contains("=") ? spec.substring(0, spec.indexOf('=')) : spec;
	}

	/** The page that the request's pageindex (0-based) and count select; all rows without count. */
	public JSONArray page(Req r, List<JSONObject> rows) {
		int count = r.num("count", 0);
		int from = count > 0 ? Math.max(0, r.num("pageindex", 0)) * count : 0;
		int to = count > 0 ? Math.min(rows.size(), from + count) : rows.size();
		JSONArray out = new JSONArray();
		for (int i = from; i < to; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	private JSONObject byId(Req r, String coll, String spec) {
		String key = reqKey(spec);
		for (JSONObject row : rows(coll)) {
			String f = spec.contains("=") ? spec.substring(spec.indexOf('=') + 1) : field(row, key);
			if (r.str(key).equals(row.optString(f, null))) {
				return row;
			}
		}
		throw fail("记录不存在");
	}

	private void copy(Req r, JSONObject row, List<JSONObject> like, boolean keepOwner, String skip)
			throws JSONException {
		Iterator<String> keys = r.p.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			if (k.equals(skip) || k.equals("time") || k.equals("sellertype")
					|| (!keepOwner && SYSTEM_KEYS.contains(k))) {
				continue;
			}
			String f = field(row, k);
			if (!row.has(f)) {
				for (JSONObject other : like) {
					f = field(other, k);
					if (other.has(f)) {
						break;
					}
				}
			}
			row.put(f, r.p.get(k));
		}
	}

	// ---- registry -----------------------------------------------------------------------------

	public void on(Server_API api, Handler h) {
		routes.put(api, h);
	}

	public void onPage(String name, Handler h) {
		pages.put(name, h);
	}

	public void list(Server_API api, final String coll, final String... specs) {
		on(api, r -> page(r, select(r, coll, specs)));
	}

	public void list(Server_API api, final String coll, final BiPredicate<Req, JSONObject> where) {
		on(api, r -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject row : rows(coll)) {
				if (where.test(r, row)) {
					out.add(row);
				}
			}
			return page(r, out);
		});
	}

	public void detail(Server_API api, final String coll, final String idSpec) {
		on(api, r -> byId(r, coll, idSpec));
	}

	public void create(Server_API api, final String coll, final String idField) {
		on(api, r -> {
			List<JSONObject> rows = rows(coll);
			JSONObject row = new JSONObject();
			copy(r, row, rows, true, null);
			String id = newId();
			row.put(idField, id);
			rows.add(0, row);
			return new JSONObject().put(idField, id);
		});
	}

	public void update(Server_API api, final String coll, final String idSpec) {
		on(api, r -> {
			JSONObject row = byId(r, coll, idSpec);
			copy(r, row, rows(coll), false, reqKey(idSpec));
			return new JSONObject();
		});
	}

	public void delete(Server_API api, final String coll, final String idSpec) {
		on(api, r -> {
			rows(coll).remove(byId(r, coll, idSpec));
			return new JSONObject();
		});
	}

	// ---- SMS codes and payments -----------------------------------------------------------------

	/** The last code sent to the phone, or null. */
	public static String smsCode(String phone) {
		synchronized (current) {
			return current.smsCodes.get(phone);
		}
	}

	/** Fails unless the request's code is the one last sent to its phone; the code is used up. */
	public void checkCode(Req r, String phoneKey, String codeKey) {
		synchronized (this) {
			String code = smsCodes.get(r.str(phoneKey));
			if (code == null || !code.equals(r.str(codeKey))) {
				throw fail("验证码错误");
			}
			smsCodes.remove(r.str(phoneKey));
		}
	}

	/** A test's own call: the customer has paid the WeChat payment of this trade. */
	public static void markPaid(String tradeId) {
		Backend b = current;
		synchronized (b) {
			b.paid.add(tradeId);
			b.paidUnreported.add(tradeId);
			for (Consumer<String> c : b.paidListeners) {
				c.accept(tradeId);
			}
		}
	}

	public static boolean isPaid(String tradeId) {
		synchronized (current) {
			return current.paid.contains(tradeId);
		}
	}

	/** Routes that keep a payment on their records register here; called by markPaid. */
	public void whenPaid(Consumer<String> c) {
		paidListeners.add(c);
	}

	// ---- HTTP -------------------------------------------------------------------------------------

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> query = form(ex.getRequestURI().getRawQuery());
			if (path.equals("img/qr")) {
				send(ex, "image/png", qrPicture(query.get("text")));
			} else if (path.startsWith("img/")) {
				send(ex, "image/png", PNG);
			} else if (path.startsWith("files/")) {
				send(ex, "application/octet-stream", "stand-in file\n".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("page/")) {
				Handler page = pages.get(path.substring(5));
				String html = "<html><body>stand-in page</body></html>";
				try {
					html = page == null ? html : (String) page.handle(new Req(null, new JSONObject(query), query));
				} catch (Exception e) {
					throw new IOException(e);
				}
				send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				send(ex, "application/json; charset=utf-8",
						answer(path, form).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The URL of a QR picture that holds the link. */
	public String qr(String link) {
		try {
			return url() + "img/qr?text=" + URLEncoder.encode(link, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A QR picture of the text, 200 px square (the size at which the share dialog shows it). */
	private static byte[] qrPicture(String text) throws IOException {
		try {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (WriterException e) {
			throw new IOException(e);
		}
	}

	/** The pairs of a form body or URL query (none for null). */
	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body == null ? new String[0] : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** The reply envelope for one posted form. */
	synchronized String answer(String path, Map<String, String> form) {
		try {
			Server_API api = null;
			for (Server_API a : Server_API.values()) {
				if (a.getAPI().equals(path)) {
					api = a;
				}
			}
			String data = form.get("data");
			if (data == null || !md5(data + Base.APP_LOCAL_KEY).equals(form.get("hash"))) {
				throw fail("hash error");
			}
			String json = crypt3Des.deCode(Base.APP_LOCAL_KEY, data);
			if (json.isEmpty()) {
				throw fail("data error");
			}
			Req r = new Req(api, new JSONObject(json), form);
			Handler h = api == null ? null : routes.get(api);
			Object out;
			if (h != null) {
				out = h.handle(r);
			} else if (api != null && api.name().endsWith("GETCODE")) {
				String phone = r.has("mobileno") ? r.str("mobileno") : r.str("phone");
				smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
				out = new JSONObject();
			} else {
				System.out.println("standin: unknown api " + path);
				throw fail("unknown api");
			}
			return envelope(0, "", out);
		} catch (Fail f) {
			return envelope(1, f.getMessage(), new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
			return envelope(1, "stand-in error: " + e, new JSONObject());
		}
	}

	private static String envelope(int code, String msg, Object data) {
		try {
			return new JSONObject().put("status", new JSONObject().put("code", code).put("msg", msg))
					.put("data", data == null ? new JSONObject() : data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	// ---- keep-alive TCP: one JSON line in, one JSON line out ------------------------------------

	private void keepLiveLoop() {
		while (!tcp.isClosed()) {
			try (Socket s = tcp.accept()) {
				BufferedReader in = new BufferedReader(
						new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(s.getOutputStream());
				String line = in.readLine();
				out.println(line == null ? envelope(1, "empty", new JSONObject()) : keepLive(line));
				out.flush();
			} catch (IOException e) {
				// closed by stop(), or the client went away
			}
		}
	}

	synchronized String keepLive(String line) {
		try {
			String type = new JSONObject(line).optString("type");
			if (type.equals("zui.pos.keeplive")) {
				return envelope(0, "", new JSONObject().put("hasnew", paidUnreported.isEmpty() ? "0" : "1"));
			} else if (type.equals("zui.pos.status")) {
				String wxpay = paidUnreported.poll() == null ? "0" : "1";
				return envelope(0, "", new JSONObject().put("wxpay", wxpay).put("hasnewpay", "0")
						.put("hasnotice", "0"));
			}
			return envelope(1, "unknown type", new JSONObject());
		} catch (JSONException e) {
			return envelope(1, e.getMessage(), new JSONObject());
		}
	}
}
