/*
 * Serializable carrier for one push target: handler name, store id, tenant id, trade id and seller
 * type, passed from Push_Handler to Push_LoadActivity as an intent extra.
 */
package msg.push;

import java.io.Serializable;

public class mPush implements Serializable {

	/**
	 * Handler action name that Push_LoadActivity matches to choose its prompt and next screen.
	 */
	private String ClassName;
	private String StoreId;
	private String TenantId;
	private String tradeid;
	private String sellertype;
	public String getSellertype() {
		return sellertype;
	}
	public void setSellertype(String sellertype) {
		this.sellertype = sellertype;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getTradeid() {
		return tradeid;
	}
	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

}
