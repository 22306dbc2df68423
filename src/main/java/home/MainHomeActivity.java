/*
 * Runs the merchant home dashboard: initView binds the views, the tenant filter and the badges,
 * then two server calls fill today's store figures and the daily-report link. Each onResume reads
 * the stored new-trade and new-order counts for the current tenant and shows them on badges.
 * Opening the trade or order screens zeroes the matching count and hides its badge. The static
 * changeTips and changeName reach the badges and title through static fields, so they need an
 * instance whose initView has already run.
 */
package home;

import agency.AgencyListActivity;

import all.store.StoreListActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.db.mTips;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.BadgeView;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import indent.IndentMainActivity;

import member.attribute.MemberListActivity;

import org.json.JSONObject;

import promotion.activity.PromotionActivity;

import scan.ScanViewMainActivity;

import stores.DataWebActivity;

import trade.TradeViewNewActivity;

import wares.WaresActivity;

public class MainHomeActivity extends Activity implements View.OnClickListener{
	/**
	 * Static so the static changeName can reach the title; it holds the view of the most recently
	 * created instance.
	 */
	private static TitleView mTitleView;
	private RelativeLayout rec_trade, rec_goods, rec_homeList, rec_qrcode_clicks;
	
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private HomeShapeDialog shapeDialog;
	private ImageView iv_amh_head;
	private TextView tv_amh_count, tv_amh_cjs, tv_amh_cje;
	private LinearLayout home_item_client, lin_amh_store, lin_amh_distribution, home_item_activity, home_item_day;
	
