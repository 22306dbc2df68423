/*
 * Runs the order confirmation screen for cart items passed in through the launching intent: it
 * reprices them with per-goods promotion prices from the server, lets the user pick a member,
 * address and promotion, and then posts the trade. initGoods reads the bundle and calls initLevel,
 * whose response reaches handler; replace then rewrites the prices, init builds the footer totals,
 * and the list is shown. After submit creates the trade, exitFlag becomes true, footer editing is
 * locked, and the payment popup starts payment screens whose result codes are handled in
 * onActivityResult. Items with receive method "1" then enable a stock panel whose confirm button
 * reports pickup for the first created trade. Both popups dim the window to 0.4 alpha, and
 * onDismiss restores it.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.TradeSubmitAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mCreateTrade;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mGoodLeveL;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPopStockData;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mSubmit;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import home.TabActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

/**
 * Implements OnDismissListener so that the payment popup and the stock popup share the single
 * onDismiss, which puts the window opacity back to full.
 */
public class TradeSubmitActivity extends Activity implements OnDismissListener {

	private TradeSubmitAdapter adapter;
	private ArrayList<mDataBase> array;
	private Button submit;
	private ExpandableListView listView;
	/**
	 * Groups of cart items from the "Child" extra. replace swaps each group for a rebuilt mSubmit,
	 * and init, submit, judgeStock and cleanShoppingCar all walk it group by group, item by item.
	 */
	ArrayList<mSubmit> bases;
	/**
	 * Group labels from the "Group" extra, passed to the adapter together with bases.
	 */
	ArrayList<String> tag;
	private ImageButton levelBtn, memberBtn, aMendBtn;
	private LinearLayout stockLayout, confirmLayout;
	private Button stockButton;
	private RelativeLayout layoutMember, layoutLevle, layoutAmend;

	/**
	 * totalp is the goods subtotal rounded to two places by init. freights is the largest freight
	 * among items not picked up in store. levelPrice is the discount of the chosen promotion, zero
	 * until one is chosen.
	 */
	private Float totalp, freights, levelPrice;

	/**
	 * Unrounded subtotal and freight captured by init, so a later promotion result can restore
	 * freight that an earlier one cleared.
	 */
	private float oTotalpPay, oFreightsFee;
	/**
	 * Amount payable after a promotion. It is computed in onActivityResult and rounded only when
	 * written to truePrice.
	 */
	private BigDecimal bLevel;

	
	/**
	 * Footer views. address, countyname, cityname and provincename also hold the zip and region
	 * codes in their tags, and submit reads those codes back.
	 */
	private TextView totalprice, name, address, phone, aMout, memberCrad, levelText, countyname, cityname, provincename,
			freight, name_Tag, truePrice;
			

	private TitleView mTitleView;
	private View foot;
	private Context context;
	private Intent intents;
	private PopupWindow window;
	private PopupWindow stockWindow;
	

	/**
	 * memberid stays "0" until the member picker returns. PromoId "0" is what submit sends when no
	 * promotion has been chosen.
	 */
	private String memberid, PromoId;
	private boolean flag_stock = false, flag_store = false;
	/**
	 * False until the trade has been created. After that, the confirm button opens the payment
	 * popup instead of posting again, and leaving the screen goes to TabActivity.
	 */
	private boolean exitFlag = false;

	/**
	 * Parsed from the trade-post response. Payment and stock code read only element 0, so they
	 * need submit to have succeeded first.
	 */
	private ArrayList<mCreateTrade> createTrades;
	/**
	 * Pairs of goods id and promotion price from the server, searched by digui.
	 */
	private ArrayList<mGoodLeveL> gl;
	private ArrayList<String> goodLeveL;
	/**
	 * Pickup items collected by judgeStock and listed in the stock popup.
	 */
	private ArrayList<mPopStockData> popList;

