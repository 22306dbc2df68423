/*
 * Lists the merchant's trades ten at a time from the server and opens a trade's detail screen on
 * tap, passing the trade id as the intent action. Two filters feed every request: receiveWay, set
 * by the radio group under the title, and states, set in a bottom popup and applied with its
 * confirm button. currentPage, states, receiveWay and mTrades are shared by all request paths.
 * Each request appends its page to mTrades, which the adapter displays, so a fresh query first
 * clears the list and resets currentPage to 0. Pulling down reloads page 0, and pulling up asks
 * for the next page.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.TradeAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.CustomProgressDialog;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class TradeViewMainActivity extends Activity implements

RadioGroup.OnCheckedChangeListener, View.OnClickListener
{
	private CustomProgressDialog p;
	private Context context;
	private RadioGroup rg_send;
	private RadioButton rBtn, rBtn2, rBtn3, rBtn4, rBtn5, rBtn6;
	private ArrayList<mTrade> mTrades;
	private ArrayList<String> arrayList;
	private TradeAdapter adapter;
	private ListView listView;
	private String states, receiveWay;
	private PopupWindow window;
	private TextView titleText;
	private int currentPage ;
	private PullToRefreshListView mlistView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_intent_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tiite_trade);

		// init must run first: it creates context, mTrades and the adapter that InitData and its
		// callback use.
		init();
		InitData("", "0", "");
		initPopWindow();
		View emptyView = findViewById(R.id.Trade_emptyView);
		listView.setEmptyView(emptyView);
		String type = SharedPrefsUtil.getValue(this, KeyCode.SellerType, "");
		// Seller types "1" and "2" from shared preferences cannot filter by receive method, so the
		// group is hidden.
		if (type.equals("1") || type.equals("2"))
		{
			rg_send.setVisibility(View.GONE);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent();
				// The adapter's getItem returns an Integer index into mTrades rather than a trade
				// object, hence the cast.
				int i = (Integer) ((Adapter) parent.getAdapter())
						.getItem(position);
				intent.setAction(mTrades.get(i).getTradeId());
				intent.setClass(TradeViewMainActivity.this,
						TradeDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	private void InitData(String state, String page, String receivemethod)
	{
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state", state);
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("receivemethod", receivemethod);

		params.SetValues("order", "new");
		// Area managers and tenants send 0 for seller type and store. Other users send their
		// seller type's ordinal and their own store id, narrowing the list to that store.
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER
				|| Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT)
		{
			params.SetValues("findsellerid", "0");
			params.SetValues("findsellertype", "0");
			params.SetValues("findstoreid", "0");
		} else
		{
			params.SetValues("findsellerid", "0");
			params.SetValues("findsellertype", Base.LocalUser.getType()
					.ordinal() + "");
			params.SetValues("findstoreid", Base.LocalUser.getStoreId());
		}
		Server_API api = Server_API.OMS_API_TRADE_LIST_OLD;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack()
		{

			@Override
			public void onResponse(String tag, mServerRequest resData)
			{

				Log.d("Trade", resData.getData().toString());
				ArrayList<mTrade> lista = new JsonAnalyzing()
						.mTradeAnaly((JSONArray) resData.getData());
				// An empty page after a pull-up undoes its increment, so the next pull-up asks for
				// the same page index again instead of skipping ahead.
				if (lista.size() == 0 && currentPage > 0)
				{
					currentPage--;
				}
				// Results are appended, not replaced, which is what lets pull-up pagination build
				// one growing list.
				mTrades.addAll(lista);
				adapter.notifyDataSetChanged();

			}
		});
	}

	private void init()
	{
		context = this;
		receiveWay = "";
		states = "";
		currentPage = 0;
		mlistView = (PullToRefreshListView) findViewById(R.id.indent_ListView);
		listView = mlistView.getRefreshableView();
		// BOTH enables pull-down and pull-up. The listener tells them apart by which end is
		// showing and runs the matching task.
		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		rg_send = (RadioGroup) findViewById(R.id.indent_rg);
		rg_send.setOnCheckedChangeListener(this);
		titleText = (TextView) findViewById(R.id.mTrade_titleText);
		mTrades = new ArrayList<mTrade>();
		adapter = new TradeAdapter(this, mTrades);
		listView.setAdapter(adapter);
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{

				if (mlistView.isHeaderShown())
				{
					new GetDataTask().execute();
				} else if (mlistView.isFooterShown())
				{
					new GetPullData().execute();
				}

			}
		});

	}

	public void tradeclick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_trade_serach:
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// The activity window is dimmed to 40% while the filter popup shows. The popup's
				// dismiss listener restores full opacity.
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);

				window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.title_tradeBack:
				finish();
				break;
		}
	}

	private void initPopWindow()
	{
		View popView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_trade, null);
		window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// or the back key dismiss the popup.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

		RadioGroup group = (RadioGroup) popView
				.findViewById(R.id.popTradeRadioGroup);
		android.widget.Button clocse = (android.widget.Button) popView
				.findViewById(R.id.popTradeBtnClose);
		android.widget.Button chose = (android.widget.Button) popView
				.findViewById(R.id.popTradeBtnChose);

		rBtn = (RadioButton) popView.findViewById(R.id.popTradeBtn);
		rBtn2 = (RadioButton) popView.findViewById(R.id.popTradeBtn2);
		rBtn3 = (RadioButton) popView.findViewById(R.id.popTradeBtn3);
		rBtn4 = (RadioButton) popView.findViewById(R.id.popTradeBtn4);
		rBtn5 = (RadioButton) popView.findViewById(R.id.popTradeBtn5);
		rBtn6 = (RadioButton) popView.findViewById(R.id.popTradeBtn6);

		chose.setOnClickListener(this);
		clocse.setOnClickListener(this);
		RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Choosing a state only records it in states; no request is made until the confirm
				// button is pressed.
				switch (checkedId)
				{
					case R.id.popTradeBtn:
						states = "";
						rBtn.setChecked(true);
						break;
					case R.id.popTradeBtn2:
						states = "0";
						rBtn2.setChecked(true);
						break;
					case R.id.popTradeBtn3:
						states = "1";
						rBtn3.setChecked(true);
						break;
					case R.id.popTradeBtn4:
						states = "2";
						rBtn4.setChecked(true);
						break;
					case R.id.popTradeBtn5:
						states = "5";
						rBtn5.setChecked(true);
						break;
					case R.id.popTradeBtn6:
						states = "4";
						rBtn6.setChecked(true);
						break;
				}
			}
		};

		group.setOnCheckedChangeListener(listener);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Changing the receive method resets the state filter to "all" and checks the matching
		// popup button, so the popup matches the query being sent.
		states = "";
		switch (checkedId)
		{
			case R.id.indent_rg_all:
				receiveWay = "";
				break;
			case R.id.indent_rg_express:
				receiveWay = "0";
				break;
			case R.id.indent_rg_instore:
				receiveWay = "1";
				break;
			case R.id.indent_rg_take:
				receiveWay = "2";
				break;
		}
		mTrades.clear();
		adapter.notifyDataSetChanged();
		currentPage = 0;
		rBtn.setChecked(true);
		InitData(states, "0", receiveWay);
	}

	public class GetDataTask extends AsyncTask<Void, Void, String[]>
	{

		@Override
		protected String[] doInBackground(Void... params)
		{

			// No background work: execute only serves to run onPostExecute on the UI thread after
			// the pull.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result)
		{
			// Refresh reloads page 0 with the current receive method and state filter;
			// currentPage is reset here.
			mTrades.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			InitData(states, "0", receiveWay);
			// The refresh indicator is dismissed right after the request is sent, not when the
			// response arrives.
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.popTradeBtnClose:
				// Closing keeps whatever state was picked in states without reloading, so it is
				// used by the next request of any kind.
				window.dismiss();
				break;
			case R.id.popTradeBtnChose:
				mTrades.clear();
				adapter.notifyDataSetChanged();
				currentPage = 0;
				InitData(states, "0", receiveWay);
				window.dismiss();
				break;
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]>
	{
		@Override
		protected String[] doInBackground(Void... params)
		{
			return null;
		}

		@Override
		protected void onPostExecute(String[] result)
		{
			// The page counter is advanced before the request. InitData's callback steps it back
			// if that page comes back empty.
			currentPage++;
			InitData(states, String.valueOf(currentPage), receiveWay);
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
