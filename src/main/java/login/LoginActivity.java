/*
 * Runs the login screen. The entered mobile number and password go to the login API, and the
 * parsed person data is written to shared preferences. Push is then resumed or initialized, and
 * the account is registered as the push alias. If the seller has one tenant ("0"), the store list
 * is fetched and its first entry is saved before opening the tab screen. Otherwise the status
 * selection screen opens. The alias callback sends the first-login request only when the static
 * FirstLogin flag is set and the stored MoreTenant value is "0".
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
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
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import home.StatusSelectActivity;
import home.TabActivity;

import java.util.ArrayList;
import java.util.Set;

import msg.push.ExampleApplication;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText mAccount, mPassword;
	private TitleView mTitleView;
	private mPersonData mPersonData;
	private Context context;
	/**
	 * Saved SelectFlag key (a title joined to a tenant id), or the string "null" when no key is
	 * stored.
	 */
	private String historyPosition;
	/**
	 * Holds the most recently created instance of this screen; assigned in onCreate.
	 */
	public static Activity activity;
	/**
	 * Store list parsed in redData; storeData reads entries from it by index.
	 */
	private ArrayList<StatusSelectEntity> data;
	private TagAliasCallback tagAliasCallback;
	private Button login_forget_psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_main);
		context = this;
		initView();
		// 百度统计渠道设置
		StatService.setAppChannel(this, "Baidu Market", true);
		// Set only after the layout and views are ready.
		activity = this;

		// 推送回调
		tagAliasCallback = new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// Reads MoreTenant from preferences rather than mPersonData, so it sees whatever
				// value has been stored by the time the push result arrives.
				if (ExampleApplication.FirstLogin
						&& SharedPrefsUtil.getValue(context,
								KeyCode.MoreTenant, "").equals("0")) {
					setTuiSon();
				}
			}

		};
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_login);
		mTitleView.mLeftButtonIV.setOnClickListener(this);
		mAccount = (EditText) findViewById(R.id.login_account);
		mPassword = (EditText) findViewById(R.id.login_password);
		login_forget_psw = (Button) findViewById(R.id.login_forget_psw);
		login_forget_psw.setOnClickListener(this);
	}

	/**
	 * Acts only on the login_login id; any other view id falls to the empty default.
	 */
	public void LoginClick(View view) {
		switch (view.getId()) {
		case R.id.login_login:

			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("mobileno", mAccount.getText().toString());
			params.SetValues("password", mPassword.getText().toString());
			params.SetValues("logindeviceid", mAccount.getText().toString());
			params.SetValues("logindevicetype", "2");
			Server_API api = Server_API.OMS_API_LOGIN;
			// 网络连接
			Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					LogUtils.d("登陆", resData.getData().toString());
					mPersonData = new JsonAnalyzing().test(resData.getData()
							.toString());
					// 判断是否为第一次登录
					ExampleApplication.FirstLogin = TextUtils
							.isEmpty(mPersonData.getFirstLoginAppTime());
					LogUtils.d("是否没有登陆time",
							ExampleApplication.FirstLogin + "");

					// Saved before redData runs, which reads SellerId back from preferences.
					SharedPrefsUtil.putValue(context, KeyCode.SellerId,
							mPersonData.getSellerId());
					SharedPrefsUtil.putValue(getApplicationContext(),
							KeyCode.SellerName, mPersonData.getSellerName());
					SharedPrefsUtil.putValue(context,
							KeyCode.IsSetTradePassword,
							mPersonData.getIsSetTradePassword());
					SharedPrefsUtil.putValue(context, KeyCode.AvatarUrl,
							mPersonData.getAvatarUrl());
					SharedPrefsUtil.putValue(context,
							KeyCode.GatheringMethod,
							mPersonData.getGatheringMethod());
					SharedPrefsUtil.putValue(context, KeyCode.UserName,
							mAccount.getText().toString());
					// Stored as a boolean flag, not as the password text.
					SharedPrefsUtil.putValue(context,
							KeyCode.UserPassword, true);

					// 推送已停止则恢复，否则初始化
					if (JPushInterface.isPushStopped(getApplicationContext())) {
						JPushInterface.resumePush(getApplicationContext());
					} else {
						JPushInterface.init(getApplicationContext());
					}

					// The account text is the alias, and tagAliasCallback decides whether to send
					// the first-login request.
					JPushInterface.setAlias(context, mAccount.getText()
							.toString(), tagAliasCallback);
					// 判断是否有多个商户
					if (mPersonData.getMoreTenant().equals("0")) {
						redData();
						SharedPrefsUtil.putValue(context,
								KeyCode.MoreTenant,
								mPersonData.getMoreTenant());
					} else {
						startActivity(new Intent(context,
								StatusSelectActivity.class));
						// Cleared here because this path leaves before any store is saved.
						SharedPrefsUtil.putValue(context, KeyCode.SaveSource,
								false);
						finish();
					}
				}
			});

		default:
			break;
		}
	}

	private void redData() {
		mMutableDictionary params = new mMutableDictionary();
		// Sets the user id from the SellerId saved during login before the store list request is
		// sent.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(this, KeyCode.SellerId,
				""));
		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		Util util = new Util(this);
		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("商家身份选择", resData.getData().toString());
				// 处理数据
				data = JsonAnalyzing.GetStatusSelectEntity((JSONArray) resData
						.getData());
				// 显示历史标记
				redHistoryFlag(data);
				// Applies entry 0 only when the store list is not empty.
				if (data.size() > 0) {
					// Always saves the first entry, whether or not redHistoryFlag marked a
					// different one.
					storeData(0);
				}
			}
		});
	}

	// 设置第一次登陆推送
	private void setTuiSon() {
		// Sends empty parameters, and the response is only logged.
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_SELLER_FIRSTLOG;
		Util util = new Util(this);
		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("推送别名接口", "");
			}
		});
	}

	// 历史标记
	private void redHistoryFlag(ArrayList<StatusSelectEntity> data) {
		// Defaults to the string "null" so that a missing key can be tested with equals.
		historyPosition = SharedPrefsUtil.getValue(this, KeyCode.SelectFlag,
				"null");
		if (!historyPosition.equals("null")) {
			for (int i = 0; i < data.size(); i++) {
				// Builds the same key that storeData writes, for example title "A" with tenant id
				// "12" gives "A12".
				String str = data.get(i).getTitle() + data.get(i).getTenantId();
				if (str.equals(historyPosition)) {
					// Every entry whose key matches is flagged, so duplicates all get marked.
					data.get(i).setSelectFlag(true);
				}
			}
		}

	}

	@Override
	protected void onResume() {
		// Forwards the resume event to the push and statistics libraries before the superclass
		// handler runs.
		JPushInterface.onResume(this);
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Forwards the pause event the same way as onResume.
		JPushInterface.onPause(this);
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_forget_psw:
			Intent intent = new Intent(context, ForgetPasswordActivity.class);
			// With NO_HISTORY the forgot-password screen is not kept on the back stack once the
			// user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			break;
		case R.id.iv_title_left_button:
			Intent intent12 = new Intent(LoginActivity.this,
					LoginImageActivity.class);
			startActivity(intent12);
			// Finishing here means Back from the image screen does not return to this form.
			finish();
			break;

		default:
			break;
		}
	}

	// 保存数据
	private void storeData(int position) {
		// TenantName and StoreName both take the entry's title.
		SharedPrefsUtil.putValue(this, KeyCode.TenantName, data.get(position)
				.getTitle());
		SharedPrefsUtil.putValue(this, KeyCode.StoreName, data.get(position).getTitle());
		SharedPrefsUtil.putValue(this, KeyCode.SellerType, "3");
		SharedPrefsUtil.putValue(this, KeyCode.TenantId, data.get(position)
				.getTenantId());
		SharedPrefsUtil.putValue(this, KeyCode.StoreId, "0");
		// Saves the key that redHistoryFlag compares on the next login, so this entry is marked
		// then.
		SharedPrefsUtil.putValue(this, KeyCode.SelectFlag,
				data.get(position).getTitle()
						+ data.get(position).getTenantId());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORE, data.get(position)
				.getUrlStore());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORELOGO, data.get(position)
				.getImgUil());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODE, data
				.get(position).getUrlStoreQrcode());
		// Each payment switch comes from the entry's pay configuration, so that object must not be
		// null.
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableAliPay,
				data.get(position).getmPayConfigdata().getIsEnableAliPay());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCash,
				data.get(position).getmPayConfigdata().getIsEnableCash());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCod,
				data.get(position).getmPayConfigdata().getIsEnableCod());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableSinaWeibo,
				data.get(position).getmPayConfigdata().getIsEnableSinaWeibo());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableStorePos,
				data.get(position).getmPayConfigdata().getIsEnableStorePos());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableWeChat,
				data.get(position).getmPayConfigdata().getIsEnableWeChat());
		// Records that a store has been chosen and the session is set up.
		SharedPrefsUtil.putValue(this, KeyCode.LOGON_INSTANCE, true);

		// 跳转到主界面
		Intent intent = new Intent();
		intent.setClass(this, TabActivity.class);
		// CLEAR_TOP removes any activities above an existing TabActivity, and finish drops this
		// screen so Back does not return to login.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 密码已输入
		SharedPrefsUtil.putValue(this, KeyCode.UserPassword, true);
		startActivity(intent);
		finish();
	}
}
