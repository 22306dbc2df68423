package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: customer orders, shipping, logistics, checkout and payment.
 * Collections:
 * - trades: one record per order, in the shape TRADE_BYTRADEID sends (TradeState 0 unpaid, 1 to
 *   ship / to pick up, 2 shipped, 3 signed / picked up, 4 closed, 6 COD money booked; ReceiveMethod
 *   0 express, 1 pick-up in store, 2 door delivery; PaymentMethod as Translation.formatPayMethod:
 *   0 none yet, 1 cash (trade credit), 2 WeChat, 6 COD, 7 store POS), with GoodsList lines that
 *   keep their AmountSend. Lists, detail and batch list are views of these records.
 * - tradeSends: the shipments of a trade (SendId, TradeId, goods sent, express or courier,
 *   Logistics trace), as TRADE_BATCH_RECORD sends them.
 * - expresses (ExpressId, ExpressName, IsSupportCod) and couriers (CourierId, CourierName,
 *   TenantId): what TRADE_START_LIST offers.
 * - sellerAddresses: the seller's own delivery addresses (SellerId).
 * Checkout reads goods (GoodsId, GoodsName, GoodsPicture, GoodsPrice, Freight, Barcode),
 * promotions (full reduction PromoWay 1 / discount PromoWay 0 with FullPrice, Reduce, Discount in
 * percent, IsClearFreight) and members; the checkout's member lookup by phone (MEMBER_MOBILE_ADD,
 * which adds a new member) is served here, the members' addresses by MemberRoutes.
 */
public class OrderRoutes {

	private static final Random RANDOM = new Random();

