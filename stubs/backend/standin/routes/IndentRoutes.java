package standin.routes;

import com.syteza.lahm.merchant.enums.Server_API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Backend;
import standin.Backend.Req;

/**
 * Stand-in routes: purchase (indent) and stock-up orders.
 * Collections: indents (a seller's purchase order to its tenant: TenantId, SellerId, SellerName,
 * IndentState 0 awaiting the finance check, 1 awaiting dispatch, 2 awaiting signature, 3 done,
 * 4 closed, 5 partly sent; consignee, invoice, fees, GoodsList with Amount and AmountSend);
 * indentPays (payments of an indent, ProofPic the URLs of its pictures), proofPics (the uploaded
 * pictures, Content in Base64), indentSends (the tenant's shipments of an indent with their
 * GoodsList and Logistics trace, IsSign "0" until signed), indentLogs (operation log);
 * tenantBanks (accounts a tenant takes indent payments on); stockups (a store's stock-up order:
 * StockupState 0 awaiting check, 1 awaiting dispatch, 2 sent, 3 received, 4 closed);
 * storeAddresses (a store's receiving addresses). Goods and their prices come from goods.
 */
public class IndentRoutes {

	public static void register(final Backend b) {
		b.on(Server_API.OMS_API_INDENT_GET, r -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			// one's own id asks for one's own view (visibleIndents: the tenant's owner sees them all)
			boolean other = r.has("findsellerid") && !r.str("findsellerid").equals(r.str("sellerid"));
			for (JSONObject in : visibleIndents(b, r)) {
				String time = in.optString("TimeCreate");
				if (other && !r.str("findsellerid").equals(in.optString("SellerId"))
						|| r.has("year") && !sameNumber(r.str("year"), time.substring(0, 4))
						|| r.has("month") && !sameNumber(r.str("month"), time.substring(5, 7))) {
					continue;
				}
				out.add(figures(b, in));
			}
			return b.page(r, newestFirst(out));
		});
		b.on(Server_API.OMS_API_INDENT_GET_BYID, r -> figures(b, indent(b, r)));
		b.on(Server_API.OMS_API_INDENT_GetOperateLog, r -> {
			indent(b, r);
			return b.page(r, b.select(r, "indentLogs", "indentid"));
		});
		b.on(Server_API.OMS_API_INDENT_CLOSE, r -> {
			JSONObject in = indent(b, r);
			if (!in.optString("IndentState").equals("0")) {
				throw Backend.fail("订货单已审核，不能关闭");
			}
			in.put("IndentState", "4");
			log(b, in, "关闭订货单");
			return new JSONObject();
		});
		b.on(Server_API.OMS_API_INDENT_CreateIndentt, r -> createIndent(b, r));
		b.on(Server_API.OMS_API_INDENT_GetRealPriceByGoodsList, r -> {
			JSONObject quote = quote(b, r.p.optJSONArray("goodslist"));
			quote.remove("Lines");
			return quote;
		});

		b.on(Server_API.OMS_API_Tenant_GetBankAccount, r -> b.page(r, b.select(r, "tenantBanks", "tenantid")));
		b.on(Server_API.OMS_API_GETPAYRECORD_BYINDENTID, r -> {
			indent(b, r);
			return b.page(r, b.select(r, "indentPays", "indentid"));
		});
		b.on(Server_API.OMS_API_INDENT_PAYMENT, r -> pay(b, r));

		b.on(Server_API.OMS_API_GETSENDRECORD_BTINDENTID, r -> {
			indent(b, r);
			return b.page(r, b.select(r, "indentSends", "indentid"));
		});
		b.on(Server_API.OMS_API_INDENT_GetSendById, r -> send(b, r));
		b.on(Server_API.OMS_API_INDENT_GetLogisticsRecord, r -> {
			JSONArray trace = send(b, r).optJSONArray("Logistics");
			return trace == null ? new JSONArray() : trace;
		});
		b.on(Server_API.OMS_API_INDENT_SendSign, r -> {
			JSONObject send = send(b, r);
			if (!send.optString("IsSign").equals("0")) {
				throw Backend.fail("该发货单已签收");
			}
			send.put("IsSign", "1");
			send.put("TimeSign", now());
			JSONObject in = indent(b, r);
			log(b, in, "签收发货单" + send.getString("SendId"));
			figures(b, in);
			boolean allSigned = true;
			for (JSONObject s : b.select(r, "indentSends", "indentid")) {
				allSigned &= s.optString("IsSign").equals("1");
			}
			if (allSigned && in.getInt("GoodsAmountUnSend") == 0) {
				in.put("IndentState", "3");
				log(b, in, "订货单完成");
			}
			return new JSONObject();
		});

