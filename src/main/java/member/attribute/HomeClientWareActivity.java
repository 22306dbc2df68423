/*
 * Shows one customer's goods as a paged list that is loaded from the server. onCreate builds the
 * views and then asks for the first page. The list view's pull-to-refresh and load-more callbacks
 * both call reqData. reqData works out a page index, sends the request with a loading indicator,
 * and in the response replaces or extends the data list behind the adapter. STARTID and mIsEnd
 * carry the paging state from one request to the next, and the response also toggles the empty
 * view.
 */
package member.attribute;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.HomeClientWareAdapter;
import com.syteza.lahm.merchant.entity.HomeClientWareEntity;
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
 * 客户商品清单界面
 */
public class HomeClientWareActivity extends Activity implements MListView.IListViewListener {
	private String memberid;
	private MListView mListView;
	private ArrayList<HomeClientWareEntity> data = new ArrayList<HomeClientWareEntity>();
	private HomeClientWareAdapter adapter;
	
	/**
	 * Zero-based index of the last page that arrived; it is set only in the response callback, so
	 * a request that never answers does not move it.
	 */
	private int STARTID = 0;
	/**
	 * Page size sent to the server; a response with fewer items than this marks the last page.
	 */
	private int count = 10;
	private boolean mIsEnd; // 标识最后一页
	/**
	 * Start time of the latest request, handed to listViewDelays when its response arrives.
	 */
	public long lastRequestTime;
	private TitleView mTitleView;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_home_client_ware);
		
		initView();
		
		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_home_client_details_ware);
		// If the "Nickname" extra is missing, getStringExtra gives null and string concatenation
		// shows the text "null" in front of the suffix.
		mTitleView.setTitle(getIntent().getStringExtra("Nickname") + "的商品清单");
		mTitleView.setLeftToBack(HomeClientWareActivity.this);
		mListView = (MListView) findViewById(R.id.lsv_home_client_ware);
		mListView.setListViewListener(this);
		adapter = new HomeClientWareAdapter(this, data, R.drawable.default_houses_avatar);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_home_client_ware_emptyView);
		mListView.setAdapter(adapter);
		// Read before onCreate calls reqData, so the first request already carries the member id.
		memberid = getIntent().getStringExtra("memberid");
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		// 上拉加载
		reqData(false);
	}

	/**
	 * 获取客户商品清单
	 * 
	 * @param isReflash
	 *            是否刷新，如果是都刷新则将数据清空
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		// Load-more asks for the next page unless the end was reached, in which case it asks for
		// the same page again; for example, STARTID 2 gives page 3, or page 2 once mIsEnd is set.
		// Refresh always restarts at page 0.
		if (!isReflash) {
			// 加载更多
			pageIndex = mIsEnd ? STARTID : STARTID + 1;
		} else {
			pageIndex = 0;
		}
		// This local shadows the data field, which is why the callback names the list as
		// HomeClientWareActivity.this.data.
		mMutableDictionary data = new mMutableDictionary();
		data.SetValues("memberid", memberid);
		data.SetValues("count", String.valueOf(count));
		data.SetValues("pageindex", String.valueOf(pageIndex));
		
		Server_API api = Server_API.OMS_API_STORE_GET_STORE_MEMBER_GOODS_LIST;
		Util util = new Util(HomeClientWareActivity.this);
		util.SendLoading(HomeClientWareActivity.this,
				data, api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("客户商品清单", resData.getData().toString());
						ArrayList<HomeClientWareEntity> d = new JsonAnalyzing()
								.mStoreGoodsList((JSONArray) resData.getData());
						STARTID = pageIndex;
						// With count 10, a reply of 7 items sets mIsEnd, and a reply of exactly 10
						// leaves load-more on.
						mIsEnd = d.size() < count ? true : false;
						if (isReflash) {
							HomeClientWareActivity.this.data.clear();
						}
						// Load-more is turned off at the last page so the list stops offering
						// further pages.
						mListView.setPullLoadEnable(mIsEnd ? false : true);
						HomeClientWareActivity.this.data.addAll(d);
						// The empty view depends on the whole merged list, not on this page, so an
						// empty later page keeps earlier rows visible.
						if (HomeClientWareActivity.this.data.size() <= 0) {
							mListView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}
						MListViewLoadUtils.listViewDelays(lastRequestTime,
								adapter, mListView, HomeClientWareActivity.this.data, mIsEnd);
					}
				});
	}
}
