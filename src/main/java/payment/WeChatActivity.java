/*
 * Shows a payment QR code for the customer to scan, waits on a keep-live server connection for a
 * WeChat payment notice, and lets the merchant share a payment link to WeChat. onCreate reads the
 * QR image URL, goods name and share URL from the launching intent and starts the connection. It
 * then registers the WeChat handlers, which fill mPlatformsMap. When the connection reports a
 * WeChat payment, the page returns result code 4 and closes. The title bar's right button builds
 * the share content and sends it through the Umeng social service. The connection is released on
 * Back or in onDestroy.
 */
package payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.keeplive.KeepLive;
import com.syteza.lahm.merchant.keeplive.KeepLiveCallBack;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import msg.push.ExampleApplication;

/**
 * @ClassName: WeChatActivity
 * @Description: 个人二维码收款页
 */
public class WeChatActivity extends Activity implements View.OnClickListener {
    private String _Title;
    private TitleView tiv_wechat;
    private TextView textView1;
    private ImageView qrcode;
    private String longImage;
    // 声明一个特殊的Map对象，来封装所有的分享平台
    private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private SHARE_MEDIA platform;// 平台名称
    private String goodsName = "示例商户友情提供";// 内容
    private String shareUrl;
    private KeepLive keepLive;
    private Context context;

    /**
     * onComplete reacts only to error code -101, by toasting that authorization is missing; a 200
     * result and every other code pass silently.
     */
    SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode,
                               SocializeEntity entity) {
            if (eCode == 200) {
            } else {
                if (eCode == -101) {
                    ShowUtil.toast(WeChatActivity.this, "没有授权");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclerk);
        context = this;
        // A missing tenant name falls back to the empty default, which leaves just the suffix; a
        // tenant name "A店" gives the title "A店收款".
        _Title = SharedPrefsUtil.getValue(this, KeyCode.TenantName, "") + "收款";

        tiv_wechat = (TitleView) findViewById(R.id.tiv_wechat);
        tiv_wechat.setLeftToBack(this);
        tiv_wechat.mRightButtonTV.setOnClickListener(this);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setText("将二维码展示给客户,客户使用微信扫描进行支付");
        textView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hint text fires an implicit broadcast with action "WeChat"; this activity
                // registers no receiver for it.
                Intent intent = new Intent("WeChat");
                sendBroadcast(intent);
            }
        });

        qrcode = (ImageView) findViewById(R.id.qrcode_imgview);

        Intent intent = getIntent();
        // The share target URL travels as the intent's action string rather than as an extra;
        // setContentText passes it to setTargetUrl.
        shareUrl = intent.getAction();
        goodsName = intent.getStringExtra("GoodsName");
        String imageUrl = intent.getStringExtra("WeixinPayQrCode");

        /**
         * 加载收款二维码图片
         */
        BitmapManager bitmapManager = new BitmapManager();
        bitmapManager.loadBitmap(imageUrl, qrcode);
        // The share image URL comes from preferences, not the intent, and defaults to an empty
        // string.
        longImage = SharedPrefsUtil.getValue(this, KeyCode.ShareImageUrl, "");
        /*
         * 监听订单
		 */
        KeepLive();
        /**
         * 添加微信分享平台
         */
        addWXPlatform();
    }

    /**
     * Only finishes the activity, so releasing the keep-live connection is left to onDestroy.
     */
    public void WeChatCick(View v) {
        finish();
    }

    private void KeepLive() {
        keepLive = new KeepLive();
        keepLive.Create(Base.APP_KEEPLIVE_SERVER,
                Base.APP_KEEPLIVE_SERVER_PORT, new KeepLiveCallBack() {

                    @Override
                    public void onWxPay() {
                        // Result code 4 tells the calling activity that a WeChat payment arrived;
                        // finish() then leads to onDestroy, which removes the connection.
                        setResult(4);
                        finish();
                    }

                    @Override
                    public void onHasNotice() {

                    }

                    @Override
                    public void onHasNewPay() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is handled here so the keep-live connection is removed before finishing; other
            // ways of leaving this page have it removed in onDestroy().
            keepLive.remove();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the connection however the page closes; the null check covers the field never
        // having been assigned.
        if (keepLive != null) {
            keepLive.remove();
            keepLive = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right_button:
                platform = mPlatformsMap.get("微信");
                SuccedShare();
                break;
        }

    }

    // 添加微信平台
    private void addWXPlatform() {
        String appId = ExampleApplication.WX_APPID;
        String appSecret = ExampleApplication.WX_APPSECRET;
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
    }

    private void SuccedShare() {
        // setContentText must run first because directShare sends whatever share media is
        // currently set on mController.
        setContentText();
        mController.directShare(this, platform, snsPostListener);
    }

    private void setContentText() {
        UMImage umImage = new UMImage(this, longImage);
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setTitle(_Title);
        weiXinShareContent.setTargetUrl(shareUrl);
        weiXinShareContent.setShareContent(goodsName);
        weiXinShareContent.setShareImage(umImage);
        mController.setShareMedia(weiXinShareContent);
    }
}
