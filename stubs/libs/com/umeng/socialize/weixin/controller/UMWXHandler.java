/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: UMWXHandler, the WeChat platform, or WeChat moments after setToCircle(true).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean mToCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(appId, appSecret);
	}

	public UMWXHandler setToCircle(boolean toCircle) {
		mToCircle = toCircle;
		return this;
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return mToCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}

	@Override
	public int getRequestCode() {
		return mToCircle ? 5661 : 5660;
	}
}
