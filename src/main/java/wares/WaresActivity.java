/*
 * Shows a merchant's goods in a pull-to-refresh list, loaded ten at a time from the server and
 * filtered three ways: by sale state (on sale, sold out, in warehouse), by combo type chosen from
 * a title drop-down, and by the name typed in the search box. Every reload goes through initdata,
 * which builds the request from the fields isunder, issoldout and iscombo plus the search text,
 * then either replaces the list or appends a page depending on its flag. Tab clicks, pull
 * gestures, the adapter's handler message, a "ShangXiaJia" broadcast and onRestart all call it. A
 * red dot on the cart button reflects row counts in local database tables and is refreshed by a
 * "ShoppingCart" broadcast.
 */
package wares;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mGoodsData;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.EditTextUtils;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import indent.IndentMain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import shoppingcart.ShoppingCartMainActivity;

import trade.WebActivity;

public class WaresActivity extends Activity implements View.OnClickListener {
	private LinearLayout rl_wares_onsell, rl_wares_onsell_warehouse,
			rl_wares_onsell_out;
	private TextView tv_wares_onsell, tv_wares_onsell_out,
			tv_wares_onsell_warehouse;
	private View view_wares_onsell, view_wares_onsell_out,
			view_wares_onsell_warehouse;
	private TextView tv_wares_help;
	private LinearLayout wares_left_back;

	private WaresAdapter adapter;
	private String goodsname;
	// 是否下架:1=下架(仓库中);0=在售
	private String isunder = "0";
	// 是否售罄:1=售罄;0=未售罄
	private String issoldout = "0";
	private LinearLayout tLayout;
	private LinearLayout shopCartLayout;
	private LinearLayout IndentLayout;
	private TextView ShopTitleNum;
	private TextView IndentTitleNum;
	private TextView ShopTitle;
	private TextView IndentTitle;
	private PopupWindow window;
	private PopupWindow popWindow;
	private View popView;
	private View popTitleView;
	private TextView tv_wares_all;
	private TextView tv_wares_normal;
	private TextView tv_wares_combo;
	/**
	 * Combo filter sent with each request: "" for all goods, "0" for normal goods, "1" for combo
	 * goods, set by the title drop-down items.
	 */
	private String iscombo = "";
	private ImageView _red;
	/**
	 * Index of the last page requested. initdata resets it to 0 on a full reload, GetPullData
	 * increments it, and an empty response steps it back.
	 */
	private int currentPage;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private View emptyView;
	private Context context;
	/**
	 * Selected tab, shared as a static: 0 on sale, 1 sold out, 2 warehouse. onCreate resets it to
	 * 0, so a new instance always starts on the on-sale tab.
	 */
	public static int FLAGSTATE = 0;
	private MiddleDialog mDialog;
	/**
	 * Backing list owned by this activity and handed to the adapter. Always mutate it in place and
	 * then call notifyDataSetChanged, so the adapter keeps seeing the same list.
	 */
	private ArrayList<mGoodsData> arrayList;
	private LinearLayout lin_wares_cntent_title;
	private String titleName = "全部商品";
	private ImageView iv_wares_cntent_title;// 标题中间的向下的三角形

	private DBhelper db;
	private RotateAnimation outPutAnim;
	private Animation operatingAnim;
	private ShopBroadCast broadCast;
	private EditText et_search;
	private ImageView iv_search_del;
	private ImageView iv_search;
	private TextView GoodsTitle;
	private String sellerType;// 商家类型

