/*
 * Carries the result of an update check: whether an update is needed and where to download it.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 版本更新信息实体
 */
public class VersionUpdate {
	/**
	 * 是否需要更新
	 */
	private String NeedUpdate;
	/**
	 * 更新下载地址 
	 */
	private String AppUrl;
	
	
	public VersionUpdate() {
		super();
	}

	public VersionUpdate(String needUpdate, String appUrl) {
		NeedUpdate = needUpdate;
		AppUrl = appUrl;
	}

	/**
	 * The need-update flag is text, not a boolean, so callers compare its string value.
	 */
	public String getNeedUpdate() {
		return NeedUpdate;
	}

	public void setNeedUpdate(String needUpdate) {
		NeedUpdate = needUpdate;
	}
	
	public String getAppUrl() {
		return AppUrl;
	}

	public void setAppUrl(String appUrl) {
		AppUrl = appUrl;
	}

	@Override
	public String toString() {
		return "VersionUpdate [NeedUpdate=" + NeedUpdate + ", AppUrl="
				+ AppUrl + "]";
	}
	

}
