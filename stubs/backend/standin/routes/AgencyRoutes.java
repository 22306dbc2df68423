package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: a tenant's agencies (distribution), their levels, applications, invitations and
 * brokerage; the tenant's stores; joining a store as its clerk; the onboarding guide's invite code
 * and trial data. Requests are scoped to the signed-in tenant (the tenantid every request carries).
 * Collections:
 * - agencies: a seller who sells for a tenant (SellerId, TenantId, DealerId "0" when the tenant
 *   took him on itself, else the area manager who did; LevelId; his profile as he applied with it:
 *   SellerName, MobileNo, AvatarUrl, IdCardNo, region names, Address; TimeJoin).
 * - agencyLevels: a tenant's agency levels (LevelId, LevelName, IncomingDiscount), the first of a
 *   tenant is the one a new agency gets.
 * - agencyApplies: applications to become an agency (ApplyId, SellerId of the applicant, TenantId,
 *   DealerId, Url of the scanned code, the profile sent, State "0" waiting, "1" accepted).
 * - agencyInvites: invitations sent to a phone (TenantId, InviterId, SellerName, MobileNo).
 * - agencyQrcodes: the codes that invite agencies (TenantId, DealerId "0" for the tenant's own,
 *   InviteCode, Url the code's page, Qrcode its image); a dealer's is made when first asked for.
 * - brokerages: an agency's brokerage lines (TenantId, SellerId, Kind "earn" with State "0" while
 *   its trade is open and "1" once settled, or Kind "extract" a withdrawal with State "0" waiting
 *   for review, "1" being paid out, "2" paid; Money, TimeCreate).
 * - storeProfiles: what a store's detail shows beyond the stores record (StoreId, ContactPhone,
 *   region names, CashPool, GroupName, IncomingDiscount, IsOpenTakeBooking, IsOpenShsm).
 * - experience: the trial identity the guide's trial button switches to (TenantId, StoreId,
 *   IsManager, SellerType).
 * A store's manager is its bound clerk with IsManager "1", else the tenant's owner. Joining a
 * store adds a clerks record with State "0" (waiting for the manager) and the profile sent.
 * An agency's sales are the trades with his SellerId, his purchase income the indents he placed.
 */
public class AgencyRoutes {

