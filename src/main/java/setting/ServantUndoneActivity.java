/*
 * Lists a clerk's unfinished earnings entries in a paged pull-to-refresh list. initView wires the
 * list listener and an adapter built over the data list. onRefresh calls initData(true) and
 * onLoadMore calls initData(false). initData picks the page index and requests count items with
 * state "0". Its callback clears data on refresh, appends the parsed page, sets mIsEnd when fewer
 * than count items came back, and hands the request time to MListViewLoadUtils.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.ServantUndoneAdapter;
import com.syteza.lahm.merchant.entity.ServantUndoneEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.SettingJson;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 *ServantUndoneActivity 未完成结算ACTivity
 */
public class ServantUndoneActivity extends Activity {

	private TitleView tiv_servant_undone;// 头
	private MListView lst_undone;// 列表
	private ServantUndoneAdapter adapter;

	/**
	 * Changed only in the request callback: cleared on refresh, appended on every response.
	 */
	private ArrayList<ServantUndoneEntity> data = new ArrayList<ServantUndoneEntity>();
	private long lastRequestTime;
	/**
	 * Page index sent as pageindex; refresh resets it to 0.
	 */
	private int STARTID = 0;
	private int count = 10;
	private boolean mIsEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servant_undone);
		initView();
		initData(true);
	}

	private void initView() {
		tiv_servant_undone = (TitleView) findViewById(R.id.tiv_servant_undone);
		tiv_servant_undone.setLeftToBack(this);
		lst_undone = (MListView) findViewById(R.id.lst_undone);
		lst_undone.setListViewListener(mListviewlistener);
		lst_undone.setPullLoadEnableBeforeSetAdapter(true);
		adapter = new ServantUndoneAdapter(this, data);
		lst_undone.setAdapter(adapter);

	}

	private void initData(final boolean isReflash) {
		// Recorded before the request and passed to MListViewLoadUtils.listViewDelays in the
		// callback.
		lastRequestTime = System.currentTimeMillis();

		// Load-more moves to the next page, but once mIsEnd is set the index stays where it was.
		// For example, after page 2 returned 4 of 10 items, the next load-more requests page 2
		// again.
		if (!isReflash) {
			STARTID = STARTID + 1;
			if (mIsEnd) {
				STARTID = STARTID - 1;
			}
		} else {
			STARTID = 0;
		}

		mMutableDictionary params = new mMutableDictionary();
		// This screen asks for state "0" because it lists unfinished items.
		params.SetValues("state", "0");// 0：未完成，1：已完成，2：已取消。
		params.SetValues("count", String.valueOf(count));
		params.SetValues("pageindex", String.valueOf(STARTID));
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAILIST;
		Util util = new Util(this);
		util.HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				if (isReflash) {
					data.clear();
				}
				Log.d("为完成", resData.getData().toString());
				ArrayList<ServantUndoneEntity> earnDetail = SettingJson
						.earnUnllDetails((JSONArray) resData.getData());

				// With count 10, a page of 10 items keeps loading open, while a page of 7 marks
				// the end.
				mIsEnd = earnDetail.size() < count;

				data.addAll(earnDetail);
				// Pull-to-load is switched here only when the first page arrives; later pages do
				// not change it at this point.
				if (STARTID == 0) {
					lst_undone.setPullLoadEnable(mIsEnd ? false : true);
				}

				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, lst_undone, data, mIsEnd);
				adapter.notifyDataSetChanged();
			}

		});

	}

	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {

		@Override
		public void onRefresh() {
			initData(true);

		}

		@Override
		public void onLoadMore() {
			initData(false);

		}
	};
}
