/*
 * Shows the QR code and invite code that let a new agency apply, and for area managers polls the
 * server until someone applies. init requests the code for the current seller type, shows the
 * image and invite code, and for area managers stores the returned Timestamp and starts the timer.
 * Each tick calls ScanningApply with that timestamp. When the reply reports an applicant, the
 * timer stops and the applicant's details go to Agency_JoinAgency. The copy button puts the invite
 * code on the clipboard, and the other button swaps to the phone-number invite screen.
 */
package agency;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPersonData;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：AddAgency 描述：扫一扫添加代理商
 * **/
public class Agency_AddAgency extends Activity implements View.OnClickListener {
	private Server_API api;
	private TitleView mTitleView;
	private Button button, copyBtn;
	/**
	 * One applicant record, filled by ScanningApply and passed on as a Serializable extra.
	 */
	private mPersonData data;
	private ClipboardManager cmb;
	private TextView InviteCode;
	private ImageView qrcodeImgView;
	private BitmapManager bitmapManager;
	/**
	 * Empty until the QR response arrives; only the area-manager branch of that response sets it.
	 */
	private String timestamp;
	/**
	 * Runs for 990000 ms and ticks every 5000 ms, so it polls at most about 198 times (990000 /
	 * 5000). onFinish does nothing, so polling just stops.
	 */
	CountDownTimer timer=new CountDownTimer(990000, 5000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			ScanningApply(timestamp);
		}
		
		@Override
		public void onFinish() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_add_qrcode);
		init();
	}

	@Override
	public void finish() {
		super.finish();
		timer.cancel();
	}

	/**
	 * Area managers send dealerid plus timestamp; tenants send the same value under "url". Only
	 * the area-manager path starts the timer, so the timer calls this only for area managers.
	 */
	private void ScanningApply(String timestamp){
		//请求获得申请者信息
		mMutableDictionary params = new mMutableDictionary();
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER) {
			params.SetValues("dealerid", Base.LocalUser.getUId());	
			params.SetValues("timestamp", timestamp);
			api=Server_API.OMS_API_Dealer_ScanningApply;
		}else if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT) {
			api=Server_API.OMS_API_Tenant_ScanningApply;	
			params.SetValues("url", timestamp);
		}
		
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Agency_AddAgency", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					//IsEmpty为0才有申请者信息
					if (oj.getString("IsEmpty").equals("0")) {
						LogUtils.e("申请成功", ".....申请成功...");
						timer.cancel();
						JSONObject object  = oj.getJSONObject("Seller");
						data.setSellerId(object.getString("SellerId"));
						data.setSellerName(object.getString("SellerName"));
						data.setMobileNo(object.getString("MobileNo"));
						data.setIdCardNo(object.getString("IdCardNo"));
						data.setProvinceName(object.getString("ProvinceName"));
						data.setCityName(object.getString("CityName"));
						data.setCountyName(object.getString("CountyName"));
						data.setAddress(object.getString("Address"));
						Bundle bundle = new Bundle();
						Intent intent=new Intent();
						intent.setClass(Agency_AddAgency.this, Agency_JoinAgency.class);
						bundle.putSerializable(KeyCode.AgencyInfo, data);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void init() {

		mTitleView = (TitleView) findViewById(R.id.tiv_add_phones);
		mTitleView.setLeftToBack(this);

		data = new mPersonData();
		bitmapManager = new BitmapManager();
		qrcodeImgView = (ImageView) findViewById(R.id.Agency_QRcode_Image);
		button = (Button) findViewById(R.id.Agency_QRcode_Button);
		InviteCode = (TextView) findViewById(R.id.Agency_QRcode_InviteCode);
		copyBtn = (Button) findViewById(R.id.Agency_QRcode_Copy);
		cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板

		button.setOnClickListener(this);
		copyBtn.setOnClickListener(this);	
		// Keeps ScanningApply from sending null if a tick happened before the QR response.
		timestamp="";

		mMutableDictionary params = new mMutableDictionary();
		// Only area managers send dealerid; the tenant request goes out with empty params.
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER) {			
			params.SetValues("dealerid", Base.LocalUser.getUId());
			api=Server_API.OMS_API_Dealer_GetQrCode;
		}else if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT) {
			api=Server_API.OMS_API_Tenant_GetQrCode;
		}
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Agency_AddAgency", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					String Url ="";
					// The QR URL key differs by seller type. Polling starts only once the area
					// manager's Timestamp is known.
					if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER) {
						Url = oj.getString("DealerQrcode");
						timestamp = oj.getString("Timestamp");
						timer.start();
					}else if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT) {
						Url = oj.getString("TenantQrcode");
					}
					bitmapManager.loadBitmap(Url,qrcodeImgView);
					// The invite code shown here is what the copy button later reads.
					InviteCode.setText(oj.getString("InviteCode"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Agency_QRcode_Copy:
			cmb.setText(InviteCode.getText().toString());
			ShowUtil.toast(this, "复制完成");
			break;
		case R.id.Agency_QRcode_Button:
			// This screen finishes, so the QR screen and the phone screen replace each other
			// instead of stacking.
			startActivity(new Intent(this, Agency_AddAgency_ByPhone.class));
			finish();
			break;
		}

	}

}