	public static void register(final Backend b) {
		// ---- lists --------------------------------------------------------------------------
		b.on(Server_API.OMS_API_TRADE_LIST_WARES_NEW, r -> b.page(r, tradeList(b, r)));
		b.on(Server_API.OMS_API_TRADE_LIST, r -> b.page(r, tradeList(b, r)));
		b.on(Server_API.OMS_API_TRADE_LIST_OLD, r -> b.page(r, tradeList(b, r)));
		b.on(Server_API.OMS_API_COMMON_HAVESTORE, r -> {
			boolean has = false;
			for (JSONObject s : b.rows("stores")) {
				has |= r.str("tenantid").equals(s.optString("TenantId"));
			}
			return new JSONObject().put("HaveStore", has ? "1" : "0");
		});
		b.on(Server_API.OMS_API_TRADE_START_LIST_DELETE, r -> {
			JSONObject t = trade(b, r);
			if (!t.getString("TradeState").equals("4")) {
				throw Backend.fail("只能删除已关闭的订单");
			}
			b.rows("trades").remove(t);
			b.rows("tradeSends").removeAll(b.select(r, "tradeSends", "tradeid"));
			return new JSONObject();
		});

		// ---- detail and its changes ---------------------------------------------------------------
		b.on(Server_API.OMS_API_TRADE_BYTRADEID, r -> detail(b, trade(b, r)));
		b.on(Server_API.OMS_API_TRADE_CLOSE, r -> {
			JSONObject t = trade(b, r);
			if (!t.getString("TradeState").equals("0")) {
				throw Backend.fail("只能关闭未付款的订单");
			}
			t.put("TradeState", "4");
			t.put("CloseReason", r.has("closereason") ? r.str("closereason") : "5");
			t.put("TimeClose", now());
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_TRADE_ADDRESS_UPDATE, r -> {
			JSONObject t = trade(b, r);
			if (!t.getString("ReceiveMethod").equals("0") || Integer.parseInt(t.getString("TradeState")) >= 2) {
				throw Backend.fail("该订单不能修改收货地址");
			}
			JSONObject a = r.p.getJSONObject("address");
			if (a.optString("consignee").isEmpty() || a.optString("phone").isEmpty()
					|| a.optString("address").isEmpty()) {
				throw Backend.fail("收货地址不完整");
			}
			t.put("ConsigneeName", a.optString("consignee"));
			t.put("ConsigneePhone", a.optString("phone"));
			t.put("ProvinceCode", a.optString("provincecode"));
			t.put("ProvinceName", a.optString("provincename"));
			t.put("CityCode", a.optString("citycode"));
			t.put("CityName", a.optString("cityname"));
			t.put("CountyCode", a.optString("countycode"));
			t.put("CountyName", a.optString("countyname"));
			t.put("ZipCode", a.optString("zipcode"));
			t.put("ConsigneeAddress", a.optString("address"));
			t.put("DetailAddress", a.optString("provincename") + a.optString("cityname")
					+ a.optString("countyname") + a.optString("address"));
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS, r -> {
			JSONObject t = trade(b, r);
			String state = t.getString("TradeState");
			if (state.equals("0")) {
				throw Backend.fail("订单未付款");
			}
			if (!state.equals("1") && !state.equals("2")) {
				throw Backend.fail("订单当前不能确认提货");
			}
			if (r.p.has("takecode") && !r.str("takecode").equals(t.getString("TakeCode"))) {
				throw Backend.fail("提货码错误");
			}
			t.put("TradeState", "3");
			t.put("TimeSign", now());
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_TRADE_TENANTCODCLEARING, r -> {
			JSONObject t = trade(b, r);
			if (!t.getString("PaymentMethod").equals("6") || !t.getString("TradeState").equals("3")) {
				throw Backend.fail("该订单不是待入账的货到付款订单");
			}
			t.put("TradeState", "6");
			t.put("IsPaid", "1");
			t.put("TimeClearing", now());
			return new JSONObject();
		});

		// ---- shipping -------------------------------------------------------------------------
		b.on(Server_API.OMS_API_TRADE_START_LIST, r -> {
			JSONArray express = new JSONArray();
			for (JSONObject e : b.rows("expresses")) {
				if (!r.str("issupportcod").equals("1") || e.optString("IsSupportCod").equals("1")) {
					express.put(new JSONObject().put("ExpressId", e.getString("ExpressId"))
							.put("ExpressName", e.getString("ExpressName")));
				}
			}
			JSONArray couriers = new JSONArray();
			for (JSONObject c : b.rows("couriers")) {
				if (r.str("tenantid").equals(c.optString("TenantId"))) {
					couriers.put(new JSONObject().put("CourierId", c.getString("CourierId"))
							.put("CourierName", c.getString("CourierName")));
				}
			}
			return new JSONObject().put("ExpressList", express).put("CourierList", couriers);
		});
		b.on(Server_API.OMS_API_TRADE_GET_BATCHLIST, r -> trade(b, r).getJSONArray("GoodsList"));
		b.on(Server_API.OMS_API_TRADE_START_LIST_SEND, r -> send(b, r));
		b.on(Server_API.OMS_API_TRADE_BATCH_RECORD, r -> {
			trade(b, r);
			JSONArray out = new JSONArray();
			for (JSONObject s : b.select(r, "tradeSends", "tradeid")) {
				out.put(s);
			}
			return out;
		});
		b.on(Server_API.OMS_API_TRADE_EXPRESS_BYTRADEID, r -> {
			trade(b, r);
			JSONArray out = new JSONArray();
			for (JSONObject s : b.select(r, "tradeSends", "tradeid")) {
				JSONArray log = s.getJSONArray("Logistics");
				for (int i = 0; i < log.length(); i++) {
					out.put(log.getJSONObject(i));
				}
			}
			return out;
		});

		// ---- checkout ------------------------------------------------------------------------
		b.on(Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS, r -> {
			JSONArray out = new JSONArray();
			JSONArray lines = r.p.getJSONArray("goodslist");
			for (int i = 0; i < lines.length(); i++) {
				JSONObject g = goods(b, lines.getJSONObject(i).optString("goodsid"));
				out.put(new JSONObject().put("GoodsId", g.getString("GoodsId"))
						.put("PriceFinal", g.getString("GoodsPrice")));
			}
			return out;
		});
		b.on(Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORTRADE, r -> {
			JSONArray out = new JSONArray();
			BigDecimal total = money(r.str("totalprice"));
			for (JSONObject p : tradePromotions(b, r.str("tenantid"))) {
				if (money(p.optString("FullPrice", "0")).compareTo(total) <= 0) {
					out.put(p);
				}
			}
			return out;
		});
		b.on(Server_API.OMS_API_TRADE_POST_NEW, r -> postNew(b, r));
		b.on(Server_API.OMS_API_SELLER_GetAddressList, r -> {
			JSONArray out = new JSONArray();
			for (JSONObject a : b.rows("sellerAddresses")) {
				if (r.str("sellerid").equals(a.optString("SellerId"))) {
					out.put(a);
				}
			}
			return out;
		});
		b.on(Server_API.OMS_API_SELLER_ADDADDRESS, r -> {
			JSONObject a = address(b, r, r.p);
			a.put("SellerId", r.str("sellerid"));
			b.rows("sellerAddresses").add(0, a);
			return new JSONObject().put("AddressId", a.getString("AddressId"));
		});

		// ---- the member a checkout is for ---------------------------------------------------
		b.on(Server_API.OMS_API_MEMBER_MOBILE_ADD, r -> {
			String phone = r.str("mobileno").trim();
			if (!phone.matches("1\\d{10}")) {
				throw Backend.fail("请输入正确的手机号");
			}
			JSONObject m = null;
			for (JSONObject row : b.rows("members")) {
				if (phone.equals(row.optString("MobileNo")) && r.str("tenantid").equals(row.optString("TenantId"))) {
					m = row;
				}
			}
			String isNew = "0";
			if (m == null) {
				isNew = "1";
				m = new JSONObject().put("MemberId", b.newId()).put("TenantId", r.str("tenantid"))
						.put("Nickname", phone).put("MobileNo", phone).put("Avatar", "").put("LevelId", "")
						.put("Money", "0.00").put("CreateTime", now());
				b.rows("members").add(0, m);
			}
			return new JSONObject().put("MemberId", m.getString("MemberId")).put("Nickname", m.optString("Nickname"))
					.put("MobileNo", phone).put("IsNewMember", isNew);
		});

		// ---- payment ------------------------------------------------------------------------
		b.on(Server_API.OMS_API_TRADE_CASHPAY, r -> {
			BigDecimal pay = money(r.str("paymoney"));
			if (money(r.str("receivemoney")).compareTo(pay) < 0) {
				throw Backend.fail("实收金额不足");
			}
			pay(b, r, "1", "");
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_TRADE_POSPAY, r -> {
			if (!r.has("tradepayno")) {
				throw Backend.fail("请输入凭证号");
			}
			pay(b, r, "7", r.str("tradepayno"));
			return new JSONObject();
		});
		// A WeChat payment that a test marks paid is booked on its trade.
		b.whenPaid(id -> {
			JSONObject t = b.find("trades", "TradeId", id);
			try {
				if (t != null && t.getString("TradeState").equals("0")) {
					t.put("TradeState", "1").put("IsPaid", "1").put("PaymentMethod", "2")
							.put("TradePayNo", "WX" + id).put("TimePay", now());
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	// ---- helpers ----------------------------------------------------------------------------------

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	/** The request's trade of the signed-in tenant. */
	static JSONObject trade(Backend b, Req r) throws Exception {
		JSONObject t = b.find("trades", "TradeId", r.str("tradeid"));
		if (t == null || !t.optString("TenantId").equals(r.str("tenantid"))) {
			throw Backend.fail("订单不存在");
		}
		return t;
	}

	static JSONObject goods(Backend b, String id) {
		JSONObject g = b.find("goods", "GoodsId", id);
		if (g == null) {
			throw Backend.fail("商品不存在");
		}
		return g;
	}

	/** The tenant's trades that the list filters select, newest first. */
	static List<JSONObject> tradeList(Backend b, Req r) throws Exception {
		String state = r.str("state").trim();
		String key = r.str("findkey").trim();
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : b.rows("trades")) {
			if (!r.str("tenantid").equals(t.optString("TenantId"))
					|| (!state.isEmpty() && !state.equals(t.optString("TradeState")))
					|| (r.has("receivemethod") && !r.str("receivemethod").equals(t.optString("ReceiveMethod")))
					|| (r.has("isbatchsend") && !r.str("isbatchsend").equals(t.optString("IsBatchSend")))
					|| (r.has("isfinishsend") && !r.str("isfinishsend").equals(t.optString("IsFinishSend")))
					|| (r.has("findsellerid") && !r.str("findsellerid").equals(t.optString("SellerId")))
					|| (r.has("findstoreid") && !r.str("findstoreid").equals(t.optString("StoreId")))) {
				continue;
			}
			// pay-mode filter: "6" cash on delivery, "0" every other way
			String pay = r.str("paymentmethod");
			boolean cod = t.optString("PaymentMethod").equals("6");
			if ((pay.equals("6") && !cod) || (pay.equals("0") && cod)) {
				continue;
			}
			if (!key.isEmpty() && !(t.optString("TradeId") + " " + t.optString("ConsigneeName") + " "
					+ t.optString("ConsigneePhone") + " " + t.optString("MemberNickName")).contains(key)) {
				continue;
			}
			out.add(t);
		}
		Collections.sort(out, (x, y) -> y.optString("TimeCreate").compareTo(x.optString("TimeCreate")));
		return out;
	}

	/** The trade as the detail reads it: its latest logistics lines come from its shipments. */
	static JSONObject detail(Backend b, JSONObject t) throws Exception {
		JSONObject out = new JSONObject(t.toString());
		JSONArray log = new JSONArray();
		for (JSONObject s : b.rows("tradeSends")) {
			if (t.getString("TradeId").equals(s.optString("TradeId"))) {
				JSONArray l = s.getJSONArray("Logistics");
				for (int i = 0; i < l.length(); i++) {
					log.put(new JSONObject().put("Content", l.getJSONObject(i).getString("LogisticsContent"))
							.put("Time", l.getJSONObject(i).getString("LogisticsTime")));
				}
			}
		}
		out.put("Logistics", log);
		return out;
	}

	/**
	 * Ships (part of) a trade by express or by the tenant's own courier. Without goodslist every
	 * unsent unit goes; with one, each line's nowamountsend, at most what is still unsent.
	 */
	static JSONObject send(Backend b, Req r) throws Exception {
		JSONObject t = trade(b, r);
		String state = t.getString("TradeState");
		boolean partial = state.equals("2") && t.optString("IsFinishSend").equals("0");
		if (!state.equals("1") && !partial) {
			throw Backend.fail("订单当前不能发货");
		}
		if (t.getString("ReceiveMethod").equals("1")) {
			throw Backend.fail("门店自提的订单不用发货");
		}
		String method = r.str("receivemethod");
		JSONObject express = null, courier = null;
		if (method.equals("0")) {
			express = b.find("expresses", "ExpressId", r.str("expressid"));
			if (express == null) {
				throw Backend.fail("请选择物流公司");
			}
			if (!r.has("expressnumber")) {
				throw Backend.fail("快递单号不能为空");
			}
		} else if (method.equals("2")) {
			courier = b.find("couriers", "CourierId", r.str("courierid"));
			if (courier == null || !courier.optString("TenantId").equals(r.str("tenantid"))) {
				throw Backend.fail("请选择送货员");
			}
		} else {
			throw Backend.fail("发货方式有误");
		}
		// units to send per line (keyed by goods id, and the main goods id for a combo's part)
		JSONArray lines = t.getJSONArray("GoodsList");
		Map<String, Integer> want = new LinkedHashMap<String, Integer>();
		JSONArray list = r.p.optJSONArray("goodslist");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject g = list.getJSONObject(i);
				int n;
				try {
					n = Integer.parseInt(g.optString("nowamountsend", "0"));
				} catch (NumberFormatException e) {
					throw Backend.fail("请核对发货数量");
				}
				want.merge(g.optString("goodsid"), n, Integer::sum);
			}
		}
		JSONArray sent = new JSONArray();
		String sendId = b.newId();
		int units = 0;
		boolean finished = true;
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			int amount = Integer.parseInt(line.getString("Amount"));
			int done = Integer.parseInt(line.getString("AmountSend"));
			int n = list == null ? amount - done : want.getOrDefault(line.getString("GoodsId"), 0);
			want.remove(line.getString("GoodsId"));
			if (n < 0 || done + n > amount) {
				throw Backend.fail("发货数量超过未发数量");
			}
			if (n > 0) {
				line.put("AmountSend", String.valueOf(done + n));
				line.put("DetailState", done + n == amount ? "2" : "1");
				sent.put(new JSONObject().put("DetailId", line.getString("DetailId")).put("SendId", sendId)
						.put("TradeId", t.getString("TradeId")).put("GoodsId", line.getString("GoodsId"))
						.put("GoodsName", line.getString("GoodsName")).put("GoodsPicture", line.getString("GoodsPicture"))
						.put("Barcode", line.optString("Barcode")).put("FeeUnit", line.getString("PriceFinal"))
						.put("Amount", String.valueOf(n)).put("SubGoodsId", "0"));
				units += n;
			}
			finished &= done + n == amount;
		}
		if (!want.isEmpty()) {
			throw Backend.fail("订单中没有该商品");
		}
		if (units == 0) {
			throw Backend.fail("请核对发货数量");
		}
		String time = now();
		String what = express != null
				? "商家已发货, " + express.getString("ExpressName") + " 运单号: " + r.str("expressnumber")
				: "商家已发货, 送货员 " + courier.getString("CourierName") + " 正在送货";
		JSONObject s = new JSONObject().put("SendId", sendId).put("TradeId", t.getString("TradeId"))
				.put("GoodsAmount", String.valueOf(units)).put("TenantId", t.getString("TenantId"))
				.put("ReceiveMethod", method)
				.put("ExpressNo", express != null ? express.getString("ExpressId") : "")
				.put("ExpressName", express != null ? express.getString("ExpressName") : "")
				.put("ExpressNumber", express != null ? r.str("expressnumber") : "")
				.put("CourierId", courier != null ? courier.getString("CourierId") : "0")
				.put("CourierName", courier != null ? courier.getString("CourierName") : "")
				.put("IsSign", "0").put("IsAbolish", "0").put("TimeSend", time).put("TimeSign", "")
				.put("TimeAbolish", "").put("TakeCode", courier != null ? code() : "")
				.put("GoodsList", sent)
				.put("Logistics", new JSONArray().put(new JSONObject().put("LogisticsTime", time)
						.put("LogisticsContent", what)));
		b.rows("tradeSends").add(0, s);
		t.put("TradeState", "2");
		t.put("IsBatchSend", list != null || t.optString("IsBatchSend").equals("1") ? "1" : "0");
		t.put("IsFinishSend", finished ? "1" : "0");
		t.put("ExpressNo", s.getString("ExpressNo"));
		t.put("ExpressName", s.getString("ExpressName"));
		t.put("ExpressNumber", s.getString("ExpressNumber"));
		t.put("CourierId", courier != null ? courier.getString("CourierId") : "0");
		t.put("CourierName", s.getString("CourierName"));
		t.put("TimeSend", time);
		return new JSONObject();
	}

	/** The tenant's full-reduction (PromoWay 1) and discount (PromoWay 0) promotions running now. */
	static List<JSONObject> tradePromotions(Backend b, String tenantId) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		String today = now();
		for (JSONObject p : b.rows("promotions")) {
			String way = p.optString("PromoWay");
			if (tenantId.equals(p.optString("TenantId")) && (way.equals("0") || way.equals("1"))
					&& !p.optString("State", "1").equals("0")
					&& p.optString("TimeBegin", "").compareTo(today) <= 0
					&& (p.optString("TimeEnd", "").isEmpty() || p.optString("TimeEnd").compareTo(today) >= 0)) {
				out.add(p);
			}
		}
		return out;
	}

	/**
	 * Checkout: one trade per receive method of the lines (sharing a parent id when there are
	 * several); prices from the goods, freight the highest of a trade's lines (none for pick-up),
	 * the promotion taken off the whole and shared out by goods value. The client's totalprice
	 * must be what these records come to.
	 */
	static JSONArray postNew(Backend b, Req r) throws Exception {
		JSONArray lines = r.p.getJSONArray("goodslist");
		if (lines.length() == 0) {
			throw Backend.fail("请选择商品");
		}
		JSONObject member = null;
		if (r.has("memberid") && !r.str("memberid").equals("0")) {
			member = b.find("members", "MemberId", r.str("memberid"));
			if (member == null) {
				throw Backend.fail("会员不存在");
			}
		}
		Map<String, List<JSONObject>> byMethod = new LinkedHashMap<String, List<JSONObject>>();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject l = lines.getJSONObject(i);
			if (Integer.parseInt(l.optString("amount", "0")) <= 0) {
				throw Backend.fail("商品数量有误");
			}
			byMethod.computeIfAbsent(l.optString("receivemethod", "0"), k -> new ArrayList<JSONObject>()).add(l);
		}
		JSONObject addr = r.p.optJSONObject("address");
		if (addr == null) {
			addr = new JSONObject();
		}
		boolean needsAddress = false;
		for (String m : byMethod.keySet()) {
			needsAddress |= !m.equals("1");
		}
		if (needsAddress && (addr.optString("consignee").isEmpty() || addr.optString("phone").isEmpty()
				|| addr.optString("address").isEmpty())) {
			throw Backend.fail("请填写收货地址");
		}
		// goods value and freight per trade
		List<BigDecimal> values = new ArrayList<BigDecimal>();
		List<BigDecimal> freights = new ArrayList<BigDecimal>();
		BigDecimal total = BigDecimal.ZERO.setScale(2);
		for (Map.Entry<String, List<JSONObject>> e : byMethod.entrySet()) {
			BigDecimal value = BigDecimal.ZERO.setScale(2), freight = BigDecimal.ZERO.setScale(2);
			for (JSONObject l : e.getValue()) {
				JSONObject g = goods(b, l.optString("goodsid"));
				value = value.add(money(g.getString("GoodsPrice")).multiply(new BigDecimal(l.getString("amount"))));
				if (!e.getKey().equals("1")) {
					freight = freight.max(money(g.optString("Freight", "0")));
				}
			}
			values.add(value);
			freights.add(freight);
			total = total.add(value);
		}
		// the promotion
		JSONObject promo = null;
		BigDecimal reduce = BigDecimal.ZERO.setScale(2);
		if (r.has("promoid") && !r.str("promoid").equals("0")) {
			for (JSONObject p : tradePromotions(b, r.str("tenantid"))) {
				if (p.optString("PromoId").equals(r.str("promoid"))) {
					promo = p;
				}
			}
			if (promo == null) {
				throw Backend.fail("优惠活动不存在或已结束");
			}
			if (money(promo.optString("FullPrice", "0")).compareTo(total) > 0) {
				throw Backend.fail("订单金额不满足优惠条件");
			}
			if (promo.getString("PromoWay").equals("1")) {
				reduce = money(promo.getString("Reduce")).min(total);
			} else {
				reduce = total.multiply(BigDecimal.ONE.subtract(new BigDecimal(promo.getString("Discount"))
						.movePointLeft(2))).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			if (promo.optString("IsClearFreight").equals("1")) {
				for (int i = 0; i < freights.size(); i++) {
					freights.set(i, BigDecimal.ZERO.setScale(2));
				}
			}
		}
		BigDecimal sum = total.subtract(reduce);
		for (BigDecimal f : freights) {
			sum = sum.add(f);
		}
		if (sum.subtract(money(r.str("totalprice"))).abs().compareTo(new BigDecimal("0.02")) > 0) {
			throw Backend.fail("订单金额有误, 应付 " + sum.toPlainString());
		}
		// the trades
		String parentId = byMethod.size() > 1 ? b.newId() : "0";
		JSONArray out = new JSONArray();
		BigDecimal reduceLeft = reduce;
		int k = 0;
		for (Map.Entry<String, List<JSONObject>> e : byMethod.entrySet()) {
			String id = b.newId();
			BigDecimal value = values.get(k), freight = freights.get(k);
			BigDecimal share = k == byMethod.size() - 1 || total.signum() == 0 ? reduceLeft
					: reduce.multiply(value).divide(total, 2, BigDecimal.ROUND_HALF_UP);
			reduceLeft = reduceLeft.subtract(share);
			JSONArray goodsList = new JSONArray();
			int amount = 0;
			for (JSONObject l : e.getValue()) {
				JSONObject g = goods(b, l.optString("goodsid"));
				goodsList.put(line(b, id, g, l.getString("amount")));
				amount += Integer.parseInt(l.getString("amount"));
			}
			boolean pickUp = e.getKey().equals("1");
			JSONObject t = new JSONObject()
					.put("TradeId", id).put("ParentId", parentId).put("TenantId", r.str("tenantid"))
					.put("StoreId", r.str("storeid").isEmpty() ? "0" : r.str("storeid"))
					.put("StoreName", storeName(b, r.str("storeid")))
					.put("SellerId", r.str("sellerid")).put("SellerName", sellerName(b, r.str("sellerid")))
					.put("SellerType", "0").put("ServiceSellerId", "0").put("IsValetOrder", "1")
					.put("MemberId", member != null ? member.getString("MemberId") : "0")
					.put("MemberNickName", member != null ? member.optString("Nickname") : "")
					.put("ConsigneeName", pickUp ? "" : addr.optString("consignee"))
					.put("ConsigneePhone", pickUp ? "" : addr.optString("phone"))
					.put("ConsigneeAddress", pickUp ? "" : addr.optString("address"))
					.put("ProvinceCode", pickUp ? "" : addr.optString("provincecode"))
					.put("ProvinceName", pickUp ? "" : addr.optString("provincename"))
					.put("CityCode", pickUp ? "" : addr.optString("citycode"))
					.put("CityName", pickUp ? "" : addr.optString("cityname"))
					.put("CountyCode", pickUp ? "" : addr.optString("countycode"))
					.put("CountyName", pickUp ? "" : addr.optString("countyname"))
					.put("ZipCode", pickUp ? "" : addr.optString("zipcode"))
					.put("DetailAddress", pickUp ? "" : addr.optString("provincename") + addr.optString("cityname")
							+ addr.optString("countyname") + addr.optString("address"))
					.put("FeeTotal", value.toPlainString()).put("FeeFreight", freight.toPlainString())
					.put("FeeReduce", share.toPlainString()).put("FeeAdjust", "0")
					.put("FeeReduceTitle", promo != null ? promo.optString("PromoName") : "")
					.put("PromoId", promo != null ? promo.getString("PromoId") : "0")
					.put("FeeFinal", value.subtract(share).add(freight).toPlainString())
					.put("GoodsAmount", String.valueOf(amount)).put("TradeState", "0").put("PaymentMethod", "0")
					.put("IsPaid", "0").put("ReceiveMethod", e.getKey()).put("RemarkBuyer", "").put("RemarkSeller", "")
					.put("IsAsterisk", "0").put("TimeCreate", now()).put("IsFinishSend", "0").put("IsBatchSend", "0")
					.put("TradePayNo", "").put("ExpressNo", "").put("ExpressName", "").put("ExpressNumber", "")
					.put("CourierId", "0").put("CourierName", "")
					.put("TakeCode", e.getKey().equals("0") ? "" : code())
					.put("IsException", "0").put("ExceptionType", "0").put("ExceptionExplain", "")
					.put("WeixinPayQrCode", b.qr(b.url() + "page/wxpay?tradeid=" + id))
					.put("WeixinPayUrl", b.url() + "page/wxpay?tradeid=" + id)
					.put("AppointmentInfo", new JSONObject().put("AppointmentTime", "")
							.put("CustomerName", member != null ? member.optString("Nickname") : "")
							.put("CustomerPhone", member != null ? member.optString("MobileNo") : ""))
					.put("GoodsList", goodsList);
			b.rows("trades").add(0, t);
			out.put(new JSONObject().put("TradeId", id).put("ParentId", parentId)
					.put("WeixinPayQrCode", t.getString("WeixinPayQrCode")).put("WeixinPayUrl", t.getString("WeixinPayUrl")));
			k++;
		}
		return out;
	}

	/** A goods line of a new trade, in the shape of the trades' GoodsList. */
	static JSONObject line(Backend b, String tradeId, JSONObject g, String amount) throws Exception {
		String price = money(g.getString("GoodsPrice")).toPlainString();
		return new JSONObject().put("DetailId", b.newId()).put("TradeId", tradeId).put("GoodsId", g.getString("GoodsId"))
				.put("GoodsName", g.getString("GoodsName")).put("GoodsPicture", g.optString("GoodsPicture"))
				.put("Barcode", g.optString("Barcode")).put("PriceOut", price).put("PriceFinal", price)
				.put("Amount", amount).put("AmountSend", "0").put("IsCombo", "0").put("DetailState", "0")
				.put("ActId", "0").put("ActType", "0").put("ActTag", "").put("ActMoney", "0").put("ActPercent", "0")
				.put("AdjustMoney", "0");
	}

	static String storeName(Backend b, String storeId) {
		JSONObject s = b.find("stores", "StoreId", storeId);
		return s == null ? "" : s.optString("StoreName");
	}

	static String sellerName(Backend b, String sellerId) {
		JSONObject s = b.find("sellers", "SellerId", sellerId);
		return s == null ? "" : s.optString("SellerName");
	}

	static String code() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	/** A new address record from the request keys (the sent field names as the parsers read them). */
	static JSONObject address(Backend b, Req r, JSONObject p) throws Exception {
		String phone = p.optString("phone").trim();
		if (p.optString("consignee").trim().isEmpty() || p.optString("address").trim().isEmpty()) {
			throw Backend.fail("收货地址不完整");
		}
		if (!phone.matches("[0-9-]{7,13}")) {
			throw Backend.fail("联系电话有误");
		}
		return new JSONObject().put("AddressId", b.newId()).put("Consignee", p.optString("consignee"))
				.put("Phone", phone).put("ProvinceCode", p.optString("provincecode"))
				.put("ProvinceName", p.optString("provincename")).put("CityCode", p.optString("citycode"))
				.put("CityName", p.optString("cityname")).put("CountyCode", p.optString("countycode"))
				.put("CountyName", p.optString("countyname")).put("ZipCode", p.optString("zipcode"))
				.put("Address", p.optString("address"));
	}

	/**
	 * Books a cash or POS payment on the request's trade, or on every trade of its checkout when
	 * isparent names the parent; the money must be what the trades come to.
	 */
	static void pay(Backend b, Req r, String method, String payNo) throws Exception {
		List<JSONObject> trades = new ArrayList<JSONObject>();
		String parent = r.str("isparent");
		if (!parent.isEmpty() && !parent.equals("0")) {
			for (JSONObject t : b.rows("trades")) {
				if (parent.equals(t.optString("ParentId")) && r.str("tenantid").equals(t.optString("TenantId"))) {
					trades.add(t);
				}
			}
		} else {
			trades.add(trade(b, r));
		}
		if (trades.isEmpty()) {
			throw Backend.fail("订单不存在");
		}
		BigDecimal due = BigDecimal.ZERO.setScale(2);
		for (JSONObject t : trades) {
			if (!t.getString("TradeState").equals("0")) {
				throw Backend.fail(t.getString("TradeState").equals("4") ? "订单已关闭" : "订单已付款");
			}
			due = due.add(money(t.getString("FeeFinal")));
		}
		if (due.subtract(money(r.str("paymoney"))).abs().compareTo(new BigDecimal("0.01")) > 0) {
			throw Backend.fail("收款金额与订单金额不符");
		}
		for (JSONObject t : trades) {
			t.put("TradeState", "1").put("IsPaid", "1").put("PaymentMethod", method).put("TradePayNo", payNo)
					.put("TimePay", now());
		}
	}
}
