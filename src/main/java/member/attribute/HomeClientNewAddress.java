/*
 * Collects a new delivery address for a member and posts it to the server. initpop builds a popup
 * holding a CityPicker; tapping the address row hides the keyboard, dims the window and shows it
 * at the bottom. Picker selections write region names into the three text views and region codes
 * into their tags, and dismissing the popup restores full opacity. The title's right button runs
 * acquireResult, whose checks gate redData, which sends the form and returns RESULT_OK when the
 * server responds.
 */
package member.attribute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.StringUtils;
import com.syteza.lahm.util.ToastUtils;

public class HomeClientNewAddress extends Activity implements
		View.OnClickListener {

	private TitleView mTitleView;
	private TextView provincename, cityname, country;
	private EditText address_name, address_phone, detail_address;
	private LinearLayout addressLayout;
	private PopupWindow window;
	/**
	 * The window's own attribute object, whose alpha is changed to dim the screen while the popup
	 * is open.
	 */
	private WindowManager.LayoutParams lp;
	private CityPicker cityPicker;
	private String memberid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_newaddress);
		initView();
		initpop();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_lahm);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		lp = HomeClientNewAddress.this.getWindow().getAttributes();
		address_name = (EditText) findViewById(R.id.address_name);
		address_phone = (EditText) findViewById(R.id.address_phone);
		detail_address = (EditText) findViewById(R.id.address_detail);
		provincename = (TextView) findViewById(R.id.address_provincename);
		cityname = (TextView) findViewById(R.id.address_cityname);
		country = (TextView) findViewById(R.id.address_country);
		addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
		addressLayout.setOnClickListener(this);
		memberid = getIntent().getStringExtra("memberid");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.citypicker_Button:
			// If the picker was never moved, confirming fills a fixed default region, so the tags
			// redData reads are set.
			if (!defaultFlag) {
				provincename.setText("北京");
				provincename.setTag("11");
				cityname.setText("北京");
				cityname.setTag("1101");
				country.setText("东城区");
				country.setTag("110101");
			}

			// Dismissing fires onDismiss, which undoes the dimming.
			window.dismiss();
			break;
		case R.id.addressLayout:
			selectAddress(v);
			break;
		case R.id.tv_title_right_button:
			acquireResult();
			break;
		default:
			break;
		}
	}

	/** 装载pop */
	@SuppressLint("InflateParams")
	private void initpop() {
		View v = LayoutInflater.from(this).inflate(R.layout.city, null, false);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);
		window = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background, together with outside touch and focus, lets a tap outside the popup
		// close it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Runs however the popup closes, by the button or by an outside tap, so
						// the 0.4 dimming never persists.
						lp.alpha = 1;
						HomeClientNewAddress.this.getWindow().setAttributes(lp);
					}
				});
	}

	/**
	 * Becomes true on the first picker selection and is never cleared, so later confirms keep the
	 * chosen region.
	 */
	private boolean defaultFlag = false;

	/**
	 * 选择地址
	 */
	private void selectAddress(View view) {
		InputMethodManager im = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		View focus = this.getCurrentFocus();
		if (focus != null) {
			// The keyboard is hidden only when a view holds focus.
			im.hideSoftInputFromWindow(focus
					.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Dims the activity to 40% until the popup is dismissed.
		lp.alpha = 0.4f;
		this.getWindow().setAttributes(lp);
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		cityPicker
				.setOnSelectingListener(new CityPicker.OnSelectingListener() {
					@Override
					public void selected(boolean selected) {
						if (selected) {
							defaultFlag = true;
							// Reads all three wheels on each change; names go to the text and
							// codes to the tags, which redData later sends.
							ScrollerNumberPicker city = (ScrollerNumberPicker) cityPicker
									.findViewById(R.id.city);
							ScrollerNumberPicker province = (ScrollerNumberPicker) cityPicker
									.findViewById(R.id.province);
							ScrollerNumberPicker couny = (ScrollerNumberPicker) cityPicker
									.findViewById(R.id.couny);
							provincename.setText(province.getSelectedText());
							provincename.setTag(province.getSelectedCode());
							cityname.setText(city.getSelectedText());
							cityname.setTag(city.getSelectedCode());
							country.setText(couny.getSelectedText());
							country.setTag(couny.getSelectedCode());
						}
					}
				});
	}

	/**
	 * 保存地址
	 */
	private void acquireResult() {
		// Checks run in order and only the first failure is shown. Example: a blank name with an
		// invalid phone shows only "收货人不能为空".
		if (address_name.getText().toString().trim().equals("")) {
			ShowUtil.toast(this, "收货人不能为空", 2000);
		} else if (address_phone.getText().toString().trim().equals("")) {
			ShowUtil.toast(this, "联系电话不能为空", 2000);
		} else if (!StringUtils.isMobileNO(address_phone.getText().toString()
				.trim())) {
			ShowUtil.toast(this, "请输入正确的手机号码", 2000);
		} else if (provincename.getText().toString().equals("")) {
			ShowUtil.toast(this, "请选择地区", 2000);
		} else if (detail_address.getText().toString().equals("")) {
			ShowUtil.toast(this, "请填写详细地址", 2000);
		} else {
			redData();
		}
	}

	private void redData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("memberid", memberid);
		params.SetValues("consignee", address_name.getText().toString().trim());
		params.SetValues("phone", address_phone.getText().toString().trim());
		// getTag() is set only by the picker or the default confirm, so each code sent is one of
		// those.
		params.SetValues("provincecode", provincename.getTag().toString());
		params.SetValues("provincename", provincename.getText().toString());
		params.SetValues("citycode", cityname.getTag().toString());
		params.SetValues("cityname", cityname.getText().toString());
		params.SetValues("countycode", country.getTag().toString());
		params.SetValues("countyname", country.getText().toString());
		// The zip code is always sent empty.
		params.SetValues("zipcode", "");
		params.SetValues("address", detail_address.getText().toString().trim());
		Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_SAVE;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(),
						"添加成功", false);
				// RESULT_OK lets the caller that started this screen for a result know an address
				// was added.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

}
