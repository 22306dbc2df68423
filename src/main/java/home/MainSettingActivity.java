/*
 * Runs the settings screen: it loads the avatar and store logo and crops the header background. It
 * fetches three server settings, namely the help link, the goods-display switches and the
 * payment-mode switches. The response callbacks fill static flags, which are forwarded as intent
 * extras when the goods-message and pay-mode screens open. result1 and result2 record whether each
 * response has arrived. Several screens start through getParent().startActivityForResult with
 * request codes 9901, 2011, 2221 and 2222, so the enclosing activity receives their results. The
 * static helpers use static views and the context set in initView, so they need an instance
 * created first.
 */
package home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.GoodsMsgEntity;
import com.syteza.lahm.merchant.entity.StorePayModeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;

import java.io.Serializable;
import java.util.ArrayList;

import msg.push.ExampleApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import setting.AboutUsActivity;
import setting.GoodsMsgActivity;
import setting.StoreHomeActivity;
import setting.StorePayModeActivity;
import setting.UpdateStoreNameActivity;

import stores.DataWebActivity;

/**
 * 设置界面
 *
 */
public class MainSettingActivity extends Activity implements View.OnClickListener ,Serializable{

	/**
	 * Version id for the Serializable contract the class declares.
	 */
	private static final long serialVersionUID = 1L;
	//设置头像
	private ImageView setting_touxiang;
	//门店
	private RelativeLayout setting_clicks_store;
	//收款方式
	private RelativeLayout setting_update_psw;
	//关于我们
	private RelativeLayout setting_clicks_aboutus;
	private RelativeLayout rl_acs_home, rl_acs_msg, setting_helep;
	/**
	 * Static so setImageTx and changeName can reach them without an instance; initView overwrites
	 * them on each creation.
	 */
	private static ImageView iv_title_tx;
	private static BitmapManager bitmapManager;
	private static Context context;
	//门店名称
	private static TextView tv_setting_update;
	private LinearLayout setting_head_bg;
	
	// 参数传递
	private static ArrayList<GoodsMsgEntity> data = new ArrayList<GoodsMsgEntity>();
	private static boolean DEFU_XL = false; // 是否开启销量配置
	private static boolean DEFU_CJJ = false; // 是否开启成交价配置
	/**
	 * Reset in initView and set true when the goods response arrives, so the goods screen can tell
	 * whether the two flags were loaded or are still defaults.
	 */
	public static boolean result1 = false; // 商品配置项获取情况
	
	private static boolean DEFU_WX = false; // 是否开启微信配置
	private static boolean DEFU_XJ = false; // 是否开启线下现金配置
	private static boolean DEFU_HF = false; // 是否开启全渠道配置 - 和付
	private static boolean DEFU_POS = false; // 是否开启全渠道配置 - POS刷卡
	private static boolean DEFU_YL = false; // 是否开启全渠道配置 - 银联手机快付
	/**
	 * Payment-mode counterpart of result1, set by the redData callback.
	 */
	public static boolean result2 = false; // 收款方式配置获取情况
	
	/**
	 * Holds only the latest payment-mode list; each response clears it first.
	 */
	private static ArrayList<StorePayModeEntity> data1 = new ArrayList<StorePayModeEntity>();
	
