/*
 * Shows per-category sales statistics for a date range as a pie chart in the list header, with the
 * category rows listed below it. onCreate builds the views and the filter dialog, then requests
 * data. Each response replaces the shared `data` list, redraws the chart for the metric held in
 * `changeDialog`, and refreshes the adapter. The dialog's three options switch that metric and
 * redraw from the same list without a new request. Pull-down and pull-up both re-request the whole
 * list. Tapping a category row opens a details screen with the category list built by setData and
 * the same date parameters.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import quarirel.PullToRefreshBase.Mode;
import quarirel.PullToRefreshBase.OnRefreshListener;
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

/**
 * 商品统计
 */
public class DataStoreWhareActivity extends Activity implements OnClickListener, OnChartValueSelectedListener,
		OnItemClickListener {
	private ImageView iv_title_left;
	private TextView tv_title_cntent_main, tv_title_cntent_minor, tv_title_reight;
	private PieChart mChart;
	private Typeface tf;
	private MiddleDialog mDialog;
	private TextView dia_dsm_xiadan, dia_dsm_commit_money, dia_dsm_can_number;
	/**
	 * Shared by the adapter, the chart and onItemClick; it is refilled in place with clear and
	 * addAll, so the adapter keeps seeing the same list object.
	 */
	private ArrayList<DataStoreMarketEntity> data = new ArrayList<DataStoreMarketEntity>();
	private PullToRefreshListView mlistView;
	private ListView listView;
	private DataStoreMarketAdapter adapter;
	private View headView;
	/**
	 * The chart's center text is these two values joined by a newline, with the metric name on the
	 * first line.
	 */
	private String changeTitle = "订单量", changeScrollView = "商品统计";
	/**
	 * Selects the chart metric: 0 trade count, 1 total money, 2 member count; any other value
	 * leaves the chart with no entries.
	 */
	private int changeDialog = 0;
	/**
	 * Rebuilt on every setData call: an "all" entry with id "10086" first, then one entry per item
	 * in `data` order. The whole list is passed to the details screen.
	 */
	private ArrayList<HashMap<String, String>> typeName = new ArrayList<HashMap<String, String>>();
	/**
	 * Static, so one value is shared by every instance of this activity; initView overwrites it
	 * from the intent each time.
	 */
	public static String days;
	/**
	 * These defaults are replaced in initView by intent extras, which are null if the caller did
	 * not supply them.
	 */
	private String isperiod = "0", daystart = "0", dayend = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datastore_market);
		initView();
		initDialog();
		reqData();
	}

	private void initView() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_cntent_main = (TextView) findViewById(R.id.tv_title_cntent_main);
		tv_title_cntent_minor = (TextView) findViewById(R.id.tv_title_cntent_minor);
		tv_title_reight = (TextView) findViewById(R.id.tv_title_reight);
		tv_title_cntent_main.setText("商品统计");
		tv_title_cntent_minor.setText(getIntent().getStringExtra("titleName"));
		iv_title_left.setOnClickListener(this);
		tv_title_reight.setOnClickListener(this);
		// The date extras read here are sent with each reqData call and passed on to the details
		// screen unchanged.
		days = getIntent().getStringExtra("days");
		changeDialog = 0;
		isperiod = getIntent().getStringExtra("isperiod");
		daystart = getIntent().getStringExtra("daystart");
		dayend = getIntent().getStringExtra("dayend");
		/** 设置listview */
		mlistView = (PullToRefreshListView) findViewById(R.id.lv_data_store_ma);
		listView = mlistView.getRefreshableView();
		// BOTH enables both pull-down and pull-up, which the listener below tells apart by which
		// end is showing.
		mlistView.setMode(Mode.BOTH);
		headView = LayoutInflater.from(this).inflate(R.layout.activity_datastore_market_head, null, false);
		listView.addHeaderView(headView);
		listView.setOnItemClickListener(this);
		adapter = new DataStoreMarketAdapter(this, data);
		listView.setAdapter(adapter);
		mlistView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mlistView.isHeaderShown()) {
					// 下拉刷新
					new GetDataTask().execute();
				} else if (mlistView.isFooterShown()) {
					// 上拉加载
					new GetPullData().execute();
				}
			}
		});
		/** 饼图 */
		mChart = (PieChart) headView.findViewById(R.id.chart_data_store_market);
		// Must run after mChart is found in the header view, because it configures that chart.
		setProperty();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.tv_title_reight:
			/** 显示筛选框 */
			mDialog.show();
			break;
		// Each of the three dialog options stores its label as the center text, sets the metric
		// index, redraws from the data already loaded and closes the dialog.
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
			setData(data.size(), changeDialog);
			mDialog.dismiss();
			break;
		case R.id.dia_dsm_can_number:
			changeTitle = dia_dsm_can_number.getText().toString();
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			changeDialog = 2;
			setData(data.size(), changeDialog);
			mDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/** 初始化dialog */
	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_data_store_market, null);
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		dia_dsm_xiadan = (TextView) view.findViewById(R.id.dia_dsm_xiadan);
		dia_dsm_commit_money = (TextView) view.findViewById(R.id.dia_dsm_commit_money);
		dia_dsm_can_number = (TextView) view.findViewById(R.id.dia_dsm_can_number);
		dia_dsm_xiadan.setOnClickListener(this);
		dia_dsm_commit_money.setOnClickListener(this);
		dia_dsm_can_number.setOnClickListener(this);

	}

	/** 设置饼图属性 */
	private void setProperty() {
		// Kept in a field because setData uses it later as the typeface for slice values.
		tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		// Slices show each entry's share of the total; for example, trade counts 30 and 10 are
		// shown as 75% and 25%.
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);
		mChart.setTransparentCircleColor(Color.WHITE);
		// Both radii are percentages of the pie radius, so the hole at 58 and the translucent
		// circle at 61 leave a thin translucent ring around the hole.
		mChart.setHoleRadius(58f);
		mChart.setTransparentCircleRadius(61f);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setCenterText(changeTitle + "\n" + changeScrollView);
		mChart.setCenterTextWordWrapEnabled(false);
		mChart.setDrawSliceText(false);

	}

	/** 设置饼图数据 */
	private void setData(int count, int changeDialog) {
		// One entry per item, with the item's index as x, so entry i lines up with label i in
		// xVals. Float.parseFloat throws on a null or non-numeric field.
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		float number;
		for (int i = 0; i < count; i++) {
			switch (changeDialog) {
			case 0:
				// For example, a first item with trade count "12" becomes Entry(12f, 0).
				number = Float.parseFloat(data.get(i).getTradeCount());
				yVals1.add(new Entry(number, i));
				break;
			case 1:
				number = Float.parseFloat(data.get(i).getTotalMoney());
				yVals1.add(new Entry(number, i));
				break;
			case 2:
				number = Float.parseFloat(data.get(i).getMemberCount());
				yVals1.add(new Entry(number, i));
				break;
			default:
				break;

			}
		}
		ArrayList<String> xVals = new ArrayList<String>();
		// Cleared first so that repeated redraws from metric switches or reloads do not pile up
		// duplicate categories.
		typeName.clear();
		/** 全部商品的时候 */
		HashMap<String, String> one = new HashMap<String, String>();
		one.put(KeyCode.TYPENAME, "全   部");
		one.put(KeyCode.TYPEID, "10086");
		typeName.add(one);
		for (int i = 0; i < count; i++) {
			xVals.add(data.get(i).getTypeName());
			HashMap<String, String> ones = new HashMap<String, String>();
			ones.put(KeyCode.TYPENAME, data.get(i).getTypeName());
			ones.put(KeyCode.TYPEID, data.get(i).getTypeId());
			typeName.add(ones);
		}
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		// add a lot of colors
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Pastel colors first, then liberty colors; the chart reuses the colors in turn when there
		// are more slices than colors.
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);
		dataSet.setColors(colors);
		// This local `data` hides the field of the same name for the rest of the method; the field
		// list is not touched.
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(tf);
		mChart.setData(data);
		// Animates the slices over 1500 ms whenever the chart is redrawn, including on a metric
		// switch.
		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
		mChart.invalidate();

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are header rows and are ignored, so position 2 maps to data index 0.
		if (!(position == 0 || position == 1)) {
			LogUtils.d("typeName", typeName.toString());
			LogUtils.d("titleDefaultName", data.get(position - 2).getTypeName());
			Intent intent = new Intent();
			intent.setClass(this, DataStoreMarketDetailsActivity.class);
			// This is the typeName list built by the most recent setData call, so it matches the
			// rows on screen.
			intent.putExtra("typeData", typeName);// 分类列表
			intent.putExtra("titleDefaultName", data.get(position - 2).getTypeName());// 传递默认的分类名称
			intent.putExtra("titleDefaultType", data.get(position - 2).getTypeId());// 传递默认的分类id
			intent.putExtra("days", days);
			intent.putExtra("isperiod", isperiod);
			intent.putExtra("daystart", daystart);
			intent.putExtra("dayend", dayend);
			intent.putExtra("titleFlag", "1");
			startActivity(intent);
		}
	}

	/** 获取数据 */
	private void reqData() {
		// Sends the date range; the response replaces `data` rather than appending to it.
		final mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days", days);
		params.SetValues("isperiod", isperiod);
		params.SetValues("daystart", daystart);
		params.SetValues("dayend", dayend);
		final Server_API api = Server_API.OMS_API_DATA_TENANTGOODSSALE;
		new Util(this);
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("饼图统计", resData.getData().toString());
				// The response data is cast to a JSONArray; any other type throws
				// ClassCastException.
				ArrayList<DataStoreMarketEntity> lists = new JsonAnalyzing().mStoreChannel((JSONArray) resData.getData());
				LogUtils.d("饼图统计 解析数据", lists.toString());
				data.clear();
				data.addAll(lists);
				// Uses the current changeDialog, so the metric chosen in the dialog survives a
				// reload.
				setData(data.size(), changeDialog);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 刷新请求数据 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// No background work happens; the task only defers the work in onPostExecute, which
			// runs on the UI thread.
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			// Rows disappear at once. The refresh indicator is stopped right after the request is
			// sent, without waiting for the response.
			data.clear();
			adapter.notifyDataSetChanged();
			reqData();
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/** 上拉加载 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Pull-up sends the same full request as a refresh, and the response replaces the
			// list, so no further page is appended.
			reqData();
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
