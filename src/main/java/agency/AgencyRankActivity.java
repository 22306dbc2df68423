/*
 * Shows every level in one list with no paging. onCreate and both pull actions call reqListData.
 * It fetches with levelid "0" and isshowagencycount "1", replaces data with the parsed array,
 * switches between the list and the empty view, and hands the result to listViewDelays. Tapping a
 * level opens AgencyRdeilActivity with that level's id under "levelid".
 */
package agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AgencyRankAdapter;
import com.syteza.lahm.merchant.entity.AgencyDetailEntity;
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
 * 等级列表
 */
public class AgencyRankActivity extends Activity implements AdapterView.OnItemClickListener {
	private TitleView mTitleView;
	private MListView mListView;
	private AgencyRankAdapter adapter;
	private ArrayList<AgencyDetailEntity> data = new ArrayList<AgencyDetailEntity>();
	private long lastRequestTime; // 上一次的请求时间
	private View emptyView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_rank);
		initView();
		reqListData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asd);
		mTitleView.setLeftToBack(this);
		adapter = new AgencyRankAdapter(this, data);
		mListView = (MListView) findViewById(R.id.mlv_asl);
		// Pull-load is turned off before the adapter is set. Even so, onLoadMore below maps to the
		// same full reload as refresh.
		mListView.setPullLoadEnableBeforeSetAdapter(false);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
	}
	// 重写负责加载数据的类
	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
		@Override
		public void onRefresh() {
			reqListData();
		}
		@Override
		public void onLoadMore() {
			reqListData();
		}
	};

	// item监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, AgencyRdeilActivity.class);
		// List positions run one ahead of data here as well, so position 1 maps to data.get(0).
		intent.putExtra("levelid", data.get(position-1).getLevelId());
		startActivity(intent);
	}
	
	// 等级列表
	private void reqListData() {
		// Stamped when the request starts and passed to listViewDelays with the response rows.
		lastRequestTime = System.currentTimeMillis();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("levelid", "0");
		params.SetValues("isshowagencycount", "1");
		final Server_API api = Server_API.OMS_API_AGENCY_GETALLBUID;
		new Util(this);
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("级别列表", resData.getData().toString());
				// data is cleared only once a response arrives, so the previous rows stay until
				// then.
				data.clear();
				ArrayList<AgencyDetailEntity> test = new JsonAnalyzing().mAgencyGetllById((JSONArray)resData.getData());
				data.addAll(test);

				// An empty array hides the list and shows emptyView; any rows hide emptyView
				// again.
				if (data.size() <= 0) {
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, true);
			}
		});
	}
}
