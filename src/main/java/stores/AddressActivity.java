/*
 * Collects an applicant's name, phone, region, detailed address and ID number, and submits an
 * agent application. On creation it sets result 90, fills the phone from the stored user name, and
 * fetches the seller's saved profile to fill the other fields. The region is picked in a popup
 * CityPicker that writes names into three TextViews and codes into their tags, and submission
 * reads those tags back as codes. Submit checks four fields, then sends the application with the
 * "applytenantid" extra and the intent action as "url", and on response sets result 0 and
 * finishes; cancel sets result 1.
 */
package stores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import org.json.JSONObject;

/**
 * 申请信息页面
 */

public class AddressActivity extends Activity implements View.OnClickListener {
	
	private LinearLayout layout;
	private Button submit;
	private Button cancel;
	/**
	 * Province, city and county views keep the display name as text and the region code as the
	 * view tag.
	 */
	private TextView provinces;
	private TextView citys;
	private TextView countrys;
	/**
	 * ID card number; it is sent with the application but is not required by the validation.
	 */
	private EditText idCrad;
	private PopupWindow window;
	private CityPicker cityPicker;
	private EditText detail;
	private EditText name;
	private EditText phone;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.store_address);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  
                R.layout.title_applyforad);  
		// Default result for leaving with back; the caller takes no action on codes other than 0
		// and 1.
		setResult(90);
		init();
		initPopWindow();
	}
	private void init() {
		context=this;
		name=(EditText) findViewById(R.id.StoreAddress_name);
		phone=(EditText) findViewById(R.id.StoreAddress_phone);
		provinces=(TextView) findViewById(R.id.StoreAddress_provincename);
		citys=(TextView) findViewById(R.id.StoreAddress_cityname);
		countrys=(TextView) findViewById(R.id.StoreAddress_country);
		detail=(EditText) findViewById(R.id.StoreAddress_detail);
		idCrad=(EditText)findViewById(R.id.StoreAddress_code);
		layout=(LinearLayout) findViewById(R.id.StoreAddressLayout);
		submit=(Button) findViewById(R.id.StoreAddress_apply);
		cancel=(Button) findViewById(R.id.StoreAddress_Cancel);
		//初始化设置联系电话
		phone.setText(SharedPrefsUtil.getValue(context, KeyCode.UserName, ""));
		//初始化用户数据
		initdata();
		// Listeners are attached after initdata starts the profile request, so the fields may
		// still be filling when the user begins typing.
		cancel.setOnClickListener(this);
		layout.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	/**
	 * Reads the seller ID from shared preferences, defaulting to "0", and requests that clerk's
	 * record to prefill the form.
	 */
	private void initdata() {
		Server_API api=Server_API.OMS_API_CLERK_GET_BYID;
		mMutableDictionary p=new mMutableDictionary();
		String sellerID=SharedPrefsUtil.getValue(context, KeyCode.SellerId, "0");
		p.SetValues("sellerid", sellerID);
		// Uses the same preference key, but with a default of "", unlike the "0" used for the
		// request.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context, KeyCode.SellerId,""));
		Util.HttpSend2(this, p, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// A non-zero status leaves every field as it was.
				if(resData.getStatus().getCode()==0)
				{
					JSONObject jsonObject=(JSONObject) resData.getData();
					Log.d("AddressActivity", resData.getData().toString());
					// Fields are filled only when the record has SellerName; otherwise the form
					// stays blank apart from the phone number.
					if(jsonObject.has("SellerName"))
					{
					// CityName is read with getString, which throws if the key is absent; the
					// county name and all three tags are then left unset, because the catch skips
					// the remaining lines.
					try {
						name.setText(jsonObject.optString("SellerName"));//姓名
						detail.setText(jsonObject.optString("Address"));//详细地址
						idCrad.setText(jsonObject.optString("IdCardNo"));//身份证号
						provinces.setText(jsonObject.optString("ProvinceName"));//省
						citys.setText(jsonObject.getString("CityName"));//市
						countrys.setText(jsonObject.optString("CountyName"));//区
						// These tags are the region codes that initSubmitData later sends.
						provinces.setTag(jsonObject.optString("ProvinceCode"));
						citys.setTag(jsonObject.optString("CityCode"));
						countrys.setTag(jsonObject.optString("CountyCode"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
				}
				
			}
		});
	}
	
	/**
	 * Checks the fields in order and shows a toast only for the first empty one; the region check
	 * looks only at the province text.
	 */
	private void initSubmitData() {
		//验证数据
		if(name.getText().toString().equals("")) 
		{
			ShowUtil.toast(context,"姓名不能为空");
		}else if(phone.getText().toString().equals("")) {
			ShowUtil.toast(context,"联系电话不能为空");
		}else if(provinces.getText().toString().equals("")){
			ShowUtil.toast(context,"请选择地区");
		}else if(detail.getText().toString().equals("")){
			ShowUtil.toast(context,"请填写详细地址");
		}else{
			// The intent carries applytenantid from AddStoreAtivity, and its action is the QT URL.
			Intent intent=getIntent();
			mMutableDictionary params=new mMutableDictionary();
			//详细地址
			params.SetValues("address", detail.getText().toString());
			//申请代理商id
			params.SetValues("applytenantid", intent.getStringExtra("applytenantid"));
			//市编码
			params.SetValues("citycode", citys.getTag().toString());
			//市名称
			params.SetValues("cityname", citys.getText().toString());
			//县编码
			params.SetValues("countycode", countrys.getTag().toString());
			//县名称
			params.SetValues("countyname", countrys.getText().toString());
			//身份证号
			params.SetValues("idcardno", idCrad.getText().toString());
			//省编码
			params.SetValues("provincecode", provinces.getTag().toString());
			//省名称
			params.SetValues("provincename", provinces.getText().toString());
			//姓名名称
			params.SetValues("sellername", name.getText().toString());
			params.SetValues("url", getIntent().getAction());
			Log.d("==>", getIntent().getAction() + "    "
							+ intent.getStringExtra("applytenantid"));

			Server_API api = Server_API.OMS_API_TENANT_AGENT_APPLY;
			// The callback sets result 0 without reading resData; AddStoreAtivity answers that
			// code with its submitted toast.
			Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					Log.d("AddressActivity", "申请代理成功");
					setResult(0);
					finish();
				}
			});
		}
		
	}

	/**
	 * Builds the region popup once, in onCreate; the same window is shown each time the region row
	 * is tapped.
	 */
	private void initPopWindow() {
		// 获取弹出窗口的视图
		View v = LayoutInflater.from(this).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button  button=(Button)v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);
		// 新建弹出窗口
		window = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		// Every wheel change copies the three names and codes into the form at once, so the last
		// selection is kept however the popup is closed.
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
            @Override
            public void selected(boolean selected) {
            	//获得省的
            	ScrollerNumberPicker city=(ScrollerNumberPicker)cityPicker.findViewById(R.id.city);
            	ScrollerNumberPicker province=(ScrollerNumberPicker)cityPicker.findViewById(R.id.province);
            	ScrollerNumberPicker couny=(ScrollerNumberPicker)cityPicker.findViewById(R.id.couny);
            	//赋值
            	provinces.setText(province.getSelectedText());
            	provinces.setTag(province.getSelectedCode());
            	citys.setTag(city.getSelectedCode());
            	citys.setText(city.getSelectedText());
            	countrys.setText(couny.getSelectedText());
            	countrys.setTag(couny.getSelectedCode());
            }
        });
		
		//当弹出框销毁的时候调用的方法
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Restores full opacity after the 0.4 dimming, whether the popup was closed by the
				// button or by an outside tap.
				WindowManager.LayoutParams lawp=getWindow().getAttributes();
				lawp.alpha=1f;
				getWindow().setAttributes(lawp);
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The confirm button only closes the popup; the selection listener has already written the
		// values.
		case R.id.citypicker_Button:
			window.dismiss();
			break;
		case R.id.StoreAddressLayout:
			//首先改变框颜色
			WindowManager.LayoutParams lawp=getWindow().getAttributes();
			// Dims the activity window to 40% while the popup is open.
			lawp.alpha=0.4f;
			getWindow().setAttributes(lawp);
			//设置弹出框位置
			window.showAsDropDown(v);
			break;
		case R.id.StoreAddress_apply:
			initSubmitData();
			break;
		case R.id.StoreAddress_Cancel:
			// Result 1 also makes AddStoreAtivity finish.
			setResult(1);
			finish();
			break;
		default:
			break;
		}
	}
	
}
