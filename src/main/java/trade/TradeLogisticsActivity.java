/*
 * Shows the delivery details of one order: the goods it contains, their total price and item
 * count, and its shipping tracking entries. The order id arrives as the launching Intent's action
 * and is sent in two independent requests. One request returns the order's goods and delivery
 * method, and the other returns the tracking entries. Both results meet in one footer view under
 * an expandable list of goods. The goods response builds the groups, the total and the count,
 * while the tracking response refills a list shared with the footer's adapter, so the two may
 * arrive in either order.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.LogisticsAdapter;
import com.syteza.lahm.merchant.adapter.TradeDetailAdapter;
import com.syteza.lahm.merchant.entity.GoodsSubListEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mGoodList;
import com.syteza.lahm.merchant.model.mLogistics;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTradeDetail_;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流详情
 * */
public class TradeLogisticsActivity extends Activity {

	private TitleView mTitleView;
	/**
	 * Tracking entries; the same list object is given to the tracking adapter, so initdata refills
	 * it in place and then notifies the adapter.
	 */
	private ArrayList<mLogistics> arrayList;
	private LogisticsAdapter adapter;

	/**
	 * List inside the footer of the goods list that shows the tracking entries.
	 */
	private ListView ls;
	private TradeDetailAdapter adapters;
	
