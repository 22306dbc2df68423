/*
 * Shows one order to a merchant and drives the follow-up actions: closing it with a reason, taking
 * payment, confirming pick-up with a code, and booking a collected amount. onCreate finds the
 * views and inflates the list header and footer, then initdata fetches the order by the id carried
 * as the launching intent's action. It fills the header, the footer, the goods groups and the
 * button bars from the first parsed record. Clicks open popups that dim the window through dark(),
 * and onDismiss restores it. Child screens report back through onActivityResult: address edits
 * reload the order, and payment results go through dealClose.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.syteza.lahm.merchant.adapter.TradeDetailAdapter;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.GoodsSubListEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mGoodList;
import com.syteza.lahm.merchant.model.mLogistics;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPopStockData;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTradeDetail_;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;

import org.json.JSONObject;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

import ui.widget.ArrayWheelAdapter;
import wheelView.OnWheelScrollListener;
import ui.widget.WheelView;

// 订单详情

public class TradeDetailActivity extends Activity implements OnClickListener,
		OnDismissListener {

	/**
	 * Holds the goods grouped by combo; the header and footer views are attached to it in init,
	 * before any adapter is set.
	 */
	private ExpandableListView listView;

	private View head;

	private View foot;

	private PopupWindow Pop_pickUp;

	private LinearLayout pick_Layout;

	private Button pick_Cancle;

	private Button pick_Certain;

	/**
	 * First of six dot images in the pick-up popup; the watcher shows one dot per typed character
	 * of the take code.
	 */
	private ImageView yuan;

	private ImageView yuan2;

	private ImageView yuan3;

	private ImageView yuan4;

	private ImageView yuan5;

	private ImageView yuan6;

	private EditText pick_edit;
	// 装已出库商品界面
	private ArrayList<mPopStockData> popList;

	private PopupWindow stockWindow;

	private Context context;

	private Intent intent;

	private LinearLayout tradeDetail_layout;

	private LinearLayout tradeDetail_layout3;

	// 关闭按钮
	private Button tradeDetail_close;

	// 完成订单按钮
	private Button submit;

	private TextView TradeState;

	private TextView FeeTotal;

	private TextView FeeFreight;

	private TextView ConsigneeName;

	private TextView ConsigneePhone;

	private TextView LogisticsState;

	/**
	 * Payment-choice popup; initPopWindow replaces it on each submit click, and dealClose
	 * dismisses it, so a payment result must follow an initPopWindow call.
	 */
	private PopupWindow window;

	// 支付流水号
	private TextView _PayNum;

	// 备注
	private TextView tradeDetail_remark;

	// 合计
	private TextView _FeeTotal;

	// 创建时间
	private TextView _MakeTime;

	private TextView address;

	/**
	 * Parsed order records from the server; nearly all reads use index 0, so anything that reads
	 * it after initdata's response assumes the list is not empty.
	 */
	private ArrayList<mTradeDetail_> arrayList;

	/**
	 * One receive method per parsed record, handed to the adapter along with the goods groups.
	 */
	private ArrayList<String> tags;

	/**
	 * Logistics entries of the first record, refilled on each initdata response so a reload does
	 * not append duplicates.
	 */
	private ArrayList<mLogistics> logistics;

	private ArrayList<GoodsSubListEntity> dataChild;

	// 订单号码
	private TextView _TradeNum;

	// 共count件商品
	private TextView _Amout;

	private TextView _Face;

	private TextView _TruePrice;

	private TextView LogisticsTime;

	private TextView tradeDetail_TakeCode;

	private RelativeLayout logistticLayout;

	private TradeDetailAdapter adapter;

	/**
	 * Close-reason popup, built once in initCloseWindow2 and reused for every close click.
	 */
	private PopupWindow closeWindow;

	private RelativeLayout headLayout;

	private RelativeLayout personLayout;

	private WheelView wv_close;

	/**
	 * Trade state text of the order; setView and the click handlers parse it with Integer.valueOf,
	 * so it must hold a decimal number before those run.
	 */
	private String state;

	/**
	 * Receive method of the order: "1" marks self-pickup throughout this class, "0" allows address
	 * changes, and "1" or "2" shows a take or delivery code.
	 */
	private String recrive;

	private TitleView mTitleView;

	private TextView trade_detail_order_store;

	private TextView trade_detail_nameText;

	private String type;

	private String TakeCode;

	/**
	 * Chooses the stock popup's confirm path: true sends the typed take code, false sends
	 * checktakecode "0". It is static, so its value is shared by every instance of this activity
	 * in the process.
	 */
	static boolean flag_tk = true;

	private Button tradeDetail_stock_ismanager;

	/**
	 * Confirmation dialog for booking the order amount; it is not a PopupWindow, so it does not
	 * take part in the dim and restore cycle.
	 */
	private MiddleDialog gatheringDialog;

	private TextView tv_gathering_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or each lookup returns null.
		setContentView(R.layout.activity_tradedetail_main);

		context = this;
		intent = getIntent();
		// The order id travels as the intent's action string rather than as an extra, and every
		// request below reads it from there.
		Log.d("订单ID", intent.getAction());
		mTitleView = ((TitleView) findViewById(R.id.tiv_xiangxi));
		mTitleView.mRightButtonTV.setVisibility(View.INVISIBLE);
		mTitleView.mRightButtonTV.setOnClickListener(this);

		// The title's right button stays hidden until setView finds the order is batch-sent.
		mTitleView.setLeftToBack(this);

		listView = (ExpandableListView) findViewById(R.id.tradeDetail_listview);
		tradeDetail_close = (Button) findViewById(R.id.tradeDetail_close);
		submit = (Button) findViewById(R.id.tradeDetail_sunmit);

		tradeDetail_close.setOnClickListener(this);
		submit.setOnClickListener(this);
		tradeDetail_layout = (LinearLayout) findViewById(R.id.tradeDetail_layout);
		tradeDetail_layout3 = (LinearLayout) findViewById(R.id.tradeDetail_layout3);
		tradeDetail_stock_ismanager = (Button) findViewById(R.id.tradeDetail_stock_ismanager);
		tradeDetail_stock_ismanager.setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Header and footer are inflated with no parent, so init can look up their children before
		// they are added to the list.
		foot = inflater.inflate(R.layout.tradedetail_foot, null);
		head = inflater.inflate(R.layout.head_tradedetail, null);
		// init needs head, foot and listView to exist already, and it adds the header and footer
		// before initdata sets the adapter.
		init();
		head.setPadding(0, 0, 0, 5);
		foot.setPadding(0, 0, 0, 10);
		// The gathering dialog is built before the data loads, so the stock-manager click normally
		// finds it ready; that click rebuilds it if it is null.
		initGatheringDialog();
		initdata();
		// The close popup is built once here; the close button only dims the window and shows it.
		initCloseWindow2();
	}
	/**
	 * Builds a fresh pick-up code popup on each call, so the dots, the edit text and the confirm
	 * button always start empty and disabled.
	 */
	private void pickUp() {
		View pickView = getLayoutInflater().inflate(R.layout.pop_pickup, null);
		Pop_pickUp = new PopupWindow(pickView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		initpop(Pop_pickUp);

		// Resizing for the soft keyboard keeps the code field visible while the user types.
		Pop_pickUp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		Pop_pickUp.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		pick_Layout = (LinearLayout) pickView.findViewById(R.id.pickup_layout);
		pick_Cancle = (Button) pickView.findViewById(R.id.pickup_Cancel);
		pick_Certain = (Button) pickView.findViewById(R.id.pickup_Certain);
		yuan = (ImageView) pickView.findViewById(R.id.pickup__yuan);
		yuan2 = (ImageView) pickView.findViewById(R.id.pickup__yuan2);
		yuan3 = (ImageView) pickView.findViewById(R.id.pickup__yuan3);
		yuan4 = (ImageView) pickView.findViewById(R.id.pickup__yuan4);
		yuan5 = (ImageView) pickView.findViewById(R.id.pickup__yuan5);
		yuan6 = (ImageView) pickView.findViewById(R.id.pickup__yuan6);
		pick_edit = (EditText) pickView.findViewById(R.id.pickup_EditText);

		// The watcher reads the dot fields and pick_Certain, which are assigned above, so it must
		// be attached after those lookups.
		pick_edit.addTextChangedListener(watcher);
		pick_Layout.setOnClickListener(this);
		pick_Cancle.setOnClickListener(this);
		pick_Certain.setOnClickListener(this);

	}

	/**
	 * Mirrors the length of the typed code onto the six dots and enables confirm only at exactly
	 * six characters.
	 */
	TextWatcher watcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			temp = s;
			// Each case shows the dot at that length and hides every later one, leaving earlier
			// dots as set before. For example, deleting from 3 to 2 characters hides dots 3 to 6
			// and keeps dot 2 visible. Lengths above 6 match no case and change nothing.
			switch (s.length()) {
			case 0:
				yuan.setVisibility(View.INVISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 1:

				yuan.setVisibility(View.VISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 2:

				yuan2.setVisibility(View.VISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 3:

				yuan3.setVisibility(View.VISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 4:

				yuan4.setVisibility(View.VISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 5:

				yuan5.setVisibility(View.VISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 6:

				yuan6.setVisibility(View.VISIBLE);

				break;

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A code of exactly six characters turns the confirm button on; any other length,
			// shorter or longer, turns it off with the dark background.
			if (s.length() == 6) {
				pick_Certain.setBackgroundResource(R.drawable.confir_selector);
				pick_Certain.setClickable(true);
				pick_Certain.setEnabled(true);
			} else {
				pick_Certain.setBackgroundResource(R.drawable.trade_button_dark);
				pick_Certain.setEnabled(false);
				pick_Certain.setClickable(true);
			}
		}
	};

	/**
	 * Sets the button bar and the logistics row from state, recrive and the first record, so
	 * initdata must assign those before calling this.
	 */
	private void setView() {
		// Self-pickup orders have no shipment, so the logistics row and the freight text are
		// hidden.
		if (recrive.equals("1")) {
			logistticLayout.setVisibility(View.GONE);
			FeeFreight.setVisibility(View.INVISIBLE);
		}
		// Only states 0 and 1 change the bar here; other states leave the bar as the layout
		// defines it, and initdata may still swap it for layout3.
		switch (Integer.valueOf(state)) {
		case 0:
			// In state 0 the close and submit bar appears only when the store id is "0"; any other
			// store id hides it.
			if (arrayList.get(0).getStoreId().equals("0")) {
				tradeDetail_layout.setVisibility(View.VISIBLE);
				tradeDetail_close.setVisibility(View.VISIBLE);
				submit.setVisibility(View.VISIBLE);
			} else {
				tradeDetail_layout.setVisibility(View.GONE);
			}
			break;
		case 1:
			// A paid pick-up order is confirmed with its take code through the same bar.
			if (recrive.equals("1")) {
				tradeDetail_layout.setVisibility(View.VISIBLE);
				tradeDetail_close.setVisibility(View.GONE);
				submit.setText("确认提货");
			}
			break;
		}
		// The right title button opens the logistics list and appears only when the order is
		// marked batch-sent with "1".
		mTitleView.mRightButtonTV.setVisibility(arrayList.get(0).getIsBatchSend()
				.equals("1") ? View.VISIBLE : View.INVISIBLE);

	}

	/**
	 * Looks up the header and footer children and creates the three lists that initdata clears and
	 * refills on every response.
	 */
	private void init() {
		TradeState = (TextView) head.findViewById(R.id.trade_detail_state);
		FeeTotal = (TextView) head.findViewById(R.id.trade_detail_money);
		FeeFreight = (TextView) head.findViewById(R.id.trade_detail_fright);
		ConsigneeName = (TextView) head.findViewById(R.id.trade_detail_name);
		address = (TextView) head.findViewById(R.id.trade_detail_address);
		trade_detail_order_store = (TextView) head
				.findViewById(R.id.trade_detail_order_store);
		trade_detail_nameText = (TextView) head
				.findViewById(R.id.trade_detail_nameText);
		LogisticsState = (TextView) head
				.findViewById(R.id.trade_LogisticsState);
		LogisticsTime = (TextView) head.findViewById(R.id.trade_time);
		headLayout = (RelativeLayout) head
				.findViewById(R.id.trade_detail_headlayout);
		ConsigneePhone = (TextView) head.findViewById(R.id.trade_detail_phone);
		logistticLayout = (RelativeLayout) head
				.findViewById(R.id.trade_logisticLayout);
		personLayout = (RelativeLayout) head
				.findViewById(R.id.trade_detail_personLayout);

		// Both header rows route to onClick, which decides from state and recrive whether to open
		// anything.
		logistticLayout.setOnClickListener(this);
		personLayout.setOnClickListener(this);

		_FeeTotal = (TextView) foot.findViewById(R.id.tradeDetail_Sum);
		_PayNum = (TextView) foot.findViewById(R.id.tradeDetail_PayNum);
		tradeDetail_remark = (TextView) foot
				.findViewById(R.id.tradeDetail_remark);
		_MakeTime = (TextView) foot.findViewById(R.id.tradeDetail_makeTime);
		_TradeNum = (TextView) foot.findViewById(R.id.tradeDetail_TradeNum);
		_Amout = (TextView) foot.findViewById(R.id.tradeDetail_aMout);
		_Face = (TextView) foot.findViewById(R.id.Trade_Detail_face);
		_TruePrice = (TextView) foot.findViewById(R.id.Trade_Detail_truePrice);
		tradeDetail_TakeCode = (TextView) foot
				.findViewById(R.id.tradeDetail_TakeCode);
		arrayList = new ArrayList<mTradeDetail_>();
		tags = new ArrayList<String>();
		logistics = new ArrayList<mLogistics>();
		// Header and footer are added before any setAdapter call; older platform versions reject
		// addHeaderView once an adapter is set.
		listView.addFooterView(foot);
		listView.addHeaderView(head);

	}

	/**
	 * Requests the order by id and, in the callback, rebuilds every list and view from the first
	 * record. It runs again after each address change, so each step clears or replaces its list
	 * before filling it.
	 */
	private void initdata() {
		Log.e("Intent", intent.getAction());
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_BYTRADEID;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("订单详情json", resData.getData().toString());
				arrayList.clear();

				arrayList.addAll(TradeDetailAnalyzing
						.mTradeDetail_((JSONObject) resData.getData()));
				// 如果有物流数据，则更新一次
				logistics.clear();
				// The logistics list may be null or empty; only a non-empty list is copied.
				if (arrayList.get(0).getLogistics() != null) {
					if (arrayList.get(0).getLogistics().size() > 0) {
						logistics.addAll(arrayList.get(0).getLogistics());
					}
				}
				state = arrayList.get(0).getTradeState();
				recrive = arrayList.get(0).getReceiveMethod();
				TakeCode = arrayList.get(0).getTakeCode();
				// setView runs before the texts below are filled, but it only needs state, recrive
				// and the first record, all assigned just above.
				setView();

				if (state.equals("3")
						&& arrayList.get(0).getPaymentMethod().equals("6")) {
					TradeState.setText(Translation.formatTradeState("10086"));
				} else if (state.equals("1")
						&& arrayList.get(0).getReceiveMethod().equals("1")) {
					TradeState.setText(Translation.formatTradeState("10087"));
				} else {
					TradeState.setText(Translation.formatTradeState(arrayList
							.get(0).getTradeState()));
				}
				FeeTotal.setText("订单金额(含运费): ￥"
						+ arrayList.get(0).getFeeFinal());
				FeeFreight
						.setText("运费: ￥" + arrayList.get(0).getFeeFreight());
				// 如果是自提
				if (recrive.equals("1")) {
					// 如果预约时间没填写
					if (TextUtils.isEmpty(arrayList.get(0)
							.getAppointmentInfo().getAppointmentTime())) {
						address.setText("预约时间: 未留下预约时间");
					} else {
						address.setText("预约时间: "
								+ arrayList.get(0).getAppointmentInfo()
										.getAppointmentTime());
					}
					trade_detail_nameText.setText("预约人:  ");
					// 如果没有预约人姓名
					if (TextUtils.isEmpty(arrayList.get(0)
							.getAppointmentInfo().getCustomerName())) {
						ConsigneeName.setText("未留下预约姓名");
					} else {
						ConsigneeName.setText(arrayList.get(0)
								.getAppointmentInfo().getCustomerName());
					}
					ConsigneePhone.setText(arrayList.get(0)
							.getAppointmentInfo().getCustomerPhone());
					trade_detail_order_store.setText("预约门店: "
							+ arrayList.get(0).getStoreName());
					trade_detail_order_store.setVisibility(View.VISIBLE);
				} else {
					address.setText("收货地址: "
							+ arrayList.get(0).getDetailAddress());
					ConsigneePhone.setText(arrayList.get(0)
							.getConsigneePhone());
					ConsigneeName.setText(arrayList.get(0).getConsigneeName());
					trade_detail_order_store.setVisibility(View.GONE);
				}
				_FeeTotal.setText("合计: ￥" + arrayList.get(0).getFeeTotal());
				// A null or empty payment number shows as 无.
				if (arrayList.get(0).getTradePayNo() == null
						|| arrayList.get(0).getTradePayNo().equals("")) {
					_PayNum.setText("支付流水号: " + "无");
				} else {
					_PayNum.setText("支付流水号: "
							+ arrayList.get(0).getTradePayNo());
				}

				_MakeTime.setText("创建时间:" + arrayList.get(0).getCreateTime());
				tradeDetail_remark.setText(new StringBuilder("备注:")
						.append(TextUtils.isEmpty(arrayList.get(0)
								.getRemarkBuyer()) ? "无" : arrayList.get(0)
								.getRemarkBuyer()).toString());

				// Receive method "1" labels the code as a pick-up code and "2" as a delivery code;
				// any other method hides the code row.
				if (arrayList.get(0).getReceiveMethod().equals("1")
						|| arrayList.get(0).getReceiveMethod().equals("2")) {
					tradeDetail_TakeCode.setVisibility(View.VISIBLE);
					if (arrayList.get(0).getReceiveMethod().equals("1")) {
						tradeDetail_TakeCode.setText("提货码:"
								+ arrayList.get(0).getTakeCode());
					} else if (arrayList.get(0).getReceiveMethod()
							.equals("2")) {
						tradeDetail_TakeCode.setText("送货码:"
								+ arrayList.get(0).getTakeCode());
					}
				} else {
					tradeDetail_TakeCode.setVisibility(View.GONE);
				}
				_TradeNum.setText("订单号码: "
						+ arrayList.get(0).getTradeId());
				_Amout.setText("共 " + arrayList.get(0).getGoodsAmount()
						+ " 件商品");
				// Shows the price breakdown as total + freight - reduction, for example ￥100 + ￥10
				// - ￥5, with the final fee beside it.
				_Face.setText("￥" + arrayList.get(0).getFeeTotal() + " + ￥"
						+ arrayList.get(0).getFeeFreight() + " - ￥"
						+ arrayList.get(0).getFeeReduce());
				_TruePrice.setText("￥" + arrayList.get(0).getFeeFinal());

				// Each pass overwrites the same two texts, so the last entry in the list is the
				// one shown; with three entries, index 2 wins.
				if (logistics.size() > 0) {
					for (int i = 0; i < logistics.size(); i++) {
						LogisticsState
								.setText(logistics.get(i).getContent());
						LogisticsTime.setText(logistics.get(i).getTime());
					}
				}

				// One tag per parsed record, so the tag count matches the size of arrayList, not
				// the number of goods groups.
				tags.clear();
				for (int t = 0; t < arrayList.size(); t++) {
					tags.add(arrayList.get(t).getReceiveMethod());
				}

				// Builds the expandable groups. All plain goods (isCombo "0") share one first
				// group, and each combo line (isCombo "1") gets its own group of sub-items. For
				// example, goods A(0), C(1 with subs x,y), B(0) give groups [A, B] and [x, y].
				// Lines with any other isCombo value are left out.
				ArrayList<ArrayList<GoodsSubListEntity>> dataGroup = new ArrayList<ArrayList<GoodsSubListEntity>>();

				boolean flag = false;
				dataChild = new ArrayList<GoodsSubListEntity>();
				for (int j = 0; j < arrayList.get(0).getGoodsLists()
						.size(); j++) {
					if (arrayList.get(0).getGoodsLists().get(j)
							.getIsCombo().equals("0")) {
						flag = true;
						GoodsSubListEntity entity = new GoodsSubListEntity();
						entity.setAmount(arrayList.get(0).getGoodsLists()
								.get(j).getAmount());
						entity.setGoodsId(arrayList.get(0).getGoodsLists()
								.get(j).getGoodsId());
						entity.setSubGoodsId(arrayList.get(0).getGoodsLists()
								.get(j).getTradeId());
						entity.setPriceFinal(arrayList.get(0).getGoodsLists()
								.get(j).getFeeUnit());
						entity.setGoodsPicture(arrayList.get(0)
								.getGoodsLists().get(j).getGoodsPicture());
						entity.setGoodsName(arrayList.get(0).getGoodsLists()
								.get(j).getGoodsName());
						entity.setIsCombo("0");
						dataChild.add(entity);
					}
				}

				// The shared plain-goods group is added only when at least one plain line exists,
				// so a combo-only order starts straight with its combo groups.
				if (flag) {
					dataGroup.add(dataChild);
				}

				for (int i = 0; i < arrayList.get(0).getGoodsLists()
						.size(); i++) {
					if (arrayList.get(0).getGoodsLists().get(i)
							.getIsCombo().equals("1")) {
						ArrayList<GoodsSubListEntity> comboChild = new ArrayList<GoodsSubListEntity>();
						for (int j = 0; j < arrayList.get(0).getGoodsLists()
								.get(i).getMyGoodsSubListEntity().size(); j++) {
							GoodsSubListEntity entity = new GoodsSubListEntity();

							entity.setAmount(arrayList.get(0).getGoodsLists()
									.get(i).getMyGoodsSubListEntity().get(j)
									.getAmount());
							entity.setGoodsId(arrayList.get(0).getGoodsLists()
									.get(i).getMyGoodsSubListEntity().get(j)
									.getGoodsId());
							entity.setSubGoodsId(arrayList.get(0)
									.getGoodsLists().get(i)
									.getMyGoodsSubListEntity().get(j)
									.getSubGoodsId());
							entity.setPriceFinal(arrayList.get(0)
									.getGoodsLists().get(i)
									.getMyGoodsSubListEntity().get(j)
									.getPriceFinal());
							entity.setGoodsPicture(arrayList.get(0)
									.getGoodsLists().get(i)
									.getMyGoodsSubListEntity().get(j)
									.getGoodsPicture());
							entity.setGoodsName(arrayList.get(0)
									.getGoodsLists().get(i)
									.getMyGoodsSubListEntity().get(j)
									.getGoodsName());
							// Every sub-item carries its combo's unit fee, name and amount, so the
							// adapter can show the combo totals from any child of the group.
							entity.setTotalPriceFinal(arrayList.get(0)
									.getGoodsLists().get(i).getFeeUnit());
							entity.setTotalGoodsName(arrayList.get(0)
									.getGoodsLists().get(i).getGoodsName());
							entity.setTotalAmount(arrayList.get(0)
									.getGoodsLists().get(i).getAmount());
							entity.setIsCombo("1");
							comboChild.add(entity);
						}
						dataGroup.add(comboChild);
					}
				}

				adapter = new TradeDetailAdapter(context, dataGroup, tags);
				listView.setAdapter(adapter);

				// Every group is expanded at once, so all goods show without a tap.
				int groupCount = adapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
				// 在这里隐藏由2个按钮变成1个按钮
				if (arrayList.get(0).getPaymentMethod().equals("6")
						&& arrayList.get(0).getTradeState().equals("3")) {
					if (!arrayList.get(0).getStoreId().equals("0")) {
						if (!arrayList.get(0).getReceiveMethod()
								.equals("2")) {
							tradeDetail_layout3.setVisibility(View.VISIBLE);
							tradeDetail_layout.setVisibility(View.GONE);
						}
					} else {
						tradeDetail_layout3.setVisibility(View.VISIBLE);
						tradeDetail_layout.setVisibility(View.GONE);
					}
				}

			}
		});

	}

	public void TradeDetailclick(View v) {
		this.finish();
	}

	/**
	 * Dims the whole activity window to 40% opacity behind a popup; onDismiss sets it back to
	 * full.
	 */
	private void dark() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tradeDetail_close:
			dark();
			closeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tradeDetail_sunmit:
			// In state 1 the submit button asks for the take code; in any other state it opens the
			// payment choice.
			if (state.equals("1")) {
				pickUp();
				dark();
				Pop_pickUp.showAtLocation(v, Gravity.CENTER, 0, 0);
				break;
			}
			initPopWindow();
			dark();
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tradeDetail_stock_ismanager:
			// The amount text is refreshed on each click, so the dialog shows the final fee of the
			// order as last loaded.
			tv_gathering_money.setText("确认将" + arrayList.get(0).getFeeFinal()
					+ "元入账?");
			if (gatheringDialog != null) {
				gatheringDialog.show();
			} else {
				initGatheringDialog();
				gatheringDialog.show();
			}
			break;
		case R.id.tv_call_cancle:// 先关闭dialog
			gatheringDialog.dismiss();
			break;
		case R.id.tv_call_confire:// 入账
			commitStoreCodeClearing();

			break;
		case R.id.trade_detail_personLayout:
			// The address can change only for orders with receive method "0" whose state is below
			// 2; the member id goes along as the action of the selection screen's intent.
			int s = Integer.valueOf(state);

			if (recrive.equals("0") && s < 2) {
				Intent intents = new Intent();
				intents.setClass(this, SelectAdress.class);
				intents.setAction(arrayList.get(0).getMemberId());
				startActivityForResult(intents, KeyCode.rAddress);
			}
			break;
		case R.id.trade_logisticLayout:
			int i = Integer.valueOf(state);
			// Logistics open only for states above 1, so an order in state 0 or 1 ignores the tap.
			if (i > 1) {
				Intent intents = new Intent();
				intents.setClass(this, TradeLogisticsNewActivity.class);
				intents.setAction(intent.getAction());
				startActivity(intents);
			}
			break;
		case R.id.wv_close:
			closeWindow.dismiss();
			mMutableDictionary paramss = new mMutableDictionary();
			paramss.SetValues("tradeid", intent.getAction());
			// Close reasons are sent as 1-based positions in the wheel: the first item sends 1 and
			// the fifth sends 5.
			paramss.SetValues("closereason", (wv_close.getCurrentItem() + 1));
			Server_API apis = Server_API.OMS_API_TRADE_CLOSE;
			new Util(context).HttpSend(paramss, apis,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							ShowUtil.toast(context, "交易已关闭", 2000);
							tradeDetail_layout.setVisibility(View.GONE);
						}
					});
			break;
		case R.id.pickup_layout:
			pick_edit.setFocusable(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Tapping the popup body toggles the soft keyboard so the merchant can type the code.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.pickup_Cancel:
			Pop_pickUp.dismiss();
			break;
		case R.id.pickup_Certain:
			// 出库

			initStock(true);
			break;
		// Same close request as the wheel button but without a close reason.
		case R.id.PopSetExit:
			closeWindow.dismiss();
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("tradeid", intent.getAction());
			Server_API api = Server_API.OMS_API_TRADE_CLOSE;
			new Util(context).HttpSend(params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							ShowUtil.toast(context, "交易已关闭", 2000);
							tradeDetail_layout.setVisibility(View.GONE);
						}
					});
			break;
		case R.id.PopSetCancel:
			closeWindow.dismiss();
			break;
		case R.id.PopStock_close:
			stockWindow.dismiss();
			break;
		case R.id.PopStock_sunmit:
			// flag_tk chooses between the typed take code and the no-code path set by dealClose.
			initStock(flag_tk);
			break;
		case R.id.tv_title_right_button:
			Intent intenta = new Intent();
			intenta.setClass(this, TradeLogisticsNewActivity.class);
			intenta.setAction(intent.getAction());
			startActivity(intenta);
			break;
		}
	}

	/**
	 * Confirms goods leaving stock. With flag true it sends the code typed in the pick-up popup,
	 * which therefore must have been built by pickUp. With flag false it sends checktakecode "0"
	 * and closes the stock popup. Only the response callback changes the UI.
	 */
	private void initStock(final boolean flag) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		if (flag) {
			params.SetValues("takecode", pick_edit.getText().toString());
		} else {
			params.SetValues("checktakecode", "0");
		}
		Server_API api = Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("TradeDetail", "提货成功");
				// The code path also hides the main bar, since confirming pick-up ends the actions
				// for this order.
				if (flag) {
					Pop_pickUp.dismiss();
					tradeDetail_layout.setVisibility(View.GONE);
				} else {
					stockWindow.dismiss();
				}
				ShowUtil.toast(context, "提货操作完成", 1000);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Server_API api = Server_API.OMS_API_TRADE_ADDRESS_UPDATE;
		// The switch tests the result code, not the request code, so each child screen's result
		// code alone picks the branch.
		switch (resultCode) {
		// 修改配送收货地址
		case 1:
			mMutableDictionary _params = new mMutableDictionary();
			mMutableDictionary _addres = new mMutableDictionary();
			_addres.SetValues("phone",
					data.getStringExtra(KeyCode.MemberPhone));
			_addres.SetValues("consignee",
					data.getStringExtra(KeyCode.MemberName));
			_addres.SetValues("provincecode",
					data.getStringExtra(KeyCode.MemberProvinceCode));
			_addres.SetValues("cityname",
					data.getStringExtra(KeyCode.MemberCityName));
			_addres.SetValues("citycode",
					data.getStringExtra(KeyCode.MemberCityCode));
			_addres.SetValues("countycode",
					data.getStringExtra(KeyCode.MemberCountyCode));
			_addres.SetValues("zipcode", data.getStringExtra(KeyCode.MemberZip));
			_addres.SetValues("countyname",
					data.getStringExtra(KeyCode.MemberCountyName));
			_addres.SetValues("provincename",
					data.getStringExtra(KeyCode.MemberProvinceName));
			_addres.SetValues("address",
					data.getStringExtra(KeyCode.MemberAddress));
			_params.SetValues("tradeid", intent.getAction());
			_params.SetValues("address", _addres);
			new Util(context).HttpSend(_params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							ShowUtil.toast(context, "修改配送地址成功", 2000);
							initdata();
						}
					});
			break;
		// 修改收货地址
		case 3:
			mMutableDictionary params = new mMutableDictionary();
			mMutableDictionary _address = new mMutableDictionary();
			_address.SetValues("phone",
					data.getStringExtra(KeyCode.AdressPhone));
			_address.SetValues("consignee",
					data.getStringExtra(KeyCode.AdressName));
			_address.SetValues("provincecode",
					data.getStringExtra(KeyCode.AdressProvinceCode));
			_address.SetValues("cityname",
					data.getStringExtra(KeyCode.AdressCity));
			_address.SetValues("citycode",
					data.getStringExtra(KeyCode.AdressCityCode));
			_address.SetValues("countycode",
					data.getStringExtra(KeyCode.AdressCounyCode));
			_address.SetValues("zipcode",
					data.getStringExtra(KeyCode.AdressCode));
			_address.SetValues("countyname",
					data.getStringExtra(KeyCode.AdressCouny));
			_address.SetValues("provincename",
					data.getStringExtra(KeyCode.AdressProvince));
			_address.SetValues("address",
					data.getStringExtra(KeyCode.AdressDetail));
			params.SetValues("tradeid", intent.getAction());
			params.SetValues("address", _address);
			new Util(context).HttpSend(params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							initdata();
							ShowUtil.toast(context, "修改配送地址成功", 2000);
						}
					});
			break;
		// 微信支付收款
		case 4:
			dealClose("微信支付收款完成");
			break;
		// 现金收款
		case 5:
			dealClose("现金收款完成");
			break;
		case 6:
			dealClose("POS支付收款完成");
			break;
		}

	}

	/**
	 * Runs after a payment screen reports success. It hides the button bar and dismisses the
	 * payment popup, so initPopWindow must already have created window. For a self-pickup order,
	 * it switches the stock popup's confirmation to the no-code path and builds and shows that popup,
	 * where the pick-up is confirmed.
	 */
	private void dealClose(String message) {
		tradeDetail_layout.setVisibility(View.GONE);
		window.dismiss();
		ShowUtil.toast(context, message, 1000);
		// 如果是自提
		if (recrive.equals("1")) {
			flag_tk = false;
			initStockWindow();
			stockWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Builds a new payment-choice popup each time and hides every payment option whose shop
	 * setting is not "1".
	 */
	private void initPopWindow() {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.submit_popwindow, null);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the popup.
		window = new PopupWindow(popView, -1, -2);
		initpop(window);

		RadioGroup group = (RadioGroup) popView
				.findViewById(R.id.SubmitPopRadiogroup);
		RadioButton AliPay = (RadioButton) popView
				.findViewById(R.id.SubmitPopAliPay);
		RadioButton Cash = (RadioButton) popView
				.findViewById(R.id.SubmitPopCash);
		RadioButton Cod = (RadioButton) popView.findViewById(R.id.SubmitPopCod);
		RadioButton PosCard = (RadioButton) popView
				.findViewById(R.id.SubmitPopPosCard);
		RadioButton SinaWeibo = (RadioButton) popView
				.findViewById(R.id.SubmitPopSinaWeibo);
		RadioButton UnionPay = (RadioButton) popView
				.findViewById(R.id.SubmitPopUnionPay);
		RadioButton weChat = (RadioButton) popView
				.findViewById(R.id.SubmitPopWeichat);
		// A setting that was never saved reads as "-1", so its option stays hidden.
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableAliPay, "-1"),
				AliPay);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCash, "-1"),
				Cash);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCod, "-1"),
				Cod);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableSinaWeibo,
				"-1"), SinaWeibo);
		hidden(SharedPrefsUtil
				.getValue(context, KeyCode.IsEnableStorePos, "-1"), PosCard);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableUnionPay, "-1"),
				UnionPay);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableWeChat, "-1"),
				weChat);

		// A payment starts as soon as an option is checked; there is no separate confirm button.
		group.setOnCheckedChangeListener(new onCheckPayListen());

	}

	/**
	 * Fills the stock popup with every goods line of every parsed record, one row each with
	 * picture, name and amount.
	 */
	private void initStockWindow() {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_trade_stocksubmit, null);
		stockWindow = new PopupWindow(popView, -1, -2);
		initpop(stockWindow);

		ListView stockView = (ListView) popView
				.findViewById(R.id.PopStock_listview);
		Button cancel = (Button) popView.findViewById(R.id.PopStock_close);
		Button submitStock = (Button) popView.findViewById(R.id.PopStock_sunmit);
		cancel.setOnClickListener(this);
		submitStock.setOnClickListener(this);
		popList = new ArrayList<mPopStockData>();
		for (int i = 0; i < arrayList.size(); i++) {
			ArrayList<mGoodList> goodLists = arrayList.get(i).getGoodsLists();
			for (int j = 0; j < goodLists.size(); j++) {
				mPopStockData data = new mPopStockData();
				data.setIcon(goodLists.get(j).getGoodsPicture());
				data.setName(goodLists.get(j).getGoodsName());
				data.setNum(goodLists.get(j).getAmount());
				popList.add(data);
			}
		}

		stockView.setAdapter(new PopStockListAdapter(context, popList));
	}

	/**
	 * Builds the close popup with a fixed list of five reasons; the wheel's position is read only
	 * when the close button is pressed.
	 */
	private void initCloseWindow2() {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.pop_closetrade, null);
		closeWindow = new PopupWindow(popView, -1, -2);
		initpop(closeWindow);
		Button btn_close = (Button) popView.findViewById(R.id.wv_close);
		wv_close = (WheelView) popView.findViewById(R.id.wv_view);
		btn_close.setOnClickListener(this);

		String items[] = { "我不想买了", "信息填写错误,重新拍", "卖家缺货", "同城见面交易", "其他原因" };
		wv_close.setAdapter(new ArrayWheelAdapter<String>(items));
		// The scroll listener has empty callbacks, so scrolling the wheel triggers nothing; only
		// the button click acts.
		wv_close.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		});
	}

	/**
	 * Starts the payment screen for the checked option with a request code of 5 (cash), 4 (WeChat)
	 * or 6 (POS), and dismisses the choice popup.
	 */
	class onCheckPayListen implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Intent nIntent = new Intent();
			switch (checkedId) {
				case R.id.SubmitPopCash:
					// The final fee goes through Float.valueOf before becoming text, so "12" is
					// sent as "12.0", and a non-numeric fee throws NumberFormatException.
					nIntent.putExtra("Price",
							"" + Float.valueOf(arrayList.get(0).getFeeFinal()));
					nIntent.putExtra("TradeId", intent.getAction());
					nIntent.putExtra("isparent", arrayList.get(0)
							.getParentId());
					Log.d("订单详情-父订单", arrayList.get(0).getParentId());
					nIntent.setClass(TradeDetailActivity.this,
							CalculatorActivity.class);
					startActivityForResult(nIntent, 5);
					window.dismiss();
					break;
				case R.id.SubmitPopWeichat:
					// The WeChat screen receives the pay URL as the intent action, along with the
					// QR code and the first goods name, so the order needs at least one goods
					// line.
					nIntent.setAction(arrayList.get(0).getWeixinPayUrl());
					nIntent.putExtra("WeixinPayQrCode", arrayList.get(0)
							.getWeixinPayQrCode());
					nIntent.setClass(TradeDetailActivity.this,
							WeChatActivity.class);
					nIntent.putExtra("GoodsName", arrayList.get(0)
							.getGoodsLists().get(0).getGoodsName());
	
					startActivityForResult(nIntent, 4);
					window.dismiss();
					break;
				case R.id.SubmitPopPosCard:
					nIntent.putExtra("Price",
							"" + Float.valueOf(arrayList.get(0).getFeeFinal()));
					nIntent.putExtra("TradeId", intent.getAction());
					nIntent.putExtra("isparent", arrayList.get(0)
							.getParentId());
					nIntent.setClass(TradeDetailActivity.this,
							POSMachineActivity.class);
					startActivityForResult(nIntent, 6);
					window.dismiss();
					break;
				case R.id.SubmitPopCancel:
					window.dismiss();
					break;
				default:
					break;
				}
			}

	}

	/**
	 * Shared popup setup: a transparent background and outside-touch dismissal, focus for key
	 * input, and this activity as dismiss listener, which undoes the dimming from dark().
	 */
	private void initpop(PopupWindow popupWindow) {
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOnDismissListener(this);
	}

	/**
	 * Shows the option only when the setting equals "1"; any other value removes it from the
	 * layout.
	 */
	private void hidden(String index, RadioButton radioButton) {
		if (index == "1" || index.equals("1")) {
			radioButton.setVisibility(View.VISIBLE);
		} else {
			radioButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the booking dialog; its cancel and confirm views route back to onClick by id.
	 */
	private void initGatheringDialog() {
		View view = View.inflate(this, R.layout.dialog_gathering, null);
		gatheringDialog = new MiddleDialog(this, view, true);
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
		tv_gathering_money = (TextView) view
				.findViewById(R.id.tv_gathering_money);
	}

	// 现金收款给后台发请求
	public void commitStoreCodeClearing() {
		mMutableDictionary params = new mMutableDictionary();
		// Uses the trade id parsed from the response rather than the intent action, so it needs
		// initdata to have finished.
		params.SetValues("tradeid", arrayList.get(0).getTradeId());
		Server_API api = Server_API.OMS_API_TRADE_TENANTCODCLEARING;
		new Util(getApplicationContext()).HttpSend(params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						ToastUtils.showDefaultCenterMsg(TradeDetailActivity.this.context, "入账完成!", false);
						gatheringDialog.dismiss();
						// After booking, the layout3 bar is hidden so the amount cannot be booked
						// again from this screen.
						tradeDetail_layout3.setVisibility(View.GONE);
					}
				});

	}

	@Override
	public void onDismiss() {
		// Runs for every popup set up through initpop and restores full window opacity after
		// dark().
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

}
