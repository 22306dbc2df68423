/*
 * Lists sellers page by page, with pull-to-refresh, load-more and a keyword search. onCreate,
 * refresh and the search button call reqData(true), which restarts at page 0 and replaces data.
 * Load-more calls reqData(false), which appends the next page; once mIsEnd is set, it skips the
 * request and only calls listViewDelays. skey keeps the last searched keyword, so later refreshes
 * and pages use it until the next search. Tapping a row opens AgencyDetailActivity with that
 * seller's name and id.
 */
package agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AgencyListAdapter;
import com.syteza.lahm.merchant.entity.AgencyListEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.EditTextUtils;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 分销列表
 */
public class AgencyListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private TitleView mTitleView;
	private MListView mListView;
	private AgencyListAdapter adapter;
	private ArrayList<AgencyListEntity> data = new ArrayList<AgencyListEntity>();
	private RelativeLayout rl_hc_level; // 级别
	/**
	 * Set at the start of every reqData, including the early-return path, and handed to
	 * listViewDelays together with the rows.
	 */
	private long lastRequestTime; // 上一次的请求时间
	/**
	 * STARTID is sent as pageindex. count is both the page size sent to the server and the
	 * threshold that sets mIsEnd.
	 */
	private int STARTID = 0, count = 10;
	/**
	 * Each response rewrites this flag. A refresh that returns a full page of 10 clears it, so
	 * load-more works again.
	 */
	private boolean mIsEnd; // 判断是否到尾
	/**
	 * Starts empty, so the first load and any refresh before a search send an empty keyword.
	 */
	private String skey = "";
	private EditText et_search;
	private ImageView iv_search_del;
	private TextView tv_hc_seek;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_list);
		initView();
		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_aal);
		mTitleView.setLeftToBack(this);
		tv_hc_seek = (TextView) findViewById(R.id.tv_hc_seek);
		tv_hc_seek.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_search_del = (ImageView) findViewById(R.id.iv_search_del);
		EditTextUtils.bindCleaner(et_search, iv_search_del, new MyEditTextChangedListener());

		adapter = new AgencyListAdapter(this, data, R.drawable._touxiang);
		mListView = (MListView) findViewById(R.id.mlv_asl);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		rl_hc_level = (RelativeLayout) findViewById(R.id.rl_hc_level);
		rl_hc_level.setOnClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	// item监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, AgencyDetailActivity.class);
		// List positions run one ahead of data, so position 1 maps to data.get(0).
		intent.putExtra("titleName", data.get(position-1).getSellerName());
		intent.putExtra("findsellerid", data.get(position-1).getSellerId());
		startActivity(intent);
	}

	// 点击监听 搜索
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hc_seek: // 查询
			// Only this button updates skey. Typing alone changes nothing, because the text
			// listener below does not use the text.
			skey = et_search.getText().toString().trim();
			reqData(true);
			break;
		case R.id.rl_hc_level: // 进入等级列表
			startActivity(new Intent(this, AgencyRankActivity.class));
			break;
		}
	}
	// 重写负责加载数据的类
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

	// 获取数据
	private void reqData(final boolean isReflash) {
		// Taken before the mIsEnd check, so the skipped request still hands listViewDelays a fresh
		// time.
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash && mIsEnd) {
			MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, true);
			return;
		}
		// The page index advances only while the last page was full. Refresh always resets it to
		// 0. For example: the first load uses 0, and a load-more after a full page uses 1. Once a
		// page returns 7 of 10 rows, later load-mores send no request.
		STARTID = mIsEnd ? STARTID : STARTID + 1;
		if (isReflash) {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("skey", skey);
		final Server_API api = Server_API.OMS_API_AGENCY_GETALBI;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("分销列表", resData.getData().toString());
				// The cast assumes the server returns a JSONArray for this endpoint.
				ArrayList<AgencyListEntity> list = new JsonAnalyzing().mAgencyGetListById((JSONArray)resData.getData());
				// 判断是否到底
				mIsEnd = list.size() < count;
				// On refresh, data is cleared only when the response arrives, so the old rows stay
				// visible while the request is pending.
				if (isReflash) data.clear();
				data.addAll(list);
				// 判断是ListView显示还是空View的显示
				if (data.size() <= 0) {
					// When a search matches nothing, the list is hidden and emptyView takes its
					// place until a later response brings rows.
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				// 调用类方法加载数据
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, true);
			}
		});
	}

	private class MyEditTextChangedListener implements EditTextUtils.EditTextChangedListener {
		@Override
		public void afterTextChanged(Editable s) {
			TextUtils.isEmpty(s);
		}
	}
}
