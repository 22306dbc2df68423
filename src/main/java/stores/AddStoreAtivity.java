/*
 * Shows one store, by logo and name, that the user can apply to act as agent for, and routes on to
 * StoreWebActivity or AddressActivity. When the "flag" extra is true, the store details come from
 * the launching intent's extras; otherwise they are looked up on the server using the "QT" extra.
 * The applytenantid found either way is passed to AddressActivity, and every intent launched here
 * carries the "QT" string as its action. AddressActivity's result code decides what happens next:
 * 0 shows a toast and finishes after 1.2 seconds, and 1 finishes at once.
 */
package stores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

//申请信息
public class AddStoreAtivity extends Activity implements View.OnClickListener{
	private Button apply;
	private RelativeLayout layout;
	private ImageView icon;
	private ImageView jiantou;
	private TextView name;
	private BitmapManager bitmapManager;
	private Intent intent;
	private Context context;
	/**
	 * Tenant ID of the shown store; it stays null until the extras or the server response set it,
	 * so pressing apply before that sends null.
	 */
	private String applytenantid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addstore_main);
		context=this;
		init();
		// A true flag means the caller already holds the store's logo, name and tenant ID, so no
		// request is made.
		if(getIntent().getBooleanExtra("flag", false))
		{
			bitmapManager.loadBitmap(getIntent().getStringExtra("StoreLogo"), icon);
			name.setText(getIntent().getStringExtra("ShopName"));
			applytenantid=getIntent().getStringExtra("TenantId");
		}
		else
		{
			initdata();
		}
	}
	/**
	 * Looks up the store by the QT URL through Util.SendLoading; the response data is cast
	 * straight to JSONObject without checking the status code.
	 */
	private void initdata() {
		intent = getIntent();
		mMutableDictionary params=new mMutableDictionary();
		params.SetValues("url",intent.getStringExtra("QT"));
		Log.d("QT", intent.getStringExtra("QT"));
		Server_API api=Server_API.OMS_API_TENANT_GET_BYQRCODE;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						
						Log.d("Address",resData.getData().toString());
						JSONObject oJ = (JSONObject) resData.getData();

						// A single try covers all three reads, so a missing StoreLogo also leaves
						// the name and tenant ID unset.
						try {
							bitmapManager.loadBitmap(oJ.getString("StoreLogo"),
									icon);
							name.setText(oJ.getString("TenantName"));
							applytenantid = oJ.getString("TenantId");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}
	private void init() {
		icon=(ImageView) findViewById(R.id.ADicon);
		jiantou=(ImageView) findViewById(R.id.ADRight);
		name=(TextView) findViewById(R.id.ADname);
		layout=(RelativeLayout) findViewById(R.id.ADlayout);
		apply=(Button) findViewById(R.id.ADapply);
		bitmapManager=new BitmapManager();
		layout.setOnClickListener(this);
		jiantou.setOnClickListener(this);
		apply.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The QT string travels as the intent action; AddressActivity sends it as its "url"
		// parameter.
		intent.setAction(getIntent().getStringExtra("QT"));
		switch (v.getId()) {
		case R.id.ADlayout:
			intent.setClass(AddStoreAtivity.this, StoreWebActivity.class);
			startActivity(intent);
			break;
		case R.id.ADRight:
			intent.setClass(AddStoreAtivity.this, StoreWebActivity.class);
			startActivity(intent);
			break;
		case R.id.ADapply:
			intent.putExtra("applytenantid", applytenantid);
			Log.d("AddStoreAtivity", String.valueOf(applytenantid));
			intent.setClass(this, AddressActivity.class);
			// Request code 0; onActivityResult switches only on the result code.
			startActivityForResult(intent , 0);
			break;
		default:
			break;
		}
	}

	//处理意图回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AddressActivity sets 0 after a submit and 1 on cancel; the 90 it sets when created
		// arrives when the user backs out, and it falls through to default, so this screen stays
		// open.
		switch (resultCode) {
		case 0:
			ShowUtil.toast(getApplicationContext(), "申请代理信息已提交",
					1000);
			// The screen finishes 1200 ms after the toast is posted, rather than immediately.
			Handler handler=new Handler();
			handler.postDelayed(new Runnable() {				
				@Override
				public void run() {
					finish();
				}
			}, 1200);
			break;
		case 1:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	
}
