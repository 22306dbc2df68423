/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: UMSocialService. It keeps the media it is handed (each platform's content, or
 * a bare image) and shares without any network: directShare records what the chosen platform
 * would receive as the last share (readable through getLastShare, e.g. by a test), then calls
 * the listener's onStart and onComplete with status 200 - or -101 if no handler of the platform
 * was added to the SDK.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

	/** What one share sent to its platform. */
	public static class Share {
		public final String descriptor;
		public final SHARE_MEDIA platform;
		public final int status;
		public final String title;
		public final String content;
		public final String targetUrl;
		/** The web site a Sina Weibo share names (its content's setAppWebSite). */
		public final String appWebSite;
		public final UMImage image;

		Share(String descriptor, SHARE_MEDIA platform, int status, String title, String content,
				String targetUrl, String appWebSite, UMImage image) {
			this.descriptor = descriptor;
			this.platform = platform;
			this.status = status;
			this.title = title;
			this.content = content;
			this.targetUrl = targetUrl;
			this.appWebSite = appWebSite;
			this.image = image;
		}
	}

	private static Share sLastShare;

	private final String mDescriptor;
	private final Map<SHARE_MEDIA, BaseShareContent> mContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private UMImage mImage;

	UMSocialService(String descriptor) {
		mDescriptor = descriptor;
	}

	/** The last share made through any service, or null. */
	public static synchronized Share getLastShare() {
		return sLastShare;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public synchronized void setShareMedia(UMediaObject media) {
		if (media instanceof BaseShareContent) {
			BaseShareContent content = (BaseShareContent) media;
			mContents.put(content.getTargetPlatform(), content);
		} else if (media instanceof UMImage) {
			mImage = (UMImage) media;
		}
	}

	public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		int status = getConfig().getSsoHandler(platform) != null ? 200 : -101;
		Share share;
		synchronized (this) {
			BaseShareContent content = mContents.get(platform);
			if (content == null) {
				share = new Share(mDescriptor, platform, status, null, null, null, null, mImage);
			} else {
				share = new Share(mDescriptor, platform, status, content.getTitle(), content.getShareContent(),
						content.getTargetUrl(), content.getAppWebSite(), content.getShareImage() != null ? content.getShareImage() : mImage);
			}
		}
		synchronized (UMSocialService.class) {
			sLastShare = share;
		}
		if (listener != null) {
			listener.onComplete(platform, status, new SocializeEntity(mDescriptor));
		}
	}
}