		b.on(Server_API.OMS_API_STORE_ADDRESS_GET, r -> b.page(r, b.select(r, "storeAddresses", "tenantid", "storeid")));
		b.create(Server_API.OMS_API_STORE_ADDRESS_APPEND, "storeAddresses", "AddressId");
		b.on(Server_API.OMS_API_STORE_STOCK_POST, r -> createStockup(b, r));
		b.on(Server_API.OMS_API_STORE_STOCK_LIST_GET,
				r -> b.page(r, newestFirst(b.select(r, "stockups", "tenantid", "storeid"))));
		b.on(Server_API.OMS_API_STORE_STOCK_GETBYID, r -> stockup(b, r));
		b.on(Server_API.OMS_API_STORE_STOCK_SIGN, r -> {
			JSONObject s = stockup(b, r);
			if (!s.optString("StockupState").equals("2")) {
				throw Backend.fail("备货单尚未发货，不能收货");
			}
			s.put("StockupState", "3");
			s.put("TimeSign", now());
			return new JSONObject();
		});
	}

	/** The tenant's indents; a seller who doesn't own the tenant sees only the ones he placed. */
	private static List<JSONObject> visibleIndents(Backend b, Req r) {
		JSONObject tenant = b.find("tenants", "TenantId", r.str("tenantid"));
		boolean owner = tenant != null && tenant.optString("SellerId").equals(r.str("sellerid"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject in : b.rows("indents")) {
			if (in.optString("TenantId").equals(r.str("tenantid"))
					&& (owner || in.optString("SellerId").equals(r.str("sellerid")))) {
				out.add(in);
			}
		}
		return out;
	}

	private static JSONObject indent(Backend b, Req r) {
		for (JSONObject in : visibleIndents(b, r)) {
			if (in.optString("IndentId").equals(r.str("indentid"))) {
				return in;
			}
		}
		throw Backend.fail("订货单不存在");
	}

	/** Sets the amounts and the paid fee that follow from the goods lines and payments. */
	private static JSONObject figures(Backend b, JSONObject in) throws Exception {
		int amount = 0;
		int sent = 0;
		JSONArray goods = in.getJSONArray("GoodsList");
		for (int i = 0; i < goods.length(); i++) {
			amount += goods.getJSONObject(i).getInt("Amount");
			sent += goods.getJSONObject(i).getInt("AmountSend");
		}
		double paid = 0;
		for (JSONObject p : b.rows("indentPays")) {
			if (p.optString("IndentId").equals(in.getString("IndentId")) && !p.optString("IsAbolish").equals("1")) {
				paid += p.getDouble("FeePay");
			}
		}
		in.put("GoodsAmount", String.valueOf(amount));
		in.put("GoodsAmountSend", String.valueOf(sent));
		in.put("GoodsAmountUnSend", String.valueOf(amount - sent));
		in.put("FeePaid", money(paid));
		return in;
	}

	/**
	 * Prices goods lines [{goodsid, amount}] at the buyer's price (PriceStock where the goods has
	 * one, else GoodsPrice): FeeFinal what is owed, FeeDiscount what that saves on GoodsPrice.
	 * Lines keeps the goods records for the caller.
	 */
	private static JSONObject quote(Backend b, JSONArray lines) throws Exception {
		if (lines == null || lines.length() == 0) {
			throw Backend.fail("订货单是空的");
		}
		double fin = 0;
		double full = 0;
		JSONArray out = new JSONArray();
		JSONArray goods = new JSONArray();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject g = b.find("goods", "GoodsId", line.optString("goodsid"));
			int amount = parseInt(line.optString("amount"));
			if (g == null) {
				throw Backend.fail("商品不存在");
			}
			if (amount <= 0) {
				throw Backend.fail("商品数量不正确");
			}
			double price = g.getDouble("GoodsPrice");
			double real = g.has("PriceStock") ? g.getDouble("PriceStock") : price;
			fin += real * amount;
			full += price * amount;
			out.put(new JSONObject().put("GoodsId", g.getString("GoodsId")).put("RealPrice", money(real))
					.put("Amount", String.valueOf(amount)));
			goods.put(g);
		}
		return new JSONObject().put("FeeFinal", money(fin)).put("FeeDiscount", money(full - fin))
				.put("GoodsList", out).put("Lines", goods);
	}

	private static JSONObject createIndent(Backend b, Req r) throws Exception {
		JSONObject address = r.p.optJSONObject("address");
		if (address == null || address.optString("consignee").isEmpty()) {
			throw Backend.fail("请选择收货地址");
		}
		String type = r.str("invoicetype");
		if (!type.equals("0") && !type.equals("1") && !type.equals("2")) {
			throw Backend.fail("请选择发票类型");
		}
		JSONObject invoice = r.p.optJSONObject("invoicecontent");
		if (invoice == null) {
			invoice = new JSONObject();
		}
		if (!type.equals("0") && invoice.optString("title").isEmpty()) {
			throw Backend.fail("请填写发票抬头");
		}
		JSONObject quote = quote(b, r.p.optJSONArray("goodslist"));
		String id = b.newId();
		JSONObject seller = b.find("sellers", "SellerId", r.str("sellerid"));
		JSONObject in = new JSONObject().put("IndentId", id).put("TenantId", r.str("tenantid"))
				.put("SellerId", r.str("sellerid")).put("SellerName", seller == null ? "" : seller.optString("SellerName"))
				.put("IndentState", "0").put("TimeCreate", now()).put("TimeDelivery", r.str("timedelivery").trim())
				.put("TimeSend", JSONObject.NULL)
				.put("ConsigneeName", address.optString("consignee")).put("ConsigneePhone", address.optString("phone"))
				.put("ProvinceName", address.optString("provincename")).put("CityName", address.optString("cityname"))
				.put("CountyName", address.optString("countyname")).put("ConsigneeAddress", address.optString("address"))
				.put("ZipCode", address.optString("zipcode"))
				.put("InvoiceType", type).put("InvoiceTitle", invoice.optString("title"))
				.put("InvoiceContent", invoice.optString("content")).put("BankName", invoice.optString("bankname"))
				.put("BankAccount", invoice.optString("bankaccount")).put("RatepayingNo", invoice.optString("ratepayingno"))
				.put("RemarkBuyer", r.str("remark"))
				.put("FeeFinal", quote.getString("FeeFinal")).put("FeeDiscount", quote.getString("FeeDiscount"));
		JSONArray priced = quote.getJSONArray("GoodsList");
		JSONArray goods = quote.getJSONArray("Lines");
		JSONArray lines = new JSONArray();
		for (int i = 0; i < priced.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			lines.put(new JSONObject().put("IndentId", id).put("GoodsId", g.getString("GoodsId"))
					.put("GoodsName", g.optString("GoodsName")).put("Barcode", g.optString("Barcode", g.getString("GoodsId")))
					.put("RealPrice", priced.getJSONObject(i).getString("RealPrice"))
					.put("Amount", priced.getJSONObject(i).getString("Amount")).put("AmountSend", "0"));
		}
		in.put("GoodsList", lines);
		b.rows("indents").add(0, in);
		log(b, in, "提交订货单");
		return new JSONObject().put("IndentId", id);
	}

	private static JSONObject pay(Backend b, Req r) throws Exception {
		JSONObject in = indent(b, r);
		if (in.optString("IndentState").equals("4")) {
			throw Backend.fail("订货单已关闭");
		}
		double money;
		try {
			money = Double.parseDouble(r.str("paymoney"));
		} catch (NumberFormatException e) {
			money = 0;
		}
		if (money <= 0) {
			throw Backend.fail("请输入正确的付款金额");
		}
		JSONObject bank = r.p.optJSONObject("bank");
		if (bank == null || bank.optString("bankid").isEmpty()) {
			throw Backend.fail("请选择付款方式");
		}
		String payId = b.newId();
		StringBuilder pics = new StringBuilder();
		JSONArray proof = r.p.optJSONArray("proofpic");
		for (int i = 0; proof != null && i < proof.length(); i++) {
			String picId = b.newId();
			b.rows("proofPics").add(new JSONObject().put("PicId", picId).put("PayId", payId)
					.put("Content", proof.getJSONObject(i).optString("content")));
			pics.append(pics.length() == 0 ? "" : ",").append(b.url()).append("img/proof").append(picId).append(".jpg");
		}
		b.rows("indentPays").add(0, new JSONObject().put("PayId", payId).put("IndentId", in.getString("IndentId"))
				.put("FeePay", money(money)).put("PaymentMethod", r.str("paymentmethod"))
				.put("BankId", bank.optString("bankid")).put("OpeningBank", bank.optString("openingbank"))
				.put("AccountNo", bank.optString("accountno")).put("AccounName", bank.optString("accountname"))
				.put("ProofPic", pics.toString()).put("RemarkBuyer", r.str("remark")).put("IsAudit", "0")
				.put("IsAbolish", "0").put("TimeCreate", now()).put("TimeAudit", "").put("TimeAbolish", ""));
		log(b, in, "添加付款记录 ￥" + money(money));
		return new JSONObject();
	}

	private static JSONObject send(Backend b, Req r) {
		indent(b, r);
		for (JSONObject s : b.select(r, "indentSends", "indentid")) {
			if (s.optString("SendId").equals(r.str("sendid"))) {
				return s;
			}
		}
		throw Backend.fail("发货单不存在");
	}

	private static void log(Backend b, JSONObject in, String content) throws Exception {
		b.rows("indentLogs").add(0, new JSONObject().put("IndentId", in.getString("IndentId"))
				.put("Content", content).put("CreateTime", now()));
	}

	private static JSONObject createStockup(Backend b, Req r) throws Exception {
		JSONObject address = r.p.optJSONObject("address");
		if (address == null || address.optString("consignee").isEmpty()) {
			throw Backend.fail("配送地址不能为空");
		}
		JSONObject quote = quote(b, r.p.optJSONArray("goodslist"));
		JSONArray goods = quote.getJSONArray("Lines");
		JSONArray priced = quote.getJSONArray("GoodsList");
		JSONArray lines = new JSONArray();
		double total = 0;
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			int amount = priced.getJSONObject(i).getInt("Amount");
			total += g.getDouble("GoodsPrice") * amount;
			lines.put(new JSONObject().put("GoodsId", g.getString("GoodsId")).put("GoodsName", g.optString("GoodsName"))
					.put("GoodsPicture", g.optString("GoodsPicture")).put("FeeUnit", money(g.getDouble("GoodsPrice")))
					.put("Amount", String.valueOf(amount)));
		}
		String id = b.newId();
		b.rows("stockups").add(0, new JSONObject().put("StockupId", id).put("TenantId", r.str("tenantid"))
				.put("StoreId", r.str("storeid")).put("SellerId", r.str("sellerid")).put("StockupState", "0")
				.put("TimeCreate", now()).put("TotalPrice", money(total))
				.put("Consignee", address.optString("consignee")).put("Phone", address.optString("phone"))
				.put("ProvinceName", address.optString("provincename")).put("CityName", address.optString("cityname"))
				.put("CountyName", address.optString("countyname")).put("Address", address.optString("address"))
				.put("ZipCode", address.optString("zipcode")).put("GoodsList", lines));
		return new JSONObject().put("StockupId", id);
	}

	private static JSONObject stockup(Backend b, Req r) {
		for (JSONObject s : b.select(r, "stockups", "tenantid", "storeid")) {
			if (s.optString("StockupId").equals(r.str("stockupid"))) {
				return s;
			}
		}
		throw Backend.fail("备货单不存在");
	}

	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<JSONObject>(rows);
		Collections.sort(out, (x, y) -> y.optString("TimeCreate").compareTo(x.optString("TimeCreate")));
		return out;
	}

	private static boolean sameNumber(String a, String b) {
		return parseInt(a) == parseInt(b);
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
