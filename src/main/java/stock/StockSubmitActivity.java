/*
 * Builds a stock order from the items saved locally for the current store and tenant, then posts
 * it. The store and tenant ids come from shared preferences and default to "-1". onCreate loads
 * the rows, sums the total price and quantity, and shows them. The address is chosen through
 * StockChoiceAddressActivity, and onActivityResult fills the footer fields and the address parts.
 * Submitting is refused until an address has been chosen. On a successful post, the same rows are
 * deleted and a "ShoppingCart" broadcast is sent. exitFlag is also set, so the back key then opens
 * StocklistActivity.
 */
package stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StocklistviewAdapter;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

/**
 *备货提交界面
 */
public class StockSubmitActivity extends Activity {

	private ListView stockListView;
	private Context context;
	private ArrayList<Bundle> list;
	private DBhelper db;
	private ArrayList<mDataBase> bases;
	private Button stockSubmitBt;
	/**
	 * selection and selectionArgs are shared by the query in onCreate and the delete after a
	 * successful submit, so exactly the rows shown are the rows removed.
	 */
	private String selection;
	private String[] selectionArgs;
	/**
	 * Running sum of unit price times quantity over all loaded rows; it is not recomputed after
	 * onCreate.
	 */
	private float totlePrice;
	private int totleItme;
	private TextView titleTextView;
	private TextView nameTextView;
	private TextView phoneTextView;
	private TextView infoTextView;
	/**
	 * These address parts are set only in onActivityResult and stay null until an address is
	 * picked.
	 */
	private String provincenamesString;
	private String citynamesString;
	private String countynamesString;
	private String addresssString;
	private String zipCodesString;
	/**
	 * Becomes true only after the server accepts the order; onKeyDown reads it.
	 */
	private boolean exitFlag;
	private RelativeLayout bottomRelative;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stock_submit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_submit);
		context = this;
		exitFlag = false;
		list = new ArrayList<Bundle>();
		stockListView = (ListView) findViewById(R.id.stock_submit_listview);
		View head = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.stock_submit_headview, null);
		stockListView.addHeaderView(head);
		View foot = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.stock_submit_footview, null);
		// The address views live in the footer, which is attached to the list only when at least
		// one row was loaded.
		titleTextView = (TextView) foot.findViewById(R.id.submit_address_title_tv);
		nameTextView = (TextView) foot.findViewById(R.id.submit_name_tv);
		phoneTextView = (TextView) foot.findViewById(R.id.submit_phone_tv);
		infoTextView = (TextView) foot.findViewById(R.id.submit_info_tv);
		stockSubmitBt = (Button) findViewById(R.id.stock_submitBt);
		bottomRelative = (RelativeLayout) findViewById(R.id.bottom_relative);
		TextView totlenumTextView = (TextView) foot
				.findViewById(R.id.submit_totlenum_tv);
		db = new DBhelper(getApplicationContext());
		String storeid = SharedPrefsUtil.getValue(
				getApplicationContext(), KeyCode.StoreId, "-1");
		String tenantid = SharedPrefsUtil.getValue(
				getApplicationContext(), KeyCode.TenantId, "-1");
		selection = " StoreId  =  ? and TenantId = ?";
		selectionArgs = new String[] { storeid, tenantid };
		// 查询所有备货数据并显示
		bases = db.serachDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
		if (bases.size() != 0) {
			for (int i = 0; i < bases.size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putString("picUrlStr", bases.get(i).ProImage);
				bundle.putString("title", bases.get(i).ProName);
				bundle.putString("price", bases.get(i).Price);
				bundle.putString("number", bases.get(i).Total);
				bundle.putString("pid", bases.get(i).PID);
				// Price is expected as two space-separated parts, and the second is parsed; e.g.
				// "<prefix> 12.50" with Total "3" adds 37.5 to the sum.
				totlePrice = totlePrice
						+ Float.valueOf(bases.get(i).Price.split(" ")[1])
						* Integer.valueOf(bases.get(i).Total);
				totleItme = totleItme + Integer.valueOf(bases.get(i).Total);
				list.add(bundle);
			}
			// The count is the sum of quantities, not the number of rows; e.g. rows with 3 and 2
			// show 5.
			totlenumTextView.setText("共 "+String.valueOf(totleItme)+" 件商品");
			stockListView.addFooterView(foot);
			stockListView.setAdapter(new StocklistviewAdapter(
					getApplicationContext(), list, true));
		}
		// 选择收货地址
		RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.address_relative);
		addressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(context,StockChoiceAddressActivity.class), 1000);
			}
		});
		
		stockSubmitBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// onActivityResult sets the title to "收货人：" once an address is picked, so while it
				// still reads "收货信息" the order is not sent.
				if (!titleTextView.getText().equals("收货信息")) {
					mMutableDictionary mutableDictionary = new mMutableDictionary();
					mMutableDictionary address = new mMutableDictionary();
					mutableDictionary.SetValues("totalprice",
							Math.round(totlePrice * 100) / 100f);
					address.SetValues("consignee", nameTextView.getText());
					address.SetValues("phone", phoneTextView.getText());
					address.SetValues("provincecode", "11");
					address.SetValues("provincename", provincenamesString);
					address.SetValues("citycode", "1101");
					address.SetValues("cityname", citynamesString);
					address.SetValues("countycode", "110101");
					address.SetValues("countyname", countynamesString);
					address.SetValues("address", addresssString);
					address.SetValues("zipcode", zipCodesString);
					address.SetValues("addressid", "0");
					mutableDictionary.SetValues("address", address);
					ArrayList<mMutableDictionary> array = new ArrayList<mMutableDictionary>();
					// One entry per loaded row, with goodsid and amount carried as the strings
					// read from the database.
					for (int i = 0; i < list.size(); i++) {
						mMutableDictionary dictionary = new mMutableDictionary();
						dictionary.SetValues("goodsid", list.get(i)
								.getString("pid"));
						dictionary.SetValues("amount",
								list.get(i).getString("number"));
						array.add(dictionary);
					}
					mutableDictionary.SetValues("goodslist", array);
					Server_API api = Server_API.OMS_API_STORE_STOCK_POST;
					new Util(getApplicationContext()).HttpSend(mutableDictionary, api, new HttpConnectionCallBack() {
						
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							if (resData.getStatus().getCode() == 0) {
								// Deleting with the same selection empties the local stock for
								// this store and tenant, so the items are not submitted twice.
								db.deleteDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
								bottomRelative.setVisibility(View.INVISIBLE);
								// With the bottom bar hidden, the list is resized to fill the
								// whole screen.
								stockListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
								ShowUtil.toast(context, "备货单提交完成", 1000);
								Intent intent = new Intent();
								intent.setAction("ShoppingCart");
								// The "ShoppingCart" action is sent to any receiver registered for
								// it.
								sendBroadcast(intent);
								exitFlag = true;
							}
						}
					});
				} else {
					ShowUtil.toast(context, "配送地址不能为空", 1000);
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, and repeats are ignored; the method returns true for
		// every key, so all key events are consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//用来处理当备货成功时，关闭该界面直接跳回备货历史界面
			if (exitFlag) {
				// After a successful submit, back opens StocklistActivity instead of just
				// returning to the previous screen.
				startActivity(new Intent(this,StocklistActivity.class));
				this.finish();
			} else {
				this.finish();
			}
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1001) {
			// The Bundle comes from StockChoiceAddressActivity, with keys "name", "phone", "info"
			// and "ZipCode".
			Bundle bundle = data.getBundleExtra("data");
			titleTextView.setText("收货人：");
			nameTextView.setText(bundle.getString("name"));
			phoneTextView.setText(bundle.getString("phone"));
			infoTextView.setText(bundle.getString("info"));
			// The info string is rebuilt here by splitting on single spaces, in the order built by
			// StockChoiceAddressActivity: province, city, county, address; the street address keeps
			// its own spaces.
			provincenamesString = bundle.getString("info").split(" ")[0];
			citynamesString = bundle.getString("info").split(" ")[1];
			countynamesString = bundle.getString("info").split(" ")[2];
			addresssString = bundle.getString("info").split(" ", 4)[3];
			zipCodesString = bundle.getString("ZipCode");
		}
	}
}
