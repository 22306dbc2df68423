/*
 * Entry menu for the guide flow, with three tappable rows. Adding a store opens the invite-code
 * screen and adding an account opens a web page. The test-data row asks the server for experience
 * data. When the reply's JumpType is "0", the store and payment settings are copied into shared
 * preferences before the tab home screen opens, so later screens can read them from there.
 */
package lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import home.TabActivity;

import org.json.JSONException;
import org.json.JSONObject;

import stores.ApplyWebActivity;

public class Lead_Main extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	private RelativeLayout addStore, addAcount, testSource;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_mainactivity);
		context = this;
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_guide);
		mTitleView.setLeftToBack(this);
		addStore = (RelativeLayout) findViewById(R.id.Lead_Main_addstore);
		addAcount = (RelativeLayout) findViewById(R.id.Lead_Main_addAcount);
		testSource = (RelativeLayout) findViewById(R.id.Lead_Main_TestSource);

		addStore.setOnClickListener(this);
		addAcount.setOnClickListener(this);
		testSource.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is built per tap and is only filled in by the branch that navigates.
		Intent intents = new Intent();
		switch (v.getId()) {
		case R.id.Lead_Main_addstore:
			intents.setClass(this, Lead_Scan.class);
			startActivity(intents);
			break;
		case R.id.Lead_Main_addAcount:
			intents.setClass(this, ApplyWebActivity.class);
			// The registration page address travels in the intent's action field rather than in an
			// extra.
			intents.setAction("http://www.shop-portal.example/app/reg.php");
			startActivity(intents);
			break;
		case R.id.Lead_Main_TestSource:
			ExperienceTestData();
			break;
		default:
			break;
		}

	}

	private void ExperienceTestData() {
		Server_API api = Server_API.OMS_API_Agency_ExperienceTestData;
		mMutableDictionary params = new mMutableDictionary();
		// The stored SellerId becomes the local user's id before the request is sent, falling back
		// to "1" when nothing is stored.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context,
				KeyCode.SellerId, "1"));
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Assumes the response data is a JSONObject; a different type would throw a
				// ClassCastException here.
				JSONObject object = (JSONObject) resData.getData();
				try {
					// Only JumpType "0" loads the test store. Any other value opens the home tabs
					// straight away and leaves this screen on the back stack.
					if (object.getString("JumpType").equals("0")) {
						// 进入体验版
						JSONObject test = object.getJSONObject("TestData");
						JSONObject pay = test.getJSONObject("PayConfig");

						// Writes go one key at a time. If a key is missing, getString throws, so
						// keys already written stay saved, later ones are skipped, and no screen
						// opens.
						SharedPrefsUtil.putValue(context, KeyCode.TenantId,
								test.getString("TenantId"));
						SharedPrefsUtil.putValue(context, KeyCode.IsManager,
								test.getString("IsManager"));
						SharedPrefsUtil.putValue(context, KeyCode.TenantName,
								test.getString("StoreName"));
						SharedPrefsUtil.putValue(context, KeyCode.StoreId,
								test.getString("StoreId"));
						SharedPrefsUtil.putValue(context, KeyCode.SellerType,
								test.getString("SellerType"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableAliPay,
								pay.getString("IsEnableAliPay"));
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableCash,
								pay.getString("IsEnableCash"));
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableCod,
								pay.getString("IsEnableCod"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableSinaWeibo,
								pay.getString("IsEnableSinaWeibo"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableStorePos,
								pay.getString("IsEnableStorePos"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableWeChat,
								pay.getString("IsEnableWeChat"));

						// In this branch the guide screen is finished, so pressing back from the
						// tabs does not return to it.
						startActivity(new Intent(context, TabActivity.class));
						finish();
					} else {
						// 进入首页
						startActivity(new Intent(context, TabActivity.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
