/*
 * A login entry screen for returning users, where two buttons open login or registration and a
 * third, fully transparent button logs in with a built-in test account. The test login parses the
 * server reply, stores the seller's data in shared preferences, starts or resumes JPush and
 * registers the account as push alias. An account with MoreTenant "0" then loads its store list
 * through redData, which marks the remembered store and saves the first entry through storeData
 * before opening TabActivity. Any other value opens StatusSelectActivity. The alias callback built
 * in onCreate calls setTuiSon when the static FirstLogin flag and the stored MoreTenant value
 * allow it.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.StatusSelectEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPersonData;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;

import home.StatusSelectActivity;
import home.TabActivity;

import java.util.ArrayList;
import java.util.Set;

import msg.push.ExampleApplication;

import org.json.JSONArray;

public class LoginNoFirstActivity extends Activity implements View.OnClickListener {
	private TextView tv_login_login;
	private TextView tv_login_register;
	private LinearLayout lin_login_iv_foot;
	private mPersonData mPersonData;
//	私有数据
	private Context context;
	/**
	 * Built in onCreate, so it already exists when a click reaches setAlias in the login reply.
	 */
	private TagAliasCallback tagAliasCallback;
	
//	登陆
	private TextView tv_login_test_version;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_nofirst);

		context=this;
		initView();


		
