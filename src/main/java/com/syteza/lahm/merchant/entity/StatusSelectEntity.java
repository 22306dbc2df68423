/*
 * Holds one company a user can pick after logging in by phone number: its avatar URL, shop title,
 * company name, an mPayConfigdata payment object, tenant id, store broadcast address and take-out
 * pickup QR code, plus a selection flag. The flag is the only field not set by the constructors;
 * it starts false and changes only through setSelectFlag.
 */
package com.syteza.lahm.merchant.entity;

import com.syteza.lahm.merchant.model.mPayConfigdata;

/**
 * 开启，手机号登录选择具体公司，存的具体数据
 */
public class StatusSelectEntity {

	private String imgUil;// 公司头像Url
	private String title;// 店名
	private String company;// 公司名称
	/**
	 * Field and type share the name mPayConfigdata; the accessors are named getmPayConfigdata and
	 * setmPayConfigdata.
	 */
	private mPayConfigdata mPayConfigdata;// 支付信息
	private String TenantId;
	private String UrlStore;//餐厅广播地址
	private String UrlStoreQrcode;//外卖自提二维码
	private boolean selectFlag = false;// 是否为默认推出餐厅

	public StatusSelectEntity() {
		super();
	}

	/**
	 * Seven values in field order, from image URL to QR code; the payment object is stored by
	 * reference.
	 */
	public StatusSelectEntity(String imgUil, String title, String company,
			mPayConfigdata mPayConfigdata, String tenantId, String urlStore,
			String urlStoreQrcode) {
		super();
		this.imgUil = imgUil;
		this.title = title;
		this.company = company;
		this.mPayConfigdata = mPayConfigdata;
		TenantId = tenantId;
		UrlStore = urlStore;
		UrlStoreQrcode = urlStoreQrcode;
	}

	public String getUrlStore() {
		return UrlStore;
	}

	public void setUrlStore(String urlStore) {
		UrlStore = urlStore;
	}

	public String getUrlStoreQrcode() {
		return UrlStoreQrcode;
	}

	public void setUrlStoreQrcode(String urlStoreQrcode) {
		UrlStoreQrcode = urlStoreQrcode;
	}

	public String getImgUil() {
		return imgUil;
	}

	public void setImgUil(String imgUil) {
		this.imgUil = imgUil;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public mPayConfigdata getmPayConfigdata() {
		return mPayConfigdata;
	}

	public void setmPayConfigdata(mPayConfigdata mPayConfigdata) {
		this.mPayConfigdata = mPayConfigdata;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public boolean isSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}

	/**
	 * The payment object is printed through its own toString; a null one shows as the text null,
	 * because string concatenation converts null that way.
	 */
	@Override
	public String toString() {
		return "StatusSelectEntity [imgUil=" + imgUil + ", title=" + title
				+ ", company=" + company + ", mPayConfigdata=" + mPayConfigdata
				+ ", TenantId=" + TenantId + ", UrlStore=" + UrlStore
				+ ", UrlStoreQrcode=" + UrlStoreQrcode + ", selectFlag="
				+ selectFlag + "]";
	}

}
