/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share and sign-in service that no
 * registry serves: UMediaObject, anything that can be shared (an image, a platform's content).
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
