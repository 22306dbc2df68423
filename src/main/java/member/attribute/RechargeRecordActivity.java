/*
 * Shows a member's recharge records as a paged list loaded from the server for the "memberid"
 * intent extra. The first page is loaded on create, and the list view's refresh and load-more
 * callbacks both call reqData. In the response, the list is cleared on refresh or extended on
 * load-more, load-more is disabled at the last page, and the empty view is swapped in when nothing
 * is left to show.
 */
package member.attribute;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.RechargeRecordAdapter;
import com.syteza.lahm.merchant.entity.RechargeRecordEntity;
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
 * The list view's refresh and load-more events come to this activity directly through
 * IListViewListener.
 */
public class RechargeRecordActivity extends Activity implements MListView.IListViewListener {
	public long lastRequestTime;
	private MListView mListView;
	private RechargeRecordAdapter adapter;
	/**
	 * Zero-based index of the last page returned; it is advanced only inside the response
	 * callback.
	 */
	private int STARTID = 0;
	/**
	 * Page size; a reply with fewer records than 10 marks the end.
	 */
	private int count = 10;
	private boolean mIsEnd; // 标识最后一页
	private TitleView mTitleView;
	private String memberid;
	private View emptyView;

	private ArrayList<RechargeRecordEntity> data = new ArrayList<RechargeRecordEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_recharge_record);

		initView();

		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_recharg_record);
		mTitleView.setLeftToBack(RechargeRecordActivity.this);
		mListView = (MListView) findViewById(R.id.lsv_recharg_record);
		mListView.setListViewListener(this);
		adapter = new RechargeRecordAdapter(this, data);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_recharg_record_emptyView);
		mListView.setAdapter(adapter);
		// Read before the first reqData call in onCreate, so every request carries it.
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
	 * 充值记录
	 * 
	 * @param isReflash
	 *            是否刷新，如果是都刷新则将数据清空
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		// For load-more, STARTID 1 asks for page 2, or page 1 again once the end was reached;
		// refresh always asks for page 0.
		if (!isReflash) {
			// 加载更多
			pageIndex = mIsEnd ? STARTID : STARTID + 1;
		} else {
			pageIndex = 0;
		}
		mMutableDictionary data = new mMutableDictionary();
		data.SetValues("memberid", memberid);
		data.SetValues("count", String.valueOf(count));
		data.SetValues("pageindex", String.valueOf(pageIndex));
		
		Server_API api = Server_API.OMS_API_MEMBER_RECHAR_RECORD;
		Util util = new Util(RechargeRecordActivity.this);
		util.SendLoading(RechargeRecordActivity.this,
				data, api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("充值记录", resData.getData().toString());
						// The page index is recorded before the reply is parsed, so it reflects
						// the page that answered.
						STARTID = pageIndex;
						ArrayList<RechargeRecordEntity> list = new JsonAnalyzing()
								.mMemberRechargeRecord((JSONArray) resData.getData());
						mIsEnd = list.size() < count ? true : false;
						if (isReflash) {
							RechargeRecordActivity.this.data.clear();
						}
						// Load-more is disabled exactly when the reply was short.
						mListView.setPullLoadEnable(mIsEnd ? false : true);
						RechargeRecordActivity.this.data.addAll(list);
						// The empty view is shown only when no records remain after the merge.
						if (RechargeRecordActivity.this.data.size() <= 0) {
							mListView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}
						MListViewLoadUtils.listViewDelays(lastRequestTime,
								adapter, mListView, RechargeRecordActivity.this.data, mIsEnd);
					}
				});
	}
}
