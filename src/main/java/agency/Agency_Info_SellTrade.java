/*
 * Lists one agency's sales trades in pages of 10 with pull-to-refresh at both ends. onCreate loads
 * page 0. Pulling the header clears the list, resets currentPage and reloads page 0. Pulling the
 * footer increments currentPage and loads that page. Each response appends to mLists, steps the
 * page back when it comes back empty, switches between the list and the empty view by the total
 * count, and redraws. Tapping a row opens the trade's detail screen.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AgencySellTradeAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 文件名：Agency_Info_SellTrade 描述：代理商的销售订单
 * **/
public class Agency_Info_SellTrade extends Activity {

	private Context context;
	private TitleView mTitleView;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private View emptyView;
	private AgencySellTradeAdapter adapter;
	/**
	 * Shared with the adapter and only changed in place; pages accumulate in it until a header
	 * refresh clears it.
	 */
	private ArrayList<mTrade> mLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		context = this;
		init();
		initdata(0);
	}

	private void init() {

		mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
		mTitleView.setTitle(getIntent().getStringExtra(KeyCode.SellerName)
				+ "的销售订单");
		mTitleView.setLeftToBack(this);

		mLists = new ArrayList<mTrade>();
		adapter = new AgencySellTradeAdapter(context, mLists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		emptyView = findViewById(R.id.common_emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// BOTH enables pulling at the top to refresh and at the bottom to load more; onRefresh
		// tells the two apart by which end is shown.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						if (refreshListView.isHeaderShown()) {
							new GetDataTask().execute();
						} else if (refreshListView.isFooterShown()) {
							new GetPullData().execute();
						}

					}
				});
	}

	/**
	 * doInBackground does nothing, so the task only defers the reset into onPostExecute on the UI
	 * thread.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mLists.clear();
			adapter.notifyDataSetChanged();
			// Clearing and resetting before initdata(0) means the page-0 response appends to an
			// empty list.
			currentPage = 0;
			initdata(0);
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Index of the last page requested; pages start at 0.
	 */
	private int currentPage = 0;

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Incremented before the request, so the page sent is one past the last loaded page.
			currentPage++;
			initdata(currentPage);
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Requests 10 trades per page, newest first, for the seller id from the intent; state and
	 * receivemethod are sent empty.
	 */
	private void initdata(int pageIndex) {
		String page = String.valueOf(pageIndex);
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state", "");
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("receivemethod", "");
		params.SetValues("order", "new");
		params.SetValues("findsellerid",
				getIntent().getStringExtra(KeyCode.FindSellerId));// 代理商id
		params.SetValues("findsellertype", "1");
		params.SetValues("findstoreid", "0");
		Server_API api = Server_API.OMS_API_TRADE_LIST_OLD;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				@SuppressWarnings("unchecked")
				ArrayList<mTrade> lista = new JsonAnalyzing()
						.mTradeAnaly((JSONArray) resData.getData());
				// 没有更多数据时回退页码
				if (lista.size() == 0) {
					currentPage -= 1;
				}
				mLists.addAll(lista);
				// Visibility depends on the total list size, so an empty later page does not hide
				// rows already loaded.
				judgeDataNull(mLists.size());
				adapter.notifyDataSetChanged();
			}
		};
		Util.SendLoading(context, params, api, _callBack);
	}

	private void judgeDataNull(int size) {
		if (size <= 0) {
			refreshListView.setVisibility(ListView.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			refreshListView.setVisibility(ListView.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long arg3) {
			Intent intent = new Intent(Agency_Info_SellTrade.this,
					Agency_Info_SellTrade_Detail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(KeyCode.AgencyInfo,
					(Serializable) mLists.get(pos - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