	public static void register(final Backend b) {
		// ---- agencies and levels ----------------------------------------------------------------
		b.list(Server_API.OMS_API_AGENCY_GETALBI, "agencies", (r, a) -> tenant(r, a)
				&& (a.optString("SellerName") + " " + a.optString("MobileNo")).contains(r.str("skey").trim()));
		b.list(Server_API.OMS_API_Seller_GetAgencyByDealerId, "agencies", (r, a) -> tenant(r, a)
				&& (r.str("dealerid").equals("0") || r.str("dealerid").equals(a.optString("DealerId"))));
		b.list(Server_API.OMS_API_AGENCY_GETABLEVEID, "agencies",
				(r, a) -> tenant(r, a) && r.str("levelid").equals(a.optString("LevelId")));
		b.on(Server_API.OMS_API_AGENCY_GETALLBUID, r -> {
			// levelid "0" asks for every level; an agency's own level id asks for the ones it can
			// change to.
			JSONArray out = new JSONArray();
			for (JSONObject l : levels(b, r)) {
				if (l.getString("LevelId").equals(r.str("levelid"))) {
					continue;
				}
				JSONObject o = new JSONObject().put("LevelId", l.getString("LevelId"))
						.put("LevelName", l.optString("LevelName")).put("IncomingDiscount", l.optString("IncomingDiscount"));
				if (r.str("isshowagencycount").equals("1")) {
					int n = 0;
					for (JSONObject a : b.rows("agencies")) {
						n += tenant(r, a) && a.optString("LevelId").equals(l.getString("LevelId")) ? 1 : 0;
					}
					o.put("AgencyCount", String.valueOf(n));
				}
				out.put(o);
			}
			return out;
		});
		b.on(Server_API.OMS_API_AGENCY_GETADBI, r -> {
			JSONObject a = agency(b, r, r.str("findsellerid"));
			JSONObject out = new JSONObject(a.toString());
			JSONObject level = b.find("agencyLevels", "LevelId", a.optString("LevelId"));
			out.put("LevelName", level == null ? "" : level.optString("LevelName"));
			Map<String, BigDecimal> sums = brokerage(b, r, a.getString("SellerId"));
			out.put("Brokerage", sums.get("Brokerage").toPlainString());
			out.put("IsHaveApply", sums.get("BrokerageCongeal").signum() > 0 ? "1" : "0");
			out.put("TradeCount", String.valueOf(trades(b, r, a.getString("SellerId")).size()));
			out.put("IndentCount", String.valueOf(indents(b, r, a.getString("SellerId")).size()));
			return out;
		});
		b.on(Server_API.OMS_API_AGENCY_UPDATEAL, r -> {
			JSONObject a = agency(b, r, r.str("findsellerid"));
			JSONObject level = b.find("agencyLevels", "LevelId", r.str("levelid"));
			if (level == null || !tenant(r, level)) {
				throw Backend.fail("级别不存在");
			}
			a.put("LevelId", level.getString("LevelId"));
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_BROKERAGE_GETBKBSID, r -> {
			String id = agency(b, r, r.str("findsellerid")).getString("SellerId");
			JSONObject out = new JSONObject();
			for (Map.Entry<String, BigDecimal> e : brokerage(b, r, id).entrySet()) {
				out.put(e.getKey(), e.getValue().toPlainString());
			}
			String time = "";
			for (JSONObject l : b.rows("brokerages")) {
				if (line(r, l, id, "extract", "0") && l.optString("TimeCreate").compareTo(time) > 0) {
					time = l.optString("TimeCreate");
				}
			}
			return out.put("Time", time);
		});
		b.on(Server_API.OMS_API_Indent_MonthStatByAgencyId, r -> {
			// year -> month -> [count, total], newest first
			Map<String, Map<String, BigDecimal[]>> years = new LinkedHashMap<String, Map<String, BigDecimal[]>>();
			List<JSONObject> list = indents(b, r, r.str("agencyid"));
			Collections.sort(list, (x, y) -> y.optString("TimeCreate").compareTo(x.optString("TimeCreate")));
			for (JSONObject in : list) {
				if (in.optString("IndentState").equals("4")) {
					continue; // closed
				}
				String time = in.optString("TimeCreate");
				Map<String, BigDecimal[]> months = years.get(time.substring(0, 4));
				if (months == null) {
					months = new LinkedHashMap<String, BigDecimal[]>();
					years.put(time.substring(0, 4), months);
				}
				String month = String.valueOf(Integer.parseInt(time.substring(5, 7)));
				BigDecimal[] m = months.get(month);
				if (m == null) {
					m = new BigDecimal[] {BigDecimal.ZERO, money("0")};
					months.put(month, m);
				}
				m[0] = m[0].add(BigDecimal.ONE);
				m[1] = m[1].add(money(in.optString("FeeFinal", "0")));
			}
			JSONArray out = new JSONArray();
			for (Map.Entry<String, Map<String, BigDecimal[]>> y : years.entrySet()) {
				JSONArray months = new JSONArray();
				for (Map.Entry<String, BigDecimal[]> m : y.getValue().entrySet()) {
					months.put(new JSONObject().put("Month", m.getKey()).put("Amount", m.getValue()[0].toPlainString())
							.put("FeeTotal", m.getValue()[1].toPlainString()));
				}
				out.put(new JSONObject().put("Year", y.getKey()).put("MonthList", months));
			}
			return out;
		});

		// ---- taking agencies on: codes, applications, invitations ------------------------------------
		b.on(Server_API.OMS_API_Tenant_GetQrCode, r -> {
			JSONObject q = qrcode(b, r.str("tenantid"), "0");
			return new JSONObject().put("TenantQrcode", q.getString("Qrcode")).put("InviteCode", q.getString("InviteCode"));
		});
		b.on(Server_API.OMS_API_Dealer_GetQrCode, r -> {
			// Each showing is a fresh code: its page carries the time, and the polls ask for it.
			String ts = String.valueOf(System.currentTimeMillis());
			JSONObject q = qrcode(b, r.str("tenantid"), r.str("dealerid"));
			q.put("Timestamp", ts).put("Url", pageOf(b, r.str("tenantid"), r.str("dealerid")) + "&ts=" + ts);
			return new JSONObject().put("DealerQrcode", q.getString("Qrcode")).put("Timestamp", ts)
					.put("InviteCode", q.getString("InviteCode"));
		});
		b.on(Server_API.OMS_API_TENANT_GET_BYQRCODE, r -> {
			JSONObject t = b.find("tenants", "TenantId", query(r.str("url"), "tid"));
			if (t == null || !r.str("url").contains("/ct?")) {
				throw Backend.fail("无效的二维码");
			}
			return new JSONObject().put("TenantId", t.getString("TenantId")).put("TenantName", t.optString("TenantName"))
					.put("StoreLogo", t.optString("StoreLogo"));
		});
		b.on(Server_API.OMS_API_Tenant_GetByInviteCode, r -> {
			JSONObject q = b.find("agencyQrcodes", "InviteCode", r.str("invitecode").trim());
			if (q == null) {
				throw Backend.fail("邀请码不存在");
			}
			JSONObject t = b.find("tenants", "TenantId", q.getString("TenantId"));
			return new JSONObject().put("TenantId", t.getString("TenantId")).put("ShopName", t.optString("TenantName"))
					.put("StoreName", t.optString("StoreName")).put("StoreLogo", t.optString("StoreLogo"))
					.put("StoreUrl", q.getString("Url"));
		});
		b.on(Server_API.OMS_API_TENANT_AGENT_APPLY, r -> {
			String tid = r.str("applytenantid");
			JSONObject t = b.find("tenants", "TenantId", tid);
			if (t == null) {
				throw Backend.fail("商户不存在");
			}
			String me = r.str("sellerid");
			if (me.equals(t.optString("SellerId"))) {
				throw Backend.fail("不能申请成为自己的代理");
			}
			for (JSONObject a : b.rows("agencies")) {
				if (me.equals(a.optString("SellerId")) && tid.equals(a.optString("TenantId"))) {
					throw Backend.fail("您已是该商户的代理");
				}
			}
			if (r.str("sellername").trim().isEmpty()) {
				throw Backend.fail("姓名不能为空");
			}
			JSONObject seller = b.find("sellers", "SellerId", me);
			JSONObject apply = new JSONObject().put("ApplyId", b.newId()).put("SellerId", me).put("TenantId", tid)
					.put("DealerId", query(r.str("url"), "did").isEmpty() ? "0" : query(r.str("url"), "did"))
					.put("Url", r.str("url")).put("SellerName", r.str("sellername").trim())
					.put("MobileNo", seller == null ? "" : seller.optString("MobileNo"))
					.put("AvatarUrl", seller == null ? "" : seller.optString("AvatarUrl"))
					.put("State", "0").put("TimeCreate", now());
			for (String k : new String[] {"IdCardNo", "ProvinceCode", "ProvinceName", "CityCode", "CityName",
					"CountyCode", "CountyName", "Address"}) {
				apply.put(k, r.str(k.toLowerCase(Locale.ROOT)));
			}
			b.rows("agencyApplies").add(0, apply);
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_Dealer_ScanningApply, r -> scanned(b, r.str("tenantid"),
				pageOf(b, r.str("tenantid"), r.str("dealerid")) + "&ts=" + r.str("timestamp")));
		b.on(Server_API.OMS_API_Tenant_ScanningApply, r -> scanned(b, r.str("tenantid"), r.str("url")));
		b.on(Server_API.OMS_API_Dealer_JoinAgency, r -> {
			JSONObject t = b.find("tenants", "TenantId", r.str("tenantid"));
			String dealer = r.str("dealerid");
			JSONObject apply = null;
			for (JSONObject p : b.rows("agencyApplies")) {
				if (p.optString("SellerId").equals(r.str("applysellerid")) && tenant(r, p)
						&& p.optString("State").equals("0") && (dealer.equals(p.optString("DealerId"))
								|| p.optString("DealerId").equals("0") && t != null && dealer.equals(t.optString("SellerId")))) {
					apply = p;
				}
			}
			if (apply == null) {
				throw Backend.fail("申请不存在或已审核");
			}
			apply.put("State", "1");
			JSONObject a = new JSONObject().put("SellerId", apply.getString("SellerId")).put("TenantId", apply.getString("TenantId"))
					.put("DealerId", apply.getString("DealerId")).put("TimeJoin", now());
			List<JSONObject> levels = levels(b, r);
			a.put("LevelId", levels.isEmpty() ? "0" : levels.get(0).getString("LevelId"));
			for (String k : new String[] {"SellerName", "MobileNo", "AvatarUrl", "IdCardNo", "ProvinceName", "CityName",
					"CountyName", "Address"}) {
				a.put(k, apply.optString(k));
			}
			b.rows("agencies").add(0, a);
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_Tenant_AgencyInvite, r -> {
			String phone = r.str("mobileno").trim();
			if (!phone.matches("1\\d{10}")) {
				throw Backend.fail("请输入正确的手机号");
			}
			for (JSONObject a : b.rows("agencies")) {
				if (tenant(r, a) && phone.equals(a.optString("MobileNo"))) {
					throw Backend.fail("该手机号已是代理");
				}
			}
			b.rows("agencyInvites").add(0, new JSONObject().put("InviteId", b.newId()).put("TenantId", r.str("tenantid"))
					.put("InviterId", r.str("sellerid")).put("SellerName", r.str("sellername"))
					.put("MobileNo", phone).put("TimeCreate", now()));
			return new JSONObject();
		});

		// ---- the tenant's stores --------------------------------------------------------------------
		b.on(Server_API.OMS_API_STORE_GETSBID, r -> {
			JSONArray out = new JSONArray();
			for (JSONObject s : b.rows("stores")) {
				if (tenant(r, s)) {
					out.put(store(b, s));
				}
			}
			return out;
		});
		b.on(Server_API.OMS_API_STORE_GETSDBID, r -> store(b, myStore(b, r)));
		b.on(Server_API.OMS_API_STORE_USDCM, r -> {
			JSONObject p = profile(b, myStore(b, r));
			p.put("IsOpenTakeBooking", r.str("isopentakebooking").equals("1") ? "1" : "0");
			p.put("IsOpenShsm", r.str("isopenshsm").equals("1") ? "1" : "0");
			return new JSONObject();
		});

		// ---- joining a store as its clerk ------------------------------------------------------------
		b.on(Server_API.OMS_API_CLERK_GET_BYID, r -> {
			JSONObject s = b.find("sellers", "SellerId", r.str("sellerid"));
			if (s == null) {
				throw Backend.fail("用户不存在");
			}
			JSONObject out = new JSONObject(s.toString());
			out.remove("Password");
			return out;
		});
		b.on(Server_API.OMS_API_STORE_GET_BYQRCODE, r -> {
			JSONObject s = scannedStore(b, r.str("url"));
			JSONObject t = b.find("tenants", "TenantId", s.getString("TenantId"));
			return new JSONObject().put("StoreId", s.getString("StoreId")).put("StoreName", s.optString("StoreName"))
					.put("ShopName", t == null ? "" : t.optString("StoreName"));
		});
		b.on(Server_API.OMS_API_CLERK_BIND_STORE_POST, r -> {
			JSONObject s = scannedStore(b, r.str("url"));
			String me = r.str("sellerid");
			JSONObject clerk = null;
			for (JSONObject c : b.rows("clerks")) {
				if (me.equals(c.optString("SellerId")) && s.getString("StoreId").equals(c.optString("StoreId"))) {
					if (c.optString("State", "1").equals("1")) {
						throw Backend.fail("您已是该门店的店员");
					}
					clerk = c;
				}
			}
			if (r.str("sellername").trim().isEmpty()) {
				throw Backend.fail("姓名不能为空");
			}
			if (clerk == null) {
				clerk = new JSONObject().put("ClerkId", b.newId()).put("SellerId", me)
						.put("TenantId", s.getString("TenantId")).put("StoreId", s.getString("StoreId")).put("IsManager", "0");
				b.rows("clerks").add(clerk);
			}
			JSONObject seller = b.find("sellers", "SellerId", me);
			clerk.put("State", "0").put("TimeCreate", String.valueOf(System.currentTimeMillis()))
					.put("SellerName", r.str("sellername").trim()).put("MobileNo", seller == null ? "" : seller.optString("MobileNo"));
			for (String k : new String[] {"IdCardNo", "ProvinceCode", "ProvinceName", "CityCode", "CityName",
					"CountyCode", "CountyName", "Address"}) {
				clerk.put(k, r.str(k.toLowerCase(Locale.ROOT)));
			}
			return new JSONObject();
		});

		// ---- the onboarding guide's trial --------------------------------------------------------------
		b.on(Server_API.OMS_API_Agency_ExperienceTestData, r -> {
			List<JSONObject> trial = b.rows("experience");
			if (trial.isEmpty()) {
				return new JSONObject().put("JumpType", "1");
			}
			JSONObject e = trial.get(0);
			JSONObject t = b.find("tenants", "TenantId", e.getString("TenantId"));
			JSONObject pay = new JSONObject(t.getJSONObject("PayConfig").toString());
			return new JSONObject().put("JumpType", "0").put("TestData", new JSONObject()
					.put("TenantId", e.getString("TenantId")).put("StoreId", e.getString("StoreId"))
					.put("IsManager", e.getString("IsManager")).put("SellerType", e.getString("SellerType"))
					.put("StoreName", t.optString("StoreName")).put("PayConfig", pay));
		});
	}

	// ---- helpers ------------------------------------------------------------------------------------

	private static boolean tenant(Req r, JSONObject row) {
		return r.str("tenantid").equals(row.optString("TenantId"));
	}

	private static JSONObject agency(Backend b, Req r, String sellerId) {
		for (JSONObject a : b.rows("agencies")) {
			if (tenant(r, a) && sellerId.equals(a.optString("SellerId"))) {
				return a;
			}
		}
		throw Backend.fail("代理不存在");
	}

	private static List<JSONObject> levels(Backend b, Req r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject l : b.rows("agencyLevels")) {
			if (tenant(r, l)) {
				out.add(l);
			}
		}
		return out;
	}

	private static List<JSONObject> trades(Backend b, Req r, String sellerId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : b.rows("trades")) {
			if (tenant(r, t) && sellerId.equals(t.optString("SellerId"))) {
				out.add(t);
			}
		}
		return out;
	}

	private static List<JSONObject> indents(Backend b, Req r, String sellerId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject in : b.rows("indents")) {
			if (tenant(r, in) && sellerId.equals(in.optString("SellerId"))) {
				out.add(in);
			}
		}
		return out;
	}

