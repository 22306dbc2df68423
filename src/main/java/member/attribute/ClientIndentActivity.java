/*
 * Shows one member's orders in a pull-to-refresh list that loads ten at a time, with the title
 * built from the seller name passed in the intent. Pulling down resets paging and reloads page 0;
 * pulling up asks for currentPage + 1. Both pulls go through an AsyncTask whose background step
 * does nothing, so the work runs in onPostExecute on the UI thread. Each reply is appended to
 * mLists, and an empty page steps currentPage back by one. Tapping a row opens TradeDetailActivity
 * with that order's trade id carried as the intent action.
 */
package member.attribute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.ClientIndentAdapter;
import com.syteza.lahm.merchant.entity.ClientIndentEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import trade.TradeDetailActivity;

/**
 * 客户订单
 */
public class ClientIndentActivity extends Activity {
	private Context context;
	private ClientIndentAdapter adapter;
	/**
	 * Shared by the adapter and the response callback; it is only cleared by a pull-down refresh.
	 */
	private ArrayList<ClientIndentEntity> mLists;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private TitleView mTitleView;
	private String memberid;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		context = this;
		init();
		// 加载数据
		initdata(0);
	}

	/**
	 * 初始化
	 */
	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
		mTitleView.setTitle(getIntent().getStringExtra(KeyCode.SellerName)+"的订单");
		mTitleView.setLeftToBack(this);
		mLists = new ArrayList<ClientIndentEntity>();
		adapter = new ClientIndentAdapter(context, mLists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		emptyView = findViewById(R.id.common_emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// BOTH enables the header (refresh) and the footer (next page); onRefresh tells them apart
		// with isHeaderShown and isFooterShown.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (refreshListView.isHeaderShown()) {
							new GetDataTask().execute();
						} else if (refreshListView.isFooterShown()) {
							new GetPullData().execute();
						}
					}
				});
		// Read before onCreate calls initdata(0), which sends this id in every request.
		memberid = getIntent().getStringExtra("memberid");
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// Adapter position 1 maps to list index 0, and the trade id is passed as the action
			// string.
			intent.setAction(mLists.get(position - 1).getTradeId());
			intent.setClass(context, TradeDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}
	};

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mLists.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata(0);
			// Ends the pull animation as soon as the request is sent, not when the reply arrives.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * Index of the last page asked for; it is raised before the reply arrives and lowered again if
	 * that page comes back empty.
	 */
	private int currentPage = 0;

	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Increments before requesting, e.g. from 2 to 3; if page 3 is empty the callback sets
			// it back to 2, so the next pull asks for page 3 again.
			currentPage = currentPage+1;
			initdata(currentPage);
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * 加载数据
	 */
	private void initdata(int currentPage) {
		// The parameter hides the field of the same name, which is why the callback names
		// ClientIndentActivity.this.currentPage directly.
		String page = String.valueOf(currentPage);
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("memberid", memberid);
		Server_API api = Server_API.OMS_API_STORE_GET_STORE_MEMBER_TRADE_LIST;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("客户订单列表", resData.getData().toString());
				ArrayList<ClientIndentEntity> lista = new JsonAnalyzing()
						.myMemberIndent((JSONArray) resData.getData());
				if(lista.size()==0){
					// After an empty refresh of page 0 this gives -1, so the next pull-up requests
					// page 0 again.
					ClientIndentActivity.this.currentPage = ClientIndentActivity.this.currentPage-1;
				}
				// Always appends, so replies arriving out of order are added in that order.
				mLists.addAll(lista);
				adapter.notifyDataSetChanged();
				if(mLists.size()<=0){
					emptyView.setVisibility(View.VISIBLE);
					refreshListView.setVisibility(View.GONE);
				}else{
					emptyView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.VISIBLE);
				}
			}
		};
		Util.SendLoading(context, params, api, _callBack);
	}
}