	private Button tradeNum, homeNum;
	/**
	 * Static so changeTips can be called without an instance; both are null until initView runs.
	 */
	private static BadgeView badgeTrade, badgeHome;
	private DBhelper db;
	private static Context context;
	/**
	 * WHERE clause and argument built once in initView and shared by the read in onResume and both
	 * count resets in onClick.
	 */
	private String selection;
	private String[] selectionArgs;
	/**
	 * Stays empty until the daily-report link response arrives; tapping the day item before then
	 * sends an empty action.
	 */
	private String AppUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_home);
		initView();
		initdata();
		redUrlData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The new-trade and new-order counts that PushReceiver stored for this tenant.
		mTips tips = db.SearchTips(DBhelper.KEY_TABNAME_TIPS, selection, selectionArgs);
		// A count of zero leaves the badge as it is; only positive counts show or refresh it.
		if (tips != null && tips.getNewTrade() > 0) {
			changeTips(0, String.valueOf(tips.getNewTrade()));
		}
		if (tips != null && tips.getNewIndent() > 0) {
			changeTips(1, String.valueOf(tips.getNewIndent()));
		}
	}

	private void initView() {
		// Set before the DBhelper is built, and kept for the static changeName.
		context = this;
		mTitleView = (TitleView) findViewById(R.id.tiv_home);
		// Falls back to a fixed default title when no store name is saved.
		String name = SharedPrefsUtil.getValue(MainHomeActivity.this,KeyCode.StoreName, "主页");
		mTitleView.setTitle(name);
		
		mTitleView.mRightButtonTV.setOnClickListener(this);
		
		db = new DBhelper(context);
		
		// Yields "<KEY_TenantId> = ?"; the argument defaults to "-1" when no tenant id is stored,
		// so no saved tenant matches nothing real.
		selection = new StringBuilder(String.valueOf(DBhelper.KEY_TenantId)).append(" = ?").toString();
		selectionArgs = new String[] { SharedPrefsUtil.getValue(
				getApplicationContext(), KeyCode.TenantId, "-1") };
		
		rec_trade = (RelativeLayout) findViewById(R.id.rec_trade);
		rec_goods = (RelativeLayout) findViewById(R.id.rec_goods);
		rec_homeList = (RelativeLayout) findViewById(R.id.rec_homeList);
		rec_qrcode_clicks = (RelativeLayout) findViewById(R.id.rec_qrcode_clicks);

		home_item_client = (LinearLayout) findViewById(R.id.home_item_client);
		lin_amh_store = (LinearLayout) findViewById(R.id.lin_amh_store);
		lin_amh_distribution = (LinearLayout) findViewById(R.id.lin_amh_distribution);
		home_item_activity = (LinearLayout) findViewById(R.id.home_item_activity);
		home_item_day = (LinearLayout) findViewById(R.id.home_item_day);
		
		tv_amh_count = (TextView) findViewById(R.id.tv_amh_count);
		tv_amh_cjs = (TextView) findViewById(R.id.tv_amh_cjs);
		tv_amh_cje = (TextView) findViewById(R.id.tv_amh_cje);
		iv_amh_head = (ImageView) findViewById(R.id.iv_amh_head);
		
		rec_trade.setOnClickListener(this);
		rec_goods.setOnClickListener(this);
		rec_homeList.setOnClickListener(this);
		
		home_item_client.setOnClickListener(this);
		lin_amh_store.setOnClickListener(this);
		lin_amh_distribution.setOnClickListener(this);
		home_item_activity.setOnClickListener(this);
		home_item_day.setOnClickListener(this);
		
		rec_qrcode_clicks.setOnClickListener(this);
		iv_amh_head.setOnClickListener(this);
		
		tradeNum = (Button) findViewById(R.id.rec_trade_num);
		homeNum = (Button) findViewById(R.id.rec_home_num);
		// Each badge is attached to a hidden button, so its shown state is what onClick and
		// changeTips test.
		badgeTrade = new BadgeView(this, tradeNum);
		badgeHome = new BadgeView(this, homeNum);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_amh_head:
			Intent intent = new Intent();
			intent.setClass(this, TradeViewNewActivity.class);
			// The avatar and the trade tile open the same screen and differ only in the FLAG
			// extra: "1" here, "0" for the trade tile.
			intent.putExtra("FLAG", "1");
			startActivity(intent);
			break;
		case R.id.rec_qrcode_clicks:
			Intent intent4 = new Intent();
			intent4.setClass(this, ScanViewMainActivity.class);
			// NO_HISTORY keeps the scan screen out of the back stack once the user leaves it.
			intent4.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent4);
			break;
		case R.id.rec_trade:
			Intent intent2 = new Intent();
			intent2.setClass(this, TradeViewNewActivity.class);
			intent2.putExtra("FLAG", "0");
			startActivity(intent2);
			// The stored NewTrade count is zeroed only when a badge is visible, so the next
			// onResume does not show it again.
			if (badgeTrade.isShown()) {
				ContentValues values = new ContentValues();
				values.put(DBhelper.KEY_NewTrade, 0);
				db.updateDB(DBhelper.KEY_TABNAME_TIPS, values, selection,selectionArgs);
				badgeTrade.hide();
			}
			break;
		case R.id.rec_goods:
			startActivity(new Intent(this, WaresActivity.class));
			break;
		case R.id.home_item_client:
			startActivity(new Intent(this, MemberListActivity.class));
			break;
		case R.id.lin_amh_store:
			startActivity(new Intent(this, StoreListActivity.class));
			break;
		case R.id.lin_amh_distribution:
			startActivity(new Intent(this, AgencyListActivity.class));
			break;
		case R.id.home_item_activity:
			startActivity(new Intent(this, PromotionActivity.class));
			break;
		case R.id.rec_homeList:
			// The order count is cleared before the order list opens, in the same way as the trade
			// count.
			if (badgeHome.isShown()) {
				ContentValues values = new ContentValues();
				values.put(DBhelper.KEY_NewIndent, 0);
				db.updateDB(DBhelper.KEY_TABNAME_TIPS, values, selection,selectionArgs);
				badgeHome.hide();
			}
			Intent intent3 = new Intent();
			intent3.setClass(this, IndentMainActivity.class);
			intent3.putExtra(KeyCode.FindSellerId, Base.LocalUser.getUId());
			intent3.putExtra(KeyCode.FindFlag, false);
			startActivity(intent3);
			break;
		case R.id.home_item_day:
			Intent intent6 = new Intent();
			// The report URL travels as the intent action; type "0" here, while the settings help
			// link uses "1".
			intent6.setAction(AppUrl);
			intent6.putExtra("type", "0");
			intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent6.setClass(this, DataWebActivity.class);
			startActivity(intent6);
			break;
		case R.id.tv_title_right_button:
			// Created lazily on first tap and reused afterwards.
			if (shapeDialog == null) {
				shapeDialog = new HomeShapeDialog(this, mController);
			}
			shapeDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches the daily-report link; if the response lacks AppUrl, the exception is printed and
	 * the previous value is kept.
	 */
	private void redUrlData(){
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.TENANT_GET_WEBTODAYLINK;
		new Util(MainHomeActivity.this).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("每日报表", resData.getData().toString());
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
	 * 根据类型改变Tips数量
	 * 
	 * @param type
	 *            0 交易 --- 1、2 订单
	 * @param num
	 *            显示的数量
	 */
	public static void changeTips(int type, String num) {
		// Type 0 drives the trade badge, and types 1 and 2 both drive the order badge; any other
		// type is ignored. For example, changeTips(2, "5") shows the order badge with "5".
		switch (type) {
		case 0:
			if (!badgeTrade.isShown()) {
				badgeTrade.show();
			}
			badgeTrade.setText(num);
			break;
		case 1:
		case 2:
			if (!badgeHome.isShown()) {
				badgeHome.show();
			}
			badgeHome.setText(num);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches today's figures into the three counters; a non-object payload or any missing key
	 * shows a failure toast, and counters set before the error keep their new text.
	 */
	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_STORE_TODAY_OLD;
		new Util(MainHomeActivity.this).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("主页", resData.getData().toString());
				try {
					JSONObject tt = (JSONObject) resData.getData();
					tv_amh_count.setText(tt.getString("StayShipmentsCount"));
					tv_amh_cjs.setText(tt.getString("TotalCustomerCountDay"));
					tv_amh_cje.setText(tt.getString("TotalPriceDay"));
				} catch (Exception e) {
					ToastUtils.showDefaultCenterMsg(getApplicationContext(),"获取数据失败", false);
				}

			}
		});
	}

	/**
	 * Re-reads the saved store name, with an empty default, into the title of the last created
	 * instance.
	 */
	public static void changeName() {
		mTitleView.setTitle(SharedPrefsUtil.getValue(context,KeyCode.StoreName, ""));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