//		极光推送回调
		tagAliasCallback = new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> arg2) {

				// FirstLogin is set from the login reply, and the stored MoreTenant is written
				// only on the "0" branch, so both conditions depend on a finished login.
				if (ExampleApplication.FirstLogin
						&& SharedPrefsUtil
								.getValue(LoginNoFirstActivity.this, KeyCode.MoreTenant, "")
								.equals("0")) {
					setTuiSon();
				}
			}
		};

	}
	private String testAccount= "10000000000";
	private String testPassword= "TEST_PASSWORD";
	private void initView() {
		tv_login_login = (TextView) findViewById(R.id.tv_login_login);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);

		tv_login_test_version=(TextView) findViewById(R.id.tv_login_with_test_account);
		lin_login_iv_foot = (LinearLayout) findViewById(R.id.lin_login_iv_foot);

		tv_login_login.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		tv_login_test_version.setOnClickListener(this);
		// The footer is drawn at 40% opacity.
		lin_login_iv_foot.setAlpha((float) 0.4);
		
		// Alpha 0 makes the view invisible while it keeps its place in the layout.
		tv_login_test_version.setAlpha((float) 0.0);//测试版隐藏。
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_login:
			startActivity(new Intent(LoginNoFirstActivity.this,
					LoginActivity.class));
			finish();
			break;
		case R.id.tv_login_register:
			// 手机快速注册登录
			startActivity(new Intent(LoginNoFirstActivity.this,
					RegisterPasswordActivity.class));
			finish();
			break;
		case R.id.tv_login_with_test_account:{
			// The label changes as soon as the request is sent, before any reply arrives.
			tv_login_test_version.setText("response");
			mMutableDictionary md = new mMutableDictionary();
//	提交对象
			md.SetValues("mobileno",  testAccount);
			md.SetValues("password", testPassword);
			md.SetValues("logindeviceid", testAccount);
			md.SetValues("logindevicetype", "2");
			Server_API mServer_API= Server_API.OMS_API_LOGIN;
			//	请求服务器
			Util.SendLoading(context,md, mServer_API, new HttpConnectionCallBack() {
	
				@Override
				public void onResponse(String tag,
						mServerRequest mServerRequest) {
					LogUtils.d("登陆", mServerRequest.getData().toString());
					mPersonData = new JsonAnalyzing().test(mServerRequest
							.getData().toString());
	
					// TextUtils.isEmpty treats null and "" alike, so a missing first-login time
					// counts as a first login.
					ExampleApplication.FirstLogin = (TextUtils
							.isEmpty(mPersonData.getFirstLoginAppTime()));
					LogUtils.d("是否没有登陆time",ExampleApplication.FirstLogin+"");
					
					SharedPrefsUtil
							.putValue(context,
									KeyCode.SellerId, mPersonData.getSellerId());
					SharedPrefsUtil
							.putValue(getApplicationContext(),
									KeyCode.SellerName, mPersonData.getSellerName());
					SharedPrefsUtil.putValue(context,
							KeyCode.IsSetTradePassword,
							mPersonData.getIsSetTradePassword());
					SharedPrefsUtil.putValue(context,
							KeyCode.AvatarUrl, mPersonData.getAvatarUrl());
					SharedPrefsUtil.putValue(context,
							KeyCode.GatheringMethod, mPersonData.getGatheringMethod());
					// 记住账号
					SharedPrefsUtil.putValue(context,
							KeyCode.UserName, testAccount);
					// 登陆成功，记住密码状态
					SharedPrefsUtil.putValue(context,
							KeyCode.UserPassword, true);
					// A push service that was stopped is resumed; otherwise it is initialised.
					if (JPushInterface.isPushStopped(getApplicationContext())) {
						JPushInterface.resumePush(getApplicationContext());
					} else {
						JPushInterface.init(getApplicationContext());
					}
	
					// 用登录账号作为推送别名
					JPushInterface.setAlias(context, testAccount, tagAliasCallback);
	
					// Only here is MoreTenant stored, so the alias callback sees "0" only for
					// single-tenant accounts.
					if (mPersonData.getMoreTenant().equals("0")) {
						redData();
						SharedPrefsUtil
								.putValue(context, KeyCode.MoreTenant, mPersonData.getMoreTenant());
					} else {
	
						// StatusSelectActivity is left to pick the identity, with SaveSource
						// stored as false.
						context.startActivity(new Intent(context,StatusSelectActivity.class));
						SharedPrefsUtil
								.putValue(context, KeyCode.SaveSource, false);
						finish();
					}
				}
			});
		} break;
		}
	}
	
	
	
	
	/**
	 * Holds the stored title-plus-tenant key, or the string "null" when none was saved.
	 */
	private String historyPosition;//选择历史
	/**
	 * 获得商家数据
	 */
	private void redData() {
		mMutableDictionary md = new mMutableDictionary();
		// Uses the SellerId stored in the login reply, so this must run after that write.
		Base.LocalUser.setUId(SharedPrefsUtil
				.getValue(context, KeyCode.SellerId, ""));

		Server_API mServer_API = Server_API.OMS_API_CLERK_STORELIST;
		Util test = new Util(this);

		test.HttpSend(md, mServer_API, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest mServerRequest) {
				LogUtils.d("商家身份选择", mServerRequest.getData().toString());
				// Assigned to the field, which storeData reads, so it must be set before
				// storeData(0).
				data = JsonAnalyzing
						.GetStatusSelectEntity((JSONArray) mServerRequest
								.getData());
				// The stored history choice is marked here, yet storeData(0) always saves the
				// first entry. An empty list stops here without saving a store.
				if (data.isEmpty()) {
					return;
				}
				redHistoryFlag(data);
				storeData(0);
				
			}
		});
	}

	/**
	 * Sends an empty request to the first-login endpoint; the reply is only logged.
	 */
	private void setTuiSon() {
		mMutableDictionary md = new mMutableDictionary();

		Server_API mServer_API = Server_API.OMS_API_SELLER_FIRSTLOG;
		Util test = new Util(this);

		test.HttpSend(md, mServer_API, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest mServerRequest) {
				LogUtils.d("推送别名接口", "");

			}
		});
	}

	private ArrayList<StatusSelectEntity> data;
	private void redHistoryFlag(ArrayList<StatusSelectEntity> data){
		historyPosition = SharedPrefsUtil.getValue(
				this, KeyCode.SelectFlag, "null");
		if(!historyPosition.equals("null")){
			for(int i=0;i<data.size();i++){
				// The key is title followed by tenant id, e.g. title "Shop" and id "12" give
				// "Shop12", the same form storeData saves; every matching entry is flagged.
				String title = data.get(i).getTitle()+data.get(i).getTenantId();
				if(title.equals(historyPosition)){
					data.get(i).setSelectFlag(true);
				}
			}
		}
	}
	
	/**
	 * position must index an entry of data. Title fills both the tenant and store names, while
	 * seller type "3" and store id "0" are fixed values.
	 */
	private void storeData(int position){
		SharedPrefsUtil.putValue(this, KeyCode.TenantName,data.get(position).getTitle());
		SharedPrefsUtil.putValue(this, KeyCode.StoreName,data.get(position).getTitle());
		SharedPrefsUtil.putValue(this, KeyCode.SellerType,"3" );		
		SharedPrefsUtil.putValue(this, KeyCode.TenantId, data.get(position).getTenantId());
		SharedPrefsUtil.putValue(this, KeyCode.StoreId,"0" );
		SharedPrefsUtil.putValue(this, KeyCode.SelectFlag,data.get(position).getTitle()+data.get(position).getTenantId());//选中的id
		
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORE,data.get(position).getUrlStore());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORELOGO, data.get(position).getImgUil());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODE, data.get(position).getUrlStoreQrcode());
		// The six payment switches are copied from the entry's payment config.
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableAliPay, data.get(position).getmPayConfigdata().getIsEnableAliPay());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCash, data.get(position).getmPayConfigdata().getIsEnableCash());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCod, data.get(position).getmPayConfigdata().getIsEnableCod());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableSinaWeibo, data.get(position).getmPayConfigdata().getIsEnableSinaWeibo());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableStorePos, data.get(position).getmPayConfigdata().getIsEnableStorePos());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableWeChat, data.get(position).getmPayConfigdata().getIsEnableWeChat());
		
		
		// With UserName and UserPassword already set, this logon flag lets LoginImageActivity's
		// reqData skip the login screen next time.
		SharedPrefsUtil.putValue(this, KeyCode.LOGON_INSTANCE, true);
		Intent i = new Intent();
		i.setClass(this, TabActivity.class);
		// CLEAR_TOP closes activities above an existing TabActivity instead of stacking another
		// one.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
//		输入密码，登陆成功，加载启动界面
		SharedPrefsUtil.putValue(this, KeyCode.UserPassword, true);
		startActivity(i);
		finish();
	}
}
