/*
 * Shows a paged list of personalised activities, requested from the market list API with type "6",
 * with pull-to-refresh and load-more. onCreate builds the views and loads page 0. After that, the
 * list listener and the adapter's update callback both call reqData, whose response merges rows
 * into the shared data list and switches between the list and the empty view.
 */
package promotion.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.PersonalityAdapter;
import com.syteza.lahm.merchant.entity.PersonalityEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.merchant.view.UpdateDataCallBack;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class PersonalityActivity extends Activity{
	private TitleView mTitleView;
	private MListView mListView;
	private View emptyView;
	private boolean mIsEnd;
	/**
	 * Zero-based page index sent as pageindex; a refresh resets it to 0.
	 */
	private int STARTID = 0;
	private int count = 10;
	private long lastRequestTime;
	private PersonalityAdapter adapter;
	private ArrayList<PersonalityEntity> data = new ArrayList<PersonalityEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personality);
		initView();
		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_ap);
		mTitleView.setLeftToBack(this);
		mListView = (MListView) findViewById(R.id.mlv_ap);
		// An update from the adapter reloads from page 0 and marks the result OK, which
		// PromotionActivity answers by reloading its own list.
		adapter = new PersonalityAdapter(data, this, new UpdateDataCallBack() {
			@Override
			public void onResponse(boolean b) {
				reqData(true);
				setResult(Activity.RESULT_OK);
			}
		});
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnableBeforeSetAdapter(false);
		mListView.setListViewListener(mListviewlistener);
		emptyView = findViewById(R.id.Notice_emptyView);
	}
	
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// Load-more moves to the next page only while mIsEnd is false: after page 0 returns 10
			// rows the next request asks for page 1, but once a short page has set mIsEnd the
			// index stays where it is.
			STARTID = mIsEnd ? STARTID : STARTID + 1;
		} else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("count", String.valueOf(count));
		params.SetValues("type","6");//个性化活动
		Server_API api = Server_API.OMS_API_MARKET_GETMARKETLBTYPE;
		new Util(this).SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				try {
					LogUtils.d("个性化活动列表", resData.getData().toString());
					ArrayList<PersonalityEntity> list = new JsonAnalyzing()
							.mMarketGetListByIds((JSONArray) resData.getData());
					// A page shorter than count marks the end, e.g. 7 rows < 10.
					mIsEnd = list.size() < count;
					if (isReflash) {
						// Refresh replaces the rows, while load-more appends to them.
						data.clear();
					}
					data.addAll(list);
					if (data.size() <= 0) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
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
}
