/*
 * Shows the merchant's order list page by page, filtered by a horizontal strip of status tabs, a
 * bottom dialog of payment and receive-method choices, and a search box. Every filter change ends
 * in InitData, which builds one request from the shared fields selectFlag, partShipments,
 * paymentmethod, receiveWay, STARTID and the search text, then replaces or extends mTrades in its
 * callback. The PAYMODE, COURIER and REATS flags decide both which tab labels initNavigation
 * builds and how onItemClick turns a tab position into a state code. onCreate runs initView before
 * initNavigation, and both before the FLAG branch, because that branch uses the grid, adapter and
 * search box they create.
 */
package trade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DisAdapter;
import com.syteza.lahm.merchant.adapter.TradeAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.EditTextUtils;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeViewNewActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private PullToRefreshListView refreshListView;

	private ListView listView;

	private EditText et_search;

	private ImageView iv_search;

	private ImageView iv_search_del;

	/**
	 * Backing list shared with TradeAdapter; InitData's callback clears or appends to it in place,
	 * so the adapter is notified after each change.
	 */
	private ArrayList<mTrade> mTrades;

	private TradeAdapter adapter;

	// 标题栏
	private TitleView mTitleView;

	private String findkey;

	private DisAdapter disadapter;

	/**
	 * Static, so every instance shares it; initView resets it to false so each new screen starts
	 * with the default tabs, and the dialog's confirm sets it when "other" payment (oneIndex 2) is
	 * chosen.
	 */
	public static boolean REATS = false;

	/**
	 * Also static and reset in initView; confirm sets it when the receive method is store pickup
	 * (twoIndex 2), which swaps in the pickup tab labels.
	 */
	public static boolean COURIER = false;

	private long lastRequestTime;

	/**
	 * Screen width in pixels; a quarter of it is one tab's width, used for the grid columns and
	 * for the scroll offset in onItemClick.
	 */
	private int width;

	private GridView dishtype;

	private HorizontalScrollView scrollView;

	// 是否已加载到最后一页
	private boolean mIsEnd;

	private ArrayList<String> welist;

	/**
	 * Sent as "state"; empty means all statuses. It is set by the tab mappings in onItemClick,
	 * reset to "" on confirm and set to "4" by RefreshReceiver.
	 */
	private String selectFlag = " "; // 判断需要显示什么类型的订单

	private String receiveWay = ""; // 接货方式（快递配送=0，门店自提=1，送货上门=2）

	private String FLAG;

	/**
	 * Registered in initView and unregistered in onDestroy; the two calls must stay paired.
	 */
	private RefreshReceiver myBroad;

	private View emptyView; // 空数据文本

	/**
	 * Zero-based page index sent as "pageindex"; InitData resets it to 0 on refresh and adds one
	 * before each load-more request.
	 */
	private int STARTID = 0;

	/**
	 * Page size; a response shorter than this marks the last page.
	 */
	private int count = 10;

	private MiddleDialog mDialog;

	private LinearLayout lin_indent_delivery_mode;

	private TextView tv_id_boss;

	private TextView tv_id_payment_all;

	private TextView tv_id_payment_delivery;

	private TextView tv_id_payment_other;

	private TextView tv_id_carriage_all;

	private TextView tv_id_carriage_express;

	private TextView tv_id_carriage_will_call;

	private TextView tv_id_carriage_visit;

	private TextView tv_indent_dialog_diss;

	private TextView tv_indent_dialog_confirm;

	/**
	 * Server answer to the store query; "0" hides the delivery-mode row and relabels the pickup
	 * button, anything else leaves the dialog as built.
	 */
	private String HaveStore = "1";

	private String paymentmethod = "";// 支付方式（空=全部，6=货到付款，0=其它）

	/**
	 * When true, the request adds isbatchsend=1 and isfinishsend=0, which is how the
	 * partial-shipment tab is told apart from the next tab, which sends the same state "2".
	 */
	private boolean partShipments = false; // 是否部分发货

	private int oneIndex;// 付款条件成点击索引

	private int twoIndex;// 接收方式成点击索引

	/**
	 * Set true only when HaveStore is "0"; the relabeled pickup button then selects door delivery
	 * instead.
	 */
	private boolean IsHaveStore = false;// 判断是否有门店权限

	/**
	 * Set on confirm when cash on delivery (oneIndex 1) is chosen; it is checked before COURIER
	 * and REATS in both initNavigation and onItemClick.
	 */
	private boolean PAYMODE = false;// 判断是否是货到付款

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trade_view_new);
		initView();
		initNavigation();
		// The store query's callback writes views that initDialog creates, so it relies on
		// initDialog having run by the time the response is handled.
		getStorePower();
		initDialog();
		selectFlag = " ";
		// Launched with FLAG "1", the screen opens on tab index 2 with state "1" instead of the
		// all tab; setSelection must follow initNavigation, which resets the highlight to 0.
		if (FLAG.equals("1")) {
			selectFlag = "1";
			disadapter.setSelection(2);
			partShipments = false;
			disadapter.notifyDataSetChanged();
			InitData(selectFlag, String.valueOf(STARTID), true);
		} else {
			InitData(selectFlag, "0", true);
		}
		emptyView = findViewById(R.id.Trade_emptyViews);
	}

	// 获取门店权限
	private void getStorePower() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_COMMON_HAVESTORE;
		// Sends an empty parameter set and reads HaveStore from the response object; if parsing
		// throws, HaveStore keeps its previous value ("1" at first) and the dialog is not changed.
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("订单  门店", resData.getData().toString());
				JSONObject object = (JSONObject) resData.getData();
				try {
					HaveStore = object.getString("HaveStore");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("订单  门店  解析", HaveStore);
				if (HaveStore.equals("0")) {
					initAlterDialogView("0");
				} else {
					initAlterDialogView("1");
				}
			}
		});
	}

	/**
	 * Sizes the tab grid so each tab is a quarter of the screen and the grid is as wide as all
	 * tabs together, letting the HorizontalScrollView scroll it; e.g. width 1080 with 8 tabs gives
	 * 270-pixel columns and a 2160-pixel grid.
	 */
	private void initDistance() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		dishtype.setColumnWidth((width / 4));
		dishtype.setStretchMode(GridView.NO_STRETCH);
		int columnWidth1 = welist.size() * width / 4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);
		dishtype.setLayoutParams(params);
		dishtype.setGravity(Gravity.CENTER);
		// One column per label keeps every tab on a single row.
		dishtype.setNumColumns(welist.size());
		dishtype.setOnItemClickListener(this);
		// Each rebuild resets the highlight to tab 0; a caller wanting another tab must set it
		// afterwards.
		disadapter.setSelection(0);
		disadapter.notifyDataSetChanged();
		// Posted so the scroll runs after the resized grid has been laid out.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});
	}

	/**
	 * The label positions built here must match the switch cases in onItemClick: the default mode
	 * has 8 tabs, REATS 7 (no 已入账), COURIER 5, PAYMODE 7 (no 待付款).
	 */
	private void initNavigation() {
		welist = new ArrayList<String>();
		if (!PAYMODE) {
			welist.add("全部");
			welist.add("待付款");
			if (COURIER) {
				welist.add("待提货");
				welist.add("已提货");
			} else if (REATS) {
				welist.add("待发货");
				welist.add("部分发货");
				welist.add("已发货");
				welist.add("已签收");
			} else {
				welist.add("待发货");
				welist.add("部分发货");
				welist.add("已发货");
				welist.add("已签收");
				welist.add("已入账");
			}
			welist.add("已关闭");
		} else {
			welist.add("全部");
			welist.add("待发货");
			welist.add("部分发货");
			welist.add("已发货");
			welist.add("待入账");
			welist.add("已入账");
			welist.add("已关闭");
		}
		// A new adapter replaces the old one on each call, so confirm can rebuild the tabs after
		// the mode flags change.
		disadapter = new DisAdapter(this, welist, true);
		dishtype.setAdapter(disadapter);
		initDistance();
	}

	/**
	 * Reloads page 0 with the current filters whenever the activity comes back from being stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		InitData(selectFlag, "0", true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonIV.setOnClickListener(this);
		// Read before the flag resets below; onCreate compares it with "1".
		FLAG = this.getIntent().getStringExtra("FLAG");

		scrollView = (HorizontalScrollView) findViewById(R.id.horscrol);
		dishtype = (GridView) findViewById(R.id.dishtype);
		refreshListView = (PullToRefreshListView) findViewById(R.id.mlv_indent_ListView);
		listView = refreshListView.getRefreshableView();
		// BOTH enables pull-down refresh and pull-up load-more; MyRefreshListener tells them
		// apart.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mTrades = new ArrayList<mTrade>();
		adapter = new TradeAdapter(this, mTrades);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new MyRefreshListener());
		myBroad = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("zui.delete.trade");
		registerReceiver(myBroad, filter);

		et_search = (EditText) findViewById(R.id.et_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		iv_search_del = (ImageView) findViewById(R.id.iv_search_del);
		EditTextUtils.bindCleaner(et_search, iv_search_del, new MyEditTextChangedListener());
		// The static flags are reset here so initNavigation builds the default tabs whatever an
		// earlier instance left in them.
		partShipments = false;
		IsHaveStore = false;
		PAYMODE = false;
		REATS = false;
		COURIER = false;
	}

	/**
	 * Maps the tapped tab to a state code for the current mode, clears the list and requests page
	 * 0. The PAYMODE, COURIER, REATS order matches initNavigation so the code fits the label. In
	 * the default mode position 3 gives state "2" with partShipments, position 4 gives "2" without
	 * it, and position 7 gives "4".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		disadapter.setSelection(position);
		// Cleared first so only the partial-shipment cases turn it back on.
		partShipments = false;
		if (position == 0) {
			selectFlag = "";
		} else if(PAYMODE){
			switch (position) {
			case 1:
				selectFlag = "1";
				break;
			case 2:
				partShipments =true;
				selectFlag = "2";
				break;
			case 3:
				selectFlag = "2";
				break;
			case 4:
				selectFlag = "3";
				break;
			case 5:
				selectFlag = "6";
				break;
			case 6:
				selectFlag = "4";
				break;
			default:
				break;
			}
		} else if (COURIER) {
			// In COURIER mode positions 3 and 4 send their own index, "3" and "4", as the code.
			switch (position) {
			case 1:
				selectFlag = "0";
				break;
			case 2:
				selectFlag = "1";
				break;
			case 3:
				selectFlag = String.valueOf(position);
				break;
			case 4:
				selectFlag = String.valueOf(position);
				break;
			default:
				break;
			}
		} else if (REATS) {
			switch (position) {
			case 1:
				selectFlag = "0";
				break;
			case 2:
				selectFlag = "1";
				break;
			case 3:
				partShipments = true;
				selectFlag = "2";
				break;
			case 4:
				selectFlag = "2";
				break;
			case 5:
				selectFlag = "3";
				break;
			case 6:
				selectFlag = "4";
				break;
			default:
				break;
			}
		} else {
			switch (position) {
			case 1:
				selectFlag = "0";
				break;
			case 2:
				selectFlag = "1";
				break;
			case 3:
				partShipments =true;
				selectFlag = "2";
				break;
			case 4:
				selectFlag = "2";
				break;
			case 5:
				selectFlag = "3";
				break;
			case 6:
				selectFlag = "6";
				break;
			case 7:
				selectFlag = "4";
				break;
			default:
				break;
			}
		}

		// Cleared before the request so rows from the old filter are not shown while loading.
		mTrades.clear();
		adapter.notifyDataSetChanged();
		STARTID = 0;
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				// Scrolls so the tab before the tapped one sits at the left edge; e.g. width 1080
				// and position 3 give x = 270 * 2 = 540.
				scrollView.scrollTo(((width / 4) * (position - 1)), 0);
			}
		});
		disadapter.notifyDataSetChanged();
		InitData(selectFlag, String.valueOf(STARTID), true);
	}

	// 初始化筛选对话框
	private void initDialog() {
		// Builds the bottom filter dialog once and routes every option to onClick; the title bar's
		// right button shows it.
		View view = View.inflate(this, R.layout.activity_indent_dialog_color, null);
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		lin_indent_delivery_mode = (LinearLayout) view.findViewById(R.id.lin_indent_delivery_mode);

		tv_id_boss = (TextView) view.findViewById(R.id.tv_id_boss);
		tv_id_payment_all = (TextView) view.findViewById(R.id.tv_id_payment_all);
		tv_id_payment_delivery = (TextView) view.findViewById(R.id.tv_id_payment_delivery);
		tv_id_payment_other = (TextView) view.findViewById(R.id.tv_id_payment_other);
		tv_id_carriage_all = (TextView) view.findViewById(R.id.tv_id_carriage_all);
		tv_id_carriage_express = (TextView) view.findViewById(R.id.tv_id_carriage_express);
		tv_id_carriage_will_call = (TextView) view.findViewById(R.id.tv_id_carriage_will_call);
		tv_id_carriage_visit = (TextView) view.findViewById(R.id.tv_id_carriage_visit);
		tv_indent_dialog_diss = (TextView) view.findViewById(R.id.tv_indent_dialog_diss);
		tv_indent_dialog_confirm = (TextView) view.findViewById(R.id.tv_indent_dialog_confirm);

		tv_id_boss.setOnClickListener(this);
		tv_id_payment_all.setOnClickListener(this);
		tv_id_payment_delivery.setOnClickListener(this);
		tv_id_payment_other.setOnClickListener(this);
		tv_id_carriage_all.setOnClickListener(this);
		tv_id_carriage_express.setOnClickListener(this);
		tv_id_carriage_will_call.setOnClickListener(this);
		tv_id_carriage_visit.setOnClickListener(this);
		tv_indent_dialog_diss.setOnClickListener(this);
		tv_indent_dialog_confirm.setOnClickListener(this);
	}

	/**
	 * Sends one list request built from the shared filter fields; the page index comes from
	 * STARTID, which a refresh resets to 0 and a load-more raises first. Example: after page 0, a
	 * pull-up sets STARTID to 1 and the callback appends that page to mTrades.
	 */
	private void InitData(String state, String page, final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			STARTID++;
		} else {
			STARTID = 0;
		}
		// The current search text goes into every request, so tab and dialog changes keep the
		// search filter.
		findkey = et_search.getText().toString();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state", state);
		params.SetValues("count", count);
		params.SetValues("pageindex", STARTID);
		params.SetValues("receivemethod", receiveWay);
		params.SetValues("findkey", findkey);
		params.SetValues("paymentmethod", paymentmethod);
		// Only partial-shipment tabs add the batch fields; otherwise they are left out of the
		// request.
		if (partShipments) {
			params.SetValues("isbatchsend", "1");
			params.SetValues("isfinishsend", "0");
		}
		Server_API api = Server_API.OMS_API_TRADE_LIST_WARES_NEW;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("订单返回结果", resData.getData().toString());
				// The response data is cast to a JSONArray and parsed into trades.
				ArrayList<mTrade> lista = new JsonAnalyzing().mTradeAnaly((JSONArray) resData.getData());
				LogUtils.d("lista.size", lista.size() + "!");
				// A short page means no more data; e.g. 7 rows with count 10 sets mIsEnd true.
				mIsEnd = lista.size() < count;
				// The list is cleared here in the callback, so a refresh keeps showing old rows
				// until new ones arrive.
				if (isReflash) {
					mTrades.clear();
				}
				mTrades.addAll(lista);
				// Switches to the empty view when the combined list has no rows.
				judgeDataNull(mTrades.size());
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Dialog options only update the pending fields and the highlights; the tabs and title change,
	 * and the list reloads, on confirm, and the new fields are read by that InitData call.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Resets both option groups to "all".
		case R.id.tv_id_boss:
			oneIndex = 0;// 下标 0 全部 1 货到付款
			twoIndex = 0;// 0 全部 1 快递配送 2 门店提货 3 送货
			paymentmethod = "";
			selectFlag = "";
			receiveWay = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_payment_all:
			oneIndex = 0;
			paymentmethod = "";
			selectFlag = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_payment_delivery:
			oneIndex = 1;
			selectFlag = "";
			paymentmethod = "6";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_payment_other:
			oneIndex = 2;
			paymentmethod = "0";
			selectFlag = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_carriage_all:
			twoIndex = 0;
			receiveWay = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_carriage_express:
			twoIndex = 1;
			receiveWay = "0";
			alterControlHead(oneIndex, twoIndex);
			break;
		// Without store rights this button selects store pickup (twoIndex 2, receiveWay "1"); with
		// IsHaveStore true it has been relabeled and selects door delivery like
		// tv_id_carriage_visit.
		case R.id.tv_id_carriage_will_call:
			if (IsHaveStore) {
				twoIndex = 3;
				receiveWay = "2";
			} else {
				twoIndex = 2;
				receiveWay = "1";
			}
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_carriage_visit:
			twoIndex = 3;
			receiveWay = "2";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_indent_dialog_diss:
			mDialog.dismiss();
			break;
		// Cash on delivery turns on PAYMODE, "other" turns on REATS, "all" clears both; together
		// with COURIER these choose the tab set initNavigation builds next.
		case R.id.tv_indent_dialog_confirm:
			// 头部与列表联系起来 网络请求

			if (oneIndex == 1) {
				PAYMODE = true;
			} else {
				PAYMODE = false;
				if (oneIndex == 2) {
					REATS = true;
				} else {
					REATS = false;
				}
			}
			
			if (twoIndex == 2) {
				COURIER = true;
			} else {
				COURIER = false;
			}
			// Rebuilding resets the highlight to tab 0, so selectFlag and partShipments are
			// cleared to match the all tab.
			initNavigation();
			selectFlag = "";
			partShipments = false;
			mDialog.dismiss();

			// When the receive method is not "all", it decides the title over the payment choice.
			if (twoIndex == 0) {
				if (oneIndex == 1) {
					mTitleView.setTitle("货到付款");
				} else if (oneIndex == 2) {
					mTitleView.setTitle("其它");
				} else {
					mTitleView.setTitle("全部订单");
				}

			} else if (twoIndex == 1) {
				mTitleView.setTitle("快递配送");

			} else if (twoIndex == 2) {
				mTitleView.setTitle("门店自提");

			} else {
				mTitleView.setTitle("送货上门");

			}
			InitData(selectFlag, "0", true);
			break;
		case R.id.iv_search:
			findkey = et_search.getText().toString();
			// Clearing the box is handled by MyEditTextChangedListener, so an empty search here is
			// only refused.
			if (TextUtils.isEmpty(findkey)) {
				Toast.makeText(this, "搜索内容不能为空", 2000).show();
			} else {
				InitData(selectFlag, "0", true);
			}
			break;
		case R.id.iv_title_right_button:
			mDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the empty-state view and hides the list when the count is zero or less, and the
	 * reverse otherwise.
	 */
	private void judgeDataNull(int size) {
		if (size <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroad);
	}

	/**
	 * 根据门店权限调整对话框
	 * 
	 * @param IsOpenStore
	 */
	private void initAlterDialogView(String IsOpenStore) {
		// Only "0" changes anything: the delivery-mode row is hidden, the pickup button is
		// relabeled for door delivery and IsHaveStore is set.
		if (IsOpenStore.equals("0")) {
			lin_indent_delivery_mode.setVisibility(View.GONE);
			tv_id_carriage_will_call.setText("送货上门");
			IsHaveStore = true;
		}
	}

	/**
	 * Repaints both option groups for the given indexes (which shadow the fields of the same name)
	 * and keeps cash on delivery and store pickup apart: choosing one makes the other unclickable
	 * and grayed. The "all" button is highlighted only when both indexes are 0.
	 */
	private void alterControlHead(int oneIndex, int twoIndex) {
		// 左侧逻辑
		boolean oneFlag = false, twoFlag = false;
		int forbidColor = R.color.forbid;
		// Example: oneIndex 1 disables tv_id_carriage_will_call and sets oneFlag, which grays its
		// text in every receive-method branch below.
		if (oneIndex == 1) {
			tv_id_carriage_will_call.setClickable(false);
			oneFlag = true;
		} else {
			tv_id_carriage_will_call.setClickable(true);
			oneFlag = false;
		}
		// twoIndex 2 does the same to tv_id_payment_delivery through twoFlag.
		if (twoIndex == 2) {
			tv_id_payment_delivery.setClickable(false);
			twoFlag = true;
		} else {
			tv_id_payment_delivery.setClickable(true);
			twoFlag = false;
		}

		if (oneIndex == 0 && twoIndex == 0) {
			tv_id_boss.setTextColor(getResources().getColor(R.color.white));
			tv_id_boss.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
		} else {
			tv_id_boss.setTextColor(getResources().getColor(R.color.black));
			tv_id_boss.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));

		}
		// 中部第一个逻辑
		if (oneIndex == 0) {
			tv_id_payment_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
			tv_id_payment_all.setTextColor(getResources().getColor(R.color.white));
			tv_id_payment_delivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_delivery.setTextColor(getResources().getColor(twoFlag ? forbidColor : R.color.black));
			tv_id_payment_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_other.setTextColor(getResources().getColor(R.color.black));
		} else if (oneIndex == 1) {
			tv_id_payment_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_payment_delivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
			tv_id_payment_delivery.setTextColor(getResources().getColor(twoFlag ? forbidColor : R.color.white));
			tv_id_payment_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_other.setTextColor(getResources().getColor(R.color.black));
		} else {
			tv_id_payment_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_payment_delivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_delivery.setTextColor(getResources().getColor(twoFlag ? forbidColor : R.color.black));
			tv_id_payment_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
			tv_id_payment_other.setTextColor(getResources().getColor(R.color.white));
		}

		// 中部第二个逻辑 接收方式
		if (twoIndex == 0) {
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.white));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_will_call.setTextColor(getResources().getColor(oneFlag ? forbidColor : R.color.black));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.black));
		} else if (twoIndex == 1) {
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.white));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_will_call.setTextColor(getResources().getColor(oneFlag ? forbidColor : R.color.black));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.black));
		} else if (twoIndex == 2) {
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_will_call.setTextColor(getResources().getColor(oneFlag ? forbidColor : R.color.white));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.black));
		} else {
			// twoIndex 3, door delivery, reaches this branch and highlights tv_id_carriage_visit.
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_will_call.setTextColor(getResources().getColor(oneFlag ? forbidColor : R.color.black));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.white));
		}

	}

	/**
	 * Reloads page 0 with state "4", the code that the last tab maps to in every mode.
	 */
	private class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("zui.delete.trade")) {
				selectFlag = "4";
				InitData(selectFlag, "0", true);
			}
		}
	}

	private class MyEditTextChangedListener implements EditTextUtils.EditTextChangedListener {

		/***
		 * called after the {@link Editable} changed
		 *
		 * @param s {@link Editable} edittext after changed
		 */
		@Override
		public void afterTextChanged(Editable s) {
			// Reloads only when the box becomes empty, so clearing the search restores the
			// unfiltered list while typing sends nothing.
			if (TextUtils.isEmpty(s)) {
				InitData(selectFlag, "0", true);
			}
		}
	}

	private class MyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A visible header means pull-down, which reloads page 0; a visible footer means
			// pull-up, which fetches the next page.
			if (refreshListView.isHeaderShown()) {
				new GetDataTask().execute();
			} else if (refreshListView.isFooterShown()) {
				new GetPullData().execute();
			}
		}
	}

	/**
	 * doInBackground does no work, so the task only hands control back to the main thread, where
	 * onPostExecute sends the next-page request.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Call onRefreshComplete when the list has been refreshed.
			InitData(selectFlag, String.valueOf(STARTID), false);
			// Called right after the request is sent, not when its response arrives.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Same pattern as GetPullData, but it reloads page 0 and replaces the list.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Call onRefreshComplete when the list has been refreshed.
			InitData(selectFlag, "0", true);
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
