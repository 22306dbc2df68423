package com.syteza.lahm.merchant.model;

import android.content.Context;
import android.util.Log;

import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.lahm.util.KeyCode;

/**
 * Login state of the current seller. Only the constructor taking a Context loads anything, and the
 * setters change this object only.
 */
public class mClientLocalData {
	private String _uid = "";
	private String _mobile = "";
	private String _name = "";
	private Seller_Type _type = Seller_Type.SELLER_TYPE_CLECK;
	/**
	 * Ids are numeric text. "0" is the default when nothing is known, which matches the fallback
	 * used when reading storage.
	 */
	private String _storeid = "0";
	private String _storename = "";
	private String _lastupdatetime = "";
	private String _tenantid = "0";
	private boolean _ismanager = false;
	private boolean _isEnableWechat = false;
	private boolean _isEnableCash = false;
	private boolean _isEnableStorePos = false;
	private boolean _isEnableAliPay = false;
	private boolean _isEnableUnionPay = false;
	private boolean _isEnableSinaWeibo = false;
	private boolean _isEnableCod = false;
	

	/*
	** Function:    空构造
	** Input:       null
	** Return:      void
	*/
	public mClientLocalData() {
		// Every field keeps its declared default: ids "0", texts empty, type SELLER_TYPE_CLECK,
		// every flag false.
		return;
	}

	/*
	** Function:    传入Context，读取本地存储数据初始化自身。
	** Input:       ctx：Context
	** Return:      void
	*/
	public mClientLocalData(Context ctx) {
		// Each value falls back to "0" when it is not stored. This includes the store name, whose
		// field default is the empty string.
		this.setUId(SharedPrefsUtil.getValue(ctx, KeyCode.SellerId, "0"));
		// Mobile, name, last update time, the manager flag and the switch flags are not read here
		// and keep their defaults.
		this.setStoreId(SharedPrefsUtil.getValue(ctx, KeyCode.StoreId, "0"));
		this.setTenantid(SharedPrefsUtil.getValue(ctx, KeyCode.TenantId, "0"));
		this.setStoreName(SharedPrefsUtil.getValue(ctx, KeyCode.StoreName, "0"));
		// Codes "0" to "3" map to the four seller types. Any other stored value leaves the type at
		// SELLER_TYPE_CLECK.
		String TYPE = SharedPrefsUtil.getValue(ctx, KeyCode.SellerType, "0");
		if (TYPE.equals("0")) {
			this.setType(Seller_Type.SELLER_TYPE_CLECK);
		} else if (TYPE.equals("1")) {
			this.setType(Seller_Type.SELLER_TYPE_AGENCY);
		} else if (TYPE.equals("2")) {
			this.setType(Seller_Type.SELLER_TYPE_AREA_MANAGER);
		} else if (TYPE.equals("3")) {
			this.setType(Seller_Type.SELLER_TYPE_TENANT);
		}

		Log.d("UID", this.getUId());
		Log.d("Tenantid", this.getTenantid());
		Log.d("TYPE", this.getType() + "");
		Log.d("Store", this.getStoreId() + "");
		return;
	}

	/*
	** Function:    设置User ID
	** Input:       uid：String
	** Return:      void
	*/
	public void setUId(String uid) {
		_uid = uid;
	}
	/*
	** Function:    获取User ID
	** Input:       null 
	** Return:      String：User ID 
	*/
	public String getUId() {
		return _uid;
	}

	/*
	** Function:    设置User Mobile
	** Input:       mobile：String
	** Return:      void
	*/
	public void setMobile(String mobile) {
		_mobile = mobile;
		return;
	}
	/*
	** Function:    获取User Mobile
	** Input:       null 
	** Return:      String：Mobile 
	*/
	public String getMobile() {
		return _mobile;
	}

	/*
	** Function:    设置用户名称
	** Input:       name：String
	** Return:      void
	*/

	public void setName(String name) {
		_name = name;
	}

