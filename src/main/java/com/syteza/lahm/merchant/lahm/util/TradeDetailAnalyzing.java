/*
 * Turns JSON from the trade service into the app's model and entity objects: a full trade detail
 * with its goods, combo sub-items, tracking steps and appointment, plus tracking lists, promotion
 * levels, a member, address lists, newly created trades and shipment records. Each method reads
 * the fields of one JSON shape and copies them into setters, mostly as strings. The methods share
 * no state and may be called in any order. A JSONException ends parsing early and is only printed,
 * so callers get an empty or partial result instead of an exception.
 */
package com.syteza.lahm.merchant.lahm.util;

import com.syteza.lahm.merchant.entity.AppointmentInfo;
import com.syteza.lahm.merchant.entity.GoodsEntity;
import com.syteza.lahm.merchant.entity.GoodsSubListEntity;
import com.syteza.lahm.merchant.entity.LogisticsEntity;
import com.syteza.lahm.merchant.entity.LogisticsInformationEntity;
import com.syteza.lahm.merchant.model.mCreateTrade;
import com.syteza.lahm.merchant.model.mGoodList;
import com.syteza.lahm.merchant.model.mLogistics;
import com.syteza.lahm.merchant.model.mMember;
import com.syteza.lahm.merchant.model.mMemberAddress;
import com.syteza.lahm.merchant.model.mTradeDetail_;
import com.syteza.lahm.merchant.model.mTradeLevel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only stateless parsers. Every method is static except analysisLogisticsData, which needs
 * an instance.
 */
public class TradeDetailAnalyzing {

