/*
 * Lists discount activities of type "0" ten rows at a time, with pull-to-refresh and load-more on
 * an MListView. reqData(true) starts again from page 0 and replaces the rows, and reqData(false)
 * moves to the next page unless the last page came back short. Tapping a row opens
 * DiscountDetailsActivity for a result, and any RESULT_OK that comes back reloads the list from
 * the first page.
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
 * 打则界面
 */
public class DiscountActivity extends Activity implements AdapterView.OnItemClickListener{
	
	private TitleView mTitleView;
	private MListView mListView;
	private View emptyView;
	/**
	 * The adapter shares this list, so rows are cleared and added in place.
	 */
	private ArrayList<MinusEntity> data = new ArrayList<MinusEntity>();
	private MinusAllAdapter adapter;
	
	private boolean mIsEnd;
	private long lastRequestTime;
	private int STARTID = 0;
	private int count = 10;
	/**
	 * The same type value goes to the adapter and is sent as the "type" request parameter.
	 */
	private String type = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount);
		
		initView();
		
		reqData(true);
	}
	
	/** 初始化界面 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_ad);
		mTitleView.setLeftToBack(this);
		
		adapter = new MinusAllAdapter( data, this, type);
		mListView = (MListView) findViewById(R.id.mlv_ad);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		
		emptyView = findViewById(R.id.Notice_emptyView);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is skipped and position minus one indexes data, because the code treats the first
		// list row as a header.
		if(position!=0){
			Intent mIntent=new Intent(this, DiscountDetailsActivity.class);
			mIntent.putExtra("titleName", data.get(position-1).getName());
			mIntent.putExtra("ID", data.get(position-1).getId());
			// onActivityResult does not check this request code; it reacts to resultCode alone.
			startActivityForResult(mIntent, 2002);
		}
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
	
	/** 请求网络 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();

		// A load-more goes to the next page only while mIsEnd is false; otherwise it asks for the
		// same page again. A refresh returns to page 0.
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
		param.SetValues("type", type);// 类型
		
		Server_API mKindPoint = Server_API.OMS_API_MARKET_GETMARKETLBTYPE;
		new Util(this).SendLoading(this, param, mKindPoint,
		new HttpConnectionCallBack() {			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				//网络请求成功后，显示数据
				try {
					LogUtils.d("打则列表", resData.getData().toString());
					JsonAnalyzing analyzing = new JsonAnalyzing();
					ArrayList<MinusEntity> listData = analyzing
							.mMarketGetListById((JSONArray) resData.getData());
					// With count 10, a page of fewer than 10 rows marks the end.
					mIsEnd = listData.size() < count ? true : false;

					if(isReflash){
						data.clear();
					}
					
					data.addAll(listData);
					
					// The empty view is chosen from the whole accumulated list, not from the
					// latest page alone.
					if (data.size() <= 0) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						mListView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}

					// 加载数据显示效果
					MListViewLoadUtils.listViewDelays(lastRequestTime,
							adapter, mListView, data, mIsEnd);
						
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
		// Any result of RESULT_OK, such as after DiscountDetailsActivity reports a change, reloads
		// the list from page 0.
		if(resultCode == RESULT_OK){
			reqData(true);
		}
	}

}
