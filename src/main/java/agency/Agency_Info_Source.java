/*
 * Shows monthly sales statistics for one agency as an expandable list, with one group per year and
 * one child per month. init wires the list and adapter to two shared lists, tags and mmMonthLists,
 * and then posts a request. The callback fills those same lists in place, so notifyDataSetChanged
 * picks up the new rows. Tapping a month opens the order screen with the agency id, year and
 * month.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.MonthStatAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMonthList;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mmMonthList;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import indent.IndentMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agency_Info_Source extends Activity implements
		ExpandableListView.OnChildClickListener {

	private Context context;
	private View emptyView;
	private ExpandableListView listView;
	/**
	 * Holds the adapter's groups, one per year; tags holds the matching year strings in the same
	 * order.
	 */
	private ArrayList<mmMonthList> mmMonthLists;
	private ArrayList<mMonthList> mLists;
	private MonthStatAdapter adapter;
	private ArrayList<String> tags;

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		context = this;
		init();
	}


	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_instview);
		mTitleView.setLeftToBack(this);
		mmMonthLists = new ArrayList<mmMonthList>();
		listView = (ExpandableListView) findViewById(R.id.subListView);
		listView.setOnChildClickListener(this);
		tags = new ArrayList<String>();
		emptyView = findViewById(R.id.subEmptyView);
		adapter = new MonthStatAdapter(tags, mmMonthLists, context);
		listView.setAdapter(adapter);
		mMutableDictionary _mDict = new mMutableDictionary();
		// The agency id is taken from the launching intent's action string rather than from an
		// extra, and onChildClick reuses it.
		_mDict.SetValues("agencyid", getIntent().getAction());
		Server_API sapi = Server_API.OMS_API_Indent_MonthStatByAgencyId;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The response data is cast to a JSON array of year objects, each with Year and a
				// MonthList array of Amount, FeeTotal and Month entries.
				JSONArray array = (JSONArray) resData.getData();
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject object = (JSONObject) array.get(i);
						mmMonthList m = new mmMonthList();
						m.setYear(object.getString("Year"));
						tags.add(object.getString("Year"));
						JSONArray array2 = object.getJSONArray("MonthList");
						// A fresh month list is made for each year, so years do not share
						// children.
						mLists = new ArrayList<mMonthList>();
						for (int j = 0; j < array2.length(); j++) {
							JSONObject oj = (JSONObject) array2.get(j);
							mMonthList monthList = new mMonthList();
							monthList.setAmount(oj.getString("Amount"));
							monthList.setFeeTotal(oj.getString("FeeTotal"));
							monthList.setMonth(oj.getString("Month"));
							mLists.add(monthList);
						}
						m.setMonthLists(mLists);
						mmMonthLists.add(m);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// This runs after all year objects are processed, so the empty view reflects the
				// final group count.
				judgeDataNull(mmMonthLists.size());
				adapter.notifyDataSetChanged();
				// Every group is expanded so all months show without tapping, and with zero groups
				// nothing is expanded.
				int count = adapter.getGroupCount();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						listView.expandGroup(i);
					}
				}
			}
		};
		Util.Send(context, _mDict, sapi, _callBack);
	}

	private void judgeDataNull(int count) {
		if (count <= 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * The positions index straight into mmMonthLists: group 1, child 0 sends the second year's
	 * first month. Returning false leaves the click unconsumed.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(this, IndentMainActivity.class);
		intent.putExtra(KeyCode.FindSellerId, getIntent().getAction());
		intent.putExtra("year", mmMonthLists.get(groupPosition).getYear());
		intent.putExtra("month", mmMonthLists.get(groupPosition)
				.getMonthLists().get(childPosition).getMonth());
		startActivity(intent);
		return false;
	}

}
