/*
 * A screen where a clerk binds to a store whose QR-code content arrives in the "bd" intent extra.
 * On creation it looks up the store by that content and, only if that lookup succeeds, loads the
 * clerk's record by the stored seller ID to prefill the form. A popup region picker writes
 * province, city and county names into tv1, tv2 and tv3 as text and their codes as view tags. The
 * commit button reads those views back with the edit fields and posts the bind request, closing
 * the screen when the server reports status code 0.
 */
package stores;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import areaPicker.CityPicker;
import areaPicker.CityPicker.OnSelectingListener;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinStoreActivity extends Activity {
	private TextView storenameTextView, tenantNameTextView;
	private EditText nameEditText, idEditText, adressEditText;
	/**
	 * tv1, tv2 and tv3 each carry a region name as text and its code as the view tag;
	 * phoneEditText is a plain TextView, so the phone is shown but not submitted.
	 */
	private TextView tv1, tv2, tv3, phoneEditText;
	private Button commitBt;
	private RelativeLayout belongCityRLayout;
	private CityPicker cityPicker;
	private PopupWindow window;
	/**
	 * url holds the QR-code content, used for the store lookup and sent again in the bind request;
	 * sellerID is read once in onCreate.
	 */
	private String url, sellerID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinstore);
		// Falls back to an empty string when no seller ID has been saved.
		sellerID = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.SellerId, "");
		storenameTextView = (TextView) findViewById(R.id.storeName_textView);
		tenantNameTextView = (TextView) findViewById(R.id.tenantName_textView);
		nameEditText = (EditText) findViewById(R.id.clerkname_editText);
		phoneEditText = (TextView) findViewById(R.id.clerkphone_editText);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		adressEditText = (EditText) findViewById(R.id.streetname_editText);
		idEditText = (EditText) findViewById(R.id.idCard_editText);
		commitBt = (Button) findViewById(R.id.commit_bt);
		belongCityRLayout = (RelativeLayout) findViewById(R.id.belongCity_rLayout);
		// Must run before the region row's click listener can use window and cityPicker.
		initpop();
		url = getIntent().getStringExtra("bd");
		Log.d("URL", url);
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("url", url);
		Server_API api = Server_API.OMS_API_STORE_GET_BYQRCODE;
		new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Status code 0 is treated as success; any other code is only logged.
				if (resData.getStatus().getCode() == 0) {
					JSONObject jsonObject = (JSONObject) resData.getData();
					try {
						storenameTextView.setText(jsonObject.getString("StoreName"));
						tenantNameTextView.setText(jsonObject.getString("ShopName"));
						// Load the clerk's existing data to prefill the form
						Server_API api = Server_API.OMS_API_CLERK_GET_BYID;
						mMutableDictionary params = new mMutableDictionary();
						params.SetValues("sellerid", sellerID);
						// This request is nested inside the store callback, so the clerk form is
						// prefilled only after the store has been resolved.
						new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {

							@Override
							public void onResponse(String tag, mServerRequest resData) {
								if (resData.getStatus().getCode() == 0) {
									JSONObject jsonObject = (JSONObject) resData.getData();
									try {
										nameEditText.setText(jsonObject.getString("SellerName"));
										phoneEditText.setText(jsonObject.getString("MobileNo"));
										adressEditText.setText(jsonObject.getString("Address"));
										idEditText.setText(jsonObject.getString("IdCardNo"));
										tv1.setText(jsonObject.getString("ProvinceName"));
										tv2.setText(jsonObject.getString("CityName"));
										tv3.setText(jsonObject.getString("CountyName"));
										// Codes go into tags because the commit handler sends
										// getTag() values as the province, city and county codes.
										// If neither this prefill nor the picker runs, those tags
										// stay unset.
										tv1.setTag(jsonObject.getString("ProvinceCode"));
										tv2.setTag(jsonObject.getString("CityCode"));
										tv3.setTag(jsonObject.getString("CountyCode"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

							}
						});

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.d("LoginJson", resData.getData().toString());
				}

			}
		});
		commitBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mMutableDictionary params = new mMutableDictionary();
				params.SetValues("sellerid", sellerID);
				// The EditText contents are passed as returned by getText(), not as String values.
				params.SetValues("sellername", nameEditText.getText());
				params.SetValues("idcardno", idEditText.getText());
				params.SetValues("provincename", tv1.getText());
				params.SetValues("cityname", tv2.getText());
				params.SetValues("countyname", tv3.getText());
				params.SetValues("provincecode", tv1.getTag());
				params.SetValues("citycode", tv2.getTag());
				params.SetValues("countycode", tv3.getTag());
				params.SetValues("address", adressEditText.getText());
				params.SetValues("url", url);
				Server_API api = Server_API.OMS_API_CLERK_BIND_STORE_POST;
				new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// On a non-zero status nothing is shown and the screen stays open for
						// another try.
						if (resData.getStatus().getCode() == 0) {
							Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
			}
		});

		belongCityRLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is anchored to the root layout, centred at the bottom and raised 50
				// pixels.
				window.showAtLocation((View) findViewById(R.id.joinstore_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
				// A new listener replaces the previous one each time the row is tapped. It copies
				// all three pickers' current text and codes whenever a selection is made.
				cityPicker.setOnSelectingListener(new OnSelectingListener() {
					@Override
					public void selected(boolean selected) {

						ScrollerNumberPicker cityPick = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
						ScrollerNumberPicker provincePick = (ScrollerNumberPicker) cityPicker
								.findViewById(R.id.province);
						ScrollerNumberPicker counyPick = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);

						provincePick.getSelected();
						tv1.setText(provincePick.getSelectedText());
						tv2.setText(cityPick.getSelectedText());
						tv3.setText(counyPick.getSelectedText());
						tv1.setTag(provincePick.getSelectedCode());
						tv2.setTag(cityPick.getSelectedCode());
						tv3.setTag(counyPick.getSelectedCode());
					}
				});
			}
		});
	}

	/**
	 * Builds the region popup once, wrapping its content size. Setting a background drawable
	 * together with outside-touchable lets a tap outside dismiss the popup. Making it focusable
	 * lets the popup take key input.
	 */
	private void initpop() {
		View v = LayoutInflater.from(this).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
	}
}
