/*
 * Lists the current user's agencies page by page, with pull-to-refresh and load-more, and opens
 * the detail screen for a tapped agency. InitData drives the paging: a refresh resets the page
 * index to 0 and clears the list when results arrive, while load-more advances the index and
 * appends. Each response is parsed into mPersonData objects, and a short page marks the end of the
 * data. MListViewLoadUtils then finishes the list update using the request start time. The title
 * bar's right button opens the add-agency screen.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AgencyMainAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPersonData;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agency_List_Main extends Activity {
	/**
	 * This is set when each request starts and passed to MListViewLoadUtils together with the
	 * result.
	 */
	private long lastRequestTime;
	private Context context;
	private TitleView mTitleView;
	private View emptyView;
	private MListView mListView;
	private AgencyMainAdapter adapter;
	private ArrayList<mPersonData> data;
	/**
	 * Becomes true once a page comes back with fewer than count items; it stops further page
	 * increments and disables load-more.
	 */
	private boolean mIsEnd;
	private Bundle bundle;
	private Intent intent;

	/**
	 * The zero-based page index is sent as pageindex, and count is the page size.
	 */
	private int STARTID = 0;
	private int count = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_listview);
		context = this;
		init();
		InitData(true);
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_agency_indent);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonIV.setOnClickListener(clickListener);
		data = new ArrayList<mPersonData>();
		adapter = new AgencyMainAdapter(context, data);
		mListView = (MListView) findViewById(R.id.agency_ListView);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		emptyView = findViewById(R.id.agency_emptyView);
		mListView.setAdapter(adapter);
		bundle = new Bundle();
		// One bundle and one intent are reused for every click, and each click overwrites the
		// AgencyInfo extra before starting the activity.
		intent = new Intent(this, Agency_Info.class);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position is one ahead of the data index, so position 1 opens data
				// index 0.
				bundle.putSerializable(KeyCode.AgencyInfo,
						(Serializable) data.get(arg2 - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	/**
	 * isReflash set to true asks for a fresh first page, and false asks for the next page.
	 */
	private void InitData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// once the last page was reached, the page index stays where it is
			if (!mIsEnd) {
				STARTID++;
			}
		} else {
			// A refresh restarts at page 0 even if the end had been reached.
			STARTID = 0;
		}
		Server_API api = Server_API.OMS_API_Seller_GetAgencyByDealerId;
		mMutableDictionary _Map = new mMutableDictionary();
		_Map.SetValues("count", count);
		_Map.SetValues("pageindex", STARTID);
		// Only an area manager sends its own id as dealerid, and every other type sends "0".
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AREA_MANAGER) {
			_Map.SetValues("dealerid", "0");
		} else {
			_Map.SetValues("dealerid", Base.LocalUser.getUId());
		}
		Util.SendLoading(context, _Map, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("代理列表", resData.getData().toString());
				ArrayList<mPersonData> list = new ArrayList<mPersonData>();
				JSONArray array = (JSONArray) resData.getData();
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject oj = (JSONObject) array.get(i);
						mPersonData personData = new mPersonData();
						personData.setSellerId(oj.getString("SellerId"));
						personData.setSellerName(oj.getString("SellerName"));
						personData.setMobileNo(oj.getString("MobileNo"));
						personData.setIdCardNo(oj.getString("IdCardNo"));
						personData.setProvinceName(oj.getString("ProvinceName"));
						personData.setCityName(oj.getString("CityName"));
						personData.setCountyName(oj.getString("CountyName"));
						personData.setAddress(oj.getString("Address"));
						list.add(personData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A short page marks the end: with count 10, a page of 7 sets mIsEnd and turns off
				// load-more, while a full page of 10 keeps it on.
				mIsEnd = list.size() < count;
				if (isReflash) {
					// The clear happens inside the callback, so the old rows stay visible until
					// the new first page arrives.
					data.clear();
				}
				mListView.setPullLoadEnable(mIsEnd ? false : true);
				data.addAll(list);
				// judgeDataNull swaps the list for the empty view when data holds nothing.
				judgeDataNull(data.size());
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
						mListView, data, mIsEnd);
			}
		});
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Agency_List_Main.this.startActivity(new Intent(
					Agency_List_Main.this, Agency_AddAgency.class));
		}
	};

	/**
	 * The parameter shadows the page size field, and only whether it is above zero matters here.
	 */
	private void judgeDataNull(int count) {
		if (count <= 0) {
			mListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Pulling down reloads page 0, and reaching the bottom fetches the next page.
	 */
	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
		@Override
		public void onRefresh() {
			InitData(true);
		}

		@Override
		public void onLoadMore() {
			InitData(false);
		}
	};

}
