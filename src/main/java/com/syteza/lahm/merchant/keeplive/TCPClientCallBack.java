/*
 * Receives each reply together with the tag that was passed to TCPClient.
 */
package com.syteza.lahm.merchant.keeplive;

public interface TCPClientCallBack {
    public void onResponse(String tag,mServerRequest resData);
}
