/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: BaseShareContent, what one platform's share carries (title, text, image, link).
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {

	private String mTitle;
	private String mShareContent;
	private UMImage mShareImage;
	private String mTargetUrl;
	private String mAppWebSite;

	/** The platform this content is meant for. */
	public abstract SHARE_MEDIA getTargetPlatform();

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setShareContent(String text) {
		mShareContent = text;
	}

	public String getShareContent() {
		return mShareContent;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}

	public UMImage getShareImage() {
		return mShareImage;
	}

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	public String getTargetUrl() {
		return mTargetUrl;
	}

	public void setAppWebSite(String url) {
		mAppWebSite = url;
	}

	public String getAppWebSite() {
		return mAppWebSite;
	}
}
