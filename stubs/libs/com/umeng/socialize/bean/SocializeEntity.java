/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: SocializeEntity, the shared thing that a finished share reports, named by the
 * service's descriptor.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}

	public String getDescriptor() {
		return mDescriptor;
	}
}
