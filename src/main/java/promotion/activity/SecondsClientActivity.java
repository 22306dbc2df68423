/*
 * Shows the participants of one activity, ten rows per page, and opens TradeDetailActivity for a
 * tapped row. The activity id comes from the "ID" extra and is sent as seckillid. reqData handles
 * both pulls: a refresh sends page index 0, and load-more advances the index only while the last
 * page was full. Each response replaces data on refresh and is appended to it otherwise, and the
 * screen switches to an empty view when no rows are held.
 */
package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.SecondsClientAdapter;
import com.syteza.lahm.merchant.entity.SecondsClientEntity;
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

import trade.TradeDetailActivity;

public class SecondsClientActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private TitleView mTitleView;
	private View emptyView;
	private SecondsClientAdapter adapter;
	private MListView mListView;
	private ArrayList<SecondsClientEntity> data = new ArrayList<SecondsClientEntity>();
	private int STARTID = 0;
	private int count = 10;
	private boolean mIsEnd;
	private long lastRequestTime;
	/**
	 * Read once in initView from the "ID" extra; onCreate calls initView before the first reqData,
	 * so it is set before any request.
	 */
	private String seckillid;
	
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
		setContentView(R.layout.activity_seconds_client);
		initView();
		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asc);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));
		seckillid = getIntent().getStringExtra("ID");
		mListView = (MListView) findViewById(R.id.mlv_am);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);

		// data is given to the adapter and afterwards only changed in place with clear and addAll;
		// the field is never reassigned.
		adapter = new SecondsClientAdapter(this, data,
				R.drawable._touxiang);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The trade id travels as the intent action, not as an extra, and position - 1 skips one
		// list row that comes before the data.
		intent.setAction(data.get(position-1).getTradeId());
		intent.setClass(this, TradeDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 请求数据 判断是否需要加载
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// A full page of 10 rows leaves mIsEnd false, so load-more requests STARTID + 1; a
			// shorter page sets it true, and load-more repeats the same index.
			STARTID = mIsEnd ? STARTID : STARTID + 1;
		} else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("seckillid", seckillid);
		Server_API api = Server_API.OMS_API_MARKET_GETSMDETAIL;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			public void onResponse(String tag, mServerRequest resData) {
				try {
					LogUtils.d("秒杀列表", resData.getData().toString());
					ArrayList<SecondsClientEntity> list = new JsonAnalyzing()
							.mMarketGetListByIda((JSONArray) resData.getData());
					// Judged from this response alone, before its rows are merged.
					mIsEnd = list.size() < count;
					if (isReflash) {
						data.clear();
					}
					data.addAll(list);
					// The empty view appears only when no rows are held at all, so an empty later
					// page keeps the list visible.
					if (data.size() <= 0) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						mListView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
					// Adapter notification is left to listViewDelays, which receives the request
					// start time and the end flag along with the rows.
					MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
							mListView, data, mIsEnd);
				} catch (Exception e) {
					// A failure while reading or casting the response shows the empty view without
					// clearing data.
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			};

		});

	}

}
