/*
 * Fetches the list of tenants and their stores, shows tenants as groups that are expanded and
 * cannot be collapsed, with stores as checkable children, and lets one store be chosen. Selection
 * lives in statusHashMap, keyed by TenantId+SellerType+StoreId+StoreName, which the adapter also
 * receives. A child click rewrites that map and saves the chosen store's details to shared
 * preferences. The done button moves on to TabActivity only once flag says a store is selected,
 * and pull-to-refresh reruns initData.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StoreListExpandAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mStoreList;
import com.syteza.lahm.merchant.model.mStoreListdata;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;

import home.TabActivity;

import java.util.ArrayList;
import java.util.HashMap;

import lead.Lead_Scan;

import org.json.JSONArray;

//选择一个商户界面
public class StoreListActivity extends Activity {

	private Util httpUtil = null;
	// 集合
	private ArrayList<mStoreList> mData;
	// 集合
	private ArrayList<ArrayList<mStoreListdata>> storeList;

	private Context context;
	private ExpandableListView listView;
	private StoreListExpandAdapter adapter = null;
	/**
	 * Set when a saved selection is restored after loading, or from the checkbox state on a child
	 * click; the done button requires it.
	 */
	private boolean flag = false;

	private SwipeRefreshLayout refreshLayout;

	/**
	 * Group and child index of the saved selection, read once in onCreate, where -1 means none;
	 * initData restores the selection only if both differ from -1.
	 */
	int firstInt;
	int LastInt;
	private boolean isLast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout is set
		// afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_store_main);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.tiite_store);
		context = this;
		// Created before initData because the response callback fills it and hands it to the
		// adapter; it is never cleared, so a refresh resets the existing keys to false.
		statusHashMap = new HashMap<String, Boolean>();
		initData();

		listView = (ExpandableListView) findViewById(R.id.store_listview);
		// 设置分组的隐藏
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new OnGroupClickListenerImpl());
		listView.setOnChildClickListener(new OnChildClickListenerImpl());
		// 判断是否已选择过公司，若选择过,默认为true
		firstInt = SharedPrefsUtil.getValue(context, KeyCode.FirstInt, -1);
		LastInt = SharedPrefsUtil.getValue(context, KeyCode.LastInt, -1);
		isLast = SharedPrefsUtil.getValue(context, KeyCode.IsBoolean, true);
		//设置下拉控件
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.Store_refresh);
		refreshLayout.setColorScheme(R.color.refersh3Color,
				R.color.refersh3Color2, R.color.refersh3Color3,
				R.color.refersh3Color4);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh rebuilds mData, storeList and the adapter. The restore step still uses
				// the firstInt and LastInt read at creation, but the key it marks comes from
				// whatever preferences hold now.
				initData();
			}
		});
		
		
	}
	//二维码 和 完成按钮
	public void TitleStoreClicks(View uiView) {

		Intent intent = new Intent();

		switch (uiView.getId()) {

		case R.id.title_store_scan:
			intent.setClass(this, Lead_Scan.class);
			startActivity(intent);
			break;
		case R.id.titile_store_tx:
			// Without a selection this only shows a prompt and stays on this screen.
			if (!flag) {
				ShowUtil.toast(context, "请选择一个身份\t");
				return;
			}

			intent.setClass(this, TabActivity.class);
			// CLEAR_TOP closes any activities above an existing TabActivity in the task, and this
			// screen finishes too.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SharedPrefsUtil.putValue(context, KeyCode.UserPassword, true);

			startActivity(intent);
			this.finish();
			break;
		}
	}

	// 获取数据，设置数据
	private void initData() {
		httpUtil = new Util(context);
		mMutableDictionary mutableDictionary = new mMutableDictionary();

		// The request dictionary stays empty; the seller id from preferences is set on
		// Base.LocalUser just before sending.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context,
				KeyCode.SellerId, ""));

		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		httpUtil.HttpSend(mutableDictionary, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String version, mServerRequest resData) {
				LogUtils.d("JSONArray", "");

				// 商铺信息集合
				mData = JsonAnalyzing
						.GetStoreList((JSONArray) resData.getData());
				// 商铺名称集合
				ArrayList<String> mCompany = new ArrayList<String>();
				// 门店集合
				storeList = new ArrayList<ArrayList<mStoreListdata>>();

				// Tenant i becomes group i: its name goes into mCompany and its copied stores into
				// storeList at the same index, so adapter positions line up with mData.
				for (int i = 0; i < mData.size(); i++) {
					// 获取商户名称
					mCompany.add(mData.get(i).getTenantName());
					// 获取门店
					ArrayList<mStoreListdata> sourceList = mData.get(i)
							.getArrayList();
					ArrayList<mStoreListdata> storeDataList = new ArrayList<mStoreListdata>();
					for (int j = 0; j < sourceList.size(); j++) {
						mStoreListdata storeData = new mStoreListdata();
						storeData.setStoreName(sourceList.get(j)
								.getStoreName());
						storeData.setStoreId(sourceList.get(j).getStoreId());
						storeData.setIsManager(sourceList.get(j).getIsManager());
						storeData.setTenantId(sourceList.get(j).getTenantId());
						storeData.setSellerType(sourceList.get(j)
								.getSellerType());
						storeDataList.add(storeData);
						String TenantId = mData.get(i).getArrayList().get(j)
								.getTenantId();
						String SellerType = mData.get(i).getArrayList().get(j)
								.getSellerType();
						String StoreId = mData.get(i).getArrayList().get(j)
								.getStoreId();
						// Every store starts unselected. The key is a plain concatenation, so
						// tenant T1, seller type 2, store S9 named East gives T12S9East.
						String StoreName = mData.get(i).getArrayList().get(j)
								.getStoreName();
						// 初始化状态
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, false);
					}

					storeList.add(storeDataList);
				}

				adapter = new StoreListExpandAdapter(context, mCompany,
						storeList, statusHashMap);

				listView.setAdapter(adapter);
				
				refreshLayout.setRefreshing(false);

				// The saved store's key is rebuilt from preferences. KeyCode.TenantName holds the
				// store name written on a child click, so this key matches the one built above.
				if (firstInt != -1 && LastInt != -1) {

					String TenantId = SharedPrefsUtil.getValue(context,
							KeyCode.TenantId, "");
					String SellerType = SharedPrefsUtil.getValue(context,
							KeyCode.SellerType, "");
					String StoreId = SharedPrefsUtil.getValue(context,
							KeyCode.StoreId, "");
					String StoreName = SharedPrefsUtil.getValue(context,
							KeyCode.TenantName, "");
					LogUtils.d("statusHashMap=>",
							TenantId + SellerType + StoreId + StoreName);
					statusHashMap.put(TenantId + SellerType + StoreId
							+ StoreName, true);
					// 刷新
					adapter.notifyDataSetChanged();
					flag = true;
				}

				// 一开始就展开列表
				int groupCount = adapter.getGroupCount();
				// Expanding every group here, together with onGroupClick consuming clicks, keeps
				// all stores in view.
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}

			}

		});
	}

	HashMap<String, Boolean> statusHashMap = null;

	// 拦截分组点击，分组不折叠
	private class OnGroupClickListenerImpl implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Returning true consumes the click, so a group is never collapsed.
			return true;
		}
	}

	/*** 二级条目点击事件 */
	private class OnChildClickListenerImpl implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			// 获取条目个数
			int gourpsSum = adapter.getGroupCount();

			// Every child of every group is visited, not just the clicked one, so only the clicked
			// entry can end up true.
			for (int i = 0; i < gourpsSum; i++) {
				// 获取子条目个数
				int childSum = adapter.getChildrenCount(i);

				for (int k = 0; k < childSum; k++) {
					// Tells getChildView whether k is the group's final child and is saved under
					// KeyCode.IsBoolean; it hides the field of the same name.
					boolean isLast = false;
					if (k == childSum - 1) {

						isLast = true;
					}
					// 获取到二级条目的view
					View view = adapter.getChildView(i, k, isLast, null, null);
					// The checkbox comes from a view the adapter builds with no convertView and no
					// parent, not from the on-screen row. Its toggled state is what gets recorded,
					// and the visible rows change only through notifyDataSetChanged.
					CheckBox cBox = (CheckBox) view
							.findViewById(R.id.item_store_checked);

					cBox.toggle();

					boolean itemIsCheck = cBox.isChecked();

					// 只有被点击的条目记录选中状态，其余条目都记为未选中
					if (i == groupPosition && k == childPosition) {

						// 记录按下条目的 商铺名;供adapter记录状态

						String TenantId = mData.get(i).getArrayList().get(k)
								.getTenantId();
						String StoreId = mData.get(i).getArrayList().get(k)
								.getStoreId();
						String StoreName = mData.get(i).getArrayList().get(k)
								.getStoreName();
						String SellerType = mData.get(i).getArrayList().get(k)
								.getSellerType();

						// The store's own tenant id, store name (saved as TenantName), store id
						// and seller type are saved. The manager flag and the six payment switches
						// are read from the group's data at groupPosition.
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, itemIsCheck);

						// 保持选中商户的身份信息
						// 租户Id
						SharedPrefsUtil.putValue(context, KeyCode.TenantId,
								TenantId);
						// 是否是店长
						SharedPrefsUtil
								.putValue(
										context,
										KeyCode.IsManager,
										mData.get(groupPosition)
												.getmStoreListdata()
												.getIsManager());

						// 商铺名称
						SharedPrefsUtil.putValue(context, KeyCode.TenantName,
								StoreName);
						// 门店Id
						SharedPrefsUtil
								.putValue(context, KeyCode.StoreId, StoreId);

						// sellertype
						SharedPrefsUtil.putValue(context, KeyCode.SellerType,
								SellerType);

						// 是否可用
						// 支付宝支付
						SharedPrefsUtil
								.putValue(
										context,
										KeyCode.IsEnableAliPay,
										mData.get(groupPosition)
												.getmPayConfigdata()
												.getIsEnableAliPay());
						// 现金支付
						SharedPrefsUtil
								.putValue(
										context,
										KeyCode.IsEnableCash,
										mData.get(groupPosition)
												.getmPayConfigdata()
												.getIsEnableCash());
						// 货到付款
						SharedPrefsUtil
								.putValue(
										context,
										KeyCode.IsEnableCod,
										mData.get(groupPosition)
												.getmPayConfigdata()
												.getIsEnableCod());
						// 新浪支付
						SharedPrefsUtil
								.putValue(
										context,
										KeyCode.IsEnableSinaWeibo,
										mData.get(groupPosition)
												.getmPayConfigdata()
												.getIsEnableSinaWeibo());
						// 刷卡
						SharedPrefsUtil
								.putValue(
										context,
										KeyCode.IsEnableStorePos,
										mData.get(groupPosition)
												.getmPayConfigdata()
												.getIsEnableStorePos());
						// 微信支付
						SharedPrefsUtil
								.putValue(
										context,
										KeyCode.IsEnableWeChat,
										mData.get(groupPosition)
												.getmPayConfigdata()
												.getIsEnableWeChat());

						// 记录选中条目的位置
						SharedPrefsUtil.putValue(context, KeyCode.FirstInt, i);
						// Saving the position lets the next visit restore this choice.
						SharedPrefsUtil.putValue(context, KeyCode.LastInt, k);
						SharedPrefsUtil.putValue(context, KeyCode.IsBoolean,
								isLast);

						// flag follows the toggled checkbox, so a click that leaves the entry
						// unchecked also blocks the done button.
						flag = itemIsCheck;
					} else {

						String TenantId = mData.get(i).getArrayList().get(k)
								.getTenantId();
						String StoreId = mData.get(i).getArrayList().get(k)
								.getStoreId();
						String StoreName = mData.get(i).getArrayList().get(k)
								.getStoreName();
						String SellerType = mData.get(i).getArrayList().get(k)
								.getSellerType();

						// Every other store is reset to false, which keeps the choice to one store
						// across all tenants.
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, false);

					}
					adapter.notifyDataSetChanged();
				}
			}
			return true;
		}
	}

	

	
}
