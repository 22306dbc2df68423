/*
 * Statistics home screen showing weekly and total figures in a header plus a paged list of
 * records. onCreate requests the header figures and the first page. redData uses STARTID as the
 * page index with a page size of `count`: a refresh resets the index to 0 and clears the list when
 * the response arrives, while load-more advances the index only until mIsEnd is set. A page
 * shorter than `count` sets mIsEnd, which turns off pull-up loading after the first page.
 */
package source;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.ShowDtaAdapter;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.ShowDataEntity;
import com.syteza.lahm.merchant.entity.ShowDataHeadEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 数据统计 首页 */
public class ShowDataActivity extends Activity {

	private TextView data_week_money, data_week_number, data_week_commission;
	private TextView data_sum_money, data_sum_number, data_sum_commission;
	private ArrayList<ShowDataEntity> data = new ArrayList<ShowDataEntity>();
	private ShowDtaAdapter adapter;
	private MListView mListView;
	private TitleView tiv_data_show;

	// 分页
	private int STARTID = 0;
	/**
	 * Page size sent to the server and the threshold for detecting the last page.
	 */
	private int count = 10;
	/**
	 * Becomes true once a response has fewer than `count` items.
	 */
	private boolean mIsEnd;
	/**
	 * The time the latest request was sent, passed to MListViewLoadUtils along with the list.
	 */
	private long lastRequestTime;
	private ArrayList<ShowDataEntity> list;
	private ShowDataHeadEntity mTodays;// 表示头布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_data);
		initView();
		redHeadData();
		redData(true);
	}

	private void initView() {
		tiv_data_show = (TitleView) findViewById(R.id.tiv_data_show);
		tiv_data_show.setLeftToBack(this);
		data_week_money = (TextView) findViewById(R.id.data_week_money);
		data_week_number = (TextView) findViewById(R.id.data_week_number);
		data_week_commission = (TextView) findViewById(R.id.data_week_commission);
		data_sum_money = (TextView) findViewById(R.id.data_sum_money);
		data_sum_number = (TextView) findViewById(R.id.data_sum_number);
		data_sum_commission = (TextView) findViewById(R.id.data_sum_commission);
		mListView = (MListView) findViewById(R.id.mlv_show_data);
		mListView.setListViewListener(mListviewlistener);
		adapter = new ShowDtaAdapter(this, data);
		mListView.setAdapter(adapter);
	}

	// 设置头布局 数据
	private void redHeadData() {
		mMutableDictionary params = new mMutableDictionary();
		// An empty string is sent when no seller or tenant id is stored.
		String sellerid = SharedPrefsUtil.getValue(this, KeyCode.SellerId, "");
		String tenantid = SharedPrefsUtil.getValue(this, KeyCode.TenantId, "");
		params.SetValues("sellerid", sellerid);
		params.SetValues("tenantid", tenantid);
		Server_API api = Server_API.OMS_API_AGENCY_HEAD_DATA;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				mTodays = JsonAnalyzing.analysisDataHeadFromJson((JSONObject) resData.getData());
				if (mTodays != null) {
					data_week_money.setText(mTodays.getMoneyWeek());
					data_week_number.setText(mTodays.getTradeWeek());
					data_week_commission.setText(mTodays.getBrokerageWeek());
					data_sum_money.setText(mTodays.getMoneyTotal());
					data_sum_number.setText(mTodays.getTradeTotal());
					data_sum_commission.setText(mTodays.getBrokerageTotal());
				}
			}
		});
	}

	private void redData(final boolean isReflash) {
		// 数据下载时间记录
		lastRequestTime = System.currentTimeMillis();
		if (isReflash) {// 刷新 则是从头开始
			STARTID = 0;
		} else {
			// Once the last page has been reached, the index is not advanced.
			if (!mIsEnd) {
				STARTID += 1;
			}
		}
		String sellerid = SharedPrefsUtil.getValue(this, KeyCode.SellerId, "");
		String tenantid = SharedPrefsUtil.getValue(this, KeyCode.TenantId, "");
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sellerid", sellerid);
		params.SetValues("tenantid", tenantid);
		params.SetValues("count", count);
		// For example, the second load-more after a refresh sends pageindex 2 with count 10.
		params.SetValues("pageindex", STARTID);
		Server_API api = Server_API.OMS_API_STORE_DATA;
		Util.SendLoadingNull(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("数据下", resData.getData().toString());
				// The list is cleared only when the response arrives, so the old rows stay visible
				// until then.
				if (isReflash) {
					data.clear();
				}
				list = JsonAnalyzing.decodeDataFromJsonArray((JSONArray) resData.getData());
				// 如果少于count条 表示资源已经请求完毕
				mIsEnd = list.size() < count;
				data.addAll(list);

				// 刷新的时候
				if (STARTID == 0) {
					mListView.setPullLoadEnable(!mIsEnd);
				}
				// 延迟更新数据
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Pull-down restarts from page 0; pull-up asks for the next page.
	 */
	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
		@Override
		public void onRefresh() {
			// 从新刷新的时候
			redData(true);
		}

		@Override
		public void onLoadMore() {
			redData(false);
		}
	};

}
