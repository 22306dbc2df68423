/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: UMSsoHandler, the sign-in handler of one platform, with the app id and key it
 * was given. addToSocialSDK makes the platform available for sharing. There is no sign-in
 * service here, so an answer handed to authorizeCallBack is only kept.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	private final String mAppId;
	private final String mAppKey;
	private int mLastResultCode;
	private Intent mLastResult;

	protected UMSsoHandler(String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}

	public abstract SHARE_MEDIA getTargetPlatform();

	/** The request code under which this handler's sign-in screen answers. */
	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		mLastResultCode = resultCode;
		mLastResult = data;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getAppKey() {
		return mAppKey;
	}
}