	private static boolean line(Req r, JSONObject l, String sellerId, String kind, String state) {
		return tenant(r, l) && sellerId.equals(l.optString("SellerId")) && kind.equals(l.optString("Kind"))
				&& state.equals(l.optString("State"));
	}

	/**
	 * An agency's brokerage: Brokerage what his settled trades earned, BrokerageFreeze what his
	 * open trades will earn, BrokerageCongeal his withdrawals waiting for review, BrokerageDoing
	 * the ones being paid out.
	 */
	private static Map<String, BigDecimal> brokerage(Backend b, Req r, String sellerId) {
		Map<String, BigDecimal> out = new LinkedHashMap<String, BigDecimal>();
		String[][] sums = {{"Brokerage", "earn", "1"}, {"BrokerageFreeze", "earn", "0"},
				{"BrokerageCongeal", "extract", "0"}, {"BrokerageDoing", "extract", "1"}};
		for (String[] s : sums) {
			BigDecimal total = money("0");
			for (JSONObject l : b.rows("brokerages")) {
				if (line(r, l, sellerId, s[1], s[2])) {
					total = total.add(money(l.optString("Money", "0")));
				}
			}
			out.put(s[0], total);
		}
		return out;
	}

	/** The page that a tenant's (dealer "0") or a dealer's invitation code opens. */
	private static String pageOf(Backend b, String tenantId, String dealerId) {
		String domain = b.url().substring(0, b.url().length() - 1);
		return domain + "/ct?tid=" + tenantId + (dealerId.equals("0") ? "" : "&did=" + dealerId);
	}

