/*
 * Shows a paged list of stock-up orders in a pull-to-refresh list, fetching ten records per
 * request from the server. onCreate hands the shared `list` of Bundles to StocklistAdapter and
 * requests page 0. initData sends each request and, on a status-0 response, turns every JSON
 * record into a Bundle, then either replaces the list (page 0) or appends to it before notifying
 * the adapter. Pulling down runs GetDataTask, which resets to page 0 and reloads; pulling up runs
 * GetPullData, which advances currentPage and loads the next page. Tapping a row opens
 * StockinfoActivity, and a 1001 result from it reloads page 0.
 */
package stock;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StocklistAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StocklistActivity extends Activity{
	private PullToRefreshListView listView;
	private ListView lView;
	private View emptyView;  
	/**
	 * Rows shown by the list, one Bundle per stock-up order, holding the keys orderNumber, type,
	 * picUrlStr, title, itemNumber and orderTime; initData and GetDataTask clear and refill it in
	 * place.
	 */
	ArrayList<Bundle> list;
	private StocklistAdapter stocklistAdapter;
	int selectPosition;
	/**
	 * Zero-based index of the last page asked for by a pull-up. Example: at page 2, a pull-up
	 * raises it to 3; if page 3 comes back as [], initData lowers it back to 2, so the next
	 * pull-up asks for 3 again.
	 */
	private int currentPage = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stocklist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stocklist);
		listView = (PullToRefreshListView) findViewById(R.id.stocklist_listv);
		lView = listView.getRefreshableView();
		// BOTH enables the pull-down header and the pull-up footer; onRefresh below tells the two
		// gestures apart with isHeaderShown.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		emptyView = findViewById(R.id.stocklist_emptyView);
		list = new ArrayList<Bundle>();
		stocklistAdapter = new StocklistAdapter(this, list); 
		lView.setEmptyView(emptyView);
		lView.setAdapter(stocklistAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A visible header means a pull-down, which reloads from the start; otherwise the
				// footer was pulled and the next page is fetched.
				if (listView.isHeaderShown()) {
					new GetDataTask().execute();
				} else {
					new GetPullData().execute();
				}
			}

		});
		initData(0);
	}
	/**
	 * Requests ten orders, newest first, for the given zero-based page; the list only changes
	 * inside the callback, once a response with status code 0 arrives.
	 */
	private void initData(int page) {
		mMutableDictionary params=new mMutableDictionary();
		params.SetValues("count", "10");
		params.SetValues("pageindex", String.valueOf(page));
		params.SetValues("order", "new");
		Server_API api=Server_API.OMS_API_STORE_STOCK_LIST_GET;
		Log.d("备货单页码: ", currentPage + "-");
		Util util = new Util(this.getApplicationContext());
		util.HttpSend(params,api,new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Any non-zero status leaves list, the adapter and currentPage untouched.
				if(resData.getStatus().getCode()==0)
				{
					ArrayList<Bundle> bundles=new ArrayList<Bundle>();
						JSONArray array=(JSONArray) resData.getData();
						Log.d("JsonAyyay", resData.getData().toString());
						// An empty array means there are no more pages, so the increment made by
						// GetPullData is undone.
						if(resData.getData().toString().equals("[]")){
							currentPage--;
						}
					for (int i = 0; i <array.length() ; i++) {
						// Each record is parsed in its own try, so a record with a missing field
						// is skipped while the others are still added.
						try {
							JSONObject object=array.getJSONObject(i);
							Bundle bundle=new Bundle();
							bundle.putString("orderNumber", object.getString("StockupId"));
							bundle.putString("type", object.getString("StockupState"));
							//获得数组中的商品列表，从中获取商品信息
							JSONObject itemObject=object.getJSONArray("GoodsList").getJSONObject(0);
							String picUrlString=itemObject.getString("GoodsPicture");
							bundle.putString("picUrlStr",picUrlString);
							bundle.putString("title", itemObject.getString("GoodsName"));
							//订单所含有的商品数
							int totleItemNum = 0;
							JSONArray goodlistaArray = object.getJSONArray("GoodsList");
							// Adds up Amount over every goods entry; for example, amounts "2" and
							// "3" produce the text 共有5件商品.
							for (int j = 0; j < goodlistaArray.length(); j++) {
								totleItemNum = totleItemNum + Integer.valueOf(goodlistaArray.getJSONObject(j).getString("Amount"));
							}
							bundle.putString("itemNumber", "共有"+String.valueOf(totleItemNum)+"件商品");
							bundle.putString("orderTime", object.getString("TimeCreate"));
							
		               		bundles.add(bundle);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// 第一页替换列表，后面的页追加
					if (page == 0) {
						list.clear();
					}
					list.addAll(bundles);
					listView.setEmptyView(emptyView);
					stocklistAdapter.notifyDataSetChanged();
					//列表点击
					lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The adapter's item for the tapped row is cast to Integer and used as
							// the index into list to look up the order ID.
							selectPosition = (Integer) ((Adapter) parent.getAdapter()).getItem(position);
							Intent intent=new Intent(getApplicationContext(),StockinfoActivity.class);
							String orderID = list.get(selectPosition).getString("orderNumber");     //获取备货单ID
							intent.putExtra("orderid", orderID);
							// Request code 1000 is the one onActivityResult checks for.
							startActivityForResult(intent, 1000);
						}
					});
				}
				
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 from the detail screen triggers a reload; any other result keeps
		// the current rows and page.
		if (requestCode == 1000 && resultCode == 1001) {
			currentPage = 0;
			initData(0);
		}
	}


/**
 * Pull-up handler: sleeps two seconds on the AsyncTask background thread, then on the UI thread
 * advances currentPage and requests that page, which initData appends.
 */
public class GetPullData extends AsyncTask<Void, Void, String[]> {

	@Override
	protected String[] doInBackground(Void... arg0) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Nothing is computed here, and onPostExecute ignores the null result.
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		currentPage++;
		initData(currentPage);
		Log.d("备货单页码: ", currentPage + "");
		listView.onRefreshComplete();
		super.onPostExecute(result);
	}
}

/**
 * Pull-down handler: after the same two-second wait, empties the list and reloads from page 0.
 */
public class GetDataTask extends AsyncTask<Void, Void, String[]> {

	@Override
	protected String[] doInBackground(Void... params) {
		// Simulates a background job.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		// Clearing here empties the screen even if the reload fails; on success, initData(0)
		// clears the list again before adding the rows.
		list.clear();
		stocklistAdapter.notifyDataSetChanged();
		currentPage = 0;
		initData(0);
		listView.onRefreshComplete();
		super.onPostExecute(result);
	}

}

}
