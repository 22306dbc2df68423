/*
 * Lists the activities the server returns for request type "2", ten per page, in a pull-to-refresh
 * list, and opens SecondsDetailsActivity for a tapped row. Refresh and load-more both call
 * reqData. reqData moves the page index STARTID and sends the request; its callback then replaces
 * or appends rows in data and switches between the list and an empty view. Coming back from the
 * details screen with RESULT_OK triggers a full refresh.
 */
package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.MinusAllAdapter;
import com.syteza.lahm.merchant.entity.MinusEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class SecondsActivity extends Activity implements AdapterView.OnItemClickListener {
	private TitleView mTitleView;
	private View emptyView;
	private MinusAllAdapter adapter;
	private MListView mListView;
	private ArrayList<MinusEntity> data = new ArrayList<MinusEntity>();
	/**
	 * Zero-based page index sent as pageindex; a refresh resets it to 0.
	 */
	private int STARTID = 0;
	private int count = 10;
	/**
	 * True when the last page held fewer than count rows, and load-more then keeps STARTID where
	 * it is instead of advancing.
	 */
	private boolean mIsEnd;
	/**
	 * Stamped at the start of every request and passed to listViewDelays together with that
	 * request's rows.
	 */
	private long lastRequestTime;
	private String type = "2";

	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {

		public void onRefresh() {
			reqData(true);
		}

		public void onLoadMore() {
			reqData(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minus);
		initView();
		reqData(true);
	}

	private void initView() {

		mTitleView = (TitleView) findViewById(R.id.tiv_am);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle("秒杀活动");

		adapter = new MinusAllAdapter(data, this, type);
		mListView = (MListView) findViewById(R.id.mlv_am);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped and rows are read at position - 1, so the list is treated as
		// having one row ahead of the data.
		if (position != 0) {
			Intent intent = new Intent(this, SecondsDetailsActivity.class);
			intent.putExtra("titleName", data.get(position - 1).getName());
			intent.putExtra("ID", data.get(position - 1).getId());
			// onActivityResult does not check request code 2004: any RESULT_OK triggers a refresh.
			startActivityForResult(intent, 2004);
		}
	}

	/**
	 * 请求数据 判断是否需要加载
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// Example: after a full page of 10, mIsEnd is false and load-more asks for STARTID +
			// 1; after a page of 4, mIsEnd is true and the next load-more sends the same index
			// again.
			STARTID = mIsEnd ? STARTID : STARTID + 1;
		} else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("type", type);
		Server_API api = Server_API.OMS_API_MARKET_GETMARKETLBTYPE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			public void onResponse(String tag, mServerRequest resData) {
				try {
					LogUtils.d("秒杀列表", resData.getData().toString());
					ArrayList<MinusEntity> list = new JsonAnalyzing()
							.mMarketGetListById((JSONArray) resData.getData());
					// Decided from this response alone, before its rows are merged into data.
					mIsEnd = list.size() < count;
					if (isReflash) {
						// Clearing on response, not before the request, keeps the old rows on
						// screen while loading.
						data.clear();
					}
					data.addAll(list);
					if (data.size() <= 0) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						mListView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
					
					// The adapter is not notified in this callback; that is left to
					// listViewDelays, which also receives the end flag.
					MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
							mListView, data, mIsEnd);
				} catch (Exception e) {

					// Any exception, such as the response data not being a JSONArray, hides the
					// list but leaves data as it was.
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			};

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			reqData(true);
		}
	}
}
