package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;

/**
 * Stand-in routes: sign-in and the seller's tenants and stores.
 * Collections: sellers (MobileNo, Password, the profile LoginActivity reads), tenants (owned by
 * SellerId; PayConfig, shop name and URLs), stores (of TenantId), clerks (a seller's binding to a
 * tenant's store: SellerId, TenantId, StoreId, IsManager, State "1" while bound).
 * Registration and the password reset check the SMS code that the ...GETCODE call stored.
 */
public class AuthRoutes {
	public static void register(final Backend b) {
		b.on(Server_API.OMS_API_LOGIN, r -> {
			JSONObject seller = b.find("sellers", "MobileNo", r.str("mobileno"));
			if (seller == null || !seller.optString("Password").equals(r.str("password"))) {
				throw Backend.fail("手机号或密码错误");
			}
			JSONObject out = new JSONObject(seller.toString());
			out.put("MoreTenant", storeList(b, seller.getString("SellerId")).length() > 1 ? "1" : "0");
			return out;
		});
		b.on(Server_API.OMS_API_CLERK_STORELIST, r -> storeList(b, r.str("sellerid")));
		// Registration: the code sent to the phone, then a new seller who owns a new tenant named
		// after the company (login needs at least one tenant in the store list).
		b.on(Server_API.OMS_API_CLERK_REG, r -> {
			b.checkCode(r, "mobileno", "verifycode");
			if (b.find("sellers", "MobileNo", r.str("mobileno")) != null) {
				throw Backend.fail("该手机号已注册");
			}
			String sellerId = b.newId();
			JSONObject seller = new JSONObject().put("SellerId", sellerId).put("SellerName", r.str("companyname"))
					.put("Password", r.str("password")).put("MobileNo", r.str("mobileno"))
					.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("IsSetTradePassword", "0").put("GatheringMethod", "0").put("IsOfficial", "0")
					.put("AvatarUrl", b.url() + "img/avatar" + sellerId + ".png").put("FirstLoginAppTime", "");
			for (String k : new String[] {"IdCardNo", "ProvinceCode", "ProvinceName", "CityCode", "CityName",
					"CountyCode", "CountyName", "Address"}) {
				seller.put(k, "");
			}
			b.rows("sellers").add(seller);
			String tenantId = b.newId();
			b.rows("tenants").add(new JSONObject().put("TenantId", tenantId).put("SellerId", sellerId)
					.put("TenantName", r.str("companyname")).put("StoreName", r.str("companyname"))
					.put("StoreLogo", b.url() + "img/logo" + tenantId + ".png")
					.put("UrlStore", b.url() + "s?tid=" + tenantId)
					.put("UrlStoreQrcode", b.qr(b.url() + "s?tid=" + tenantId))
					.put("PayConfig", new JSONObject().put("IsEnableWeChat", "0").put("IsEnableCash", "1")
							.put("IsEnableStorePos", "0").put("IsEnableAliPay", "0").put("IsEnableUnionPay", "0")
							.put("IsEnableSinaWeibo", "0").put("IsEnableCod", "0")));
			return new JSONObject();
		});
		// Password reset with the code sent to the phone.
		b.on(Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE, r -> {
			b.checkCode(r, "mobileno", "vcode");
			JSONObject seller = b.find("sellers", "MobileNo", r.str("mobileno"));
			if (seller == null) {
				throw Backend.fail("该手机号未注册");
			}
			seller.put("Password", r.str("password"));
			return new JSONObject();
		});
		// The first app login is recorded once.
		b.on(Server_API.OMS_API_SELLER_FIRSTLOG, r -> {
			JSONObject seller = b.find("sellers", "SellerId", r.str("sellerid"));
			if (seller != null && seller.optString("FirstLoginAppTime").isEmpty()) {
				seller.put("FirstLoginAppTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
			return new JSONObject();
		});
	}

	/**
	 * One entry per tenant the seller owns (all its stores, as manager) or is bound to as a clerk
	 * (the bound stores), as StatusSelectActivity and StoreListActivity read them.
	 */
	public static JSONArray storeList(Backend b, String sellerId) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject t : b.rows("tenants")) {
			String tid = t.getString("TenantId");
			JSONArray stores = new JSONArray();
			boolean owner = sellerId.equals(t.optString("SellerId"));
			List<JSONObject> bound = new ArrayList<JSONObject>();
			for (JSONObject c : b.rows("clerks")) {
				if (sellerId.equals(c.optString("SellerId")) && tid.equals(c.optString("TenantId"))
						&& c.optString("State", "1").equals("1")) {
					bound.add(c);
				}
			}
			if (!owner && bound.isEmpty()) {
				continue;
			}
			for (JSONObject s : b.rows("stores")) {
				if (!tid.equals(s.optString("TenantId"))) {
					continue;
				}
				String manager = owner ? "1" : null;
				for (JSONObject c : bound) {
					if (c.optString("StoreId").equals(s.optString("StoreId"))) {
						manager = c.optString("IsManager", "0");
					}
				}
				if (manager != null) {
					stores.put(new JSONObject().put("StoreId", s.getString("StoreId")).put("TenantId", tid)
							.put("IsManager", manager).put("StoreName", s.optString("StoreName")));
				}
			}
			out.put(new JSONObject().put("TenantId", tid).put("TenantName", t.optString("TenantName"))
					.put("StoreName", t.optString("StoreName")).put("StoreLogo", t.optString("StoreLogo"))
					.put("UrlStore", t.optString("UrlStore")).put("UrlStoreQrcode", t.optString("UrlStoreQrcode"))
					.put("PayConfig", t.getJSONObject("PayConfig")).put("StoreList", stores));
		}
		return out;
	}
}
