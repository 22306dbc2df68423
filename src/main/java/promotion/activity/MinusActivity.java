/*
 * Shows a paged list of type "1" marketing activities and opens MinusDetailsActivity for a tapped
 * row. reqData serves the first load, pull-to-refresh and load-more: it sends page index, page
 * size and type, parses the JSON array into MinusEntity rows, updates STARTID and mIsEnd, and
 * toggles the list and empty views. When the detail screen comes back with RESULT_OK, the list is
 * fetched again from page 0.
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
 * 满减列表
 */
public class MinusActivity extends Activity implements AdapterView.OnItemClickListener {
	private MListView mListView;
	private View emptyView;
	private TitleView mTitleView;
	private ArrayList<MinusEntity> data = new ArrayList<MinusEntity>();
	private MinusAllAdapter adapter;
	private int STARTID = 0;
	private int count = 10;
	private boolean mIsEnd;
	private long lastRequestTime;
	/**
	 * Activity type sent with every list request and also handed to the adapter.
	 */
	private String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minus);
		initView();
		reqData(true);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_am);
		mTitleView.setLeftToBack(this);
		adapter = new MinusAllAdapter(data, MinusActivity.this,type);
		mListView = (MListView) findViewById(R.id.mlv_am);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not treated as a data row; other positions map to data index position - 1,
		// so position 3 opens data.get(2).
		if(position!=0){
		Intent intent=new Intent(MinusActivity.this,MinusDetailsActivity.class);
		intent.putExtra("titleName", data.get(position-1).getName());
		intent.putExtra("ID", data.get(position-1).getId());
		// Request code 2001 is not checked in onActivityResult; any RESULT_OK reloads the list.
		startActivityForResult(intent, 2001);}
	}

	/**
	 * 请求数据
	 * 
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		if (!isReflash) {
			// Load-more asks for STARTID + 1, or repeats page STARTID once a short page has set
			// mIsEnd; e.g. STARTID 2 after full pages requests page 3.
			pageIndex = mIsEnd ? STARTID : STARTID + 1;
		} else {
			pageIndex = 0;
		}

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(pageIndex));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("type", type);
		Server_API api = Server_API.OMS_API_MARKET_GETMARKETLBTYPE;
		new Util(MinusActivity.this);
		Util.SendLoading(MinusActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag,
							mServerRequest resData) {
						try {
							LogUtils.d("满减列表", resData.getData().toString());
							ArrayList<MinusEntity> listEntity=new JsonAnalyzing().mMarketGetListById(((JSONArray) resData.getData()));
							// Paging state changes only after parsing succeeds, using the
							// pageIndex captured when the request was sent.
							STARTID=pageIndex;
							// With count 10, a page of 10 rows leaves mIsEnd false and a page of 4
							// sets it.
							mIsEnd= listEntity.size()<count?true:false;
							if(isReflash)
								data.clear();
							data.addAll(listEntity);
							// The empty view shows only when no rows remain in total, not merely
							// when the latest page was empty.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MinusDetailsActivity sets RESULT_OK after a status update or a delete, so the list is
		// refetched from page 0.
		if(resultCode==RESULT_OK){
			reqData(true);
		}
	}
}
