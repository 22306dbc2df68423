/*
 * Lets a merchant view and edit their profile: name, ID card number, detailed address and a
 * province/city/county area. onCreate looks up the views, then initdata fetches the record for the
 * seller id kept in shared preferences and fills the fields, keeping each area's name as a
 * TextView's text and its region code as that TextView's tag. The area row opens a popup picker
 * whose selection listener rewrites those texts and tags. After a successful fetch the picker is
 * pre-set to the saved province and city, and while cFlag is set the county is pre-set each time
 * the popup opens. Save checks the required fields, posts every value, then returns a result to
 * the caller and finishes.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.Cityinfo;
import areaPicker.ScrollerNumberPicker;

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

import java.util.ArrayList;

import org.json.JSONObject;

public class Setting_ModifyTheData_activity extends Activity implements
		View.OnClickListener {
	private EditText name, detail, idCrad;
	private Button saveButton;
	/**
	 * Each TextView holds an area name as its text and that area's code as its tag; the tags are
	 * read when saving and when pre-setting the picker.
	 */
	private TextView provinces, citys, countrys;
	private Context context;// 窗体引用
	private ScrollerNumberPicker province, city, couny;// 省市县
	/**
	 * Stays null until initPopWindow runs, either from the fetch response or from the first tap on
	 * the area row.
	 */
	private PopupWindow window;
	private CityPicker cityPicker;
	private Handler handler;
	private LinearLayout SettingSelectArea;// 地域窗体
	private boolean cFlag;// 已有地区数据，打开弹窗时需定位到原有区县
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifythedata_main);
		context = this;
		// Starts false so that opening the popup before any area data has loaded leaves the county
		// column as the picker shows it.
		cFlag = false;
		handler = new Handler();
		// init has to run first because the response callback in initdata writes into the views
		// that init looks up.
		init();
		initdata();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_update);

		mTitleView.setLeftToBack(this);
		SettingSelectArea = (LinearLayout) findViewById(R.id.SettingSelectArea);
		saveButton = (Button) findViewById(R.id.SettingSave);
		// 中间页面
		name = (EditText) findViewById(R.id.data_name);
		detail = (EditText) findViewById(R.id.data_detaileAdress);
		idCrad = (EditText) findViewById(R.id.data_idCard);
		provinces = (TextView) findViewById(R.id.data_provinces);
		citys = (TextView) findViewById(R.id.data_citys);
		countrys = (TextView) findViewById(R.id.data_countrys);
		// 点击监听注册
		SettingSelectArea.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/**
	 * 初始化商家数据
	 */
	private void initdata() {
		Server_API api = Server_API.OMS_API_CLERK_GET_BYID;
		mMutableDictionary params = new mMutableDictionary();
		// An empty string is used when no seller id is stored, and the request is still sent with
		// it.
		String sellerID = SharedPrefsUtil.getValue(context, KeyCode.SellerId,
				"");
		params.SetValues("sellerid", sellerID);
		HttpConnectionCallBack hcc = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Only status code 0 fills the fields; on any other code the views stay empty and
				// the popup is left for onClick to build.
				if (resData.getStatus().getCode() == 0) {
					JSONObject jsonObject = (JSONObject) resData.getData();
					Log.d("Setting_ModifyTheData_activity", resData.getData()
							.toString());
					// getString throws on a missing key, so one absent field skips the rest of the
					// fields, the popup build and the picker pre-set, leaving all of them to the
					// catch.
					try {
						name.setText(jsonObject.getString("SellerName"));
						detail.setText(jsonObject.getString("Address"));
						idCrad.setText(jsonObject.getString("IdCardNo"));
						provinces.setText(jsonObject.getString("ProvinceName"));
						citys.setText(jsonObject.getString("CityName"));
						countrys.setText(jsonObject.getString("CountyName"));
						provinces.setTag(jsonObject.getString("ProvinceCode"));
						citys.setTag(jsonObject.getString("CityCode"));
						countrys.setTag(jsonObject.getString("CountyCode"));

						// The popup is built here after the merchant data arrives; tapping the area
						// row before a successful response makes onClick build it first.
						initPopWindow();
						// cFlag is set only when a province name came back, because defaultCity
						// and the county step in onClick read the province, city and county tags.
						if (!provinces.getText().toString().equals("")) {
							cFlag = true;
							defaultCity();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		Util.HttpSend2(this, params, api, hcc);

	}

	/**
	 * 提交数据到服务器
	 */
	private void initSubmitData() {
		// The checks run in order (name, area, address) and the first empty one shows its toast
		// and stops; the ID card number may be left empty.
		if (name.getText().toString().equals("")) {
			ShowUtil.toast(context, "姓名不能为空", 2000);
			return;
		} else if (provinces.getText().toString().equals("")) {
			ShowUtil.toast(context, "请选择地区", 2000);
			return;
		} else if (detail.getText().toString().equals("")) {
			ShowUtil.toast(context, "请填写详细地址", 2000);
			return;
		}
		// 初始化参数对象
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sellername", name.getText().toString());
		params.SetValues("idcardno", idCrad.getText().toString());
		params.SetValues("provincename", provinces.getText().toString());
		params.SetValues("provincecode", provinces.getTag().toString());
		params.SetValues("citycode", citys.getTag().toString());
		params.SetValues("cityname", citys.getText().toString());
		params.SetValues("countycode", countrys.getTag().toString());
		params.SetValues("countyname", countrys.getText().toString());
		params.SetValues("address", detail.getText().toString());
		// 获取了数据
		Server_API api = Server_API.OMS_API_TENANT_UPDATE_INFO;
		HttpConnectionCallBack httpConnectionCallBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {// 数据返回
				Log.d("Setting_ModifyTheData_activity", "修改资料成功");
				Intent intent = new Intent();
				intent.setAction("11");
				SharedPrefsUtil.putValue(getApplicationContext(),
						KeyCode.SellerName, name.getText().toString());
				setResult(SettingMainActivity.SETTING_INFO, intent);
				Setting_ModifyTheData_activity.this.finish();
				ShowUtil.toast(context, "修改资料完成", 1000);
			}
		};
		// 带加载提示发送请求 ( 上下文 , 参数对象 , 服务器接口 , 返回数据监听 )
		Util.SendLoading(context, params, api, httpConnectionCallBack);
	}

	/**
	 * Builds the popup when run; the picker's selection listener removes any pending post of it
	 * from the handler.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			initPopWindow();
		}
	};

	/**
	 * Each call inflates a new picker layout and replaces window, cityPicker and the three column
	 * fields. The window is focusable and outside-touchable, so a touch outside closes it, and
	 * closing it brings the screen alpha back to 1 after onClick dimmed it.
	 */
	private void initPopWindow() {
		View v = LayoutInflater.from(context).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);

		city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
		province = (ScrollerNumberPicker) cityPicker
				.findViewById(R.id.province);
		couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);

		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 点击其他地方消失
		window.setOutsideTouchable(true);
		window.setFocusable(true);

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});

		// Every selection copies the current name and code of all three columns into the TextViews
		// and clears cFlag, so later openings keep the user's choice instead of going back to the
		// saved county.
		cityPicker
				.setOnSelectingListener(new CityPicker.OnSelectingListener() {
					@Override
					public void selected(boolean selected) {
						handler.removeCallbacks(runnable);
						provinces.setText(province.getSelectedText());
						provinces.setTag(province.getSelectedCode());
						citys.setTag(city.getSelectedCode());
						citys.setText(city.getSelectedText());
						countrys.setText(couny.getSelectedText());
						countrys.setTag(couny.getSelectedCode());
						cFlag = false;
					}
				});
	}

	/**
	 * 默认选择的地区
	 */
	private void defaultCity() {
		// Sets the province column to the saved province code, loads that province's cities into
		// the city column, then marks as default the first city whose code equals the saved city
		// code. Codes are compared as integers, so "0101" and "101" match; a non-numeric code
		// throws, and the catch in initdata takes it.
		province.setDefaults(provinces.getTag().toString());
		ArrayList<Cityinfo> select_cityinfos = cityPicker
				.getSelectCity(provinces.getTag().toString());
		city.setDatas(select_cityinfos);
		int citycode = Integer.valueOf(citys.getTag().toString());
		for (Cityinfo ci : select_cityinfos) {
			int ciCode = Integer.valueOf(ci.getCode().toString());
			if (ciCode == citycode) {
				city.setDefault(ci.getCity_select());
				break;
			}
		}
	}

	/**
	 * 处理地区选择、保存和关闭弹窗的点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SettingSelectArea:
			// The popup is built here when the fetch did not build it, for example after a failed
			// response.
			if (window == null) {
				initPopWindow();
			}
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims this screen to 40% while the popup is up; the dismiss listener set in
			// initPopWindow restores it.
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			window.showAsDropDown(v);
			// The county column is loaded from the city tag and pre-set here, after the popup is
			// shown, by the same integer code match as in defaultCity.
			if (cFlag) {
				ArrayList<Cityinfo> select_cityinfoss = cityPicker
						.getSelectCountry(citys.getTag().toString());
				couny.setDatas(select_cityinfoss);
				int countryCode = Integer.valueOf(countrys.getTag().toString());
				for (Cityinfo ci : select_cityinfoss) {
					int ciCode = Integer.valueOf(ci.getCode());
					if (ciCode == countryCode) {
						couny.setDefault(ci.getCity_select());
						break;
					}
				}
			}
			break;
		case R.id.SettingSave:
			initSubmitData();
			break;
		// The picker's confirm button only closes the popup, because the fields were already
		// updated on each selection.
		case R.id.citypicker_Button:
			window.dismiss();
			break;

		default:
			break;
		}

	}

}
