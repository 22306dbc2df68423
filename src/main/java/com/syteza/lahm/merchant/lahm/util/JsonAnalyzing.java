/*
 * Turns server JSON into the app's entity and model objects. Each method takes one response shape,
 * either an array or a single object, reads a fixed set of keys and copies their values into the
 * setters of a freshly built result. The class has no fields, so its static and instance methods
 * share no state and may be called in any order; the instance ones only need a new JsonAnalyzing.
 * Two error styles recur. Where the try wraps the whole loop, the first bad item ends parsing and
 * the list keeps the earlier items. Where the try sits inside the loop, every index still yields
 * an entity, which is only partly filled when a key is missing.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.util.Log;

import com.syteza.lahm.merchant.entity.AgencyDetailEntity;
import com.syteza.lahm.merchant.entity.AgencyDilEntity;
import com.syteza.lahm.merchant.entity.AgencyListEntity;
import com.syteza.lahm.merchant.entity.AgencyRdeilEntity;
import com.syteza.lahm.merchant.entity.ArchRechargeEntity;
import com.syteza.lahm.merchant.entity.ChartDataEntity;
import com.syteza.lahm.merchant.entity.ClientIndentEntity;
import com.syteza.lahm.merchant.entity.ConversionRecordEntity;
import com.syteza.lahm.merchant.entity.DataDynamicEntity;
import com.syteza.lahm.merchant.entity.DataEngineDetailsEntity;
import com.syteza.lahm.merchant.entity.DataEngineDetailsListEntity;
import com.syteza.lahm.merchant.entity.DataEngineHomeEntity;
import com.syteza.lahm.merchant.entity.DataEngineHomeListEntity;
import com.syteza.lahm.merchant.entity.DataLeaderBoardEntity;
import com.syteza.lahm.merchant.entity.DataStoreMarketDetailsEntity;
import com.syteza.lahm.merchant.entity.DataStoreMarketDetailsPVEntity;
import com.syteza.lahm.merchant.entity.DataStoreMarketEntity;
import com.syteza.lahm.merchant.entity.DataStoreMarketPVEntity;
import com.syteza.lahm.merchant.entity.DiscountAddEntity;
import com.syteza.lahm.merchant.entity.DiscountGoodsEntity;
import com.syteza.lahm.merchant.entity.GoodListEntity;
import com.syteza.lahm.merchant.entity.GoodsMsgEntity;
import com.syteza.lahm.merchant.entity.GoodsSubListEntity;
import com.syteza.lahm.merchant.entity.GoodsSubListYEntity;
import com.syteza.lahm.merchant.entity.GroupBuyPriceList;
import com.syteza.lahm.merchant.entity.HomeClientDetailsEntity;
import com.syteza.lahm.merchant.entity.HomeClientEntity;
import com.syteza.lahm.merchant.entity.HomeClientWareEntity;
import com.syteza.lahm.merchant.entity.HomeMainEntity;
import com.syteza.lahm.merchant.entity.MemberListEntity;
import com.syteza.lahm.merchant.entity.MinusEntity;
import com.syteza.lahm.merchant.entity.PersonalityEntity;
import com.syteza.lahm.merchant.entity.PromotionEntity;
import com.syteza.lahm.merchant.entity.RechargeRecordEntity;
import com.syteza.lahm.merchant.entity.RollClientArray;
import com.syteza.lahm.merchant.entity.RollClientEntity;
import com.syteza.lahm.merchant.entity.RollDetailsChart;
import com.syteza.lahm.merchant.entity.RollDetailsDentity;
import com.syteza.lahm.merchant.entity.RollMemberList;
import com.syteza.lahm.merchant.entity.SecondsClientEntity;
import com.syteza.lahm.merchant.entity.SecondsDetailsEntity;
import com.syteza.lahm.merchant.entity.ShowDataEntity;
import com.syteza.lahm.merchant.entity.ShowDataHeadEntity;
import com.syteza.lahm.merchant.entity.StabAllEntity;
import com.syteza.lahm.merchant.entity.StabEntity;
import com.syteza.lahm.merchant.entity.StabGradeDetailsEntity;
import com.syteza.lahm.merchant.entity.StabGradeEntity;
import com.syteza.lahm.merchant.entity.StartTradeEntity;
import com.syteza.lahm.merchant.entity.StatusSelectEntity;
import com.syteza.lahm.merchant.entity.StoreDetailEntity;
import com.syteza.lahm.merchant.entity.StoreHomeEntity;
import com.syteza.lahm.merchant.entity.StoreListEntity;
import com.syteza.lahm.merchant.entity.StorePayModeEntity;
import com.syteza.lahm.merchant.entity.TabDataHomeDetailsEntity;
import com.syteza.lahm.merchant.entity.VersionUpdate;
import com.syteza.lahm.merchant.entity.WaresRepertoryEntity;
import com.syteza.lahm.merchant.model.TemplateContent;
import com.syteza.lahm.merchant.model.mGoodList;
import com.syteza.lahm.merchant.model.mGoodsData;
import com.syteza.lahm.merchant.model.mNoticedata;
import com.syteza.lahm.merchant.model.mPayConfigdata;
import com.syteza.lahm.merchant.model.mPersonData;
import com.syteza.lahm.merchant.model.mStoreList;
import com.syteza.lahm.merchant.model.mStoreListdata;
import com.syteza.lahm.merchant.model.mToday;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import promotion.activity.FavorableRecordEntity;

public class JsonAnalyzing {
	/**
	 * Static, with the try around the whole loop and catching any Exception. The first item that
	 * lacks a key read below, or is not a JSONObject, ends parsing, and the returned list holds
	 * only the notices before it. A null array also gives an empty list, because the
	 * NullPointerException from length() is caught too.
	 */
	public static ArrayList<mNoticedata> noticedatas(JSONArray array) {
		ArrayList<mNoticedata> lists = new ArrayList<mNoticedata>();
		try {
			for (int i = 0; i < array.length(); i++) {
				mNoticedata mNoticedata = new mNoticedata();
				JSONObject oj = (JSONObject) array.get(i);
				TemplateContent templateContent = new TemplateContent();
				mNoticedata.setTemplateContentString(oj.getString("TemplateContent"));
				mNoticedata.setInformId(oj.getString("InformId"));
				mNoticedata.setInformType(oj.getString("InformType"));
				mNoticedata.setSellerId(oj.getString("SellerId"));
				mNoticedata.setSummary(oj.getString("Summary"));
				mNoticedata.setTemplateContent(templateContent);
				mNoticedata.setTitle(oj.getString("Title"));
				// Every notice starts unchecked whatever the JSON holds; no key feeds this flag.
				mNoticedata.setChecked(false);
				mNoticedata.setCreateTime(oj.getString("CreateTime"));
				mNoticedata.setIsBossSend(oj.getString("IsBossSend"));
				mNoticedata.setOperUserId(oj.getString("OperUserId"));
				mNoticedata.setBizType(oj.getString("BizType"));
				mNoticedata.setTenantId(oj.getString("TenantId"));
				mNoticedata.setStoreId(oj.getString("StoreId"));
				mNoticedata.setSellerType(oj.getString("SellerType"));
				mNoticedata.setOperUserName(oj.getString("OperUserName"));
				mNoticedata.setDetailId(oj.getString("DetailId"));
				mNoticedata.setIsManager(oj.getString("IsManager"));
				// A notice is added only after all its keys were read, so a partly parsed notice
				// never reaches the list.
				lists.add(mNoticedata);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}

	/**
	 * Same whole-loop error handling as the notice parser: items are added in array order, and a
	 * missing key in item k returns items 0 to k-1 only. For example, with three goods where the
	 * second lacks "IsCombo", the list holds just the first.
	 */
	public static ArrayList<mGoodsData> mGoodsData(JSONArray array) {
		ArrayList<mGoodsData> arrayList = new ArrayList<mGoodsData>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject oJ = (JSONObject) array.get(i);
				mGoodsData mGoods = new mGoodsData();
				mGoods.setGoodsId(oJ.getString("GoodsId"));
				mGoods.setBuyMin(oJ.getString("BuyMin"));
				mGoods.setGoodsName(oJ.getString("GoodsName"));
				mGoods.setGoodsPicture(oJ.getString("GoodsPicture"));
				mGoods.setGoodsPrice(oJ.getString("GoodsPrice"));
				mGoods.setGoodsPriceOriginal(oJ.getString("GoodsPriceOriginal"));
				mGoods.setGoodsStock(oJ.getString("GoodsStock"));
				mGoods.setTenantId(oJ.getString("TenantId"));
				mGoods.setOutsideBuyUrl(oJ.getString("OutsideBuyUrl"));
				mGoods.setQuotaQuantity(oJ.getString("QuotaQuantity"));
				mGoods.setFreight(oJ.getString("Freight"));
				mGoods.setIsUnder(oJ.getString("IsUnder"));
				mGoods.setIsAbolish(oJ.getString("IsAbolish"));
				mGoods.setStoreStock(oJ.getString("StoreStock"));
				mGoods.setGoodsUrl(oJ.getString("GoodsUrl"));
				mGoods.setHaveStore(oJ.getString("HaveStore"));
				mGoods.setIsCombo(oJ.getString("IsCombo"));
				arrayList.add(mGoods);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
	/**
	 * Fills the four head counters in order, and a missing key stops at that point, leaving it and
	 * the later counters unset. The catch block is empty, so nothing is printed and the caller
	 * cannot tell a partial result from a full one.
	 */
	public static HomeMainEntity mTodays(JSONObject oj) {
		HomeMainEntity mToday = new HomeMainEntity();
		try {
			mToday.setBrokerage(oj.getString("Brokerage"));
			mToday.setTodayBrokerage(oj.getString("TodayBrokerage"));
			mToday.setTodayTradeCount(oj.getString("TodayTradeCount"));
			mToday.setUnsentTradeCount(oj.getString("UnsentTradeCount"));
		} catch (Exception e) {
		}
		return mToday;
	}
	/**
	 * The four totals are required and read first; if one is missing, the visitor fields are
	 * skipped too, even when they are present.
	 */
	public static mToday mTodaysOld(JSONObject oj) {
		mToday mToday = new mToday();
		try {
			mToday.setTotalPriceDay(oj.getString("TotalPriceDay"));
			mToday.setTotalCountDay(oj.getString("TotalCountDay"));
			mToday.setTotalCustomerCountDay(oj.getString("TotalCustomerCountDay"));
			mToday.setTotalCountMonth(oj.getString("TotalCountMonth"));

			// Both visitor keys are optional. has() guards them, so a response without them keeps
			// the fields at their defaults instead of ending the parse.
			if(oj.has("TodayVisitor")){
		
				mToday.setTodayVisitor(oj.getString("TodayVisitor"));
			}
			
			if(oj.has("TodayPv")){
				
				mToday.setTodayPv(oj.getString("TodayPv"));
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		return mToday;
	}

	/**
	 * Instance method with the try inside the loop, catching only JSONException. Every index
	 * produces an entity, so the list length equals the array length as long as each item is a
	 * JSONObject; a non-object item throws ClassCastException, which escapes to the caller. For
	 * example, if the second of three coupons lacks "Money", the result still has three entries,
	 * the second with colour, name and deadline but no money or id.
	 */
	public ArrayList<ArchRechargeEntity> mMemberCouponList(JSONArray JsonArray) {
		ArrayList<ArchRechargeEntity> arrayList = new ArrayList<ArchRechargeEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			ArchRechargeEntity entity = new ArchRechargeEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setCouponColor(jnb.getString("CouponColor"));
				entity.setCouponName(jnb.getString("CouponName"));
				entity.setDeadline(jnb.getString("Deadline"));
				entity.setMoney(jnb.getString("Money"));
				entity.setCouponId(jnb.getString("CouponId"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Added outside the try, so a coupon that failed midway still takes its slot and list
			// positions stay aligned with array indices.
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Same per-item pattern. Keys are read in the order shown, so a missing "GoodsPrice" also
	 * leaves the activity price unset for that entry.
	 */
	public ArrayList<DiscountGoodsEntity> mMarketDgList(JSONArray JsonArray) {
		ArrayList<DiscountGoodsEntity> arrayList = new ArrayList<DiscountGoodsEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			DiscountGoodsEntity entity = new DiscountGoodsEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);
				entity.setGoodsId(jnb.getString("GoodsId"));
				entity.setGoodsName(jnb.getString("GoodsName"));
				entity.setGoodsPicture(jnb.getString("GoodsPicture"));
				entity.setGoodsPrice(jnb.getString("GoodsPrice"));
				entity.setGoodsActPrice(jnb.getString("GoodsActPrice"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Three keys per record. A record without "OriginName" keeps its change amount but gets no
	 * name or creation time, and it is still appended.
	 */
	public ArrayList<RechargeRecordEntity> mMemberRechargeRecord(
			JSONArray JsonArray) {
		ArrayList<RechargeRecordEntity> arrayList = new ArrayList<RechargeRecordEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			RechargeRecordEntity entity = new RechargeRecordEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setChangeMoney(jnb.getString("ChangeMoney"));
				entity.setOriginName(jnb.getString("OriginName"));
				entity.setCreateTime(jnb.getString("CreateTime"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern as above. "TradeId" is read last, so any earlier missing key also leaves
	 * the entry without its trade id.
	 */
	public ArrayList<HomeClientWareEntity> mStoreGoodsList(JSONArray JsonArray) {
		ArrayList<HomeClientWareEntity> arrayList = new ArrayList<HomeClientWareEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			HomeClientWareEntity entity = new HomeClientWareEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);
				entity.setGoodsId(jnb.getString("GoodsId"));
				entity.setGoodsName(jnb.getString("GoodsName"));
				entity.setGoodsPicture(jnb.getString("GoodsPicture"));
				entity.setBuyCount(jnb.getString("BuyCount"));
				entity.setTradeId(jnb.getString("TradeId"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Reads the same three member keys as memberGmlBylIdT but builds StabGradeDetailsEntity
	 * objects. An entry missing "Nickname" keeps only its member id.
	 */
	public ArrayList<StabGradeDetailsEntity> memberGmlBylId(
			JSONArray JsonArray) {
		ArrayList<StabGradeDetailsEntity> arrayList = new ArrayList<StabGradeDetailsEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			StabGradeDetailsEntity entity = new StabGradeDetailsEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setMemberId(jnb.getString("MemberId"));
				entity.setNickname(jnb.getString("Nickname"));
				entity.setAvatar(jnb.getString("Avatar"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern with three keys. The count comes from the key "MemberCont" exactly as
	 * written, so a response using any other spelling leaves every count unset while level id and
	 * name still fill.
	 */
	public ArrayList<StabGradeEntity> memberGetList(JSONArray JsonArray) {
		ArrayList<StabGradeEntity> arrayList = new ArrayList<StabGradeEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			StabGradeEntity entity = new StabGradeEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setLevelId(jnb.getString("LevelId"));
				entity.setLevelName(jnb.getString("LevelName"));
				entity.setMemberCont(jnb.getString("MemberCont"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Same keys as memberGmlBylId but fills StabEntity, so the two results are not
	 * interchangeable: their element types differ.
	 */
	public ArrayList<StabEntity> memberGmlBylIdT(JSONArray JsonArray) {
		ArrayList<StabEntity> arrayList = new ArrayList<StabEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			StabEntity entity = new StabEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setMemberId(jnb.getString("MemberId"));
				entity.setNickname(jnb.getString("Nickname"));
				entity.setAvatar(jnb.getString("Avatar"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. A tag without "MemberCount" still appears in the list with its id and
	 * name.
	 */
	public ArrayList<StabAllEntity> memberGetTagList(JSONArray JsonArray) {
		ArrayList<StabAllEntity> arrayList = new ArrayList<StabAllEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			StabAllEntity entity = new StabAllEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setTagId(jnb.getString("TagId"));
				entity.setTagName(jnb.getString("TagName"));
				entity.setMemberCount(jnb.getString("MemberCount"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Name and id are read before the selection flag, so an entry missing "IsSelect" keeps both
	 * but never has setSelect called.
	 */
	public ArrayList<TabDataHomeDetailsEntity> myCustomTagList(
			JSONArray JsonArray) {
		ArrayList<TabDataHomeDetailsEntity> arrayList = new ArrayList<TabDataHomeDetailsEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			TabDataHomeDetailsEntity entity = new TabDataHomeDetailsEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setTagName(jnb.getString("TagName"));
				entity.setTagId(jnb.getString("TagId"));
				// Only the exact text "1" selects the tag; "0", "" or "yes" all take the else
				// branch and give false.
				if (jnb.getString("IsSelect").equals("1")) {
					entity.setSelect(true);
				} else {
					entity.setSelect(false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Unlike the custom-tag parser, this one reads the tag type first, so a missing "TagType"
	 * leaves the whole entry at its default values.
	 */
	public ArrayList<TabDataHomeDetailsEntity> myTanantTagList(
			JSONArray JsonArray) {
		ArrayList<TabDataHomeDetailsEntity> arrayList = new ArrayList<TabDataHomeDetailsEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			TabDataHomeDetailsEntity entity = new TabDataHomeDetailsEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setTagType(jnb.getString("TagType"));
				entity.setTagName(jnb.getString("TagName"));
				entity.setTagId(jnb.getString("TagId"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. An order missing "TradeStateName" keeps its id and creation time but has
	 * no state name, state or final fee.
	 */
	public ArrayList<ClientIndentEntity> myMemberIndent(JSONArray JsonArray) {
		ArrayList<ClientIndentEntity> arrayList = new ArrayList<ClientIndentEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			ClientIndentEntity entity = new ClientIndentEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);

				entity.setTradeId(jnb.getString("TradeId"));
				entity.setTimeCreate(jnb.getString("TimeCreate"));
				entity.setTradeStateName(jnb.getString("TradeStateName"));
				entity.setTradeState(jnb.getString("TradeState"));
				entity.setFeeFinal(jnb.getString("FeeFinal"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Nine scalar keys are required, then "TagList" is optional. The tag list is attached only
	 * after every tag parsed, so one tag missing "TagType" drops the whole list while the scalar
	 * fields stay filled. If "TagList" holds something other than an array, the cast throws
	 * ClassCastException, which this catch does not handle.
	 */
	public HomeClientDetailsEntity myMemberListDetails(JSONObject oJ2) {
		HomeClientDetailsEntity homeClientDetailsEntity = new HomeClientDetailsEntity();
		try {
			homeClientDetailsEntity.setTotalFee(oJ2.getString("TotalFee"));
			homeClientDetailsEntity.setSumCount(oJ2.getString("SumCount"));
			homeClientDetailsEntity.setMoney(oJ2.getString("Money"));
			homeClientDetailsEntity.setNickname(oJ2.getString("Nickname"));
			homeClientDetailsEntity.setLastTradeTime(oJ2
					.getString("LastTradeTime"));
			homeClientDetailsEntity.setLevelName(oJ2.getString("LevelName"));
			homeClientDetailsEntity.setAvatar(oJ2.getString("Avatar"));
			homeClientDetailsEntity.setMobileNo(oJ2.getString("MobileNo"));
			homeClientDetailsEntity.setMemberId(oJ2.getString("MemberId"));
			if (oJ2.has("TagList")) {
				JSONArray jsonArray = (JSONArray) oJ2.get("TagList");
				List<TabDataHomeDetailsEntity> dataList = new ArrayList<TabDataHomeDetailsEntity>();
				for (int j = 0; j < jsonArray.length(); j++) {
					TabDataHomeDetailsEntity data = new TabDataHomeDetailsEntity();
					JSONObject oJ3 = (JSONObject) jsonArray.get(j);
					data.setTagName(oJ3.getString("TagName"));
					data.setTagId(oJ3.getString("TagId"));
					data.setTagType(oJ3.getString("TagType"));
					// Tags built here all start unselected, unlike myCustomTagList, which reads
					// the flag from "IsSelect".
					data.setSelect(false);
					dataList.add(data);
				}
				homeClientDetailsEntity.setTabList(dataList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<ClientIndentEntity> arrayList = new ArrayList<ClientIndentEntity>();

		return homeClientDetailsEntity;
	}

	/**
	 * Static, catching any Exception. The six figures are read in pairs of total then week, and a
	 * missing key leaves it and all later figures unset.
	 */
	public static ShowDataHeadEntity analysisDataHeadFromJson(JSONObject jnb) {
		ShowDataHeadEntity mToday = new ShowDataHeadEntity();
		try {
			mToday.setBrokerageTotal(jnb.getString("BrokerageTotal"));
			mToday.setBrokerageWeek(jnb.getString("BrokerageWeek"));
			mToday.setMoneyTotal(jnb.getString("MoneyTotal"));
			mToday.setMoneyWeek(jnb.getString("MoneyWeek"));
			mToday.setTradeTotal(jnb.getString("TradeTotal"));
			mToday.setTradeWeek(jnb.getString("TradeWeek"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mToday;
	}

	/**
	 * Each trade needs every key below plus a "GoodsList". The try wraps the whole loop and
	 * catches Exception, so a failure anywhere, even in one nested goods entry, ends parsing and
	 * returns only the trades finished before it.
	 */
	public ArrayList<mTrade> mTradeAnaly(JSONArray array) {
		ArrayList<mTrade> arrayList = new ArrayList<mTrade>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject oJ = (JSONObject) array.get(i);
				mTrade mTrade = new mTrade();
				mTrade.setTradeId(oJ.getString("TradeId"));
				mTrade.setFeeTotal(oJ.getString("FeeTotal"));
				mTrade.setFeeFinal(oJ.getString("FeeFinal"));
				mTrade.setFeeFreight(oJ.getString("FeeFreight"));
				mTrade.setGoodsAmount(oJ.getString("GoodsAmount"));
				mTrade.setMemberId(oJ.getString("MemberId"));
				mTrade.setMemberNickName(oJ.getString("MemberNickName"));
				mTrade.setConsigneeName(oJ.getString("ConsigneeName"));
				mTrade.setConsigneeAddress(oJ.getString("ConsigneeAddress"));
				mTrade.setConsigneePhone(oJ.getString("ConsigneePhone"));
				mTrade.setProvinceCode(oJ.getString("ProvinceCode"));
				mTrade.setProvinceName(oJ.getString("ProvinceName"));
				mTrade.setCityCode(oJ.getString("CityCode"));
				mTrade.setCityName(oJ.getString("CityName"));
				mTrade.setCountyCode(oJ.getString("CountyCode"));
				mTrade.setCountyName(oJ.getString("CountyName"));
				mTrade.setZipCode(oJ.getString("ZipCode"));
				mTrade.setStoreId(oJ.getString("StoreId"));
				mTrade.setStoreName(oJ.getString("StoreName"));
				mTrade.setTenantId(oJ.getString("TenantId"));
				mTrade.setFeeReduce(oJ.getString("FeeReduce"));
				mTrade.setFeeReduceTitle(oJ.getString("FeeReduceTitle"));
				mTrade.setPromoId(oJ.getString("PromoId"));
				mTrade.setTradeState(oJ.getString("TradeState"));
				mTrade.setPaymentMethod(oJ.getString("PaymentMethod"));
				mTrade.setReceiveMethod(oJ.getString("ReceiveMethod"));
				mTrade.setRemarkBuyer(oJ.getString("RemarkBuyer"));
				mTrade.setRemarkSeller(oJ.getString("RemarkSeller"));
				mTrade.setIsAsterisk(oJ.getString("IsAsterisk"));
				// The creation time comes from "TimeCreate", not "CreateTime". A response without
				// "TimeCreate" returns an empty list, because the first trade already throws.
				mTrade.setCreateTime(oJ.getString("TimeCreate"));
				mTrade.setIsFinishSend(oJ.getString("IsFinishSend"));
				mTrade.setIsBatchSend(oJ.getString("IsBatchSend"));
				mTrade.setParentId(oJ.getString("ParentId"));
				mTrade.setTradePayNo(oJ.getString("TradePayNo"));
				mTrade.setDetailAddress(oJ.getString("DetailAddress"));
				mTrade.setExpressName(oJ.getString("ExpressName"));
				mTrade.setExpressNumber(oJ.getString("ExpressNumber"));
				mTrade.setSellerId(oJ.getString("SellerId"));
				mTrade.setSellerName(oJ.getString("SellerName"));
				mTrade.setSellerType(oJ.getString("SellerType"));
				mTrade.setIsException(oJ.getString("IsException"));
				mTrade.setExceptionType(oJ.getString("ExceptionType"));
				mTrade.setExceptionExplain(oJ.getString("ExceptionExplain"));
				mTrade.setServiceSellerId(oJ.getString("ServiceSellerId"));
				mTrade.setWeixinPayQrCode(oJ.getString("WeixinPayQrCode"));
				// 解析具体商品信息
				JSONArray oJsonArray = new JSONArray(oJ.getString("GoodsList"));
				// The goods array was read with getString and then parsed again. On Android's
				// org.json this accepts both an inline array and one sent as an encoded string;
				// each entry then becomes an mGoodList.
				ArrayList<mGoodList> arrayList2 = new ArrayList<mGoodList>();
				for (int j = 0; j < oJsonArray.length(); j++) {
					JSONObject oJ2 = (JSONObject) oJsonArray.get(j);
					mGoodList mGoodList = new mGoodList();
					mGoodList.setDetailId(oJ2.getString("DetailId"));
					mGoodList.setTradeId(oJ2.getString("TradeId"));
					mGoodList.setGoodsId(oJ2.getString("GoodsId"));
					mGoodList.setGoodsName(oJ2.getString("GoodsName"));
					mGoodList.setGoodsPicture(oJ2.getString("GoodsPicture"));
					// The unit fee is taken from "PriceFinal"; this method reads no "FeeUnit" key.
					mGoodList.setFeeUnit(oJ2.getString("PriceFinal"));
					mGoodList.setAmount(oJ2.getString("Amount"));
					mGoodList.setIsCombo(oJ2.getString("IsCombo"));
					mGoodList.setDetailState(oJ2.getString("DetailState"));

					// Sub-items are optional per entry. An entry without "GoodsSubList" never has
					// setMyGoodsSubListEntity called, so its sub-list stays at its default.
					if (oJ2.has("GoodsSubList")) {
						JSONArray jsonArray = (JSONArray) oJ2
								.get("GoodsSubList");
						ArrayList<GoodsSubListEntity> dataList = new ArrayList<GoodsSubListEntity>();
						for (int k = 0; k < jsonArray.length(); k++) {
							GoodsSubListEntity data = new GoodsSubListEntity();
							JSONObject oJ3 = (JSONObject) jsonArray.get(k);
							data.setGoodsId(oJ3.getString("GoodsId"));
							data.setAmount(oJ3.getString("Amount"));
							data.setGoodsName(oJ3.getString("GoodsName"));
							data.setGoodsPicture(oJ3.getString("GoodsPicture"));
							data.setPriceFinal(oJ3.getString("PriceFinal"));
							dataList.add(data);
						}
						mGoodList.setMyGoodsSubListEntity(dataList);
					}
					arrayList2.add(mGoodList);
				}
				// Goods are attached and the trade is added only after every entry parsed. A trade
				// with a broken goods entry is therefore dropped whole rather than added with
				// partial goods.
				mTrade.setArrayList(arrayList2);

				arrayList.add(mTrade);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Parses a raw string rather than a JSONObject. Text that is not valid JSON makes the
	 * constructor throw; the catch absorbs this and returns an mPersonData with nothing set.
	 * Fields fill in the order shown, so a missing "IdCardNo" keeps seller id, name, password and
	 * mobile number only.
	 */
	public mPersonData test(String str) {
		mPersonData data = new mPersonData();
		try {
			JSONObject jobject = new JSONObject(str);
			data.setSellerId(jobject.getString("SellerId"));
			data.setSellerName(jobject.getString("SellerName"));
			data.setPassword(jobject.getString("Password"));
			data.setMobileNo(jobject.getString("MobileNo"));
			data.setIdCardNo(jobject.getString("IdCardNo"));
			data.setProvinceCode(jobject.getString("ProvinceCode"));
			data.setProvinceName(jobject.getString("ProvinceName"));
			data.setCityCode(jobject.getString("CityCode"));
			data.setCityName(jobject.getString("CityName"));
			data.setCountyCode(jobject.getString("CountyCode"));
			data.setCountyName(jobject.getString("CountyName"));
			data.setCreateTime(jobject.getString("CreateTime"));
			data.setAddress(jobject.getString("Address"));
			data.setIsSetTradePassword(jobject.getString("IsSetTradePassword"));
			data.setAvatarUrl(jobject.getString("AvatarUrl"));
			data.setGatheringMethod(jobject.getString("GatheringMethod"));
			data.setIsOfficial(jobject.getString("IsOfficial"));
			data.setMoreTenant(jobject.getString("MoreTenant"));
			data.setFirstLoginAppTime(jobject.getString("FirstLoginAppTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Each tenant item takes one of three paths: it carries "ShowName", or its "TenantId" is "0",
	 * or it has another id. The try wraps the whole loop and catches only JSONException, so a bad
	 * store or pay config ends parsing and returns the tenants finished earlier; a non-object item
	 * throws ClassCastException past the catch. In every path the tenant's mStoreListdata is
	 * overwritten per store, so it ends up holding the last store's values.
	 */
	public static ArrayList<mStoreList> GetStoreList(JSONArray oj) {
		ArrayList<mStoreList> lists = new ArrayList<mStoreList>();
		try {
			for (int i = 0; i < oj.length(); i++) {
				mStoreList mData = new mStoreList();
				JSONObject oJ = (JSONObject) oj.get(i);
				// With "ShowName", stores get id "0", manager flag "0" and their name from
				// "TenantName". Only "IsEnableCash" and "IsEnableStorePos" come from PayConfig;
				// the other payment flags are forced to "0".
				if (oJ.has("ShowName")) {
					mData.setTenantName(oJ.getString("ShowName"));
					JSONArray jsonArray1 = new JSONArray(
							oJ.getString("StoreList"));
					ArrayList<mStoreListdata> a = new ArrayList<mStoreListdata>();
					for (int j = 0; j < jsonArray1.length(); j++) {
						JSONObject oJ2 = (JSONObject) jsonArray1.get(j);
						mPayConfigdata mPayConfigdata = new mPayConfigdata();
						mStoreListdata mStoreListdata = new mStoreListdata();
						mStoreListdata.setTenantId(oJ2.getString("TenantId"));
						mStoreListdata.setIsManager("0");
						mStoreListdata.setSellerType(oJ2.getString("SellerType"));
						mStoreListdata.setStoreName(oJ2.getString("TenantName"));
						mStoreListdata.setStoreId("0");
						a.add(mStoreListdata);
						// PayConfig is read as text and parsed again. The store has already been
						// appended to a, but any failure here ends the whole method, so the
						// partial store never reaches lists.
						JSONObject pay = new JSONObject(
								oJ2.getString("PayConfig"));
						mPayConfigdata.setIsEnableWeChat("0");
						mPayConfigdata.setIsEnableCash(pay
								.getString("IsEnableCash"));
						mPayConfigdata.setIsEnableStorePos(pay
								.getString("IsEnableStorePos"));
						mPayConfigdata.setIsEnableAliPay("0");
						mPayConfigdata.setIsEnableUnionPay("0");
						mPayConfigdata.setIsEnableSinaWeibo("0");
						mPayConfigdata.setIsEnableCod("0");
						// Set on every pass, so after a two-store list the tenant holds the second
						// store's pay config and store data. With an empty StoreList none of these
						// three setters runs and only the tenant name is set.
						mData.setmPayConfigdata(mPayConfigdata);
						mData.setmStoreListdata(mStoreListdata);
						mData.setArrayList(a);
					}
					lists.add(mData);
				} else {
					mData.setTenantName(oJ.getString("TenantName"));
					// String comparison, so only the exact text "0" takes this path. Here each
					// store brings its own id, manager flag, name and full pay config, and its
					// seller type is fixed to "1". For example, stores s1 and s2 under tenant id
					// "0" give an arrayList of both and leave s2's pay config on the tenant.
					if (oJ.getString("TenantId").equals("0")) {
						mData.setTenantId(oJ.getString("TenantId"));
						JSONArray jsonArray1 = new JSONArray(
								oJ.getString("StoreList"));
						ArrayList<mStoreListdata> a = new ArrayList<mStoreListdata>();
						for (int j = 0; j < jsonArray1.length(); j++) {
							JSONObject oJ2 = (JSONObject) jsonArray1.get(j);
							mPayConfigdata mPayConfigdata = new mPayConfigdata();
							mStoreListdata mStoreListdata = new mStoreListdata();
							mStoreListdata.setStoreId(oJ2.getString("StoreId"));
							mStoreListdata.setTenantId(oJ2.getString("TenantId"));
							// Logs each store id at error level under the tag "!!", once per
							// store, in this path only.
							Log.e("!!", oJ2.getString("StoreId"));
							mStoreListdata.setIsManager(oJ2.getString("IsManager"));
							mStoreListdata.setStoreName(oJ2.getString("StoreName"));
							mStoreListdata.setSellerType("1");
							a.add(mStoreListdata);
							JSONObject pay = new JSONObject(
									oJ2.getString("PayConfig"));
							mPayConfigdata.setIsEnableWeChat(pay
									.getString("IsEnableWeChat"));
							mPayConfigdata.setIsEnableCash(pay
									.getString("IsEnableCash"));
							mPayConfigdata.setIsEnableStorePos(pay
									.getString("IsEnableStorePos"));
							mPayConfigdata.setIsEnableAliPay(pay
									.getString("IsEnableAliPay"));
							mPayConfigdata.setIsEnableUnionPay(pay
									.getString("IsEnableUnionPay"));
							mPayConfigdata.setIsEnableSinaWeibo(pay
									.getString("IsEnableSinaWeibo"));
							mPayConfigdata.setIsEnableCod(pay
									.getString("IsEnableCod"));
							mData.setmPayConfigdata(mPayConfigdata);
							mData.setmStoreListdata(mStoreListdata);
							mData.setArrayList(a);
						}
						lists.add(mData);
					} else {
						// Any other tenant id takes this path. The pay config comes from the
						// tenant object itself and is set once after the loop, stores get seller
						// type "0", and the tenant's store field again ends on the last store.
						mData.setTenantId(oJ.getString("TenantId"));
						mPayConfigdata mPayConfigdata = new mPayConfigdata();
						JSONObject pay = new JSONObject(oJ.getString("PayConfig"));
						mPayConfigdata.setIsEnableWeChat(pay.getString("IsEnableWeChat"));
						mPayConfigdata.setIsEnableCash(pay.getString("IsEnableCash"));
						mPayConfigdata.setIsEnableStorePos(pay.getString("IsEnableStorePos"));
						mPayConfigdata.setIsEnableAliPay(pay.getString("IsEnableAliPay"));
						mPayConfigdata.setIsEnableUnionPay(pay.getString("IsEnableUnionPay"));
						mPayConfigdata.setIsEnableSinaWeibo(pay.getString("IsEnableSinaWeibo"));
						mPayConfigdata.setIsEnableCod(pay.getString("IsEnableCod"));
						JSONArray jsonArray1 = new JSONArray(oJ.getString("StoreList"));
						ArrayList<mStoreListdata> a = new ArrayList<mStoreListdata>();
						for (int j = 0; j < jsonArray1.length(); j++) {
							mStoreListdata mStoreListdata = new mStoreListdata();
							JSONObject oJ2 = (JSONObject) jsonArray1.get(j);
							mStoreListdata.setStoreId(oJ2.getString("StoreId"));
							mStoreListdata.setTenantId(oJ2.getString("TenantId"));
							mStoreListdata.setIsManager(oJ2.getString("IsManager"));
							mStoreListdata.setStoreName(oJ2.getString("StoreName"));
							mStoreListdata.setSellerType("0");
							a.add(mStoreListdata);
							mData.setmStoreListdata(mStoreListdata);
							mData.setArrayList(a);
						}
						mData.setmPayConfigdata(mPayConfigdata);
						lists.add(mData);
					}

				}

			}
			// Both returns hand back the same list. After an exception it contains only the
			// tenants added before the failing one.
			return lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;

	}

	/**
	 * Static per-item pattern. Of the payment flags, only "IsEnableWeChat" is read from PayConfig;
	 * the other six are fixed to "0". Logo, store name and tenant name land in the image, title
	 * and company fields. An item whose PayConfig is missing or not valid JSON keeps only its
	 * tenant id.
	 */
	public static ArrayList<StatusSelectEntity> GetStatusSelectEntity(
			JSONArray JsonArray) {
		ArrayList<StatusSelectEntity> arrayList = new ArrayList<StatusSelectEntity>();
		for (int i = 0; i < JsonArray.length(); i++) {
			StatusSelectEntity entity = new StatusSelectEntity();
			try {
				JSONObject jnb = (JSONObject) JsonArray.get(i);
				entity.setTenantId(jnb.getString("TenantId"));
				mPayConfigdata mPayConfigdata = new mPayConfigdata();
				JSONObject pay = new JSONObject(jnb.getString("PayConfig"));
				mPayConfigdata.setIsEnableWeChat(pay.getString("IsEnableWeChat"));
				mPayConfigdata.setIsEnableCash("0");
				mPayConfigdata.setIsEnableStorePos("0");
				mPayConfigdata.setIsEnableAliPay("0");
				mPayConfigdata.setIsEnableUnionPay("0");
				mPayConfigdata.setIsEnableSinaWeibo("0");
				mPayConfigdata.setIsEnableCod("0");
				entity.setmPayConfigdata(mPayConfigdata);
				entity.setImgUil(jnb.getString("StoreLogo"));
				entity.setTitle(jnb.getString("StoreName"));
				entity.setCompany(jnb.getString("TenantName"));
				entity.setUrlStore(jnb.getString("UrlStore"));
				entity.setUrlStoreQrcode(jnb.getString("UrlStoreQrcode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Static per-item pattern. For each row it maps "StatDay" to the date, "PaidTradeCount" to the
	 * number, "MoneyTotal" to the money and "Brokerage" to the commission.
	 */
	public static ArrayList<ShowDataEntity> decodeDataFromJsonArray(
			JSONArray jsonArray) {
		ArrayList<ShowDataEntity> arrayList = new ArrayList<ShowDataEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			ShowDataEntity entity = new ShowDataEntity();
			try {
				JSONObject jnb = (JSONObject) jsonArray.get(i);
				entity.setDataTime(jnb.getString("StatDay"));
				entity.setDataNumber(jnb.getString("PaidTradeCount"));
				entity.setDataMoney(jnb.getString("MoneyTotal"));
				entity.setDataCommission(jnb.getString("Brokerage"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * "NeedUpdate" is read first. Without it neither field is set; without "AppUrl" the flag is
	 * kept and the link stays unset.
	 */
	public static VersionUpdate checkVersionUpdate(JSONObject jnb) {
		VersionUpdate data = new VersionUpdate();
		try {
			data.setNeedUpdate(jnb.getString("NeedUpdate"));
			data.setAppUrl(jnb.getString("AppUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Builds one mixed list with express companies first, then couriers. Each entry fills one pair
	 * of fields and sets the other kind's pair to "". For example, two express items and one
	 * courier give three entries: indices 0 and 1 for express and 2 for the courier. Both source
	 * keys are optional.
	 */
	public static ArrayList<StartTradeEntity> analysisStartTradeFromeJson(
			JSONObject jnb) {
		ArrayList<StartTradeEntity> arrayList = new ArrayList<StartTradeEntity>();
		try {
			/** 快递列表 **/
			if (jnb.has("ExpressList")) {
				JSONArray jsonArray = (JSONArray) jnb.get("ExpressList");
				for (int i = 0; i < jsonArray.length(); i++) {
					StartTradeEntity data = new StartTradeEntity();
					JSONObject jnb2 = (JSONObject) jsonArray.get(i);
					data.setExpressId(jnb2.getString("ExpressId"));
					data.setExpressName(jnb2.getString("ExpressName"));

					data.setCourierId("");
					data.setCourierName("");
					arrayList.add(data);
				}
			}
			/** 配送员列表 **/
			if (jnb.has("CourierList")) {
				// Couriers are appended after the express entries. A missing key here keeps every
				// express entry and any couriers already added, since the catch only stops the
				// remaining work.
				JSONArray jsonArray = (JSONArray) jnb.get("CourierList");
				for (int i = 0; i < jsonArray.length(); i++) {
					StartTradeEntity data = new StartTradeEntity();
					JSONObject jnb2 = (JSONObject) jsonArray.get(i);
					data.setExpressId("");
					data.setExpressName("");
					data.setCourierId(jnb2.getString("CourierId"));
					data.setCourierName(jnb2.getString("CourierName"));
					arrayList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return arrayList;
	}

	/**
	 * Per-item pattern over store channels. A channel missing "MemberCount" keeps only its type
	 * name and id.
	 */
	public ArrayList<DataStoreMarketEntity> mStoreChannel(JSONArray array) {
		ArrayList<DataStoreMarketEntity> arrayList = new ArrayList<DataStoreMarketEntity>();
		for (int i = 0; i < array.length(); i++) {
			DataStoreMarketEntity entity = new DataStoreMarketEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setTypeName(jnb.getString("TypeName"));
				entity.setTypeId(jnb.getString("TypeId"));
				entity.setMemberCount(jnb.getString("MemberCount"));
				entity.setTotalMoney(jnb.getString("TotalMoney"));
				entity.setTradeCount(jnb.getString("TradeCount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Same shape as mStoreChannel but with traffic figures. "Conversions" is read last, so any
	 * earlier gap also drops it.
	 */
	public ArrayList<DataStoreMarketPVEntity> mDataGetFlow(JSONArray array) {
		ArrayList<DataStoreMarketPVEntity> arrayList = new ArrayList<DataStoreMarketPVEntity>();
		for (int i = 0; i < array.length(); i++) {
			DataStoreMarketPVEntity entity = new DataStoreMarketPVEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setTypeName(jnb.getString("TypeName"));
				entity.setTypeId(jnb.getString("TypeId"));
				entity.setPVCount(jnb.getString("PVCount"));
				entity.setVisitCount(jnb.getString("VisitCount"));
				entity.setConversions(jnb.getString("Conversions"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. Sales figures are read before the picture and name, so a row missing
	 * "TotalMoney" has neither of those.
	 */
	public ArrayList<DataStoreMarketDetailsEntity> mStoreGoodsChannelRanking(
			JSONArray array) {
		ArrayList<DataStoreMarketDetailsEntity> arrayList = new ArrayList<DataStoreMarketDetailsEntity>();
		for (int i = 0; i < array.length(); i++) {
			DataStoreMarketDetailsEntity entity = new DataStoreMarketDetailsEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setSalesCount(jnb.getString("SalesCount"));
				entity.setTotalMoney(jnb.getString("TotalMoney"));
				entity.setGoodsPicture(jnb.getString("GoodsPicture"));
				entity.setGoodsName(jnb.getString("GoodsName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern for the traffic ranking. "PV" comes first, so a row without it stays wholly
	 * unset but still takes its place.
	 */
	public ArrayList<DataStoreMarketDetailsPVEntity> mStoreGoodsFlowRanking(
			JSONArray array) {
		ArrayList<DataStoreMarketDetailsPVEntity> arrayList = new ArrayList<DataStoreMarketDetailsPVEntity>();
		for (int i = 0; i < array.length(); i++) {
			DataStoreMarketDetailsPVEntity entity = new DataStoreMarketDetailsPVEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setPV(jnb.getString("PV"));
				entity.setGoodsId(jnb.getString("GoodsId"));
				entity.setVisitor(jnb.getString("Visitor"));
				entity.setGoodsPicture(jnb.getString("GoodsPicture"));
				entity.setGoodsName(jnb.getString("GoodsName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Reads the same four keys as mDataMemberList but produces MemberListEntity objects.
	 */
	public ArrayList<MemberListEntity> mMemberGetListById(JSONArray array) {
		ArrayList<MemberListEntity> arrayList = new ArrayList<MemberListEntity>();
		for (int i = 0; i < array.length(); i++) {
			MemberListEntity entity = new MemberListEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setMemberId(jnb.getString("MemberId"));
				entity.setNickname(jnb.getString("Nickname"));
				entity.setMobileNo(jnb.getString("MobileNo"));
				entity.setAvatar(jnb.getString("Avatar"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Same four keys as mMemberGetListById, building HomeClientEntity objects instead.
	 */
	public ArrayList<HomeClientEntity> mDataMemberList(JSONArray array) {
		ArrayList<HomeClientEntity> arrayList = new ArrayList<HomeClientEntity>();
		for (int i = 0; i < array.length(); i++) {
			HomeClientEntity entity = new HomeClientEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setMemberId(jnb.getString("MemberId"));
				entity.setNickname(jnb.getString("Nickname"));
				entity.setMobileNo(jnb.getString("MobileNo"));
				entity.setAvatar(jnb.getString("Avatar"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. State is read last, so an entry missing "Turnover" also has no state.
	 */
	public ArrayList<MinusEntity> mMarketGetListById(JSONArray array) {
		ArrayList<MinusEntity> arrayList = new ArrayList<MinusEntity>();
		for (int i = 0; i < array.length(); i++) {
			MinusEntity entity = new MinusEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setId(jnb.getString("Id"));
				entity.setName(jnb.getString("Name"));
				entity.setTurnover(jnb.getString("Turnover"));
				entity.setState(jnb.getString("State"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern for redemption records. A record without "CardKey" keeps only its use time.
	 */
	public ArrayList<ConversionRecordEntity> mMarketGetListByIdQ(
			JSONArray array) {
		ArrayList<ConversionRecordEntity> arrayList = new ArrayList<ConversionRecordEntity>();
		for (int i = 0; i < array.length(); i++) {
			ConversionRecordEntity entity = new ConversionRecordEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setUseTime(jnb.getString("UseTime"));
				entity.setCardKey(jnb.getString("CardKey"));
				entity.setNickname(jnb.getString("Nickname"));
				entity.setAvatar(jnb.getString("Avatar"));
				entity.setLevelName(jnb.getString("LevelName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Fills FavorableRecordEntity from the promotion.activity package. The trade id comes first,
	 * so a record missing it stays empty.
	 */
	public ArrayList<FavorableRecordEntity> mMarketGetListByIdE(JSONArray array) {
		ArrayList<FavorableRecordEntity> arrayList = new ArrayList<FavorableRecordEntity>();
		for (int i = 0; i < array.length(); i++) {
			FavorableRecordEntity entity = new FavorableRecordEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setTradeId(jnb.getString("TradeId"));
				entity.setUseTime(jnb.getString("UseTime"));
				entity.setNickname(jnb.getString("Nickname"));
				entity.setAvatar(jnb.getString("Avatar"));
				entity.setLevelName(jnb.getString("LevelName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. Member and trade ids come before the time and profile fields, so a gap in
	 * "CreateTime" keeps just the two ids.
	 */
	public ArrayList<SecondsClientEntity> mMarketGetListByIda(JSONArray array) {
		ArrayList<SecondsClientEntity> arrayList = new ArrayList<SecondsClientEntity>();
		for (int i = 0; i < array.length(); i++) {
			SecondsClientEntity entity = new SecondsClientEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setMemberId(jnb.getString("MemberId"));
				entity.setTradeId(jnb.getString("TradeId"));
				entity.setCreateTime(jnb.getString("CreateTime"));
				entity.setNickname(jnb.getString("Nickname"));
				entity.setAvatar(jnb.getString("Avatar"));
				entity.setLevelName(jnb.getString("LevelName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * "ChartData" is required and must be an object. "Day" and "MemberCount" are optional. "Day"
	 * items are cast to String, so a numeric item such as 5 throws ClassCastException, which this
	 * catch does not handle. "MemberCount" items are turned into text with String.valueOf.
	 */
	public SecondsDetailsEntity mMarketGetSeckilDetail(JSONObject jsonObject) {
		SecondsDetailsEntity detailsEntity = new SecondsDetailsEntity();
		try {
			detailsEntity.setSeckillId(jsonObject.getString("SeckillId"));
			detailsEntity.setSeckillName(jsonObject.getString("SeckillName"));
			detailsEntity.setSeckillPrice(jsonObject.getString("SeckillPrice"));
			detailsEntity.setSeckillStock(jsonObject.getString("SeckillStock"));
			detailsEntity.setTimeBegin(jsonObject.getString("TimeBegin"));
			detailsEntity.setMoney(jsonObject.getString("Money"));
			detailsEntity.setApplyMemberAmount(jsonObject
					.getString("ApplyMemberAmount"));
			detailsEntity.setGoodsId(jsonObject.getString("GoodsId"));
			detailsEntity.setGoodsName(jsonObject.getString("GoodsName"));
			detailsEntity.setGoodsPicture(jsonObject.getString("GoodsPicture"));
			detailsEntity.setGoodsPrice(jsonObject.getString("GoodsPrice"));
			detailsEntity
					.setGeneralizeUrl(jsonObject.getString("GeneralizeUrl"));
			// The chart is parsed only after the twelve scalar keys, so a missing scalar leaves
			// chartData unset as well.
			ChartDataEntity dataEntity = new ChartDataEntity();
			JSONObject chartObj = (JSONObject) jsonObject.get("ChartData");
			if (chartObj.has("Day")) {
				JSONArray jsonArray = chartObj.getJSONArray("Day");
				// Sized from the JSON array, so an empty "Day" array gives a zero-length String
				// array rather than null.
				String[] ss = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					ss[i] = (String) jsonArray.get(i);
				}
				dataEntity.setDay(ss);
			}
			if (chartObj.has("MemberCount")) {
				JSONArray jsonArray = chartObj.getJSONArray("MemberCount");
				String[] ss = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					ss[i] = String.valueOf(jsonArray.get(i));
				}
				dataEntity.setMemberCount(ss);
			}
			// Attached only once both series are done. If reading either series throws a
			// JSONException, neither reaches the entity.
			detailsEntity.setChartData(dataEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detailsEntity;
	}

	/**
	 * Thirteen scalar keys come first, then "ChartData", then "GroupBuyPriceList", and the latter
	 * two are both required. The chart is attached before the price list is read, so a missing
	 * price list keeps the chart but leaves priceList unset.
	 */
	public RollDetailsDentity mMarketGetSeckilDetailD(JSONObject jnb) {
		RollDetailsDentity entity = new RollDetailsDentity();
		try {

			entity.setGoodsName(jnb.getString("GoodsName"));
			entity.setGoodsPicture((jnb.getString("GoodsPicture")));
			entity.setGroupBuyName(jnb.getString("GroupBuyName"));
			entity.setBuyTimeBegin(jnb.getString("BuyTimeBegin"));
			entity.setCurrentPrice(jnb.getString("CurrentPrice"));
			entity.setGeneralizeUrl(jnb.getString("GeneralizeUrl"));
			entity.setApplyMemberAmount(jnb.getString("ApplyMemberAmount"));
			entity.setGroupBuyId(jnb.getString("GroupBuyId"));
			entity.setBuyTimeEnd(jnb.getString("BuyTimeEnd"));
			entity.setGoodsPrice(jnb.getString("GoodsPrice"));
			entity.setGoodsId(jnb.getString("GoodsId"));
			entity.setFeeAdvance(jnb.getString("FeeAdvance"));
			entity.setMoney(jnb.getString("Money"));
			RollDetailsChart chart = new RollDetailsChart();
			JSONObject chartObj = (JSONObject) jnb.get("ChartData");
			if (chartObj.has("Day")) {
				JSONArray jsonArray = chartObj.getJSONArray("Day");
				String[] ss = new String[jsonArray.length()];
				// "Day" items are cast to String, while "MemberCount" items go through
				// String.valueOf. A numeric day throws ClassCastException, which escapes both
				// catches.
				for (int i = 0; i < jsonArray.length(); i++) {
					ss[i] = (String) jsonArray.get(i);
				}
				chart.setDay(ss);
			}
			if (chartObj.has("MemberCount")) {
				JSONArray jsonArray = chartObj.getJSONArray("MemberCount");
				String[] ss = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					ss[i] = String.valueOf(jsonArray.get(i));
				}
				chart.setMemberCount(ss);
			}
			entity.setChartData(chart);
			JSONArray jsonArray = (JSONArray) jnb.get("GroupBuyPriceList");
			ArrayList<GroupBuyPriceList> arrayList = new ArrayList<GroupBuyPriceList>();

			// Price tiers use their own inner try. A tier missing "SaveMoney" is still added with
			// only its money set, and the loop moves on to the next tier.
			for (int i = 0; i < jsonArray.length(); i++) {
				GroupBuyPriceList entity2 = new GroupBuyPriceList();
				try {
					JSONObject jnb2 = (JSONObject) jsonArray.get(i);
					entity2.setMoney(jnb2.getString("Money"));
					entity2.setSaveMoney(jnb2.getString("SaveMoney"));
					entity2.setLimitMin(jnb2.getString("LimitMin"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arrayList.add(entity2);
			}
			entity.setPriceList(arrayList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Unlike the "Day" arrays of the two chart parsers above, items are turned into text with String.valueOf, so
	 * numbers are accepted. For example, 12 becomes "12" and 1.5 becomes "1.5". Chart data is
	 * attached only after "MemberList" has been read, so a missing member list leaves both fields
	 * unset.
	 */
	public RollClientEntity mMarketGetSeckilDetailF(JSONObject jnb) {
		RollClientEntity entity = new RollClientEntity();
		try {

			// "ChartData" is read first. A missing key ends parsing before any member is read,
			// leaving the entity with neither field set.
			JSONObject chartObj = (JSONObject) jnb.get("ChartData");
			RollClientArray array = new RollClientArray();
			if (chartObj.has("OrdinateData")) {
				JSONArray jsonArray = chartObj.getJSONArray("OrdinateData");
				String[] ss = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					ss[i] = String.valueOf(jsonArray.get(i));
					// Logs each ordinate value at debug level under the tag "ddd".
					LogUtils.d("ddd", ss[i]);
				}
				array.setOrdinateData(ss);
			}
			if (chartObj.has("AbscissaData")) {
				JSONArray jsonArray = chartObj.getJSONArray("AbscissaData");
				String[] ss = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					ss[i] = String.valueOf(jsonArray.get(i));
				}
				array.setAbscissaData(ss);
			}
			JSONArray jsonArray = (JSONArray) jnb.get("MemberList");
			ArrayList<RollMemberList> arrayList = new ArrayList<RollMemberList>();
			for (int i = 0; i < jsonArray.length(); i++) {
				RollMemberList entity2 = new RollMemberList();
				// Each member has its own try, so a member missing "Nickname" is kept with its
				// avatar and trade id and the loop moves on.
				try {
					JSONObject jnb2 = (JSONObject) jsonArray.get(i);
					entity2.setAvatar(jnb2.getString("Avatar"));
					entity2.setTradeId(jnb2.getString("TradeId"));
					entity2.setNickname(jnb2.getString("Nickname"));
					entity2.setLevelName(jnb2.getString("LevelName"));
					entity2.setCreateTime(jnb2.getString("CreateTime"));
					entity2.setMemberId(jnb2.getString("MemberId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arrayList.add(entity2);
			}
			entity.setChartData(array);
			entity.setRollMemberList(arrayList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Per-item pattern. Every entry starts unselected whatever the JSON holds, but the flag is set
	 * after the keys, so an entry that failed midway never has setSelect(false) called.
	 */
	public ArrayList<DiscountAddEntity> mMarketGetListByIdf(JSONArray array) {
		ArrayList<DiscountAddEntity> arrayList = new ArrayList<DiscountAddEntity>();
		for (int i = 0; i < array.length(); i++) {
			DiscountAddEntity entity = new DiscountAddEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setGoodsId(jnb.getString("GoodsId"));
				entity.setGoodsName(jnb.getString("GoodsName"));
				entity.setGoodsPicture(jnb.getString("GoodsPicture"));
				entity.setGoodsPrice(jnb.getString("GoodsPrice"));
				entity.setGoodsActPrice(jnb.getString("GoodsActPrice"));
				entity.setSelect(false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Eight keys per rule, read in the order shown. An entry missing "PromoWay" keeps its id,
	 * name, enable flag, store name and rule but has no discount or reduction.
	 */
	public ArrayList<PersonalityEntity> mMarketGetListByIds(JSONArray array) {
		ArrayList<PersonalityEntity> arrayList = new ArrayList<PersonalityEntity>();
		for (int i = 0; i < array.length(); i++) {
			PersonalityEntity entity = new PersonalityEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setSpecialId(jnb.getString("SpecialId"));
				entity.setSpecialName(jnb.getString("SpecialName"));
				entity.setIsEnable(jnb.getString("IsEnable"));
				entity.setStoreName(jnb.getString("StoreName"));
				entity.setActRule(jnb.getString("ActRule"));
				entity.setPromoWay(jnb.getString("PromoWay"));
				entity.setDiscount(jnb.getString("Discount"));
				entity.setReduce(jnb.getString("Reduce"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * "CouponType" is optional and read last, only when present; the other four keys are required
	 * for each entry.
	 */
	public ArrayList<PromotionEntity> mActivityMarketListById(JSONArray array) {
		ArrayList<PromotionEntity> arrayList = new ArrayList<PromotionEntity>();
		for (int i = 0; i < array.length(); i++) {
			PromotionEntity entity = new PromotionEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setId(jnb.getString("Id"));
				entity.setName(jnb.getString("Name"));
				entity.setType(jnb.getString("Type"));
				entity.setTurnover(jnb.getString("Turnover"));
				if(jnb.has("CouponType")){
					entity.setCouponType(jnb.getString("CouponType"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. "Order" is read last, so a gap in "Count" also leaves the order unset.
	 */
	public ArrayList<StoreHomeEntity> mgetStoreHomeList(JSONArray array) {
		ArrayList<StoreHomeEntity> arrayList = new ArrayList<StoreHomeEntity>();
		for (int i = 0; i < array.length(); i++) {
			StoreHomeEntity entity = new StoreHomeEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setId(jnb.getString("Id"));
				entity.setName(jnb.getString("Name"));
				entity.setCount(jnb.getString("Count"));
				entity.setOrder(jnb.getString("Order"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Two keys per payment mode. An entry without "PayType" keeps neither value.
	 */
	public ArrayList<StorePayModeEntity> mgetStoreHomeListPay(JSONArray array) {
		ArrayList<StorePayModeEntity> arrayList = new ArrayList<StorePayModeEntity>();
		for (int i = 0; i < array.length(); i++) {
			StorePayModeEntity entity = new StorePayModeEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setPayType(jnb.getString("PayType"));
				entity.setIsEnable(jnb.getString("IsEnable"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Two keys per display setting. An entry without "IsShow" still keeps its show type.
	 */
	public ArrayList<GoodsMsgEntity> mgetGoodsListPay(JSONArray array) {
		ArrayList<GoodsMsgEntity> arrayList = new ArrayList<GoodsMsgEntity>();
		for (int i = 0; i < array.length(); i++) {
			GoodsMsgEntity entity = new GoodsMsgEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setShowType(jnb.getString("ShowType"));
				entity.setIsShow(jnb.getString("IsShow"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. An agent missing "AvatarUrl" keeps its id and name but has no avatar or
	 * phone.
	 */
	public ArrayList<AgencyListEntity> mAgencyGetListById(JSONArray array) {
		ArrayList<AgencyListEntity> arrayList = new ArrayList<AgencyListEntity>();
		for (int i = 0; i < array.length(); i++) {
			AgencyListEntity entity = new AgencyListEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setSellerId(jnb.getString("SellerId"));
				entity.setSellerName(jnb.getString("SellerName"));
				entity.setAvatarUrl(jnb.getString("AvatarUrl"));
				entity.setMobileNo(jnb.getString("MobileNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern. Store id and name come first, so a missing "CityName" keeps id, name and
	 * phone only.
	 */
	public ArrayList<StoreListEntity> mStoreGetById(JSONArray array) {
		ArrayList<StoreListEntity> arrayList = new ArrayList<StoreListEntity>();
		for (int i = 0; i < array.length(); i++) {
			StoreListEntity entity = new StoreListEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setStoreId(jnb.getString("StoreId"));
				entity.setStoreName(jnb.getString("StoreName"));
				entity.setContactPhone(jnb.getString("ContactPhone"));
				entity.setCityName(jnb.getString("CityName"));
				entity.setSellerName(jnb.getString("SellerName"));
				entity.setAvatarUrl(jnb.getString("AvatarUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * "AgencyCount" is optional and guarded by has(), while level id, name and incoming discount
	 * are required.
	 */
	public ArrayList<AgencyDetailEntity> mAgencyGetllById(JSONArray array) {
		ArrayList<AgencyDetailEntity> arrayList = new ArrayList<AgencyDetailEntity>();
		for (int i = 0; i < array.length(); i++) {
			AgencyDetailEntity entity = new AgencyDetailEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setLevelId(jnb.getString("LevelId"));
				entity.setLevelName(jnb.getString("LevelName"));
				entity.setIncomingDiscount(jnb.getString("IncomingDiscount"));
				if (jnb.has("AgencyCount")) {
					entity.setAgencyCount(jnb.getString("AgencyCount"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Per-item pattern with three keys. A missing "SellerName" keeps only the seller id.
	 */
	public ArrayList<AgencyRdeilEntity> mAgencyGetllByLeveId(JSONArray array) {
		ArrayList<AgencyRdeilEntity> arrayList = new ArrayList<AgencyRdeilEntity>();
		for (int i = 0; i < array.length(); i++) {
			AgencyRdeilEntity entity = new AgencyRdeilEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setSellerId(jnb.getString("SellerId"));
				entity.setSellerName(jnb.getString("SellerName"));
				entity.setAvatarUrl(jnb.getString("AvatarUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * Single object, catching any Exception. Fields fill in order, so a missing "LevelId" keeps
	 * the identity and address fields but drops the level, brokerage, counts and apply flag.
	 */
	public AgencyDilEntity mAgencyGetDetailById(JSONObject jnb) {
		AgencyDilEntity data = new AgencyDilEntity();
		try {
			data.setSellerId(jnb.getString("SellerId"));
			data.setSellerName(jnb.getString("SellerName"));
			data.setAvatarUrl(jnb.getString("AvatarUrl"));
			data.setMobileNo(jnb.getString("MobileNo"));
			data.setIdCardNo(jnb.getString("IdCardNo"));
			data.setProvinceName(jnb.getString("ProvinceName"));
			data.setCityName(jnb.getString("CityName"));
			data.setCountyName(jnb.getString("CountyName"));
			data.setAddress(jnb.getString("Address"));
			data.setLevelId(jnb.getString("LevelId"));
			data.setLevelName(jnb.getString("LevelName"));
			data.setBrokerage(jnb.getString("Brokerage"));
			data.setTradeCount(jnb.getString("TradeCount"));
			data.setIndentCount(jnb.getString("IndentCount"));
			data.setIsHaveApply(jnb.getString("IsHaveApply"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Single object, catching any Exception. A missing "CashPool" keeps store id, address and
	 * phone but drops the seller, group, discount and both opening flags.
	 */
	public StoreDetailEntity mStoreGetDetailById(JSONObject jnb) {
		StoreDetailEntity data = new StoreDetailEntity();
		try {
			data.setStoreId(jnb.getString("StoreId"));
			data.setProvinceName(jnb.getString("ProvinceName"));
			data.setCityName(jnb.getString("CityName"));
			data.setCountyName(jnb.getString("CountyName"));
			data.setAddress(jnb.getString("Address"));
			data.setContactPhone(jnb.getString("ContactPhone"));
			data.setCashPool(jnb.getString("CashPool"));
			data.setSellerName(jnb.getString("SellerName"));
			data.setAvatarUrl(jnb.getString("AvatarUrl"));
			data.setGroupName(jnb.getString("GroupName"));
			data.setIncomingDiscount(jnb.getString("IncomingDiscount"));
			data.setIsOpenTakeBooking(jnb.getString("IsOpenTakeBooking"));
			data.setIsOpenShsm(jnb.getString("IsOpenShsm"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Static per-item pattern. The value of "SalesTotal" is stored through setStoreTotal.
	 */
	public static ArrayList<WaresRepertoryEntity> mStoreGoodsTenantGetStock(
			JSONArray array) {
		ArrayList<WaresRepertoryEntity> arrayList = new ArrayList<WaresRepertoryEntity>();
		for (int i = 0; i < array.length(); i++) {
			WaresRepertoryEntity entity = new WaresRepertoryEntity();
			try {
				JSONObject jnb = (JSONObject) array.get(i);
				entity.setStoreName(jnb.getString("StoreName"));
				entity.setStoreStock(jnb.getString("StoreStock"));
				entity.setStoreTotal(jnb.getString("SalesTotal"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(entity);
		}
		return arrayList;
	}

	/**
	 * The try wraps the whole loop, so the first item with a missing key ends parsing and the
	 * earlier items are kept. Seven scalar keys are required per item. "ChartData" is optional,
	 * but once present its three header keys are required, while both axis arrays are optional.
	 */
	public ArrayList<DataEngineHomeEntity> mStoreGetMainChart(
			JSONArray JsonArray) {
		ArrayList<DataEngineHomeEntity> arrayList = new ArrayList<DataEngineHomeEntity>();
		try {
			for (int k = 0; k < JsonArray.length(); k++) {
				DataEngineHomeEntity entity = new DataEngineHomeEntity();
				JSONObject jnb = (JSONObject) JsonArray.get(k);
				entity.setCustomerPrice(jnb.getString("CustomerPrice"));
				entity.setMemberCount(jnb.getString("MemberCount"));
				entity.setMoney(jnb.getString("Money"));
				entity.setMoneyTotal(jnb.getString("MoneyTotal"));
				entity.setSaleCount(jnb.getString("SaleCount"));
				entity.setHaveStore(jnb.getString("HaveStore"));
				entity.setMemberVisitor(jnb.getString("MemberVisitor"));
				if (jnb.has("ChartData")) {
					JSONObject jo = jnb.getJSONObject("ChartData");
					DataEngineHomeListEntity listEntity = new DataEngineHomeListEntity();
					listEntity.setStatDayEnd(jo.getString("StatDayEnd"));
					listEntity.setStatDayStart(jo.getString("StatDayStart"));
					listEntity.setChartName(jo.getString("ChartName"));
					// array and i are shared by both axis loops. Each loop restarts i at 0, so the
					// second axis does not depend on the first.
					JSONArray array;
					int i;
					if (jo.has("AbscissaData")) {
						array = jo.getJSONArray("AbscissaData");
						ArrayList<String> AbscissaData = new ArrayList<String>();
						for (i = 0; i < array.length(); i++) {
							AbscissaData.add(array.getString(i));
						}
						listEntity.setAbscissaData(AbscissaData);
					}
					if (jo.has("OrdinateData")) {
						array = jo.getJSONArray("OrdinateData");
						ArrayList<String> OrdinateData = new ArrayList<String>();
						for (i = 0; i < array.length(); i++) {
							OrdinateData.add(array.getString(i));
						}
						listEntity.setOrdinateData(OrdinateData);
					}
					// The chart is attached only after both axes. A missing header key throws
					// before either the chart or the item itself is added.
					entity.setEngineHomeListEntity(listEntity);
				}
				arrayList.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * "MoneyTotal" is required and "DataList" is optional. The rows are attached only once all of
	 * them parsed, so one row missing "SaleCount" leaves the whole list unset while the total
	 * stays.
	 */
	public DataEngineDetailsEntity mDataEngineDetails(JSONObject jnb) {
		DataEngineDetailsEntity entity = new DataEngineDetailsEntity();
		try {
			entity.setMoneyTotal(jnb.getString("MoneyTotal"));
			if (jnb.has("DataList")) {
				JSONArray array = jnb.getJSONArray("DataList");
				ArrayList<DataEngineDetailsListEntity> list = new ArrayList<DataEngineDetailsListEntity>();
				for (int i = 0; i < array.length(); i++) {
					DataEngineDetailsListEntity listEntity = new DataEngineDetailsListEntity();
					JSONObject jo = (JSONObject) array.get(i);
					listEntity.setMoney(jo.getString("Money"));
					listEntity.setDay(jo.getString("Day"));
					listEntity.setMemberCount(jo.getString("MemberCount"));
					listEntity.setSaleCount(jo.getString("SaleCount"));
					list.add(listEntity);
				}
				entity.setDataEngineDetailsListEntity(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * The try wraps the whole loop, so a row missing any of its six keys ends parsing and only the
	 * rows before it are returned.
	 */
	public ArrayList<DataLeaderBoardEntity> mDataTenantChannel(JSONArray array) {
		ArrayList<DataLeaderBoardEntity> list = new ArrayList<DataLeaderBoardEntity>();
		try {
			for (int i = 0; i < array.length(); i++) {
				DataLeaderBoardEntity listEntity = new DataLeaderBoardEntity();
				JSONObject jo = (JSONObject) array.get(i);
				listEntity.setName(jo.getString("Name"));
				listEntity.setAvatar(jo.getString("Avatar"));
				listEntity.setSaleCount(jo.getString("SaleCount"));
				listEntity.setSaleMoney(jo.getString("SaleMoney"));
				listEntity.setMemberCount(jo.getString("MemberCount"));
				listEntity.setCustomerPrice(jo.getString("CustomerPrice"));
				list.add(listEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Here "ChartData" is taken with getString rather than parsed into arrays, so an object or
	 * array value reaches the entity as its JSON text.
	 */
	public ArrayList<DataDynamicEntity> mDataTenantSaleChannel(
			JSONArray array) {
		ArrayList<DataDynamicEntity> list = new ArrayList<DataDynamicEntity>();
		try {
			for (int i = 0; i < array.length(); i++) {
				DataDynamicEntity listEntity = new DataDynamicEntity();
				JSONObject jo = (JSONObject) array.get(i);
				listEntity.setName(jo.getString("Name"));
				listEntity.setAvatar(jo.getString("Avatar"));
				listEntity.setPercent(jo.getString("Percent"));
				listEntity.setChartData(jo.getString("ChartData"));
				list.add(listEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Eighteen keys are required for each goods line. The try wraps the whole loop, so the first
	 * line missing one ends parsing.
	 */
	public ArrayList<GoodListEntity> jsonAnalysisGoodsList(JSONArray array) {
		ArrayList<GoodListEntity> entities = new ArrayList<GoodListEntity>();
		try {
			for (int i = 0; i < array.length(); i++) {
				GoodListEntity listEntity = new GoodListEntity();
				JSONObject jo = (JSONObject) array.get(i);
				listEntity.setBarcode(jo.getString("Barcode"));
				listEntity.setIsCombo(jo.getString("IsCombo"));
				listEntity.setActMoney(jo.getString("ActMoney"));
				listEntity.setAmount(jo.getString("Amount"));
				listEntity.setPriceOut(jo.getString("PriceOut"));
				listEntity.setGoodsPicture(jo.getString("GoodsPicture"));
				listEntity.setActPercent(jo.getString("ActPercent"));
				listEntity.setGoodsName(jo.getString("GoodsName"));
				listEntity.setActType(jo.getString("ActType"));
				listEntity.setTradeId(jo.getString("TradeId"));
				listEntity.setActTag(jo.getString("ActTag"));
				listEntity.setAdjustMoney(jo.getString("AdjustMoney"));
				listEntity.setGoodsId(jo.getString("GoodsId"));
				listEntity.setAmountSend(jo.getString("AmountSend"));
				listEntity.setPriceFinal(jo.getString("PriceFinal"));
				listEntity.setDetailState(jo.getString("DetailState"));
				listEntity.setActId(jo.getString("ActId"));
				listEntity.setDetailId(jo.getString("DetailId"));
				// "GoodsSubList" is optional; when present it is cast to JSONArray, and each
				// sub-item needs all eleven keys. A missing sub-item key drops the parent line and
				// all later lines.
				if (jo.has("GoodsSubList")) {
					JSONArray jsonArray = (JSONArray) jo.get("GoodsSubList");
					ArrayList<GoodsSubListYEntity> dataList = new ArrayList<GoodsSubListYEntity>();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject job = (JSONObject) jsonArray.get(j);
						GoodsSubListYEntity data = new GoodsSubListYEntity();
						data.setId(job.getString("Id"));
						data.setTradeId(job.getString("TradeId"));
						data.setDetailId(job.getString("DetailId"));
						data.setMainGoodsId(job.getString("MainGoodsId"));
						data.setGoodsId(job.getString("GoodsId"));
						data.setAmount(job.getString("Amount"));
						data.setGoodsName(job.getString("GoodsName"));
						data.setGoodsPicture(job.getString("GoodsPicture"));
						data.setPriceFinal(job.getString("PriceFinal"));
						data.setAmountSend(job.getString("AmountSend"));
						data.setBarcode(job.getString("Barcode"));
						dataList.add(data);
					}
					listEntity.setGoodsSubListEntities(dataList);
				}
				// Added after the sub-list, so a line is never returned with a half-built
				// sub-list.
				entities.add(listEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entities;
	}

}
