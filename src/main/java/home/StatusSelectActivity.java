/*
 * Loads the clerk's store list from the server, shows it in a pull-to-refresh list, and saves the
 * chosen store's details before moving on to the tab screen. onCreate runs initView and then
 * redData, whose callback parses the response into data and marks the row saved last time through
 * redHistoryFlag. It then builds a new adapter. A tap clears every mark, marks the tapped row and
 * lets storeData copy that row's fields into shared preferences. It then opens TabActivity and
 * finishes, so onItemClick and storeData rely on a response having filled data first.
 */
package home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StatusSelectAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.StatusSelectEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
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

public class StatusSelectActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private Util util = null;
	/**
	 * Replaced as a whole on each response; onItemClick and storeData index into it with the
	 * header-adjusted position.
	 */
	private ArrayList<StatusSelectEntity> data;
	private StatusSelectAdapter adapter;
	private MListView mListView;
	/**
	 * Holds the saved title+tenantId key, or the string "null" when nothing has been saved yet.
	 */
	private String historyPosition;// 上次选中的后台position
	/**
	 * Set when each request starts and passed to MListViewLoadUtils.listViewDelays once the
	 * response arrives.
	 */
	private long lastRequestTime;
	private TitleView tiv_status_select;
	private LinearLayout lin_status_select_null;// 空的页面

	/**
	 * initView must run before redData, because the response callback uses mListView and the item
	 * click listener.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status_select);
		initView();
		redData();
	}

	private void initView() {
		tiv_status_select = (TitleView) findViewById(R.id.tiv_status_select);
		tiv_status_select.setLeftToBack(this);
		mListView = (MListView) findViewById(R.id.mlv_status_select); // 获得MListView对象
		mListView.setListViewListener(mListviewlistener); // 设置刷新监听
		mListView.setPullLoadEnableBeforeSetAdapter(false);
		mListView.setPullLoadEnable(false); // 设置为false就不会有加载更多功能
		mListView.setOnItemClickListener(this);
		lin_status_select_null = (LinearLayout) findViewById(R.id.lin_status_select_null);
	}

	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {

		// A pull-to-refresh repeats the whole request, so data and the adapter are replaced, not
		// appended to.
		public void onRefresh() {
			redData();
		}

		// Pull-to-load is switched off in initView, so this has nothing to do.
		public void onLoadMore() {
		}
	};

	/**
	 * Sends an empty parameter set, but first copies the stored SellerId into Base.LocalUser
	 * (blank when none is stored), which the request code may read.
	 */
	private void redData() {
		lastRequestTime = System.currentTimeMillis();
		util = new Util(this);
		mMutableDictionary params = new mMutableDictionary();

		Base.LocalUser.setUId(SharedPrefsUtil.getValue(this,
				KeyCode.SellerId, ""));

		Server_API api = Server_API.OMS_API_CLERK_STORELIST;

		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {

				LogUtils.d("商家身份选择", resData.getData().toString());

				// The response payload is cast to JSONArray, so a payload of any other type throws
				// ClassCastException here.
				data = JsonAnalyzing.GetStatusSelectEntity((JSONArray) resData
						.getData());

				// Flags are set before the adapter is built, so the first drawing of the list
				// already shows the previous choice.
				redHistoryFlag(data);

				adapter = new StatusSelectAdapter(getApplicationContext(), data);

				mListView.setAdapter(adapter);
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
						mListView, data, true);
			}
		});

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Clearing every row first leaves only the tapped row marked, even if the history check
		// marked more than one.
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelectFlag(false);// 每次选中清空一次标记

		}
		// 列表第一行是下拉刷新头部，所以位置要减一
		data.get(position-1).setSelectFlag(true);// 新加标记
		adapter.notifyDataSetChanged();
		storeData(position-1);// 存储数据

		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing TabActivity in the task,
		// and finish() drops this screen so Back does not come back to it.
		Intent intent = new Intent();
		intent.setClass(this, TabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SharedPrefsUtil.putValue(this, KeyCode.UserPassword, true);
		this.startActivity(intent);
		finish();

	}

	/**
	 * 设置上次选中的标记
	 * 
	 * @param data
	 */
	private void redHistoryFlag(ArrayList<StatusSelectEntity> data) {

		historyPosition = SharedPrefsUtil.getValue(this, KeyCode.SelectFlag,
				"null");// 获得历史标记
		if (!historyPosition.equals("null")) {// 历史选中处理
			for (int i = 0; i < data.size(); i++) {
				String tempFlag = data.get(i).getTitle()
						+ data.get(i).getTenantId();
				// A row counts as previously chosen when title plus tenant id equals the saved
				// key, as the login screens save it, e.g. "Acme"+"12" gives "Acme12". Concatenation
				// can make two different pairs produce the same key, and then both rows get marked.
				if (tempFlag.equals(historyPosition)) {// 非第一次登录的处理
					data.get(i).setSelectFlag(true);

				}
			}
		}
	}

	/**
	 * 存储重要的数据
	 * 
	 * @param position
	 */
	private void storeData(int position) {
		// Every value below comes from the same row. KeyCode.SelectFlag must use the same
		// title+tenantId key that redHistoryFlag compares against.
		SharedPrefsUtil.putValue(this, KeyCode.TenantName, data
				.get(position).getTitle());
		// 存储商家身份
		SharedPrefsUtil.putValue(this, KeyCode.SellerType,
				"3");
		// 存储商户tid
		SharedPrefsUtil.putValue(this, KeyCode.TenantId,
				data.get(position).getTenantId());
		// 存储店铺id
		SharedPrefsUtil.putValue(this, KeyCode.StoreId, "0");
		// 存储选中的标记
		SharedPrefsUtil.putValue(
				this,
				KeyCode.SelectFlag,
				data.get(
						position).getTitle()
						+ data.get(
								position).getTenantId());

		// 商户店铺图片并存储
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORE,
				data.get(position).getUrlStore());
		// 存储店铺logo
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORELOGO,
				data.get(position).getImgUil());

		// The URL and logo fields come from the row as they are, with no check for empty values.
		SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODE,
				data.get(position).getUrlStoreQrcode());

		// 存储店铺是否开通了支付宝、现金、货到付款、我的微博、POS、门店名称以及微信支付等

		SharedPrefsUtil.putValue(
				this,
				KeyCode.IsEnableAliPay,
				data.get(
						position)
						.getmPayConfigdata()
						.getIsEnableAliPay());
		// Each payment flag, like the Alipay one above, goes through getmPayConfigdata(), so a row
		// whose pay configuration is null throws NullPointerException partway through. By then the
		// earlier values have already been written.
		SharedPrefsUtil.putValue(
				this,
				KeyCode.IsEnableCash,
				data.get(position).getmPayConfigdata()
						.getIsEnableCash());
		SharedPrefsUtil.putValue(
				this,
				KeyCode.IsEnableCod,
				data.get(position).getmPayConfigdata()
						.getIsEnableCod());
		SharedPrefsUtil.putValue(
				this,
				KeyCode.IsEnableSinaWeibo,
				data.get(
						position)
						.getmPayConfigdata()
						.getIsEnableSinaWeibo());

		SharedPrefsUtil.putValue(
				this,
				KeyCode.IsEnableStorePos,
				data.get(
						position)
						.getmPayConfigdata()
						.getIsEnableStorePos());
		// The title goes under both StoreName and TenantName, while SellerType and StoreId get the
		// fixed values "3" and "0" whatever row is picked.
		SharedPrefsUtil.putValue(this, KeyCode.StoreName,
				data.get(position).getTitle());
		SharedPrefsUtil.putValue(
				this,
				KeyCode.IsEnableWeChat,
				data.get(
						position).getmPayConfigdata()
						.getIsEnableWeChat());

		// 是否已登录的标识
		SharedPrefsUtil.putValue(this, KeyCode.LOGON_INSTANCE, true);
	}

	// 判断数据是否为空
	private void judgeDataNull(int size) {

		// A size of zero or less shows the empty placeholder and hides the list; a positive size
		// does the reverse.
		if (size > 0) {
			lin_status_select_null.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			lin_status_select_null.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}
}
