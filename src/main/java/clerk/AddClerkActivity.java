/*
 * Shows a store's QR code for adding a clerk, then watches for a clerk to bind to the store.
 * onCreate reads the store id from shared preferences and asks the server for a QR image URL and a
 * timestamp. It loads the image and only then starts the countdown timer. Each tick calls
 * scannerClerk, which sends the store id and that timestamp. Once the server reports a seller, the
 * timer is cancelled and the seller's details go to ClerkInfoActivity under the "addBd" key.
 */
package clerk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddClerkActivity extends Activity {

	private String qr_text;
	/**
	 * Server timestamp from the QR response; it stays null until that response arrives, so polling
	 * must not start before then.
	 */
	private String time_stamp;

	private ImageView qrcodeImgView;
	private String storeid;
	private int TIME = 2000;
	private Handler handler = new Handler();

	// Polls the bind status every 3 seconds for up to one minute
	CountDownTimer timer = new CountDownTimer(60000, 3000) {

		public void onTick(long millisUntilFinished) {
			scannerClerk();

		}

		// Nothing happens when the minute runs out: polling stops and the QR code stays on screen
		// with no further bind check.
		public void onFinish() {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_addclerk);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("添加店员");

		qrcodeImgView = (ImageView) findViewById(R.id.qrcode_imgview);
		mMutableDictionary params = new mMutableDictionary();
		storeid = SharedPrefsUtil.getValue(getApplicationContext(),
				KeyCode.StoreId, "");
		params.SetValues("storeid", storeid);
		Server_API api = Server_API.OMS_API_STORE_QRCODE_GET;
		new Util(AddClerkActivity.this).HttpSend(params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// Code 0 is the only success case; on any other code the timer is never
						// started, so no bind polling happens.
						if (resData.getStatus().getCode() == 0) {

							JSONObject jsonObject = (JSONObject) resData
									.getData();
							try {
								qr_text = jsonObject.getString("StoreQrcode");

								LogUtils.d("URL", qr_text);
								time_stamp = jsonObject.getString("Timestamp");
								BitmapManager bitmapManager = new BitmapManager();
								bitmapManager.loadBitmap(qr_text, qrcodeImgView);
								// Started here, after time_stamp is set, because every tick sends
								// it as the timestamp parameter.
								timer.start();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							LogUtils.d("LoginJson", resData.getData().toString());
						}
					}
				});

	}

	/**
	 * Asks whether a clerk has bound to this store since time_stamp; it is called on each timer
	 * tick.
	 */
	private void scannerClerk() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("storeid", storeid);
		params.SetValues("timestamp", time_stamp);

		Server_API api = Server_API.OMS_API_CLECK_BIND_STATUS;
		Util.Send(AddClerkActivity.this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {

						// Data that is not a JSON object is ignored, and the next tick asks again.
						if (!(resData.getData() instanceof JSONObject)) {
							return;
						}
						JSONObject object = (JSONObject) resData.getData();
						try {
							// IsEmpty of "0" means the response carries a Seller object; any other
							// value leaves the timer running.
							if (object.getString("IsEmpty").equals("0")) {
								// Cancelled before the intent is built so later ticks stop sending
								// requests once a seller is found.
								timer.cancel();

								JSONObject jObject = object
										.getJSONObject("Seller");

								Bundle bundle = new Bundle();
								bundle.putString("clerkName",
										jObject.getString("SellerName"));
								bundle.putString("clerkPhone",
										jObject.getString("MobileNo"));
								bundle.putString("clerkID",
										jObject.getString("IdCardNo"));
								bundle.putString("IsManager", "0");
								bundle.putString("SellerId",
										jObject.getString("SellerId"));

								Intent intent = new Intent(
										getApplicationContext(),
										ClerkInfoActivity.class);
								// The "addBd" key, not "bd", marks this seller as coming from the
								// add flow, which changes which buttons ClerkInfoActivity shows.
								intent.putExtra("addBd", bundle);
								startActivity(intent);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
}
