/*
 * Shows the current user's shopping cart from a local SQLite table, filtered by store, tenant and
 * user id, and totals its item count and price. Tapping a row fetches that product's details from
 * the server into fields, then initpop builds a bottom popup from those fields. The popup's plus
 * and minus buttons adjust tempNumber between the minimum order and the stock of the chosen
 * receive way, and its confirm and remove buttons update or delete the row and reload. At
 * checkout, initdata2 regroups rows by receive method "0" and "1" and passes the groups to
 * TradeSubmitActivity; a "ShoppingCart" broadcast also reloads the list.
 */
package shoppingcart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.ShoppingCartAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mSubmit;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import trade.TradeSubmitActivity;

/**
 * The activity is its own click listener for every popup button and the popup's dismiss listener,
 * which restores the window opacity.
 */
public class ShoppingCartMainActivity extends Activity implements
		OnClickListener, OnDismissListener {

	/**
	 * Holds "0" or "1"; "0" limits quantity by goodsStock and "1" by storeStock, and the value is
	 * saved with the row on confirm.
	 */
	private String receiveWay;
	private DBhelper dbHelper;
	private Context context;
	private ShopBroadCast broadCast;
	private ListView listView;
	// 购物车商品列表，存放从数据库查询到的数据，用于适配器
	private ArrayList<mDataBase> bases;
	private ShoppingCartAdapter adapter;

	/**
	 * Widgets of the most recent popup; initpop reassigns every field, so older popups are no
	 * longer referenced here.
	 */
	holdView holder;
	private PopupWindow window;

	/**
	 * Shared by initdata and initdata2, and overwritten on each call.
	 */
	private String selection;
	private String[] selectionArgs;
	private TitleView tiv_shopping;

	/**
	 * The fields from here to goodsName are filled from the server response and the tapped row
	 * before initpop reads them.
	 */
	private String ShopPopfriegt;
	private String selectGoodsId;
	private String curNumber;
	/**
	 * Working quantity edited by the popup buttons; it starts from the row's stored total.
	 */
	private int tempNumber;
	private String goodsPrice;
	private String goodsStock;
	private String storeStock;
	private String goodsName;
	private TextView total;
	private TextView sum;
	private Button submit;
	/**
	 * Minimum order quantity from the server, raised to 1 when the server sends less.
	 */
	private int BuyMin = 1;
	// 这个list是提交订单的list，将bases里面的数据重新填入此列表
	private ArrayList<mSubmit> mSubmits;
	/**
	 * One receive method per non-empty group built by initdata2, so its size is 0, 1 or 2 and
	 * decides whether checkout may start.
	 */
	private ArrayList<String> tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart_main);
		context = getApplicationContext();
		// 广播接收者，用于购物车的删除或添加
		broadCast = new ShopBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ShoppingCart");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(broadCast, intentFilter);

		dbHelper = new DBhelper(context);
		if (dbHelper == null) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			dbHelper.onCreate(db);
		}

		holder = new holdView();
		window = new PopupWindow();

		tiv_shopping = (TitleView) findViewById(R.id.tiv_shopping);
		tiv_shopping.setLeftToBack(this);
		listView = (ListView) findViewById(R.id.ShopListview);

		bases = new ArrayList<mDataBase>();
		tag = new ArrayList<String>();
		// 用bases list装载适配器
		adapter = new ShoppingCartAdapter(context, bases);
		// The adapter keeps the same bases list instance, so initdata must refill it in place
		// rather than assign a new list.
		listView.setAdapter(adapter);// ListView加載適配器

		mSubmits = new ArrayList<mSubmit>();
		// 共计
		total = (TextView) findViewById(R.id.Shop_Num);
		sum = (TextView) findViewById(R.id.Shop_Sum);
		submit = (Button) findViewById(R.id.Shop_Submit);
		// Must run after total and sum are looked up, because it writes the totals into them.
		initdata();

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Regrouping on each click makes checkout use the current database rows rather
				// than the list loaded earlier.
				initdata2();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				Log.d("Tag", tag.size() + "");
				// 将list序列化传递过去
				bundle.putSerializable("Group", tag);

				bundle.putSerializable("Child", mSubmits);

				intent.putExtra("shopping", "shopping");

				intent.setAction("guangbo");

				intent.putExtras(bundle);
				intent.setClass(context, TradeSubmitActivity.class);
				// 根据收货方式的种数决定提示还是启动结算
				if (tag.size() == 0) {
					ShowUtil.toast(context, "购物车是空的，不能结算！", 1000);
				} else if (tag.size() == 2) {
					ShowUtil.toast(context, "同一张订单不允许使用两种收货方式", 1000);
				} else {
					startActivity(intent);// 启动结算
				}
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, final View view,
					final int position, long arg3) {
				// 按商品ID获取商品详情
				Server_API s = Server_API.OMS_API_PRODUCT_BYPID;
				mMutableDictionary dir = new mMutableDictionary();
				// position indexes bases, the same list the adapter displays.
				dir.SetValues("goodsid", bases.get(position).getPID());
				new Util(getApplicationContext()).HttpSend(dir, s,
						new HttpConnectionCallBack() {

							@Override
							public void onResponse(String tag,
									mServerRequest response) {
								Log.d("AAA", response.getData().toString());
								// Only status code 0 opens the popup; any other code does nothing
								// visible.
								if (response.getStatus().getCode() == 0) {
									JSONObject j = (JSONObject) response
											.getData();
									try {
										goodsName = j.getString("GoodsName")
												.toString();
										goodsPrice = j.getString("GoodsPrice")
												.toString();
										goodsStock = j.getString("GoodsStock")
												.toString();
										storeStock = j.getString("StoreStock")
												.toString();
										selectGoodsId = j.getString("GoodsId")
												.toString();

										// For example, a BuyMin of 0 from the server becomes 1.
										BuyMin = Integer.parseInt(j.getString(
												"BuyMin").toString());
										if (BuyMin < 1) {
											BuyMin = 1;
										}
										curNumber = bases.get(position)
												.getTotal();
										tempNumber = Integer.valueOf(curNumber);
										receiveWay = bases.get(position)
												.getReceiveMethod();
										ShopPopfriegt = bases.get(position)
												.getFreight();
										// Must follow the field assignments above, since initpop
										// copies them into new views, and precede the holder uses
										// below, since it creates those widgets.
										initpop();
										holder.PriceAssist.setText("￥"
												+ j.getString("PriceAssist")
														.toString());
										// Preselects the first radio button only for receive way
										// "0"; otherwise the layout's own checked state stands.
										if (receiveWay.equals("0")) {
											holder.button1
													.setChecked(true);
										}
										WindowManager.LayoutParams params = getWindow()
												.getAttributes();
										// Dims the activity while the popup is open; onDismiss
										// sets the alpha back to 1.
										params.alpha = 0.4f;
										getWindow().setAttributes(params);
										// 在底部
										window.showAtLocation(view,
												Gravity.BOTTOM, 0, 0);
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

							}
						});
			}
		});

	}

	/**
	 * Builds a new popup each time, replacing window, so a dismiss always acts on the latest
	 * popup.
	 */
	private void initpop() {
		View outerView = LayoutInflater.from(context).inflate(
				R.layout.shopcart_popwindow, null);
		window = new PopupWindow(outerView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// A transparent background together with outside-touchable and focusable lets a touch
		// outside the popup dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);

		window.setOnDismissListener(this);

		holder.add = (Button) outerView.findViewById(R.id.ShopPopBtnA);
		holder.del = (Button) outerView.findViewById(R.id.ShopPopBtnB);
		holder.num = (TextView) outerView.findViewById(R.id.ShopPopNum_);
		holder.num.setText(curNumber);

		// Defaults to "-1" when nothing is stored, so the store-stock row shows only for a stored
		// value of "0".
		String mSellerType = SharedPrefsUtil.getValue(context,
				KeyCode.SellerType, "-1");

		holder.PriceAssist = (TextView) outerView
				.findViewById(R.id.ShopPopPriceAssist);
		holder.PriceAssist_layout = (RelativeLayout) outerView
				.findViewById(R.id.ShopPopPriceAssist_Layout);
		holder._PriceAssist = (TextView) outerView
				.findViewById(R.id.ShopPopPriceAssist_);

		// 经销商的权限 不同
		if(Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY ){
			holder.PriceAssist_layout.setVisibility(View.GONE);
		}
		
		Button change = (Button) outerView.findViewById(R.id.stock_change_bt);
		Button cancel = (Button) outerView.findViewById(R.id.stock_cancel_bt);

		TextView Freight = (TextView) outerView
				.findViewById(R.id.ShopPopfriegt);

		Freight.setText("运费：￥" + ShopPopfriegt);

		RelativeLayout shop = (RelativeLayout) outerView
				.findViewById(R.id.ShopPopLayout);
		shop.setOnClickListener(this);

		holder.price = (TextView) outerView.findViewById(R.id.ShopPopPrice);
		holder.price.setText("售价：￥" + goodsPrice);

		holder.storeStock = (TextView) outerView
				.findViewById(R.id.ShopPopStore_);
		holder.storeStock.setText(storeStock);
		holder.goodsStock = (TextView) outerView.findViewById(R.id.ShopPopHouse_);
		holder.sWarePopNum_Start = (TextView) outerView
				.findViewById(R.id.sWarePopNum_Start);
		holder.goodsStock.setText(goodsStock);

		holder.name = (TextView) outerView.findViewById(R.id.ShopPopName);
		holder.name.setText(goodsName);

		// The minimum-order note appears only when BuyMin is above 1.
		if (BuyMin <= 1) {
			holder.sWarePopNum_Start.setVisibility(View.GONE);
		} else {
			holder.sWarePopNum_Start.setVisibility(View.VISIBLE);
		}

		holder.sWarePopNum_Start.setText("( 起订量" + BuyMin + " )");

		holder.button1 = (RadioButton) outerView
				.findViewById(R.id.ShopPopRadio1);
		holder.group = (RadioGroup) outerView.findViewById(R.id.ShopPopGroup);
		holder.storeLayout = (RelativeLayout) outerView
				.findViewById(R.id.WarePopStore_layout);
		holder.storeView = outerView.findViewById(R.id.WarePopStore_view);

		// With no goods stock, the first receive option is disabled and greyed.
		if (goodsStock.equals("0")) {
			holder.button1.setEnabled(false);
			holder.button1.setTextColor(context.getResources().getColor(
					R.color.grey));
		}
		if (!mSellerType.equals("0")) {
			holder.storeLayout.setVisibility(View.GONE);
			holder.storeView.setVisibility(View.GONE);
		}

		holder.group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int check) {
				// Maps the radio ids to receive way codes; any other id leaves receiveWay
				// unchanged.
				switch (check) {
				case R.id.ShopPopRadio1:
					receiveWay = "0";
					break;
				case R.id.ShopPopRadio2:
					receiveWay = "1";
					break;
				}
			}

		});
		// 监听器
		holder.add.setOnClickListener(this);
		holder.del.setOnClickListener(this);
		change.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/**
	 * Loads the user's cart rows into bases in place and refreshes the adapter and totals. For
	 * example, rows priced "2.50" x "2" and "1.10" x "3" give count 5 and a price near 8.3, shown
	 * as 8.3.
	 */
	private void initdata() {
		selection = " StoreId  =  ? and TenantId = ? and Uid  =  ? ";
		selectionArgs = new String[] { Base.LocalUser.getStoreId(),
				Base.LocalUser.getTenantid(), Base.LocalUser.getUId() };

		ArrayList<mDataBase> base = dbHelper.serachDB(DBhelper.KEY_TABNAME2,
				selection, selectionArgs);

		bases.clear();
		bases.addAll(base);
		adapter.notifyDataSetChanged();

		// 空列表的时候
		View emptyView = findViewById(R.id.Shop_emptyView);
		listView.setEmptyView(emptyView);

		int count = 0;
		float pric = 0;

		// Each row becomes its own mSubmit holding a one-item copy of the row, tagged with that
		// row's receive method.
		for (int i = 0; i < bases.size(); i++) {
			mSubmit mSubmit = new mSubmit();
			ArrayList<mDataBase> arrayList = new ArrayList<mDataBase>();
			mSubmit.setTag(bases.get(i).getReceiveMethod());
			mDataBase mDataBase = new mDataBase();
			mDataBase.setPID(bases.get(i).getPID());
			mDataBase.setPrice(bases.get(i).getPrice());
			mDataBase.setProImage(bases.get(i).getProImage());
			mDataBase.setProName(bases.get(i).getProName());
			mDataBase.setReceiveMethod(bases.get(i).getReceiveMethod());
			mDataBase.setTotal(bases.get(i).getTotal());
			arrayList.add(mDataBase);
			mSubmit.setArrayList(arrayList);
			count += Integer.valueOf(bases.get(i).getTotal());
			pric += Float.valueOf(bases.get(i).getPrice()) * Integer.valueOf(bases.get(i).getTotal());
			mSubmits.add(mSubmit);
		}
		Log.d("SIZE", mSubmits.size() + "");

		// Rounds the float sum half-up to two decimals to hide binary error; floatValue drops
		// trailing zeros, so 8.30 prints as 8.3.
		BigDecimal m = new BigDecimal(pric);
		float money = m.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		total.setText("共" + count + "件, ");
		sum.setText("合计" + money + "元");
	}

	/**
	 * Runs one query per receive method; each non-empty result becomes one mSubmit, and its method
	 * is added to tag in the order "0" then "1".
	 */
	private void initdata2() {
		selection = " StoreId  =  ? and TenantId = ? and ReceiveMethod = ?  and Uid  =  ? ";
		selectionArgs = new String[] { Base.LocalUser.getStoreId(),
				Base.LocalUser.getTenantid(), "0", Base.LocalUser.getUId() };
		ArrayList<mDataBase> base = new ArrayList<mDataBase>();
		base.clear();
		base.addAll(dbHelper.serachDB(DBhelper.KEY_TABNAME2, selection,
				selectionArgs));
		selectionArgs = new String[] { Base.LocalUser.getStoreId(),
				Base.LocalUser.getTenantid(), "1", Base.LocalUser.getUId() };
		ArrayList<mDataBase> base2 = new ArrayList<mDataBase>();
		base2.clear();
		base2.addAll(dbHelper.serachDB(DBhelper.KEY_TABNAME2, selection,
				selectionArgs));

		mSubmits.clear();
		tag.clear();
		if (base.size() != 0) {
			mSubmit s = new mSubmit();
			s.setArrayList(base);
			mSubmits.add(s);
			// The first row's method equals the query's filter value "0"; the same holds for "1"
			// below.
			tag.add(base.get(0).getReceiveMethod());
		}
		if (base2.size() != 0) {
			mSubmit s = new mSubmit();
			s.setArrayList(base2);
			mSubmits.add(s);
			tag.add(base2.get(0).getReceiveMethod());
		}

	}

	/**
	 * Reloads the list and totals whenever a "ShoppingCart" action arrives, including the one this
	 * activity sends after a removal.
	 */
	public class ShopBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("购物车广播", "收到购物车更新通知");
			if (intent.getAction().equals("ShoppingCart")) {
				View emptyView = findViewById(R.id.Shop_emptyView);
				listView.setEmptyView(emptyView);
				initdata();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadCast);
	}

	@Override
	public void onClick(View view) {
		String table;
		String[] args;
		
		// Dispatches by view id for the popup background, plus, minus, confirm and remove.
		switch (view.getId()) {
		case R.id.ShopPopLayout:
			window.dismiss();
			break;
		case R.id.ShopPopBtnB:
			// Minus never goes below the floor: with BuyMin 5, a quantity of 5 stays 5 with a
			// toast; with BuyMin 1, 1 stays 1; otherwise 3 becomes 2.
			if (tempNumber <= BuyMin && BuyMin > 1) {
				tempNumber = BuyMin;
				ShowUtil.toast(context, "低于起订量", 1000);
			} else if (tempNumber <= 1) {
				tempNumber = 1;
				ShowUtil.toast(context, "低于最小选择值", 1000);
			} else {
				tempNumber -= 1;
			}
			holder.num.setText(String.valueOf(tempNumber));
			break;
		case R.id.ShopPopBtnA:
			// Plus increments, then caps at the stock of the chosen way, but never below BuyMin.
			// For example, way "0" with goodsStock "3" turns 4 into 3, and with goodsStock "2" and
			// BuyMin 5 it gives 5.
			tempNumber += 1;
			if (receiveWay.equals("0")
					&& tempNumber > Integer.valueOf(goodsStock)) {
				tempNumber = Integer.valueOf(goodsStock);
				if (tempNumber < BuyMin) {
					tempNumber = BuyMin;
				}
				ShowUtil.toast(context, "高于最大选择值", 1000);
			} else if (receiveWay.equals("1") && Integer.valueOf(tempNumber) > Integer.valueOf(storeStock)) {
				tempNumber = Integer.valueOf(storeStock);
				if (tempNumber < BuyMin) {
					tempNumber = BuyMin;
				}
				ShowUtil.toast(context, "高于最大选择值", 1000);
			}
			holder.num.setText(tempNumber + "");
			break;
		case R.id.stock_change_bt:
			// Confirm stops on a quantity below BuyMin, resetting it, or above the stock text
			// shown for the chosen way, which initpop copied from storeStock or goodsStock.
			if (tempNumber < BuyMin) {
				tempNumber = BuyMin;
				ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法修改!",
						1000);
				break;
			}else if(tempNumber > Integer.valueOf(("1".equals(receiveWay) ? holder.storeStock : holder.goodsStock).getText().toString())){
				ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法修改!",
						1000);
				break;
			}
			ContentValues values2 = new ContentValues();
			// The saved quantity is the displayed number, which every plus and minus step sets
			// from tempNumber.
			values2.put("Total", holder.num.getText().toString());
			values2.put(DBhelper.KEY_ReceiveMethod, receiveWay);

			// Selects the single cart row by the product id from the server response, scoped to
			// the current store, tenant and user.
			table = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
			args = new String[] { Base.LocalUser.getStoreId(),
					Base.LocalUser.getTenantid(), selectGoodsId,
					Base.LocalUser.getUId() };
			// 更新数据
			dbHelper.updateDB(DBhelper.KEY_TABNAME2, values2, table, args);

			window.dismiss();
			// Reloads so the list and totals reflect the updated row.
			initdata();
			break;
		case R.id.stock_cancel_bt:
			table = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
			args = new String[] { Base.LocalUser.getStoreId(),
					Base.LocalUser.getTenantid(), selectGoodsId,
					Base.LocalUser.getUId() };
			// After deleting, the broadcast reaches this activity's own receiver, and initdata
			// below also reloads immediately.
			dbHelper.deleteDB(DBhelper.KEY_TABNAME2, table, args);

			// 发送广播
			Intent intentA = new Intent();
			intentA.setAction("ShoppingCart");
			sendBroadcast(intentA);

			window.dismiss();
			initdata();
			break;
		}
	}

	/**
	 * Undoes the 0.4 dimming applied when the popup was shown.
	 */
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}

	/**
	 * Holds the widgets of one popup so onClick and the server callback can reach them after
	 * initpop returns.
	 */
	private class holdView {
		TextView name;
		RadioButton button1;
		RadioGroup group;
		TextView goodsStock;
		TextView price;
		TextView waies;
		TextView freight;
		View storeView;
		RelativeLayout storeLayout;
		TextView storeStock;
		TextView sWarePopNum_Start;

		Button add;
		TextView num;
		Button del;
		TextView PriceAssist;
		TextView _PriceAssist;
		RelativeLayout PriceAssist_layout;

		// 确定
		Button certain;
	}
}
