/*
 * Lists credit-limit operations ten at a time, with pull-to-refresh at both ends. The seller type,
 * tenant id and store id from the launching intent go with each page request, and each non-empty
 * response is appended to the list the adapter shares. Pulling the header clears the list and
 * reloads page 0, while pulling the footer advances currentPage and requests the next page.
 * Tapping a row opens the detail screen with that row's id and state.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.UseAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.SettingJson;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mEarnDetail;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class TradeCredit_Use_List_Activity extends Activity {

	private ListView listView;
	private UseAdapter adapter;
	private TitleView mTitleView;
	private Context context;
	private PullToRefreshListView refreshListView;
	private ArrayList<mEarnDetail> lists;
	private View emptyView;
	private String findsellertype, findtenantid, findstoreid;
	/**
	 * Zero-based index of the last page requested; it moves back by one when a requested page
	 * comes back empty.
	 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		context = this;

		Intent intent = getIntent();
		findsellertype = intent.getStringExtra(KeyCode.FindSellerType);
		findtenantid = intent.getStringExtra(KeyCode.FindTenantId);
		findstoreid = intent.getStringExtra(KeyCode.FindStoreId);

		initView();
		initData("0");
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
		mTitleView.setTitle("额度操作明细");
		mTitleView.setLeftToBack(this);

		lists = new ArrayList<mEarnDetail>();
		adapter = new UseAdapter(context, lists);
		emptyView = findViewById(R.id.common_emptyView);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		// Mode BOTH enables both the pull-down header and the pull-up footer, and the listener
		// below tells them apart.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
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
	 * The filter values are read again from getIntent here. page is sent as pageindex, with a
	 * fixed count of 10.
	 */
	private void initData(String page) {
		mMutableDictionary Dic = new mMutableDictionary();
		Dic.SetValues("findsellertype",
				getIntent().getStringExtra(KeyCode.FindSellerType));
		Dic.SetValues("findtenantid",
				getIntent().getStringExtra(KeyCode.FindTenantId));
		Dic.SetValues("findstoreid",
				getIntent().getStringExtra(KeyCode.FindStoreId));
		Dic.SetValues("count", "10");
		Dic.SetValues("pageindex", page);

		Server_API api = Server_API.OMS_API_TENANT_GETLIMITLIST;

		Util.Send(context, Dic, api, new HttpConnectionCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("-->", resData.getData().toString());
				ArrayList<mEarnDetail> lists = SettingJson
						.Credit((JSONArray) resData.getData());
				// An empty page undoes the increment from GetPullData, so the next pull asks for
				// the same index again. For example, with currentPage at 2 a pull requests 3; if
				// that page is empty, currentPage goes back to 2.
				if (lists.size() == 0) {
					currentPage = currentPage - 1;
				} else {
					// The outer field is named explicitly because the local list shadows it. The
					// adapter was built on that field, so appending to it and notifying updates
					// the rows.
					TradeCredit_Use_List_Activity.this.lists.addAll(lists);
					adapter.notifyDataSetChanged();

				}
			}
		});

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent intent = new Intent(TradeCredit_Use_List_Activity.this,
					TradeCredit_UseDetail_Activity.class);

			// Positions are shifted down by one before indexing lists, so the row at position 1
			// maps to the first element.
			intent.putExtra(KeyCode.ChangeId, lists.get(position - 1).getId());
			intent.putExtra(KeyCode.ActionType, lists.get(position - 1).getState());
			startActivity(intent);
		}
	};

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				// The 2000 ms pause runs off the UI thread; onPostExecute then runs on the UI
				// thread, where the list and views can be changed.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Clearing the list and resetting currentPage to 0 before requesting page 0 keeps the
			// reloaded rows from being appended after the old ones.
			lists.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initData("0");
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
			// The index is advanced before the request so that initData asks for the next page;
			// the callback rolls it back if the page is empty.
			currentPage = currentPage + 1;
			initData(String.valueOf(currentPage));
			Log.e("Page", currentPage + "");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
