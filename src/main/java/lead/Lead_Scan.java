/*
 * Gets a store invite code, either by opening the scanner or by typing it in. Once the server
 * resolves the code, the store-adding screen opens. The submit button is enabled only while the
 * text field holds at least one character. submit sends the typed code, copies the returned tenant
 * and store fields into extras, then replaces this screen with AddStoreAtivity.
 */
package lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import scan.ScanViewMainActivity;

import stores.AddStoreAtivity;

public class Lead_Scan extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	private RelativeLayout scanLayout;
	private EditText editText;
	private Button button;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_scan);
		context =this;
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_lead_scan);
		mTitleView.setLeftToBack(this);
		scanLayout = (RelativeLayout) findViewById(R.id.Lead_scan_intoScan);
		editText =(EditText) findViewById(R.id.Lead_scan_edittext);
		button =(Button) findViewById(R.id.Lead_scan_Button);
		scanLayout.setOnClickListener(this);
		button.setOnClickListener(this);
		// The watcher toggles the submit button as the text changes. The button's state before the
		// first edit comes from the layout.
		editText.addTextChangedListener(textWatcher);
	}
	private void submit(){
		mMutableDictionary params = new mMutableDictionary();
		// The code is sent exactly as typed, with no trimming.
		params.SetValues("invitecode", editText.getText().toString());
		Server_API api = Server_API.OMS_API_Tenant_GetByInviteCode;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("邀请码", resData.getData().toString());
				// The response data is cast straight to JSONObject.
				JSONObject oJ = (JSONObject) resData.getData();
				Intent intent = new Intent();
				intent.setClass(context, AddStoreAtivity.class);
				// The activity is launched even when a field is missing. In that case the extras
				// set before the failing key are present and the later ones are absent.
				try {
					// flag=true tells AddStoreAtivity it was opened from the invite code flow.
					intent.putExtra("flag", true);
					intent.putExtra("TenantId", oJ.getString("TenantId"));
					intent.putExtra("ShopName", oJ.getString("ShopName"));
					intent.putExtra("StoreName", oJ.getString("StoreName"));
					intent.putExtra("StoreLogo", oJ.getString("StoreLogo"));
					// The store URL is passed under the extra key "QT".
					intent.putExtra("QT", oJ.getString("StoreUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivity(intent);
				// This screen finishes so that back from the store screen skips it.
				finish();
			}
		};
		Util.SendLoading(context, params, api, _callBack);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Lead_scan_intoScan:
			Intent intents =new Intent();
			intents .setClass(this, ScanViewMainActivity.class);
			// NO_HISTORY keeps the scanner off the back stack once it is left.
			intents .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
			// The "show" extra is passed as false to the scanner screen.
			intents.putExtra("show", false);
			startActivity(intents);
			break;
		case R.id.Lead_scan_Button:
			submit();
			break;

		default:
			break;
		}
		
	}
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty text, for example one character, gives the button the blues background
			// and makes it clickable. Clearing the field reverses this and applies the lock
			// colour.
			if (s.length()>=1) {
				button.setBackgroundDrawable(getResources().getDrawable(R.color.blues));
				button.setClickable(true);
				button.setEnabled(true);
			} else {
				button.setClickable(false);
				button.setEnabled(false);
				button.setBackgroundDrawable(getResources().getDrawable(R.color.lock));
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	 
}
