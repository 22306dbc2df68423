/*
 * Shows a paged ranking list for a period and dates passed in by the caller, and an empty view
 * when there are no rows. reqData sends those values plus isagency and a page index, parses the
 * JSON array reply and either replaces or extends the rows that the adapter shares. The list's
 * refresh and load-more callbacks drive reqData, two title tabs switch isagency and reload from
 * page 0, and the right title icon opens DataLeaderBoardDynamicActivity with the same filters.
 * Load-more is turned off once a reply holds fewer rows than a page.
 */
package source;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DataLeaderBoardAdapter;
import com.syteza.lahm.merchant.entity.DataLeaderBoardEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class DataLeaderBoardActivity extends Activity implements MListView.IListViewListener,View.OnClickListener {
	private TextView tv_data_tite_left,tv_data_tite_right;
	private ArrayList<DataLeaderBoardEntity> data = new ArrayList<DataLeaderBoardEntity>();
	private View emptyView;
	private MListView mListView;
	private DataLeaderBoardAdapter adapter;
	/**
	 * Start time of the latest request, handed to MListViewLoadUtils.listViewDelays together with
	 * the reply.
	 */
	public long lastRequestTime;
	/**
	 * Zero-based page sent as "pageindex".
	 */
	private int STARTID = 0;
	/**
	 * Page size; a reply shorter than this marks the last page.
	 */
	private int count = 10;
	/**
	 * "0" or "1", sent as "isagency"; set from the HaveStore extra and then by the two title tabs.
	 */
	private String isagency="0";
	/**
	 * Set when a reply had fewer than count rows; it disables load-more and stops the page from
	 * advancing.
	 */
	private boolean mIsEnd;
	/**
	 * Besides titleName, these values go unchanged to the server and to the dynamic screen;
	 * initView replaces the initial values with intent extras.
	 */
	private String titleName,days,isperiod="0",daystart="0",dayend="0";
	private ImageView iv_title_left;
	private ImageView tv_title_reight;
	private TextView tv_title_cntent_minor;
	private LinearLayout lin_dlb_futitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_leader_board);
		initView();
		reqData(true);
	}

	private void initView() {
		titleName=getIntent().getStringExtra("titleName");
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_reight = (ImageView) findViewById(R.id.tv_title_reight);
		
		iv_title_left.setOnClickListener(this);
		tv_title_reight.setOnClickListener(this);
		
		tv_title_cntent_minor = (TextView) findViewById(R.id.tv_title_cntent_minor);
		tv_title_cntent_minor.setText(titleName);
		
		days=getIntent().getStringExtra("days");
		isperiod=getIntent().getStringExtra("isperiod");
		daystart=getIntent().getStringExtra("daystart");
		dayend=getIntent().getStringExtra("dayend");
		
		lin_dlb_futitle = (LinearLayout) findViewById(R.id.lin_dlb_futitle);
		// A HaveStore of "1" starts on isagency "0" with the tab row shown; any other value uses
		// isagency "1" and hides the tab row, so the tabs cannot be switched.
		if(getIntent().getStringExtra("HaveStore").equals("1"))
			isagency="0";
		else{
			isagency="1";
			lin_dlb_futitle.setVisibility(View.GONE);
		}
		tv_data_tite_left = (TextView) findViewById(R.id.tv_data_tite_left);
		tv_data_tite_right = (TextView) findViewById(R.id.tv_data_tite_right);
		tv_data_tite_left.setOnClickListener(this);
		tv_data_tite_right.setOnClickListener(this);
		mListView = (MListView) findViewById(R.id.lsv_hdlb);
		// Load-more starts enabled; each reply then turns it on or off.
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_data_leader_emptyView);
		adapter=new DataLeaderBoardAdapter(DataLeaderBoardActivity.this,data,R.drawable.default_houses_avatar);
		mListView.setAdapter(adapter);
		mListView.setListViewListener(this);
	}

	/**
	 * isReflash true restarts at page 0 and replaces the rows; false asks for the next page.
	 * Example: after a refresh STARTID is 0 and load-more sends 1, then 2; if the reply for page 2
	 * had 7 rows, mIsEnd is set and a further load-more sends 2 again.
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			STARTID = mIsEnd ? STARTID : STARTID + 1;
		} else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();

		params.SetValues("days", days);
		// Sent as the literal "10", the same number that count holds for the end check.
		params.SetValues("count", "10");
		params.SetValues("isagency", isagency);
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("isperiod", isperiod);
		params.SetValues("daystart", daystart);
		params.SetValues("dayend", dayend);

		Server_API api = Server_API.OMS_API_DATA_TENANTCHANNEL;

		new Util(DataLeaderBoardActivity.this).SendLoading(
				DataLeaderBoardActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("业绩排行版", resData.getData().toString());
						ArrayList<DataLeaderBoardEntity> temp = new JsonAnalyzing()
								.mDataTenantChannel((JSONArray) resData
										.getData());
						// Example: a full reply of 10 rows keeps load-more on, while 3 rows or
						// none marks the end.
						mIsEnd = temp.size() < count ? true : false;

						// Rows are cleared only here, after the reply arrives, so the old list
						// stays visible while a refresh is in flight.
						if (isReflash)
							data.clear();
						mListView.setPullLoadEnable(mIsEnd ? false : true);
						
						data.addAll(temp);
						// Shows either the list or emptyView, based on the total row count after
						// merging.
						judgeDataNull(data.size());
						MListViewLoadUtils.listViewDelays(lastRequestTime,
								adapter, mListView, data, mIsEnd);
					}
				});
	}

	@Override
	public void onRefresh() {
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		reqData(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
           finish();
			break;
		case R.id.tv_title_reight:
		   // Opens the dynamic screen with the current filters, including whichever tab is
		   // selected.
		   Intent intent=new Intent();
		   intent.setClass(this, DataLeaderBoardDynamicActivity.class);
		   intent.putExtra("days", days);
		   intent.putExtra("isagency", isagency);
		   intent.putExtra("titleName", titleName);
		   intent.putExtra("isperiod", isperiod);
		   intent.putExtra("daystart", daystart);
		   intent.putExtra("dayend", dayend);
		   startActivity(intent);
			break;
		// The left tab selects isagency "0" and the right tab selects "1"; both restyle the tabs
		// and reload from page 0.
		case R.id.tv_data_tite_left:
			isagency="0";
			changeTitle(false);
			reqData(true);
			break;
		case R.id.tv_data_tite_right:
			isagency="1";
			changeTitle(true);
			reqData(true);
			break;
		}
	}

	/**
	 * NewApi is suppressed because View.setBackground needs API 16. Passing true styles the right
	 * tab as selected and false the left.
	 */
	@SuppressLint("NewApi")
	private void changeTitle(boolean isSelectFlag) {
		if (isSelectFlag) {
			tv_data_tite_left.setBackground(getResources().getDrawable(
					R.drawable.shape_data_title_left_change));
			tv_data_tite_right.setBackground(getResources().getDrawable(
					R.drawable.shape_data_title_right_change));
			tv_data_tite_left.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			tv_data_tite_right.setTextColor(getResources().getColor(
					R.color.white));
		} else {
			tv_data_tite_left.setBackground(getResources().getDrawable(
					R.drawable.shape_data_title_left));
			tv_data_tite_right.setBackground(getResources().getDrawable(
					R.drawable.shape_data_title_right));
			tv_data_tite_left.setTextColor(getResources().getColor(
					R.color.white));
			tv_data_tite_right.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
		}
	}
	private void judgeDataNull(int size) {
		if (size <= 0) {
			mListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
}
