/*
 * Shows a paged list of group-buy activities, requested from the market list API with type "3",
 * with pull-to-refresh and load-more. It reuses MinusAllAdapter, MinusEntity and the
 * activity_minus layout, setting its own title and passing its type to the adapter. onCreate sets
 * up the views and loads page 0. The list listener calls reqData to refresh or to load the next
 * page. Tapping a row opens RollDetailsActivity for a result, and a RESULT_OK from it refreshes
 * from page 0.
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

/**
 * 团购
 */
public class RollActivity extends Activity implements AdapterView.OnItemClickListener {
	private MinusAllAdapter adapter;
	private TitleView mTitleView;
	private MListView mListView;
	private ArrayList<MinusEntity> data = new ArrayList<MinusEntity>();
	private View emptyView;
	private int STARTID = 0;
	private int count = 10;
	private boolean mIsEnd;
	private long lastRequestTime;
	/**
	 * Sent as the type request parameter and also given to the adapter.
	 */
	private String type = "3";//3团购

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
		mTitleView.setTitle("团购活动");
		adapter = new MinusAllAdapter(data, this, type);
		mListView = (MListView) findViewById(R.id.mlv_am);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	// ListView 子项目的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped and rows are read at position-1, so list position 1 maps to
		// data.get(0).
		if(position != 0){
			Intent intent = new Intent(this, RollDetailsActivity.class);
			intent.putExtra("titleName", data.get(position-1).getName());
			intent.putExtra("ID", data.get(position-1).getId());
			startActivityForResult(intent, 2006);
		}
	}

	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// Load-more moves to the next page only while the last response filled a page; with
			// count 10, a 10-row page 0 leads to a request for page 1.
			STARTID = mIsEnd ? STARTID : STARTID + 1;
		} else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("type", type);
		Server_API api = Server_API.OMS_API_MARKET_GETMARKETLBTYPE;
		new Util(this).SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				try {
					LogUtils.d("团购列表", resData.getData().toString());
					ArrayList<MinusEntity> list = new JsonAnalyzing().mMarketGetListById((JSONArray) resData.getData());
					// A page shorter than count, e.g. 3 < 10, sets mIsEnd, so later load-more
					// calls keep the same index.
					mIsEnd = list.size() < count;
					if (isReflash) {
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
					MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
				} catch (Exception e) {
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
		@Override
		public void onRefresh() {
			reqData(true);
		}
		@Override
		public void onLoadMore() {
			reqData(false);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code that comes back with RESULT_OK reloads from page 0, which drops the
		// pages loaded so far.
		if (resultCode == Activity.RESULT_OK) {
			reqData(true);
		}
	}
}
