package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: the tenant's marketing activities (promotion centre). Requests are scoped to the
 * signed-in tenant. Collections:
 * - promotions: one record per activity (PromoId, TenantId, PromoName, Type: 0 special price, 1 full
 *   reduction, 2 seckill, 3 group buy, 4 new-customer coupon, 5 points-exchange coupon, 6
 *   personalised), with TimeBegin / TimeEnd ("yyyy-MM-dd HH:mm:ss"; an empty end never ends) and
 *   what the type needs: 0 Discount (percent of the goods price); 1 FullPrice, Reduce,
 *   IsClearFreight (the checkout applies these too, by PromoWay 1); 2 GoodsId, SeckillPrice,
 *   SeckillStock; 3 GoodsId, FeeAdvance, PriceList [LimitMin, Money]; 4 Money, UseTypeName; 5
 *   goods coupons (CouponType "1", GoodsId, TimeEnd the deadline); 6 IsEnable, StoreName, ActRule,
 *   PromoWay (as shown), Discount, Reduce. Records without Type (the checkout's own discount) are
 *   not market activities.
 * - The points-exchange cash coupons (type 5, CouponType "0") are the members' exchange coupons:
 *   coupons (CouponId, CouponName, Money, Deadline yyyy-MM-dd, valid through that day) with their
 *   couponCards (CardKey, MemberId and UseTime once a member recharged with it); stopping one makes
 *   yesterday its last day, deleting it removes it and its cards.
 * - promotionGoods: the goods of a special price (PromoId, GoodsId); the activity price is the
 *   goods price times the Discount.
 * - promotionJoins: who took part: buyers by their TradeId (types 0 to 3; the trade gives the
 *   MemberId and the time; a full reduction also counts the trades that carry its PromoId), coupon
 *   receivers (type 4: MemberId, CreateTime, TradeId "0" until the coupon is used in a trade),
 *   exchanges (type 5: MemberId, CardKey, CreateTime). The member's Nickname, Avatar and grade
 *   come from members and memberLevels.
 * State (0 not started, 1 running, 2 ended) follows from the times and the clock; a seckill also
 * ends when its stock is sold. Starting now sets TimeBegin, stopping sets TimeEnd to now; only an
 * ended activity can be deleted. Counts and money come from the joins and their trades.
 */
public class PromotionRoutes {

	public static void register(final Backend b) {
		// ---- lists ------------------------------------------------------------------------------
		b.on(Server_API.OMS_API_MARKET_GETMLBYTID, r -> {
			JSONArray out = new JSONArray();
			for (JSONObject p : activities(b, r, null)) {
				JSONObject row = new JSONObject().put("Id", p.getString("PromoId")).put("Name", p.getString("PromoName"))
						.put("Type", p.getString("Type")).put("Turnover", String.valueOf(people(b, p)));
				if (p.has("CouponType")) {
					row.put("CouponType", p.getString("CouponType"));
				}
				out.put(row);
			}
			return out;
		});
		b.on(Server_API.OMS_API_MARKET_GETMARKETLBTYPE, r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : activities(b, r, r.str("type"))) {
				if (r.has("coupontype") && !r.str("coupontype").equals(p.optString("CouponType"))) {
					continue;
				}
				if (p.getString("Type").equals("6")) {
					rows.add(new JSONObject().put("SpecialId", p.getString("PromoId"))
							.put("SpecialName", p.getString("PromoName")).put("IsEnable", p.getString("IsEnable"))
							.put("StoreName", p.getString("StoreName")).put("ActRule", p.getString("ActRule"))
							.put("PromoWay", p.getString("PromoWay")).put("Discount", p.getString("Discount"))
							.put("Reduce", p.getString("Reduce")));
				} else {
					rows.add(new JSONObject().put("Id", p.getString("PromoId")).put("Name", p.getString("PromoName"))
							.put("Turnover", String.valueOf(people(b, p))).put("State", String.valueOf(state(b, p))));
				}
			}
			return b.page(r, rows);
		});

		// ---- special price and full reduction -----------------------------------------------------
		b.on(Server_API.OMS_API_MARKET_GETPROMODETAILLIST, r -> {
			JSONObject p = activity(b, r, r.str("id"), null);
			String type = p.getString("Type");
			if (!type.equals("0") && !type.equals("1")) {
				throw Backend.fail("活动不存在");
			}
			List<JSONObject> trades = trades(b, p);
			String terms = type.equals("0") ? discountText(p.getString("Discount"))
					: "满" + p.getString("FullPrice") + "减" + p.getString("Reduce");
			return new JSONObject().put("TimeBegin", p.getString("TimeBegin")).put("TimeEnd", p.getString("TimeEnd"))
					.put("TradeCount", String.valueOf(trades.size())).put("PeopleNumber", String.valueOf(people(b, p)))
					.put("Money", sum(trades).toPlainString()).put("SoftTerms", terms)
					.put("FullPrice", p.optString("FullPrice", "0")).put("IsClearFreight", p.optString("IsClearFreight", "0"));
		});
		b.on(Server_API.OMS_API_MARKET_GETDGLIST, r -> {
			JSONObject p = activity(b, r, r.str("promoid"), "0");
			boolean current = r.str("iscurrentgoods").equals("1");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject g : b.rows("goods")) {
				if (!g.optString("TenantId").equals(p.getString("TenantId"))) {
					continue;
				}
				boolean in = promoGoods(b, p, g.getString("GoodsId")) != null;
				if (current ? in : !in && g.optString("IsUnder").equals("0") && !g.optString("IsAbolish").equals("1")) {
					BigDecimal price = OrderRoutes.money(g.getString("GoodsPrice"));
					rows.add(new JSONObject().put("GoodsId", g.getString("GoodsId")).put("GoodsName", g.getString("GoodsName"))
							.put("GoodsPicture", g.getString("GoodsPicture")).put("GoodsPrice", price.toPlainString())
							.put("GoodsActPrice", percent(price, p.getString("Discount")).toPlainString()));
				}
			}
			return b.page(r, rows);
		});
		b.on(Server_API.OMS_API_MARKET_ADDPGOODS, r -> {
			JSONObject p = activity(b, r, r.str("promoid"), "0");
			JSONArray list = r.p.optJSONArray("goodsidlist");
			if (list == null || list.length() == 0) {
				throw Backend.fail("请选择商品");
			}
			for (int i = 0; i < list.length(); i++) {
				String id = list.getJSONObject(i).optString("goodsid");
				JSONObject g = b.find("goods", "GoodsId", id);
				if (g == null || !g.optString("TenantId").equals(p.getString("TenantId"))) {
					throw Backend.fail("商品不存在");
				}
				if (promoGoods(b, p, id) == null) {
					b.rows("promotionGoods").add(new JSONObject().put("PromoId", p.getString("PromoId")).put("GoodsId", id));
				}
			}
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_MARKET_DPGOODST, r -> {
			JSONObject row = promoGoods(b, activity(b, r, r.str("promoid"), "0"), r.str("goodsid"));
			if (row == null) {
				throw Backend.fail("该商品不在活动中");
			}
			b.rows("promotionGoods").remove(row);
			return new JSONObject();
		});

		// ---- seckill and group buy ------------------------------------------------------------------
		b.on(Server_API.OMS_API_MARKET_GETSECKILLDETAIL, r -> {
			JSONObject p = activity(b, r, r.str("seckillid"), "2");
			JSONObject g = goods(b, p);
			List<JSONObject> joins = joins(b, p);
			return new JSONObject().put("SeckillId", p.getString("PromoId")).put("SeckillName", p.getString("PromoName"))
					.put("SeckillPrice", p.getString("SeckillPrice")).put("SeckillStock", String.valueOf(stockLeft(b, p)))
					.put("TimeBegin", p.getString("TimeBegin")).put("Money", sum(trades(b, p)).toPlainString())
					.put("ApplyMemberAmount", String.valueOf(people(b, p))).put("GoodsId", g.getString("GoodsId"))
					.put("GoodsName", g.getString("GoodsName")).put("GoodsPicture", g.getString("GoodsPicture"))
					.put("GoodsPrice", g.getString("GoodsPrice")).put("GeneralizeUrl", url(b, p))
					.put("ChartData", perDay(joins));
		});
		b.on(Server_API.OMS_API_MARKET_GETSMDETAIL, r -> b.page(r, members(b, activity(b, r, r.str("seckillid"), "2"))));
		b.on(Server_API.OMS_API_MARKET_GETGBDETAIL, r -> {
			JSONObject p = activity(b, r, r.str("groupbuyid"), "3");
			JSONObject g = goods(b, p);
			BigDecimal price = OrderRoutes.money(g.getString("GoodsPrice"));
			int people = people(b, p);
			BigDecimal current = price;
			JSONArray steps = new JSONArray();
			JSONArray list = p.getJSONArray("PriceList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject s = list.getJSONObject(i);
				BigDecimal money = OrderRoutes.money(s.getString("Money"));
				if (people >= Integer.parseInt(s.getString("LimitMin")) && money.compareTo(current) < 0) {
					current = money;
				}
				steps.put(new JSONObject().put("LimitMin", s.getString("LimitMin")).put("Money", money.toPlainString())
						.put("SaveMoney", price.subtract(money).toPlainString()));
			}
			return new JSONObject().put("GroupBuyId", p.getString("PromoId")).put("GroupBuyName", p.getString("PromoName"))
					.put("BuyTimeBegin", p.getString("TimeBegin")).put("BuyTimeEnd", p.getString("TimeEnd"))
					.put("CurrentPrice", current.toPlainString()).put("ApplyMemberAmount", String.valueOf(people))
					.put("FeeAdvance", p.getString("FeeAdvance")).put("Money", sum(trades(b, p)).toPlainString())
					.put("GoodsId", g.getString("GoodsId")).put("GoodsName", g.getString("GoodsName"))
					.put("GoodsPicture", g.getString("GoodsPicture")).put("GoodsPrice", price.toPlainString())
					.put("GeneralizeUrl", url(b, p)).put("ChartData", perDay(joins(b, p))).put("GroupBuyPriceList", steps);
		});
		b.on(Server_API.OMS_API_MARKET_GETGBMMDETAIL, r -> {
			JSONObject p = activity(b, r, r.str("groupbuyid"), "3");
			int settled = 0, open = 0;
			for (JSONObject t : trades(b, p)) {
				if (t.optString("IsPaid").equals("1")) {
					settled++;
				} else {
					open++;
				}
			}
			JSONObject chart = new JSONObject()
					.put("OrdinateData", new JSONArray().put(String.valueOf(open)).put(String.valueOf(settled)))
					.put("AbscissaData", new JSONArray().put("参团未结算").put("参团已结算"));
			return new JSONObject().put("ChartData", chart).put("MemberList", b.page(r, members(b, p)));
		});

		// ---- coupons and exchange -------------------------------------------------------------------
		b.on(Server_API.OMS_API_MARKET_GETCOUPONDETAIL, r -> {
			JSONObject p = activity(b, r, r.str("couponid"), "4");
			List<JSONObject> joins = joins(b, p);
			Set<String> users = new HashSet<String>();
			int used = 0;
			for (JSONObject j : joins) {
				if (!j.optString("TradeId", "0").equals("0")) {
					used++;
					users.add(j.getString("MemberId"));
				}
			}
			return new JSONObject().put("BeginTime", p.getString("TimeBegin")).put("EndTime", p.getString("TimeEnd"))
					.put("GetMemberCount", String.valueOf(joins.size())).put("UseTradeAmount", String.valueOf(used))
					.put("UseMemberCount", String.valueOf(users.size())).put("Money", p.getString("Money"))
					.put("UseTypeName", p.getString("UseTypeName"));
		});
		b.on(Server_API.OMS_API_MARKET_GETMEMBERDETAIL, r -> b.page(r, members(b, activity(b, r, r.str("couponid"), "4"))));
		b.on(Server_API.OMS_API_MARKET_GETEXCHANGEDETAIL, r -> {
			JSONObject p = activity(b, r, r.str("couponid"), "5");
			int count = joins(b, p).size();
			JSONObject out = new JSONObject().put("Deadline", p.getString("TimeEnd")).put("ExchangeCount", String.valueOf(count));
			BigDecimal value;
			if (p.getString("CouponType").equals("0")) {
				value = OrderRoutes.money(p.getString("Money"));
				out.put("Money", value.toPlainString());
			} else {
				JSONObject g = goods(b, p);
				value = OrderRoutes.money(g.getString("GoodsPrice"));
				out.put("GoodsName", g.getString("GoodsName")).put("GoodsPrice", value.toPlainString())
						.put("GoodsPicture", g.getString("GoodsPicture"));
			}
			return out.put("ExchangeMoney", value.multiply(new BigDecimal(count)).toPlainString());
		});
		b.on(Server_API.OMS_API_MARKET_GETEMBDETAIL, r -> b.page(r, members(b, activity(b, r, r.str("couponid"), "5"))));

		// ---- start, stop, switch, delete --------------------------------------------------------------
		b.on(Server_API.OMS_API_MARKET_UPDATEMASTATE, r -> {
			JSONObject p = activity(b, r, r.str("marketid"), r.str("markettype"));
			String isend = r.str("isend");
			if (!isend.equals("0") && !isend.equals("1")) {
				throw Backend.fail("参数错误");
			}
			if (p.getString("Type").equals("6")) {
				p.put("IsEnable", isend.equals("0") ? "1" : "0");
			} else if (p.has("CouponId")) {
				if (!isend.equals("1") || state(b, p) != 1) {
					throw Backend.fail("活动不在进行中");
				}
				coupon(b, p).put("Deadline", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
			} else if (isend.equals("0")) {
				if (state(b, p) != 0) {
					throw Backend.fail("活动已开始");
				}
				p.put("TimeBegin", now());
			} else {
				if (state(b, p) != 1) {
					throw Backend.fail("活动不在进行中");
				}
				p.put("TimeEnd", now());
			}
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_MARKET_DELETEMLBYTYPE, r -> {
			JSONObject p = activity(b, r, r.str("marketid"), r.str("type"));
			if (p.getString("Type").equals("6") || state(b, p) != 2) {
				throw Backend.fail("活动尚未结束,不能删除");
			}
			if (p.has("CouponId")) {
				b.rows("coupons").remove(coupon(b, p));
				b.rows("couponCards").removeIf(c -> c.optString("CouponId").equals(p.optString("CouponId")));
			} else {
				b.rows("promotions").remove(p);
				b.rows("promotionGoods").removeIf(g -> g.optString("PromoId").equals(p.optString("PromoId")));
			}
			return new JSONObject();
		});
	}

	// ---- records ------------------------------------------------------------------------------------

	/** The tenant's market activities, of one type if type is given (cash coupons as views). */
	private static List<JSONObject> activities(Backend b, Req r, String type) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : b.rows("promotions")) {
			if (p.has("Type") && r.str("tenantid").equals(p.optString("TenantId"))
					&& (type == null || type.equals(p.optString("Type")))) {
				out.add(p);
			}
		}
		for (JSONObject c : b.rows("coupons")) {
			if (r.str("tenantid").equals(c.optString("TenantId")) && (type == null || type.equals("5"))) {
				String end = c.optString("Deadline");
				out.add(new JSONObject().put("CouponId", c.getString("CouponId")).put("PromoId", c.getString("CouponId"))
						.put("PromoName", c.optString("CouponName")).put("Type", "5").put("CouponType", "0")
						.put("TenantId", c.optString("TenantId")).put("Money", c.optString("Money"))
						.put("TimeEnd", end.length() == 10 ? end + " 23:59:59" : end));
			}
		}
		out.sort((x, y) -> x.optString("Type").compareTo(y.optString("Type")));
		return out;
	}

	private static JSONObject coupon(Backend b, JSONObject view) {
		return b.find("coupons", "CouponId", view.optString("CouponId"));
	}

	/** The tenant's activity with that id (and type, if given). */
	private static JSONObject activity(Backend b, Req r, String id, String type) throws Exception {
		for (JSONObject p : activities(b, r, type)) {
			if (p.optString("PromoId").equals(id)) {
				return p;
			}
		}
		throw Backend.fail("活动不存在");
	}

	private static JSONObject promoGoods(Backend b, JSONObject p, String goodsId) {
		for (JSONObject g : b.rows("promotionGoods")) {
			if (g.optString("PromoId").equals(p.optString("PromoId")) && g.optString("GoodsId").equals(goodsId)) {
				return g;
			}
		}
		return null;
	}

	private static JSONObject goods(Backend b, JSONObject p) {
		JSONObject g = b.find("goods", "GoodsId", p.optString("GoodsId"));
		if (g == null) {
			throw Backend.fail("商品不存在");
		}
		return g;
	}

	private static List<JSONObject> joins(Backend b, JSONObject p) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (p.has("CouponId")) {
			for (JSONObject c : b.rows("couponCards")) {
				if (c.optString("CouponId").equals(p.optString("CouponId")) && !c.optString("MemberId").isEmpty()) {
					out.add(new JSONObject().put("MemberId", c.getString("MemberId")).put("CardKey", c.optString("CardKey"))
							.put("CreateTime", c.optString("UseTime")));
				}
			}
			return out;
		}
		for (JSONObject j : b.rows("promotionJoins")) {
			if (j.optString("PromoId").equals(p.optString("PromoId"))) {
				JSONObject t = b.find("trades", "TradeId", j.optString("TradeId", "0"));
				JSONObject v = new JSONObject(j.toString());
				if (!v.has("MemberId")) {
					v.put("MemberId", t == null ? "" : t.optString("MemberId"));
				}
				if (!v.has("CreateTime")) {
					v.put("CreateTime", t == null ? "" : t.optString("TimeCreate"));
				}
				out.add(v);
			}
		}
		return out;
	}

	/** The joins as the member lists read them: the member, the time under both names used. */
	private static List<JSONObject> members(Backend b, JSONObject p) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject j : joins(b, p)) {
			JSONObject m = b.find("members", "MemberId", j.getString("MemberId"));
			JSONObject level = m == null ? null : b.find("memberLevels", "LevelId", m.optString("LevelId"));
			out.add(new JSONObject().put("MemberId", j.getString("MemberId")).put("TradeId", j.optString("TradeId", "0"))
					.put("CreateTime", j.getString("CreateTime")).put("UseTime", j.getString("CreateTime"))
					.put("CardKey", j.optString("CardKey", "")).put("Nickname", m == null ? "" : m.optString("Nickname"))
					.put("Avatar", m == null ? "" : m.optString("Avatar"))
					.put("LevelName", level == null ? "" : level.optString("LevelName")));
		}
		return out;
	}

	/** The trades of the joins, and for a full reduction those that carry its PromoId. */
	private static List<JSONObject> trades(Backend b, JSONObject p) throws Exception {
		Set<String> ids = new HashSet<String>();
		for (JSONObject j : joins(b, p)) {
			ids.add(j.optString("TradeId", "0"));
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : b.rows("trades")) {
			if (ids.contains(t.optString("TradeId")) || p.optString("Type").equals("1")
					&& t.optString("PromoId").equals(p.optString("PromoId"))) {
				out.add(t);
			}
		}
		return out;
	}

	/** How many members took part. */
	private static int people(Backend b, JSONObject p) throws Exception {
		Set<String> members = new HashSet<String>();
		for (JSONObject j : joins(b, p)) {
			members.add(j.optString("MemberId"));
		}
		for (JSONObject t : trades(b, p)) {
			members.add(t.optString("MemberId"));
		}
		return members.size();
	}

	private static int stockLeft(Backend b, JSONObject p) throws Exception {
		String end = p.optString("TimeEnd", "");
		if (!end.isEmpty() && end.compareTo(now()) <= 0) {
			return 0;
		}
		return Math.max(0, Integer.parseInt(p.optString("SeckillStock", "0")) - joins(b, p).size());
	}

	/** 0 not started, 1 running, 2 ended. */
	private static int state(Backend b, JSONObject p) throws Exception {
		String now = now();
		String end = p.optString("TimeEnd", "");
		if (!end.isEmpty() && end.compareTo(now) <= 0
				|| p.optString("Type").equals("2") && stockLeft(b, p) == 0) {
			return 2;
		}
		return p.optString("TimeBegin", "").compareTo(now) > 0 ? 0 : 1;
	}

	// ---- figures ------------------------------------------------------------------------------------

	private static BigDecimal sum(List<JSONObject> trades) {
		BigDecimal total = BigDecimal.ZERO.setScale(2);
		for (JSONObject t : trades) {
			total = total.add(OrderRoutes.money(t.optString("FeeFinal", "0")));
		}
		return total;
	}

	private static BigDecimal percent(BigDecimal price, String discount) {
		return price.multiply(new BigDecimal(discount)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
	}

	/** 80 is "8折", 85 "8.5折". */
	private static String discountText(String discount) {
		return new BigDecimal(discount).divide(BigDecimal.TEN).stripTrailingZeros().toPlainString() + "折";
	}

	/** Takers per day (Day "MM-dd", MemberCount), as strings, the days in order. */
	private static JSONObject perDay(List<JSONObject> joins) throws Exception {
		Map<String, Integer> days = new TreeMap<String, Integer>();
		for (JSONObject j : joins) {
			String time = j.getString("CreateTime");
			if (time.length() < 10) {
				continue;
			}
			String day = time.substring(0, 10);
			days.put(day, days.containsKey(day) ? days.get(day) + 1 : 1);
		}
		JSONArray day = new JSONArray(), count = new JSONArray();
		for (Map.Entry<String, Integer> e : days.entrySet()) {
			day.put(e.getKey().substring(5));
			count.put(String.valueOf(e.getValue()));
		}
		return new JSONObject().put("Day", day).put("MemberCount", count);
	}

	/** The activity's page in the tenant's shop, which a share links to. */
	private static String url(Backend b, JSONObject p) {
		return b.url() + "page/promo?id=" + p.optString("PromoId");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
