/*
 * Pages through members for the tag passed in the "tagtype" and "tagid" extras, sending isequal
 * "0", count rows per page. The MListView listener calls reqData(true) to refresh from page 0 or
 * reqData(false) to load more. Tapping a member sends a request that adds that member to tagid,
 * then finishes with RESULT_OK, which StabActivity handles by reloading its grid. STARTID, mIsEnd
 * and data are shared between requests, and each response updates them.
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

public class SideBarAddActivity extends Activity implements AdapterView.OnItemClickListener {

	private TitleView mTitleView;
	private MListView mListView;
	private View emptyView;
	private MemberListAdapter adapter;
	private ArrayList<MemberListEntity> data = new ArrayList<MemberListEntity>();
	private String tagtype;
	private String tagid;
	/**
	 * Set when each request starts and passed to MListViewLoadUtils.listViewDelays with the
	 * response.
	 */
	private long lastRequestTime;
	/**
	 * True when the last response held fewer than count rows; it stops load-more from moving to
	 * the next page.
	 */
	private boolean mIsEnd;

	/**
	 * Zero-based page index, sent as pageindex.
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

		this.tagtype = getIntent().getStringExtra("tagtype");
		this.tagid = getIntent().getStringExtra("tagid");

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
			// Load-more moves to the next page only after a full page. For example, page 0
			// returning 20 rows makes this 1; if page 1 then returns 7 rows, mIsEnd is true and
			// the next load-more asks for page 1 again.
			STARTID = mIsEnd ? STARTID : STARTID + 1;
		} else {
			STARTID = 0;
		}

		mMutableDictionary mm = new mMutableDictionary();
		mm.SetValues("tagtype", tagtype);
		mm.SetValues("tagid", tagid);
		mm.SetValues("pageindex", String.valueOf(STARTID));
		mm.SetValues("count", String.valueOf(count));
		mm.SetValues("isequal", "0");

		
		Server_API api = Server_API.OMS_API_MEMBER_GMBLBTAGLIST;
		new Util(this).SendLoading(this, mm, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("非标签会员列表", resData.getData().toString());
				ArrayList<MemberListEntity> list = new JsonAnalyzing().mMemberGetListById((JSONArray) resData.getData());
				// With count 20, a 20-row response leaves more pages open, while 7 rows marks the
				// end.
				mIsEnd = list.size() < count ? true : false;

				// A refresh starts again from page 0, so earlier rows are dropped; load-more
				// appends to them.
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
				// No notifyDataSetChanged is called here; the adapter, list, data, end flag and
				// request start time are all handed to listViewDelays.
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
		// Shifts the position down by one before indexing data, so position 1 maps to data.get(0).
		reqAddData(data.get(position - 1));
	};

	/**
	 * Sends the member's id with this screen's tagid; on response it shows a toast, sets RESULT_OK
	 * and closes the screen.
	 */
	private void reqAddData(MemberListEntity get) {
		mMutableDictionary mm = new mMutableDictionary();
		mm.SetValues("memberid", get.getMemberId());
		mm.SetValues("tagid", tagid);

		Server_API api = Server_API.OMS_API_MEMBER_ADDMBTID;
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
