package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;

/**
 * Stand-in routes: home screen, notices, version check and web links.
 * Collections: versions (Ver, AppUrl of each released build), links (Type "today" / "help",
 * AppUrl), goodsShows (TenantId, ShowType 0 sales volume / 1 deal price, IsShow), notices (the
 * fields JsonAnalyzing.noticedatas reads, TemplateContent a JSON string). The home figures are
 * computed from OrderRoutes' trades (TradeState 1 awaiting shipment, 0 unpaid, 4 closed) for the
 * dashboard and the daily report page (/page/today), the payment modes from the tenant's PayConfig
 * (PAY_KEYS). The version check compares with the ver that the app posts in its form.
 */
public class HomeRoutes {
	/** PayType 0..4 of TENANT_GET_GETTENANTPAY: the tenant's PayConfig field of each. */
	public static final List<String> PAY_KEYS = Arrays.asList("IsEnableWeChat", "IsEnableCash", "IsEnableHePay",
			"IsEnableStorePos", "IsEnableUnionPay");

	public static void register(final Backend b) {
		// An update is offered when a build newer than the posted ver exists.
		b.on(Server_API.CHECK_VERSION_UPDATE, r -> {
			String ver = r.form.get("ver");
			JSONObject latest = null;
			for (JSONObject v : b.rows("versions")) {
				if (latest == null || compareVer(v.getString("Ver"), latest.getString("Ver")) > 0) {
					latest = v;
				}
			}
			boolean newer = latest != null && compareVer(latest.getString("Ver"), ver) > 0;
			return new JSONObject().put("NeedUpdate", newer ? "1" : "0")
					.put("Ver", latest == null ? ver : latest.getString("Ver"))
					.put("AppUrl", newer ? latest.getString("AppUrl") : "");
		});
		b.on(Server_API.TENANT_GET_WEBTODAYLINK, r -> link(b, "today", r.str("tenantid")));
		b.on(Server_API.STORE_GET_WEBHELPLINK, r -> link(b, "help", r.str("tenantid")));
		b.list(Server_API.TENANT_GET_GETGOODSSHOWCONING, "goodsShows", "tenantid");
		b.on(Server_API.TENANT_GET_GETTENANTPAY, r -> {
			JSONObject tenant = b.find("tenants", "TenantId", r.str("tenantid"));
			if (tenant == null) {
				throw Backend.fail("商户不存在");
			}
			JSONObject pay = tenant.getJSONObject("PayConfig");
			JSONArray out = new JSONArray();
			for (int i = 0; i < PAY_KEYS.size(); i++) {
				out.put(new JSONObject().put("PayType", String.valueOf(i)).put("IsEnable", pay.optString(PAY_KEYS.get(i), "0")));
			}
			return out;
		});
		b.on(Server_API.OMS_API_STORE_TODAY_OLD, r -> today(b, r.str("tenantid"), r.str("storeid")));
		// The daily report (TENANT_GET_WEBTODAYLINK's page): the dashboard's figures of the whole tenant.
		b.onPage("today", r -> {
			JSONObject d = today(b, r.str("tenantid"), "0");
			return "<html><head><meta charset=\"utf-8\"><title>每日报表</title></head><body><h1>每日报表 "
					+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "</h1><p>今日成交额: "
					+ d.getString("TotalPriceDay") + "</p><p>今日成交数: " + d.getString("TotalCustomerCountDay")
					+ "</p><p>待发货: " + d.getString("StayShipmentsCount") + "</p></body></html>";
		});
		b.list(Server_API.OMS_API_INFORM_LIST, "notices", "tenantid");
		b.on(Server_API.OMS_API_INFORM_DELETE, r -> {
			Set<String> ids = new HashSet<String>(Arrays.asList(r.str("informids").split(",")));
			b.rows("notices").removeIf(n -> n.optString("TenantId").equals(r.str("tenantid"))
					&& ids.contains(n.optString("InformId")));
			return new JSONObject();
		});
	}

	/** Today's figures of the tenant (of one store when storeId is not "0"). */
	private static JSONObject today(Backend b, String tenantId, String storeId) throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int stay = 0;
		double total = 0;
		Set<String> customers = new HashSet<String>();
		for (JSONObject t : b.rows("trades")) {
			if (!t.optString("TenantId").equals(tenantId)
					|| (!storeId.equals("0") && !t.optString("StoreId").equals(storeId))) {
				continue;
			}
			String state = t.optString("TradeState");
			if (state.equals("1") && !t.optString("ReceiveMethod").equals("1")) {
				stay++;
			}
			if (t.optString("TimeCreate").startsWith(today) && !state.equals("0") && !state.equals("4")) {
				total += Double.parseDouble(t.optString("FeeFinal", "0"));
				customers.add(t.optString("MemberId"));
			}
		}
		return new JSONObject().put("StayShipmentsCount", String.valueOf(stay))
				.put("TotalCustomerCountDay", String.valueOf(customers.size()))
				.put("TotalPriceDay", String.format("%.2f", total));
	}

	private static JSONObject link(Backend b, String type, String tenantId) throws Exception {
		JSONObject l = b.find("links", "Type", type);
		return new JSONObject().put("AppUrl", l == null ? "" : l.getString("AppUrl") + "?tenantid=" + tenantId);
	}

	/** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
	static int compareVer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
