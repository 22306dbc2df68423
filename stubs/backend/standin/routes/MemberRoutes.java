package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: members, their grades, tags, addresses, exchange-coupon recharges and balance.
 * Collections (every record carries its TenantId; requests are scoped to the signed-in tenant):
 * - members: MemberId, Nickname, MobileNo, Avatar, LevelId, Money (balance), CreateTime.
 * - memberLevels: the grades (LevelId, LevelName, IsDefault "1" for the one a new member gets).
 * - memberTags: TagId, TagName, TagType (0 system, 1 activity, 2 custom; only custom tags are
 *   given and taken by hand); memberTagLinks: which member has which tag (MemberId, TagId).
 * - memberAddresses: a member's delivery addresses (AddressId, Consignee, Phone, region names and
 *   codes, Address, IsDefault "1" for the member's first); the checkout reads the same records.
 * - coupons: exchange coupons (CouponId, CouponName, Money, Deadline yyyy-MM-dd, CouponColor) and
 *   couponCards: their card keys (CouponId, CardKey, MemberId and UseTime once recharged).
 * - memberRecharges: changes of a member's balance (MemberId, ChangeMoney, OriginName, CreateTime).
 * - memberRegistrations: registration QR codes handed out for a phone (TenantId, MobileNo, Url the
 *   registration link, RegQrcode its QR picture); the customer registering through the link is the
 *   test call customerRegisters.
 * A member's orders and bought goods are views of the trades (MemberId, TradeState, FeeFinal,
 * TimeCreate, GoodsList[GoodsId, GoodsName, GoodsPicture]); closed trades (4) don't count. A
 * goods' BuyCount is the number of the member's trades holding it, TradeId the latest of them.
 */
public class MemberRoutes {

