/*
 * Lists the records for one coupon, whose id and screen title come from the intent extras
 * "couponid" and "titleName". The first load, pull-to-refresh and load-more all go through
 * reqData. It sends page index, page size and coupon id, then parses the JSON array reply into
 * FavorableRecordEntity rows. The callback updates the shared paging state STARTID and mIsEnd and
 * switches between the list and the empty view.
 */
package promotion.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.FavorableRecordAdapter;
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
 * 优惠记录
 */
public class FavorableRecordActivity extends Activity implements AdapterView.OnItemClickListener{
	private TitleView mTitleView;
	private MListView mListView;
	private ArrayList<FavorableRecordEntity> data=new ArrayList<FavorableRecordEntity>();
	/**
	 * Last page index loaded; it changes only inside a successful response, so a failed request
	 * leaves it as it was.
	 */
	private int STARTID = 0;
	/**
	 * Page size sent to the server and also the last-page test: a reply with fewer than 10 rows
	 * sets mIsEnd.
	 */
	private int count = 10;
	private String couponid;
	/**
	 * Set when a page returned fewer than count rows; load-more then asks for page STARTID again
	 * rather than the next one.
	 */
	private boolean mIsEnd;
	private long lastRequestTime;
	private View emptyView;
	private FavorableRecordAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorable_record);
		initView();
		// Runs after initView because its callback uses the views, adapter and couponid set there.
		reqData(true);
	}
	
	private void initView(){
		mTitleView=(TitleView) findViewById(R.id.tiv_acr);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));
		couponid=getIntent().getStringExtra("couponid");
		adapter = new FavorableRecordAdapter(this, data,R.drawable.default_houses_avatar);
		mListView=(MListView) findViewById(R.id.mlv_acr);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		
	}
	/**
	 * 请求数据
	 * 
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		// Example: after full pages 0 and 1, STARTID is 1 and load-more requests page 2; had page
		// 1 held 7 rows, it requests page 1 again.
		if (!isReflash) {
			pageIndex = mIsEnd ? STARTID : STARTID + 1;
		} else {
			pageIndex = 0;
		}

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(pageIndex));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("couponid", couponid);
		Server_API api = Server_API.OMS_API_MARKET_GETMEMBERDETAIL;
		new Util(FavorableRecordActivity.this);
		Util.SendLoading(FavorableRecordActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag,
							mServerRequest resData) {
						try {
							LogUtils.d("优惠活动  会员列表", resData.getData().toString());
							ArrayList<FavorableRecordEntity> listEntity=new JsonAnalyzing().mMarketGetListByIdE((JSONArray) resData.getData());
							STARTID=pageIndex;
							mIsEnd= listEntity.size()<count?true:false;
							// Refresh replaces the rows with page 0; load-more appends to what is
							// already there.
							if(isReflash)
								data.clear();
							data.addAll(listEntity);
							// Decided on the total row count, so an empty load-more page after
							// earlier rows still shows the list.
							if(data.size()<=0){
								mListView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
								}else{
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
}
