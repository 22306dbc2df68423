package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: the seller's profile and passwords, the store's settings, feedback, the
 * brokerage settlement with its payout account and withdrawals, the trade credit with its trade
 * password, and the store's clerks. Requests act for the signed-in seller, tenant and store that
 * every request carries (sellerid, tenantid, storeid).
 * Collections of other areas used here: sellers (the profile fields, Password,
 * IsSetTradePassword, GatheringMethod "0" none / "1" Alipay / "2" bank), tenants (StoreName,
 * PayConfig, whose flags HomeRoutes.PAY_KEYS names by pay type), stores, clerks (State "0"
 * applied, "1" bound, "2" dismissed), goodsShows, brokerages (Kind "earn" State "0" trade open /
 * "1" settled; Kind "extract" State "0" waiting, "1" being paid, "2" paid, "3" refused; an earn
 * line names its TradeId), trades.
 * Own collections:
 * - storeModules: the storefront's modules (TenantId, Id, Name, Count, Order, IsShow).
 * - feedbacks: what sellers sent (FeedbackId, SellerId, TenantId, Content, TimeCreate).
 * - gatheringAccounts: a seller's payout accounts (SellerId, alipay {AlipayAccount, AlipayName},
 *   bank {BankId, BankName, BankAccount, BankAccountType, NameOpen, BankNameOpen, region}).
 * - banks: the banks a payout account can be at (BankId, BankName).
 * - extractRules: a tenant's withdrawal rule (TenantId, BrokerageExtractLimit the least amount,
 *   BrokerageExtractNotice).
 * - limitChanges: changes of a seller's trade credit at a tenant (StoreId "0" as its agency, else
 *   as clerk of that store): Id, SellerId, TenantId, StoreId, ActionType "1" raised / "0" used,
 *   Money, SerialNumber, TradeId, UserName, TimeCreate. The credit is computed from them.
 * - tradePasswords: a seller's six-digit trade password (SellerId, Password).
 */
public class SettingRoutes {

