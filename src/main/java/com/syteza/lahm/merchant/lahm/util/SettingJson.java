/*
 * Converts server JSON into lists of model objects for brokerage, earnings, uncashed commission,
 * withdrawal and credit records, and cash limits. The array parsers walk the elements in order,
 * copy named string fields into a new model and append it. Any element that throws, for example
 * one that is not a JSONObject or lacks a key, since getString throws on a missing key, is printed
 * and skipped, so the list may be shorter than the input but is never null. CashLimit instead
 * wraps its whole walk in one try, so the first failure ends parsing and returns the entries built
 * so far.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.util.Log;

import com.syteza.lahm.merchant.entity.ServantUndoneEntity;
import com.syteza.lahm.merchant.model.mBrokerage;
import com.syteza.lahm.merchant.model.mCashLimit;
import com.syteza.lahm.merchant.model.mEarnDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingJson {
	/**
	 * 提成 分红 --Json解释
	 * 
	 * @param brokerage
	 * @return
	 */
	public static ArrayList<mBrokerage> brokerages(JSONArray brokerage) {
		ArrayList<mBrokerage> brokerages = new ArrayList<mBrokerage>();
		// A null array throws here, outside the try, rather than yielding an empty list. Example:
		// three elements where the second has no "TenantName" give a list of two.
		for (int i = 0; i < brokerage.length(); i++) {
			try {
				JSONObject oj = (JSONObject) brokerage.get(i);
				mBrokerage mBrokerage = new mBrokerage();
				mBrokerage.setBrokerage(oj.getString("Brokerage"));
				mBrokerage.setBrokerageExtractLimit(oj
						.getString("BrokerageExtractLimit"));
				mBrokerage.setTenantId(oj.getString("TenantId"));
				mBrokerage.setTenantName(oj.getString("TenantName"));
				brokerages.add(mBrokerage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return brokerages;
	}

	/**
	 * 推广 --Json解释
	 * 
	 * @param orderGain
	 * @return
	 */
	public static ArrayList<mEarnDetail> earnDetails(JSONArray orderGain) {
		ArrayList<mEarnDetail> earnDetails = new ArrayList<mEarnDetail>();
		for (int i = 0; i < orderGain.length(); i++) {
			try {
				JSONObject oj = (JSONObject) orderGain.get(i);
				mEarnDetail mEarnDetail = new mEarnDetail();
				mEarnDetail.setMoney(oj.getString("Money"));
				mEarnDetail.setId(oj.getString("Id"));
				mEarnDetail.setTimeCreate(oj.getString("TimeCreate"));
				mEarnDetail.setTradeId(oj.getString("TradeId"));

				earnDetails.add(mEarnDetail);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return earnDetails;
	}

	/**
	 * 未提现佣金 --Json解释
	 */
	public static ArrayList<ServantUndoneEntity> earnUnllDetails(JSONArray orderGain) {
		ArrayList<ServantUndoneEntity> earnDetails = new ArrayList<ServantUndoneEntity>();
		for (int i = 0; i < orderGain.length(); i++) {
			try {
				JSONObject oj = (JSONObject) orderGain.get(i);
				ServantUndoneEntity mEarnDetail = new ServantUndoneEntity();
				mEarnDetail.setId(oj.getString("Id"));
				mEarnDetail.setOneselfMoney(oj.getString("Money"));
			     mEarnDetail.setOrderMoney(oj.getString("TradeAmount"));
				mEarnDetail.setOrderNumber(oj.getString("TradeId"));
				earnDetails.add(mEarnDetail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return earnDetails;
	}

	/**
	 * 推广 --Json解释
	 * 
	 * @param buyRecord
	 * @return
	 */
	public static ArrayList<mEarnDetail> recordDetails(JSONArray buyRecord) {
		ArrayList<mEarnDetail> earnDetails = new ArrayList<mEarnDetail>();
		for (int i = 0; i < buyRecord.length(); i++) {
			try {
				JSONObject oj = (JSONObject) buyRecord.get(i);
				mEarnDetail mEarnDetail = new mEarnDetail();
				mEarnDetail.setMoney(oj.getString("Money"));
				// mEarnDetail is reused for withdrawals: ExtractState is stored as its state and
				// ExtractId in its trade id slot, so readers of these records must interpret those
				// fields accordingly.
				mEarnDetail.setState(oj.getString("ExtractState"));
				mEarnDetail.setTimeCreate(oj.getString("TimeCreate"));
				mEarnDetail.setTradeId(oj.getString("ExtractId"));

				earnDetails.add(mEarnDetail);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return earnDetails;
	}

	/**
	 * 积分 --Jison解释
	 * 
	 * @param record
	 * @return
	 */
	public static ArrayList<mEarnDetail> Credit(JSONArray record) {
		ArrayList<mEarnDetail> earnDetails = new ArrayList<mEarnDetail>();
		for (int i = 0; i < record.length(); i++) {
			try {
				JSONObject oj = (JSONObject) record.get(i);
				mEarnDetail mEarnDetail = new mEarnDetail();
				mEarnDetail.setMoney(oj.getString("Money"));
				// Here ActionType fills state and SerialNumber fills the trade id slot, unlike the
				// other mEarnDetail parsers.
				mEarnDetail.setState(oj.getString("ActionType"));
				mEarnDetail.setTimeCreate(oj.getString("TimeCreate"));
				mEarnDetail.setTradeId(oj.getString("SerialNumber"));
				mEarnDetail.setId(oj.getString("Id"));
				earnDetails.add(mEarnDetail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return earnDetails;
	}

	/**
	 * 密码--门店申请
	 * @param record 含agency、clerk数组的Json数据
	 */
	public static ArrayList<mCashLimit> CashLimit(JSONObject record) {
		ArrayList<mCashLimit> mcashLimits = new ArrayList<mCashLimit>();
		try {
			// Agency entries are added before any clerk entries; each is tagged "代理" with storeId
			// "0" and findsellertype "1".
			if (record.has("agency")) {
				Log.d("是否有代理", "agency");
				JSONArray agency = record.getJSONArray("agency");
				for (int i = 0; i < agency.length(); i++) {
					mCashLimit mSTList = new mCashLimit();
					JSONObject oj = (JSONObject) agency.get(i);
					mSTList.setCashLimit(oj.getString("CashLimit"));
					mSTList.setTenantId(oj.getString("TenantId"));
					mSTList.setTenantName(oj.getString("ShopName"));
					mSTList.setType("代理");
					mSTList.setStoreId("0");
					mSTList.setFindsellertype("1");
					mcashLimits.add(mSTList);
				}
			}
			if (record.has("clerk")) {
				Log.d("是否是店员", "clerk");
				JSONArray clerk = record.getJSONArray("clerk");
				for (int i = 0; i < clerk.length(); i++) {
					JSONObject oj = (JSONObject) clerk.get(i);

					// Each clerk contributes one entry per store in its StoreList, taking tenant
					// id and name from the clerk object and cash limit, store id and name from the
					// store. For example, two clerks with one and three stores yield four entries,
					// all with findsellertype "0".
					JSONArray jsy = oj.getJSONArray("StoreList");
					for (int j = 0; j < jsy.length(); j++) {
						JSONObject store = jsy.getJSONObject(j);

						mCashLimit mSTList = new mCashLimit();
						mSTList.setCashLimit(store.getString("CashLimit"));
						mSTList.setTenantId(oj.getString("TenantId"));
						mSTList.setTenantName(oj.getString("TenantName"));

						mSTList.setType(store.getString("StoreName") + " -- 店员");
						mSTList.setStoreId(store.getString("StoreId"));
						mSTList.setFindsellertype("0");
						mcashLimits.add(mSTList);
					}
				}
			return mcashLimits;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mcashLimits;
	}
}