	// 分享登录
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Created by a field initializer, so it is bound to the thread that constructs the activity.
	 * The adapter gets it in init and uses it to ask for a full reload of the first page with the
	 * current filters.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 收到适配器的消息后刷新界面数据
			initdata("0", isunder, issoldout, true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView; setFeatureInt then
		// installs the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wares_main);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tiite_wares);

		context = WaresActivity.this;

		broadCast = new ShopBroadCast();

		IntentFilter filter = new IntentFilter();
		filter.addAction("ShoppingCart");
		filter.addAction("ShangXiaJia");

		// Paired with unregisterReceiver in onDestroy; the receiver stays active while the
		// activity is paused or stopped, so list reloads and dot updates still happen in the
		// background.
		this.registerReceiver(broadCast, filter);

		FLAGSTATE = 0;
		// init must run before pop, initPopWindown and initdata, because they use the views,
		// database helper, adapter and search box it assigns.
		init();

		initDialog();
		pop();// 进入购物车的pop弹出框，初始化
		initAnim(); // 标题三角形的动画
		initPopWindown(); // 中间标题点击后的pop弹出框

		initdata("0", isunder, issoldout, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// List positions are treated as one ahead of arrayList indexes, so position 1
				// opens element 0. The goods URL becomes the intent action and the whole goods
				// object is passed as a Serializable extra.
				intent.setAction(arrayList.get(position - 1).getGoodsUrl());
				Bundle bundle = new Bundle();

				bundle.putSerializable(KeyCode.WebGoods,
						(Serializable) arrayList.get(position - 1));

				intent.putExtras(bundle);

				intent.setClass(WaresActivity.this, WebActivity.class);
				startActivity(intent);
			}
		});
	}

	private void pop() {
		popView = LayoutInflater.from(this).inflate(R.layout.popwindow_goods,
				null);
		window = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A non-null background is set so the outside-touch and focus settings can dismiss the
		// popup.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		shopCartLayout = (LinearLayout) popView
				.findViewById(R.id.WavePopShopCart_Layout);
		IndentLayout = (LinearLayout) popView
				.findViewById(R.id.WavePopIndent_Layout);
		// The order entry is hidden when the popup is built, so only the cart entry can be tapped.
		IndentLayout.setVisibility(View.GONE);
		ShopTitleNum = (TextView) popView.findViewById(R.id.WavePopShopCart_Num);
		IndentTitleNum = (TextView) popView.findViewById(R.id.WavePopIndent_Num);
		ShopTitle = (TextView) popView.findViewById(R.id.WavePopShopCart);
		IndentTitle = (TextView) popView.findViewById(R.id.WavePopIndent);

		shopCartLayout.setOnClickListener(this);
		IndentLayout.setOnClickListener(this);

		// Needs GoodsTitle, _red and db from init, which is why pop is called after init.
		TitleChange();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		db = new DBhelper(context);

		rl_wares_onsell = (LinearLayout) findViewById(R.id.rl_wares_onsell);
		rl_wares_onsell_out = (LinearLayout) findViewById(R.id.rl_wares_onsell_out);
		rl_wares_onsell_warehouse = (LinearLayout) findViewById(R.id.rl_wares_onsell_warehouse);
		rl_wares_onsell.setOnClickListener(this);
		rl_wares_onsell_out.setOnClickListener(this);
		rl_wares_onsell_warehouse.setOnClickListener(this);

		tv_wares_onsell = (TextView) findViewById(R.id.tv_wares_onsell);
		tv_wares_onsell_out = (TextView) findViewById(R.id.tv_wares_onsell_out);
		tv_wares_onsell_warehouse = (TextView) findViewById(R.id.tv_wares_onsell_warehouse);
		view_wares_onsell = findViewById(R.id.view_wares_onsell);
		view_wares_onsell_out = findViewById(R.id.view_wares_onsell_out);
		view_wares_onsell_warehouse = findViewById(R.id.view_wares_onsell_warehouse);

		tv_wares_help = (TextView) findViewById(R.id.tv_wares_help);
		tv_wares_help.setOnClickListener(this);

		lin_wares_cntent_title = (LinearLayout) findViewById(R.id.lin_wares_cntent_title);
		lin_wares_cntent_title.setOnClickListener(this);

		iv_wares_cntent_title = (ImageView) findViewById(R.id.iv_wares_cntent_title);

		wares_left_back = (LinearLayout) findViewById(R.id.wares_left_back);
		wares_left_back.setOnClickListener(this);

		tLayout = (LinearLayout) findViewById(R.id.GoodsQrcodeLayout);
		_red = (ImageView) findViewById(R.id.GoodsRed);

		tLayout.setOnClickListener(this);

		et_search = (EditText) findViewById(R.id.et_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);

		iv_search_del = (ImageView) findViewById(R.id.iv_search_del);

		EditTextUtils.bindCleaner(et_search, iv_search_del,
				new MyEditTextChangedListener());

		// Fixed here; the order entry in onClick opens IndentMain only when this equals "1".
		sellerType = "3";
		// 当前页数
		currentPage = 0;
		iscombo = "";

		arrayList = new ArrayList<mGoodsData>();

		adapter = new WaresAdapter(context, arrayList, handler, true,
				mController);

		refreshListView = (PullToRefreshListView) findViewById(R.id.GoodsListView);
		listView = refreshListView.getRefreshableView();

		GoodsTitle = (TextView) findViewById(R.id.Goods);

		emptyView = findViewById(R.id.Ware_emptyView);

		// BOTH enables pull-down and pull-up; the listener below tells them apart by whether the
		// header or the footer is shown.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setAdapter(adapter);

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.isHeaderShown()) {
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {
					new GetPullData().execute();
				}
			}
		});
	}

	/**
	 * Shows the red dot when the cart table or the order table has at least one row for the
	 * current store, tenant and user. For example, 0 cart rows and 2 order rows make it visible.
	 */
	private void TitleChange() {
		GoodsTitle.setVisibility(View.VISIBLE);
		if (ShopSize() == 0 && Indent() == 0) {
			_red.setVisibility(View.INVISIBLE);
		} else {
			_red.setVisibility(View.VISIBLE);
		}
	}

	public void initdata(final String pageIndex, String isunder,
			String issoldout, final boolean flag) {
		// The search text is read again on every call, so paging, tab changes and refreshes all
		// keep the current name filter.
		goodsname = et_search.getText().toString().trim();
		// With flag true, paging restarts at 0. The list itself is only cleared once the response
		// arrives, so old rows stay on screen until then.
		if (flag)
			currentPage = 0;

		mMutableDictionary md = new mMutableDictionary();
		md.SetValues("isunder", isunder);
		md.SetValues("issoldout", issoldout);
		md.SetValues("count", "10");
		md.SetValues("pageindex", pageIndex);
		md.SetValues("order", "new");
		md.SetValues("goodsname", goodsname);
		md.SetValues("iscombo", iscombo);

		Server_API mServer_API = Server_API.OMS_API_GOODS_GET_NEW;

		Util.SendLoading(context, md, mServer_API, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest mServerResData) {
				// The callback assumes getData() is a JSONArray; the cast fails if the server
				// returns another type.
				LogUtils.d("WaresJSON", mServerResData.getData().toString());
				if (flag)
					arrayList.clear();
				ArrayList<mGoodsData> alr = JsonAnalyzing
						.mGoodsData((JSONArray) mServerResData.getData());
				// An empty page undoes the increment from GetPullData, so the next pull asks for
				// the same page again. For example, after page 2 loads, a pull requests page 3; if
				// it comes back empty, currentPage returns to 2 and the next pull requests 3
				// again. Page 0 stays at 0.
				if (alr.size() == 0) {
					if (currentPage > 0) {
						currentPage -= 1;
					} else if (currentPage == 0) {
						currentPage = 0;
					}
				}
				arrayList.addAll(alr);
				// Swaps the list for the empty view when nothing is loaded, including when a full
				// reload returns no goods.
				judgeDataNull(arrayList.size());

				adapter.notifyDataSetChanged();
			}
		});
	}

	// 判断 数据的有无
	private void judgeDataNull(int size) {
		if (size <= 0) {
			refreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			refreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	// 购物车数量
	private int ShopSize() {
		// Counts every row in the cart table that matches the logged-in user's store, tenant and
		// user id; the values are bound as query arguments.
		String whereString = " StoreId  =  ? and TenantId = ?  and Uid  =  ? ";
		String[] whereArgs = { Base.LocalUser.getStoreId(),
				Base.LocalUser.getTenantid(), Base.LocalUser.getUId() };

		ArrayList<mDataBase> ret = db.serachDB(DBhelper.KEY_TABNAME2,
				whereString, whereArgs);

		Log.d("购物车商品数量", ret.size() + "");

		return ret.size();
	}

	// 订货单总数量
	private int Indent() {
		// Same filter as ShopSize, applied to the order table.
		String whereString = " StoreId  =  ? and TenantId = ? and Uid  =  ? ";
		String[] whereArgs = { Base.LocalUser.getStoreId(),
				Base.LocalUser.getTenantid(), Base.LocalUser.getUId() };

		ArrayList<mDataBase> ret = db.serachDB(DBhelper.KEY_TABNAME3,
				whereString, whereArgs);
		Log.d("sql查询语句", "StoreId = " + Base.LocalUser.getStoreId()
				+ "and TenantId =" + Base.LocalUser.getTenantid() + "and Uid  = " + Base.LocalUser.getUId());
		Log.d("订货单数量", ret.size() + "");
		return ret.size();
	}

	// 上架库数量
	private int Stock() {
		// Same filter as ShopSize, applied to the main table; returns its row count.
		String whereString = " StoreId  =  ? and TenantId = ? and Uid  =  ? ";
		String[] whereArgs = { Base.LocalUser.getStoreId(),
				Base.LocalUser.getTenantid(), Base.LocalUser.getUId() };

		ArrayList<mDataBase> ret = db.serachDB(DBhelper.KEY_TABNAME,
				whereString, whereArgs);

		int num = ret.size();

		Log.e("==22>", num + "");
		return num;
	}

	@Override
	public void onClick(View v) {
		// All click listeners in this activity and its popups point here, so each view id below
		// must be unique across the main layout and the popup layouts.
		switch (v.getId()) {
		case R.id.iv_search:
			initdata("0", isunder, issoldout, true);
			break;
		// On-sale tab: not under and not sold out.
		case R.id.rl_wares_onsell:
			// 在售

			FLAGSTATE = 0;
			colorChange(FLAGSTATE);

			isunder = "0";
			// 是否已售空
			issoldout = "0";
			initdata("0", isunder, issoldout, true);
			break;
		// Sold-out tab: not under but sold out.
		case R.id.rl_wares_onsell_out:
			// 已售空
			FLAGSTATE = 1;
			colorChange(FLAGSTATE);

			isunder = "0";
			// 是否已售空
			issoldout = "1";
			initdata("0", isunder, issoldout, true);
			break;
		// Warehouse tab: under, and the sold-out filter is sent as an empty string.
		case R.id.rl_wares_onsell_warehouse:
			// 在仓库

			FLAGSTATE = 2;
			colorChange(FLAGSTATE);
			// 是否下架
			isunder = "1";
			// 是否已售空
			issoldout = "";
			initdata("0", isunder, issoldout, true);
			break;
		// 帮助问号
		case R.id.tv_wares_help:
			// onCreate already builds the dialog, so this guard only matters if mDialog is cleared
			// elsewhere.
			if (mDialog == null) {
				initDialog();
			}
			mDialog.show();
			break;
		// pop的取消按钮
		case R.id.rl_filter_home_popup_view:
			popWindow.dismiss();
			break;
		// 电话弹出框的取消
		case R.id.tv_whare_call_cancle:
			mDialog.dismiss();

			break;
		case R.id.WavePopShopCart_Layout:// 购物车
			startActivity(new Intent(this, ShoppingCartMainActivity.class));
			window.dismiss();
			break;
		case R.id.WavePopIndent_Layout:// 分销订单
			if (sellerType.equals("1")) {
				// 专柜分销订货单
				startActivity(new Intent(this, IndentMain.class));
			}
			window.dismiss();

			break;

		// Each filter item sets titleName before initTextColor, because initTextColor writes
		// titleName to the title and then reloads the list with the new iscombo.
		case R.id.tv_wares_all:
			titleName = "全部商品";
			popWindow.dismiss();
			iscombo = "";
			initTextColor(0);

			break;
		case R.id.tv_wares_normal:
			titleName = "普通商品";
			popWindow.dismiss();
			iscombo = "0";
			initTextColor(1);

			break;
		case R.id.tv_wares_combo:
			titleName = "套餐商品";
			popWindow.dismiss();
			iscombo = "1";
			initTextColor(2);

			break;
		// 回到上一个页面
		case R.id.wares_left_back:
			finish();
			break;
		case R.id.lin_wares_cntent_title:
			// 点击标题的某一个按钮的时候
			if (operatingAnim == null) {
				initAnim();
			}

			iv_wares_cntent_title.clearAnimation();
			iv_wares_cntent_title.startAnimation(operatingAnim);

			// Anchored under the title with a 20 pixel horizontal offset.
			popWindow.showAsDropDown(v, 20, 0);

			break;
		// The cart button opens the cart directly; the cart popup built in pop is not shown from
		// here.
		case R.id.GoodsQrcodeLayout:
			startActivity(new Intent(WaresActivity.this,
					ShoppingCartMainActivity.class));
			break;
		}
	}

	private void initDialog() {
		// The cancel button in this layout routes to onClick, which dismisses mDialog.
		View view = View.inflate(this, R.layout.comfire_whare_dialog, null);
		// 居中显示的对话框
		mDialog = new MiddleDialog(this, view, true);
		view.findViewById(R.id.tv_whare_call_cancle).setOnClickListener(this);

	}

	/**
	 * 颜色改变
	 * 
	 * @param positon
	 */
	private void colorChange(int positon) {
		// Highlights the text and shows the underline view of the selected tab (0, 1 or 2) and
		// dims the other two; any other value changes nothing.
		switch (positon) {
		case 0:
			tv_wares_onsell.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			tv_wares_onsell_out.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			tv_wares_onsell_warehouse.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			view_wares_onsell.setVisibility(View.VISIBLE);
			view_wares_onsell_out.setVisibility(View.INVISIBLE);
			view_wares_onsell_warehouse.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tv_wares_onsell.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			tv_wares_onsell_out.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			tv_wares_onsell_warehouse.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			view_wares_onsell.setVisibility(View.INVISIBLE);
			view_wares_onsell_out.setVisibility(View.VISIBLE);
			view_wares_onsell_warehouse.setVisibility(View.INVISIBLE);

			break;
		case 2:
			tv_wares_onsell.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			tv_wares_onsell_out.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			tv_wares_onsell_warehouse.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			view_wares_onsell.setVisibility(View.INVISIBLE);
			view_wares_onsell_out.setVisibility(View.INVISIBLE);
			view_wares_onsell_warehouse.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// WaresAdapter.popuWindow is a static field of the adapter; it is dismissed here so it
		// does not stay open while another screen is shown.
		if (WaresAdapter.popuWindow.isShowing()) {
			WaresAdapter.popuWindow.dismiss();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 每次回调刷新数据
		initdata("0", isunder, issoldout, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches registerReceiver in onCreate.
		this.unregisterReceiver(broadCast);
	}

	// 初始化中间标题的pop
	private void initPopWindown() {

		popTitleView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_wares, null);
		popTitleView.findViewById(R.id.rl_filter_home_popup_view)
				.setOnClickListener(this);

		popWindow = new PopupWindow();
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// The drop-down fills the screen; tapping its background view closes it through onClick.
		popWindow.setWidth(LayoutParams.MATCH_PARENT);
		popWindow.setHeight(LayoutParams.MATCH_PARENT);
		popWindow.setContentView(popTitleView);

		popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// The reverse animation is built lazily on first dismiss and then reused.
				if (outPutAnim == null) {
					restoreAnim();
				}

				iv_wares_cntent_title.clearAnimation();
				iv_wares_cntent_title.startAnimation(outPutAnim);

			}
		});
		popWindow.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		tv_wares_all = (TextView) popTitleView.findViewById(R.id.tv_wares_all);
		tv_wares_normal = (TextView) popTitleView
				.findViewById(R.id.tv_wares_normal);
		tv_wares_combo = (TextView) popTitleView
				.findViewById(R.id.tv_wares_combo);

		tv_wares_all.setOnClickListener(this);
		tv_wares_normal.setOnClickListener(this);
		tv_wares_combo.setOnClickListener(this);
	}

	/**
	 * 初始化标题的动画
	 */
	private void initAnim() {

		// Pivot at the center of the arrow. setFillAfter keeps it at 180 degrees after the 300 ms
		// rotation, so it stays flipped while the drop-down is open.
		operatingAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		operatingAnim.setDuration(300);

		LinearInterpolator lin = new LinearInterpolator();

		operatingAnim.setInterpolator(lin);

		operatingAnim.setFillAfter(true);

		operatingAnim.setFillBefore(true);
	}

	// 恢复旋转动画
	private void restoreAnim() {
		// Goes from 180 to 360 so the arrow ends upright, continuing in the same direction as the
		// opening rotation.
		outPutAnim = new RotateAnimation(180, 360,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}

	private class MyEditTextChangedListener implements
			EditTextUtils.EditTextChangedListener {

		@Override
		public void afterTextChanged(Editable editable) {
			// Only an emptied search box triggers a reload, which brings back the unfiltered list;
			// typing alone never searches, only the search icon does.
			if (TextUtils.isEmpty(editable)) {
				initdata("0", isunder, issoldout, true);
			}
		}

	}

	/**
	 * 更换标题的颜色和数据请求
	 * 
	 * @param index
	 */
	private void initTextColor(int index) {

		// 改变显示的标题内容
		GoodsTitle.setText(titleName);
		// 初始化的颜色
		tv_wares_all.setTextColor(getResources().getColor(
				R.color.trade_view_title_un));
		// All three items are reset to the unselected color first, so only the one
		// alterSelectTextColor picks ends up highlighted.
		tv_wares_normal.setTextColor(getResources().getColor(
				R.color.trade_view_title_un));
		tv_wares_combo.setTextColor(getResources().getColor(
				R.color.trade_view_title_un));
		// 改变选中的颜色
		alterSelectTextColor(index);

	}

	/**
	 * 改变选中的颜色
	 */
	private void alterSelectTextColor(int index) {
		// 改变选中的颜色
		switch (index) {
		case 0:// 全部商品
			tv_wares_all.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			break;

		case 1:// 普通商品
			tv_wares_normal.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			break;
		case 2:// 套餐商品
			tv_wares_combo.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			break;

		default:
			break;
		}
		// Runs for every index, including the default case, so each filter choice reloads page 0
		// with the new iscombo.
		initdata("0", isunder, issoldout, true);
	}

	public class ShopBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Only the two actions added to the filter in onCreate arrive here.
			if (intent.getAction().equals("ShoppingCart")) {
				Log.d("购物车广播", "收到购物车更新通知");
				TitleChange();
			} else if (intent.getAction().equals("ShangXiaJia")) {
				Log.d("上下架通知", "上下架通知");
				// 每次回调刷新数据
				initdata("0", isunder, issoldout, true);
				// Shown after a reload request for an on-shelf/off-shelf broadcast; it is shown
				// right after initdata is called, without waiting for the response.
				Toast.makeText(getApplicationContext(), "操作成功", 2000).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the sharing SDK's SSO handler when it recognises the
		// request code; other results are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 上拉加载下一页数据
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// No background work; the task only defers onPostExecute to the main thread.
			return null;
		}

		@Override
		protected void onPostExecute(String[] values) {
			// Increments before the request and passes flag false, so the new page is appended. An
			// empty result steps currentPage back inside initdata.
			currentPage++;
			initdata(String.valueOf(currentPage), isunder, issoldout, false);
			// Ends the footer indicator as soon as the request is started, not when its response
			// arrives.
			refreshListView.onRefreshComplete();
			super.onPostExecute(values);
		}
	}

	/**
	 * 下拉刷新数据
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] values) {
			// Clears the list at once, so it shows empty until the response arrives; initdata with
			// flag true also clears it again before adding the new data.
			arrayList.clear();
			adapter.notifyDataSetChanged();
			initdata("0", isunder, issoldout, true);
			refreshListView.onRefreshComplete();
			super.onPostExecute(values);
		}
	}

}
