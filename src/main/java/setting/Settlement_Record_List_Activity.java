/*
 * Shows a paged, pull-to-refresh list of settlement records fetched from the server, five per
 * page, and opens a detail screen for a tapped record. onCreate builds the views in initView and
 * then loads page 0 through initdata, whose callback appends results to the shared lists that the
 * RecordAdapter displays. Pulling down runs GetDataTask, which after a two-second pause clears
 * lists, resets currentPage and reloads page 0. Pulling up runs GetPullData, which advances
 * currentPage and loads that page. currentPage is the only paging state and is rolled back when a
 * page comes back empty.
 */
package setting;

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
import com.syteza.lahm.merchant.adapter.RecordAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.SettingJson;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mEarnDetail;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 结算记录
 */
public class Settlement_Record_List_Activity extends Activity {
	/**
	 * Index of the last page requested; it starts at 0 to match the first initdata("0") call and
	 * can step back down when a page returns nothing.
	 */
	private int currentPage = 0;

	private TitleView mTitleView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private View emptyView;

	private RecordAdapter adapter;
	private Context context;
	/**
	 * Backing data for adapter; every change to it must be followed by notifyDataSetChanged for
	 * the list to redraw.
	 */
	private ArrayList<mEarnDetail> lists;

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// 跳转结算详情
			Intent itt = new Intent(Settlement_Record_List_Activity.this,
					Settlement_RecordDetail_Activity.class);
			// The row position is reduced by one before indexing lists, so position 1 opens
			// lists.get(0); the record's trade id travels as the intent action for the detail
			// screen to read.
			itt.setAction(lists.get(arg2 - 1).getTradeId());
			startActivity(itt);

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		context = this;
		initView();
		// Runs after initView because initdata's callback writes to lists and adapter, which
		// initView creates.
		initdata("0");
		

	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
		mTitleView.setTitle("结算记录");
		mTitleView.setLeftToBack(this);

		lists = new ArrayList<mEarnDetail>();
		adapter = new RecordAdapter(context, lists);
		emptyView = findViewById(R.id.common_emptyView);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		// BOTH enables pulling from the top and from the bottom, and the listener below tells the
		// two apart by which end is showing.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);

		// Set a listener to be invoked when the list should be refreshed.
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

	private void initdata(String page) {
		mMutableDictionary params = new mMutableDictionary();
		// Each request asks for five records at the given page index.
		params.SetValues("count", "5");
		params.SetValues("pageindex", page);
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_EXTRACTLIST;

		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				ArrayList<mEarnDetail> arrayList = SettingJson
						.recordDetails((JSONArray) resData.getData());

				// An empty page steps currentPage back, so the next pull-up asks for the same
				// index again; for example, at page 2 GetPullData moves to 3, an empty reply
				// returns it to 2, and the next pull-up requests 3 again.
				if (arrayList.size() == 0) {
					currentPage--;
				} else {
					lists.addAll(arrayList);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The list is emptied and the page index reset before reloading, so a refresh replaces
			// the existing records rather than appending to them.
			lists.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata("0");
			// Ends the refresh indicator right after the request is sent; the records appear
			// later, when initdata's callback runs.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Incremented before the request, so page 0 loaded at start is followed by page 1,
			// then page 2.
			currentPage++;
			initdata(String.valueOf(currentPage));
			refreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
}
