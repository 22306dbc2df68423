/*
 * Pages through members for the level passed in the "levelid" extra, with isequal "0" and count
 * rows per page, in the same list layout as the tag-based add screen. Refresh and load-more from
 * the MListView listener both go through reqData, which shares STARTID, mIsEnd and data across
 * requests. Tapping a member sends a request that puts that member in levelid, shows a toast and
 * finishes with RESULT_OK.
 */
package member.attribute;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.MemberListAdapter;
import com.syteza.lahm.merchant.entity.MemberListEntity;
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

public class SideBarSelectActivity extends Activity implements AdapterView.OnItemClickListener {

	private TitleView mTitleView;
	private MListView mListView;
	private View emptyView;
	private MemberListAdapter adapter;
	private ArrayList<MemberListEntity> data = new ArrayList<MemberListEntity>();
	private String levelid;
	/**
	 * Request start time, passed to MListViewLoadUtils.listViewDelays when the response arrives.
	 */
	private long lastRequestTime;
	/**
	 * Set when a response has fewer than count rows; while it is true, load-more keeps the same
	 * page index.
	 */
	private boolean mIsEnd;

	/**
	 * Zero-based page index, sent as pageindex; a refresh resets it to 0.
	 */
	private int STARTID = 0;

	private int count = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sidebar_add);
		initView();
		reqData(true);

	}

	// 初始化控件
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_aal);
		mTitleView.setLeftToBack(this);

		this.levelid = getIntent().getStringExtra("levelid");

		adapter = new MemberListAdapter(this, data, R.drawable._touxiang);
		mListView = (MListView) findViewById(R.id.mlv_asl);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	// 网络请求
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();

		if (!isReflash) {
			// For example, after full pages 0 and 1 this becomes 2; after a short page it stays
			// unchanged.
			STARTID = mIsEnd ? STARTID : STARTID + 1;
		} else {
			STARTID = 0;
		}

		mMutableDictionary mm = new mMutableDictionary();
		mm.SetValues("isequal", "0");
		mm.SetValues("levelid", levelid);
		mm.SetValues("pageindex", String.valueOf(STARTID));
		mm.SetValues("count", String.valueOf(count));

		Server_API api = Server_API.OMS_API_MEMBER_GMBLBLID;
		new Util(this).SendLoading(this, mm, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("非标签会员列表", resData.getData().toString());
				ArrayList<MemberListEntity> list = new JsonAnalyzing().mMemberGetListById((JSONArray) resData.getData());
				// With count 20, 12 rows sets the end flag and 20 rows clears it.
				mIsEnd = list.size() < count ? true : false;

				// A refresh replaces the list; load-more keeps earlier pages and appends the new
				// rows after them.
				if (isReflash) {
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
				// listViewDelays receives the end flag and request time along with the adapter and
				// list; this callback makes no adapter call of its own.
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes data at one less than the clicked position, so position 3 picks data.get(2).
		reqAddData(data.get(position - 1));
	};

	/**
	 * Sends the member id with levelid; the response closes this screen with RESULT_OK for the
	 * caller.
	 */
	private void reqAddData(MemberListEntity get) {
		mMutableDictionary mm = new mMutableDictionary();
		mm.SetValues("memberid", get.getMemberId());
		mm.SetValues("levelid", levelid);

		Server_API api = Server_API.OMS_API_MEMBER_ADDMBLID;
		new Util(this).SendLoading(this, mm, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "添加成功", false);
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

}
