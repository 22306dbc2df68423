/*
 * Shows a store's figures split by channel, as a pie chart in the list header above one list row
 * per channel. onCreate reads the date range from the intent, builds the views and the choice
 * dialog, then calls reqData. The server reply replaces the shared `data` list, redraws the chart
 * through setData using the metric held in changeDialog, and refreshes the adapter. The bottom
 * dialog switches the metric between order count, paid amount and participant count. Pulling down
 * or up re-runs the same request. Tapping a channel row opens DataStoreMarketDetailsActivity with
 * the channel list and the same range parameters.
 */
package source;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DataStoreMarketAdapter;
import com.syteza.lahm.merchant.entity.DataStoreMarketEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class DataStoreMarketActivity extends Activity implements View.OnClickListener, OnChartValueSelectedListener, AdapterView.OnItemClickListener{
	
	/**
	 * Backing list shared by the adapter, the chart builder and the row-click handler. It is
	 * cleared and refilled in place so the adapter keeps pointing at the same list object.
	 */
	private ArrayList<DataStoreMarketEntity> data = new ArrayList<DataStoreMarketEntity>();
	private ListView listView;
	private PullToRefreshListView mlistView;
	private DataStoreMarketAdapter adapter;
	private View headView;
	private PieChart mChart;
	private Typeface tf;// 饼图中文字的字体
	private String changeTitle = "订单量";
	private String changeScrollView = "渠道统计";
	/**
	 * Read by setData and kept across reloads, so a refresh redraws the chart with the metric the
	 * user last chose.
	 */
	private int changeDialog = 0; // 当前显示的状态，0为下单量，1为实付金额，2为参与数
	//---------------标题
	private ImageView iv_title_left;
	private TextView tv_title_cntent_main;
	private TextView tv_title_cntent_minor;
	//标题右侧  索引
	private TextView tv_title_reight;
	private MiddleDialog mDialog;
	private TextView dia_dsm_xiadan;
	private TextView dia_dsm_commit_money;
	private TextView dia_dsm_can_number;
	/**
	 * Rebuilt on every setData call. It holds one synthetic "all" entry first, then one name/id
	 * map per channel in `data` order, so its size is channel count plus one.
	 */
	private ArrayList<HashMap<String, String>> typeName = new ArrayList<>();

	//---------------传递数据
	private String isperiod = "0";
	private String daystart = "0";
	private String dayend = "0";
	/**
	 * Static, so the value is shared by every instance of this activity. initView overwrites it
	 * from the intent each time one is created.
	 */
	public static String days = "7";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: initView fills the request parameters and sets up the chart before
		// reqData uses them, and initDialog must run before any click on the title's right-hand
		// view calls mDialog.show().
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datastore_market);
		initView();
		initDialog();
		reqData();
	}
	
	private void initView(){
		//标题
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_cntent_main = (TextView) findViewById(R.id.tv_title_cntent_main);
		tv_title_cntent_minor = (TextView) findViewById(R.id.tv_title_cntent_minor);
		tv_title_reight = (TextView) findViewById(R.id.tv_title_reight);
		
		tv_title_cntent_main.setText("渠道统计");
		tv_title_cntent_minor.setText(getIntent().getStringExtra("titleName"));
		
		iv_title_left.setOnClickListener(this);
		tv_title_reight.setOnClickListener(this);
		
		
		//获取上级页面传递过来的数据
		days = getIntent().getStringExtra("days");
		// Intent.getStringExtra returns null for a missing key, so the "0" and "7" defaults above
		// are replaced even when the caller omits an extra.
		isperiod = getIntent().getStringExtra("isperiod");
		daystart = getIntent().getStringExtra("daystart");
		dayend = getIntent().getStringExtra("dayend");
		
		//当前显示的状态，0为下单量
		changeDialog = 0;
		
		//初始化mlistView
		mlistView = (PullToRefreshListView) findViewById(R.id.lv_data_store_ma);
		
		listView = mlistView.getRefreshableView();
		
		// BOTH enables pull-down and pull-up. The listener below tells them apart by whether the
		// header or the footer is showing.
		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		
		//添加头布局
		headView = LayoutInflater.from(this).inflate(R.layout.activity_datastore_market_head, null, false);
		// The chart lives in this header, so it scrolls with the list and occupies one of the
		// leading positions that onItemClick skips.
		listView.addHeaderView(headView);
		listView.setOnItemClickListener(this);
		
		adapter = new DataStoreMarketAdapter(this, data);
		listView.setAdapter(adapter);
		
		//下拉事件
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both gestures end in reqData. Pull-down also empties the list first, while
				// pull-up keeps the old rows until the response replaces them.
				if (mlistView.isHeaderShown()) {
					// 下拉刷新
					new GetDataTask().execute();
				} else if (mlistView.isFooterShown()) {
					// 上拉刷新
					new GetPullData().execute();
				}
			}
		});
		
		//------------饼图
		mChart = (PieChart) headView.findViewById(R.id.chart_data_store_market);
		// Configures the chart once. Data is attached later by setData when the first response
		// arrives.
		setProperty();
	}
	
	@Override
	public void onClick(View v) {
		// The three dialog options share one pattern: copy the option's label into the chart's
		// centre text, store the metric index, redraw from the current `data`, then close the
		// dialog.
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.tv_title_reight:
			mDialog.show();
			break;
		case R.id.dia_dsm_xiadan:
			changeTitle = dia_dsm_xiadan.getText().toString();
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			changeDialog = 0;					
			setData(data.size(), changeDialog);
			mDialog.dismiss();
			break;
		case R.id.dia_dsm_commit_money:
			changeTitle = dia_dsm_commit_money.getText().toString();
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			changeDialog = 1;
			setData(data.size(),changeDialog);
			mDialog.dismiss();
			break;
		case R.id.dia_dsm_can_number:
			changeTitle = dia_dsm_can_number.getText().toString();
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			changeDialog= 2;
			setData(data.size(), changeDialog);
			mDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化Dialog
	 */
	private void initDialog(){
		View view = View.inflate(this, R.layout.dialog_data_store_market, null);
		// The dialog view is inflated separately from the activity layout, so its option views
		// must be looked up on `view`, not through findViewById.
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		dia_dsm_xiadan = (TextView) view.findViewById(R.id.dia_dsm_xiadan);
		dia_dsm_commit_money = (TextView) view.findViewById(R.id.dia_dsm_commit_money);
		dia_dsm_can_number = (TextView) view.findViewById(R.id.dia_dsm_can_number);
		
		dia_dsm_xiadan.setOnClickListener(this);
		dia_dsm_commit_money.setOnClickListener(this);
		dia_dsm_can_number.setOnClickListener(this);
	}
	
	/**
	 * 初始化饼图属性
	 */
	private void setProperty(){
		//显示在饼图中的字体
		tf = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
		
		//使用百分号
		mChart.setUsePercentValues(true);
		//饼图的描述文字
		mChart.setDescription("");
		//没有数据时的描述信息
		mChart.setNoDataTextDescription("");

		// With rotation enabled, this friction keeps a flung chart spinning briefly before it
		// stops.
		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf"));

		//是否设置饼图显示带孔
		mChart.setDrawHoleEnabled(true);
		//饼图中间圆透明
		mChart.setHoleColorTransparent(true);
		//中间透明圆的颜色
		mChart.setTransparentCircleColor(Color.WHITE);
		//饼图中间圆的实际半径大小
		mChart.setHoleRadius(58f);
		//饼图中间透明圆的半径大小
		mChart.setTransparentCircleRadius(61f);

		// The centre text is built from the metric label and the fixed "channel statistics"
		// caption. onClick rebuilds it with the same format.
		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		
		mChart.setRotationEnabled(true);
		//监听饼图中选中的子项目
		mChart.setOnChartValueSelectedListener(this);
		//设置文字
		mChart.setCenterText(changeTitle + "\n" + changeScrollView);
		
		// Slice labels are hidden, so channel names appear only in the list rows. Each slice shows
		// just its percentage value.
		mChart.setCenterTextWordWrapEnabled(false);
		//扇区上不绘制文字
		mChart.setDrawSliceText(false);
	}
	
	/**
	 * 设置饼图展示数据
	 */
	private void setData(int count, int range) {

		// count is always data.size() at the call sites, and range is the metric index (0, 1 or
		// 2). Each Entry's x index i matches position i in xVals, which ties a slice to its
		// channel name.
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		
		float number = 0; //临时变量，存储返回的数字
		for (int i = 0; i < count ; i++) {
			
			switch (range) {
			case 0: //订单量
				// Float.parseFloat throws NumberFormatException for a non-numeric string, so every
				// value the server sends for the chosen metric must parse as a number.
				number = Float.parseFloat(data.get(i).getTradeCount());
				yVals1.add(new Entry(number, i));
				break;
			case 1: //实付金额
				number = Float.parseFloat(data.get(i).getTotalMoney());
				yVals1.add(new Entry(number, i));
				break;
			case 2: //参与人数
				number = Float.parseFloat(data.get(i).getMemberCount());
				yVals1.add(new Entry(number, i));
			default:
				break;
			}
		}

		ArrayList<String> xVals = new ArrayList<String>();
		//存储数据类型
		typeName.clear();
		//添加全部数据类型
		HashMap<String, String> mMap1 = new HashMap<>();
		// The "all" entry is always inserted first, ahead of the real channels, before the list is
		// handed to the detail screen.
		mMap1.put(KeyCode.TYPENAME, "全   部");
		mMap1.put(KeyCode.TYPEID, "10086");
		typeName.add(mMap1);
		//遍历数据  渠道类型
		for (int i = 0; i < count; i++) {
			xVals.add((data.get(i)).getTypeName());
			HashMap<String, String> mMap = new HashMap<>();
			mMap.put(KeyCode.TYPENAME,data.get(i).getTypeName());
			mMap.put(KeyCode.TYPEID, data.get(i).getTypeId());
			typeName.add(mMap);
		}

		// Because setUsePercentValues(true) is set, each slice shows its share of the total. For
		// example, trade counts of 30 and 10 are drawn as 75% and 25%.
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		dataSet.setColors(colors);
		
		// From here on, `data` names this local PieData, which hides the entity-list field of the
		// same name for the rest of the method.
		PieData data = new PieData(xVals, dataSet);
		//数据使用百分比
		data.setValueFormatter(new PercentFormatter());
		//数据文字大小
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(tf);
		// The new data replaces the chart's previous data outright. Each call then replays the
		// 1.5-second Y animation before invalidate forces a redraw.
		mChart.setData(data);

		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		mChart.invalidate();

	}
	
	/**
	 * 饼图显示数据选中事件
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	/**
	 * 饼图没有选中数据显示事件
	 */
	@Override
	public void onNothingSelected() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		//两个头布局条目不做任何响应
		if (position == 0 || position == 1) {
			return;
		} else {
			// The first two positions are header rows, so position - 2 is the index into `data`.
			// For example, position 2 maps to the first channel.
			LogUtils.d("typeName", typeName.toString());
			LogUtils.d("titleDefaultName", data.get(position - 2).getTypeName());
			Intent intent = new Intent();
			intent.setClass(DataStoreMarketActivity.this,
					DataStoreMarketDetailsActivity.class);
			// Passes the whole typeName list, with "all" first, plus the tapped channel's name and
			// id as the default selection. It also forwards the range values this screen received,
			// so the detail screen queries the same period.
			intent.putExtra("typeData", typeName);
			intent.putExtra("titleDefaultName", data.get(position - 2).getTypeName());
			intent.putExtra("titleDefaultType", data.get(position - 2).getTypeId());
			intent.putExtra("days", days);
			intent.putExtra("isperiod", isperiod);
			intent.putExtra("daystart", daystart);
			intent.putExtra("dayend", dayend);
			intent.putExtra("titleFlag", "0");
			startActivity(intent);
		}
		
	}
	
	/**
	 * 请求数据
	 */
	private void reqData(){
		
		// The four range values come from the intent through initView and are sent unchanged as
		// request parameters.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days",days);
		params.SetValues("isperiod",isperiod);
		params.SetValues("daystart",daystart);
		params.SetValues("dayend",dayend);
		
		LogUtils.d("days```", days);
		LogUtils.d("isperiod```", isperiod);
		LogUtils.d("daystart```", daystart);
		LogUtils.d("dayend```", dayend);
		
		
		Server_API api = Server_API.OMS_API_DATA_TENANTCHARTSALE;
		
		// The request is asynchronous. The callback below, not this method, updates the list and
		// the chart.
		new Util(DataStoreMarketActivity.this).Send(DataStoreMarketActivity.this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("饼图统计", resData.getData().toString());
				
				// The response payload is cast to JSONArray, so a reply whose data is not an array
				// fails at this cast.
				ArrayList<DataStoreMarketEntity> lists = new JsonAnalyzing().mStoreChannel((JSONArray) resData.getData());
				LogUtils.d("饼图统计 解析数据", lists.toString());
				
				//清除已有数据
				data.clear();
				// Clearing and refilling the existing list, instead of replacing it, keeps the
				// adapter's reference valid before notifyDataSetChanged.
				data.addAll(lists);
				// The chart is redrawn with the stored changeDialog, so the metric choice survives
				// a refresh.
				setData(data.size(), changeDialog);
				adapter.notifyDataSetChanged();
				
			}
			
		});
	}
	
	/**
	 * 下拉刷新
	 * 
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * No work happens off the main thread. The task only moves the refresh steps into
		 * onPostExecute on the main thread.
		 */
		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			
			// Emptying the list right away shows a blank list until the new response arrives and
			// refills it.
			data.clear();
			adapter.notifyDataSetChanged();

			reqData();
			
			// The refresh indicator closes as soon as the request is sent, not when its response
			// comes back.
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 上拉刷新
	 * 
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// As with the pull-down task, the background step does nothing and returns null.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			
			// Unlike pull-down, the current rows stay visible until the reply replaces them. No
			// further page is requested; the same full range is fetched again.
			reqData();

			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
