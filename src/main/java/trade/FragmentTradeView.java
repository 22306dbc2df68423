/*
 * Shows a paged, pull-to-refresh list of trades filtered by the single state value passed in as
 * selectFlag. Pulling down clears mTrades and requests page 0 again; pulling up advances
 * currentPage and requests that page. InitData builds each request, and its callback appends the
 * returned trades to mTrades, which the adapter shares, stepping currentPage back when a page
 * comes back empty. Tapping a row opens TradeDetailActivity with the trade id as the intent
 * action.
 */
package trade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.TradeAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class FragmentTradeView extends Fragment implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView mlistView;
	private ListView listView;
	private TradeAdapter adapter;
	private ArrayList<mTrade> mTrades;

	private String selectFlag;
	/**
	 * Zero-based index of the last page requested; a pull-up increments it before sending, and an
	 * empty response decrements it.
	 */
	private int currentPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trade_view, container,
				false);
		// Relies on the arguments bundle that the one-argument constructor sets.
		selectFlag = getArguments().getString("selectFlag");
		initView(view);
		// First page load; the request is asynchronous, so the list starts empty and fills when
		// the response arrives.
		InitData(selectFlag, "0");
		View emptyView = view.findViewById(R.id.Trade_emptyView);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * selectFlag is passed as the state filter in every trade-list request this fragment makes. It
	 * is kept in the arguments too, which a fragment that the system recreates gets back.
	 */
	public FragmentTradeView(String data) {
		selectFlag = data;
		currentPage = 0;
		Bundle args = new Bundle();
		args.putString("selectFlag", data);
		setArguments(args);
	}

	public FragmentTradeView() {
	}

	private void initView(View view) {
		currentPage = 0;
		mlistView = (PullToRefreshListView) view
				.findViewById(R.id.indent_ListView);
		listView = mlistView.getRefreshableView();
		// BOTH enables pull-down at the top and pull-up at the bottom, which the listener below
		// tells apart by the header or footer being shown.
		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		mTrades = new ArrayList<mTrade>();
		// The adapter holds this same mTrades list, so appending to it and calling
		// notifyDataSetChanged is enough to update the rows.
		adapter = new TradeAdapter(getActivity(), mTrades);
		listView.setAdapter(adapter);
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mlistView.isHeaderShown()) {
					new GetDataTask().execute();
				} else if (mlistView.isFooterShown()) {
					new GetPullData().execute();
				}

			}
		});
	}

	/**
	 * Does no background work, so onPostExecute runs on the main thread almost at once; clearing
	 * mTrades and resetting currentPage must come before InitData, or the new page 0 would be
	 * appended to the old rows.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mTrades.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			InitData(selectFlag, "0");
			// Call onRefreshComplete when the list has been refreshed.
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the next page: after the first load currentPage is 0, so a pull-up sends pageindex
	 * "1"; if that page is empty, the callback sets it back to 0 and the next pull-up asks for "1"
	 * again.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			currentPage++;
			InitData(selectFlag, String.valueOf(currentPage));
			// Call onRefreshComplete when the list has been refreshed.
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The adapter's item is cast to an Integer and used as the index into mTrades, rather than
		// the row position itself.
		int whichitem = (Integer) parent.getAdapter().getItem(position);
		intent.setAction(mTrades.get(whichitem).getTradeId());
		intent.setClass(getActivity(), TradeDetailActivity.class);
		startActivity(intent);

	}

	private void InitData(String state, String pagindex) {
		Log.d("订单 类型", state);
		mMutableDictionary findtrade_params = new mMutableDictionary();
		findtrade_params.SetValues("state", state);
		findtrade_params.SetValues("count", "10");
		findtrade_params.SetValues("pageindex", pagindex);
		findtrade_params.SetValues("receivemethod", "");
		findtrade_params.SetValues("order", "new");
		// Area managers and tenants send zero for seller type and store; any other seller type
		// sends its enum ordinal as text and its own store id.
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER
				|| Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT) {
			findtrade_params.SetValues("findsellerid", "0");
			findtrade_params.SetValues("findsellertype", "0");
			findtrade_params.SetValues("findstoreid", "0");
		} else {
			findtrade_params.SetValues("findsellerid", "0");
			findtrade_params.SetValues("findsellertype",
					String.valueOf(Base.LocalUser.getType().ordinal()));
			findtrade_params.SetValues("findstoreid", Base.LocalUser.getStoreId());
		}
		Server_API findtrade = Server_API.OMS_API_TRADE_LIST;
		Util.SendLoading(getActivity(), findtrade_params, findtrade,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("订单返回结果", resData.getData().toString());
						JSONArray data = (JSONArray) resData.getData();
						ArrayList<mTrade> trades = new JsonAnalyzing()
								.mTradeAnaly(data);
						// An empty page undoes the increment; after a refresh that returns
						// nothing, this takes currentPage to -1, so the next pull-up requests page
						// 0.
						if (trades.size() == 0) {
							currentPage--;
						}
						mTrades.addAll(trades);
						adapter.notifyDataSetChanged();
					}
				});
	}

}
