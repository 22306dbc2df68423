package com.syteza.lahm.merchant.enums;

/**
 * getAPI() gives the path that HttpConnection appends to Base.OMS_API_SERVER: the constant name in
 * lower case with every "_" turned into "/".
 */
public enum Server_API {
	// auth
	/**
	 * identities/stores the logged-in seller belongs to (tenant, store, pay config, store URLs); picked after login
	 */
	OMS_API_CLERK_STORELIST
	{
		// Each path is a literal, so renaming a constant does not change its URL; name and path
		// must be kept in step by hand. Example: OMS_API_CLERK_STORELIST lower-cased is
		// oms_api_clerk_storelist, and its three underscores become slashes. No path has a leading
		// or trailing slash.
		@Override
		public String getAPI() {
			return "oms/api/clerk/storelist";
		}
	},
	/**
	 * demo account data ("experience" entry on the lead screen); JumpType 0 => use TestData identity
	 */
	OMS_API_Agency_ExperienceTestData
	{
		// Lower-casing drops mixed case: OMS_API_Agency_ExperienceTestData gives
		// oms/api/agency/experiencetestdata, and the capitals inside ExperienceTestData add no
		// separator.
		@Override
		public String getAPI() {
			return "oms/api/agency/experiencetestdata";
		}
	},
	/**
	 * look up a tenant/store by invite code (lead screen, join a shop)
	 */
	OMS_API_Tenant_GetByInviteCode
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getbyinvitecode";
		}
	},
	/**
	 * register a seller account (mobileno, companyname, password, verifycode)
	 */
	OMS_API_CLERK_REG
	{
		@Override
		public String getAPI() {
			return "oms/api/clerk/reg";
		}
	},
	/**
	 * change login password (oldpwd/newpwd); must verify old password
	 */
	OMS_API_CLERK_CHANGEPWD_BY_CLERKID
	{
		// Every underscore is a segment break, so BY_CLERKID yields two segments here; five
		// underscores give six segments.
		@Override
		public String getAPI() {
			return "oms/api/clerk/changepwd/by/clerkid";
		}
	},
	/**
	 * reset login password with SMS code
	 */
	OMS_API_CLERK_CHANGEPWD_BY_MOBILE
	{
		@Override
		public String getAPI() {
			return "oms/api/clerk/changepwd/by/mobile";
		}
	},
	/**
	 * record first app login (called when FirstLoginAppTime empty; "push alias" step)
	 */
	OMS_API_SELLER_FIRSTLOG
	{
		@Override
		public String getAPI() {
			return "oms/api/seller/firstlog";
		}
	},
	/**
	 * send SMS code (typecode=seller_setpwd); used for login-password reset and trade-password reset
	 */
	OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE
	{
		// This path is the mobile-reset path plus /getcode; the two constants differ only in that
		// trailing segment.
		@Override
		public String getAPI() {
			return "oms/api/clerk/changepwd/by/mobile/getcode";
		}
	},
	/**
	 * send SMS code for registration (typecode=seller_register)
	 */
	OMS_API_CLERK_REG_GETCODE
	{
		@Override
		public String getAPI() {
			return "oms/api/clerk/reg/getcode";
		}
	},
	/**
	 * log in with mobile+password; returns seller profile (incl. Password, MoreTenant, FirstLoginAppTime)
	 */
	OMS_API_LOGIN
	{
		@Override
		public String getAPI() {
			// A name with two underscores gives three segments, oms/api/login.
			return "oms/api/login";
		}
	},
	// profile
	/**
	 * seller profile (name, id card, region, address, mobile)
	 */
	OMS_API_CLERK_GET_BYID
	{
		@Override
		public String getAPI() {
			return "oms/api/clerk/get/byid";
		}
	},
	/**
	 * update seller name
	 */
	OMS_API_SYSTEM_UPDATAENAME
	{
		@Override
		public String getAPI() {
			// The segment updataename follows the constant's spelling letter for letter; changing
			// only one side breaks the name-to-path rule.
			return "oms/api/system/updataename";
		}
	},
	/**
	 * update seller province/city/county
	 */
	OMS_API_SYSTEM_UPDATAEREGION
	{
		@Override
		public String getAPI() {
			return "oms/api/system/updataeregion";
		}
	},
	/**
	 * update seller street address
	 */
	OMS_API_SYSTEM_UPDATEDETAILADD
	{
		@Override
		public String getAPI() {
			return "oms/api/system/updatedetailadd";
		}
	},
	/**
	 * update seller id-card number
	 */
	OMS_API_SYSTEM_UPDATEIDCARDNO
	{
		@Override
		public String getAPI() {
			return "oms/api/system/updateidcardno";
		}
	},
	/**
	 * upload avatar (Base64 JPEG inside the JSON); returns AvatarUrl
	 */
	OMS_API_TENANT_UPDATE_AVATAR
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/update/avatar";
		}
	},
	/**
	 * update seller profile (name, id card, region, address)
	 */
	OMS_API_TENANT_UPDATE_INFO
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/update/info";
		}
	},
	// store
	/**
	 * stores of the tenant
	 */
	OMS_API_STORE_GETSBID
	{
		@Override
		public String getAPI() {
			return "oms/api/store/getsbid";
		}
	},
	/**
	 * shop home-page sections config (Id,Name,Count,Order), filtered by isshow
	 */
	OMS_API_TENANT_GETSTOREINDEXSHOW
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getstoreindexshow";
		}
	},
	/**
	 * goods display switches (ShowType/IsShow)
	 */
	TENANT_GET_GETGOODSSHOWCONING
	{
		// Constants without the OMS_API prefix yield paths that start at tenant/, so they sit
		// directly under the base address rather than under oms/api.
		@Override
		public String getAPI() {
			return "tenant/get/getgoodsshowconing";
		}
	},
	/**
	 * payment modes enabled (PayType 0 WeChat,1 cash,2 HF,3 POS,4 UnionPay; IsEnable)
	 */
	TENANT_GET_GETTENANTPAY
	{
		@Override
		public String getAPI() {
			return "tenant/get/gettenantpay";
		}
	},
	/**
	 * does the tenant have physical stores (HaveStore)
	 */
	OMS_API_COMMON_HAVESTORE
	{
		@Override
		public String getAPI() {
			return "oms/api/common/havestore";
		}
	},
	/**
	 * store detail (address, contact, cash pool, discount, booking/shsm switches)
	 */
	OMS_API_STORE_GETSDBID
	{
		@Override
		public String getAPI() {
			return "oms/api/store/getsdbid";
		}
	},
	/**
	 * resolve scanned store QR url -> store/shop name
	 */
	OMS_API_STORE_GET_BYQRCODE
	{
		@Override
		public String getAPI() {
			return "oms/api/store/get/byqrcode";
		}
	},
	/**
	 * store QR code + timestamp (clerks scan it to join)
	 */
	OMS_API_STORE_QRCODE_GET
	{
		@Override
		public String getAPI() {
			return "oms/api/store/qrcode/get";
		}
	},
	/**
	 * resolve scanned tenant QR url -> tenant logo/name/id
	 */
	OMS_API_TENANT_GET_BYQRCODE
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/get/byqrcode";
		}
	},
	/**
	 * home-screen counters (to-ship count, customers today, sales today)
	 */
	OMS_API_STORE_TODAY_OLD
	{
		@Override
		public String getAPI() {
			return "oms/api/store/today/old";
		}
	},
	/**
	 * apply to become an agent of a tenant (profile fields + applytenantid + url)
	 */
	OMS_API_TENANT_AGENT_APPLY
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/agent/apply";
		}
	},
	/**
	 * set store switches isopentakebooking/isopenshsm
	 */
	OMS_API_STORE_USDCM
	{
		@Override
		public String getAPI() {
			return "oms/api/store/usdcm";
		}
	},
	/**
	 * save shop home-page sections (indexshowconfiglist[kid,isshow,count,order])
	 */
	OMS_API_TENANT_UPDATESTOREISCONFIG
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/updatestoreisconfig";
		}
	},
	/**
	 * rename store
	 */
	OMS_API_TENANT_UPDATESTORENAME
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/updatestorename";
		}
	},
	/**
	 * set one goods display switch (showtype,isshow)
	 */
	TENANT_GET_UPDATEGOODSSHOW
	{
		// Same tenant/get root as the other constants that lack OMS_API; the path does not gain an
		// oms/api prefix.
		@Override
		public String getAPI() {
			return "tenant/get/updategoodsshow";
		}
	},
	/**
	 * enable/disable a payment mode (paytype,isenable)
	 */
	TENANT_GET_UPDATEPAYBUID
	{
		@Override
		public String getAPI() {
			return "tenant/get/updatepaybuid";
		}
	},
	// clerk
	/**
	 * clerks of the store
	 */
	OMS_API_CLERK_LIST
	{
		@Override
		public String getAPI() {
			return "oms/api/clerk/list";
		}
	},
	/**
	 * clerk applies to join a store after scanning its QR (profile fields + url)
	 */
	OMS_API_CLERK_BIND_STORE_POST
	{
		@Override
		public String getAPI() {
			return "oms/api/clerk/bind/store/post";
		}
	},
	/**
	 * approve a clerk application (applysellerid)
	 */
	OMS_API_CLECK_BIND_APPLY
	{
		@Override
		public String getAPI() {
			// cleck is kept as written in both name and path; the clerk paths above use a
			// different segment, so the two spellings reach different URLs.
			return "oms/api/cleck/bind/apply";
		}
	},
	/**
	 * dismiss a clerk (applysellerid)
	 */
	OMS_API_CLECK_BIND_DIMISSION
	{
		@Override
		public String getAPI() {
			return "oms/api/cleck/bind/dimission";
		}
	},
	/**
	 * poll (timer) whether someone scanned the store QR; IsEmpty=0 -> Seller{...}
	 */
	OMS_API_CLECK_BIND_STATUS
	{
		@Override
		public String getAPI() {
			return "oms/api/cleck/bind/status";
		}
	},
	// agency
	/**
	 * agencies in a level
	 */
	OMS_API_AGENCY_GETABLEVEID
	{
		@Override
		public String getAPI() {
			return "oms/api/agency/getableveid";
		}
	},
	/**
	 * agency list with search (skey), paged
	 */
	OMS_API_AGENCY_GETALBI
	{
		@Override
		public String getAPI() {
			return "oms/api/agency/getalbi";
		}
	},
	/**
	 * agency levels (LevelId,LevelName,IncomingDiscount,[AgencyCount])
	 */
	OMS_API_AGENCY_GETALLBUID
	{
		@Override
		public String getAPI() {
			return "oms/api/agency/getallbuid";
		}
	},
	/**
	 * agencies under a dealer (dealerid 0 = all)
	 */
	OMS_API_Seller_GetAgencyByDealerId
	{
		@Override
		public String getAPI() {
			// OMS_API_Seller_GetAgencyByDealerId lower-cases to
			// oms/api/seller/getagencybydealerid; the humps in GetAgencyByDealerId stay inside one
			// segment.
			return "oms/api/seller/getagencybydealerid";
		}
	},
	/**
	 * agency detail (profile, level, brokerage, trade/indent counts)
	 */
	OMS_API_AGENCY_GETADBI
	{
		@Override
		public String getAPI() {
			return "oms/api/agency/getadbi";
		}
	},
	/**
	 * brokerage summary of one agency (findsellerid)
	 */
	OMS_API_BROKERAGE_GETBKBSID
	{
		@Override
		public String getAPI() {
			return "oms/api/brokerage/getbkbsid";
		}
	},
	/**
	 * area manager invite QR (DealerQrcode, Timestamp, InviteCode)
	 */
	OMS_API_Dealer_GetQrCode
	{
		@Override
		public String getAPI() {
			return "oms/api/dealer/getqrcode";
		}
	},
	/**
	 * tenant invite QR (TenantQrcode, InviteCode)
	 */
	OMS_API_Tenant_GetQrCode
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getqrcode";
		}
	},
	/**
	 * agency dashboard totals (brokerage/money/trades, total and week)
	 */
	OMS_API_AGENCY_HEAD_DATA
	{
		@Override
		public String getAPI() {
			return "oms/api/agency/head/data";
		}
	},
	/**
	 * indent totals per year/month for an agency
	 */
	OMS_API_Indent_MonthStatByAgencyId
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/monthstatbyagencyid";
		}
	},
	/**
	 * per-day rows (StatDay, PaidTradeCount, MoneyTotal, Brokerage), paged
	 */
	OMS_API_STORE_DATA
	{
		@Override
		public String getAPI() {
			return "oms/api/store/data";
		}
	},
	/**
	 * accept applicant as agency of dealer (applysellerid, dealerid)
	 */
	OMS_API_Dealer_JoinAgency
	{
		@Override
		public String getAPI() {
			return "oms/api/dealer/joinagency";
		}
	},
	/**
	 * invite an agency by phone (SMS)
	 */
	OMS_API_Tenant_AgencyInvite
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/agencyinvite";
		}
	},
	/**
	 * change an agency level (only levelid is sent; target agency implicit)
	 */
	OMS_API_AGENCY_UPDATEAL
	{
		@Override
		public String getAPI() {
			return "oms/api/agency/updateal";
		}
	},
	/**
	 * poll whether an applicant scanned the dealer QR; IsEmpty=0 -> Seller{...}
	 */
	OMS_API_Dealer_ScanningApply
	{
		@Override
		public String getAPI() {
			return "oms/api/dealer/scanningapply";
		}
	},
	/**
	 * same poll for the tenant QR (param url)
	 */
	OMS_API_Tenant_ScanningApply
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/scanningapply";
		}
	},
	// member
	/**
	 * member search by tag list (params built, request never sent in this tree)
	 */
	OMS_API_DATA_MEMBERLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/data/memberlist";
		}
	},
	/**
	 * member's delivery addresses
	 */
	OMS_API_MEMBER_ADDRESS_GET
	{
		@Override
		public String getAPI() {
			return "oms/api/member/address/get";
		}
	},
	/**
	 * custom tags with IsSelect for a member
	 */
	OMS_API_MEMBER_GETCUSTOM_TAG
	{
		@Override
		public String getAPI() {
			return "oms/api/member/getcustom/tag";
		}
	},
	/**
	 * member list, search skey, paged
	 */
	OMS_API_MEMBER_GETMLBYTID
	{
		@Override
		public String getAPI() {
			return "oms/api/member/getmlbytid";
		}
	},
	/**
	 * exchange coupons available for recharge, paged
	 */
	OMS_API_MEMBER_GET_COUPONLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/member/get/couponlist";
		}
	},
	/**
	 * member levels with member counts
	 */
	OMS_API_MEMBER_GLLLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/member/glllist";
		}
	},
	/**
	 * members in (isequal=1) / not in (0) a level, paged
	 */
	OMS_API_MEMBER_GMBLBLID
	{
		@Override
		public String getAPI() {
			return "oms/api/member/gmblblid";
		}
	},
	/**
	 * members with (isequal=1) / without (0) a tag, paged
	 */
	OMS_API_MEMBER_GMBLBTAGLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/member/gmblbtaglist";
		}
	},
	/**
	 * tags of a tagtype with member counts
	 */
	OMS_API_MEMBER_GTTGLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/member/gttglist";
		}
	},
	/**
	 * tags attached to one member
	 */
	OMS_API_MEMBER_MEMBER_TAG_LIST
	{
		@Override
		public String getAPI() {
			// The repeated member/member comes from MEMBER_MEMBER in the name; collapsing it to
			// one segment would change the URL.
			return "oms/api/member/member/tag/list";
		}
	},
	/**
	 * member balance change records, paged
	 */
	OMS_API_MEMBER_RECHAR_RECORD
	{
		@Override
		public String getAPI() {
			return "oms/api/member/rechar/record";
		}
	},
	/**
	 * goods the member bought, paged
	 */
	OMS_API_STORE_GET_STORE_MEMBER_GOODS_LIST
	{
		@Override
		public String getAPI() {
			// Seven underscores give eight segments, the longest shape here; the trade-list
			// sibling below differs only in goods versus trade.
			return "oms/api/store/get/store/member/goods/list";
		}
	},
	/**
	 * member's trades, paged
	 */
	OMS_API_STORE_GET_STORE_MEMBER_TRADE_LIST
	{
		@Override
		public String getAPI() {
			return "oms/api/store/get/store/member/trade/list";
		}
	},
	/**
	 * all tags of tenant (TagType,TagName,TagId)
	 */
	OMS_API_TENANT_TAGLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/taglist";
		}
	},
	/**
	 * member detail incl. totals, level, TagList
	 */
	OMS_API_STORE_GETSTOREMEMBER
	{
		@Override
		public String getAPI() {
			return "oms/api/store/getstoremember";
		}
	},
	/**
	 * add a member to a tag
	 */
	OMS_API_MEMBER_ADDMBTID
	{
		@Override
		public String getAPI() {
			return "oms/api/member/addmbtid";
		}
	},
	/**
	 * add a member delivery address
	 */
	OMS_API_MEMBER_ADDRESS_SAVE
	{
		@Override
		public String getAPI() {
			return "oms/api/member/address/save";
		}
	},
	/**
	 * create a custom tag (tagname) for a member
	 */
	OMS_API_MEMBER_ADD_MEMBER_TAG
	{
		@Override
		public String getAPI() {
			return "oms/api/member/add/member/tag";
		}
	},
	/**
	 * recharge/redeem coupon for member (memberid, cardkey, couponid)
	 */
	OMS_API_MEMBER_MBRRCHGCPON
	{
		@Override
		public String getAPI() {
			return "oms/api/member/mbrrchgcpon";
		}
	},
	/**
	 * get-or-create member by mobile (checkout); returns MemberId,Nickname,MobileNo,IsNewMember
	 */
	OMS_API_MEMBER_MOBILE_ADD
	{
		@Override
		public String getAPI() {
			return "oms/api/member/mobile/add";
		}
	},
	/**
	 * set member level (memberid, levelid)
	 */
	OMS_API_MEMBER_ADDMBLID
	{
		@Override
		public String getAPI() {
			return "oms/api/member/addmblid";
		}
	},
	/**
	 * replace a member's custom tags (taglist[tagid])
	 */
	OMS_API_MEMBER_RESET_MEMBER_TAG
	{
		@Override
		public String getAPI() {
			return "oms/api/member/reset/member/tag";
		}
	},
	/**
	 * remove a tag from a member
	 */
	OMS_API_MEMBER_DELETE_MEMBER_TAG
	{
		@Override
		public String getAPI() {
			return "oms/api/member/delete/member/tag";
		}
	},
	/**
	 * check a mobile: IsNewMember, RegQrcode (registration QR); polled every 5 s until the customer registers
	 */
	OMS_API_MEMBER_MOBILE_CHECK
	{
		@Override
		public String getAPI() {
			return "oms/api/member/mobile/check";
		}
	},
	// goods
	/**
	 * goods list (filters isunder, issoldout, goodsname, iscombo), paged
	 */
	OMS_API_GOODS_GET_NEW
	{
		@Override
		public String getAPI() {
			return "oms/api/goods/get/new";
		}
	},
	/**
	 * per-store stock of one goods
	 */
	OMS_API_GOODS_TENANTGETSTOCKLISTBYGOODSID
	{
		@Override
		public String getAPI() {
			return "oms/api/goods/tenantgetstocklistbygoodsid";
		}
	},
	/**
	 * goods detail by id (prices, stock, share data)
	 */
	OMS_API_PRODUCT_BYPID
	{
		@Override
		public String getAPI() {
			return "oms/api/product/bypid";
		}
	},
	/**
	 * goods detail by scanned QR url
	 */
	OMS_API_PRODUCT_BYQRCODE
	{
		@Override
		public String getAPI() {
			return "oms/api/product/byqrcode";
		}
	},
	/**
	 * set goods stock amount
	 */
	OMS_API_GOODS_TENANTSTOCKUPDATA
	{
		@Override
		public String getAPI() {
			return "oms/api/goods/tenantstockupdata";
		}
	},
	/**
	 * put goods on/off shelf (isunder)
	 */
	OMS_API_GOODS_UNDER
	{
		@Override
		public String getAPI() {
			return "oms/api/goods/under";
		}
	},
	/**
	 * start server-side merge of share images into a long picture -> PollKey, UrlPic
	 */
	OMS_API_COMMON_MERGESHAREPICTURE
	{
		@Override
		public String getAPI() {
			return "oms/api/common/mergesharepicture";
		}
	},
	/**
	 * poll merge job (rkey) until BuildState=1
	 */
	OMS_API_COMMON_MERGESHAREPICTUREPOLL
	{
		@Override
		public String getAPI() {
			// POLL has no underscore before it, so mergesharepicturepoll is one segment and a
			// separate path from mergesharepicture, not a child of it.
			return "oms/api/common/mergesharepicturepoll";
		}
	},
	// trade
	/**
	 * checkout: order-level promotions applicable to a total
	 */
	OMS_API_PROMOTION_GET_BYMEMBER_FORTRADE
	{
		@Override
		public String getAPI() {
			return "oms/api/promotion/get/bymember/fortrade";
		}
	},
	/**
	 * seller's own addresses
	 */
	OMS_API_SELLER_GetAddressList
	{
		@Override
		public String getAPI() {
			return "oms/api/seller/getaddresslist";
		}
	},
	/**
	 * shipments of a trade with goods and logistics
	 */
	OMS_API_TRADE_BATCH_RECORD
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/batch/record";
		}
	},
	/**
	 * logistics trace of a trade
	 */
	OMS_API_TRADE_EXPRESS_BYTRADEID
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/express/bytradeid";
		}
	},
	/**
	 * goods lines of a trade for (batch) shipping, incl. AmountSend
	 */
	OMS_API_TRADE_GET_BATCHLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/get/batchlist";
		}
	},
	/**
	 * trade list (state, receivemethod, find* filters), paged
	 */
	OMS_API_TRADE_LIST
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/list";
		}
	},
	/**
	 * older trade list (same params/fields as TRADE_LIST)
	 */
	OMS_API_TRADE_LIST_OLD
	{
		@Override
		public String getAPI() {
			// TRADE_LIST_OLD adds /old to the TRADE_LIST path; three list constants share the
			// oms/api/trade/list prefix.
			return "oms/api/trade/list/old";
		}
	},
	/**
	 * current trade list (state, receivemethod, findkey, paymentmethod, batch flags), paged
	 */
	OMS_API_TRADE_LIST_WARES_NEW
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/list/wares/new";
		}
	},
	/**
	 * shipping options: ExpressList[] + CourierList[] (issupportcod)
	 */
	OMS_API_TRADE_START_LIST
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/start/list";
		}
	},
	/**
	 * trade(s) by scanned QR url (array; first used)
	 */
	OMS_API_TRADE_BYQRCODE
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/byqrcode";
		}
	},
	/**
	 * trade detail (goods, sub-goods, logistics, appointment)
	 */
	OMS_API_TRADE_BYTRADEID
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/bytradeid";
		}
	},
	/**
	 * checkout: per-goods final prices after goods-level promotions
	 */
	OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS
	{
		@Override
		public String getAPI() {
			return "oms/api/promotion/get/bymember/forproducts";
		}
	},
	/**
	 * add seller address
	 */
	OMS_API_SELLER_ADDADDRESS
	{
		@Override
		public String getAPI() {
			return "oms/api/seller/addaddress";
		}
	},
	/**
	 * create trade(s) from cart (address{}, goodslist[], promoid, totalprice, memberid); returns TradeId, ParentId, WeChat pay QR/URL
	 */
	OMS_API_TRADE_POST_NEW
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/post/new";
		}
	},
	/**
	 * change trade delivery address (address{})
	 */
	OMS_API_TRADE_ADDRESS_UPDATE
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/address/update";
		}
	},
	/**
	 * close a trade (closereason 1..5 optional)
	 */
	OMS_API_TRADE_CLOSE
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/close";
		}
	},
	/**
	 * confirm store pickup (takecode) or stock-out (checktakecode=0)
	 */
	OMS_API_TRADE_SENDCHECK_SUCCESS
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/sendcheck/success";
		}
	},
	/**
	 * ship a trade (express or courier; optional goodslist[] for partial/batch)
	 */
	OMS_API_TRADE_START_LIST_SEND
	{
		@Override
		public String getAPI() {
			// start/list/send extends the TRADE_START_LIST path by one segment, and the delete
			// constant below extends it the same way.
			return "oms/api/trade/start/list/send";
		}
	},
	/**
	 * record cash-on-delivery / store cash as received (入账)
	 */
	OMS_API_TRADE_TENANTCODCLEARING
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/tenantcodclearing";
		}
	},
	/**
	 * record a cash payment on a trade, or on every trade of its checkout (isparent), with the
	 * money received and the change (payment.CalculatorActivity)
	 */
	OMS_API_TRADE_CASHPAY
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/cashpay";
		}
	},
	/**
	 * record a store-POS card payment on a trade, or on every trade of its checkout (isparent),
	 * with the POS slip's voucher number (payment.POSMachineActivity)
	 */
	OMS_API_TRADE_POSPAY
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/pospay";
		}
	},
	/**
	 * delete a trade from the list (button "删除订单")
	 */
	OMS_API_TRADE_START_LIST_DELETE
	{
		@Override
		public String getAPI() {
			return "oms/api/trade/start/list/delete";
		}
	},
	// indent
	/**
	 * payment records of an indent
	 */
	OMS_API_GETPAYRECORD_BYINDENTID
	{
		@Override
		public String getAPI() {
			return "oms/api/getpayrecord/byindentid";
		}
	},
	/**
	 * shipments of an indent
	 */
	OMS_API_GETSENDRECORD_BTINDENTID
	{
		@Override
		public String getAPI() {
			// btindentid mirrors BTINDENTID in the name, while the pay-record path above uses
			// byindentid.
			return "oms/api/getsendrecord/btindentid";
		}
	},
	/**
	 * indent list (findsellerid, year, month), paged
	 */
	OMS_API_INDENT_GET
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/get";
		}
	},
	/**
	 * logistics trace of a shipment
	 */
	OMS_API_INDENT_GetLogisticsRecord
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/getlogisticsrecord";
		}
	},
	/**
	 * operation log of an indent
	 */
	OMS_API_INDENT_GetOperateLog
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/getoperatelog";
		}
	},
	/**
	 * tenant bank accounts to pay indents to
	 */
	OMS_API_Tenant_GetBankAccount
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getbankaccount";
		}
	},
	/**
	 * indent detail (consignee, fees, invoice, goods)
	 */
	OMS_API_INDENT_GET_BYID
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/get/byid";
		}
	},
	/**
	 * one shipment of an indent
	 */
	OMS_API_INDENT_GetSendById
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/getsendbyid";
		}
	},
	/**
	 * quote: real prices/discount for goodslist[]
	 */
	OMS_API_INDENT_GetRealPriceByGoodsList
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/getrealpricebygoodslist";
		}
	},
	/**
	 * create indent (address{}, goodslist[], invoice, delivery time, remark)
	 */
	OMS_API_INDENT_CreateIndentt
	{
		@Override
		public String getAPI() {
			// The doubled t in createindentt comes from CreateIndentt in the name.
			return "oms/api/indent/createindentt";
		}
	},
	/**
	 * add a payment record (paymoney, bank{}, proofpic[content Base64], remark)
	 */
	OMS_API_INDENT_PAYMENT
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/payment";
		}
	},
	/**
	 * close indent
	 */
	OMS_API_INDENT_CLOSE
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/close";
		}
	},
	/**
	 * sign for a shipment
	 */
	OMS_API_INDENT_SendSign
	{
		@Override
		public String getAPI() {
			return "oms/api/indent/sendsign";
		}
	},
	// stock
	/**
	 * store receiving addresses
	 */
	OMS_API_STORE_ADDRESS_GET
	{
		@Override
		public String getAPI() {
			return "oms/api/store/address/get";
		}
	},
	/**
	 * stock-up orders, paged
	 */
	OMS_API_STORE_STOCK_LIST_GET
	{
		@Override
		public String getAPI() {
			// Segments follow the word order of the name, so this path is stock/list/get and not
			// get/stock/list.
			return "oms/api/store/stock/list/get";
		}
	},
	/**
	 * stock-up order detail (StockupState, GoodsList)
	 */
	OMS_API_STORE_STOCK_GETBYID
	{
		@Override
		public String getAPI() {
			return "oms/api/store/stock/getbyid";
		}
	},
	/**
	 * add store receiving address
	 */
	OMS_API_STORE_ADDRESS_APPEND
	{
		@Override
		public String getAPI() {
			return "oms/api/store/address/append";
		}
	},
	/**
	 * create stock-up order (address{}, goodslist[], totalprice)
	 */
	OMS_API_STORE_STOCK_POST
	{
		@Override
		public String getAPI() {
			return "oms/api/store/stock/post";
		}
	},
	/**
	 * sign/receive a stock-up order
	 */
	OMS_API_STORE_STOCK_SIGN
	{
		@Override
		public String getAPI() {
			return "oms/api/store/stock/sign";
		}
	},
	// market
	/**
	 * goods in (iscurrentgoods=1) / not in (0) a discount activity
	 */
	OMS_API_MARKET_GETDGLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getdglist";
		}
	},
	/**
	 * exchange coupon redemption records, paged
	 */
	OMS_API_MARKET_GETEMBDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getembdetail";
		}
	},
	/**
	 * activities of one type (type 0 discount,1 full-minus,2 seckill,3 group-buy,4 coupon,5 exchange[coupontype],6 personalised), paged
	 */
	OMS_API_MARKET_GETMARKETLBTYPE
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getmarketlbtype";
		}
	},
	/**
	 * coupon users, paged
	 */
	OMS_API_MARKET_GETMEMBERDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getmemberdetail";
		}
	},
	/**
	 * all marketing activities (Id,Name,Type,Turnover,CouponType)
	 */
	OMS_API_MARKET_GETMLBYTID
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getmlbytid";
		}
	},
	/**
	 * members who bought in a seckill, paged
	 */
	OMS_API_MARKET_GETSMDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getsmdetail";
		}
	},
	/**
	 * coupon detail
	 */
	OMS_API_MARKET_GETCOUPONDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getcoupondetail";
		}
	},
	/**
	 * exchange coupon detail (cash or goods)
	 */
	OMS_API_MARKET_GETEXCHANGEDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getexchangedetail";
		}
	},
	/**
	 * group-buy detail incl. price tiers + ChartData
	 */
	OMS_API_MARKET_GETGBDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getgbdetail";
		}
	},
	/**
	 * group-buy participants (MemberList[]) + chart, paged
	 */
	OMS_API_MARKET_GETGBMMDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getgbmmdetail";
		}
	},
	/**
	 * discount / full-minus activity detail
	 */
	OMS_API_MARKET_GETPROMODETAILLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getpromodetaillist";
		}
	},
	/**
	 * seckill detail incl. ChartData
	 */
	OMS_API_MARKET_GETSECKILLDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/market/getseckilldetail";
		}
	},
	/**
	 * add goods to a discount activity (promoid, goodsidlist[goodsid])
	 */
	OMS_API_MARKET_ADDPGOODS
	{
		@Override
		public String getAPI() {
			return "oms/api/market/addpgoods";
		}
	},
	/**
	 * start/stop an activity (isend, marketid, markettype 0-6)
	 */
	OMS_API_MARKET_UPDATEMASTATE
	{
		@Override
		public String getAPI() {
			return "oms/api/market/updatemastate";
		}
	},
	/**
	 * delete an activity (type, marketid)
	 */
	OMS_API_MARKET_DELETEMLBYTYPE
	{
		@Override
		public String getAPI() {
			return "oms/api/market/deletemlbytype";
		}
	},
	/**
	 * remove a goods from a discount activity
	 */
	OMS_API_MARKET_DPGOODST
	{
		@Override
		public String getAPI() {
			return "oms/api/market/dpgoodst";
		}
	},
	// finance
	/**
	 * bank dictionary (BankId, BankName)
	 */
	OMS_API_TENANT_GETBANK
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getbank";
		}
	},
	/**
	 * brokerage balance per tenant
	 */
	OMS_API_TENANT_GETBROKERAGE
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getbrokerage";
		}
	},
	/**
	 * brokerage earning lines (state or findtenantid), paged
	 */
	OMS_API_TENANT_GETBROKERAGEDETAILIST
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getbrokeragedetailist";
		}
	},
	/**
	 * withdrawal requests, paged
	 */
	OMS_API_TENANT_GETBROKERAGE_EXTRACTLIST
	{
		@Override
		public String getAPI() {
			// The underscore after GETBROKERAGE splits off extractlist as its own segment;
			// GETBROKERAGEDETAILIST has none, so it stays a single segment.
			return "oms/api/tenant/getbrokerage/extractlist";
		}
	},
	/**
	 * credit limit changes, paged
	 */
	OMS_API_TENANT_GETLIMITLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getlimitlist";
		}
	},
	/**
	 * seller brokerage totals (Servant screen); ALSO sent with applytenantid/applymoney as the withdrawal apply
	 */
	OMS_API_DATA_GEtGENERAISTAtBYSELLERID
	{
		@Override
		public String getAPI() {
			// The mixed case in GEtGENERAISTAt disappears on lower-casing, giving
			// getgeneraistatbysellerid.
			return "oms/api/data/getgeneraistatbysellerid";
		}
	},
	/**
	 * one brokerage earning line
	 */
	OMS_API_TENANT_GETBROKERAGEDETAIL_BYID
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getbrokeragedetail/byid";
		}
	},
	/**
	 * brokerage summary for one tenant (balance, frozen, extract limit/notice)
	 */
	OMS_API_TENANT_GETBROKERAGE_BYTENANTLD
	{
		@Override
		public String getAPI() {
			// bytenantld follows BYTENANTLD in the name letter for letter.
			return "oms/api/tenant/getbrokerage/bytenantld";
		}
	},
	/**
	 * withdrawal request detail incl. account
	 */
	OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getbrokerage/extract/byid";
		}
	},
	/**
	 * credit limits: agency[] / clerk[]{StoreList[]}
	 */
	OMS_API_TENANT_GETCASHLIMITIT
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getcashlimitit";
		}
	},
	/**
	 * credit limit of current seller
	 */
	OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getcashlimititbysellertype";
		}
	},
	/**
	 * one credit limit change
	 */
	OMS_API_TENANT_GETLIMITCHANGEDETAIL
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getlimitchangedetail";
		}
	},
	/**
	 * payout account (alipay{} and/or bank{})
	 */
	OMS_API_TENANT_getGatheringAccount
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/getgatheringaccount";
		}
	},
	/**
	 * reset trade password with SMS code
	 */
	OMS_API_COMFIRM_ResetTradePasswordByMobile
	{
		@Override
		public String getAPI() {
			// comfirm follows the COMFIRM spelling; the three COMFIRM constants share the
			// oms/api/comfirm prefix.
			return "oms/api/comfirm/resettradepasswordbymobile";
		}
	},
	/**
	 * set payout account (gatheringmethod, alipay{} or bank{})
	 */
	OMS_API_TENANT_SetGatheringMethod
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/setgatheringmethod";
		}
	},
	/**
	 * set/change 6-digit trade password (oldpassword may be "")
	 */
	OMS_API_TENANT_SetTradePassword
	{
		@Override
		public String getAPI() {
			return "oms/api/tenant/settradepassword";
		}
	},
	/**
	 * verify SMS code for trade-password reset
	 */
	OMS_API_COMFIRM_CheckTradePasswordSecurityCode
	{
		@Override
		public String getAPI() {
			return "oms/api/comfirm/checktradepasswordsecuritycode";
		}
	},
	/**
	 * verify current trade password
	 */
	OMS_API_COMFIRM_ORIGINALPASSWORD
	{
		@Override
		public String getAPI() {
			return "oms/api/comfirm/originalpassword";
		}
	},
	// data
	/**
	 * pie: traffic (PV/visits/conversions)
	 */
	OMS_API_DATA_GETFLOW
	{
		@Override
		public String getAPI() {
			return "oms/api/data/getflow";
		}
	},
	/**
	 * goods traffic ranking (PV, Visitor); also selected as slice 4 in market details
	 */
	OMS_API_DATA_GETGOODSFLOWRANKING
	{
		@Override
		public String getAPI() {
			return "oms/api/data/getgoodsflowranking";
		}
	},
	/**
	 * ranking list under a pie slice (channel)
	 */
	OMS_API_DATA_TENANTCHANELORDER
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantchanelorder";
		}
	},
	/**
	 * performance leaderboard (isagency), paged
	 */
	OMS_API_DATA_TENANTCHANNEL
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantchannel";
		}
	},
	/**
	 * pie: sales by channel
	 */
	OMS_API_DATA_TENANTCHARTSALE
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantchartsale";
		}
	},
	/**
	 * per-day money/member/sale counts, paged
	 */
	OMS_API_DATA_TENANTGETDAYSLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantgetdayslist";
		}
	},
	/**
	 * data-engine header (response only logged)
	 */
	OMS_API_DATA_TENANTGETMAINLIST
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantgetmainlist";
		}
	},
	/**
	 * statement header + line chart
	 */
	OMS_API_DATA_TENANTGETNEWMAINCHART
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantgetnewmainchart";
		}
	},
	/**
	 * ranking list (goods)
	 */
	OMS_API_DATA_TENANTGOODSORDER
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantgoodsorder";
		}
	},
	/**
	 * ranking list (payment)
	 */
	OMS_API_DATA_TENANTGOODSPAYRANKING
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantgoodspayranking";
		}
	},
	/**
	 * pie: sales by goods category
	 */
	OMS_API_DATA_TENANTGOODSSALE
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantgoodssale";
		}
	},
	/**
	 * ranking list (member)
	 */
	OMS_API_DATA_TENANTMEMBERORDER
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantmemberorder";
		}
	},
	/**
	 * pie: sales by member type
	 */
	OMS_API_DATA_TENANTMEMBERSALE
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantmembersale";
		}
	},
	/**
	 * pie: sales by payment type
	 */
	OMS_API_DATA_TENANTPAY
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantpay";
		}
	},
	/**
	 * sales ranking with per-row ChartData
	 */
	OMS_API_DATA_TENANTSALECHART
	{
		@Override
		public String getAPI() {
			return "oms/api/data/tenantsalechart";
		}
	},
	/**
	 * store/seller figures for a date range (store{}, seller{})
	 */
	OMS_API_STORE_DATAS
	{
		@Override
		public String getAPI() {
			return "oms/api/store/datas";
		}
	},
	// misc
	/**
	 * version check -> NeedUpdate, AppUrl (APK url)
	 */
	CHECK_VERSION_UPDATE
	{
		@Override
		public String getAPI() {
			// No OMS_API prefix: the path starts at check/ and sits outside oms/api, like the
			// store/get and tenant/get paths.
			return "check/version/update";
		}
	},
	/**
	 * help page URL (AppUrl) for a WebView
	 */
	STORE_GET_WEBHELPLINK
	{
		@Override
		public String getAPI() {
			return "store/get/webhelplink";
		}
	},
	/**
	 * daily report page URL (AppUrl) for a WebView
	 */
	TENANT_GET_WEBTODAYLINK
	{
		@Override
		public String getAPI() {
			return "tenant/get/webtodaylink";
		}
	},
	/**
	 * the store's notices (InformId, InformType, Title, Summary, TemplateContent, CreateTime ...)
	 */
	OMS_API_INFORM_LIST
	{
		@Override
		public String getAPI() {
			return "oms/api/inform/list";
		}
	},
	/**
	 * delete notices (informids: comma-separated InformId)
	 */
	OMS_API_INFORM_DELETE
	{
		@Override
		public String getAPI() {
			return "oms/api/inform/delete";
		}
	},
	/**
	 * send feedback text
	 */
	OMS_API_COMMON_ADDFEDDBACK
	{
		@Override
		public String getAPI() {
			// addfeddback follows ADDFEDDBACK in the name.
			return "oms/api/common/addfeddback";
		}
	};
	/**
	 * Abstract, so every constant must carry its own body, and a constant added without one does
	 * not compile. valueOf needs the exact mixed-case name, e.g.
	 * OMS_API_Seller_GetAgencyByDealerId; the lower-cased path cannot be turned back into it.
	 */
	public abstract String getAPI();
}
