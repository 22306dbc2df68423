/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: SocializeListeners, the listeners a share reports to.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** status 200 means shared; -101 means the platform was not set up. */
		void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
	}
}