	/**
	 * Help-page URL, empty until the help-link response arrives.
	 */
	private String AppUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_setting);
		
		ExampleApplication.getInstance().addActivity(this); 
		
		// Must precede redWareData and redData, which send through the static context assigned
		// here.
		initView();
		redUrlData();
		redWareData();
		redData();
	}

	@SuppressLint("NewApi")
	private void initView() {
		//头像根据网络地址获取显示
		iv_title_tx = (ImageView) findViewById(R.id.iv_title_tx);
		iv_title_tx.setOnClickListener(this);
		context = this;
		setting_touxiang = (ImageView) findViewById(R.id.setting_touxiang);

		// The manager is built with a bitmap decoded from the avatar drawable; both loads pass an
		// empty URL when none is saved.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable._touxiang));
		bitmapManager.loadBitmap(SharedPrefsUtil.getValue(MainSettingActivity.this,KeyCode.AvatarUrl, ""), iv_title_tx);
		bitmapManager.loadBitmap(SharedPrefsUtil.getValue(MainSettingActivity.this,KeyCode.URLSTORELOGO, ""),setting_touxiang);
		// The statics outlive the activity, so the loaded markers are cleared for this new
		// instance before its requests go out.
		result1 = false;
		result2 = false;
		
		setting_head_bg = (LinearLayout) findViewById(R.id.setting_head_bg);
		
		setting_clicks_store = (RelativeLayout) findViewById(R.id.setting_clicks_store);
		setting_update_psw = (RelativeLayout) findViewById(R.id.setting_update_psw);
		setting_clicks_aboutus = (RelativeLayout) findViewById(R.id.setting_clicks_aboutus);
		rl_acs_home = (RelativeLayout) findViewById(R.id.rl_acs_home);
		rl_acs_msg = (RelativeLayout) findViewById(R.id.rl_acs_msg);
		setting_helep = (RelativeLayout) findViewById(R.id.setting_helep);
		
		tv_setting_update = (TextView) findViewById(R.id.tv_setting_update);
		tv_setting_update.setText(SharedPrefsUtil.getValue(context, KeyCode.StoreName, ""));
		tv_setting_update.setOnClickListener(this);
		
		setting_clicks_store.setOnClickListener(this);
		setting_update_psw.setOnClickListener(this);
		setting_clicks_aboutus.setOnClickListener(this);
		setting_helep.setOnClickListener(this);
		rl_acs_home.setOnClickListener(this);
		rl_acs_msg.setOnClickListener(this);
		
		Bitmap pb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sz_bg);
		Drawable dp;
		// The background is cropped to at most the screen width and 140dp tall.
		dp = new BitmapDrawable(pruneBitmap(pb));
		setting_head_bg.setBackground(dp);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_tx:	
			// Started from the parent so the enclosing activity receives the result under code
			// 9901.
			getParent().startActivityForResult(new Intent(this, MyMessageActivity.class), 9901);
			break;
		// 门店资料
		case R.id.tv_setting_update:
			Intent intent3 = new Intent(this, UpdateStoreNameActivity.class);
			// 此处使用getParent...在当前activity外面嵌套activity调用其他activity才能返回值!
			getParent().startActivityForResult(intent3, 2011);
			break;
		// 门店状态
		case R.id.setting_clicks_store:
			Intent intent = new Intent(getApplicationContext(),StatusSelectActivity.class);
			startActivity(intent);
			break;
			
		case R.id.rl_acs_home:
			startActivity(new Intent(this, StoreHomeActivity.class));
			break;

		case R.id.rl_acs_msg:
			Intent tent = new Intent(this, GoodsMsgActivity.class);
			// Sends the flag values current at tap time, plus result1, so the goods screen knows
			// whether they came from the server.
			tent.putExtra("DEFU_XL", DEFU_XL);
			tent.putExtra("DEFU_CJJ", DEFU_CJJ);
			tent.putExtra("result1", result1);
			getParent().startActivityForResult(tent, 2221);
			
			break;
		case R.id.setting_update_psw:		
			// 收款方式
			Intent ta = new Intent(getApplicationContext(),StorePayModeActivity.class); 
			ta.putExtra("DEFU_WX", DEFU_WX);
			ta.putExtra("DEFU_XJ", DEFU_XJ);
			ta.putExtra("DEFU_HF", DEFU_HF);
			ta.putExtra("DEFU_POS", DEFU_POS);
			ta.putExtra("DEFU_YL", DEFU_YL);
			ta.putExtra("result2", result2);
			LogUtils.d("DEFU_WX", DEFU_WX+"");
			LogUtils.d("DEFU_XJ", DEFU_XJ+"");
			LogUtils.d("DEFU_HF", DEFU_HF+"");
			LogUtils.d("DEFU_POS", DEFU_POS+"");
			LogUtils.d("DEFU_YL", DEFU_YL+"");
			getParent().startActivityForResult(ta, 2222);
			break;
		case R.id.setting_clicks_aboutus:
			Intent i = new Intent(getApplicationContext(),AboutUsActivity.class);
			startActivity(i);
			break;
		case R.id.setting_helep:
			Intent intent6 = new Intent();
			// Same web screen as the home daily report, with type "1" and the help URL as the
			// action.
			intent6.setAction(AppUrl);
			intent6.putExtra("type", "1");
			intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent6.setClass(this, DataWebActivity.class);
			startActivity(intent6);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Fetches the help link; on a parse failure it prints the stack trace and keeps the previous
	 * AppUrl.
	 */
	private void redUrlData(){
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.STORE_GET_WEBHELPLINK;
		new Util(MainSettingActivity.this).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("帮助文档", resData.getData().toString());
				try {
					JSONObject obj = (JSONObject) resData.getData();
					AppUrl = obj.getString("AppUrl");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}	

	/**
	 * Reloads the saved avatar URL into the title image, using the manager and view of the last
	 * created instance.
	 */
	public static void setImageTx(){
		bitmapManager.loadBitmap(SharedPrefsUtil.getValue(context,KeyCode.AvatarUrl, ""), iv_title_tx);
	}
	
	/**
	 * 图片裁剪处理，宽度不超过屏幕宽度，高度为140dp
	 * 
	 * @param bm
	 *            原图
	 * @return 裁剪后的图
	 */
	private Bitmap pruneBitmap(Bitmap bm){
		// The crop starts at the top-left corner: the width is min(bitmap width, screen width) and
		// the height is 140dp in pixels. For example, a 1080-wide image on a 720-pixel screen
		// gives 720 × dip2px(140). The source must be at least that tall, or createBitmap throws.
		int Width = bm.getWidth();
		
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 窗口的宽度
		int screenWidth = dm.widthPixels;
		Bitmap nbm;
		if (Width >= screenWidth) {
			nbm = Bitmap.createBitmap(bm, 0, 0, screenWidth, ResourcesUtils.dip2px(MainSettingActivity.this, 140));
		}else{
			nbm = Bitmap.createBitmap(bm, 0, 0, Width, ResourcesUtils.dip2px(MainSettingActivity.this, 140));
		}
		return nbm;
	}

	/**
	 * Refreshes the store-name label from preferences; an empty string is used when none is saved.
	 */
	public static void changeName() {
		tv_setting_update.setText(SharedPrefsUtil.getValue(context, KeyCode.StoreName, ""));
	}
	
	/**
	 * Static so it can run with the stored context; the response marks result1 true before parsing
	 * the list.
	 */
	public static void redWareData(){
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.TENANT_GET_GETGOODSSHOWCONING;
		new Util(context);
		Util.Send(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("商品配置", resData.getData().toString());
				data.clear();
				result1 = true;
				ArrayList<GoodsMsgEntity> list = new JsonAnalyzing().mgetGoodsListPay((JSONArray) resData.getData());
				data.addAll(list);
				
				for (int i = 0; i < data.size(); i++) {
					GoodsMsgEntity entity = data.get(i);
					// ShowType 0 sets DEFU_XL and 1 sets DEFU_CJJ, each true only when IsShow is
					// "1"; other types are skipped, and a later duplicate overrides an earlier
					// one. A non-numeric ShowType throws NumberFormatException.
					switch (Integer.parseInt(entity.getShowType())) {
					case 0:
						DEFU_XL = (entity.getIsShow().equals("1") ? true : false);
						break;
					case 1:
						DEFU_CJJ = (entity.getIsShow().equals("1") ? true : false);
						break;

					default:
						break;
					}
				}
				
			}
		});
	}
	
	/**
	 * Fetches payment-mode settings; result2 turns true as soon as a response arrives, even an
	 * empty list.
	 */
	public static void redData() {

		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.TENANT_GET_GETTENANTPAY;
		new Util(context);
		Util.Send(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				data1.clear();
				LogUtils.d("支付设置", resData.getData().toString());
				result2 = true;
				ArrayList<StorePayModeEntity> list = new JsonAnalyzing().mgetStoreHomeListPay((JSONArray) resData.getData());
				data1.addAll(list);
				for (int i = 0; i < data1.size(); i++) {
					StorePayModeEntity payEntity = data1.get(i);
					// PayType 0–4 maps to DEFU_WX, DEFU_XJ, DEFU_HF, DEFU_POS and DEFU_YL, each
					// true only when IsEnable is "1"; other types are ignored.
					switch (Integer.parseInt(payEntity.getPayType())) {
					case 0:
						DEFU_WX = (payEntity.getIsEnable().equals("1") ? true : false);
						// Only this mode is also persisted, as "1" or "0" under IsEnableWeChat, so
						// it remains readable from preferences after the activity is gone.
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableWeChat, DEFU_WX ? "1" : "0");
						break;
					case 1:
						DEFU_XJ = (payEntity.getIsEnable().equals("1") ? true : false);
						break;
					case 2:
						DEFU_HF = (payEntity.getIsEnable().equals("1") ? true : false);
						break;
					case 3:
						DEFU_POS = (payEntity.getIsEnable().equals("1") ? true : false);
						break;
					case 4:
						DEFU_YL = (payEntity.getIsEnable().equals("1") ? true : false);
						break;

					default:
						break;
					}
				}
			}
		});

	}
}