	public static void register(final Backend b) {
		// ---- list and detail ----------------------------------------------------------------
		b.list(Server_API.OMS_API_MEMBER_GETMLBYTID, "members", (r, m) -> mine(r, m)
				&& (m.optString("Nickname") + " " + m.optString("MobileNo")).contains(r.str("skey").trim()));
		b.on(Server_API.OMS_API_STORE_GETSTOREMEMBER, r -> {
			JSONObject m = member(b, r);
			JSONObject out = new JSONObject(m.toString());
			JSONObject level = b.find("memberLevels", "LevelId", m.optString("LevelId", "-"));
			out.put("LevelName", level == null ? "" : level.optString("LevelName"));
			out.put("Money", money(m.optString("Money", "0")).toPlainString());
			BigDecimal total = money("0");
			String last = "";
			int count = 0;
			for (JSONObject t : trades(b, r, m)) {
				total = total.add(money(t.optString("FeeFinal", "0")));
				count++;
				last = t.optString("TimeCreate").compareTo(last) > 0 ? t.optString("TimeCreate") : last;
			}
			out.put("TotalFee", total.toPlainString()).put("SumCount", String.valueOf(count)).put("LastTradeTime", last);
			out.put("TagList", memberTags(b, m.getString("MemberId")));
			return out;
		});
		b.on(Server_API.OMS_API_STORE_GET_STORE_MEMBER_TRADE_LIST, r -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject t : trades(b, r, member(b, r))) {
				out.add(new JSONObject().put("TradeId", t.optString("TradeId")).put("TimeCreate", t.optString("TimeCreate"))
						.put("TradeState", t.optString("TradeState")).put("TradeStateName", stateName(t.optString("TradeState")))
						.put("FeeFinal", t.optString("FeeFinal")));
			}
			return b.page(r, out);
		});
		b.on(Server_API.OMS_API_STORE_GET_STORE_MEMBER_GOODS_LIST, r -> {
			Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
			for (JSONObject t : trades(b, r, member(b, r))) {
				JSONArray lines = t.optJSONArray("GoodsList");
				List<String> bought = new ArrayList<String>();
				for (int i = 0; lines != null && i < lines.length(); i++) {
					JSONObject l = lines.getJSONObject(i);
					JSONObject g = goods.get(l.optString("GoodsId"));
					if (g == null) {
						g = new JSONObject().put("GoodsId", l.optString("GoodsId")).put("GoodsName", l.optString("GoodsName"))
								.put("GoodsPicture", l.optString("GoodsPicture")).put("BuyCount", "0")
								.put("TradeId", t.optString("TradeId"));
						goods.put(l.optString("GoodsId"), g);
					}
					if (!bought.contains(l.optString("GoodsId"))) {
						bought.add(l.optString("GoodsId"));
						g.put("BuyCount", String.valueOf(Integer.parseInt(g.getString("BuyCount")) + 1));
					}
				}
			}
			return b.page(r, new ArrayList<JSONObject>(goods.values()));
		});

		// ---- adding a member: the registration QR code, polled until the customer registers ----
		b.on(Server_API.OMS_API_MEMBER_MOBILE_CHECK, r -> {
			String phone = r.str("mobileno").trim();
			if (!phone.matches("1\\d{10}")) {
				throw Backend.fail("请输入正确的手机号码");
			}
			boolean known = false;
			for (JSONObject m : b.rows("members")) {
				known |= mine(r, m) && phone.equals(m.optString("MobileNo"));
			}
			String qrcode = "";
			if (!known && r.str("isgetregqrcode").equals("1")) {
				JSONObject reg = null;
				for (JSONObject g : b.rows("memberRegistrations")) {
					if (mine(r, g) && phone.equals(g.optString("MobileNo"))) {
						reg = g;
					}
				}
				if (reg == null) {
					String url = b.url() + "reg?tid=" + r.str("tenantid") + "&mobileno=" + phone;
					reg = new JSONObject().put("TenantId", r.str("tenantid")).put("MobileNo", phone).put("Url", url)
							.put("RegQrcode", b.qr(url));
					b.rows("memberRegistrations").add(reg);
				}
				qrcode = reg.getString("RegQrcode");
			}
			return new JSONObject().put("IsNewMember", known ? "0" : "1").put("RegQrcode", qrcode);
		});

		// ---- grades ----------------------------------------------------------------------------
		b.on(Server_API.OMS_API_MEMBER_GLLLIST, r -> {
			JSONArray out = new JSONArray();
			for (JSONObject l : b.rows("memberLevels")) {
				if (mine(r, l)) {
					int n = 0;
					for (JSONObject m : b.rows("members")) {
						n += mine(r, m) && l.getString("LevelId").equals(m.optString("LevelId")) ? 1 : 0;
					}
					out.put(new JSONObject(l.toString()).put("MemberCont", String.valueOf(n)));
				}
			}
			return out;
		});
		b.list(Server_API.OMS_API_MEMBER_GMBLBLID, "members", (r, m) -> mine(r, m)
				&& r.str("levelid").equals(m.optString("LevelId")) == r.str("isequal").equals("1"));
		b.on(Server_API.OMS_API_MEMBER_ADDMBLID, r -> {
			JSONObject m = member(b, r);
			JSONObject level = b.find("memberLevels", "LevelId", r.str("levelid"));
			if (level == null || !mine(r, level)) {
				throw Backend.fail("会员等级不存在");
			}
			m.put("LevelId", level.getString("LevelId"));
			return new JSONObject();
		});

		// ---- tags ------------------------------------------------------------------------------
		b.on(Server_API.OMS_API_TENANT_TAGLIST, r -> {
			JSONArray out = new JSONArray();
			for (JSONObject t : b.rows("memberTags")) {
				if (mine(r, t)) {
					out.put(tag(t));
				}
			}
			return out;
		});
		b.on(Server_API.OMS_API_MEMBER_GTTGLIST, r -> {
			JSONArray out = new JSONArray();
			for (JSONObject t : b.rows("memberTags")) {
				if (mine(r, t) && t.optString("TagType").equals(r.str("tagtype"))) {
					int n = 0;
					for (JSONObject m : b.rows("members")) {
						n += mine(r, m) && linked(b, m.getString("MemberId"), t.getString("TagId")) ? 1 : 0;
					}
					out.put(tag(t).put("MemberCount", String.valueOf(n)));
				}
			}
			return out;
		});
		b.list(Server_API.OMS_API_MEMBER_GMBLBTAGLIST, "members", (r, m) -> mine(r, m)
				&& linked(b, m.optString("MemberId"), r.str("tagid")) == r.str("isequal").equals("1"));
		b.list(Server_API.OMS_API_DATA_MEMBERLIST, "members", (r, m) -> mine(r, m)
				&& hasTags(b, m, r.p.optJSONArray("taglist"))
				&& (m.optString("Nickname") + " " + m.optString("MobileNo")).contains(r.str("search").trim()));
		b.on(Server_API.OMS_API_MEMBER_MEMBER_TAG_LIST, r -> memberTags(b, member(b, r).getString("MemberId")));
		b.on(Server_API.OMS_API_MEMBER_ADDMBTID, r -> {
			JSONObject m = member(b, r);
			JSONObject t = customTag(b, r);
			if (linked(b, m.getString("MemberId"), t.getString("TagId"))) {
				throw Backend.fail("该会员已有此标签");
			}
			link(b, m.getString("MemberId"), t.getString("TagId"));
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_MEMBER_DELETE_MEMBER_TAG, r -> {
			String memberId = member(b, r).getString("MemberId");
			JSONObject t = customTag(b, r);
			for (JSONObject l : new ArrayList<JSONObject>(b.rows("memberTagLinks"))) {
				if (memberId.equals(l.optString("MemberId")) && t.getString("TagId").equals(l.optString("TagId"))) {
					b.rows("memberTagLinks").remove(l);
					return new JSONObject();
				}
			}
			throw Backend.fail("该会员没有此标签");
		});
		b.on(Server_API.OMS_API_MEMBER_GETCUSTOM_TAG, r -> {
			String memberId = member(b, r).getString("MemberId");
			JSONArray out = new JSONArray();
			for (JSONObject t : b.rows("memberTags")) {
				if (mine(r, t) && t.optString("TagType").equals("2")) {
					out.put(tag(t).put("IsSelect", linked(b, memberId, t.getString("TagId")) ? "1" : "0"));
				}
			}
			return out;
		});
		b.on(Server_API.OMS_API_MEMBER_ADD_MEMBER_TAG, r -> {
			String memberId = member(b, r).getString("MemberId");
			String name = r.str("tagname").trim();
			if (name.isEmpty()) {
				throw Backend.fail("请输入标签");
			}
			for (JSONObject t : b.rows("memberTags")) {
				if (mine(r, t) && name.equals(t.optString("TagName"))) {
					throw Backend.fail("标签已存在");
				}
			}
			String id = b.newId();
			b.rows("memberTags").add(new JSONObject().put("TagId", id).put("TenantId", r.str("tenantid"))
					.put("TagName", name).put("TagType", "2"));
			link(b, memberId, id);
			return new JSONObject().put("TagId", id);
		});
		b.on(Server_API.OMS_API_MEMBER_RESET_MEMBER_TAG, r -> {
			String memberId = member(b, r).getString("MemberId");
			JSONArray list = r.p.optJSONArray("taglist");
			List<String> ids = new ArrayList<String>();
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject t = b.find("memberTags", "TagId", list.getJSONObject(i).optString("tagid"));
				if (t == null || !mine(r, t) || !t.optString("TagType").equals("2")) {
					throw Backend.fail("标签不存在");
				}
				ids.add(t.getString("TagId"));
			}
			for (JSONObject t : memberTagRows(b, memberId)) {
				if (t.optString("TagType").equals("2") && !ids.contains(t.getString("TagId"))) {
					unlink(b, memberId, t.getString("TagId"));
				}
			}
			for (String id : ids) {
				if (!linked(b, memberId, id)) {
					link(b, memberId, id);
				}
			}
			return new JSONObject();
		});

		// ---- addresses -------------------------------------------------------------------------
		b.list(Server_API.OMS_API_MEMBER_ADDRESS_GET, "memberAddresses", "memberid=MemberId");
		b.on(Server_API.OMS_API_MEMBER_ADDRESS_SAVE, r -> {
			String memberId = member(b, r).getString("MemberId");
			String phone = r.str("phone").trim();
			if (r.str("consignee").trim().isEmpty() || r.str("address").trim().isEmpty()) {
				throw Backend.fail("收货地址不完整");
			}
			if (!phone.matches("[0-9-]{7,13}")) {
				throw Backend.fail("联系电话有误");
			}
			boolean first = true;
			for (JSONObject a : b.rows("memberAddresses")) {
				first &= !memberId.equals(a.optString("MemberId"));
			}
			String id = b.newId();
			b.rows("memberAddresses").add(new JSONObject().put("AddressId", id).put("MemberId", memberId)
					.put("TenantId", r.str("tenantid")).put("IsDefault", first ? "1" : "0")
					.put("Consignee", r.str("consignee").trim()).put("Phone", phone)
					.put("ProvinceCode", r.str("provincecode")).put("ProvinceName", r.str("provincename"))
					.put("CityCode", r.str("citycode")).put("CityName", r.str("cityname"))
					.put("CountyCode", r.str("countycode")).put("CountyName", r.str("countyname"))
					.put("ZipCode", r.str("zipcode")).put("Address", r.str("address").trim()));
			return new JSONObject().put("AddressId", id);
		});

		// ---- exchange coupons and the balance --------------------------------------------------
		b.list(Server_API.OMS_API_MEMBER_GET_COUPONLIST, "coupons",
				(r, c) -> mine(r, c) && c.optString("Deadline").compareTo(today()) >= 0);
		b.on(Server_API.OMS_API_MEMBER_MBRRCHGCPON, r -> {
			JSONObject m = member(b, r);
			JSONObject coupon = b.find("coupons", "CouponId", r.str("couponid"));
			if (coupon == null || !mine(r, coupon)) {
				throw Backend.fail("兑换券不存在");
			}
			JSONObject card = null;
			for (JSONObject c : b.rows("couponCards")) {
				if (c.optString("CouponId").equals(coupon.getString("CouponId"))
						&& c.optString("CardKey").equalsIgnoreCase(r.str("cardkey").trim())) {
					card = c;
				}
			}
			if (card == null) {
				throw Backend.fail("兑换码错误");
			}
			if (!card.optString("MemberId").isEmpty()) {
				throw Backend.fail("兑换码已使用");
			}
			if (coupon.optString("Deadline").compareTo(today()) < 0) {
				throw Backend.fail("兑换券已过期");
			}
			BigDecimal amount = money(coupon.optString("Money", "0"));
			card.put("MemberId", m.getString("MemberId")).put("UseTime", now());
			m.put("Money", money(m.optString("Money", "0")).add(amount).toPlainString());
			b.rows("memberRecharges").add(0, new JSONObject().put("RechargeId", b.newId())
					.put("MemberId", m.getString("MemberId")).put("TenantId", r.str("tenantid"))
					.put("ChangeMoney", amount.toPlainString()).put("OriginName", coupon.optString("CouponName"))
					.put("CreateTime", now()));
			return new JSONObject();
		});
		b.list(Server_API.OMS_API_MEMBER_RECHAR_RECORD, "memberRecharges", "memberid=MemberId", "tenantid=TenantId");
	}

	/**
	 * The customer's side of adding a member (test call): the customer opens the link of the
	 * registration QR code that MEMBER_MOBILE_CHECK handed out and registers; from then on the phone
	 * is a member of that tenant, with the tenant's default grade. Returns the new MemberId.
	 */
	public static String customerRegisters(String url, String nickname) throws Exception {
		Backend b = Backend.current();
		JSONObject reg = b.find("memberRegistrations", "Url", url);
		if (reg == null) {
			throw new IllegalArgumentException("no registration link " + url);
		}
		b.rows("memberRegistrations").remove(reg);
		String level = "0";
		for (JSONObject l : b.rows("memberLevels")) {
			if (l.optString("TenantId").equals(reg.getString("TenantId")) && l.optString("IsDefault").equals("1")) {
				level = l.getString("LevelId");
			}
		}
		String id = b.newId();
		b.rows("members").add(0, new JSONObject().put("MemberId", id).put("TenantId", reg.getString("TenantId"))
				.put("Nickname", nickname).put("MobileNo", reg.getString("MobileNo"))
				.put("Avatar", b.url() + "img/avatar" + id + ".png").put("LevelId", level).put("Money", "0.00")
				.put("CreateTime", now()));
		return id;
	}

	// ---- helpers ---------------------------------------------------------------------------------

	/** The record belongs to the signed-in tenant. */
	static boolean mine(Req r, JSONObject row) {
		return r.str("tenantid").equals(row.optString("TenantId"));
	}

	/** The request's member (memberid) of the signed-in tenant. */
	static JSONObject member(Backend b, Req r) {
		JSONObject m = b.find("members", "MemberId", r.str("memberid"));
		if (m == null || !mine(r, m)) {
			throw Backend.fail("会员不存在");
		}
		return m;
	}

	/** The member's trades that count (not closed), newest first. */
	static List<JSONObject> trades(Backend b, Req r, JSONObject m) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : b.rows("trades")) {
			if (mine(r, t) && m.optString("MemberId").equals(t.optString("MemberId"))
					&& !t.optString("TradeState").equals("4")) {
				out.add(t);
			}
		}
		out.sort((x, y) -> y.optString("TimeCreate").compareTo(x.optString("TimeCreate")));
		return out;
	}

	static String stateName(String state) {
		switch (state) {
		case "0":
			return "等待买家付款";
		case "1":
			return "等待发货";
		case "2":
			return "等待买家签收";
		case "3":
			return "已完成订单";
		case "5":
			return "门店已确认";
		case "6":
			return "已入账";
		default:
			return "未知状态";
		}
	}

	/** A custom tag of the signed-in tenant named by the request's tagid. */
	static JSONObject customTag(Backend b, Req r) {
		JSONObject t = b.find("memberTags", "TagId", r.str("tagid"));
		if (t == null || !mine(r, t)) {
			throw Backend.fail("标签不存在");
		}
		if (!t.optString("TagType").equals("2")) {
			throw Backend.fail("只能修改自定义标签");
		}
		return t;
	}

	static JSONObject tag(JSONObject t) throws Exception {
		return new JSONObject().put("TagId", t.getString("TagId")).put("TagName", t.optString("TagName"))
				.put("TagType", t.optString("TagType"));
	}

	static List<JSONObject> memberTagRows(Backend b, String memberId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : b.rows("memberTags")) {
			if (linked(b, memberId, t.optString("TagId"))) {
				out.add(t);
			}
		}
		return out;
	}

	/** The member's tags (TagId, TagName, TagType). */
	static JSONArray memberTags(Backend b, String memberId) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject t : memberTagRows(b, memberId)) {
			out.put(tag(t));
		}
		return out;
	}

	static boolean linked(Backend b, String memberId, String tagId) {
		for (JSONObject l : b.rows("memberTagLinks")) {
			if (memberId.equals(l.optString("MemberId")) && tagId.equals(l.optString("TagId"))) {
				return true;
			}
		}
		return false;
	}

	/** The member carries every tag of the list (tagid). */
	static boolean hasTags(Backend b, JSONObject m, JSONArray tags) {
		for (int i = 0; tags != null && i < tags.length(); i++) {
			if (!linked(b, m.optString("MemberId"), tags.optJSONObject(i).optString("tagid"))) {
				return false;
			}
		}
		return true;
	}

	static void link(Backend b, String memberId, String tagId) throws Exception {
		b.rows("memberTagLinks").add(new JSONObject().put("MemberId", memberId).put("TagId", tagId));
	}

	static void unlink(Backend b, String memberId, String tagId) {
		for (JSONObject l : new ArrayList<JSONObject>(b.rows("memberTagLinks"))) {
			if (memberId.equals(l.optString("MemberId")) && tagId.equals(l.optString("TagId"))) {
				b.rows("memberTagLinks").remove(l);
			}
		}
	}

	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
