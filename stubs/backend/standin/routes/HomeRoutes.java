package standin.routes;

import com.syteza.lahm.merchant.base.Base;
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
 * computed from OrderRoutes' trades (TradeState 1 awaiting shipment, 0 unpaid, 4 closed), the
 * payment modes from the tenant's PayConfig (PAY_KEYS).
 */
public class HomeRoutes {
	/** PayType 0..4 of TENANT_GET_GETTENANTPAY: the tenant's PayConfig field of each. */
	public static final List<String> PAY_KEYS = Arrays.asList("IsEnableWeChat", "IsEnableCash", "IsEnableHePay",
			"IsEnableStorePos", "IsEnableUnionPay");

	public static void register(final Backend b) {
		// The app posts Base.APP_VER as its ver; an update is offered when a newer build exists.
		b.on(Server_API.CHECK_VERSION_UPDATE, r -> {
			JSONObject latest = null;
			for (JSONObject v : b.rows("versions")) {
				if (latest == null || compareVer(v.getString("Ver"), latest.getString("Ver")) > 0) {
					latest = v;
				}
			}
			boolean newer = latest != null && compareVer(latest.getString("Ver"), Base.APP_VER) > 0;
			return new JSONObject().put("NeedUpdate", newer ? "1" : "0")
					.put("Ver", latest == null ? Base.APP_VER : latest.getString("Ver"))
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
		// Today's figures of the tenant (of one store when storeid is not "0").
		b.on(Server_API.OMS_API_STORE_TODAY_OLD, r -> {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			int stay = 0;
			double total = 0;
			Set<String> customers = new HashSet<String>();
			for (JSONObject t : b.rows("trades")) {
				if (!t.optString("TenantId").equals(r.str("tenantid"))
						|| (!r.str("storeid").equals("0") && !t.optString("StoreId").equals(r.str("storeid")))) {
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
		});
		b.list(Server_API.OMS_API_INFORM_LIST, "notices", "tenantid");
		b.on(Server_API.OMS_API_INFORM_DELETE, r -> {
			Set<String> ids = new HashSet<String>(Arrays.asList(r.str("informids").split(",")));
			b.rows("notices").removeIf(n -> n.optString("TenantId").equals(r.str("tenantid"))
					&& ids.contains(n.optString("InformId")));
			return new JSONObject();
		});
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
