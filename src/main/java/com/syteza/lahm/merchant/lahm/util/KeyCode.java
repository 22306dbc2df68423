/*
 * Holds the names under which values are put into and read from Bundle and Intent extras and
 * SharedPreferences, grouped by the screen or data they serve, plus three int codes. A writer and
 * a reader share a value only if both name the same field, so each constant is the contract
 * between them. LoadingActivity2 here reads SaveSource as a boolean preference and SelectFlag as a
 * string preference through SharedPrefsUtil. The fields are static but not final, so they are
 * shared across the process and any reassignment changes the key for every later reader.
 */
package com.syteza.lahm.merchant.lahm.util;

/**
 * Bundle、Intent传递KEY
 */
public class KeyCode {
	/**
	 * 卖家数据
	 */
	public static String SellerId = "SellerId";
	/**
	 * Like every key here, this is matched by its value string, not its field name, so renaming a
	 * field is harmless while changing a value makes data saved or sent under the old string
	 * unreachable.
	 */
	public static String SellerName = "SellerName";
	public static String SellerType = "SellerType";
	/**
	 * Read by LoadingActivity2 as a boolean with default false; when true the splash goes straight
	 * to Lead_Scan and SelectFlag is not consulted.
	 */
	public static String SaveSource = "SaveSource";
	/**
	 * Read by LoadingActivity2 as a string with default "null"; that literal means no selection is
	 * saved and sends the user to StatusSelectActivity, so no stored selection may itself be the
	 * string "null".
	 */
	public static String SelectFlag = "SelectFlag";
	

	/**
	 * 二维码故事
	 */
	public static String URLSTORE = "UrlStore";
	public static String URLSTORELOGO = "UrlStoreLogo";
	public static String URLSTOREQRCODE = "UrlStoreQrcode";
	public static String URLSTOREQRCODEONLY = "UrlStoreQrcodeOnly";
	/**
	 * Unlike its neighbours, StoreList has no initializer, so it is null until some code assigns
	 * it.
	 */
	public static String StoreList;
	/**
	 * 个人信息存储
	 */
	public static String IsSetTradePassword = "IsSetTradePassword";
	public static String AvatarUrl = "AvatarUrl";
	public static String GatheringMethod = "GatheringMethod";
	/**
	 * These two values are lower-case and differ from their field names; lookups are
	 * case-sensitive, so callers must go through the constants rather than retype the names.
	 */
	public static String KEY_COMMISSION = "commission";
	public static String KEY_SYSTEM = "system";
	public static String Address = "Address";
	public static String FirstInt = "FirstInt";// 第一次进入
	public static String LastInt = "LastInt";// 是否往后面走
	public static String IsBoolean = "IsBoolean";
	/**
	 * 登录 卖家
	 */
	public static String UserName = "UserName";
	public static String UserPassword = "UserPassword";
	public static String LOGON_INSTANCE = "loginInstance";
	/**
	 * 支付存储
	 */
	public static String IsEnableWeChat = "IsEnableWeChat";// 是否开启微信支付
	public static String IsEnableCash = "IsEnableCash";// 现金支付
	public static String IsEnableStorePos = "IsEnableStorePos";// 门店刷卡
	public static String IsEnableAliPay = "IsEnableAliPay";// 支付宝支付
	public static String IsEnableUnionPay = "IsEnableUnionPay";// 银联支付
	public static String IsEnableSinaWeibo = "IsEnableSinaWeibo";// 分享微博
	public static String IsEnableCod = "IsEnableCod";// 货到付款

	/**
	 * 分享
	 */
	public static String MoreTenant = "MoreTenant";// 是否拥有多个二维码
	public static String StoreId = "StoreId";// 跳转信息
	public static String StoreName = "StoreName";
	public static String IsManager = "IsManager";
	public static String TenantId = "TenantId";
	public static String TenantName = "TenantName";
	public static String TradeState = "TradeState";// 信息页面传递至分享Activity
	public static String ReceiveMethod = "ReceiveMethod";
	/** 分享存储 */
	public static String CastTrade = "CastTrade";
	public static String CastHomeList = "CastHomeList";
	public static String CastIndent = "CastIndent";
	public static String ShareImageUrl = "ShareImageUrl";
	public static String CastTips = "CastTips";
	public static String CastTradeShow = "CastTradeShow";
	public static String CastHomeListShow = "CastHomeListShow";
	public static String CastIndentShow = "CastIndentShow";
	/** 会员信息 */
	public static String MemberID = "MemberID";
	public static String MemberName = "MemberName";
	public static String MemberAddress = "MemberAddress";
	public static String MemberProvinceName = "MemberProvinceName";
	public static String MemberCityName = "MemberCityName";
	public static String MemberCountyName = "MemberCountyName";
	public static String MemberProvinceCode = "MemberProvinceCode";
	public static String MemberCityCode = "MemberCityCode";
	public static String MemberCountyCode = "MemberCountyCode";
	public static String MemberZip = "MemberZip";
	public static String MemberPhone = "MemberPhone";
	/** 我的地址信息 */
	public static String AdressName = "AdressName";
	public static String AdressPhone = "AdressPhone";
	public static String AdressProvince = "AdressProvince";
	public static String AdressCity = "AdressCity";
	public static String AdressCouny = "AdressCouny";
	public static String AdressDetail = "AdressDetail";
	public static String AdressCityCode = "AdressCityCode";
	public static String AdressCounyCode = "AdressCounyCode";
	public static String AdressProvinceCode = "AdressProvinceCode";
	public static String AdressCode = "AdressCode";
	/** 商品信息 */
	public static String WareName = "WareName";
	public static String WarePrice = "WarePrice";
	public static String WareNum = "WareNum";
	public static String WareFreight = "WareFreight";
	public static String WareStoreStock = "WareStoreStock";
	public static String WareGoodsStock = "WareGoodsStock";
	/*** web 实现页 */
	public static String WebGoods = "WebGoods"; // 网页url
	public static String WebShare = "WebShare"; // 网页url
	public static String MTRADE = "mTrade"; // 网页url

	/** 账户管理 */
	public static String FindTenantId = "FindTenantId";
	public static String FindStoreId = "FindStoreId";
	public static String FindSellerType = "FindSellerType";
	public static String ChangeId = "ChangeId";
	public static String ActionType = "ActionType";
	/**
	 * rMember, rlevel and rAddress are values rather than keys: the distinct ints 1, 2 and 3, so a
	 * receiver can compare a passed int against them to tell the three cases apart.
	 */
	public static int rMember = 1;
	public static int rlevel = 2;
	public static int rAddress = 3;
	/** 物流信息 */
	public static String AgencyInfo = "AgencyInfo";
	public static String AgencySellerid = "AgencySellerid";
	/** 一键提交订单的商品信息列表 */
	public static String IndentSubmitList = "IndentSubmitList";
	/**
	 * 发票信息
	 */
	public static String InvoiceContent = "InvoiceContent";
	public static String InvoiceTitle = "InvoiceTitle";
	public static String InvoiceBankAccount = "InvoiceBankAccount";
	public static String InvoiceRatepayingNo = "InvoiceRatepayingNo";
	public static String InvoiceBankName = "InvoiceBankName";

	public static String PushList = "PushList";
	public static String FindSellerId = "FindSellerId"; // 显示
	public static String FindFlag = "FindFlag";
	public static String TYPENAME = "TypeName";
	public static String TYPEID = "TypeId";
	/**
	 * MSG_SYSTEM ("systemMsg") and KEY_SYSTEM ("system") are different strings, so they name
	 * separate entries.
	 */
	public static String MSG_SYSTEM = "systemMsg";
}
