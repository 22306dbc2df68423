/*
 * Activity that adds nothing of its own; all behaviour comes from WXCallbackActivity.
 */
package com.syteza.lahm.merchant.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
