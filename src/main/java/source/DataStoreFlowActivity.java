/*
 * Shows traffic statistics as a pie chart in the list header and as rows of the list below it,
 * both built from the same data list filled by reqData. A bottom dialog switches the chart metric
 * (page views, visitors, order conversion) by rebuilding the chart from the cached list without a
 * new request. Tapping a row opens DataStoreMarketDetailsPVActivity with that row's type and the
 * full type list that setData builds. Pulling in either direction re-requests through the
 * AsyncTask classes. setProperty must run before setData, because setData uses the typeface it
 * loads.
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
import com.syteza.lahm.merchant.adapter.DataStoreFlowAdapter;
import com.syteza.lahm.merchant.entity.DataStoreMarketPVEntity;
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

public class DataStoreFlowActivity extends Activity implements View.OnClickListener,OnChartValueSelectedListener,AdapterView.OnItemClickListener{

	private ImageView iv_title_left; //返回按钮
	private TextView tv_title_cntent_main; //主标题
	private TextView tv_title_cntent_minor; //次标题
	private TextView tv_title_reight; //右边按钮
	private PullToRefreshListView mlistView; //  可刷新的  ListView
	private ListView listView;
	private PieChart mChart;
	private DataStoreFlowAdapter adapter;
	private ArrayList<DataStoreMarketPVEntity> data  = new ArrayList<DataStoreMarketPVEntity>();
	private MiddleDialog mDialog; //  对话框工具类
	private Typeface tf;
	private View headView; //列表的头部 布局（饼图）
	/**
	 * Static, so it is shared by every instance of this Activity; each onCreate overwrites it from
	 * its own Intent.
	 */
	public static String days; //近多少天

	
	//-----------dia_dsm----------//
	private TextView dia_dsm_xiadan,dia_dsm_commit_money,dia_dsm_can_number; //对话框控件
	/**
	 * changeTitle and changeScrollView are joined with a newline as the chart's center text, e.g.
	 * "浏览量\n流量统计" at start.
	 */
	private String changeTitle = "浏览量"; //变更标题
	private String changeScrollView = "流量统计"; //变更标题
	/**
	 * Metric index passed to setData as range: 0 page views, 1 visitors, 2 conversion; any other
	 * value yields a chart with no entries.
	 */
	private int changeDialog = 0; //对话框 的 判断
	/**
	 * Rebuilt on every setData call: one fixed "全   部" entry first, then one TYPENAME/TYPEID map
	 * per data row, so it holds count + 1 entries.
	 */
	private ArrayList<HashMap<String, String>> typeName = new ArrayList<HashMap<String,String>>();  //各点击获取的名字
	
	
	private String isperiod = "0";
	private String daystart= "0";
	private String dayend = "0";
	
	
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
		tv_title_cntent_main.setText("流量统计");
		tv_title_cntent_minor.setText(getIntent().getStringExtra("titleName"));
		iv_title_left.setOnClickListener(this);
		tv_title_reight.setOnClickListener(this);
		
		days = getIntent().getStringExtra("days");
		isperiod = getIntent().getStringExtra("isperiod");
		daystart= getIntent().getStringExtra("daystart");
		dayend= getIntent().getStringExtra("dayend");
		changeDialog = 0;
		mlistView = (PullToRefreshListView) findViewById(R.id.lv_data_store_ma);
		listView = mlistView.getRefreshableView();
		  // BOTH enables pull-down and pull-up; the listener below tells them apart by which
		  // loading view is shown.
		  mlistView.setMode(PullToRefreshBase.Mode.BOTH);  //设置刷新模式
 		headView = LayoutInflater.from(DataStoreFlowActivity.this).inflate(R.layout.activity_datastore_market_head, null, false);
		listView.addHeaderView(headView);
		listView.setOnItemClickListener(this);
		adapter = new DataStoreFlowAdapter(DataStoreFlowActivity.this, data);
		listView.setAdapter(adapter); 
		
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down runs GetDataTask, which empties the list before re-requesting; pull-up
				// runs GetPullData, which re-requests without emptying.
				if (mlistView.isHeaderShown()) {  
                   // 下拉刷新  
					new GetDataTask().execute();  
                } else if (mlistView.isFooterShown()) {  
                   // 上拉加载更多  
					new GetPullData().execute(); 
                }  
			}
		});
		
		mChart = (PieChart) headView.findViewById(R.id.chart_data_store_market);//绑定控件
		// Needs mChart assigned on the line above; it also loads tf, which later setData calls
		// rely on.
		setProperty();  //设置属性
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.tv_title_reight:
			mDialog.show();
			break;
			
		case R.id.dia_dsm_xiadan://浏览量
			// The label is read back from the dialog's TextView, whose text setCntendText fixed,
			// so title and metric stay in step.
			changeTitle = dia_dsm_xiadan.getText().toString();
			mChart.setCenterText(changeTitle+"\n"+changeScrollView);
			changeDialog = 0;
			// Rebuilds the chart from the already loaded rows with the new metric; no network
			// request is made.
			setData(data.size(),changeDialog);
			mDialog.dismiss();
			break;
			
		case R.id.dia_dsm_commit_money://访客数
			changeTitle = dia_dsm_commit_money.getText().toString();
			mChart.setCenterText(changeTitle+"\n"+changeScrollView);
			changeDialog = 1;
			setData(data.size(),changeDialog);
			mDialog.dismiss();
			break;
			
		case R.id.dia_dsm_can_number://下单转化率
			changeTitle = dia_dsm_can_number.getText().toString();
			mChart.setCenterText(changeTitle+"\n"+changeScrollView);
			changeDialog = 2;
			setData(data.size(),changeDialog);
			mDialog.dismiss();
			break;
		}
	}
	
	private void initDialog() {
		View view = View.inflate(DataStoreFlowActivity.this,
				R.layout.dialog_data_store_market, null);
		mDialog = new MiddleDialog(DataStoreFlowActivity.this, view, true,
				Gravity.BOTTOM); //设置 居底
  		dia_dsm_xiadan = (TextView) view.findViewById(R.id.dia_dsm_xiadan); //浏览量
		dia_dsm_commit_money = (TextView) view.findViewById(R.id.dia_dsm_commit_money); //访客数
		dia_dsm_can_number = (TextView) view.findViewById(R.id.dia_dsm_can_number); //下单转化率
		
		// Must follow the three findViewById calls above, since it writes to those TextViews.
		setCntendText();
		dia_dsm_xiadan.setOnClickListener(this); //浏览量点击事件
		dia_dsm_commit_money.setOnClickListener(this); //访客数点击事件
		dia_dsm_can_number.setOnClickListener(this);//下单转化率点击事件
	}
	
	/**
	 * 设置图表属性
	 */
	private void setProperty() {
 		tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		// With percent values and the PercentFormatter in setData, slices show shares of the
		// total, e.g. page views 30 and 10 display as 75% and 25%.
		mChart.setUsePercentValues(true);//设置显示格式为百分比
		mChart.setDescription(""); //设置描述
		mChart.setNoDataTextDescription("");//设置描述
		//设置滑动减速摩擦系数
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
		mChart.setDrawHoleEnabled(true); //绘制圆盘中间的空洞
		mChart.setHoleColorTransparent(true);
		mChart.setTransparentCircleColor(Color.WHITE); //透明圆与中央背景色相同，呈现出内环的效果
		// The hole takes 58% of the radius and the translucent ring reaches 61%, leaving a thin
		// white band around the center text.
		mChart.setHoleRadius(58f);
		mChart.setTransparentCircleRadius(61f);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0); //设置饼旋转的角度
		mChart.setRotationEnabled(true); //设置可以滑动旋转
		mChart.setOnChartValueSelectedListener(this);
 		mChart.setCenterText(changeTitle+"\n"+changeScrollView);
		mChart.setCenterTextWordWrapEnabled(false);
		mChart.setDrawSliceText(false); //设置是否只画百分比不画文本
	}

	/**
	 * Builds one pie entry per row for the first count rows, choosing the field by range. Each
	 * value is a string parsed with Float.parseFloat, so a non-numeric value throws
	 * NumberFormatException and a null one throws NullPointerException. The entry's x index i ties
	 * it to the label at xVals position i.
	 */
	private void setData(int count, int range) {

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			switch(range){
			case 0:  //浏览量
				float pvCount = Float.parseFloat(data.get(i).getPVCount());
				yVals1.add(new Entry(pvCount, i));
				break;
			case 1: //访客数
				float visitCount = Float.parseFloat(data.get(i).getVisitCount());
				yVals1.add(new Entry(visitCount, i));			
				break;
			case 2: //下单转化率
				float conversions = Float.parseFloat(data.get(i).getConversions());
				yVals1.add(new Entry(conversions, i));
				break;
				
			}

		}

		ArrayList<String> xVals = new ArrayList<String>();
		typeName.clear();
		// The fixed first entry comes before the per-row entries, so row k of data sits at
		// typeName index k + 1.
		HashMap<String, String> val = new HashMap<String, String>(); //第一个数据放默认值
		val.put(KeyCode.TYPENAME, "全   部");
		val.put(KeyCode.TYPEID, "10086");
		typeName.add(val);
		
		for (int i = 0; i < count; i++){
			xVals.add(data.get(i).getTypeName()); //设置标签 名字
			HashMap<String, String> val0 = new HashMap<String, String>();
			val0.put(KeyCode.TYPENAME, data.get(i).getTypeName());
			val0.put(KeyCode.TYPEID, data.get(i).getTypeId());
			typeName.add(val0);
			
		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Pastel colors come first and Liberty colors are appended; slices beyond the combined
		// list reuse colors from its start.
		for (int c : ColorTemplate.PASTEL_COLORS) //设置饼图每一块的颜色
 			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);
		dataSet.setColors(colors);
		// This local data shadows the field of the same name for the rest of the method, so the
		// lines below configure the PieData, not the row list.
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(tf);
		mChart.setData(data);
		// The Y-axis animation runs over 1500 ms and invalidate forces a redraw with the new data.
		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);  //设置动画效果
		mChart.invalidate(); //刷新
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
 		
	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are skipped and rows start at position 2, so position 2 maps to
		// data.get(0).
		if (position!=0&&position!=1) {
			LogUtils.d("typeName", typeName.toString());
			LogUtils.d("titleDefaultName", data.get(position-2).getTypeName());
			Intent intent = new Intent();
			intent.setClass(DataStoreFlowActivity.this, DataStoreMarketDetailsPVActivity.class);
			// The whole type list, including the fixed first entry, travels as a serializable
			// extra alongside the tapped row's name and id.
			intent.putExtra("typeData", typeName);
			intent.putExtra("titleDefaultName", data.get(position-2).getTypeName());
			intent.putExtra("titleDefaultType", data.get(position-2).getTypeId());
			intent.putExtra("days", days); //近多少天
			
			intent.putExtra("isperiod", isperiod);
			intent.putExtra("daystart", daystart);
			intent.putExtra("dayend", dayend);
			startActivity(intent);
		}
	}

	
		// 请求流量统计数据
	 	private void reqData(){
	  		// Sends only the period values; the metric chosen in the dialog is not part of the
	  		// request.
	  		mMutableDictionary params = new mMutableDictionary();
	  		params.SetValues("days", days);
	  		params.SetValues("isperiod", isperiod);
	  		params.SetValues("daystart", daystart);
	  		params.SetValues("dayend", dayend); 			
			Server_API api = Server_API.OMS_API_DATA_GETFLOW;
			Util util = new Util(DataStoreFlowActivity.this);
			util.Send(DataStoreFlowActivity.this, params,api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					LogUtils.d("饼图统计", resData.getData().toString());
					ArrayList<DataStoreMarketPVEntity> lists = new JsonAnalyzing().mDataGetFlow((JSONArray)resData.getData());
					LogUtils.d("饼图统计 解析数据", lists.toString());
 					data.clear();
					data.addAll(lists);
 					// Reuses changeDialog so a refresh keeps the metric chosen earlier instead of
 					// falling back to page views.
 					setData(data.size(),changeDialog);
					adapter.notifyDataSetChanged();
				}
			} );
		}
	 	
	 	private void setCntendText() {
	 		dia_dsm_xiadan.setText("浏览量");
			dia_dsm_commit_money.setText("访客数");
			dia_dsm_can_number.setText("下单转化率");
		} 	
	 	
	 
		/**
		 * doInBackground does no work; onPostExecute runs on the UI thread, clears the rows and
		 * sends a new request. onRefreshComplete is called right after sending, before the
		 * response has arrived.
		 */
		public class GetDataTask extends AsyncTask<Void, Void, String[]> {  
  		  
			@Override  
			protected String[] doInBackground(Void... params) { 
				

				return null; 
			}  
  
			@Override  
			protected void onPostExecute(String[] result) {   
				data.clear();
				adapter.notifyDataSetChanged();
	 			reqData(); 
 				mlistView.onRefreshComplete();  
 				super.onPostExecute(result);  
			}  
		}  
		
		/**
		 * Same as GetDataTask but keeps the current rows until the response replaces them; no
		 * further rows are appended.
		 */
		public class GetPullData extends AsyncTask<Void, Void, String[]> {  
			  
			@Override  
			protected String[] doInBackground(Void... params) { 
  
				return null; 
			}  
  
			@Override  
			protected void onPostExecute(String[] result) {  
  				reqData(); 
 				mlistView.onRefreshComplete();  
 				super.onPostExecute(result);  
			}  
		}  

	
}
