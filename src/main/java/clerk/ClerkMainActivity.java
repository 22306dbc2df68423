/*
 * Lists the clerks of the current store and opens a seller's details when a row is tapped. getData
 * asks the server for the clerk list and fills two parallel lists. list holds only name and phone
 * for the SimpleAdapter, while allList holds the full record at the same row index. Tapping a row
 * sends the allList entry to ClerkInfoActivity under "bd" with request code 1000, and when that
 * screen returns the list is fetched again. The title button opens AddClerkActivity.
 */
package clerk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClerkMainActivity extends Activity {

	private ListView listView;
	private SimpleAdapter adapter;
	/**
	 * Rows shown by the adapter; getData returns this same instance, so clearing and refilling it
	 * changes what the adapter shows.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Full records kept at the same index as in list; onItemClick reads the tapped position from
	 * here.
	 */
	private List<Map<String, Object>> allList = new ArrayList<Map<String, Object>>();
	private Button titleAddBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_clerk_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_clerk_main);

		listView = (ListView) findViewById(R.id.clerkListView);
		titleAddBt = (Button) findViewById(R.id.title_addbt);
		titleAddBt.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						AddClerkActivity.class);
				startActivity(intent);

			}
		});

		// adapter is still null while getData runs from here, so its notifyDataSetChanged step is
		// skipped; the adapter is attached to the ListView inside the server callback.
		adapter = new SimpleAdapter(getApplicationContext(), getData(),
				R.layout.activity_clerk_listview, new String[] { "clerkName",
						"clerkPhone" }, new int[] { R.id.clerkNameTextView,
						R.id.clerkPhoneTextView });
	}

	// Returns the shown list right away; it is filled when the server answers
	private List<Map<String, Object>> getData() {

		mMutableDictionary params = new mMutableDictionary();
		String storeId = SharedPrefsUtil.getValue(getApplicationContext(),
				KeyCode.StoreId, "");
		params.SetValues("storeid", storeId);
		// Both lists are cleared together before the request so their indexes stay aligned and a
		// reload does not append to old rows.
		list.clear();
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		Server_API api = Server_API.OMS_API_CLERK_LIST;

		new Util(getApplicationContext()).HttpSend(params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// Code 0 means the data is a JSON array of seller objects; any other code
						// shows an error toast and leaves the lists empty.
						if (resData.getStatus().getCode() == 0) {

							JSONArray listArr = (JSONArray) resData.getData();
							for (int i = 0; i < listArr.length(); i++) {

								try {
									JSONObject jsonObject = (JSONObject) listArr
											.get(i);


									Map<String, Object> map = new HashMap<String, Object>();
									map.put("clerkName",
											jsonObject.getString("SellerName"));
									map.put("clerkPhone",
											jsonObject.getString("MobileNo"));
									// list.add comes after the fields that only allList needs; if
									// one of those throws, the row is skipped in both lists and
									// they keep matching by index.

									Map<String, Object> allMap = new HashMap<String, Object>();
									allMap.put("clerkName",
											jsonObject.getString("SellerName"));
									allMap.put("clerkPhone",
											jsonObject.getString("MobileNo"));
									allMap.put("clerkID",
											jsonObject.getString("IdCardNo"));
									allMap.put("IsManager",
											jsonObject.getString("IsManager"));
									allMap.put("SellerId",
											jsonObject.getString("SellerId"));
									list.add(map);
									allList.add(allMap);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// Runs once per array element, after that element's rows are
								// added; setting the adapter here is what makes the filled rows
								// appear.
								listView.setAdapter(adapter);

								listView.setOnItemClickListener(new OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										Intent intent = new Intent(
												getApplicationContext(),
												ClerkInfoActivity.class);
										Bundle bundle = new Bundle();
										// position indexes allList, which holds the same rows in
										// the same order as list, so the tapped row maps to its
										// full record.
										bundle.putString("clerkName",
												(String) allList.get(position)
														.get("clerkName"));
										bundle.putString("clerkPhone",
												(String) allList.get(position)
														.get("clerkPhone"));
										bundle.putString("clerkID",
												(String) allList.get(position)
														.get("clerkID"));
										bundle.putString("IsManager",
												(String) allList.get(position)
														.get("IsManager"));

										bundle.putString("SellerId",
												(String) allList.get(position)
														.get("SellerId"));

										intent.putExtra("bd", bundle);
										// Request code 1000 is not checked on return;
										// onActivityResult reloads for any request and result
										// code.
										startActivityForResult(intent, 1000);

									}
								});

							}

						} else {
							Toast.makeText(getApplicationContext(), "获取数据错误", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});


		return list;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Building the adapter again calls getData, which clears both lists and fetches the clerk
		// list anew, so a removal or addition made in ClerkInfoActivity shows up.
		adapter = new SimpleAdapter(getApplicationContext(), getData(),
				R.layout.activity_clerk_listview, new String[] { "clerkName",
						"clerkPhone" }, new int[] { R.id.clerkNameTextView,
						R.id.clerkPhoneTextView });
	}

}
