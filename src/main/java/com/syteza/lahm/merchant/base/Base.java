/*
 * Keeps app-wide settings and the shared current user in static fields, and offers stateless
 * helpers for screen size, dp/px conversion and classifying scanned QR strings.
 * createServerParames builds a signed request envelope. It stamps the caller's parameters with the
 * time and with ids read from LocalUser, encrypts the JSON and hashes the result, so LocalUser
 * must hold the current user before requests are built.
 */
package com.syteza.lahm.merchant.base;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.syteza.lahm.merchant.enums.QRCode_Type;
import com.syteza.lahm.merchant.lib.MD5;
import com.syteza.lahm.merchant.lib.crypt3Des;
import com.syteza.lahm.merchant.model.mClientLocalData;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerParames;
import com.syteza.lahm.merchant.model.mSize;

public class Base {
	
	public static String APP_VER = "1.5";
	public static String DTPYE = "2";
	//APP 本地 KEY
	public static String APP_LOCAL_KEY = "YOUR_APP_LOCAL_KEY";  
	public static String OMS_API_SERVER = "http://api.merchant.example/";//接口地址
	public static String OMS_DOMAIN = "http://qr.merchant.example";//上线域名
	public static String OMS_API_SERVER_URL = "http://203.0.113.10:1314/";//上线地址
	public static String APP_KEEPLIVE_SERVER = "keeplive.merchant.example";
	public static int APP_KEEPLIVE_SERVER_PORT = 8889;
	/**
	 * MainActivity.onCreate replaces this with a context-backed instance. createServerParames
	 * reads the store, tenant and user ids from whichever instance is current.
	 */
	public static mClientLocalData LocalUser = new mClientLocalData();	//全局变量
	
	public static mSize sizeOfContext(Context v)
	{
		WindowManager wm = (WindowManager) v.getSystemService(Context.WINDOW_SERVICE);
		return new mSize(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight());
	 }
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 3dp at density 1.5 is 4.5, plus 0.5 gives 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) 
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 判断二维码类型
	 *
	 * @param qrcodeData 二维码链接
	 * @return 二维码类型
	 */
	public static QRCode_Type typeOfQRCode(String qrcodeData) {
		QRCode_Type type = QRCode_Type.QRCODE_NONE;
		// The checks run in order and later matches overwrite earlier ones. Every specific prefix
		// also starts with the domain plus a slash, so a QRCODE_PRODUCT match is replaced by
		// QRCODE_TREAD, QRCODE_STORE, QRCODE_STOCKUP or QRCODE_TENANT when that longer prefix
		// matches. An indexOf of 0 means a prefix match, and any other string stays QRCODE_NONE.
		if (qrcodeData.indexOf(Base.OMS_DOMAIN+"/") == 0) {
			type = QRCode_Type.QRCODE_PRODUCT;
		}
		if (qrcodeData.indexOf(Base.OMS_DOMAIN+"/t?") == 0) {
			type = QRCode_Type.QRCODE_TREAD;
		}
		if (qrcodeData.indexOf(Base.OMS_DOMAIN+"/s?") == 0) {
			type = QRCode_Type.QRCODE_STORE;
		}

		if (qrcodeData.indexOf(Base.OMS_DOMAIN+"/b?") == 0) {
			type = QRCode_Type.QRCODE_STOCKUP;
		}
		//租聘二维码
		if (qrcodeData.indexOf(Base.OMS_DOMAIN+"/ct?") == 0) {
			type = QRCode_Type.QRCODE_TENANT;
		}
		return type;
	}
	public static mServerParames createServerParames(mMutableDictionary params)
	{
		mServerParames returnObj = new mServerParames();
		// One timestamp goes into both the encrypted payload and the plain time field, so the two
		// carry the same value. The caller's dictionary is modified in place.
		long tmp = System.currentTimeMillis();
		params.SetValues("time", tmp);
		params.SetValues("storeid", Base.LocalUser.getStoreId());
		params.SetValues("tenantid",Base.LocalUser.getTenantid());
		params.SetValues("sellertype","3");
		params.SetValues("sellerid",Base.LocalUser.getUId());
		returnObj.setTime(String.valueOf(tmp));

		returnObj.setData(crypt3Des.enCode(Base.APP_LOCAL_KEY, params.toJSON())); 
		returnObj.setVer(Base.APP_VER);
		returnObj.setDtype(Base.DTPYE);//设备号
		
		returnObj.setAppid("3");
		// This must follow setData, because the hash is MD5 over the encrypted data string
		// followed by APP_LOCAL_KEY.
		returnObj.setHash(MD5.enCode(returnObj.getData()+APP_LOCAL_KEY));
		Log.d("base 请求参数", params.toJSON());
		Log.d("系统级参数",returnObj.getAppid());
		return returnObj;
	}
}