	/**
	 * initGoods starts the promotion request before the title and buttons are bound. The footer
	 * views are only created later, in replace, so they are null until that response has been
	 * handled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradesubmit_main);
		context = getApplicationContext();
		exitFlag = false;
		initGoods();
		// Default discount and promo id, kept when the user never opens the promotion screen.
		levelPrice = 0.0f;
		PromoId = "0";
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_ing_car_commit);
		mTitleView.setLeftToBack(this);

		stockLayout = (LinearLayout) findViewById(R.id.submit_layout2);
		stockButton = (Button) findViewById(R.id.submit_stock);
		stockButton.setOnClickListener(clickListener);

		submit = (Button) findViewById(R.id.submit_confirm);
		confirmLayout = (LinearLayout) findViewById(R.id.submit_ConfirmLayout);
		submit.setOnClickListener(clickListener);

		// Only builds the payment popup. It is shown once the trade exists.
		initPopWindow();

	}

	/**
	 * Builds one entry per item (goods id, receive method, amount) across all groups, in the same
	 * shape as submit's goodslist, and asks the server for promotion prices. A loading screen is
	 * opened first and closed in replace through LoadingActivity.finshActivity.
	 */
	private void initLevel() {
		ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				mMutableDictionary goodsObj = new mMutableDictionary();
				goodsObj.SetValues("goodsid", bases.get(i).getArrayList().get(j).getPID());
				goodsObj.SetValues("receivemethod", bases.get(i).getArrayList().get(j).getReceiveMethod());
				goodsObj.SetValues("amount", bases.get(i).getArrayList().get(j).getTotal());
				goodsList.add(goodsObj);
			}
		}
		

		// New lists on each call, so no promotion price from an earlier request is reused.
		goodLeveL = new ArrayList<String>();
		gl = new ArrayList<mGoodLeveL>();

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodslist", goodsList);
		Server_API api = Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS;
		// This local intents hides the field of the same name. The field still holds the launching
		// intent.
		Intent intents = new Intent(TradeSubmitActivity.this, LoadingActivity.class);
		startActivity(intents);

		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("商品级优惠", resData.getData().toString());

				// The data is expected to be a JSON array of objects with GoodsId and PriceFinal,
				// and each becomes one mGoodLeveL in gl.
				JSONArray array = (JSONArray) resData.getData();
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject oJ = (JSONObject) array.get(i);
						mGoodLeveL g = new mGoodLeveL();
						g.setPid(oJ.getString("GoodsId"));
						g.setPrice(oJ.getString("PriceFinal"));
						gl.add(g);

					}
					Log.d("1", gl.size() + "");
					// replace touches views, so it runs through handler message 0 and not directly
					// in this callback.
					handler.sendEmptyMessage(0);

				} catch (Exception e) {

				}

			}
		});
	}
	
	

	/**
	 * Created during construction with the no-argument constructor, so it is bound to the looper
	 * of the thread that built the activity. It acts only on message 0.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				replace();
			}
		}
	};
	
	/**
	 * Rebuilds each group with fresh mDataBase copies, using the promotion price from digui when
	 * one exists for the PID and the cart price otherwise. Example: PID "12" at cart price
	 * "20.00", with gl holding ("12", "18.00"), becomes "18.00". It then builds the footer and
	 * list and closes the loading screen.
	 */
	private void replace(){
		for (int i = 0; i < bases.size(); i++) {
			mSubmit mSubmit1 = new mSubmit();
			ArrayList<mDataBase> list = new ArrayList<mDataBase>();
			// The items are copied into a new list, so list.set replaces entries there and not in
			// the old group's list.
			list.addAll(bases.get(i).getArrayList());
			for (int j = 0; j < list.size(); j++) {
				mDataBase dataBase = new mDataBase();
				dataBase.setPID(list.get(j).getPID());
				dataBase.setProImage(list.get(j).getProImage());
				String promoPrice = digui(list.get(j).getPID());
				if (promoPrice != null) {
					dataBase.setPrice(promoPrice);
				} else {
					dataBase.setPrice(list.get(j).getPrice());
				}
				dataBase.setProName(list.get(j).getProName());
				dataBase.setReceiveMethod(list.get(j).getReceiveMethod());
				dataBase.setTotal(list.get(j).getTotal());
				dataBase.setFreight(list.get(j).getFreight());
				list.set(j, dataBase);
			}
			mSubmit1.setArrayList(list);
			// The new group object receives only the item list. No other field of the old mSubmit
			// is carried over.
			bases.set(i, mSubmit1);
		}
		// init must run before addFooterView because it inflates foot and computes the totals from
		// the repriced items.
		init();
		adapter = new TradeSubmitAdapter(this, bases, tag);
		listView = (ExpandableListView) findViewById(R.id.submit_listview);
		foot.setPadding(0, 0, 0, 5);
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		int groupCount = adapter.getGroupCount();
		// Expands every group so all items are visible without tapping the headers.
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}

		// Closes the loading screen that initLevel opened.
		LoadingActivity.finshActivity.finish();
	}
	

	/**
	 * Linear search of gl that returns the price of the first entry whose pid equals id, or null
	 * when there is none. id must not be null.
	 */
	public String digui(String id) {
		for (int i = 0; i < gl.size(); i++) {
			if(id.equals(gl.get(i).getPid())){
				return gl.get(i).getPrice();
			}
		}
		return null;
	}

	/**
	 * Builds the payment popup. Setting a background drawable together with outside-touchable and
	 * focusable lets outside taps dismiss it. Each payment option is shown only when its flag in
	 * shared preferences is "1", and a missing flag falls back to "-1", which hides it.
	 */
	private void initPopWindow() {
		View popView = LayoutInflater.from(context).inflate(R.layout.submit_popwindow, null);
		window = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(this);

		RadioGroup group = (RadioGroup) popView.findViewById(R.id.SubmitPopRadiogroup);
		RadioButton AliPay = (RadioButton) popView.findViewById(R.id.SubmitPopAliPay);
		RadioButton Cash = (RadioButton) popView.findViewById(R.id.SubmitPopCash);
		RadioButton Cod = (RadioButton) popView.findViewById(R.id.SubmitPopCod);
		RadioButton PosCard = (RadioButton) popView.findViewById(R.id.SubmitPopPosCard);
		RadioButton SinaWeibo = (RadioButton) popView.findViewById(R.id.SubmitPopSinaWeibo);
		RadioButton UnionPay = (RadioButton) popView.findViewById(R.id.SubmitPopUnionPay);
		RadioButton weChat = (RadioButton) popView.findViewById(R.id.SubmitPopWeichat);
		RadioButton Cancel = (RadioButton) popView.findViewById(R.id.SubmitPopCancel);

		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableAliPay, "-1"), AliPay);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCash, "-1"), Cash);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCod, "-1"), Cod);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableSinaWeibo, "-1"), SinaWeibo);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableStorePos, "-1"), PosCard);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableUnionPay, "-1"), UnionPay);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableWeChat, "-1"), weChat);

		Cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// Checking an option starts the matching payment screen through onCheckPayListen.
		group.setOnCheckedChangeListener(new onCheckPayListen());
	}

	/**
	 * Shows the button only when index equals "1". Every other value, including the "-1" default,
	 * makes it GONE.
	 */
	private void hidden(String index, RadioButton radioButton) {
		if (index != "1") {
			if (!index.equals("1")) {
				radioButton.setVisibility(View.GONE);
			} else {
				radioButton.setVisibility(View.VISIBLE);
			}
		} else {
			radioButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates the footer, binds its views and computes the totals. total counts units, totalp
	 * sums price times amount, and freight is the maximum over items, where receive method "1"
	 * counts as 0. Example: (price 10, qty 2, method "2", freight 5) and (price 3.333, qty 3,
	 * method "1", freight 8) give 5 items, totalp 29.999 rounded to 30.0, freight 5.0 and payable
	 * 35.0.
	 */
	private void init() {
		foot = LayoutInflater.from(context).inflate(R.layout.activity_tradesubmit_foot, null);
		totalprice = (TextView) foot.findViewById(R.id.submit_totalprice);
		name = (TextView) foot.findViewById(R.id.submit_name);
		name_Tag = (TextView) foot.findViewById(R.id.submit_name_tag);
		address = (TextView) foot.findViewById(R.id.submit_address);
		freight = (TextView) foot.findViewById(R.id.submit_face);
		truePrice = (TextView) foot.findViewById(R.id.submit_truePrice);
		phone = (TextView) foot.findViewById(R.id.submit_phone);
		aMout = (TextView) foot.findViewById(R.id.submit_amout);
		memberCrad = (TextView) foot.findViewById(R.id.submit_memberCard);
		levelText = (TextView) foot.findViewById(R.id.submit_level2);
		countyname = (TextView) foot.findViewById(R.id.submit_countyname);
		cityname = (TextView) foot.findViewById(R.id.submit_cityname);
		provincename = (TextView) foot.findViewById(R.id.submit_province);

		levelBtn = (ImageButton) foot.findViewById(R.id.submit_level);
		memberBtn = (ImageButton) foot.findViewById(R.id.submit_member);
		aMendBtn = (ImageButton) foot.findViewById(R.id.submit_amend);
		layoutMember = (RelativeLayout) foot.findViewById(R.id.submit_LayoutMember);
		layoutLevle = (RelativeLayout) foot.findViewById(R.id.submit_LayoutLevel);
		layoutAmend = (RelativeLayout) foot.findViewById(R.id.submit_LayoutAmend);

		int total = 0;
		freights = 0.0f;
		totalp = 0.0f;

		float price = 0.0f;
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				// Amount, price and freight are numeric strings. A non-numeric value throws
				// NumberFormatException here.
				total += Integer.valueOf(bases.get(i).getArrayList().get(j).getTotal());
				price = Float.valueOf(bases.get(i).getArrayList().get(j).getPrice());
				totalp += price * Integer.valueOf(bases.get(i).getArrayList().get(j).getTotal());
				Log.d("totalp",totalp+"");
				float f;
				if (array.get(j).getReceiveMethod().equals("1")) {
					f = 0.0f;
				} else {
					f = Float.valueOf(bases.get(i).getArrayList().get(j).getFreight());
				}
				// Keeps a running maximum, so the freight is charged once at the highest item rate
				// and not summed per item.
				f = f > freights ? f : freights;
				freights = f;
			}
		}
		// Stored before rounding. The promotion handling uses oFreightsFee to restore freight, and
		// PromoWay "9" uses oTotalpPay.
		oFreightsFee = freights;
		oTotalpPay = totalp;

		BigDecimal b = new BigDecimal(totalp);
		totalp = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		
		

		aMout.setText("共 " + total + " 件商品");
		totalprice.setText("合计: ￥" + totalp);
		freight.setText("￥" + totalp + " + ￥" + freights + "运费");
		

		// Payable amount is the rounded subtotal plus the freight, rounded half-up to two places.
		// submit later sends this text as totalprice.
		BigDecimal b1 = new BigDecimal(totalp + freights);
		float p = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		truePrice.setText(p + "");

		// The listeners are attached here because these views only exist once the footer is
		// inflated.
		levelBtn.setOnClickListener(clickListener);
		memberBtn.setOnClickListener(clickListener);
		aMendBtn.setOnClickListener(clickListener);
		layoutMember.setOnClickListener(clickListener);
		layoutLevle.setOnClickListener(clickListener);
		layoutAmend.setOnClickListener(clickListener);
	}

	/**
	 * Hides the edit arrows and makes the member, promotion and address rows unclickable, so the
	 * order details stay fixed after the trade is created.
	 */
	private void lockClick() {
		levelBtn.setVisibility(View.INVISIBLE);
		memberBtn.setVisibility(View.INVISIBLE);
		aMendBtn.setVisibility(View.INVISIBLE);
		layoutMember.setClickable(false);
		layoutLevle.setClickable(false);
		layoutAmend.setClickable(false);
	}

	/**
	 * Both extras must be present. A missing bundle throws, and the casts are unchecked. initLevel
	 * needs bases to be filled first.
	 */
	private void initGoods() {
		bases = new ArrayList<mSubmit>();
		memberid = "0";
		intents = getIntent();
		Bundle bundle = intents.getExtras();
		bases = (ArrayList<mSubmit>) bundle.getSerializable("Child");
		tag = (ArrayList<String>) bundle.getSerializable("Group");
	
		initLevel();
	}

	/**
	 * Hides the confirm bar and rebuilds popList from items with receive method "1". The stock
	 * panel becomes visible only when at least one such item exists.
	 */
	private void judgeStock() {
		confirmLayout.setVisibility(View.GONE);
		popList = new ArrayList<mPopStockData>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> mBases = bases.get(i).getArrayList();
			for (int j = 0; j < mBases.size(); j++) {
				if (mBases.get(j).getReceiveMethod().equals("1")) {
					stockLayout.setVisibility(View.VISIBLE);
					mPopStockData data = new mPopStockData();
					data.setIcon(mBases.get(j).getProImage());
					data.setName(mBases.get(j).getProName());
					data.setNum(mBases.get(j).getTotal());
					popList.add(data);
				} else {
					Log.d("judgeStock", "没有备货");
				}
			}
		}
	}

	/**
	 * Builds a new stock popup each time it is opened, dims the window and lists popList, so
	 * judgeStock must have run before. Its close and submit buttons go through clickListener.
	 */
	private void initStockWindow() {
		View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_trade_stocksubmit, null);
		stockWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		stockWindow.setBackgroundDrawable(new ColorDrawable(0));
		stockWindow.setOutsideTouchable(true);
		stockWindow.setFocusable(true);
		stockWindow.setAnimationStyle(R.style.PopupAnimation);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		stockWindow.setOnDismissListener(this);
		ListView stockView = (ListView) popView.findViewById(R.id.PopStock_listview);
		Button cancel = (Button) popView.findViewById(R.id.PopStock_close);
		Button submitStock = (Button) popView.findViewById(R.id.PopStock_sunmit);
		cancel.setOnClickListener(clickListener);
		submitStock.setOnClickListener(clickListener);

		stockView.setAdapter(new PopStockListAdapter(context, popList));
	}

	/**
	 * Reports pickup for the first created trade with checktakecode "0". On response it closes the
	 * popup, hides the stock panel and shows a toast.
	 */
	private void initStock() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("checktakecode", "0");
		params.SetValues("tradeid", createTrades.get(0).getTradeId());
		Server_API api = Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				stockWindow.dismiss();
				stockLayout.setVisibility(View.GONE);
				ShowUtil.toast(context, "提货操作完成", 1000);
			}
		});
	}

	/**
	 * Deletes each submitted item from the local cart table, matched on the logged-in user's store
	 * id, tenant id and the item's PID, and sends broadcasts after each delete.
	 */
	private void cleanShoppingCar() {
		DBhelper sr = new DBhelper(context);
		String selection = " StoreId  =  ? and TenantId = ? and PID = ?";
		String[] selectionArgs;
		Intent shoppingIntent = new Intent();
		shoppingIntent.setAction("ShoppingCart");
		for (int i = 0; i < bases.size(); i++) {
			System.out.println(bases.get(0).getArrayList().get(0).getPID() + "*");
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
						array.get(j).getPID() };
				sr.deleteDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
				Log.d("PID", array.get(j).getPID());
				sendBroadcast(shoppingIntent);
				shoppingIntent.setAction("MessageCart");
				sendBroadcast(shoppingIntent);
			}
		}
	}

	/**
	 * Shared by all the buttons and footer rows. Pickers start with request codes from KeyCode,
	 * but onActivityResult switches on resultCode, so the value each picker returns decides how
	 * its data is handled.
	 */
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intentSkip = new Intent();
			switch (v.getId()) {
			case R.id.submit_LayoutMember:
				intentSkip.setClass(context, MemberActivity.class);
				startActivityForResult(intentSkip, KeyCode.rMember);
				break;
			case R.id.submit_LayoutLevel:
				// Passes the current subtotal to the promotion screen as the intent action, for
				// example "30.0".
				intentSkip.setAction(totalp.toString());
				intentSkip.setClass(context, TradeLevelActivity.class);
				startActivityForResult(intentSkip, KeyCode.rlevel);
				break;
			case R.id.submit_LayoutAmend:
				// Passes memberid as the action, which is "0" while no member has been chosen.
				intentSkip.setAction(memberid);
				intentSkip.setClass(context, SelectAdress.class);
				startActivityForResult(intentSkip, KeyCode.rAddress);
				break;
			case R.id.submit_confirm:
				// The first press posts the trade. Once exitFlag is set, each press reopens the
				// dimmed payment popup.
				if (exitFlag == true) {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 0.4f;
					getWindow().setAttributes(lp);
					window.showAtLocation(v, Gravity.BOTTOM, 0, 5);
				} else {
					submit(v);
				}
				break;
			case R.id.submit_stock:
				// The popup is rebuilt from the current popList before it is shown.
				initStockWindow();
				stockWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.PopStock_close:
				stockWindow.dismiss();
				break;
			case R.id.PopStock_sunmit:
				initStock();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Dispatches on resultCode: 1 is a member, 2 a promotion, 3 an address, and 4 to 6 are
	 * completed payments. Cases 1 to 3 dereference data. The payment cases run judgeStock, close
	 * the payment popup and show a toast, some of them after a delay.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			memberCrad.setText(data.getStringExtra(KeyCode.MemberPhone));
			name_Tag.setText("收货人: ");
			name.setText(data.getStringExtra(KeyCode.MemberName));
			phone.setText(data.getStringExtra(KeyCode.MemberPhone));
			address.setText((data.getStringExtra(KeyCode.MemberAddress)));
			countyname.setText(data.getStringExtra(KeyCode.MemberCountyName));
			cityname.setText(data.getStringExtra(KeyCode.MemberCityName));
			provincename.setText(data.getStringExtra(KeyCode.MemberProvinceName));

			// Kept so that the address picker is opened for this member and submit sends it.
			memberid = data.getStringExtra(KeyCode.MemberID);

			address.setTag(data.getStringExtra(KeyCode.MemberZip));
			countyname.setTag(data.getStringExtra(KeyCode.MemberCountyCode));
			cityname.setTag(data.getStringExtra(KeyCode.MemberCityCode));
			provincename.setTag(data.getStringExtra(KeyCode.MemberProvinceCode));

			break;
		// The promotion value arrives as the intent action. An empty or "null" action leaves all
		// totals unchanged.
		case 2:
			//无优惠
			if (data.getAction().equals("")||data.getAction().equals("null")) {
				
			}else{
				
				
				// PromoWay "1" is a fixed amount off. With totalp 30, action "5" and freight 5,
				// the payable amount is 30 - 5 + 5 = 30. If the discount exceeds the subtotal,
				// goods count as 0 and only freight is due.
				if (data.getStringExtra("PromoWay").equals("1")) {
					levelPrice = Float.valueOf(data.getAction());
					if (this.totalp - this.levelPrice >= 0) {
						bLevel = new BigDecimal(this.totalp - this.levelPrice + oFreightsFee);
					} else {
						bLevel = new BigDecimal(0.0f + oFreightsFee);
					}

				} else if (data.getStringExtra("PromoWay").equals("0")) {
					// PromoWay "0" is a rate in tenths. Action "8" gives s = 0.2 and levelPrice 6
					// on 30, so the payable amount is 24 + 5 = 29.
					Float s = 1 - Float.valueOf(data.getAction()) / 10;
					levelPrice = this.totalp * s;
					bLevel = new BigDecimal(this.totalp - this.levelPrice + oFreightsFee);
				} else if (data.getStringExtra("PromoWay").equals("9")) {
					// PromoWay "9" resets the discount and bases the amount on the unrounded
					// subtotal plus the original freight. Any other way keeps the subtotal without
					// a discount.
					levelPrice = 0.0f;
					bLevel = new BigDecimal(this.oTotalpPay + this.oFreightsFee);
					bLevel.setScale(2, BigDecimal.ROUND_UP);
				} else {
					bLevel = new BigDecimal(this.totalp + oFreightsFee);
				}

				// IsClearFreight "1" drops freight to zero and recomputes with the same clamp at
				// zero. Any other value restores the original freight, undoing an earlier clear.
				if (data.getStringExtra("IsClearFreight").equals("1")) {
					freights = 0.0f;
					bLevel = new BigDecimal(this.totalp - this.levelPrice + this.freights);
					if (this.totalp - this.levelPrice >= 0) {
						bLevel = new BigDecimal(this.totalp - this.levelPrice + this.freights);
					} else {
						bLevel = new BigDecimal(0.0f + this.freights);
					}
				} else {
					freights = oFreightsFee;
				}

				// The discount is shown with at most two fraction digits through the default
				// locale's NumberFormat. The payable amount is rounded half-up to two places into
				// truePrice, which submit sends.
				NumberFormat nf = java.text.NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				String d = levelPrice.toString();
				String fb = nf.format(Double.valueOf(d));
				float p = bLevel.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				freight.setText("￥ " + this.totalp + " + ￥ " + this.freights + "运费" + " -  " + fb + " 优惠");
				truePrice.setText(p + "");

				levelText.setText("选择优惠: " + data.getStringExtra("PromoName"));
				// Stored so submit sends the chosen promotion as promoid.
				PromoId = data.getStringExtra("PromoId");
				break;
			}
			break;
		case 3:

			// An address picked for the order. The text goes into the views and the zip and region
			// codes into their tags, which submit reads.
			name_Tag.setText("收货人: ");
			name.setText(data.getStringExtra(KeyCode.AdressName));
			phone.setText(data.getStringExtra(KeyCode.AdressPhone));
			address.setText(data.getStringExtra(KeyCode.AdressDetail));
			address.setTag(data.getStringExtra(KeyCode.AdressCode));
			provincename.setText(data.getStringExtra(KeyCode.AdressProvince));
			provincename.setTag(data.getStringExtra(KeyCode.AdressProvinceCode));

			cityname.setText(data.getStringExtra(KeyCode.AdressCity));
			cityname.setTag(data.getStringExtra(KeyCode.AdressCityCode));

			countyname.setText(data.getStringExtra(KeyCode.AdressCouny));
			countyname.setTag(data.getStringExtra(KeyCode.AdressCounyCode));

			break;
		case 4:
			judgeStock();
			window.dismiss();
			// The toast is posted with a delay through a new Handler on this thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ShowUtil.toast(context, "收款完成", 2000);
				}
			}, 1500);
			break;
		case 5:
			judgeStock();
			window.dismiss();
			ShowUtil.toast(context, "现金收款完成", 2000);
			break;
		case 6:
			judgeStock();
			window.dismiss();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ShowUtil.toast(context, "POS刷卡完成", 2000);
				}
			}, 1000);
			break;
		}
	}

	/**
	 * Every option reads createTrades.get(0), so it needs a created trade. Cash and POS receive
	 * the payable text, trade id and parent id. WeChatActivity receives the pay URL as its action,
	 * the QR code and the first item's name. Their results return as codes 4, 5 and 6.
	 */
	class onCheckPayListen implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Intent intent = new Intent();
			switch (checkedId) {
			case R.id.SubmitPopWeichat:
				intent.setAction(createTrades.get(0).getWeixinPayUrl());
				intent.putExtra("WeixinPayQrCode", createTrades.get(0).getWeixinPayQrCode());
				intent.putExtra("GoodsName", bases.get(0).getArrayList().get(0).getProName());
				intent.setClass(TradeSubmitActivity.this, WeChatActivity.class);
				// 微信
				startActivityForResult(intent, 4);
				window.dismiss();
				break;
			case R.id.SubmitPopCash:
				intent.putExtra("Price", truePrice.getText().toString());
				intent.putExtra("TradeId", createTrades.get(0).getTradeId());
				intent.putExtra("isparent", createTrades.get(0).getParentId());
				intent.setClass(TradeSubmitActivity.this, CalculatorActivity.class);
				// 现金
				startActivityForResult(intent, 5);
				window.dismiss();
				break;
			case R.id.SubmitPopPosCard:
				intent.putExtra("Price", truePrice.getText().toString());
				intent.putExtra("TradeId", createTrades.get(0).getTradeId());
				intent.putExtra("isparent", createTrades.get(0).getParentId());
				intent.setClass(TradeSubmitActivity.this, POSMachineActivity.class);
				// POS
				startActivityForResult(intent, 6);
				window.dismiss();
				break;
			case R.id.SubmitPopCancel:
				// 取消
				window.dismiss();
				break;
			}
		}
	}

	/**
	 * Collects the consignee and address from the footer, using "" for region codes that were
	 * never set, and sends addressid "0", one goods entry per item, promoid, the payable text and
	 * memberid. On response it shows the dimmed payment popup, stores the parsed trades, relabels
	 * the confirm button, locks editing and sets exitFlag.
	 */
	private void submit(View v) {
		mMutableDictionary params = new mMutableDictionary();
		mMutableDictionary _address = new mMutableDictionary();
		String provincecode = provincename.getTag() != null ? provincename.getTag().toString() : "";
		String countycode = countyname.getTag() != null ? countyname.getTag().toString() : "";
		String citycode = cityname.getTag() != null ? cityname.getTag().toString() : "";

		_address.SetValues("phone", phone.getText().toString());
		_address.SetValues("consignee", name.getText().toString());
		_address.SetValues("provincecode", provincecode);
		_address.SetValues("address", address.getText().toString());
		_address.SetValues("cityname", cityname.getText().toString());
		_address.SetValues("citycode", citycode);
		_address.SetValues("countycode", countycode);
		_address.SetValues("countyname", countyname.getText().toString());
		_address.SetValues("provincename", provincename.getText().toString());
		_address.SetValues("addressid", "0");
		params.SetValues("address", _address);

		ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				mMutableDictionary goodsObj = new mMutableDictionary();
				goodsObj.SetValues("goodsid", bases.get(i).getArrayList().get(j).getPID());
				goodsObj.SetValues("receivemethod", bases.get(i).getArrayList().get(j).getReceiveMethod());
				goodsObj.SetValues("amount", bases.get(i).getArrayList().get(j).getTotal());
				goodsList.add(goodsObj);
			}
		}
		params.SetValues("goodslist", goodsList);

		params.SetValues("promoid", PromoId);
		params.SetValues("totalprice", truePrice.getText().toString());
		params.SetValues("memberid", memberid);
		Log.d("实际支付", truePrice.getText().toString() + "-" + PromoId);
		Server_API api = Server_API.OMS_API_TRADE_POST_NEW;

		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("实际支付createTrades", resData.getData().toString());

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				window.showAtLocation(v, Gravity.BOTTOM, 0, 5);

				createTrades = TradeDetailAnalyzing.mCreateTrades((JSONArray) resData.getData());

				submit.setText("订单收款");
				submit.setBackgroundResource(R.drawable.buttongreen);
				lockClick();
				exitFlag = true;
				Intent t = getIntent();
				// Local cart rows are removed only when the launching intent's action is
				// "guangbo".
				if (t.getAction().equals("guangbo")) {
					cleanShoppingCar();
				}
			}
		});
	}

	/**
	 * Once the trade exists, starts TabActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes. Before
	 * that, it only finishes.
	 */
	public void SubmitCick(View v) {
		if (exitFlag) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, TabActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}

	}

	/**
	 * Handles the first back press the same way as SubmitCick and ignores repeats. It returns true
	 * for every key code.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (exitFlag) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, TabActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
		return true;
	}

	/**
	 * Shared by both popups. It sets the window alpha back to 1 after the 0.4 dimming used when
	 * they open.
	 */
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}
}
