/*
 * Shows the delivery details of one trade, split into packages. The trade id arrives as the
 * launching intent's action and is sent to the server. The returned packages are parsed into
 * arrayList, which every later step reads by index. With more than one package, a horizontal strip
 * of "包裹N" tabs is built, and tapping a tab redraws the view for that package. showGoodList fills
 * the carrier fields, the goods list and the totals, then calls showLogistics to fill the tracking
 * list in the footer.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DisAdapter;
import com.syteza.lahm.merchant.adapter.LogisticsInfoAdapter;
import com.syteza.lahm.merchant.adapter.TradeLogisticsAdapter;
import com.syteza.lahm.merchant.entity.GoodsEntity;
import com.syteza.lahm.merchant.entity.LogisticsInformationEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ListViewUtils;
import com.syteza.lahm.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;

//物流详情界面

public class TradeLogisticsNewActivity extends Activity implements AdapterView.OnItemClickListener {

	private Context context;// 上下文

	// 物流信息数据集合
	private ArrayList<LogisticsInformationEntity> arrayList = new ArrayList<LogisticsInformationEntity>();
	private ExpandableListView listView;// 头页面
	private TradeLogisticsAdapter adapter;// 商品列表
	private LogisticsInfoAdapter footAdapter;// 物流信息
	private TitleView mTitleView;// 标题栏
	private ListView footListView;// 尾页面
	private TextView amout, price;// 统计数量和价格
	private GridView dishtype;
	private TextView name;//名字 [送货员或者快递名称]
	private TextView tradeNum;//发货单号 或者 快递单号 
	private TextView sendCode;//送货码
	private TextView tag_num;//提示语Label 
	private DisAdapter disadapter;// 包装适配器
	private HorizontalScrollView scrollView;// 包装信息显示栏

	/**
	 * Tab labels built by initNavigation, one per package, used both as adapter data and to size
	 * the grid.
	 */
	private ArrayList<String> welist = new ArrayList<String>();

	private int titleSize;// 标题栏显示的个数
	/**
	 * widthSize is the width in pixels of one tab column and also the step used when scrolling the
	 * tab strip.
	 */
	private int width, widthSize = 0;// 屏幕宽度
	private ArrayList<String> tags = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradelogistics_main);
		initView();
		redInformation();
	}

	// 初始化控件
	private void initView() {
		context = getApplicationContext();
		mTitleView = (TitleView) findViewById(R.id.tiv_wuliu_xiangq);
		mTitleView.setLeftToBack(this);
		name = (TextView) findViewById(R.id.Logistics_name);
		tradeNum = (TextView) findViewById(R.id.Logistics_Tradenum);
		sendCode = (TextView) findViewById(R.id.Logistics_sendCode);
		tag_num = (TextView) findViewById(R.id.Logistics_Tradenum2);
		// The footer holds the tracking list and the totals, so they scroll below the goods groups
		// inside the same expandable list.
		listView = (ExpandableListView) findViewById(R.id.Logistics_listview);
		View footView = LayoutInflater.from(context).inflate(
				R.layout.foot_tradedelogistics, null);
		footListView = (ListView) footView.findViewById(R.id.foot_ListView);
		price = (TextView) footView.findViewById(R.id.foot_totalprice);
		amout = (TextView) footView.findViewById(R.id.foot_amout);
		listView.addFooterView(footView);
		scrollView = (HorizontalScrollView) findViewById(R.id.horscrol);
		dishtype = (GridView) findViewById(R.id.dishtype);
	}

	// 接收数据
	private void redInformation() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_TRADE_BATCH_RECORD;
		Util util = new Util(context);
		util.HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("物流详情", resData.getData().toString());
				// The response data is cast straight to JSONArray; each element becomes one
				// package entry.
				arrayList = new TradeDetailAnalyzing()
						.analysisLogisticsData((JSONArray) resData.getData());
				// An empty response shows nothing; the first goods entry is logged only when the
				// first package has goods.
				if (arrayList.isEmpty()) {
					return;
				}
				if (!arrayList.get(0).getGoodsList().isEmpty()) {
					LogUtils.d("物流商品", arrayList.get(0).getGoodsList().get(0)
							.toString());
				}
				// With exactly one package there is nothing to switch between, so the tab strip is
				// hidden and only package 0 is shown.
				titleSize = arrayList.size();
				if (titleSize <= 1) {
					scrollView.setVisibility(View.GONE);
				} else {
					initNavigation(titleSize);

				}
				showGoodList(0);
			}
		});
	}

	// 初始化导航栏
	private void initNavigation(int position) {
		// Labels are numbered from 1, so 3 packages give "包裹1", "包裹2", "包裹3".
		for (int i = 0; i < position; i++) {
			welist.add("包裹" + (i + 1));
		}
		disadapter = new DisAdapter(this, welist, true);
		dishtype.setAdapter(disadapter);
		initDistance(position);
	}

	// 初始化布局间距
	private void initDistance(int position) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;// 获取屏幕的宽度
		// Up to three tabs share the screen width, and four or more get a quarter each. On a
		// 1080px screen, 3 tabs are 360px each, while 6 tabs are 270px each in a 1620px-wide grid,
		// which then scrolls inside the HorizontalScrollView.
		if (titleSize < 4 && titleSize > 0) {
			widthSize = width / titleSize;
		} else {
			widthSize = width / 4;
		}
		dishtype.setColumnWidth(widthSize);// 设置列表项宽
		// NO_STRETCH together with explicit layout params of columns × width keeps every column at
		// widthSize, so the grid is one row as wide as all the tabs together.
		dishtype.setStretchMode(GridView.NO_STRETCH);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(welist.size() * widthSize,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dishtype.setLayoutParams(params);
		dishtype.setGravity(Gravity.CENTER);
		dishtype.setNumColumns(welist.size());
		dishtype.setOnItemClickListener(this);// 监听
	}

	// GridView 点击效果
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		disadapter.setSelection(position);
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				// Scrolls so the tab before the tapped one sits at the left edge: with 270px
				// columns, tapping tab 3 scrolls to 540px. It is posted so that it runs after
				// pending layout.
				scrollView.scrollTo(widthSize * (position - 1), 0);
			}
		});
		disadapter.notifyDataSetChanged();
		showGoodList(position);
	}

	// 显示订单商品
	@SuppressWarnings("deprecation")
	private void showGoodList(final int position) {
		// Receive method "2" shows a courier with a dispatch number and a pickup code. Any other
		// value shows the express company and its tracking number, and the code row is hidden.
		if(arrayList.get(position).getReceiveMethod().equals("2")){
			name.setText("送货员 :"+arrayList.get(position).getCourierName());
			tradeNum.setText(arrayList.get(position).getSendId());
			tag_num.setText("发货单号: ");
			tag_num.setVisibility(View.VISIBLE);
			sendCode.setText("送货码: "
					+ arrayList.get(position).getTakeCode());
			sendCode.setVisibility(View.VISIBLE);
		}else{
			name.setText("快递名称:"+arrayList.get(position).getExpressName());
			tradeNum.setText(arrayList.get(position).getExpressNumber());
			tag_num.setText("快递单号: ");
			tag_num.setVisibility(View.VISIBLE);
			sendCode.setVisibility(View.GONE);
		}
		
		if (arrayList.size() != 0) {
			tradeNum.setVisibility(View.VISIBLE);
		}
		// Totals add up the goods of every package in arrayList, not only the selected one, so
		// they stay the same whichever tab is chosen. A non-numeric amount or unit fee throws
		// NumberFormatException.
		int total = 0;
		float totalp = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			ArrayList<GoodsEntity> array = arrayList.get(i).getGoodsList();
			for (int j = 0; j < array.size(); j++) {
				total = total + Integer.valueOf(array.get(j).getAmount());
				float prices = Float.valueOf(array.get(j).getFeeUnit());
				totalp += Integer.valueOf(array.get(j).getAmount()) * prices ;
			}

		}
		// Rounds half up to two decimals: 2 items at 3.333 give 6.666, shown as 6.67.
		totalp = new BigDecimal(totalp).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();// 保留两位小数
		amout.setText("共 " + total +"" + "件商品");
		price.setText("合计: " + totalp);
		adapter = new TradeLogisticsAdapter(getApplicationContext(),
				arrayList.get(position));
		listView.setAdapter(adapter);
		// ExpandableListView starts with every group collapsed, so each group is expanded to show
		// all goods at once.
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		showLogistics(position);
	}

	// 显示物流
	private void showLogistics(int position) {
		footAdapter = new LogisticsInfoAdapter(context, arrayList
				.get(position).getLogisticsList());
		footListView.setAdapter(footAdapter);
		// The footer ListView sits inside another list and would otherwise measure too short, so
		// its height is set to fit all its rows.
		ListViewUtils.setListViewHeightBasedOnChildren(footListView); // 重新测量Listview高度

	}

}
