/*
 * Shows a merchant's exchange coupons in a paged, pull-to-refresh list, with a two-tab horizontal
 * category bar above it. onCreate builds the views, then the tab bar, then loads page 0. Tapping a
 * tab or pulling to refresh calls reqData, which sends the page index, page size, selected tab and
 * a fixed type to the server; the callback fills the shared data list and adapter. Tapping a row
 * opens a detail screen chosen by the selected tab, and a RESULT_OK coming back reloads the list
 * from page 0.
 */
package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DisAdapter;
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
 * 兑换券
 */
public class ConversionActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private TitleView mTitleView;
	
	//水平滚动的gridview
	private HorizontalScrollView scrollView;
	
	private GridView dishtype;
	
	private DisAdapter disadapter;
	
	//分类
	private ArrayList<String> welist;
	
	private MinusAllAdapter adapter;
	
	private MListView mListView;
	
	/**
	 * Backing list shared by the adapter and the response callback; it is mutated in place, never
	 * replaced, so the adapter keeps seeing it.
	 */
	private ArrayList<MinusEntity> data=new ArrayList<>();
	
	/**
	 * True once a page returned fewer than count items; while true, load-more requests the same
	 * page index instead of the next.
	 */
	private boolean mIsEnd;
	
	private View emptyView;
	
	private long lastRequestTime;
	
	/**
	 * Zero-based page index sent as pageindex; refresh resets it to 0 and load-more advances it.
	 */
	private int STARTID = 0;
	
	private int count=10;
	
	/**
	 * Index of the selected tab, 0 for the first label and 1 for the second; it filters the
	 * request and picks which detail screen a row opens.
	 */
	private int coupontype=0;
	
	private int width;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversion);
		
		initView();
		initNavigation();
		reqData(true);
	}

	//初始化视图
	private void initView(){
		mTitleView=(TitleView)findViewById(R.id.tiv_ac);
		mTitleView.setLeftToBack(this);
		scrollView=(HorizontalScrollView)findViewById(R.id.horscrol);
		dishtype=(GridView)findViewById(R.id.dishtype);
		//设置默认选中
		coupontype=0;
		// type is a field initializer, so it already holds "5" here even though it is declared
		// further down.
		adapter=new MinusAllAdapter(data, this,type);
		mListView=(MListView)findViewById(R.id.mlv_ac);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView=findViewById(R.id.Notice_emptyView);
	}
	
	//初始化导航
	private void initNavigation() {
		welist=new ArrayList<String>();
		welist.add("现金券");
		welist.add("商品券");
		disadapter=new DisAdapter(this, welist,true);
		dishtype.setAdapter(disadapter);
		initDistance();
	}
	
	/**
	 * 根据手机分辨率设置分类
	 */
	@SuppressWarnings("deprecation")
	private void initDistance(){
		//获取手机分辨率
		DisplayMetrics dm = new DisplayMetrics();
		//获取窗口宽度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//获取屏幕宽度
		width = dm.widthPixels;
		// Each tab gets half the screen width, and the grid is as wide as all tabs together: with
		// two labels on a 1080 px screen, columns are 540 px and the grid is 1080 px.
		dishtype.setColumnWidth(width/2);
		dishtype.setStretchMode(GridView.NO_STRETCH);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(welist.size()*width/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		dishtype.setLayoutParams(params);
		dishtype.setGravity(Gravity.CENTER);
		//设置列数
		dishtype.setNumColumns(welist.size());
		dishtype.setOnItemClickListener(new MyItemClick());
		disadapter.setSelection(0);
		//手动调用一次刷新，否则默认选中不变色
		disadapter.notifyDataSetChanged();
		// Posting delays the reset scroll until the grid has been laid out with its new width.
		scrollView.post(new Runnable() {
			
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
				
			}
		});
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens nothing and row positions are one ahead of data indexes, so row 3 reads
		// data.get(2).
		if (position!=0) {
			Intent intent=new Intent();
			if (coupontype==0) {
				intent.setClass(ConversionActivity.this, ConversionDetailsActivity.class);
			}else {
				intent.setClass(ConversionActivity.this, ConversionGoodsActivity.class);
			}
			intent.putExtra("titleName",data.get(position-1).getName());
			intent.putExtra("couponid",data.get(position-1).getId());
			// onActivityResult does not check this request code; any RESULT_OK reloads.
			startActivityForResult(intent, 2008);
		}
	}
	
	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener(){
		@Override
		public void onRefresh() {
			reqData(true);
		}
		@Override
		public void onLoadMore() {
			reqData(false);
		}
	};
	
	private String type="5";
	
	//再次设置gridview的选中item的背景图片
	private class MyItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			disadapter.setSelection(position);
			STARTID = 0;
			
			scrollView.post(new Runnable() {
				
				@Override
				public void run() {
					// Scrolls a quarter screen per tab step, e.g. tab 1 on a 1080 px screen
					// scrolls to x = 270.
					scrollView.scrollTo(width/4*(position-1), 0);
					
				}
			});
			//手动调用一次刷新，否则默认选中不变色
			disadapter.notifyDataSetChanged();
			//先清空数据
			data.clear();
			// coupontype must change before reqData so the new request carries the new tab.
			coupontype=position;
			reqData(true);
		}
	}
	
	private void reqData(final boolean isReflash) {
		// Passed to MListViewLoadUtils.listViewDelays together with the new data.
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// With mIsEnd false, page 2 becomes 3; with mIsEnd true it stays 2.
			STARTID = (mIsEnd ? STARTID : STARTID + 1);
		}else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("coupontype", String.valueOf(coupontype));
		params.SetValues("type",type);
		Server_API api = Server_API.OMS_API_MARKET_GETMARKETLBTYPE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				try {
					LogUtils.d("兑换券列表", resData.getData().toString());
					JsonAnalyzing analyzing = new JsonAnalyzing();
					ArrayList<MinusEntity> listTmp = analyzing
							.mMarketGetListById((JSONArray) resData.getData());
					// With count 10, a page of 7 items marks the end; a full page of 10 does not.
					mIsEnd = (listTmp.size() < count ? true : false);
					// Refresh replaces the list; load-more appends to it.
					if (isReflash) {
						data.clear();
					}
					data.addAll(listTmp);
					// The empty view replaces the list whenever no items remain after merging.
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
					// Any parse or cast failure also shows the empty view, leaving data as it was.
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen sets RESULT_OK after an update or delete, so the list is reloaded from
		// page 0.
		if (resultCode == Activity.RESULT_OK)
		{
			reqData(true);
		}
	}

}
