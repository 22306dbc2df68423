/*
 * Store-promotion screen built on the Umeng social SDK. onCreate builds the view, registers the
 * Sina, QQ, QZone, WeChat and Moments handlers, and fills the name-to-platform map before any tile
 * can be tapped. Tapping a tile either copies the store URL or sets per-platform share content on
 * the shared controller and then shares directly. Two tab views switch between the platform grid
 * and a QR-code panel. The QR image can be saved to the gallery from the ImageView's drawing
 * cache.
 */
package home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.model.mShare;
import com.syteza.lahm.util.LogUtils;

import customView.HomePopularizeAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import msg.push.ExampleApplication;

public class HomePopularize extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Keyed by the names in items, so keys must match those strings exactly.
	 */
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	private SHARE_MEDIA platform;
	private mShare mShareData;
	private String erweimaUrl, LongImage;
	private TextView save_dimensions;
	private LinearLayout lin_home_share_lianjie, lin_home_share_erweima, lin_home_share_code;
	private View v_home_share_lianjie_flag, v_home_share_code_flag;
	private ImageView iv_dimension;
	private BitmapManager bitmapManager;
	private GridView gridView;
	private Button Share_Button;
	/**
	 * Chooses between the two content layouts in setContentText. Within this class it is only
	 * written by onItemClick, which sets it to false.
	 */
	private static boolean SHARE_TYPE=false;
	// 分享设置
	private String _Title, _TargetUr, _ShareContent,r_Key;
	/**
	 * 分享平台名称
	 */
	private CharSequence items[] = { "新浪微博", "微信", "朋友圈", "QQ", "QQ空间", "QQ空间" };
	/**
	 * One controller holds the content for every platform and performs the share.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_popularize);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		initView();
		configPlatforms();
		// The map is filled during onCreate, so it is ready before the first tile click.
		initPlatformMap();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.myGridView);
		gridView.setAdapter(new HomePopularizeAdapter(this, 6));
		gridView.setOnItemClickListener(this);
		Share_Button = (Button) findViewById(R.id.Share_Button);
		Share_Button.setOnClickListener(this);
		iv_dimension = (ImageView) findViewById(R.id.iv_dimensions);
		save_dimensions = (TextView) findViewById(R.id.save_dimensions);
		save_dimensions.setOnClickListener(this);

		lin_home_share_lianjie = (LinearLayout) findViewById(R.id.lin_home_share_lianjie);
		lin_home_share_erweima = (LinearLayout) findViewById(R.id.lin_home_share_erweima);
		lin_home_share_code = (LinearLayout) findViewById(R.id.lin_home_share_code);
		lin_home_share_lianjie.setOnClickListener(this);
		lin_home_share_erweima.setOnClickListener(this);
		v_home_share_lianjie_flag = findViewById(R.id.v_home_share_lianjie_flag);
		v_home_share_code_flag = findViewById(R.id.v_home_share_code_flag);
		bitmapManager = new BitmapManager();
		// QR-code URL and store-logo URL both come from shared preferences.
		erweimaUrl = SharedPrefsUtil.getValue(HomePopularize.this, KeyCode.URLSTOREQRCODE, "");
		LongImage = SharedPrefsUtil.getValue(HomePopularize.this, KeyCode.URLSTORELOGO, "");
		// Enabling the cache lets save_dimensions read the rendered QR image as a Bitmap.
		iv_dimension.setDrawingCacheEnabled(true);
		bitmapManager.loadBitmap(erweimaUrl, iv_dimension);
	}

	private void configPlatforms() {
		// 添加新浪SSO授权

		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addQQQZonePlatform();
		addWXPlatform();
	}

	/**
	 * 添加QQ/QZone平台
	 */
	private void addQQQZonePlatform() {
		// QQ and QZone are registered with the same app id and key.
		String appId = ExampleApplication.QQ_APPID;
		String appKey = ExampleApplication.QQ_APPSECRET;
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(HomePopularize.this, appId, appKey);

		/* 添加到SDK */
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(HomePopularize.this, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();

	}

	/**
	 * 添加微信平台分享
	 */
	private void addWXPlatform() {
		String appId = ExampleApplication.WX_APPID;
		String appSecret = ExampleApplication.WX_APPSECRET;

		UMWXHandler wxHandler = new UMWXHandler(HomePopularize.this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(HomePopularize.this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The copy tile puts the store URL on the clipboard, shows a toast and returns without
		// sharing.
		if (position == 5) {
			ClipboardManager cmb = (ClipboardManager)this. getSystemService(Activity.CLIPBOARD_SERVICE);
			cmb.setText(SharedPrefsUtil.getValue(HomePopularize.this, KeyCode.URLSTORE, "www.shop.example"));
			ShowUtil.toast(HomePopularize.this, "复制成功");
			return;
		} else {
			// Example: position 2 gives items[2], "朋友圈", which maps to WEIXIN_CIRCLE.
			platform = mPlatformsMap.get(this.items[position]);
		}
		SHARE_TYPE=false;
		SuccedShare();
	}

	/**
	 * 分享回调监听
	 */
	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			LogUtils.d("分享eCode", eCode + "");
			// 200 closes the screen and -101 shows a "not authorised" toast. Other codes are only
			// logged.
			if (eCode == 200) {
				finish();
			} else {
				if (eCode == -101) {
					ShowUtil.toast(HomePopularize.this, "没有授权");
				}
			}
		}
	};

	private void SuccedShare() {
		// Content has to be registered on the controller before directShare, which shares what the
		// controller holds for the chosen platform.
		setContentText();
			mController.directShare(HomePopularize.this, platform, snsPostListener);
	}

	private void setContentText() {
		// A single image built from the logo URL is attached to all five platforms.
		UMImage urlImage = new UMImage(HomePopularize.this, LongImage);
		_TargetUr = SharedPrefsUtil.getValue(HomePopularize.this, KeyCode.URLSTORE, "www.shop.example");
		_Title = "来逛逛我的店铺~";
			// Tenant name and store name on two lines, each falling back to a default when unset.
			_ShareContent = SharedPrefsUtil.getValue(HomePopularize.this, KeyCode.TenantName, "示例商城") + "\n" + SharedPrefsUtil.getValue(HomePopularize.this, KeyCode.StoreName, "示例商城");

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(_Title);
		qqShareContent.setShareImage(urlImage);
		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(_ShareContent);
		qZoneShareContent.setTitle(_Title);
		qZoneShareContent.setShareImage(urlImage);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(_Title);
		weixinContent.setTargetUrl(_TargetUr);
		weixinContent.setShareImage(urlImage);
		
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(_Title);
		circleMedia.setTargetUrl(_TargetUr);
		circleMedia.setShareImage(urlImage);
		circleMedia.setShareContent(_ShareContent);

		// 设置新浪微博分享内容
		SinaShareContent sinaContent = new SinaShareContent();

		sinaContent.setShareImage(urlImage);
		sinaContent.setTitle(_Title);
		sinaContent.setAppWebSite(_TargetUr);
		// In the false branch QQ, WeChat and Sina get the full text, and QQ and QZone get the
		// store URL. In the other branch QQ and WeChat text is a single space while Sina keeps the
		// full text.
		if (!SHARE_TYPE) {
			qqShareContent.setShareContent(_ShareContent);
			weixinContent.setShareContent(_ShareContent);
			sinaContent.setShareContent(_ShareContent);
			qZoneShareContent.setTargetUrl(_TargetUr);
			qqShareContent.setTargetUrl(_TargetUr);
		} else {
			qqShareContent.setShareContent(" ");
			sinaContent.setShareContent(_ShareContent);
			weixinContent.setShareContent(" ");
		}
		// One media object is registered per platform type, so each platform receives its own
		// content.
		mController.setShareMedia(qqShareContent);
		mController.setShareMedia(qZoneShareContent);
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(sinaContent);
	}

	/**
	 * 初始化platform
	 */
	private void initPlatformMap() {
		// Five entries cover grid positions 0 to 4. Position 5 never reaches the map.
		mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
		mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("QQ", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);

	}

	@Override
	public void onClick(View v) {
		// The two tab views toggle their underline flags. The link tab shows the grid and hides
		// the QR panel, and the QR tab does the reverse.
		switch (v.getId()) {
		case R.id.lin_home_share_lianjie:// 普通分享方式
			v_home_share_lianjie_flag.setVisibility(View.VISIBLE);
			v_home_share_code_flag.setVisibility(View.INVISIBLE);
			lin_home_share_code.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			break;
		case R.id.lin_home_share_erweima:// 二维码分享方式
			v_home_share_lianjie_flag.setVisibility(View.INVISIBLE);
			v_home_share_code_flag.setVisibility(View.VISIBLE);
			lin_home_share_code.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			break;
		case R.id.Share_Button:// 跳过该页面
			finish();
			break;
		case R.id.save_dimensions:
			// The cache is null if the view has not been drawn yet, which is reported as a failed
			// save.
			Bitmap bitmap = iv_dimension.getDrawingCache();
			if (bitmap == null) {
				ShowUtil.toast(this, "保存失败");
			} else {
				ShowUtil.toast(this, HomePopularize.saveImageToGallery(HomePopularize.this, bitmap) ? "保存成功" : "保存失败");
				// Turning the cache off and on again drops the cached bitmap, so the next save
				// captures a fresh drawing.
				iv_dimension.setDrawingCacheEnabled(false);
				iv_dimension.setDrawingCacheEnabled(true);

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into a folder on external storage, named by the
	 * current time in milliseconds, then hands it to MediaStore. Returns false on any write
	 * failure, and otherwise reports whether the gallery insert returned a URI.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// 其次把文件插入到系统图库
		try {
			// The gallery keeps its own copy, so the written file is deleted afterwards. If the
			// write above failed, the method has already returned.
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
			file.delete();
			// insertImage returns null when the gallery insert fails, which becomes false.
			return uri != null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
