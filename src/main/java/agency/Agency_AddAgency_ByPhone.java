/*
 * Sends an agency invitation to a mobile number the user types. Send posts the stored seller name
 * and the typed number to the tenant invite API, shows a toast, and clears the field once a
 * response arrives. Back reopens the QR invite screen and closes this one.
 */
package agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

/**
 * 文件名：Agency_AddAgency_ByPhone 描述：通过手机号添加代理商
 * **/
public class Agency_AddAgency_ByPhone extends Activity implements
		View.OnClickListener {

	private Button _Send;// 发送按钮
	private Button _Back;// 返回按钮
	private TitleView mTitleView;
	private EditText _phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_add_phone);
		init();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_add_phone);
		mTitleView.setLeftToBack(this);

		_Send = (Button) findViewById(R.id.Agency_Phone_Send);
		_Back = (Button) findViewById(R.id.Agency_Phone_Back);
		_phoneNumber = (EditText) findViewById(R.id.Agency_Phone_Phone);
		_Send.setOnClickListener(this);
		_Back.setOnClickListener(this);
	}

	private void AgencyInvite() {
		mMutableDictionary params = new mMutableDictionary();
		// The seller name is read from shared preferences; an empty string is sent if none is
		// stored.
		params.SetValues("sellername", SharedPrefsUtil.getValue(this,
				KeyCode.SellerName, ""));
		// The field text is sent exactly as entered.
		params.SetValues("mobileno", _phoneNumber.getText().toString());
		Server_API api = Server_API.OMS_API_Tenant_AgencyInvite;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// This runs only when the callback fires, so the field is cleared only after the
				// server has answered.
				ShowUtil.toast(Agency_AddAgency_ByPhone.this, "发送成功", 1000);
				_phoneNumber.setText("");
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.Agency_Phone_Send:
			AgencyInvite();
			break;
		case R.id.Agency_Phone_Back:
			// This screen finishes after starting the QR screen, so the two screens take turns
			// instead of building up a back stack.
			startActivity(new Intent(this, Agency_AddAgency.class));
			finish();
			break;
		}
	}

}