	/** The invitation code of a tenant (dealer "0") or of its area manager, made when first asked for. */
	private static JSONObject qrcode(Backend b, String tenantId, String dealerId) throws Exception {
		for (JSONObject q : b.rows("agencyQrcodes")) {
			if (tenantId.equals(q.optString("TenantId")) && dealerId.equals(q.optString("DealerId"))) {
				return q;
			}
		}
		if (b.find("tenants", "TenantId", tenantId) == null) {
			throw Backend.fail("商户不存在");
		}
		String code;
		do {
			code = String.valueOf(100000 + (int) (Math.random() * 900000));
		} while (b.find("agencyQrcodes", "InviteCode", code) != null);
		JSONObject q = new JSONObject().put("TenantId", tenantId).put("DealerId", dealerId).put("InviteCode", code)
				.put("Url", pageOf(b, tenantId, dealerId))
				.put("Qrcode", b.qr(pageOf(b, tenantId, dealerId)));
		b.rows("agencyQrcodes").add(q);
		return q;
	}

	/** The waiting application made through the code with this page, as the polls read it. */
	private static JSONObject scanned(Backend b, String tenantId, String url) throws Exception {
		for (JSONObject p : b.rows("agencyApplies")) {
			if (tenantId.equals(p.optString("TenantId")) && url.equals(p.optString("Url"))
					&& p.optString("State").equals("0")) {
				JSONObject seller = new JSONObject();
				for (String k : new String[] {"SellerId", "SellerName", "MobileNo", "IdCardNo", "ProvinceName",
						"CityName", "CountyName", "Address"}) {
					seller.put(k, p.optString(k));
				}
				return new JSONObject().put("IsEmpty", "0").put("Seller", seller);
			}
		}
		return new JSONObject().put("IsEmpty", "1");
	}

