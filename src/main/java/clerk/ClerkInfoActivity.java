/*
 * Shows one seller's name, phone and ID-card number and lets the user act on that seller's link to
 * the store. The details come from a bundle under "bd" (opened from the clerk list) or "addBd"
 * (opened after a QR bind), and both fill sellerId. onCreate then fetches the store's clerk list
 * to decide which buttons are visible: remove for a seller already in the list, agree and refuse
 * otherwise. Remove asks for confirmation and calls the dismissal API. Agree calls the bind-apply
 * API, and refuse only closes the screen.
 */
package clerk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClerkInfoActivity extends Activity {

	private TextView clerkNameTextView;
	private TextView clerkPhoneTextView;
	private TextView clerkIDTextView;
	private Button removeClerkbt;
	/**
	 * Id of the seller shown; sent as applysellerid by both the remove and agree requests, and
	 * matched against each SellerId in the clerk list.
	 */
	private String sellerId;

	private Button refuseBt;
	private Button agreeBt;
	/**
	 * Kept as a field so the list callback can tell whether the screen came from the clerk list
	 * (non-null) or from the add flow (null).
	 */
	private Bundle bd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_clerkinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("店员信息");

		clerkNameTextView = (TextView) findViewById(R.id.clerkname_textview);
		clerkPhoneTextView = (TextView) findViewById(R.id.clerkphone_textview);
		clerkIDTextView = (TextView) findViewById(R.id.clerkid_textview);
		removeClerkbt = (Button) findViewById(R.id.remove_clickbt);

		refuseBt = (Button) findViewById(R.id.refuse_bt);
		agreeBt = (Button) findViewById(R.id.agree_bt);

		Intent intent = getIntent();
		bd = intent.getBundleExtra("bd");

		if (bd != null) {
			clerkNameTextView.setText(bd.getString("clerkName", ""));
			clerkPhoneTextView.setText(bd.getString("clerkPhone", ""));
			clerkIDTextView.setText(bd.getString("clerkID", " "));
			sellerId = bd.getString("SellerId", " ");
			// IsManager "1" hides the remove button; any other value shows it, until the
			// clerk-list response may change it.
			if (bd.getString("IsManager").equals("1")) {
				removeClerkbt.setVisibility(View.INVISIBLE);
			} else {
				removeClerkbt.setVisibility(View.VISIBLE);
			}
		}
		Bundle addBd = intent.getBundleExtra("addBd");
		// When both bundles are present, addBd is read last and its values win.
		if (addBd != null) {
			clerkNameTextView.setText(addBd.getString("clerkName", ""));
			clerkPhoneTextView.setText(addBd.getString("clerkPhone", ""));
			clerkIDTextView.setText(addBd.getString("clerkID", " "));
			sellerId = addBd.getString("SellerId", " ");

		}

		Server_API api = Server_API.OMS_API_CLERK_LIST;
		mMutableDictionary params = new mMutableDictionary();
		String storeId = SharedPrefsUtil.getValue(getApplicationContext(),
				KeyCode.StoreId, "");
		params.SetValues("storeid", storeId);

		// Show agree/refuse only when the seller is not yet in the store's clerk list
		new Util(getApplicationContext()).HttpSend(params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						if (resData.getStatus().getCode() == 0) {

							JSONArray listArr = (JSONArray) resData.getData();
							// i is declared outside the loop so its final value shows whether a
							// break happened: it stays below listArr.length() only when a matching
							// SellerId was found.
							int i = 0;
							for (; i < listArr.length(); i++) {

								try {
									JSONObject jObject = (JSONObject) listArr
											.get(i);
									if (sellerId.equals(jObject
											.getString("SellerId"))) {
										refuseBt.setVisibility(View.INVISIBLE);
										agreeBt.setVisibility(View.INVISIBLE);
										// For a list entry (bd set) the IsManager check above
										// already chose the remove button's visibility, so it is
										// only forced visible for the add flow.
										if (bd == null) {
											removeClerkbt
													.setVisibility(View.VISIBLE);
										}
										break;
									}
								} catch (JSONException e) {
									// An entry that fails to parse is skipped and the search goes
									// on with the next one.
									e.printStackTrace();
								}
							}

							// No match means the seller is not yet a clerk, so the join can be
							// agreed or refused but not dismissed; with an empty list this branch
							// is taken at once, since i and length are both 0.
							if (i == listArr.length()) {
								refuseBt.setVisibility(View.VISIBLE);
								agreeBt.setVisibility(View.VISIBLE);
								removeClerkbt.setVisibility(View.INVISIBLE);
							}

						}
					}
				});

		removeClerkbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ClerkInfoActivity.this);
				builder.setMessage("您确认要解除店员么").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent intent = getIntent();
								Bundle bundle = new Bundle();
								bundle.putString("name",
										"This is from ShowMsg!");
								intent.putExtras(bundle);
								// Result code 1001 is set before the dismissal request is sent, so
								// it is returned whenever this screen closes; ClerkMainActivity
								// reloads its list on any result.
								setResult(1001, intent);

								mMutableDictionary params = new mMutableDictionary();
								params.SetValues("applysellerid", sellerId);
								Server_API api = Server_API.OMS_API_CLECK_BIND_DIMISSION;
								new Util(getApplicationContext()).HttpSend(
										params, api,
										new HttpConnectionCallBack() {

											@Override
											public void onResponse(String tag,
													mServerRequest resData) {
												if (resData.getStatus()
														.getCode() == 0) {
													Toast.makeText(
															getApplicationContext(),
															"离职成功", Toast.LENGTH_SHORT).show();
													// The screen closes only on success; on failure the
													// response data is logged and the user stays here.
													finish();
												} else {
													LogUtils.d("LoginJson",
															resData.getData()
																	.toString());
												}
											}
										});

							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				builder.show();

			}
		});

		refuseBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refusing sends nothing to the server; it only closes the screen.
				finish();

			}
		});
		agreeBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Server_API api = Server_API.OMS_API_CLECK_BIND_APPLY;
				mMutableDictionary params = new mMutableDictionary();
				params.SetValues("applysellerid", sellerId);
				new Util(getApplicationContext()).HttpSend(params, api,
						new HttpConnectionCallBack() {

							@Override
							public void onResponse(String tag,
									mServerRequest resData) {
								// Success closes the screen; any other code shows a toast and
								// leaves the buttons in place so the user can try again.
								if (resData.getStatus().getCode() == 0) {
									Toast.makeText(getApplicationContext(),
											"加入门店成功", Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(getApplicationContext(),
											"参数异常", Toast.LENGTH_SHORT).show();

								}
							}
						});
			}
		});
	}
}
