/*
 * Shows the goods attached to one promotion, whose ID comes from the launching Intent's "ID"
 * extra, in a pull-to-refresh list. onCreate builds the views and then calls initdata, which
 * requests the goods list for that promotion. initdata refills the shared data list with the
 * parsed result, toggles the empty view and installs a fresh MySwipeAdapter. A pull from either
 * end, an OK result from the add screen, or the adapter's callback reporting true all lead back to
 * initdata, so every path reloads the whole list instead of appending pages.
 */
package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DiscountGoodsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.merchant.view.UpdateDataCallBack;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import quarirel.MySwipeAdapter;
import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;

public class DiscountGoodsActivity extends Activity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private MySwipeAdapter mySwipeAdapter;
	/**
	 * This one list is handed to every adapter built in initdata, which clears and refills it in
	 * place.
	 */
	private ArrayList<DiscountGoodsEntity> data = new ArrayList<DiscountGoodsEntity>();
	private TitleView mTitleView;
	private View emptyView;
	/**
	 * Read in initView; it is sent with every list request and passed on to DiscountAddActivity
	 * and to the adapter.
	 */
	private String promoid;
	private PullToRefreshListView mPullRefreshListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_goods);
		initView();
		// initView must run first so that promoid and the list view are set before the request and
		// its response use them.
		initdata("0");
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_adg);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		// promoid stays null if the launching Intent has no "ID" extra.
		promoid = getIntent().getStringExtra("ID");
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.orderfragment_pull_refresh);
		// BOTH enables header and footer pulls, which onRefresh tells apart.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);

		emptyView = findViewById(R.id.Ware_emptyView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button:
			Intent intent = new Intent(this, DiscountAddActivity.class);
			intent.putExtra("ID", promoid);
			// onActivityResult does not check this request code and reloads on any RESULT_OK.
			startActivityForResult(intent, 2205);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A header shown means a pull down and a footer shown means a pull up; both tasks end in
		// initdata("0").
		if (mPullRefreshListView.isHeaderShown()) {
			new GetDataTask().execute();
		} else if (mPullRefreshListView.isFooterShown()) {
			new GetPullData().execute();
		}
		// Stops the refresh indicator after 2000 ms, whether or not either task has already done
		// so.
		mPullRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullRefreshListView.onRefreshComplete();
			}
		}, 2000);
	};

	public void initdata(String page) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("promoid", promoid);
		params.SetValues("iscurrentgoods", "1");
		Server_API api = Server_API.OMS_API_MARKET_GETDGLIST;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("\u935f\u55d7\u6427\u9352\u6944\u3003", resData.getData().toString());
				// The response data must be a JSONArray; any other type makes this cast throw
				// inside the callback.
				ArrayList<DiscountGoodsEntity> datas = new JsonAnalyzing().mMarketDgList((JSONArray) resData
						.getData());
				// the whole list is reloaded on every request
				data.clear();
				data.addAll(datas);
				judgeDataNull(data.size());
				// A new adapter is built on each response, and its callback reloads the list
				// whenever it reports true.
				mySwipeAdapter = new MySwipeAdapter(DiscountGoodsActivity.this,
						data, promoid, new UpdateDataCallBack() {
							@Override
							public void onResponse(boolean result) {
								if (result) {
									initdata("0");
								}
							}
						});
				mPullRefreshListView.setAdapter(mySwipeAdapter);
			}
		});
	}

	/**
	 * Does no background work; onPostExecute runs on the UI thread and empties the rows before
	 * asking for the list again.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			data.clear();
			if (mySwipeAdapter != null) {
				mySwipeAdapter.notifyDataSetChanged();
			}
			initdata("0");
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Reloads the same list as GetDataTask but without clearing first, so the old rows stay
	 * visible until the response arrives.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			initdata("0");
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * A size of 0 hides the list and shows emptyView; any positive size does the reverse.
	 */
	private void judgeDataNull(int size) {
		if (size <= 0) {
			mPullRefreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			mPullRefreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			initdata("0");
		}
	}
}