	private static JSONObject myStore(Backend b, Req r) {
		JSONObject s = b.find("stores", "StoreId", r.str("sid"));
		if (s == null || !tenant(r, s)) {
			throw Backend.fail("门店不存在");
		}
		return s;
	}

	/** The store whose clerk code ({domain}/s?sid=...) was scanned. */
	private static JSONObject scannedStore(Backend b, String url) {
		JSONObject s = url.contains("/s?") ? b.find("stores", "StoreId", query(url, "sid")) : null;
		if (s == null) {
			throw Backend.fail("无效的门店二维码");
		}
		return s;
	}

	private static JSONObject profile(Backend b, JSONObject store) throws Exception {
		JSONObject p = b.find("storeProfiles", "StoreId", store.getString("StoreId"));
		if (p == null) {
			p = new JSONObject().put("StoreId", store.getString("StoreId"));
			b.rows("storeProfiles").add(p);
		}
		return p;
	}

	/** A store as its list row and its detail read it. */
	private static JSONObject store(Backend b, JSONObject s) throws Exception {
		JSONObject p = profile(b, s);
		JSONObject out = new JSONObject().put("StoreId", s.getString("StoreId")).put("StoreName", s.optString("StoreName"))
				.put("Address", s.optString("Address"));
		for (String k : new String[] {"ContactPhone", "ProvinceName", "CityName", "CountyName", "GroupName"}) {
			out.put(k, p.optString(k));
		}
		out.put("CashPool", p.optString("CashPool", "0.00")).put("IncomingDiscount", p.optString("IncomingDiscount", "100"))
				.put("IsOpenTakeBooking", p.optString("IsOpenTakeBooking", "0")).put("IsOpenShsm", p.optString("IsOpenShsm", "0"));
		JSONObject t = b.find("tenants", "TenantId", s.getString("TenantId"));
		String manager = t == null ? "" : t.optString("SellerId");
		for (JSONObject c : b.rows("clerks")) {
			if (s.getString("StoreId").equals(c.optString("StoreId")) && c.optString("IsManager").equals("1")
					&& c.optString("State", "1").equals("1")) {
				manager = c.optString("SellerId");
			}
		}
		JSONObject seller = b.find("sellers", "SellerId", manager);
		out.put("SellerName", seller == null ? "" : seller.optString("SellerName"))
				.put("AvatarUrl", seller == null ? "" : seller.optString("AvatarUrl"));
		return out;
	}

	/** The value of a query parameter of a scanned page address; "" if it has none. */
	private static String query(String url, String key) {
		int q = url.indexOf('?');
		for (String pair : url.substring(q + 1).split("&")) {
			if (q >= 0 && pair.startsWith(key + "=")) {
				return pair.substring(key.length() + 1);
			}
		}
		return "";
	}

	private static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			return new BigDecimal("0.00");
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
