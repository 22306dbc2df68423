/*
 * Lists the exchange records of the coupon named by the "couponid" extra, ten rows per page, in an
 * MListView with pull-to-refresh and load-more. reqData(true) resets the page index to 0 and
 * replaces the rows. reqData(false) moves to the next page unless the last response was short.
 * Each response is parsed into entities and added to the list that the adapter shows. The empty
 * view is toggled, and MListViewLoadUtils.listViewDelays gets the time the request started.
 */
package promotion.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.ConversionRecordAdapter;
import com.syteza.lahm.merchant.entity.ConversionRecordEntity;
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
 * 部分兑换记录界面
 *
 */
public class ConversionRecordActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private TitleView mTitleView;
	private MListView mListView;
	private View emptyView;
	/**
	 * The adapter holds this same list, so it is changed in place and never replaced.
	 */
	private ArrayList<ConversionRecordEntity> data = new ArrayList<ConversionRecordEntity>();
	
	
	private ConversionRecordAdapter adapter;
	private String couponid;
	/**
	 * Set true when a page brings back fewer than count rows, which marks the last page.
	 */
	private boolean mIsEnd;
	private long lastRequestTime;
	/**
	 * Page index sent as "pageindex". It starts at 0.
	 */
	private int STARTID = 0;
	private int count = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversion_record);
		
		initView();
		
		reqData(true);
	}
	
	/** 初始化界面 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_acr);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));
		
		couponid = getIntent().getStringExtra("couponid");

		adapter = new ConversionRecordAdapter(this, data, R.drawable.default_houses_avatar);
		mListView = (MListView) findViewById(R.id.mlv_acr);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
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

	private void reqData(final boolean isReflash) {
		// Saved so that listViewDelays can measure how long the request took.
		lastRequestTime = System.currentTimeMillis();

		// Example: the first load uses page 0. A load-more after a full page of 10 asks for page
		// 1. If that page returns only 4 rows, mIsEnd becomes true and later load-more calls keep
		// page 1.
		if (!isReflash) {
			if (!mIsEnd) {
				this.STARTID += 1;
			} else {
				this.STARTID = STARTID;
			}
		} else {
			this.STARTID = 0;
		}

		mMutableDictionary param = new mMutableDictionary();
		param.SetValues("pageindex", String.valueOf(this.STARTID));// 数据起始标志
		param.SetValues("count", String.valueOf(count));// 条数

		param.SetValues("couponid", couponid);
		
	
		Server_API mKindPoint = Server_API.OMS_API_MARKET_GETEMBDETAIL;
		new Util(this).SendLoading(this, param, mKindPoint,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						try {
							LogUtils.d("兑换记录", resData.getData().toString());
							
							JsonAnalyzing analyzing = new JsonAnalyzing();
							ArrayList<ConversionRecordEntity> listData = analyzing
									.mMarketGetListByIdQ((JSONArray) resData
											.getData());
							// With count 10, a response of 10 rows keeps paging open and 9 or
							// fewer ends it.
							mIsEnd = listData.size() < count ? true : false;

							// The list is cleared inside the callback, so the old rows stay on
							// screen until the refreshed rows arrive.
							if(isReflash){
								data.clear();
							}
							data.addAll(listData);

							if (data.size() <= 0) {
								mListView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							} else {
								mListView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							}
							MListViewLoadUtils.listViewDelays(lastRequestTime,
									adapter, mListView, data, mIsEnd);
						} catch (Exception e) {
							mListView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
					}

				});

	}

}
