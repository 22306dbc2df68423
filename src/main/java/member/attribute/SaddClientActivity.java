/*
 * Checks a mobile number with the server before a member is added. If the number is new, it opens
 * the QR-code screen with the returned RegQrcode. With intent action "1" the phone field is
 * prefilled and the code screen is opened for result 702. A RESULT_OK from that screen is passed
 * back to this activity's caller, and this screen then finishes. With any other action the code
 * screen is started plainly and this screen stays open.
 */
package member.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.EditTextUtils;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import org.json.JSONObject;

/**
 * 添加会员
 */
public class SaddClientActivity extends Activity implements
		View.OnClickListener {

	private TitleView mTitleView;
	private TextView tv_hc_seek;
	private EditText et_search;
	private ImageView iv_search_del;
	private String mobileno;
	/**
	 * Registration code taken from the check reply and forwarded to the code screen.
	 */
	private String RegQrcode;
	/**
	 * True only when launched with action "1"; it decides whether the code screen is started for a
	 * result.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sadd_client);

		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_hc_sadd_client);
		mTitleView.setLeftToBack(SaddClientActivity.this);
		et_search = (EditText) findViewById(R.id.et_search);
		
		flag = false;
		String phone = "";
		// An action string must be set by the caller; getAction returning null would throw here.
		// MemberListActivity sets "0".
		if (this.getIntent().getAction().equals("1")) {
			flag = true;
			phone = getIntent().getStringExtra("phone");
			et_search.setText(phone);
		}
		iv_search_del = (ImageView) findViewById(R.id.iv_search_del);
		EditTextUtils
				.bindCleaner(et_search, iv_search_del,
						new MyEditTextChangedListener());
		
		
		
		tv_hc_seek = (TextView) findViewById(R.id.tv_hc_seek);
		tv_hc_seek.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hc_seek:
			mobileno = et_search.getText().toString().trim();
			
			// An empty or blank number shows a prompt and sends no request.
			if(TextUtils.isEmpty(mobileno)){
				ToastUtils.showDefaultCenterMsg(SaddClientActivity.this, "请输入手机号码", false);
				return;
			}
			reqData();
			break;
		default:
			break;
		}
	}

	private class MyEditTextChangedListener implements EditTextUtils.EditTextChangedListener {
		@Override
		public void afterTextChanged(Editable text) {
			if (TextUtils.isEmpty(text)) {

			}
		}
	}

	private void reqData() {
		mMutableDictionary data = new mMutableDictionary();
		data.SetValues("mobileno", mobileno);
		// isgetregqrcode is sent as "1" on this check; the reply is then read for RegQrcode.
		data.SetValues("isgetregqrcode", "1");

		Server_API api = Server_API.OMS_API_MEMBER_MOBILE_CHECK;
		Util util = new Util(SaddClientActivity.this);
		util.SendLoading(SaddClientActivity.this, data,
				api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("数据号码  添加会员", resData.getData().toString());
						try {
							JSONObject obj = (JSONObject) resData.getData();
							// getString throws if a key is absent; the catch below then swallows
							// it and no screen opens.
							RegQrcode = obj.getString("RegQrcode");
							// "1" means the number is not yet a member, so registration goes on;
							// any other value shows that the member already exists.
							if (obj.getString("IsNewMember").equals("1")) {
								if(flag){
									Intent intent = new Intent(getApplicationContext(),
											SaddClientCodeActivity.class);
									intent.putExtra("RegQrcode",RegQrcode);
									intent.putExtra("mobileno", mobileno);
									// Request code 702 must match the check in onActivityResult.
									startActivityForResult(intent, 702);
								}else{
									Intent intent = new Intent(getApplicationContext(),
											SaddClientCodeActivity.class);
									intent.putExtra("RegQrcode",RegQrcode);
									intent.putExtra("mobileno", mobileno);
									startActivity(intent);
								}
								
							} else {
								ToastUtils.showDefaultCenterMsg(
										getApplicationContext(), "该会员已存在",
										false);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 702 result with RESULT_OK is forwarded; a cancelled code screen leaves this form
		// open.
		if (requestCode == 702) {
			if (resultCode == RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
	
}