    /**
     * Builds one trade detail with its nested lists and wraps it in a list. The list holds exactly
     * one element on success and is empty if any JSONException occurs, because the element is
     * added only after every field has been read.
     */
    public static ArrayList<mTradeDetail_> mTradeDetail_(JSONObject oj) {
        ArrayList<mTradeDetail_> arrayList = new ArrayList<>();
        // A single detail object is filled. The list return type only wraps it and never holds
        // more than one entry.
        mTradeDetail_ mTradeDetail_ = new mTradeDetail_();
        try {
            // Each getString here throws JSONException when its key is absent. Control then jumps
            // to the catch and the half-filled object is dropped, so a response with even one
            // missing top-level key yields an empty list.
            mTradeDetail_.setTakeCode(oj.getString("TakeCode"));
            mTradeDetail_.setParentId(oj.getString("ParentId"));
            mTradeDetail_.setExceptionType(oj.getString("ExceptionType"));
            mTradeDetail_.setExpressNumber(oj.getString("ExpressNumber"));
            mTradeDetail_.setReceiveMethod(oj.getString("ReceiveMethod"));
            mTradeDetail_.setTradeId(oj.getString("TradeId"));
            mTradeDetail_.setExpressName(oj.getString("ExpressName"));
            mTradeDetail_.setTradePayNo(oj.getString("TradePayNo"));

            mTradeDetail_.setStoreName(oj.getString("StoreName"));
            mTradeDetail_.setProvinceCode(oj.getString("ProvinceCode"));
            mTradeDetail_.setProvinceName(oj.getString("ProvinceName"));
            mTradeDetail_.setExceptionExplain(oj.getString("ExceptionExplain"));
            mTradeDetail_.setRemarkSeller(oj.getString("RemarkSeller"));
            mTradeDetail_.setFeeTotal(oj.getString("FeeTotal"));
            mTradeDetail_.setConsigneeAddress(oj.getString("ConsigneeAddress"));
            mTradeDetail_.setSellerName(oj.getString("SellerName"));
            mTradeDetail_.setIsValetOrder(oj.getString("IsValetOrder"));
            mTradeDetail_.setGoodsAmount(oj.getString("GoodsAmount"));
            mTradeDetail_.setDetailAddress(oj.getString("DetailAddress"));
            mTradeDetail_.setPaymentMethod(oj.getString("PaymentMethod"));
            mTradeDetail_.setIsBatchSend(oj.getString("IsBatchSend"));
            mTradeDetail_.setIsFinishSend(oj.getString("IsFinishSend"));
            mTradeDetail_.setPromoId(oj.getString("PromoId"));
            mTradeDetail_.setTradeState(oj.getString("TradeState"));
            mTradeDetail_.setFeeFreight(oj.getString("FeeFreight"));
            mTradeDetail_.setFeeAdjust(oj.getString("FeeAdjust"));
            mTradeDetail_.setCountyCode(oj.getString("CountyCode"));
            mTradeDetail_.setWeixinPayQrCode(oj.getString("WeixinPayQrCode"));
            mTradeDetail_.setWeixinPayUrl(oj.getString("WeixinPayUrl"));
            mTradeDetail_.setCountyName(oj.getString("CountyName"));
            mTradeDetail_.setServiceSellerId(oj.getString("ServiceSellerId"));
            mTradeDetail_.setExpressNo(oj.getString("ExpressNo"));
            mTradeDetail_.setCityName(oj.getString("CityName"));
            mTradeDetail_.setConsigneePhone(oj.getString("ConsigneePhone"));
            mTradeDetail_.setIsException(oj.getString("IsException"));
            mTradeDetail_.setMemberId(oj.getString("MemberId"));
            mTradeDetail_.setIsAsterisk(oj.getString("IsAsterisk"));
            mTradeDetail_.setTenantId(oj.getString("TenantId"));
            mTradeDetail_.setStoreId(oj.getString("StoreId"));
            mTradeDetail_.setSellerType(oj.getString("SellerType"));
            mTradeDetail_.setSellerId(oj.getString("SellerId"));
            mTradeDetail_.setFeeReduce(oj.getString("FeeReduce"));
            mTradeDetail_.setIsPaid(oj.getString("IsPaid"));
            mTradeDetail_.setConsigneeName(oj.getString("ConsigneeName"));
            mTradeDetail_.setCityCode(oj.getString("CityCode"));
            mTradeDetail_.setZipCode(oj.getString("ZipCode"));
            mTradeDetail_.setFeeFinal(oj.getString("FeeFinal"));
            // The JSON key is TimeCreate, but the value is stored through setCreateTime.
            mTradeDetail_.setCreateTime(oj.getString("TimeCreate"));

            mTradeDetail_.setMemberNickName(oj.getString("MemberNickName"));
            mTradeDetail_.setFeeReduceTitle(oj.getString("FeeReduceTitle"));
            mTradeDetail_.setRemarkBuyer(oj.getString("RemarkBuyer"));
            // CourierId is read with getInt, not getString. Unlike the other fields, a value that
            // cannot be read as an int throws here and empties the whole result.
            mTradeDetail_.setCourierId(oj.getInt("CourierId"));
            mTradeDetail_.setCourierName(oj.getString("CourierName"));
            // GoodsList is optional. When the key is missing, setGoodsLists is never called and
            // the model keeps whatever value it started with.
            if (oj.has("GoodsList")) {
                ArrayList<mGoodList> mGoodLists = new ArrayList<>();
                JSONArray goodArray = oj.getJSONArray("GoodsList");
                for (int i = 0; i < goodArray.length(); i++) {
                    mGoodList mGoodList = new mGoodList();
                    // The cast assumes each element is a JSON object. A non-object element raises
                    // ClassCastException, which this catch does not handle, so it reaches the
                    // caller.
                    JSONObject goodOjb = (JSONObject) goodArray.get(i);
                    mGoodList.setAmount(goodOjb.getString("Amount"));
                    mGoodList.setTradeId(goodOjb.getString("TradeId"));
                    mGoodList.setGoodsId(goodOjb.getString("GoodsId"));
                    mGoodList.setDetailState(goodOjb.getString("DetailState"));
                    // The item's unit fee comes from the PriceFinal key, not from a FeeUnit key.
                    mGoodList.setFeeUnit(goodOjb.getString("PriceFinal"));
                    mGoodList.setDetailId(goodOjb.getString("DetailId"));
                    mGoodList.setGoodsPicture(goodOjb.getString("GoodsPicture"));
                    mGoodList.setGoodsName(goodOjb.getString("GoodsName"));
                    mGoodList.setIsCombo(goodOjb.getString("IsCombo"));
                    // Each goods item copies the trade's receive method. This works only because
                    // ReceiveMethod was set on the parent earlier in this method, so moving that
                    // setter below this loop would give the items an unset value.
                    mGoodList.setReceiveMethod(mTradeDetail_.getReceiveMethod());

                    // The combo sub-list is read per item and only when present. A missing
                    // sub-list on one item does not affect the other items.
                    if (goodOjb.has("GoodsSubList")) {
                        ArrayList<GoodsSubListEntity> data = new ArrayList<>();
                        JSONArray goodsArray = goodOjb.getJSONArray("GoodsSubList");
                        for (int p = 0; p < goodsArray.length(); p++) {
                            GoodsSubListEntity entity = new GoodsSubListEntity();
                            JSONObject jsonObject = (JSONObject) goodsArray.get(p);
                            // Sub-items keep both GoodsPrice and PriceFinal, while the parent item
                            // keeps only PriceFinal, as its fee unit.
                            entity.setAmount(jsonObject.getString("Amount"));
                            entity.setGoodsStock(jsonObject.getString("GoodsStock"));
                            entity.setGoodsId(jsonObject.getString("GoodsId"));
                            entity.setGoodsPrice(jsonObject.getString("GoodsPrice"));
                            entity.setSubGoodsId(jsonObject.getString("SubGoodsId"));
                            entity.setPriceFinal(jsonObject.getString("PriceFinal"));
                            entity.setGoodsPicture(jsonObject.getString("GoodsPicture"));
                            entity.setGoodsName(jsonObject.getString("GoodsName"));
                            entity.setSubId(jsonObject.getString("SubId"));
                            data.add(entity);
                        }
                        mGoodList.setMyGoodsSubListEntity(data);
                    }
                    mGoodLists.add(mGoodList);
                }
                mTradeDetail_.setGoodsLists(mGoodLists);
            }

            // Tracking steps nested in a trade use the keys Content and Time. The standalone
            // mLogistics parser below expects LogisticsContent and LogisticsTime for the same
            // model.
            if (oj.has("Logistics")) {
                JSONArray logArray = oj.getJSONArray("Logistics");
                ArrayList<mLogistics> mLogisticss = new ArrayList<>();
                for (int i = 0; i < logArray.length(); i++) {
                    JSONObject logOj = (JSONObject) logArray.get(i);
                    mLogistics mLogistics = new mLogistics();
                    mLogistics.setContent(logOj.getString("Content"));
                    mLogistics.setTime(logOj.getString("Time"));
                    mLogisticss.add(mLogistics);
                }
                mTradeDetail_.setLogistics(mLogisticss);
            }

            // AppointmentInfo is read as a single object, not an array. If present but not an
            // object, getJSONObject throws and the whole detail is lost.
            if (oj.has("AppointmentInfo")) {
                JSONObject logOj = oj.getJSONObject("AppointmentInfo");
                AppointmentInfo mLogistics = new AppointmentInfo();
                mLogistics.setAppointmentTime(logOj.getString("AppointmentTime"));
                mLogistics.setCustomerName(logOj.getString("CustomerName"));
                mLogistics.setCustomerPhone(logOj.getString("CustomerPhone"));
                mTradeDetail_.setAppointmentInfo(mLogistics);
            }

            // The object is added only after all optional sections parse, so callers never receive
            // a partly built detail.
            arrayList.add(mTradeDetail_);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Parses a top-level tracking array into mLogistics entries using the Logistics-prefixed keys.
     * The try wraps the whole loop, so a failure on element 3 of 5 returns the two entries already
     * parsed and drops the rest.
     */
    public static ArrayList<mLogistics> mLogistics(JSONArray array) {
        ArrayList<mLogistics> logList = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                // Like the other parsers, this cast lets a ClassCastException pass up uncaught.
                JSONObject oj = (JSONObject) array.get(i);
                mLogistics logistics = new mLogistics();
                logistics.setContent(oj.getString("LogisticsContent"));
                logistics.setTime(oj.getString("LogisticsTime"));
                logList.add(logistics);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logList;
    }

    /**
     * Parses promotion levels into mTradeLevel entries. A JSONException on any element stops the
     * loop and returns the levels built before it.
     */
    public static ArrayList<mTradeLevel> mTradeLevels(JSONArray array) {
        ArrayList<mTradeLevel> levelsList = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject oj = (JSONObject) array.get(i);
                mTradeLevel mTradeLevel = new mTradeLevel();
                mTradeLevel.setReduce(oj.getString("Reduce"));
                mTradeLevel.setIsClearFreight(oj.getString("IsClearFreight"));
                mTradeLevel.setTimeBegin(oj.getString("TimeBegin"));
                mTradeLevel.setPromoTag(oj.getString("PromoTag"));
                mTradeLevel.setPromoId(oj.getString("PromoId"));
                mTradeLevel.setPromoWay(oj.getString("PromoWay"));
                mTradeLevel.setPromoName(oj.getString("PromoName"));
                mTradeLevel.setFullPrice(oj.getString("FullPrice"));
                mTradeLevel.setObjectValue(oj.getString("ObjectValue"));
                mTradeLevel.setTenantId(oj.getString("TenantId"));
                mTradeLevel.setObjectType(oj.getString("ObjectType"));
                mTradeLevel.setCreateTime(oj.getString("CreateTime"));
                // A Discount whose text is "null" is stored unchanged. Any other value is parsed
                // as a double and divided by 10, so "85" becomes "8.5" and "90" becomes "9.0".
                // Text that is not a number throws NumberFormatException, which the JSONException
                // catch does not handle.
                if (!oj.getString("Discount").equals("null"))
                    mTradeLevel.setDiscount(Double.valueOf(oj.getString("Discount")) / 10 + "");
                else
                    mTradeLevel.setDiscount(oj.getString("Discount"));
                mTradeLevel.setPromoType(oj.getString("PromoType"));
                mTradeLevel.setTimeEnd(oj.getString("TimeEnd"));
                levelsList.add(mTradeLevel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return levelsList;
    }

    /**
     * Fills a member from one object and always returns a non-null member. The catch is broad
     * (Exception), so on a failure the fields read before it stay set and the rest are never set.
     */
    public static mMember mMember(JSONObject oj) {
        mMember member = new mMember();
        try {
            member.setMemberId(oj.getString("MemberId"));
            // The JSON key is Nickname, with a lower-case n, unlike the setter name.
            member.setNickName(oj.getString("Nickname"));
            member.setMobileNo(oj.getString("MobileNo"));
            member.setIsNewMember(oj.getString("IsNewMember"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return member;
    }

    /**
     * Parses a member's full address list, including IsDefault, MemberId and TenantId. Parsing
     * stops at the first bad element and returns the addresses parsed so far.
     */
    public static ArrayList<mMemberAddress> mMemberAddress(JSONArray array) {
        ArrayList<mMemberAddress> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                mMemberAddress mAddress = new mMemberAddress();
                JSONObject o = (JSONObject) array.get(i);
                mAddress.setPhone(o.getString("Phone"));
                mAddress.setIsDefault(o.getString("IsDefault"));
                mAddress.setCityName(o.getString("CityName"));
                mAddress.setCityCode(o.getString("CityCode"));
                mAddress.setConsignee(o.getString("Consignee"));
                mAddress.setZipCode(o.getString("ZipCode"));
                mAddress.setMemberId(o.getString("MemberId"));
                mAddress.setAddressId(o.getString("AddressId"));
                mAddress.setTenantId(o.getString("TenantId"));
                mAddress.setCountyCode(o.getString("CountyCode"));
                mAddress.setAddress(o.getString("Address"));
                mAddress.setProvinceCode(o.getString("ProvinceCode"));
                mAddress.setCountyName(o.getString("CountyName"));
                mAddress.setProvinceName(o.getString("ProvinceName"));
                list.add(mAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads the same address shape as mMemberAddress but without IsDefault, MemberId and TenantId.
     * It suits responses that lack those keys, which would make the fuller parser throw on the
     * first element.
     */
    public static ArrayList<mMemberAddress> GetAddressList(JSONArray array) {
        ArrayList<mMemberAddress> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                mMemberAddress mAddress = new mMemberAddress();
                JSONObject o = (JSONObject) array.get(i);
                mAddress.setPhone(o.getString("Phone"));
                mAddress.setCityName(o.getString("CityName"));
                mAddress.setCityCode(o.getString("CityCode"));
                mAddress.setConsignee(o.getString("Consignee"));
                mAddress.setZipCode(o.getString("ZipCode"));
                mAddress.setAddressId(o.getString("AddressId"));
                mAddress.setCountyCode(o.getString("CountyCode"));
                mAddress.setAddress(o.getString("Address"));
                mAddress.setProvinceCode(o.getString("ProvinceCode"));
                mAddress.setCountyName(o.getString("CountyName"));
                mAddress.setProvinceName(o.getString("ProvinceName"));
                list.add(mAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the identifiers and WeChat Pay QR code and URL of each newly created trade. It catches
     * Exception, so a bad cast or missing key also stops the loop quietly and returns the trades
     * built so far.
     */
    public static ArrayList<mCreateTrade> mCreateTrades(JSONArray array){
        ArrayList<mCreateTrade> arrayList = new ArrayList<>();
        try{
            for (int i = 0; i < array.length(); i++) {
                JSONObject oj = (JSONObject) array.get(i);
                mCreateTrade createTrade = new mCreateTrade();
                createTrade.setTradeId(oj.getString("TradeId"));
                createTrade.setParentId(oj.getString("ParentId"));
                createTrade.setWeixinPayQrCode(oj.getString("WeixinPayQrCode"));
                createTrade.setWeixinPayUrl(oj.getString("WeixinPayUrl"));
                arrayList.add(createTrade);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Parses shipment records, each with optional goods and tracking lists. Unlike the static
     * parsers, the try sits inside the loop, so a failing record is skipped and later records are
     * still parsed.
     */
    public ArrayList<LogisticsInformationEntity> analysisLogisticsData(JSONArray array) {
        ArrayList<LogisticsInformationEntity> arrayList = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            // Any JSONException in this record, including one in its nested lists, drops only this
            // record. A record with a missing ExpressNo, for example, is left out while its
            // neighbours are kept.
            try {
                JSONObject oj = (JSONObject) array.get(i);
                LogisticsInformationEntity entity = new LogisticsInformationEntity();
                entity.setSendId(oj.getString("SendId"));
                entity.setTradeId(oj.getString("TradeId"));
                entity.setGoodsAmount(oj.getString("GoodsAmount"));
                entity.setTenantId(oj.getString("TenantId"));
                entity.setReceiveMethod(oj.getString("ReceiveMethod"));
                entity.setExpressNo(oj.getString("ExpressNo"));
                entity.setExpressName(oj.getString("ExpressName"));
                entity.setExpressNumber(oj.getString("ExpressNumber"));
                // CourierId is read here as a string, unlike the getInt used for the same key in
                // mTradeDetail_.
                entity.setCourierId(oj.getString("CourierId"));
                entity.setCourierName(oj.getString("CourierName"));
                entity.setIsSign(oj.getString("IsSign"));
                entity.setIsAbolish(oj.getString("IsAbolish"));
                entity.setTimeSend(oj.getString("TimeSend"));
                entity.setTimeSign(oj.getString("TimeSign"));
                entity.setTimeAbolish(oj.getString("TimeAbolish"));
                entity.setTakeCode(oj.getString("TakeCode"));

                if (oj.has("GoodsList")) {
                    ArrayList<GoodsEntity> goodsList = new ArrayList<>();
                    // Uses get with a cast rather than getJSONArray. A GoodsList that is not an
                    // array raises ClassCastException, which escapes the per-record catch and ends
                    // the whole call.
                    JSONArray jsonArray = (JSONArray) oj.get("GoodsList");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        GoodsEntity goodsEntity = new GoodsEntity();
                        JSONObject object = (JSONObject) jsonArray.get(j);
                        goodsEntity.setDetailId(object.getString("DetailId"));
                        goodsEntity.setSendId(object.getString("SendId"));
                        goodsEntity.setTradeId(object.getString("TradeId"));
                        goodsEntity.setGoodsId(object.getString("GoodsId"));
                        goodsEntity.setGoodsName(object.getString("GoodsName"));
                        goodsEntity.setGoodsPicture(object.getString("GoodsPicture"));
                        goodsEntity.setBarcode(object.getString("Barcode"));
                        // Shipment goods read a real FeeUnit key, whereas trade-detail goods take
                        // their fee unit from PriceFinal.
                        goodsEntity.setFeeUnit(object.getString("FeeUnit"));
                        goodsEntity.setAmount(object.getString("Amount"));
                        goodsEntity.setSubGoodsId(object.getString("SubGoodsId"));
                        goodsList.add(goodsEntity);
                    }
                    entity.setGoodsList(goodsList);
                }
                // Shipment tracking steps use the LogisticsTime and LogisticsContent keys, and
                // each list is built only when its key is present.
                if (oj.has("Logistics")) {
                    ArrayList<LogisticsEntity> logisticsList = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) oj.get("Logistics");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        LogisticsEntity logisticsEntity = new LogisticsEntity();
                        JSONObject object = (JSONObject) jsonArray.get(j);
                        logisticsEntity.setLogisticsTime(object.getString("LogisticsTime"));
                        logisticsEntity.setLogisticsContent(object.getString("LogisticsContent"));
                        logisticsList.add(logisticsEntity);
                    }
                    entity.setLogisticsList(logisticsList);
                }
                // A record is added only after both optional lists parse, so the result never
                // holds a record with a half-built goods or tracking list.
                arrayList.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return arrayList;
    }
}
