/*
 * Shows a paged, pull-to-refresh list of goods for the promotion whose id arrives in the "ID"
 * intent extra. Tapping a row toggles that item's selection, and the title's right button sends
 * every selected goods id to the server. reqData builds a page request, and its callback merges
 * the returned entities into the shared data list behind the adapter, updating STARTID and mIsEnd
 * for the next load-more. A successful add sets RESULT_OK and closes the screen.
 */
package promotion.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DiscountAddAdapter;
import com.syteza.lahm.merchant.entity.DiscountAddEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class DiscountAddActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ArrayList<DiscountAddEntity> data = new ArrayList<DiscountAddEntity>();

	private TitleView mTitleView;

	private MListView mListView;

	private View emptyView;

	private DiscountAddAdapter adapter;

	private long lastRequestTime;// 最后一次刷新数据的时间

	/**
	 * Index of the last page that loaded successfully; page indexes start at 0.
	 */
	private int STARTID = 0; // 页面开始

	private int count = 10;// 数量

	private String promoid;

	/**
	 * True when the last page returned fewer than count items.
	 */
	private boolean mIsEnd;

	/**
	 * Pull-down refresh reloads page 0 and replaces the list; load-more appends the next page.
	 */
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_add);

		initView();

		// The first load runs as a refresh, so it requests page 0.
		reqData(true);
	}

	private void initView() {

		mTitleView = (TitleView) findViewById(R.id.tiv_ada);

		mTitleView.setLeftToBack(this);

		mTitleView.mRightButtonTV.setOnClickListener(this);

		promoid = getIntent().getStringExtra("ID");

		adapter = new DiscountAddAdapter(this, data,
				R.drawable.default_houses_avatar);

		mListView = (MListView) findViewById(R.id.mlv_ada);

		mListView.setPullLoadEnableBeforeSetAdapter(true);

		mListView.setListViewListener(mListviewlistener);

		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(this);

		emptyView = findViewById(R.id.Notice_emptyView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 has no data row, so positions are offset by one; tapping position 3 toggles
		// data.get(2).
		if (position != 0) {
			data.get(position - 1).setSelect(
					!data.get(position - 1).isSelect());
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_title_right_button:

			// The request carries promoid plus goodsidlist, one dictionary holding a single
			// goodsid per selected entity, in list order.
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("promoid", promoid);
			ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).isSelect()) {
					mMutableDictionary goodsParam = new mMutableDictionary();
					goodsParam.SetValues("goodsid", data.get(i).getGoodsId());
					goodsList.add(goodsParam);
				}
			}

			// With nothing selected, the user gets a toast and no request is sent.
			if (goodsList.size() < 1) {
				ToastUtils.showDefaultCenterMsg(this, "请选择商品",false);
				return;
			}
			params.SetValues("goodsidlist", goodsList);

			addData(params);
			break;

		default:
			break;
		}

	}

	private void addData(mMutableDictionary params) {

		Server_API api = Server_API.OMS_API_MARKET_ADDPGOODS;

		// Only the onResponse path is handled here: it shows a toast, returns RESULT_OK and
		// finishes.
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				ToastUtils.showDefaultCenterMsg(getApplicationContext(),
						"添加成功", true);
				setResult(RESULT_OK);
				finish();
			}
		});

	}

	private void reqData(final boolean isReflash) {

		// The request start time is kept so listViewDelays can measure from it.
		lastRequestTime = System.currentTimeMillis();

		final int pageIndex;
		// Load-more asks for STARTID + 1, or STARTID again when mIsEnd is set; after pages 0 and 1
		// have loaded, STARTID is 1 and load-more requests 2.
		if (!isReflash) {
			pageIndex = mIsEnd ? STARTID : STARTID + 1;

		} else {
			pageIndex = 0;
		}

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(pageIndex));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("promoid", promoid);
		params.SetValues("iscurrentgoods", "0");

		Server_API api = Server_API.OMS_API_MARKET_GETDGLIST;

		new Util(this).SendLoading(this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						try {
							LogUtils.d("商品列表", resData.getData().toString());
							ArrayList<DiscountAddEntity> list = new JsonAnalyzing()
									.mMarketGetListByIdf((JSONArray) resData
											.getData());

							// STARTID moves only once a response parses, so after a failed load,
							// load-more asks for the same index again.
							STARTID = pageIndex;
							// With count 10, a page of 7 sets mIsEnd; a full page of exactly 10
							// leaves it false.
							mIsEnd = list.size() < count ? true : false;

							// A refresh clears the old rows first, so page 0 replaces them;
							// load-more only appends.
							if (isReflash)
								data.clear();

							data.addAll(list);

							// The empty view replaces the list only when no items are held at all.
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
							// An exception while parsing or updating, such as data that is not a
							// JSONArray, hides the list and shows the empty view.
							mListView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});

	}
}
