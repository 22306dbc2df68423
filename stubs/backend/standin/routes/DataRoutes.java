package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.Translation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: statistics and charts. Every figure is computed from the records for
 * the period asked; nothing is stored as an answer.
 * - trades (OrderRoutes' orders): a sale is a trade with IsPaid "1" that is not closed, on the day
 *   of its TimePay (of its TimeCreate when it has none), worth its FeeFinal; its GoodsList lines
 *   (PriceFinal x Amount) are the goods' sales. A store clerk (storeid other than "0") sees his
 *   store's trades only.
 * - members: a new member is one whose CreateTime falls in the period. A buyer is new in a period
 *   when his first sale falls in it, else old; trades without a member are guests'.
 * - visits (this area's): one page view of a tenant's shop (VisitId, TenantId, VisitorId a member
 *   id or a guest's, Source "1" WeChat friend, "2" Moments, "3" QR code in store, GoodsId the goods
 *   viewed or "0" for the shop's page, Time). A visitor converts when he placed a trade in the period.
 * - goodsTypes (this area's): a tenant's goods categories (TypeId, TenantId, TypeName, GoodsIds).
 * - stores and agencies are the leaderboards' entries (a store's sales carry its StoreId, an
 *   agency's his SellerId); brokerages (Kind "earn") an agency's commission.
 * The period: isperiod "1" is daystart to dayend (yyyy-M-d); otherwise days N is the N days up to
 * today and a blank days all time.
 */
public class DataRoutes {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final String[] CHART_NAMES = {"销售金额", "销售笔数", "新增会员", "访客数"};

	public static void register(final Backend b) {
		// ---- statement tab and history ----------------------------------------------------------
		b.on(Server_API.OMS_API_DATA_TENANTGETNEWMAINCHART, r -> mainChart(b, r));
		b.on(Server_API.OMS_API_DATA_TENANTGETMAINLIST, r -> mainChart(b, r));
		b.on(Server_API.OMS_API_DATA_TENANTGETDAYSLIST, r -> history(b, r));

		// ---- analyses: pie by type, then the goods ranked within a type ---------------------------
		b.on(Server_API.OMS_API_DATA_TENANTCHARTSALE, r -> pie(b, r, t -> channel(b, r, t)));
		b.on(Server_API.OMS_API_DATA_TENANTPAY, r -> pie(b, r, DataRoutes::payType));
		b.on(Server_API.OMS_API_DATA_TENANTMEMBERSALE, r -> pie(b, r, memberType(b, r, period(r))));
		b.on(Server_API.OMS_API_DATA_TENANTGOODSSALE, r -> goodsPie(b, r));
		b.on(Server_API.OMS_API_DATA_TENANTCHANELORDER, r -> ranking(b, r, (t, line) -> channel(b, r, t)));
		b.on(Server_API.OMS_API_DATA_TENANTGOODSPAYRANKING, r -> ranking(b, r, (t, line) -> payType(t)));
		b.on(Server_API.OMS_API_DATA_TENANTMEMBERORDER, r -> {
			Function<JSONObject, String[]> type = memberType(b, r, period(r));
			return ranking(b, r, (t, line) -> type.apply(t));
		});
		b.on(Server_API.OMS_API_DATA_TENANTGOODSORDER, r -> ranking(b, r, (t, line) -> goodsType(b, r, line)));
		b.on(Server_API.OMS_API_DATA_GETFLOW, r -> flow(b, r));
		b.on(Server_API.OMS_API_DATA_GETGOODSFLOWRANKING, r -> flowRanking(b, r));

		// ---- leaderboards ---------------------------------------------------------------------------
		b.on(Server_API.OMS_API_DATA_TENANTCHANNEL, r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Board e : board(b, r)) {
				rows.add(new JSONObject().put("Name", e.name).put("Avatar", e.avatar)
						.put("SaleCount", String.valueOf(e.sum.trades.size())).put("SaleMoney", fmt(e.sum.money))
						.put("MemberCount", String.valueOf(e.sum.members.size()))
						.put("CustomerPrice", fmt(e.sum.perTrade())));
			}
			return b.page(r, rows);
		});
		b.on(Server_API.OMS_API_DATA_TENANTSALECHART, r -> saleChart(b, r));

		// ---- the older data screens -------------------------------------------------------------------
		b.on(Server_API.OMS_API_AGENCY_HEAD_DATA, r -> {
			LocalDate today = LocalDate.now();
			Period week = new Period(today.minusDays(6), today);
			Sum all = new Sum(), inWeek = new Sum();
			for (JSONObject t : sellerSales(b, r)) {
				all.add(t);
				if (week.has(saleDay(t))) {
					inWeek.add(t);
				}
			}
			BigDecimal brokerage = money("0"), brokerageWeek = money("0");
			for (JSONObject l : earnings(b, r)) {
				brokerage = brokerage.add(money(l.optString("Money")));
				if (week.has(day(l.optString("TimeCreate")))) {
					brokerageWeek = brokerageWeek.add(money(l.optString("Money")));
				}
			}
			return new JSONObject().put("MoneyTotal", fmt(all.money)).put("MoneyWeek", fmt(inWeek.money))
					.put("TradeTotal", String.valueOf(all.trades.size()))
					.put("TradeWeek", String.valueOf(inWeek.trades.size()))
					.put("BrokerageTotal", fmt(brokerage)).put("BrokerageWeek", fmt(brokerageWeek));
		});
		b.on(Server_API.OMS_API_STORE_DATA, r -> {
			// the seller's days with sales or commission, newest first
			TreeMap<LocalDate, Object[]> days = new TreeMap<LocalDate, Object[]>(Collections.reverseOrder());
			for (JSONObject t : sellerSales(b, r)) {
				Object[] d = days.computeIfAbsent(saleDay(t), k -> new Object[] {new Sum(), money("0")});
				((Sum) d[0]).add(t);
			}
			for (JSONObject l : earnings(b, r)) {
				Object[] d = days.computeIfAbsent(day(l.optString("TimeCreate")), k -> new Object[] {new Sum(), money("0")});
				d[1] = ((BigDecimal) d[1]).add(money(l.optString("Money")));
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Map.Entry<LocalDate, Object[]> e : days.entrySet()) {
				Sum s = (Sum) e.getValue()[0];
				rows.add(new JSONObject().put("StatDay", e.getKey().format(DAY))
						.put("PaidTradeCount", String.valueOf(s.trades.size())).put("MoneyTotal", fmt(s.money))
						.put("Brokerage", fmt((BigDecimal) e.getValue()[1])));
			}
			return b.page(r, rows);
		});
		b.on(Server_API.OMS_API_STORE_DATAS, r -> {
			Period p = new Period(compact(r.str("startdate")), compact(r.str("enddate")));
			List<JSONObject> seller = new ArrayList<JSONObject>();
			for (JSONObject t : trades(b, r)) {
				if (r.str("sellerid").equals(t.optString("SellerId"))) {
					seller.add(t);
				}
			}
			return new JSONObject().put("store", orderFigures(b, r, trades(b, r), p))
					.put("seller", orderFigures(b, r, seller, p));
		});
	}

	// ---- the period -------------------------------------------------------------------------------

	/** Days from..to, both included; null ends for all time. */
	static class Period {
		final LocalDate from, to;

		Period(LocalDate from, LocalDate to) {
			if (from != null && to != null && from.isAfter(to)) {
				throw Backend.fail("开始时间不能大于结束时间");
			}
			this.from = from;
			this.to = to;
		}

		boolean has(LocalDate d) {
			return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
		}
	}

	static Period period(Req r) {
		if (r.str("isperiod").equals("1")) {
			return new Period(date(r.str("daystart")), date(r.str("dayend")));
		}
		String days = r.str("days").trim();
		if (days.isEmpty()) {
			return new Period(null, null);
		}
		LocalDate today = LocalDate.now();
		try {
			return new Period(today.minusDays(Math.max(1, Integer.parseInt(days)) - 1), today);
		} catch (NumberFormatException e) {
			throw Backend.fail("统计时间有误");
		}
	}

	/** "2016-6-1" or "2016-06-01". */
	static LocalDate date(String s) {
		String[] p = s.trim().split("-");
		try {
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			throw Backend.fail("请选择统计时间");
		}
	}

	/** "20160601". */
	static LocalDate compact(String s) {
		s = s.trim();
		if (!s.matches("\\d{8}")) {
			throw Backend.fail("请选择统计时间");
		}
		return date(s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6));
	}

	/** The day of a "yyyy-MM-dd HH:mm:ss" time, or null. */
	static LocalDate day(String time) {
		if (time == null || time.length() < 10) {
			return null;
		}
		try {
			return LocalDate.parse(time.substring(0, 10), DAY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---- records ----------------------------------------------------------------------------------

	/** The trades the request sees: its tenant's, and its store's for a store clerk. */
	static List<JSONObject> trades(Backend b, Req r) {
		String store = r.str("storeid");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : b.rows("trades")) {
			if (r.str("tenantid").equals(t.optString("TenantId"))
					&& (store.isEmpty() || store.equals("0") || store.equals(t.optString("StoreId")))) {
				out.add(t);
			}
		}
		return out;
	}

	static boolean isSale(JSONObject t) {
		return t.optString("IsPaid").equals("1") && !t.optString("TradeState").equals("4");
	}

	static LocalDate saleDay(JSONObject t) {
		String paid = t.optString("TimePay", "");
		return day(paid.isEmpty() ? t.optString("TimeCreate") : paid);
	}

	static List<JSONObject> sales(Backend b, Req r, Period p) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : trades(b, r)) {
			if (isSale(t) && p.has(saleDay(t))) {
				out.add(t);
			}
		}
		return out;
	}

	static List<JSONObject> sellerSales(Backend b, Req r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : sales(b, r, new Period(null, null))) {
			if (r.str("sellerid").equals(t.optString("SellerId"))) {
				out.add(t);
			}
		}
		return out;
	}

	/** The signed-in seller's commission lines with this tenant. */
	static List<JSONObject> earnings(Backend b, Req r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject l : b.rows("brokerages")) {
			if (r.str("tenantid").equals(l.optString("TenantId")) && r.str("sellerid").equals(l.optString("SellerId"))
					&& l.optString("Kind").equals("earn")) {
				out.add(l);
			}
		}
		return out;
	}

	static List<JSONObject> tenantRows(Backend b, Req r, String coll) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : b.rows(coll)) {
			if (r.str("tenantid").equals(row.optString("TenantId"))) {
				out.add(row);
			}
		}
		return out;
	}

	static boolean member(JSONObject t) {
		String m = t.optString("MemberId", "0");
		return !m.isEmpty() && !m.equals("0");
	}

	/** What a set of sales comes to. */
	static class Sum {
		final Set<String> trades = new HashSet<String>();
		final Set<String> members = new HashSet<String>();
		BigDecimal money = money("0");

		void add(JSONObject t) {
			if (trades.add(t.optString("TradeId"))) {
				money = money.add(money(t.optString("FeeFinal")));
			}
			if (member(t)) {
				members.add(t.optString("MemberId"));
			}
		}

		BigDecimal perTrade() {
			return trades.isEmpty() ? money("0")
					: money.divide(new BigDecimal(trades.size()), 2, RoundingMode.HALF_UP);
		}
	}

	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	static String fmt(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	// ---- statement tab and history ------------------------------------------------------------------

	/** The overview figures of a period. */
	static JSONObject head(Backend b, Req r, Period p) throws Exception {
		Sum s = new Sum(), all = new Sum();
		for (JSONObject t : sales(b, r, p)) {
			s.add(t);
		}
		for (JSONObject t : sales(b, r, new Period(null, null))) {
			all.add(t);
		}
		int newMembers = 0;
		for (JSONObject m : tenantRows(b, r, "members")) {
			newMembers += p.has(day(m.optString("CreateTime"))) ? 1 : 0;
		}
		Set<String> visitors = new HashSet<String>();
		for (JSONObject v : tenantRows(b, r, "visits")) {
			if (p.has(day(v.optString("Time")))) {
				visitors.add(v.optString("VisitorId"));
			}
		}
		return new JSONObject().put("Money", fmt(s.money)).put("MoneyTotal", fmt(all.money))
				.put("SaleCount", String.valueOf(s.trades.size())).put("MemberCount", String.valueOf(newMembers))
				.put("MemberVisitor", String.valueOf(visitors.size())).put("CustomerPrice", fmt(s.perTrade()))
				.put("HaveStore", tenantRows(b, r, "stores").isEmpty() ? "0" : "1");
	}

	/**
	 * Four entries, one per overview figure (money, sales, new members, visitors), each with the
	 * period's figures and the day-by-day line of its own figure.
	 */
	static JSONArray mainChart(Backend b, Req r) throws Exception {
		Period p = period(r);
		LocalDate to = p.to != null ? p.to : LocalDate.now();
		LocalDate from = p.from;
		if (from == null) {
			// all time: from the first day the records know of
			from = to;
			for (JSONObject t : trades(b, r)) {
				from = isSale(t) && saleDay(t) != null && saleDay(t).isBefore(from) ? saleDay(t) : from;
			}
			for (JSONObject row : tenantRows(b, r, "members")) {
				LocalDate d = day(row.optString("CreateTime"));
				from = d != null && d.isBefore(from) ? d : from;
			}
			for (JSONObject row : tenantRows(b, r, "visits")) {
				LocalDate d = day(row.optString("Time"));
				from = d != null && d.isBefore(from) ? d : from;
			}
		}
		// day -> money, sales, new members, visitors
		Map<LocalDate, Object[]> days = new LinkedHashMap<LocalDate, Object[]>();
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			days.put(d, new Object[] {money("0"), 0, 0, new HashSet<String>()});
		}
		for (JSONObject t : sales(b, r, p)) {
			Object[] d = days.get(saleDay(t));
			if (d != null) {
				d[0] = ((BigDecimal) d[0]).add(money(t.optString("FeeFinal")));
				d[1] = (Integer) d[1] + 1;
			}
		}
		for (JSONObject m : tenantRows(b, r, "members")) {
			Object[] d = days.get(day(m.optString("CreateTime")));
			if (d != null) {
				d[2] = (Integer) d[2] + 1;
			}
		}
		for (JSONObject v : tenantRows(b, r, "visits")) {
			Object[] d = days.get(day(v.optString("Time")));
			if (d != null) {
				@SuppressWarnings("unchecked")
				Set<String> visitors = (Set<String>) d[3];
				visitors.add(v.optString("VisitorId"));
			}
		}
		JSONObject head = head(b, r, p);
		JSONArray out = new JSONArray();
		for (int k = 0; k < CHART_NAMES.length; k++) {
			JSONArray x = new JSONArray(), y = new JSONArray();
			for (Map.Entry<LocalDate, Object[]> e : days.entrySet()) {
				x.put(e.getKey().format(DAY));
				Object v = e.getValue()[k];
				y.put(v instanceof BigDecimal ? fmt((BigDecimal) v)
						: v instanceof Set ? String.valueOf(((Set<?>) v).size()) : String.valueOf(v));
			}
			out.put(new JSONObject(head.toString()).put("ChartData", new JSONObject()
					.put("StatDayStart", from.format(DAY)).put("StatDayEnd", to.format(DAY))
					.put("ChartName", CHART_NAMES[k]).put("AbscissaData", x).put("OrdinateData", y)));
		}
		return out;
	}

	/** Sales and new members by day (datestatus "0"), month ("1") or year ("2"), newest first. */
	static JSONObject history(Backend b, Req r) throws Exception {
		int len = r.str("datestatus").equals("2") ? 4 : r.str("datestatus").equals("1") ? 7 : 10;
		TreeMap<String, Object[]> rows = new TreeMap<String, Object[]>(Collections.reverseOrder());
		Sum all = new Sum();
		for (JSONObject t : sales(b, r, new Period(null, null))) {
			all.add(t);
			Object[] row = rows.computeIfAbsent(saleDay(t).format(DAY).substring(0, len), k -> new Object[] {new Sum(), 0});
			((Sum) row[0]).add(t);
		}
		for (JSONObject m : tenantRows(b, r, "members")) {
			LocalDate d = day(m.optString("CreateTime"));
			if (d != null) {
				Object[] row = rows.computeIfAbsent(d.format(DAY).substring(0, len), k -> new Object[] {new Sum(), 0});
				row[1] = (Integer) row[1] + 1;
			}
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<String, Object[]> e : rows.entrySet()) {
			Sum s = (Sum) e.getValue()[0];
			list.add(new JSONObject().put("Day", e.getKey()).put("Money", fmt(s.money))
					.put("SaleCount", String.valueOf(s.trades.size())).put("MemberCount", String.valueOf(e.getValue()[1])));
		}
		return new JSONObject().put("MoneyTotal", fmt(all.money)).put("DataList", b.page(r, list));
	}

	// ---- analyses -------------------------------------------------------------------------------------

	/** An order's channel: an agency's, a store's, taken by a clerk for the customer, or the customer's own in the shop. */
	static String[] channel(Backend b, Req r, JSONObject t) {
		for (JSONObject a : tenantRows(b, r, "agencies")) {
			if (a.optString("SellerId").equals(t.optString("SellerId"))) {
				return new String[] {"4", "分销商"};
			}
		}
		String store = t.optString("StoreId", "0");
		if (!store.isEmpty() && !store.equals("0")) {
			return new String[] {"2", "门店"};
		}
		return t.optString("IsValetOrder").equals("1") ? new String[] {"3", "代客下单"} : new String[] {"1", "微店"};
	}

	static String[] payType(JSONObject t) {
		String m = t.optString("PaymentMethod", "0");
		return new String[] {m, Translation.formatPayMethod(m)};
	}

	/** New buyers (first sale in the period), old ones, and guests. */
	static Function<JSONObject, String[]> memberType(Backend b, Req r, final Period p) {
		final Map<String, LocalDate> first = new HashMap<String, LocalDate>();
		for (JSONObject t : trades(b, r)) {
			if (isSale(t) && member(t) && saleDay(t) != null) {
				LocalDate d = first.get(t.optString("MemberId"));
				first.put(t.optString("MemberId"), d == null || saleDay(t).isBefore(d) ? saleDay(t) : d);
			}
		}
		return t -> !member(t) ? new String[] {"0", "非会员"}
				: p.has(first.get(t.optString("MemberId"))) ? new String[] {"1", "新会员"} : new String[] {"2", "老会员"};
	}

	static String[] goodsType(Backend b, Req r, JSONObject line) {
		for (JSONObject type : tenantRows(b, r, "goodsTypes")) {
			JSONArray ids = type.optJSONArray("GoodsIds");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				if (ids.optString(i).equals(line.optString("GoodsId"))) {
					return new String[] {type.optString("TypeId"), type.optString("TypeName")};
				}
			}
		}
		return new String[] {"0", "其他"};
	}

	private static JSONObject pieRow(String[] type) throws Exception {
		return new JSONObject().put("TypeId", type[0]).put("TypeName", type[1]);
	}

	/** The period's sales by the type of each trade, in type order. */
	static JSONArray pie(Backend b, Req r, Function<JSONObject, String[]> typeOf) throws Exception {
		TreeMap<String, Object[]> types = new TreeMap<String, Object[]>();
		for (JSONObject t : sales(b, r, period(r))) {
			String[] type = typeOf.apply(t);
			((Sum) types.computeIfAbsent(type[0], k -> new Object[] {type, new Sum()})[1]).add(t);
		}
		JSONArray out = new JSONArray();
		for (Object[] e : types.values()) {
			Sum s = (Sum) e[1];
			out.put(pieRow((String[]) e[0]).put("TradeCount", String.valueOf(s.trades.size()))
					.put("TotalMoney", fmt(s.money)).put("MemberCount", String.valueOf(s.members.size())));
		}
		return out;
	}

	/** The period's goods sales by category: the orders holding them, their money and buyers. */
	static JSONArray goodsPie(Backend b, Req r) throws Exception {
		TreeMap<String, Object[]> types = new TreeMap<String, Object[]>();
		for (JSONObject t : sales(b, r, period(r))) {
			JSONArray lines = t.optJSONArray("GoodsList");
			for (int i = 0; lines != null && i < lines.length(); i++) {
				JSONObject line = lines.getJSONObject(i);
				String[] type = goodsType(b, r, line);
				Object[] e = types.computeIfAbsent(type[0], k -> new Object[] {type, new Sum(), money("0")});
				Sum s = (Sum) e[1];
				s.trades.add(t.optString("TradeId"));
				if (member(t)) {
					s.members.add(t.optString("MemberId"));
				}
				e[2] = ((BigDecimal) e[2]).add(lineMoney(line));
			}
		}
		JSONArray out = new JSONArray();
		for (Object[] e : types.values()) {
			Sum s = (Sum) e[1];
			out.put(pieRow((String[]) e[0]).put("TradeCount", String.valueOf(s.trades.size()))
					.put("TotalMoney", fmt((BigDecimal) e[2])).put("MemberCount", String.valueOf(s.members.size())));
		}
		return out;
	}

	static BigDecimal lineMoney(JSONObject line) {
		return money(line.optString("PriceFinal")).multiply(new BigDecimal(line.optString("Amount", "0")));
	}

	interface LineType {
		String[] of(JSONObject trade, JSONObject line);
	}

	/** One goods' sales in a ranking. */
	static class Goods {
		String id, name, picture;
		int units, pv;
		final Set<String> visitors = new HashSet<String>();
		BigDecimal money = money("0");
	}

	/**
	 * The goods sold in the period within the type asked (typeid blank: all), ranked by order: "0"
	 * units sold high to low, "1" low to high, "2" money high to low, "3" low to high; paged.
	 */
	static JSONArray ranking(Backend b, Req r, LineType typeOf) throws Exception {
		String typeId = r.str("typeid").trim();
		Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
		for (JSONObject t : sales(b, r, period(r))) {
			JSONArray lines = t.optJSONArray("GoodsList");
			for (int i = 0; lines != null && i < lines.length(); i++) {
				JSONObject line = lines.getJSONObject(i);
				if (!typeId.isEmpty() && !typeId.equals(typeOf.of(t, line)[0])) {
					continue;
				}
				Goods g = goods(b, goods, line.optString("GoodsId"), line);
				g.units += Integer.parseInt(line.optString("Amount", "0"));
				g.money = g.money.add(lineMoney(line));
			}
		}
		List<Goods> list = new ArrayList<Goods>(goods.values());
		String order = r.str("order");
		Comparator<Goods> by = order.equals("2") || order.equals("3") ? Comparator.comparing(g -> g.money)
				: Comparator.comparingInt(g -> g.units);
		sort(list, by, order.equals("1") || order.equals("3"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Goods g : list) {
			rows.add(goodsRow(g));
		}
		return b.page(r, rows);
	}

	private static Goods goods(Backend b, Map<String, Goods> goods, String id, JSONObject line) {
		Goods g = goods.get(id);
		if (g == null) {
			g = new Goods();
			g.id = id;
			JSONObject rec = b.find("goods", "GoodsId", id);
			JSONObject from = line != null ? line : rec != null ? rec : new JSONObject();
			g.name = from.optString("GoodsName");
			g.picture = from.optString("GoodsPicture");
			goods.put(id, g);
		}
		return g;
	}

	private static void sort(List<Goods> list, Comparator<Goods> by, boolean ascending) {
		Comparator<Goods> c = ascending ? by : by.reversed();
		Collections.sort(list, c.thenComparing(g -> g.name));
	}

	private static JSONObject goodsRow(Goods g) throws Exception {
		return new JSONObject().put("GoodsId", g.id).put("GoodsName", g.name).put("GoodsPicture", g.picture)
				.put("SalesCount", String.valueOf(g.units)).put("TotalMoney", fmt(g.money))
				.put("PV", String.valueOf(g.pv)).put("Visitor", String.valueOf(g.visitors.size()));
	}

	static String sourceName(String source) {
		switch (source) {
		case "1":
			return "微信好友";
		case "2":
			return "朋友圈";
		case "3":
			return "扫码进店";
		default:
			return "其他";
		}
	}

	static List<JSONObject> visits(Backend b, Req r, Period p) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject v : tenantRows(b, r, "visits")) {
			if (p.has(day(v.optString("Time")))) {
				out.add(v);
			}
		}
		return out;
	}

	/** Visits by source: page views, visitors, and the share of visitors who ordered (percent). */
	static JSONArray flow(Backend b, Req r) throws Exception {
		Period p = period(r);
		Set<String> buyers = new HashSet<String>();
		for (JSONObject t : trades(b, r)) {
			if (member(t) && p.has(day(t.optString("TimeCreate")))) {
				buyers.add(t.optString("MemberId"));
			}
		}
		TreeMap<String, Object[]> sources = new TreeMap<String, Object[]>();
		for (JSONObject v : visits(b, r, p)) {
			Object[] s = sources.computeIfAbsent(v.optString("Source"), k -> new Object[] {0, new HashSet<String>()});
			s[0] = (Integer) s[0] + 1;
			@SuppressWarnings("unchecked")
			Set<String> visitors = (Set<String>) s[1];
			visitors.add(v.optString("VisitorId"));
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, Object[]> e : sources.entrySet()) {
			@SuppressWarnings("unchecked")
			Set<String> visitors = (Set<String>) e.getValue()[1];
			int converted = 0;
			for (String v : visitors) {
				converted += buyers.contains(v) ? 1 : 0;
			}
			out.put(new JSONObject().put("TypeId", e.getKey()).put("TypeName", sourceName(e.getKey()))
					.put("PVCount", String.valueOf(e.getValue()[0])).put("VisitCount", String.valueOf(visitors.size()))
					.put("Conversions", fmt(new BigDecimal(converted * 100).divide(new BigDecimal(visitors.size()), 2,
							RoundingMode.HALF_UP))));
		}
		return out;
	}

	/**
	 * The goods viewed in the period from the source asked (typeid blank: all), with their sales, by
	 * order: "0" page views high to low, "1" low to high, "2" visitors high to low, "3" low to high.
	 */
	static JSONArray flowRanking(Backend b, Req r) throws Exception {
		Period p = period(r);
		String source = r.str("typeid").trim();
		Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
		for (JSONObject v : visits(b, r, p)) {
			String id = v.optString("GoodsId", "0");
			if (id.equals("0") || id.isEmpty() || (!source.isEmpty() && !source.equals(v.optString("Source")))) {
				continue;
			}
			Goods g = goods(b, goods, id, null);
			g.pv++;
			g.visitors.add(v.optString("VisitorId"));
		}
		for (JSONObject t : sales(b, r, p)) {
			JSONArray lines = t.optJSONArray("GoodsList");
			for (int i = 0; lines != null && i < lines.length(); i++) {
				Goods g = goods.get(lines.getJSONObject(i).optString("GoodsId"));
				if (g != null) {
					g.units += Integer.parseInt(lines.getJSONObject(i).optString("Amount", "0"));
					g.money = g.money.add(lineMoney(lines.getJSONObject(i)));
				}
			}
		}
		List<Goods> list = new ArrayList<Goods>(goods.values());
		String order = r.str("order");
		Comparator<Goods> by = order.equals("2") || order.equals("3") ? Comparator.comparingInt(g -> g.visitors.size())
				: Comparator.comparingInt(g -> g.pv);
		sort(list, by, order.equals("1") || order.equals("3"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Goods g : list) {
			rows.add(goodsRow(g));
		}
		return b.page(r, rows);
	}

	// ---- leaderboards ---------------------------------------------------------------------------------

	/** A leaderboard entry: a store (isagency "0") or an agency ("1") with its sales in the period. */
	static class Board {
		String name, avatar;
		final Sum sum = new Sum();
	}

	/** The tenant's stores or agencies with their sales, by money, then orders, high to low. */
	static List<Board> board(Backend b, Req r) {
		boolean agencies = r.str("isagency").equals("1");
		Map<String, Board> entries = new LinkedHashMap<String, Board>();
		for (JSONObject e : tenantRows(b, r, agencies ? "agencies" : "stores")) {
			Board x = new Board();
			x.name = e.optString(agencies ? "SellerName" : "StoreName");
			x.avatar = agencies ? e.optString("AvatarUrl") : b.url() + "img/store" + e.optString("StoreId") + ".png";
			entries.put(e.optString(agencies ? "SellerId" : "StoreId"), x);
		}
		for (JSONObject t : sales(b, r, period(r))) {
			Board x = entries.get(t.optString(agencies ? "SellerId" : "StoreId"));
			if (x != null) {
				x.sum.add(t);
			}
		}
		List<Board> out = new ArrayList<Board>(entries.values());
		Collections.sort(out, Comparator.comparing((Board x) -> x.sum.money)
				.thenComparingInt(x -> x.sum.trades.size()).reversed());
		return out;
	}

	/**
	 * The entries ranked by the condition's figure ("0" money, "1" orders, "2" customers), each with
	 * its figure as text and its share of the top one's (0 to 1) for the bar.
	 */
	static JSONArray saleChart(Backend b, Req r) throws Exception {
		final String c = r.str("condition");
		Function<Board, BigDecimal> figure = x -> c.equals("1") ? new BigDecimal(x.sum.trades.size())
				: c.equals("2") ? new BigDecimal(x.sum.members.size()) : x.sum.money;
		List<Board> list = board(b, r);
		Collections.sort(list, Comparator.comparing(figure).reversed());
		BigDecimal top = list.isEmpty() ? BigDecimal.ZERO : figure.apply(list.get(0));
		JSONArray out = new JSONArray();
		for (Board x : list) {
			BigDecimal v = figure.apply(x);
			String text = c.equals("1") ? v.toPlainString() + "笔" : c.equals("2") ? v.toPlainString() + "人" : "￥" + fmt(v);
			out.put(new JSONObject().put("Name", x.name).put("Avatar", x.avatar).put("ChartData", text)
					.put("Percent", top.signum() == 0 ? "0.00" : fmt(v.divide(top, 2, RoundingMode.HALF_UP))));
		}
		return out;
	}

	// ---- the older data screens -------------------------------------------------------------------------

	/**
	 * The orders placed in the period: paid, unpaid and shipped counts, the money paid for the
	 * customers' own orders and for those a clerk took, and the buyers, new and old.
	 */
	static JSONObject orderFigures(Backend b, Req r, List<JSONObject> trades, Period p) throws Exception {
		Function<JSONObject, String[]> type = memberType(b, r, p);
		int paid = 0, unpaid = 0, sent = 0;
		BigDecimal self = money("0"), valet = money("0");
		Set<String> buyers = new HashSet<String>(), fresh = new HashSet<String>();
		for (JSONObject t : trades) {
			if (!p.has(day(t.optString("TimeCreate")))) {
				continue;
			}
			String state = t.optString("TradeState");
			unpaid += state.equals("0") ? 1 : 0;
			sent += (state.equals("2") || state.equals("3") || state.equals("6"))
					&& !t.optString("ReceiveMethod").equals("1") ? 1 : 0;
			if (isSale(t)) {
				paid++;
				if (t.optString("IsValetOrder").equals("1")) {
					valet = valet.add(money(t.optString("FeeFinal")));
				} else {
					self = self.add(money(t.optString("FeeFinal")));
				}
				if (member(t)) {
					buyers.add(t.optString("MemberId"));
					if (type.apply(t)[0].equals("1")) {
						fresh.add(t.optString("MemberId"));
					}
				}
			}
		}
		return new JSONObject().put("Paid", String.valueOf(paid)).put("Unpaid", String.valueOf(unpaid))
				.put("Sent", String.valueOf(sent)).put("SelfMoney", fmt(self)).put("ValetMoney", fmt(valet))
				.put("Member", String.valueOf(buyers.size())).put("NewMember", String.valueOf(fresh.size()))
				.put("OldMember", String.valueOf(buyers.size() - fresh.size()));
	}
}