	/*
	** Function:    获取用户名称.
	** Input:       null
	** Return:      String：用户名称 
	*/
	public String getName() {
		return _name;
	}

	/*
	** Function:    设置商家类型
	** Input:       type：Seller_Type
	** Return:      void
	*/
	public void setType(Seller_Type type) {
		_type = type;
	}

	/*
	** Function:    获取商家类型
	** Input:       null 
	** Return:      Seller_Type：商家类型 
	*/
	public Seller_Type getType() {
		return _type;
	}

	/*
	** Function:    设置门店ID.
	** Input:       storeid：String
	** Return:      void
	*/
	public void setStoreId(String storeid) {
		_storeid = storeid;
	}

	/*
	** Function:    获取门店ID.
	** Input:       null 
	** Return:      String：门店ID 
	*/
	public String getStoreId() {
		return _storeid;
	}

	/*
	** Function:    设置门店名称
	** Input:       storename：String
	** Return:      void
	*/
	public void setStoreName(String storename) {
		_storename = storename;
	}

	/*
	** Function:    获取门店名称.
	** Input:       null 
	** Return:      String：门店名称 
	*/
	public String getStoreName() {
		return _storename;
	}

	/*
	** Function:    设置"最后更新时间"
	** Input:       lastupdatetime：String
	** Return:      void
	*/
	public void setLastUpdateTime(String lastupdatetime) {
		_lastupdatetime = lastupdatetime;
	}

	/*
	** Function:    获取"最后更新时间".
	** Input:       null 
	** Return:      String：最后更新时间 
	*/
	public String getLastUpdateTime() {
		return _lastupdatetime;
	}

	/*
	** Function:    设置租户ID.
	** Input:       tenantid：String
	** Return:      void
	*/
	public void setTenantid(String tenantid) {
		_tenantid = tenantid;
	}

	/*
	** Function:    获取租户ID.
	** Input:       null 
	** Return:      String：租户ID 
	*/
	public String getTenantid() {
		return _tenantid;
	}
	
	/*
	** Function:    设置是否为团长.
	** Input:       ismanager：boolean
	** Return:      void
	*/
	public void setIsManager(boolean ismanager) {
		_ismanager = ismanager;
	}

	/*
	** Function:    获取是否为团长.
	** Input:       null 
	** Return:      boolean 
	*/
	public boolean getIsManager() {
		return _ismanager;
	}

	/**
	 * Payment and sharing switches. All default to false, and the Context constructor loads none
	 * of them from storage.
	 */
	public void setIsEnableWechat(boolean isEnableWechat) {
		_isEnableWechat = isEnableWechat;
	}
	public boolean getIsEnableWechat() {
		return _isEnableWechat;
	}
	public void setIsEnableCash(boolean isEnableCash) {
		_isEnableCash = isEnableCash;
	}
	public boolean getIsEnableCash() {
		return _isEnableCash;
	}
	public void setIsEnableStorePos(boolean isEnableStorePos) {
		_isEnableStorePos = isEnableStorePos;
	}
	public boolean getIsEnableStorePos() {
		return _isEnableStorePos;
	}
	public void setIsEnableAliPay(boolean isEnableAliPay) {
		_isEnableAliPay = isEnableAliPay;
	}
	public boolean getIsEnableAliPay() {
		return _isEnableAliPay;
	}
	public void setIsEnableUnionPay(boolean isEnableUnionPay) {
		_isEnableUnionPay = isEnableUnionPay;
	}
	public boolean getIsEnableUnionPay() {
		return _isEnableUnionPay;
	}
	public void setIsEnableSinaWeibo(boolean isEnableSinaWeibo) {
		_isEnableSinaWeibo = isEnableSinaWeibo;
	}
	public boolean getIsEnableSinaWeibo() {
		return _isEnableSinaWeibo;
	}
	public void setIsEnableCod(boolean isEnableCod) {
		_isEnableCod = isEnableCod;
	}
	public boolean getIsEnableCod() {
		return _isEnableCod;
	}
	
	
	
	public void Save() {
	}

}
