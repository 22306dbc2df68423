/*
 * Lists coupon-type promotions (type "4") page by page in an MListView that supports refresh and
 * load-more. reqData(true) fetches page 0 and replaces data, while reqData(false) fetches the next
 * page and appends it. STARTID and mIsEnd, set from each parsed response, decide which page
 * load-more asks for. Tapping a row opens FavorableDetailsActivity with that row's name and id,
 * and an OK result from it reloads from page 0.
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

public class FavorableActivity extends Activity implements AdapterView.OnItemClickListener {
	private TitleView mTitleView;
	private MinusAllAdapter adapter;
	private MListView mListView;
	private ArrayList<MinusEntity> data = new ArrayList<MinusEntity>();
	/**
	 * Index of the last page that was parsed successfully.
	 */
	private int STARTID = 0;
	/**
	 * Page size sent to the server, also used to detect the last page.
	 */
	private int count = 10;
	/**
	 * True when the last response held fewer than count items.
	 */
	private boolean mIsEnd;
	/**
	 * Send time of the latest request, handed to MListViewLoadUtils.listViewDelays.
	 */
	private long lastRequestTime;
	private String type = "4";
	private View emptyView;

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
		mTitleView.setTitle("优惠券活动");
		// The adapter holds the data list itself, which reqData later clears and refills.
		adapter = new MinusAllAdapter(data, this, type);
		mListView = (MListView) findViewById(R.id.mlv_am);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one: position 0 is ignored and position 1 maps to data.get(0).
		if (position != 0) {
			Intent intent = new Intent(this, FavorableDetailsActivity.class);
			intent.putExtra("titleName", data.get(position - 1).getName());
			intent.putExtra("couponid", data.get(position - 1).getId());
			startActivityForResult(intent, 2007);
		}
	}
	
	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
		public void onRefresh() {
			reqData(true);
		}

		public void onLoadMore() {
			reqData(false);
		}
	};
	
	
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		if (!isReflash) {
			// With STARTID 2 and mIsEnd false, page 3 is requested; once mIsEnd is true, page 2 is
			// requested again.
			pageIndex = mIsEnd ? STARTID : STARTID + 1;
		} else {
			pageIndex = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(pageIndex));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("type", type);
		Server_API api = Server_API.OMS_API_MARKET_GETMARKETLBTYPE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				try {
					LogUtils.d("优惠券列表", resData.getData().toString());
					ArrayList<MinusEntity> list = new JsonAnalyzing()
							.mMarketGetListById((JSONArray) resData.getData());
					// Updated only after a successful parse, so a failed request leaves the next
					// load-more asking for the same page.
					STARTID = pageIndex;
					// With count 10, a response of 7 items sets mIsEnd to true.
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
					MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
							mListView, data, mIsEnd);
				} catch (Exception e) {
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result reloads from page 0.
		if (resultCode == Activity.RESULT_OK) {
			reqData(true);
		}
	}
}
