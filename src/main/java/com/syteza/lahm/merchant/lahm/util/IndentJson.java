/*
 * Converts server JSON about orders into model objects: order lists, single-order details with
 * buyer, address and invoice fields, shipment details, operation logs, payment records and
 * shipment records. Every parser reads keys with getString, which throws JSONException when a key
 * is missing. indents catches per element and skips only the bad order. The other methods catch
 * around their whole body and return whatever was filled in before the failing key.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.util.Log;

import com.syteza.lahm.merchant.model.mGoodsList;
import com.syteza.lahm.merchant.model.mGoodsSend;
import com.syteza.lahm.merchant.model.mIndent;
import com.syteza.lahm.merchant.model.mLogistics;
import com.syteza.lahm.merchant.model.mPayList;
import com.syteza.lahm.merchant.model.mSendList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndentJson {
	//订单
	public static ArrayList<mIndent> indents(JSONArray jsonArray) {
		// Each element is parsed in its own try, so one malformed order is skipped and the
		// remaining orders are still returned.
		ArrayList<mIndent> indents = new ArrayList<mIndent>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject object = (JSONObject) jsonArray.get(i);
				mIndent indent = new mIndent();
				indent.setGoodsAmount(object.getString("GoodsAmount"));
				indent.setGoodsAmountSend(object.getString("GoodsAmountSend"));
				indent.setIndentId(object.getString("IndentId"));
				indent.setIndentState(object.getString("IndentState"));
				indent.setTimeCreate(object.getString("TimeCreate"));
				indent.setTimeDelivery(object.getString("TimeDelivery"));
				indent.setTimeSend(object.getString("TimeSend"));
				// Android's getString coerces numbers to strings, so the fee can arrive as a JSON
				// number or a numeric string before Float.valueOf parses it.
				indent.setFeeFinal(Float.valueOf(object.getString("FeeFinal")));
				indent.setFeePaid(Float.valueOf(object.getString("FeePaid")));

				//订单产品详情列表
				JSONArray goodsArray = object.getJSONArray("GoodsList");
				// GoodsList is required; each item fills barcode, amount, sent amount, name and
				// order id.
				ArrayList<mGoodsList> goodsLists = new ArrayList<mGoodsList>();

				for (int j = 0; j < goodsArray.length(); j++) {
					JSONObject oj = (JSONObject) goodsArray.get(j);
					mGoodsList mGoodsList = new mGoodsList();
					mGoodsList.setBarcode(oj.getString("Barcode"));
					mGoodsList.setAmount(oj.getString("Amount"));
					mGoodsList.setAmountSend(oj.getString("AmountSend"));
					mGoodsList.setGoodsName(oj.getString("GoodsName"));
					mGoodsList.setIndentId(oj.getString("IndentId"));
					goodsLists.add(mGoodsList);
				}
				// The goods list is attached only after every item parses; a failure inside it
				// drops the whole order from the result.
				indent.setmGoodsLists(goodsLists);
				indents.add(indent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return indents;

	}

	//订单，详情
	public static mIndent indentsByID(JSONObject object) {
		// A missing key stops parsing and returns the partly filled order, possibly without a
		// goods list; the return value looks the same as on success.
		mIndent indent = new mIndent();
		try {
			indent.setGoodsAmount(object.getString("GoodsAmount"));
			// Fills GoodsAmountSend from the GoodsAmountSend key, as indents does.
			indent.setGoodsAmountSend(object.getString("GoodsAmountSend"));
			indent.setIndentId(object.getString("IndentId"));
			indent.setIndentState(object.getString("IndentState"));
			indent.setTimeCreate(object.getString("TimeCreate"));
			indent.setTimeDelivery(object.getString("TimeDelivery"));
			indent.setCityName(object.getString("CityName"));
			indent.setConsigneeAddress(object.getString("ConsigneeAddress"));
			indent.setConsigneeName(object.getString("ConsigneeName"));
			indent.setConsigneePhone(object.getString("ConsigneePhone"));
			indent.setCountyName(object.getString("CountyName"));
			// The three fee fields are coerced to strings and parsed to float, as in indents.
			indent.setFeeDiscount(Float.valueOf(object.getString("FeeDiscount")));
			indent.setFeeFinal(Float.valueOf(object.getString("FeeFinal")));
			indent.setFeePaid(Float.valueOf(object.getString("FeePaid")));
			indent.setProvinceName(object.getString("ProvinceName"));
			indent.setTimeSend(object.getString("TimeSend"));
			indent.setRemarkBuyer(object.getString("RemarkBuyer"));
			indent.setInvoiceContent(object.getString("InvoiceContent"));
			indent.setInvoiceTitle(object.getString("InvoiceTitle"));
			indent.setBankName(object.getString("BankName"));
			indent.setInvoiceType(object.getString("InvoiceType"));
			indent.setRatepayingNo(object.getString("RatepayingNo"));
			indent.setBankAccount(object.getString("BankAccount"));
			indent.setSellerName(object.getString("SellerName"));

			//订单产品详情列表
			JSONArray goodsArray = object.getJSONArray("GoodsList");
			ArrayList<mGoodsList> goodsLists = new ArrayList<mGoodsList>();

			for (int j = 0; j < goodsArray.length(); j++) {
				JSONObject oj = (JSONObject) goodsArray.get(j);

				mGoodsList mGoodsList = new mGoodsList();
				mGoodsList.setBarcode(oj.getString("Barcode"));
				mGoodsList.setAmount(oj.getString("Amount"));
				mGoodsList.setAmountSend(oj.getString("AmountSend"));
				mGoodsList.setGoodsName(oj.getString("GoodsName"));
				mGoodsList.setIndentId(oj.getString("IndentId"));

				goodsLists.add(mGoodsList);
			}
			indent.setmGoodsLists(goodsLists);
			return indent;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return indent;
	}

	//订单发货商品详情
	public static mGoodsSend goodsSend(JSONObject object) {
		// Shipment detail; its goods items fill only name, barcode and amount, fewer fields than
		// the order parsers read.
		mGoodsSend goodsSend = new mGoodsSend();
		try {
			goodsSend.setIndentId(object.getString("IndentId"));
			goodsSend.setSendId(object.getString("SendId"));
			goodsSend.setGoodsAmount(object.getString("GoodsAmount"));
			goodsSend.setTimeSend(object.getString("TimeSend"));
			goodsSend.setExpressName(object.getString("ExpressName"));
			goodsSend.setExpressNumber(object.getString("ExpressNumber"));
			JSONArray goodsArray = object.getJSONArray("GoodsList");
			ArrayList<mGoodsList> goodsLists = new ArrayList<mGoodsList>();

			for (int j = 0; j < goodsArray.length(); j++) {
				JSONObject oj = (JSONObject) goodsArray.get(j);
				mGoodsList goodsList = new mGoodsList();
				goodsList.setGoodsName(oj.getString("GoodsName"));
				goodsList.setBarcode(oj.getString("Barcode"));
				goodsList.setAmount(oj.getString("Amount"));
				goodsLists.add(goodsList);
			}
			goodsSend.setGoodsLists(goodsLists);
			return goodsSend;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsSend;
	}

	//订单，物流信息，解析订单操作日志
	public static ArrayList<mLogistics> GetOperateLog(JSONArray jsonArray) {
		// Each entry's CreateTime is stored as the entry's time; on a failure the entries parsed
		// so far are returned.
		ArrayList<mLogistics> logList = new ArrayList<mLogistics>();

		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = (JSONObject) jsonArray.get(i);
				mLogistics logistics = new mLogistics();
				logistics.setContent(oj.getString("Content"));
				logistics.setTime(oj.getString("CreateTime"));
				logList.add(logistics);
			}
			return logList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return logList;
	}

	//订单，付款信息列表
	public static ArrayList<mPayList> getPayLists(JSONArray jsonArray) {
		ArrayList<mPayList> payLists = new ArrayList<mPayList>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = (JSONObject) jsonArray.get(i);
				mPayList mPayList = new mPayList();

				mPayList.setAccounName(oj.getString("AccounName"));
				mPayList.setIsAbolish(oj.getString("IsAbolish"));
				mPayList.setPaymentMethod(oj.getString("PaymentMethod"));
				mPayList.setTimeAbolish(oj.getString("TimeAbolish"));
				mPayList.setTimeAudit(oj.getString("TimeAudit"));
				mPayList.setProofPic(oj.getString("ProofPic"));
				mPayList.setOpeningBank(oj.getString("OpeningBank"));
				mPayList.setIsAudit(oj.getString("IsAudit"));
				mPayList.setTimeCreate(oj.getString("TimeCreate"));
				mPayList.setBankId(oj.getString("BankId"));
				mPayList.setAccountNo(oj.getString("AccountNo"));
				mPayList.setPayId(oj.getString("PayId"));
				mPayList.setRemarkBuyer(oj.getString("RemarkBuyer"));
				mPayList.setFeePay(oj.getString("FeePay"));

				payLists.add(mPayList);
				// Logs each record's ProofPic value under the tag =!= after the record has been
				// added.
				Log.d("=!=", oj.getString("ProofPic"));
			}
			return payLists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payLists;
	}
	//订单，发货信息列表
	public static ArrayList<mSendList> getSendLists(JSONArray jsonArray) {
		// Each record takes sign status, send time, send and order ids, fee and goods amounts; on
		// a failure the records parsed so far are returned.
		ArrayList<mSendList> payLists = new ArrayList<mSendList>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = (JSONObject) jsonArray.get(i);
				mSendList mSendList = new mSendList();

				mSendList.setIsSign(oj.getString("IsSign"));
				mSendList.setTimeSend(oj.getString("TimeSend"));
				mSendList.setSendId(oj.getString("SendId"));
				mSendList.setIndentId(oj.getString("IndentId"));
				mSendList.setFeeAmount(oj.getString("FeeAmount"));
				mSendList.setGoodsAmount(oj.getString("GoodsAmount"));

				payLists.add(mSendList);
			}
			return payLists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payLists;
	}
}
