/*
 * Shows member statistics for a chosen time range as a pie chart above a pull-to-refresh list of
 * member types. The screen's time parameters come from the launching intent and are sent with each
 * statistics request. When a response arrives, the shared list is replaced and the adapter and
 * chart are rebuilt from it. A bottom dialog picks which metric the pie shows: order count, order
 * amount or member count. Tapping a list row opens the details screen with the same time range and
 * the full type list.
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
import com.syteza.lahm.merchant.adapter.DataStoreMemberAdapter;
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

public class DataStoreMemberActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,
OnChartValueSelectedListener{
  
  // 头部 控件
  private ImageView       iv_title_left;
  private TextView        tv_title_cntent_main;     // 主标题
  private TextView        tv_title_cntent_minor;    // 次标题
  private TextView        tv_title_reight;          // 右上角
  private PullToRefreshListView mlistView;
  private ListView        listView;
  private View            headView;
  private PieChart        mChart;
  private TextView        dia_dsm_xiadan;
  private TextView        dia_dsm_commit_money;
  private TextView        dia_dsm_can_number;
  
  // others
  private DataStoreMemberAdapter  adapter;
  /**
   * Shared by the list adapter, the chart builder and row clicks; it is refilled only by the
   * response handler in reqData.
   */
  private ArrayList<DataStoreMarketEntity> data = new ArrayList<DataStoreMarketEntity>();
  private MiddleDialog    mDialog;
  private String          changeTitle = "订单量";          // 改变饼图中间的文字
  private String          changeScrollView = "会员统计";   // 饼图中间文字的第二行
  /**
   * Kept across refreshes, so a reloaded chart keeps showing the metric last picked in the dialog.
   */
  private int             changeDialog = 0;               // 0:订单量，1：订单金额，2：人数
  private Typeface        tf;
  /**
   * Type names and ids for the details screen, rebuilt on each chart update with a catch-all entry
   * first.
   */
  private ArrayList<HashMap<String, String>> typeName  = new ArrayList<HashMap<String, String>>();
  
  /** 时间*/
  public static String	    days;

  
  /**
   * These defaults are overwritten in initView; getStringExtra returns null for a missing extra,
   * so an intent without these keys sends null instead of "0".
   */
  private String		      isperiod	 = "0";
  private String		      daystart	 = "0";
  private String		      dayend	   = "0";
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_datastore_market);
    // initView must run before reqData, because the response handler draws on the chart and
    // typeface that are set up in setProperty.
    initView();
    // initDialog creates mDialog and the three option views that onClick relies on.
    initDialog();
    reqData();
  }
  
  private void initView() {
    iv_title_left         = (ImageView) findViewById(R.id.iv_title_left);
    tv_title_cntent_main  = (TextView) findViewById(R.id.tv_title_cntent_main);
    tv_title_cntent_minor = (TextView) findViewById(R.id.tv_title_cntent_minor);
    tv_title_reight       = (TextView) findViewById(R.id.tv_title_reight);
    tv_title_cntent_main.setText("会员统计");
    tv_title_cntent_minor.setText(getIntent().getStringExtra("titleName"));
    iv_title_left.setOnClickListener(this);
    tv_title_reight.setOnClickListener(this);
    
    days      = getIntent().getStringExtra("days");
    isperiod  = getIntent().getStringExtra("isperiod");
    daystart  = getIntent().getStringExtra("daystart");
    dayend    = getIntent().getStringExtra("dayend");
	  
    changeDialog  = 0;
    mlistView     = (PullToRefreshListView) findViewById(R.id.lv_data_store_ma);
    listView      = mlistView.getRefreshableView();
    // BOTH allows both a header pull and a footer pull, and the refresh listener below handles
    // each one.
    mlistView.setMode(quarirel.PullToRefreshBase.Mode.BOTH);
    headView      = LayoutInflater.from(this).inflate(R.layout.activity_datastore_market_head, null, false);
    // The chart header is added before setAdapter, so it scrolls with the list rows.
    listView.addHeaderView(headView);
    listView.setOnItemClickListener(this);
    
    adapter = new DataStoreMemberAdapter(this, data);
    listView.setAdapter(adapter);
    mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
          // A header pull empties the list at once before reloading. A footer pull reloads without
          // emptying it first, but the response handler clears the list anyway, so either pull
          // ends with the list replaced rather than extended.
          if (mlistView.isHeaderShown()) {
            new GetDataTask().execute();
          } else if (mlistView.isFooterShown()) {
            new GetPullData().execute();
          }
        }
      });
    
    mChart = (PieChart) headView.findViewById(R.id.chart_data_store_market);
    
    setProperty();
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
    case R.id.iv_title_left:
      finish();
      break;
    case R.id.tv_title_reight:
      mDialog.show();
      break;
    case R.id.dia_dsm_xiadan:
      // Each dialog option copies its own label into the chart centre, stores its metric code and
      // redraws from the current list. The label text comes from setCntendText.
      changeTitle = dia_dsm_xiadan.getText().toString();
      mChart.setCenterText(changeTitle+"\n"+changeScrollView);
      changeDialog = 0;
      setData(data.size(),changeDialog);
      mDialog.dismiss();
      break;
    case R.id.dia_dsm_commit_money:
      changeTitle = dia_dsm_commit_money.getText().toString();
      mChart.setCenterText(changeTitle+"\n"+changeScrollView);
      changeDialog = 1;
      setData(data.size(),changeDialog);
      mDialog.dismiss();
      break;
    case R.id.dia_dsm_can_number:
      changeTitle = dia_dsm_can_number.getText().toString();
      mChart.setCenterText(changeTitle+"\n"+changeScrollView);
      changeDialog = 2;
      setData(data.size(),changeDialog);
      mDialog.dismiss();
      break;
    default:
      break;
    }
  }
  
  private void initDialog() {
    View view = View.inflate(this, R.layout.dialog_data_store_market, null);
    mDialog   = new MiddleDialog(this, view, true, Gravity.BOTTOM);
    
    dia_dsm_xiadan        = (TextView) view.findViewById(R.id.dia_dsm_xiadan);
    dia_dsm_commit_money  = (TextView) view.findViewById(R.id.dia_dsm_commit_money);
    dia_dsm_can_number    = (TextView) view.findViewById(R.id.dia_dsm_can_number);
    
    dia_dsm_xiadan.setOnClickListener(this);
    dia_dsm_commit_money.setOnClickListener(this);
    dia_dsm_can_number.setOnClickListener(this);
    setCntendText();
  }
  
  private void setProperty() {
    tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
    mChart.setUsePercentValues(true);
    mChart.setDescription("");
    mChart.setNoDataTextDescription("");
    mChart.setDragDecelerationFrictionCoef(0.95f);
    mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
    mChart.setDrawHoleEnabled(true);
    mChart.setHoleColorTransparent(true);
    mChart.setTransparentCircleColor(Color.WHITE);
    mChart.setHoleRadius(58f);
    mChart.setTransparentCircleRadius(61f);
    mChart.setDrawCenterText(true);
    mChart.setRotationAngle(0);
    mChart.setRotationEnabled(true);
    mChart.setOnChartValueSelectedListener(this);
    mChart.setCenterText(changeTitle+"\n"+changeScrollView);
    mChart.setCenterTextWordWrapEnabled(false);
    mChart.setDrawSliceText(false);
  }
  
  /**
   * Builds one slice per list item, taking the value from the item's trade count, total money or
   * member count according to range (0, 1 or 2). Any other range adds no entries. Slice i takes
   * its x label from item i's type name. For example, count 3 with range 1 reads getTotalMoney on
   * items 0 to 2 and leaves typeName with four entries.
   */
  private void setData(int count, int range) {
    ArrayList<Entry> yVals1 = new ArrayList<Entry>();
    for (int i = 0; i < count ; i++) {
      switch (range) {
      case 0:
        // The metric fields are strings, so each one is parsed to a float here.
        float number = Float.parseFloat(data.get(i).getTradeCount());
        yVals1.add(new Entry(number, i));
        break;
      case 1:
        float number1 = Float.parseFloat(data.get(i).getTotalMoney());
        yVals1.add(new Entry(number1, i));
        break;
      case 2:
        float number2 = Float.parseFloat(data.get(i).getMemberCount());
        yVals1.add(new Entry(number2, i));
        break;

      default:
        break;
      }
    }
    ArrayList<String> xVals = new ArrayList<String>();
    // Rebuilt from scratch on each call, so picking a new metric does not add duplicate entries.
    typeName.clear();
    HashMap<String, String> one = new HashMap<String, String>();
    one.put(KeyCode.TYPENAME, "全   部");
    one.put(KeyCode.TYPEID, "10086");
    typeName.add(one);
    for (int i = 0; i < count; i++) {
      xVals.add(data.get(i).getTypeName());
      HashMap<String, String> ones = new HashMap<String, String>();
      ones.put(KeyCode.TYPENAME,data.get(i).getTypeName());
      ones.put(KeyCode.TYPEID,data.get(i).getTypeId());
      typeName.add(ones);
    }
    
    PieDataSet dataSet = new PieDataSet(yVals1, "");
    dataSet.setSliceSpace(3f);
    dataSet.setSelectionShift(5f);
    
    ArrayList<Integer> colors = new ArrayList<Integer>();
    // The two palettes are joined into one list, which gives the chart more distinct colours
    // before they repeat.
    for (int c : ColorTemplate.PASTEL_COLORS)
      colors.add(c);
    for (int c : ColorTemplate.LIBERTY_COLORS)
      colors.add(c);
    dataSet.setColors(colors);
    
    // This local PieData named data hides the list field for the rest of the method; the loops
    // above read the field.
    PieData data = new PieData(xVals, dataSet);
    // With setUsePercentValues on, slice values 20, 30 and 50 show as 20%, 30% and 50% of their
    // total.
    data.setValueFormatter(new PercentFormatter());
    data.setValueTextSize(11f);
    data.setValueTextColor(Color.WHITE);
    data.setValueTypeface(tf);
    mChart.setData(data);
    // Setting new data and starting the animation before invalidate makes each metric switch or
    // reload redraw with the animation.
    mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    mChart.invalidate();
  }
  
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
      
      // This ends the pull indicator right after the request is sent, not when the response comes
      // back.
      mlistView.onRefreshComplete();
      super.onPostExecute(result);
    }
  }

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
  
  @Override
  public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

  }

  @Override
  public void onNothingSelected() {

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions 0 and 1 are treated as header rows, so list item i sits at position i + 2.
    // Position 3 maps to data index 1.
    if (position == 0 || position == 1) {
      return;
    }
    
    LogUtils.d("typeName", typeName.toString());
    LogUtils.d("titleDefaultName", data.get(position-2).getTypeName());
    Intent intent = new Intent();
    intent.setClass(this, DataStoreMarketDetailsActivity.class);
    // The full type list from the last chart build is sent, so the details screen can offer every
    // type, with the tapped one as the default.
    intent.putExtra("typeData", typeName);
    intent.putExtra("titleDefaultName", data.get(position-2).getTypeName());
    intent.putExtra("titleDefaultType", data.get(position-2).getTypeId());
    intent.putExtra("days", days);
    intent.putExtra("isperiod", isperiod);
    intent.putExtra("daystart", daystart);
    intent.putExtra("dayend", dayend);
    
    // The details screen is told which source opened it through this fixed flag value.
    intent.putExtra("titleFlag", "3");
    startActivity(intent);
    
  }

	/**
	 * 请求会员统计数据
	 */
  private void reqData() {
    mMutableDictionary params = new mMutableDictionary();
    // Sends the same four time parameters that were read from the launching intent.
    params.SetValues("days", days);
    params.SetValues("isperiod", isperiod);
    params.SetValues("daystart", daystart);
    params.SetValues("dayend", dayend);
	  
    Server_API api = Server_API.OMS_API_DATA_TENANTMEMBERSALE;
    // The Util instance is created and not kept, and the request is made through the static Send.
    new Util(this);
    Util.Send(this, params, api, new HttpConnectionCallBack() {

      @Override
      public void onResponse(String tag, mServerRequest resData) {
        LogUtils.d("饼图统计",resData.getData().toString());
        ArrayList<DataStoreMarketEntity> lists = new JsonAnalyzing().mStoreChannel((JSONArray) resData.getData());
        LogUtils.d("饼图统计 解析数据",lists.toString());
        // The list is cleared before the parsed items are added, so each response replaces the
        // list rather than adding to it.
        data.clear();
        data.addAll(lists);
        // The chart is rebuilt with the metric currently selected, so a refresh does not reset it
        // to order count.
        setData(data.size(),changeDialog);
        adapter.notifyDataSetChanged();
      }
    });
  }
  
  /**
   * These labels are what onClick copies into the chart centre when an option is tapped.
   */
  private void setCntendText() {
    dia_dsm_xiadan.setText("订单量");
    dia_dsm_commit_money.setText("订单金额");
    dia_dsm_can_number.setText("人数");
  }

}