	private TextView name;
	private TextView tradeNum;
	private ExpandableListView listView;
	private ArrayList<GoodsSubListEntity> dataChild;
	private TextView price;
	private Context context;
	private TextView amout;
	private TextView tag_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradelogistics_main);
		context = getApplicationContext();
		
		mTitleView = (TitleView) findViewById(R.id.tiv_wuliu_xiangq);
		mTitleView.setLeftToBack(this);

		name = (TextView) findViewById(R.id.Logistics_name);
		tradeNum = (TextView) findViewById(R.id.Logistics_Tradenum);
		tag_num = (TextView) findViewById(R.id.Logistics_Tradenum2);
		listView = (ExpandableListView) findViewById(R.id.Logistics_listview);
		
		// The footer holds the tracking list, the total price and the item count, and sits below
		// every goods group.
		View footView = LayoutInflater.from(context).inflate(
				R.layout.foot_tradedelogistics, null);
		ls = (ListView) footView.findViewById(R.id.foot_ListView);
		price = (TextView) footView.findViewById(R.id.foot_totalprice);
		amout = (TextView) footView.findViewById(R.id.foot_amout);
		
		// The footer is added before any adapter is set on the expandable list, which older
		// platform versions require for list footers.
		listView.addFooterView(footView);
		
		initGood();
		
		// Starts empty; the tracking response fills it.
		arrayList = new ArrayList<mLogistics>();
		adapter = new LogisticsAdapter(context, arrayList);
		ls.setAdapter(adapter);
		
		initdata();
	}

	/**
	 * 获取商品信息
	 * */
	private void initGood() {
		
		Intent intent = getIntent();
		LogUtils.e("Intent", intent.getAction());
		mMutableDictionary params = new mMutableDictionary();
		
		params.SetValues("tradeid", intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_BYTRADEID;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("物流详情", resData.getData().toString());
				
				ArrayList<mTradeDetail_> arrayLists = TradeDetailAnalyzing.mTradeDetail_((JSONObject) resData.getData());
				
				// Only the first order record decides the delivery text. Method "2" names the
				// delivery person and hides the tracking-number label, and any other value shows
				// the express company and its number.
				if(arrayLists.get(0).getReceiveMethod().equals("2")){
					name.setText("送货员 :" + arrayLists.get(0).getCourierName());
					tag_num.setText("快递单号: ");
					tag_num.setVisibility(View.GONE);
				}else{
					name.setText("快递名称:" + arrayLists.get(0).getExpressName());
					tag_num.setVisibility(View.VISIBLE);
					tradeNum.setText(arrayLists.get(0).getExpressNumber());
				}
				
				// Checks the tracking list, so the number is forced visible here only if the
				// tracking response has already arrived.
				if(arrayList.size() != 0){
					tradeNum.setVisibility(View.VISIBLE);
				}
				
				int num = 0;
				float totalextra = 0.0f;
				float feeunti;
				// Sums fee per unit times amount over every goods entry of every record; a
				// non-numeric fee or amount throws NumberFormatException. Example: fees "12.5"
				// with amount 2 and "3.1" with amount 1 give 28.1.
				for (int i = 0; i < arrayLists.size(); i++) {

					ArrayList<mGoodList> arrays = arrayLists.get(i).getGoodsLists();
					for (int j = 0; j < arrays.size(); j++) {
						feeunti = Float.valueOf(arrays.get(j).getFeeUnit());
						totalextra += feeunti * Integer.valueOf(arrays.get(j).getAmount()).intValue();
					}
				}
				
				// Rounds the float sum to two decimals, half-up. The BigDecimal takes the float's
				// exact binary value, so a sum that prints ending in 5 may round either way.
				BigDecimal b = new BigDecimal(totalextra);
				totalextra = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				
				price.setText("合计: " + totalextra);
				
				
				
				// 获取每个商品标记
				ArrayList<String> tags = new ArrayList<String>();
				// One receive-method tag per record, passed to the detail adapter along with the
				// groups.
				for (int i = 0; i < arrayLists.size(); i++) {

					tags.add(arrayLists.get(i).getReceiveMethod());
				}
				
				ArrayList<ArrayList<GoodsSubListEntity>> dataGroup = new ArrayList<ArrayList<GoodsSubListEntity>>();
				boolean flag = false;
				dataChild = new ArrayList<GoodsSubListEntity>();
				// Groups come only from the first record. Its plain goods (IsCombo "0") share one
				// group, added only when at least one exists, and each combo (IsCombo "1") below
				// becomes a group of its own. Items with any other flag are skipped.
				for (int i = 0; i < arrayLists.get(0).getGoodsLists().size(); i++) {
					if((arrayLists.get(0).getGoodsLists().get(i).getIsCombo().equals("0"))){
						flag = true;
						GoodsSubListEntity groupChild = new GoodsSubListEntity();
						groupChild.setAmount(arrayLists.get(0).getGoodsLists().get(i).getAmount());
						groupChild.setGoodsId(arrayLists.get(0).getGoodsLists().get(i).getGoodsId());
						// For plain goods, the trade id is stored in the sub-goods id slot.
						groupChild.setSubGoodsId(arrayLists.get(0).getGoodsLists().get(i).getTradeId());
						groupChild.setPriceFinal(arrayLists.get(0).getGoodsLists().get(i).getFeeUnit());
						groupChild.setGoodsPicture(arrayLists.get(0).getGoodsLists().get(i).getGoodsPicture());
						groupChild.setGoodsName(arrayLists.get(0).getGoodsLists().get(i).getGoodsName());
						groupChild.setIsCombo("0");
						// The count adds the amounts of plain goods and of combo sub-goods, never
						// a combo's own amount. Example: plain amounts 1 and 2 plus a combo whose
						// two sub-goods have amount 1 each give 5.
						num += Integer.parseInt(arrayLists.get(0).getGoodsLists().get(i).getAmount());
						dataChild.add(groupChild);
					}
					
				}
				if(flag){
					dataGroup.add(dataChild);
				}
				
				
				//获取套餐子商品信息
				for (int i = 0; i < arrayLists.get(0).getGoodsLists().size(); i++) {
					if((arrayLists.get(0).getGoodsLists().get(i).getIsCombo().equals("1"))){
						ArrayList<GoodsSubListEntity> childList = new ArrayList<GoodsSubListEntity>();
						// Each row of a combo group carries its own sub-good fields plus the
						// combo's price, name and amount as totals.
						for (int j = 0; j < arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().size(); j++) {
							GoodsSubListEntity groupChild = new GoodsSubListEntity();
							
							//商品条数
							groupChild.setAmount(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getAmount());
							//子商品ID
							groupChild.setGoodsId(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getGoodsId());
							groupChild.setSubGoodsId(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getSubGoodsId());
							
							//子商品单价
							groupChild.setPriceFinal(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getPriceFinal());
							
							//子商品图片
							groupChild.setGoodsPicture(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getGoodsPicture());
							
							//子商品名称
							groupChild.setGoodsName(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getGoodsName());
							
							//总单价
							groupChild.setTotalPriceFinal(arrayLists.get(0).getGoodsLists().get(i).getFeeUnit());
							
							//套餐名称
							groupChild.setTotalGoodsName(arrayLists.get(0).getGoodsLists().get(i).getGoodsName());
							//条数
							groupChild.setTotalAmount(arrayLists.get(0).getGoodsLists().get(i).getAmount());
							//标记为套餐
							groupChild.setIsCombo("1");
							
							num += Integer.parseInt(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getAmount());
							childList.add(groupChild);
						}
						
						dataGroup.add(childList);
					}
					
				}
				
				
				adapters = new TradeDetailAdapter(context, dataGroup, tags);
				// 展示
				listView.setAdapter(adapters);

				// 扩展全部
				int groupCount = adapters.getGroupCount();
				// Expands every group so all goods show without tapping.
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
				amout.setText("共 " + num + "件商品");
				
			}
		});
	}
	
	/**
	 * 物流信息：
	 * mLogistics 信息
	 * */
	private void initdata() {

		Intent intent = getIntent();
		LogUtils.e("Intent", intent.getAction());
		mMutableDictionary params = new mMutableDictionary();
		
		params.SetValues("tradeid", intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_EXPRESS_BYTRADEID;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				
				LogUtils.d("Logistics", resData.getData().toString());
				// Refills in place the list that was handed to the adapter in onCreate, then
				// notifies the adapter at the end.
				arrayList.clear();
				arrayList.addAll(TradeDetailAnalyzing.mLogistics((JSONArray) resData.getData()));
				
				//重新设置ListView高度
				int len = arrayList.size();
				// The nested list's height is set from the entry count at 250 pixels per entry
				// instead of wrapping its content; for example, 3 entries give 750 pixels. The
				// width wraps its content.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, len * 250);
				ls.setLayoutParams(param);
				
				adapter.notifyDataSetChanged();
			}
		});
	}
}
