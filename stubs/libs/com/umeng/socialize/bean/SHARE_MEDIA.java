/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: SHARE_MEDIA, the platforms a share can go to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only five platforms exist here; the real enum has many more, so using another one will not
	 * compile.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