	public static void register(final Backend b) {
		// ---- profile and login password -------------------------------------------------------------
		b.update(Server_API.OMS_API_SYSTEM_UPDATAENAME, "sellers", "sellerid");
		b.update(Server_API.OMS_API_SYSTEM_UPDATAEREGION, "sellers", "sellerid");
		b.update(Server_API.OMS_API_SYSTEM_UPDATEDETAILADD, "sellers", "sellerid");
		b.update(Server_API.OMS_API_SYSTEM_UPDATEIDCARDNO, "sellers", "sellerid");
		b.update(Server_API.OMS_API_TENANT_UPDATE_INFO, "sellers", "sellerid");
		b.on(Server_API.OMS_API_TENANT_UPDATE_AVATAR, r -> {
			byte[] jpeg;
			try {
				jpeg = Base64.getMimeDecoder().decode(r.str("avatar"));
			} catch (IllegalArgumentException e) {
				jpeg = new byte[0];
			}
			if (jpeg.length < 4 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
				throw Backend.fail("头像图片无效");
			}
			String url = b.url() + "img/avatar" + r.str("sellerid") + "-" + b.newId() + ".jpg";
			seller(b, r).put("AvatarUrl", url);
			return new JSONObject().put("AvatarUrl", url);
		});
		b.on(Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID, r -> {
			JSONObject s = seller(b, r);
			if (!s.optString("Password").equals(r.str("oldpwd"))) {
				throw Backend.fail("原密码错误");
			}
			if (r.str("newpwd").trim().isEmpty()) {
				throw Backend.fail("新密码不能为空");
			}
			s.put("Password", r.str("newpwd"));
			return new JSONObject();
		});

		// ---- store settings ---------------------------------------------------------------------------
		b.on(Server_API.OMS_API_TENANT_UPDATESTORENAME, r -> {
			if (r.str("storename").trim().isEmpty()) {
				throw Backend.fail("请输入名称");
			}
			tenant(b, r.str("tenantid")).put("StoreName", r.str("storename").trim());
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_TENANT_GETSTOREINDEXSHOW, r -> {
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject m : b.rows("storeModules")) {
				if (m.optString("TenantId").equals(r.str("tenantid")) && m.optString("IsShow").equals(r.str("isshow"))) {
					shown.add(m);
				}
			}
			Collections.sort(shown, (x, y) -> Integer.parseInt(x.optString("Order", "0"))
					- Integer.parseInt(y.optString("Order", "0")));
			JSONArray out = new JSONArray();
			for (JSONObject m : shown) {
				out.put(new JSONObject().put("Id", m.getString("Id")).put("Name", m.optString("Name"))
						.put("Count", m.optString("Count")).put("Order", m.optString("Order")));
			}
			return out;
		});
		b.on(Server_API.OMS_API_TENANT_UPDATESTOREISCONFIG, r -> {
			JSONArray list = r.p.optJSONArray("indexshowconfiglist");
			if (list == null || list.length() == 0) {
				throw Backend.fail("没有要保存的配置");
			}
			for (int i = 0; i < list.length(); i++) {
				JSONObject c = list.getJSONObject(i);
				JSONObject m = null;
				for (JSONObject row : b.rows("storeModules")) {
					if (row.optString("TenantId").equals(r.str("tenantid")) && row.optString("Id").equals(c.optString("kid"))) {
						m = row;
					}
				}
				if (m == null) {
					throw Backend.fail("模块不存在");
				}
				int count;
				try {
					count = Integer.parseInt(c.optString("count").trim());
				} catch (NumberFormatException e) {
					count = -1;
				}
				if (count < 0) {
					throw Backend.fail("显示数量应为整数");
				}
				m.put("IsShow", c.optString("isshow").equals("1") ? "1" : "0").put("Count", String.valueOf(count))
						.put("Order", c.optString("order", m.optString("Order")));
			}
			return new JSONObject();
		});
		b.on(Server_API.TENANT_GET_UPDATEGOODSSHOW, r -> {
			JSONObject show = null;
			for (JSONObject g : b.rows("goodsShows")) {
				if (g.optString("TenantId").equals(r.str("tenantid")) && g.optString("ShowType").equals(r.str("showtype"))) {
					show = g;
				}
			}
			if (show == null) {
				show = new JSONObject().put("TenantId", r.str("tenantid")).put("ShowType", r.str("showtype"));
				b.rows("goodsShows").add(show);
			}
			show.put("IsShow", r.str("isshow").equals("1") ? "1" : "0");
			return new JSONObject();
		});
		// Pay types 0..4 are the PayConfig flags that HomeRoutes reads back.
		b.on(Server_API.TENANT_GET_UPDATEPAYBUID, r -> {
			int type = r.num("paytype", -1);
			if (type < 0 || type >= HomeRoutes.PAY_KEYS.size()) {
				throw Backend.fail("支付方式不存在");
			}
			tenant(b, r.str("tenantid")).getJSONObject("PayConfig").put(HomeRoutes.PAY_KEYS.get(type),
					r.str("isenable").equals("1") ? "1" : "0");
			return new JSONObject();
		});

		// ---- feedback ------------------------------------------------------------------------------------
		b.on(Server_API.OMS_API_COMMON_ADDFEDDBACK, r -> {
			if (r.str("content").trim().isEmpty()) {
				throw Backend.fail("请输入内容");
			}
			b.rows("feedbacks").add(new JSONObject().put("FeedbackId", b.newId()).put("SellerId", r.str("sellerid"))
					.put("TenantId", r.str("tenantid")).put("Content", r.str("content")).put("TimeCreate", now()));
			return new JSONObject();
		});

		// ---- brokerage settlement ------------------------------------------------------------------------
		b.on(Server_API.OMS_API_TENANT_GETBROKERAGE_BYTENANTLD, r -> {
			String tid = r.has("findtenantid") ? r.str("findtenantid") : r.str("tenantid");
			Map<String, BigDecimal> s = balance(b, r.str("sellerid"), tid, null);
			JSONObject rule = rule(b, tid);
			return new JSONObject().put("TenantName", tenant(b, tid).optString("TenantName"))
					.put("Brokerage", fmt(s.get("Brokerage"))).put("BrokerageCongeal", fmt(s.get("BrokerageCongeal")))
					.put("BrokerageDoing", fmt(s.get("BrokerageDoing")))
					.put("BrokerageExtractLimit", rule.optString("BrokerageExtractLimit", "0.00"))
					.put("BrokerageExtractNotice", rule.optString("BrokerageExtractNotice", ""));
		});
		b.on(Server_API.OMS_API_TENANT_GETBROKERAGE, r -> {
			JSONArray out = new JSONArray();
			List<String> tenants = new ArrayList<String>();
			for (JSONObject l : b.rows("brokerages")) {
				if (l.optString("SellerId").equals(r.str("sellerid")) && !tenants.contains(l.optString("TenantId"))) {
					tenants.add(l.optString("TenantId"));
				}
			}
			for (String tid : tenants) {
				out.put(new JSONObject().put("TenantId", tid).put("TenantName", tenant(b, tid).optString("TenantName"))
						.put("Brokerage", fmt(balance(b, r.str("sellerid"), tid, null).get("Brokerage")))
						.put("BrokerageExtractLimit", rule(b, tid).optString("BrokerageExtractLimit", "0.00")));
			}
			return out;
		});
		// Read without applytenantid: the seller's totals over all tenants. With it: a withdrawal of
		// applymoney from that tenant's brokerage, waiting for review; the totals after it.
		b.on(Server_API.OMS_API_DATA_GEtGENERAISTAtBYSELLERID, r -> {
			if (r.has("applytenantid")) {
				apply(b, r);
			}
			BigDecimal earned = BigDecimal.ZERO.setScale(2), waiting = earned, open = earned;
			for (JSONObject l : lines(b, r.str("sellerid"), null)) {
				BigDecimal m = money(l.optString("Money"));
				String kind = l.optString("Kind"), state = l.optString("State");
				if (kind.equals("earn")) {
					earned = state.equals("1") ? earned.add(m) : earned;
					open = state.equals("0") ? open.add(m) : open;
				} else if (state.equals("0")) {
					waiting = waiting.add(m);
				}
			}
			return new JSONObject().put("Brokerage", fmt(earned)).put("BrokerageCongeal", fmt(waiting))
					.put("BrokerageFreeze", fmt(open));
		});
		b.on(Server_API.OMS_API_TENANT_GETBROKERAGEDETAILIST, r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject l : lines(b, r.str("sellerid"), r.has("findtenantid") ? r.str("findtenantid") : null)) {
				if (l.optString("Kind").equals("earn") && (!r.has("state") || r.str("state").equals(l.optString("State")))) {
					JSONObject t = trade(b, l);
					rows.add(new JSONObject().put("Id", l.getString("BrokerageId")).put("Money", l.optString("Money"))
							.put("TradeId", l.optString("TradeId")).put("TradeAmount", t.optString("FeeFinal"))
							.put("TimeCreate", l.optString("TimeCreate")));
				}
			}
			return b.page(r, rows);
		});
		b.on(Server_API.OMS_API_TENANT_GETBROKERAGEDETAIL_BYID, r -> {
			JSONObject l = line(b, r, "brokerageid", "earn");
			JSONObject t = trade(b, l);
			String tid = l.optString("TenantId");
			return new JSONObject().put("TradeId", l.optString("TradeId")).put("TimeCreate", l.optString("TimeCreate"))
					.put("MemberNickName", t.optString("MemberNickName")).put("TradeAmount", t.optString("FeeFinal"))
					.put("ShopName", tenant(b, tid).optString("StoreName")).put("Money", l.optString("Money"))
					.put("BrokerageReserve", fmt(balance(b, r.str("sellerid"), tid, l.optString("TimeCreate")).get("Brokerage")));
		});
		b.on(Server_API.OMS_API_TENANT_GETBROKERAGE_EXTRACTLIST, r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject l : lines(b, r.str("sellerid"), null)) {
				if (l.optString("Kind").equals("extract")) {
					rows.add(new JSONObject().put("ExtractId", l.getString("BrokerageId")).put("Money", l.optString("Money"))
							.put("ExtractState", l.optString("State")).put("TimeCreate", l.optString("TimeCreate")));
				}
			}
			return b.page(r, rows);
		});
		b.on(Server_API.OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID, r -> {
			JSONObject l = line(b, r, "extractid", "extract");
			JSONObject account = l.optJSONObject("ExtractAccountDetail");
			String method = l.optString("GatheringMethod", "");
			if (account == null) { // withdrawn before accounts were kept with the line: the current one
				method = seller(b, r).optString("GatheringMethod");
				account = accountDetail(b, r.str("sellerid"), method);
			}
			return new JSONObject().put("ExtractId", l.getString("BrokerageId"))
					.put("ShopName", tenant(b, l.optString("TenantId")).optString("StoreName"))
					.put("ExtractState", l.optString("State")).put("Money", l.optString("Money"))
					.put("GatheringMethod", method).put("TimeCreate", l.optString("TimeCreate"))
					.put("ExtractAccountDetail", account);
		});
		b.list(Server_API.OMS_API_TENANT_GETBANK, "banks");
		b.on(Server_API.OMS_API_TENANT_getGatheringAccount, r -> {
			JSONObject a = b.find("gatheringAccounts", "SellerId", r.str("sellerid"));
			JSONObject out = new JSONObject();
			for (String k : new String[] {"alipay", "bank"}) {
				if (a != null && a.optJSONObject(k) != null) {
					out.put(k, a.getJSONObject(k));
				}
			}
			return out;
		});
		b.on(Server_API.OMS_API_TENANT_SetGatheringMethod, r -> {
			String method = r.str("gatheringmethod");
			JSONObject sent = r.p.optJSONObject(method.equals("2") ? "bank" : "alipay");
			if (!method.equals("1") && !method.equals("2") || sent == null) {
				throw Backend.fail("请选择收款方式");
			}
			String[] fields = method.equals("1") ? new String[] {"AlipayAccount", "AlipayName"}
					: new String[] {"BankId", "BankName", "BankAccountType", "BankAccount", "NameOpen", "BankNameOpen",
							"ProvinceCode", "ProvinceName", "CityCode", "CityName", "CountyCode", "CountyName"};
			JSONObject kept = new JSONObject();
			for (String f : fields) {
				String v = sent.optString(f.toLowerCase(), "").trim();
				if (v.isEmpty() && !f.startsWith("County")) {
					throw Backend.fail(method.equals("1") ? "请填写支付宝账号和姓名" : "请填写完整的银行账户");
				}
				kept.put(f, v);
			}
			JSONObject a = b.find("gatheringAccounts", "SellerId", r.str("sellerid"));
			if (a == null) {
				a = new JSONObject().put("SellerId", r.str("sellerid"));
				b.rows("gatheringAccounts").add(a);
			}
			a.put(method.equals("1") ? "alipay" : "bank", kept);
			seller(b, r).put("GatheringMethod", method);
			return new JSONObject();
		});

		// ---- trade credit and trade password ------------------------------------------------------------
		b.on(Server_API.OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE, r -> new JSONObject().put("CashLimit",
				fmt(credit(b, r.str("sellerid"), r.str("tenantid"), r.str("storeid"), null))));
		b.on(Server_API.OMS_API_TENANT_GETCASHLIMITIT, r -> {
			String me = r.str("sellerid");
			Map<String, List<String>> held = new LinkedHashMap<String, List<String>>();
			for (JSONObject c : b.rows("limitChanges")) {
				if (me.equals(c.optString("SellerId"))) {
					String key = c.optString("TenantId") + "/" + (c.optString("StoreId").equals("0") ? "0" : "s");
					if (!held.containsKey(key)) {
						held.put(key, new ArrayList<String>());
					}
					if (!held.get(key).contains(c.optString("StoreId"))) {
						held.get(key).add(c.optString("StoreId"));
					}
				}
			}
			JSONArray agency = new JSONArray(), clerk = new JSONArray();
			for (Map.Entry<String, List<String>> e : held.entrySet()) {
				String tid = e.getKey().substring(0, e.getKey().indexOf('/'));
				JSONObject t = tenant(b, tid);
				if (e.getKey().endsWith("/0")) {
					agency.put(new JSONObject().put("TenantId", tid).put("ShopName", t.optString("StoreName"))
							.put("CashLimit", fmt(credit(b, me, tid, "0", null))));
				} else {
					JSONArray stores = new JSONArray();
					for (String sid : e.getValue()) {
						JSONObject s = b.find("stores", "StoreId", sid);
						stores.put(new JSONObject().put("StoreId", sid).put("StoreName", s == null ? "" : s.optString("StoreName"))
								.put("CashLimit", fmt(credit(b, me, tid, sid, null))));
					}
					clerk.put(new JSONObject().put("TenantId", tid).put("TenantName", t.optString("TenantName"))
							.put("StoreList", stores));
				}
			}
			return new JSONObject().put("agency", agency).put("clerk", clerk);
		});
		b.on(Server_API.OMS_API_TENANT_GETLIMITLIST, r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : changes(b, r.str("sellerid"), r.str("findtenantid"), r.str("findstoreid"))) {
				rows.add(0, new JSONObject().put("Id", c.getString("Id")).put("Money", c.optString("Money"))
						.put("ActionType", c.optString("ActionType")).put("TimeCreate", c.optString("TimeCreate"))
						.put("SerialNumber", c.optString("SerialNumber")));
			}
			return b.page(r, rows);
		});
		b.on(Server_API.OMS_API_TENANT_GETLIMITCHANGEDETAIL, r -> {
			JSONObject c = b.find("limitChanges", "Id", r.str("changeid"));
			if (c == null || !c.optString("SellerId").equals(r.str("sellerid"))) {
				throw Backend.fail("记录不存在");
			}
			return new JSONObject().put("SerialNumber", c.optString("SerialNumber")).put("TimeCreate", c.optString("TimeCreate"))
					.put("ShopName", tenant(b, c.optString("TenantId")).optString("StoreName"))
					.put("ActionType", c.optString("ActionType")).put("Money", c.optString("Money"))
					.put("CashReserve", fmt(credit(b, c.optString("SellerId"), c.optString("TenantId"), c.optString("StoreId"), c)))
					.put("UserName", c.optString("UserName")).put("TradeId", c.optString("TradeId"));
		});
		// A first trade password comes with its confirmation as oldpassword (or none); a change
		// needs the current one.
		b.on(Server_API.OMS_API_TENANT_SetTradePassword, r -> {
			JSONObject s = seller(b, r);
			JSONObject p = b.find("tradePasswords", "SellerId", s.getString("SellerId"));
			if (p != null && !p.optString("Password").equals(r.str("oldpassword"))) {
				throw Backend.fail("原交易密码错误");
			}
			if (p == null && r.has("oldpassword") && !r.str("oldpassword").equals(r.str("newpassword"))) {
				throw Backend.fail("两次输入的密码不一致");
			}
			setTradePassword(b, s, r.str("newpassword"));
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_COMFIRM_ORIGINALPASSWORD, r -> {
			JSONObject p = b.find("tradePasswords", "SellerId", r.str("sellerid"));
			if (p == null || !p.optString("Password").equals(r.str("password"))) {
				throw Backend.fail("交易密码错误");
			}
			return new JSONObject();
		});
		// Checks the code without using it up: the reset that follows sends it again.
		b.on(Server_API.OMS_API_COMFIRM_CheckTradePasswordSecurityCode, r -> {
			String code = Backend.smsCode(r.str("mobileno"));
			if (code == null || !code.equals(r.str("vcode"))) {
				throw Backend.fail("验证码错误");
			}
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile, r -> {
			JSONObject s = b.find("sellers", "MobileNo", r.str("mobileno"));
			if (s == null) {
				throw Backend.fail("手机号未注册");
			}
			b.checkCode(r, "mobileno", "vcode");
			setTradePassword(b, s, r.str("password"));
			return new JSONObject();
		});

		// ---- clerks ---------------------------------------------------------------------------------------
		b.on(Server_API.OMS_API_CLERK_LIST, r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : b.rows("clerks")) {
				if (c.optString("StoreId").equals(r.str("storeid")) && c.optString("State", "1").equals("1")) {
					out.put(clerk(b, c));
				}
			}
			return out;
		});
		b.on(Server_API.OMS_API_STORE_QRCODE_GET, r -> {
			JSONObject s = b.find("stores", "StoreId", r.str("storeid"));
			if (s == null || !s.optString("TenantId").equals(r.str("tenantid"))) {
				throw Backend.fail("请先选择门店");
			}
			return new JSONObject().put("StoreQrcode", b.qr(b.url() + "s?sid=" + r.str("storeid")))
					.put("Timestamp", String.valueOf(System.currentTimeMillis()));
		});
		// Whether someone applied to join the store since the code was shown.
		b.on(Server_API.OMS_API_CLECK_BIND_STATUS, r -> {
			long since = Long.parseLong(r.has("timestamp") ? r.str("timestamp") : "0");
			for (JSONObject c : b.rows("clerks")) {
				if (c.optString("StoreId").equals(r.str("storeid")) && c.optString("State").equals("0")
						&& Long.parseLong(c.optString("TimeCreate", "0")) >= since) {
					return new JSONObject().put("IsEmpty", "0").put("Seller", clerk(b, c));
				}
			}
			return new JSONObject().put("IsEmpty", "1");
		});
		b.on(Server_API.OMS_API_CLECK_BIND_APPLY, r -> {
			binding(b, r, "0").put("State", "1");
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_CLECK_BIND_DIMISSION, r -> {
			JSONObject c = binding(b, r, "1");
			if (c.optString("IsManager").equals("1")) {
				throw Backend.fail("不能解除店长");
			}
			c.put("State", "2");
			return new JSONObject();
		});
	}

	// ---- helpers ---------------------------------------------------------------------------------------

	private static JSONObject seller(Backend b, Req r) {
		JSONObject s = b.find("sellers", "SellerId", r.str("sellerid"));
		if (s == null) {
			throw Backend.fail("用户不存在");
		}
		return s;
	}

	private static JSONObject tenant(Backend b, String tenantId) {
		JSONObject t = b.find("tenants", "TenantId", tenantId);
		if (t == null) {
			throw Backend.fail("商户不存在");
		}
		return t;
	}

	private static JSONObject rule(Backend b, String tenantId) {
		JSONObject rule = b.find("extractRules", "TenantId", tenantId);
		return rule == null ? new JSONObject() : rule;
	}

	/** The seller's brokerage lines (at one tenant unless tenantId is null), newest first. */
	private static List<JSONObject> lines(Backend b, String sellerId, String tenantId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject l : b.rows("brokerages")) {
			if (sellerId.equals(l.optString("SellerId")) && (tenantId == null || tenantId.equals(l.optString("TenantId")))) {
				out.add(l);
			}
		}
		Collections.sort(out, (x, y) -> y.optString("TimeCreate").compareTo(x.optString("TimeCreate")));
		return out;
	}

	/** One of the seller's lines of this kind, by the id under the request key. */
	private static JSONObject line(Backend b, Req r, String key, String kind) {
		JSONObject l = b.find("brokerages", "BrokerageId", r.str(key));
		if (l == null || !l.optString("SellerId").equals(r.str("sellerid")) || !l.optString("Kind").equals(kind)) {
			throw Backend.fail("记录不存在");
		}
		return l;
	}

	private static JSONObject trade(Backend b, JSONObject line) {
		JSONObject t = b.find("trades", "TradeId", line.optString("TradeId"));
		return t == null ? new JSONObject() : t;
	}

	/**
	 * A seller's brokerage at a tenant (up to a time, if given): Brokerage the settled earnings less
	 * what was paid out or is being paid, BrokerageCongeal the withdrawals waiting for review,
	 * BrokerageDoing what may still be withdrawn.
	 */
	private static Map<String, BigDecimal> balance(Backend b, String sellerId, String tenantId, String until) {
		BigDecimal balance = BigDecimal.ZERO.setScale(2), waiting = balance;
		for (JSONObject l : lines(b, sellerId, tenantId)) {
			if (until != null && l.optString("TimeCreate").compareTo(until) > 0) {
				continue;
			}
			BigDecimal m = money(l.optString("Money"));
			String state = l.optString("State");
			if (l.optString("Kind").equals("earn")) {
				balance = state.equals("1") ? balance.add(m) : balance;
			} else if (state.equals("0")) {
				waiting = waiting.add(m);
			} else if (state.equals("1") || state.equals("2")) {
				balance = balance.subtract(m);
			}
		}
		Map<String, BigDecimal> out = new LinkedHashMap<String, BigDecimal>();
		out.put("Brokerage", balance);
		out.put("BrokerageCongeal", waiting);
		out.put("BrokerageDoing", balance.subtract(waiting));
		return out;
	}

	/** A withdrawal: an extract line waiting for review, with the payout account as it is now. */
	private static void apply(Backend b, Req r) throws Exception {
		String tid = r.str("applytenantid");
		tenant(b, tid);
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.str("applymoney").trim());
		} catch (NumberFormatException e) {
			throw Backend.fail("请输入正确的金额");
		}
		if (amount.signum() <= 0 || amount.scale() > 2) {
			throw Backend.fail("请输入正确的金额");
		}
		String limit = rule(b, tid).optString("BrokerageExtractLimit", "0");
		if (amount.compareTo(money(limit)) < 0) {
			throw Backend.fail("满" + limit + "元才可以提现");
		}
		if (amount.compareTo(balance(b, r.str("sellerid"), tid, null).get("BrokerageDoing")) > 0) {
			throw Backend.fail("可提现佣金不足");
		}
		String method = seller(b, r).optString("GatheringMethod", "0");
		JSONObject account = accountDetail(b, r.str("sellerid"), method);
		if (method.equals("0") || account.length() == 0) {
			throw Backend.fail("请先设置提现账号");
		}
		b.rows("brokerages").add(new JSONObject().put("BrokerageId", b.newId()).put("TenantId", tid)
				.put("SellerId", r.str("sellerid")).put("Kind", "extract").put("State", "0").put("Money", fmt(amount))
				.put("TimeCreate", now()).put("GatheringMethod", method).put("ExtractAccountDetail", account));
	}

	/** The payout account of this method, in the fields the withdrawal detail shows. */
	private static JSONObject accountDetail(Backend b, String sellerId, String method) throws Exception {
		JSONObject a = b.find("gatheringAccounts", "SellerId", sellerId);
		JSONObject kept = a == null ? null : a.optJSONObject(method.equals("2") ? "bank" : "alipay");
		return kept == null ? new JSONObject() : new JSONObject(kept.toString());
	}

	/** The limit changes of a seller at a tenant's store ("0": as agency), oldest first. */
	private static List<JSONObject> changes(Backend b, String sellerId, String tenantId, String storeId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : b.rows("limitChanges")) {
			if (sellerId.equals(c.optString("SellerId")) && tenantId.equals(c.optString("TenantId"))
					&& storeId.equals(c.optString("StoreId"))) {
				out.add(c);
			}
		}
		Collections.sort(out, (x, y) -> x.optString("TimeCreate").compareTo(y.optString("TimeCreate")));
		return out;
	}

	/** The trade credit: raised less used, up to and including the change "until" if given. */
	private static BigDecimal credit(Backend b, String sellerId, String tenantId, String storeId, JSONObject until) {
		BigDecimal sum = BigDecimal.ZERO.setScale(2);
		for (JSONObject c : changes(b, sellerId, tenantId, storeId)) {
			BigDecimal m = money(c.optString("Money"));
			sum = c.optString("ActionType").equals("1") ? sum.add(m) : sum.subtract(m);
			if (c == until) {
				break;
			}
		}
		return sum;
	}

	private static void setTradePassword(Backend b, JSONObject seller, String password) throws Exception {
		if (!password.matches("\\d{6}")) {
			throw Backend.fail("交易密码为六位数字");
		}
		JSONObject p = b.find("tradePasswords", "SellerId", seller.getString("SellerId"));
		if (p == null) {
			p = new JSONObject().put("SellerId", seller.getString("SellerId"));
			b.rows("tradePasswords").add(p);
		}
		p.put("Password", password);
		seller.put("IsSetTradePassword", "1");
	}

	/** A clerk binding as the clerk screens read it: his profile as sent with it, else his own. */
	private static JSONObject clerk(Backend b, JSONObject c) throws Exception {
		JSONObject s = b.find("sellers", "SellerId", c.optString("SellerId"));
		JSONObject out = new JSONObject().put("SellerId", c.optString("SellerId")).put("IsManager", c.optString("IsManager", "0"));
		for (String k : new String[] {"SellerName", "MobileNo", "IdCardNo"}) {
			out.put(k, c.has(k) ? c.optString(k) : s == null ? "" : s.optString(k));
		}
		return out;
	}

	/**
	 * The binding of the applying seller to the signed-in store in this state; only the store's
	 * manager (the tenant's owner or a bound manager) may act on it.
	 */
	private static JSONObject binding(Backend b, Req r, String state) {
		JSONObject store = b.find("stores", "StoreId", r.str("storeid"));
		if (store == null || !store.optString("TenantId").equals(r.str("tenantid"))) {
			throw Backend.fail("请先选择门店");
		}
		boolean manager = r.str("sellerid").equals(tenant(b, r.str("tenantid")).optString("SellerId"));
		JSONObject found = null;
		for (JSONObject c : b.rows("clerks")) {
			if (!c.optString("StoreId").equals(r.str("storeid"))) {
				continue;
			}
			manager |= c.optString("SellerId").equals(r.str("sellerid")) && c.optString("IsManager").equals("1")
					&& c.optString("State", "1").equals("1");
			if (c.optString("SellerId").equals(r.str("applysellerid")) && c.optString("State", "1").equals(state)) {
				found = c;
			}
		}
		if (!manager) {
			throw Backend.fail("只有店长可以管理店员");
		}
		if (found == null) {
			throw Backend.fail(state.equals("0") ? "该店员没有申请加入" : "该店员不在本门店");
		}
		return found;
	}

	private static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	private static String fmt(BigDecimal m) {
		return m.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
