package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: goods, their stock per store, sharing a goods item, and the scanned codes.
 * Collections:
 * - goods: one record per goods item of a TenantId, in the shape PRODUCT_BYPID sends, with the
 *   warehouse stock in GoodsStock, IsUnder "1" off the shelf, IsCombo "1" for a set, IsAbolish
 *   "1" when deleted, CreateTime for "new" order, Pictures / ThumbPictures (same order) for
 *   sharing, and ShortUrl, the link its QR code holds ({domain}/g/ID).
 * - goodsStores: the stock a store keeps of a goods item (GoodsId, StoreId, StoreStock).
 * - sharePictures: the long pictures the app asks the backend to merge (PollKey, the text, QR and
 *   pictures sent, BuildState, UrlPic).
 * Figures computed here: a goods item's StoreStock (the request's store) and HaveStore (its tenant
 * has stores), and per store the sales (SalesTotal: the amounts of the goods in the store's
 * trades that are not closed; the tenant's own sales, store id 0, come out of the warehouse).
 */
public class GoodsRoutes {
	public static void register(final Backend b) {
		b.on(Server_API.OMS_API_GOODS_GET_NEW, r -> {
			String name = r.str("goodsname").trim();
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject g : b.rows("goods")) {
				if (g.optString("TenantId").equals(r.str("tenantid")) && !g.optString("IsAbolish").equals("1")
						&& (!r.has("isunder") || r.str("isunder").equals(g.optString("IsUnder")))
						&& (!r.has("issoldout") || r.str("issoldout").equals(g.optInt("GoodsStock", 0) > 0 ? "0" : "1"))
						&& (!r.has("iscombo") || r.str("iscombo").equals(g.optString("IsCombo")))
						&& g.optString("GoodsName").contains(name)) {
					out.add(view(b, r, g));
				}
			}
			if (r.str("order").equals("new")) {
				Collections.sort(out, (x, y) -> y.optString("CreateTime").compareTo(x.optString("CreateTime")));
			}
			return b.page(r, out);
		});
		b.on(Server_API.OMS_API_PRODUCT_BYPID, r -> view(b, r, goods(b, r, r.str("goodsid"))));
		b.on(Server_API.OMS_API_GOODS_UNDER, r -> {
			JSONObject g = goods(b, r, r.str("goodsid"));
			if (!r.str("isunder").equals("0") && !r.str("isunder").equals("1")) {
				throw Backend.fail("参数错误");
			}
			g.put("IsUnder", r.str("isunder"));
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_GOODS_TENANTSTOCKUPDATA, r -> {
			JSONObject g = goods(b, r, r.str("goodsid"));
			if (g.optString("IsCombo").equals("1")) {
				throw Backend.fail("套餐商品不能修改库存");
			}
			if (!r.str("amount").trim().matches("\\d{1,7}")) {
				throw Backend.fail("请输入正确的库存数量");
			}
			g.put("GoodsStock", String.valueOf(Integer.parseInt(r.str("amount").trim())));
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_GOODS_TENANTGETSTOCKLISTBYGOODSID, r -> {
			JSONObject g = goods(b, r, r.str("goodsid"));
			JSONArray out = new JSONArray();
			JSONObject tenant = b.find("tenants", "TenantId", g.getString("TenantId"));
			out.put(new JSONObject().put("StoreId", "0")
					.put("StoreName", (tenant == null ? "" : tenant.optString("StoreName")) + "（总仓）")
					.put("StoreStock", g.getString("GoodsStock")).put("SalesTotal", String.valueOf(sales(b, g, "0"))));
			for (JSONObject s : b.rows("stores")) {
				if (s.optString("TenantId").equals(g.getString("TenantId"))) {
					out.put(new JSONObject().put("StoreId", s.getString("StoreId")).put("StoreName", s.optString("StoreName"))
							.put("StoreStock", storeStock(b, g, s.getString("StoreId")))
							.put("SalesTotal", String.valueOf(sales(b, g, s.getString("StoreId")))));
				}
			}
			return out;
		});

		// ---- sharing: the backend merges the chosen pictures, the goods name and its QR code into
		// one long picture; the app polls until it is built.
		b.on(Server_API.OMS_API_COMMON_MERGESHAREPICTURE, r -> {
			JSONArray images = r.p.optJSONArray("arrimages");
			if (images == null || images.length() == 0) {
				throw Backend.fail("请选择要分享的图片");
			}
			JSONArray urls = new JSONArray();
			for (int i = 0; i < images.length(); i++) {
				urls.put(images.getJSONObject(i).getString("url"));
			}
			String key = b.newId();
			b.rows("sharePictures").add(new JSONObject().put("PollKey", key).put("TenantId", r.str("tenantid"))
					.put("Text", r.str("text")).put("TextType", r.str("texttype")).put("QrcodeUrl", r.str("qrcodeurl"))
					.put("Images", urls).put("BuildState", "0").put("UrlPic", b.url() + "img/share" + key + ".png"));
			return new JSONObject().put("PollKey", key).put("UrlPic", b.url() + "img/share" + key + ".png");
		});
		b.on(Server_API.OMS_API_COMMON_MERGESHAREPICTUREPOLL, r -> {
			JSONObject job = b.find("sharePictures", "PollKey", r.str("rkey"));
			if (job == null) {
				throw Backend.fail("分享图片不存在");
			}
			// The picture is made while the first poll is answered, so that poll still finds it
			// in progress and a later one finds it built.
			String state = job.getString("BuildState");
			job.put("BuildState", "1");
			return new JSONObject().put("BuildState", state);
		});

		// ---- scanned codes
		b.on(Server_API.OMS_API_PRODUCT_BYQRCODE, r -> {
			JSONObject g = b.find("goods", "ShortUrl", r.str("url"));
			if (g == null || g.optString("IsAbolish").equals("1")) {
				throw Backend.fail("商品不存在");
			}
			return view(b, r, g);
		});
		// A customer order's QR code holds {domain}/t?tradeid=ID; the orders are OrderRoutes' trades.
		b.on(Server_API.OMS_API_TRADE_BYQRCODE, r -> {
			String url = r.str("url");
			int at = url.indexOf("tradeid=");
			JSONObject t = at < 0 ? null : b.find("trades", "TradeId", url.substring(at + 8).split("&")[0]);
			if (t == null) {
				throw Backend.fail("订单不存在");
			}
			return new JSONArray().put(t);
		});
	}

	/** The goods item of the request's tenant. */
	static JSONObject goods(Backend b, Req r, String id) {
		JSONObject g = b.find("goods", "GoodsId", id);
		if (g == null || g.optString("IsAbolish").equals("1")
				|| (r.has("tenantid") && !r.str("tenantid").equals(g.optString("TenantId")))) {
			throw Backend.fail("商品不存在");
		}
		return g;
	}

	/** A copy of the record with the figures of the requesting seller's store. */
	static JSONObject view(Backend b, Req r, JSONObject g) throws Exception {
		JSONObject out = new JSONObject(g.toString());
		boolean stores = false;
		for (JSONObject s : b.rows("stores")) {
			stores |= s.optString("TenantId").equals(g.optString("TenantId"));
		}
		out.put("HaveStore", stores ? "1" : "0");
		out.put("StoreStock", storeStock(b, g, r.str("storeid")));
		return out;
	}

	static String storeStock(Backend b, JSONObject g, String storeId) {
		for (JSONObject s : b.rows("goodsStores")) {
			if (s.optString("GoodsId").equals(g.optString("GoodsId")) && s.optString("StoreId").equals(storeId)) {
				return s.optString("StoreStock", "0");
			}
		}
		return "0";
	}

	static int sales(Backend b, JSONObject g, String storeId) throws Exception {
		int n = 0;
		for (JSONObject t : b.rows("trades")) {
			if (!t.optString("StoreId", "0").equals(storeId) || t.optString("TradeState").equals("4")
					|| !t.optString("TenantId").equals(g.optString("TenantId"))) {
				continue;
			}
			JSONArray lines = t.optJSONArray("GoodsList");
			for (int i = 0; lines != null && i < lines.length(); i++) {
				JSONObject l = lines.getJSONObject(i);
				if (l.optString("GoodsId").equals(g.optString("GoodsId"))) {
					n += Integer.parseInt(l.optString("Amount", "0"));
				}
			}
		}
		return n;
	}
}
