/*
 * Lists members page by page, with an optional search key, and links to grade management, tag
 * management, adding a member and member details. Pull-to-refresh, load-more and the search button
 * all go through reqData. The skey field is kept between requests, so refreshing and paging reuse
 * the last searched term. Tapping a row passes that member's id and nickname to the details
 * screen.
 */
package member.attribute;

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
import com.syteza.lahm.merchant.adapter.MemberListAdapter;
import com.syteza.lahm.merchant.entity.MemberListEntity;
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
 * 会员列表
 */
public class MemberListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ArrayList<MemberListEntity> data = new ArrayList<MemberListEntity>();
	private MListView mListView;
	private MemberListAdapter adapter;
	private TitleView mTitleView;
	/**
	 * 页数 0，1，2 按1 2 3计算
	 */
	private int STARTID = 0;
	/**
	 * Page size; a reply shorter than 15 items marks the last page.
	 */
	private int count = 15;
	private boolean mIsEnd; // 标识最后一页
	private long lastRequestTime;

	private RelativeLayout rl_hc_level,rl_hc_tab;
	private TextView tv_hc_seek;
	private EditText et_search;
	private ImageView iv_search_del;
	/**
	 * Starts empty, so the first load sends an empty search key. It changes only when the search
	 * button is tapped, not while typing.
	 */
	private String skey = "";
	
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_list);

		initView();

		// 请求数据
		reqData(true);
	}

	private void initView() {

		mTitleView = (TitleView) findViewById(R.id.tiv_aal);
		mTitleView.setLeftToBack(MemberListActivity.this);
		// The title bar's right button opens the add-member screen; its id is handled in onClick.
		mTitleView.mRightButtonIV.setOnClickListener(this);

		et_search = (EditText) findViewById(R.id.et_search);
		iv_search_del = (ImageView) findViewById(R.id.iv_search_del);
		// The change listener does nothing when the text is cleared, so wiping the box keeps the
		// previous skey until search is tapped again.
		EditTextUtils
				.bindCleaner(et_search, iv_search_del,
						new MyEditTextChangedListener());

		tv_hc_seek = (TextView) findViewById(R.id.tv_hc_seek);
		tv_hc_seek.setOnClickListener(this);
		
		adapter = new MemberListAdapter(this, data, R.drawable._touxiang);
		mListView = (MListView) findViewById(R.id.mlv_asl);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setListViewListener(mListviewlistener);
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener(this);

		rl_hc_level = (RelativeLayout) findViewById(R.id.rl_hc_level);
		rl_hc_tab = (RelativeLayout) findViewById(R.id.rl_hc_tab);
		rl_hc_level.setOnClickListener(this);
		rl_hc_tab.setOnClickListener(this);
		
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hc_seek://搜索
			// A new search trims the input and restarts from page 0, which also clears the rows
			// shown so far.
			skey = et_search.getText().toString().trim();
			reqData(true);
			break;
		case R.id.rl_hc_level://会员等级管理
			startActivity(new Intent(this, StabGradeActivity.class));
			break;
		case R.id.rl_hc_tab://会员标签管理
			startActivity(new Intent(this, StabAllActivity.class));
			break;
		case R.id.iv_title_right_button://添加会员
			Intent i = new Intent(this, SaddClientActivity.class);
			// SaddClientActivity prefills a phone number and returns a result only for action "1",
			// so "0" opens it as a plain form.
			i.setAction("0");
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * A separate listener object is used because this activity implements only click interfaces,
	 * not IListViewListener.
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

	private class MyEditTextChangedListener implements EditTextUtils.EditTextChangedListener {
		@Override
		public void afterTextChanged(Editable text) {
			if (TextUtils.isEmpty(text)) {

			}
		}
	}

	/**
	 * 获取会员列表
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		// For load-more, the next page is STARTID + 1, or STARTID again once mIsEnd is set;
		// refresh and search use page 0.
		if (!isReflash) {
			// 加载更多
			pageIndex = mIsEnd ? STARTID : STARTID + 1;
		} else {
			pageIndex = 0;
		}
		mMutableDictionary data = new mMutableDictionary();
		data.SetValues("pageindex", String.valueOf(pageIndex));
		data.SetValues("count", String.valueOf(count));
		data.SetValues("skey", skey);
		
		Server_API api = Server_API.OMS_API_MEMBER_GETMLBYTID;
		Util util = new Util(MemberListActivity.this);
		util.SendLoading(MemberListActivity.this,
				data, api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("会员列表", resData.getData().toString());
						ArrayList<MemberListEntity> d = new JsonAnalyzing()
								.mMemberGetListById((JSONArray) resData.getData());
						STARTID = pageIndex;
						// Here mIsEnd reaches the list only through listViewDelays; this callback
						// does not call setPullLoadEnable.
						mIsEnd = d.size() < count ? true : false;
						if (isReflash) {
							MemberListActivity.this.data.clear();
						}
						MemberListActivity.this.data.addAll(d);
						// The empty view follows the merged list, so a search with no matches
						// hides the list entirely.
						if (MemberListActivity.this.data.size() <= 0) {
							mListView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}
						MListViewLoadUtils.listViewDelays(lastRequestTime,
								adapter, mListView,MemberListActivity.this.data, mIsEnd);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		Intent intent = new Intent();
		intent.setClass(MemberListActivity.this, HomeClientDetailsActivity.class);
		// Row positions are one ahead of indexes into data, so tapping position 1 opens
		// data.get(0).
		intent.putExtra("memberid", data.get(position-1).getMemberId());
		intent.putExtra("Nickname", data.get(position-1).getNickname());
		startActivity(intent);
	}
	
}
