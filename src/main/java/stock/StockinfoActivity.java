/*
 * Shows one stock-up order, fetched from the server by the id passed in the orderid extra, and
 * lets the user confirm receipt once the order has shipped. onCreate sends the lookup request. The
 * response callback maps the numeric state to a label, turns GoodsList into Bundles, sums the
 * amounts for a footer, and builds an expandable list whose first group is expanded and cannot be
 * collapsed. The receive button sends a sign request for the same id; on success it sets result
 * code 1001 for the caller and hides the bottom bar.
 */
package stock;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StockinfoExpandAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入库每一条备货单的详细信息
 * 
 */
public class StockinfoActivity extends Activity {
	/**
	 * topBundle carries the state label under type and the order id under orderNumber, and is
	 * passed to the adapter together with list.
	 */
	private ExpandableListView stockinfoExpandListView;	private Bundle topBundle;// 储存顶部要使用的信息
	private ArrayList<Bundle> list;
	private String orderId;// 当前备货单的id
	/**
	 * Running sum of every item's Amount; it starts at 0 in onCreate and is only added to in the
	 * response.
	 */
	int totelNumber;// 商品的总数
	private RelativeLayout bottomReceivingRrelative;// 底部收货父亲布局
	private TextView numberTextView;// 显示商品总数
	private Button stockReceivingitemBt;// 收货按钮
	private View foot;// footview
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView, and the title layout
		// is set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stockinfoview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stockinfo);

		// Order id from the launching intent, used for both the lookup and the sign request.
		orderId = getIntent().getStringExtra("orderid");
		stockinfoExpandListView = (ExpandableListView) findViewById(R.id.stockinfo_expandListView);
		bottomReceivingRrelative = (RelativeLayout) findViewById(R.id.bottom_receiving_relative);
		stockReceivingitemBt = (Button) findViewById(R.id.stock_receivingitem_Bt);
		totelNumber = 0;
		// The footer is inflated now but attached only after the response arrives, when it shows
		// the item total.
		foot = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.activity_stockinfo_footview, null);
		numberTextView = (TextView) foot.findViewById(R.id.stockinfo_number);

		// 从网络获取当前备货单数据

		Server_API url = Server_API.OMS_API_STORE_STOCK_GETBYID;
		mMutableDictionary nodeContacts1 = new mMutableDictionary();
		nodeContacts1.SetValues("stockupid", orderId);
		new Util(getApplicationContext()).HttpSend(nodeContacts1, url,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						if (resData.getStatus().getCode() == 0) {
							JSONObject stockinfo = (JSONObject) resData
									.getData();
							// 准备顶部的信息
							topBundle = new Bundle();
							try {
								String type = null;
								
								/**
								 * 备货单状态
								 */
								switch (Integer.valueOf(stockinfo
										.getString("StockupState"))) {
								case 0:
									type = "等待审核";
									break;
								case 1:
									type = "等待发货";
									break;
								case 2:
									type = "已经发货";
									break;
								case 3:
									type = "已经完成";
									break;
								case 4:
									type = "已经关闭";
									break;
								}
								// 已发货时显示底部收货视图，否则listView占满屏幕
								if (!type.equals("已经发货")) {
									stockinfoExpandListView
											.setLayoutParams(new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.MATCH_PARENT,
													LinearLayout.LayoutParams.MATCH_PARENT));
								} else {
									bottomReceivingRrelative
											.setVisibility(View.VISIBLE);
								}
								
								topBundle.putString("type", type);
								topBundle.putString("orderNumber", orderId);
								
								/**
								 * 将备货单中商品的图片、名字、费用和数量等信息放入bundle
								 */
								
								list = new ArrayList<Bundle>();
								JSONArray goodsList = stockinfo
										.getJSONArray("GoodsList");
								// Each goods entry becomes a Bundle of picture, name, unit fee and
								// amount. Each amount is parsed as an integer and added to the
								// total, so amounts 2 and 3 give a footer reading 共5件商品.
								for (int i = 0; i < goodsList.length(); i++) {
									Bundle bundle = new Bundle();
									bundle.putString(
											"picUrlStr",
											goodsList.getJSONObject(i)
													.getString("GoodsPicture"));
									bundle.putString(
											"title",
											goodsList.getJSONObject(i)
													.getString("GoodsName"));
									bundle.putString(
											"fee",
											goodsList.getJSONObject(i)
													.getString("FeeUnit"));
									bundle.putString(
											"amount",
											goodsList.getJSONObject(i)
													.getString("Amount"));
									totelNumber += Integer.valueOf(bundle
											.getString("amount"));
									list.add(bundle);
								}
								numberTextView.setText("共"
										+ String.valueOf(totelNumber) + "件商品");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}

							stockinfoExpandListView
									.setAdapter(new StockinfoExpandAdapter(
											getApplicationContext(), list,
											topBundle));
							stockinfoExpandListView.addFooterView(foot);
							stockinfoExpandListView
									.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

										@Override
										public boolean onGroupClick(
												ExpandableListView parent,
												View v, int groupPosition,
												long id) {
											// Returning true consumes group clicks, so the group
											// opened by expandGroup(0) stays expanded.
											return true;
										}
									});
							// Passing null removes the expand and collapse arrow from the group
							// header.
							stockinfoExpandListView.setGroupIndicator(null);
							stockinfoExpandListView.expandGroup(0);
						}
					}
				});

		// 收货的按钮点击监听
		stockReceivingitemBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMutableDictionary nodeContacts = new mMutableDictionary();
				nodeContacts.SetValues("stockupid", orderId);
				Server_API url = Server_API.OMS_API_STORE_STOCK_SIGN;
				// Sign request for this order. On success the caller receives result code 1001,
				// and the list takes over the space the bottom bar held.
				new Util(getApplicationContext()).HttpSend(nodeContacts, url, new HttpConnectionCallBack() {
					
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						if (resData.getStatus().getCode() == 0) {
							ShowUtil.toast(getApplicationContext(), "备货单收货成功", 1000);
							// 返回结果码，表示当前备货单状态已变化
							setResult(1001);
							// listView占满整个屏幕
							stockinfoExpandListView
									.setLayoutParams(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT));
							bottomReceivingRrelative.setVisibility(View.INVISIBLE);
						}
					}
				});
				
			}
		});
	}

}
