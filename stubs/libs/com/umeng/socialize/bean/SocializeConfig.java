/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: SocializeConfig, the one app-wide configuration that keeps the platform
 * handlers added to the SDK (a share goes only to a platform whose handler is there).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocializeConfig {

	private static final SocializeConfig INSTANCE = new SocializeConfig();

	private final Map<SHARE_MEDIA, UMSsoHandler> mHandlers = new LinkedHashMap<SHARE_MEDIA, UMSsoHandler>();
	private boolean mShowToast = true;

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		mHandlers.put(handler.getTargetPlatform(), handler);
	}

	/** The handler that started the sign-in answered under this request code, or null. */
	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : mHandlers.values()) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	public synchronized UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
		return mHandlers.get(platform);
	}

	/** The SDK shows no toasts of its own after this (the stand-in shows none anyway). */
	public void closeToast() {
		mShowToast = false;
	}

	public boolean isShowToast() {
		return mShowToast;
	}
}
