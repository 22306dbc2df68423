/*
 * Shows the store's delivery addresses fetched from the server and returns the one the user taps.
 * Each fetch clears and refills the shared list, then builds a new adapter over it. The item click
 * handler reads that same list. A tap returns the address Bundle under "data" with result code
 * 1001 and closes the screen. The add button opens MemberNewAddress with request code 1000. When
 * that screen comes back with result 1001, the list is fetched again.
 */
package stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.choiceAddressListviewAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trade.MemberNewAddress;

public class StockChoiceAddressActivity extends Activity {

	private ListView choiceAddressListView;
	private Button addBt;
	private Server_API api;
	/**
	 * One Bundle per address, with keys "name", "phone", "info" and "ZipCode"; it is built in the
	 * fetch callback and read by the item click handler.
	 */
	private ArrayList<Bundle> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stock_choiceaddressview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);

		list = new ArrayList<Bundle>();
		choiceAddressListView = (ListView) findViewById(R.id.choice_adress_listview);
		addBt = (Button) findViewById(R.id.stock_choice_addbt);
		
		// 获取收货信息
		api = Server_API.OMS_API_STORE_ADDRESS_GET;
		getaddressWithHttp();
		
		addBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),MemberNewAddress.class);
				intent.putExtra("isFromStock", true);
				intent.setAction("z2");
				// Request code 1000 is paired with result code 1001 in onActivityResult below.
				startActivityForResult(intent, 1000);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		//从新增地址界面添加成功返回时，提示并重新获取地址列表
		if(requestCode==1000&&resultCode==1001){
			ShowUtil.toast(getApplicationContext(), "添加地址成功", 1000);
			getaddressWithHttp();
		}
	}

	/**
	 * 获取服务器数据
	 */
	private void getaddressWithHttp() {
		// Clearing before the request keeps a refetch after adding an address from appending
		// duplicate rows to the existing ones.
		list.clear();
		new Util(getApplicationContext()).HttpSend(new mMutableDictionary(),
				api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// Only status code 0 fills the list and replaces the adapter; on any other
						// code the list stays empty.
						if (resData.getStatus().getCode() == 0) {
							JSONArray array = (JSONArray) resData.getData();
							for (int i = 0; i < array.length(); i++) {
								Bundle bundle = new Bundle();
								try {
									JSONObject object = array.getJSONObject(i);
									bundle.putString("name", object.getString("Consignee"));
									bundle.putString("phone", object.getString("Phone"));
									// The four parts are joined with single spaces, e.g. "P C D
									// Street 5"; StockSubmitActivity splits this string back on
									// spaces, so the order province, city, county, address must
									// stay.
									String addressString = object
											.getString("ProvinceName")
											+ " "
											+ object.getString("CityName")
											+ " "
											+ object.getString("CountyName")
											+ " "
											+ object.getString("Address");
									bundle.putString("info", addressString);
									bundle.putString("ZipCode", object.getString("ZipCode"));
									// A record missing any read key throws before this add, so it
									// is left out rather than added half filled.
									list.add(bundle);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							final choiceAddressListviewAdapter choiceAdapter = new choiceAddressListviewAdapter(
									getApplicationContext(), list);
							choiceAddressListView.setAdapter(choiceAdapter);
							choiceAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int position, long id) {
									Intent intent = new Intent();
									//讲地址数据存入intent中，等待返回到提交订单界面使用
									intent.putExtra("data", list.get(position));
									// 1001 is the result code StockSubmitActivity checks before
									// reading the "data" extra.
									setResult(1001, intent);
									//更新点击后的state，显示选中状态
									choiceAdapter.setChoicePosition(position);
									choiceAdapter.notifyDataSetChanged();
									//关闭界面，回到提交订单界面
									finish();
								}
							});
						}
					}
				});
	}
}
