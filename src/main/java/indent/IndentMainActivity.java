/*
 * Lists order records for the seller, year and month passed in the starting intent, loading ten at
 * a time from the server into a pull-to-refresh list. Pulling down clears the list and reloads
 * page 0. Pulling up advances currentPage and appends the next page. Each response is appended to
 * arrayList, the shared adapter is notified, and judgeDataNull switches between the list and the
 * empty view. Tapping a row opens the detail screen with the order id.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.IndentAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.IndentJson;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mIndent;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 订货单列表
 * 
 */
public class IndentMainActivity extends Activity {

	private TitleView tiv_Indent;
	private Context context;
	private TextView empText;
	private View emptyView;
	private ListView listView;
	private ArrayList<mIndent> arrayList;
	private IndentAdapter adapter;
	private String year, month;

	private PullToRefreshListView refreshListView;
	/**
	 * Zero-based index of the last requested page, kept in step with the server by the response
	 * handler in initdata.
	 */
	private int currentPage = 0;
	private String findsellerid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_listview2);
		context = this;
		init();
		initdata("0");
	}

	private void init() {

		tiv_Indent = (TitleView) findViewById(R.id.tiv_Indent);
		tiv_Indent.setLeftToBack(this);
		findsellerid = getIntent().getStringExtra("FindSellerId");
		year = getIntent().getStringExtra("year");
		month = getIntent().getStringExtra("month");
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView2);
		listView = refreshListView.getRefreshableView();
		arrayList = new ArrayList<mIndent>();
		adapter = new IndentAdapter(context, arrayList);
		emptyView = findViewById(R.id.common_emptyView2);
		empText = (TextView) findViewById(R.id.common_emptyText2);
		empText.setText("暂无订货单数据");
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表头部占一个位置
				Intent in = new Intent();
				// The order id is carried to the detail screen as the intent action string rather
				// than as an extra; position 1 maps to arrayList index 0.
				in.setAction(arrayList.get(position - 1).getIndentId());
				in.setClass(IndentMainActivity.this, IndentDetail.class);
				startActivity(in);
			}
		});
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Header shown means a pull-down, which reloads from page 0; footer shown means a
				// pull-up, which loads the next page.
				if (refreshListView.isHeaderShown()) {
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {
					new GetPullData().execute();
				}

			}
		});

	}

	/**
	 * Request parameters are page size 10, the given zero-based page index, newest first, plus
	 * seller, year and month from the intent; any of the last three is null when its extra is
	 * absent.
	 */
	private void initdata(String page) {
		mMutableDictionary values = new mMutableDictionary();
		values.SetValues("count", "10");
		values.SetValues("pageindex", page);
		values.SetValues("order", "new");
		values.SetValues("findsellerid", findsellerid);
		values.SetValues("year", year);
		values.SetValues("month", month);
		Server_API api = Server_API.OMS_API_INDENT_GET;
		HttpConnectionCallBack httpConnectionCallBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("IndentMainActivity", resData.getData().toString());
				// The response array is parsed twice, once to test for an empty page and once to
				// append. Example: page 2 returns nothing, so currentPage drops back to 1 and the
				// next pull-up requests page 2 again.
				if (IndentJson.indents((JSONArray) resData.getData()).size() == 0) {
					--currentPage;
				}
				arrayList.addAll(IndentJson.indents((JSONArray) resData.getData()));
				// Visibility is judged on the accumulated list size, so an empty later page keeps
				// the existing rows visible.
				judgeDataNull(arrayList.size());
				adapter.notifyDataSetChanged();
			}
		};
		Util.SendLoading(context, values, api, httpConnectionCallBack);
	}

	private void judgeDataNull(int size) {
		if (size <= 0) {
			refreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			refreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does no background work; onPostExecute on the main thread clears the list, resets paging,
	 * requests page 0 and ends the refresh animation.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			arrayList.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata("0");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * Same pattern for pull-up: advances currentPage before requesting that page, and logs the new
	 * value.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			++currentPage;
			initdata(String.valueOf(currentPage));
			LogUtils.e("Page", currentPage + "");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

}
