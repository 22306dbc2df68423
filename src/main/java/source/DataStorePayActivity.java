/*
 * Shows payment statistics as a pie chart placed in a list header, with one row per type listed
 * below it. onCreate builds the views and the bottom dialog, then requests data. The HTTP callback
 * refills the shared data list, rebuilds the chart with the metric chosen in changeDialog, and
 * refreshes the adapter. The dialog buttons switch that metric and redraw from the rows already
 * loaded. Pulling the list in either direction requests again, and tapping a row opens the details
 * screen with the type list and the date range.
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

/**
 * Acts as the click listener for the title bar and dialog buttons, the chart selection listener
 * (both callbacks are empty), and the row click listener.
 */
public class DataStorePayActivity extends Activity implements View.OnClickListener, OnChartValueSelectedListener, AdapterView.OnItemClickListener {
    private ImageView iv_title_left; //返回
    private TextView tv_title_cntent_main; //title标题
    private TextView tv_title_cntent_minor; //title副标题,时间段
    private TextView tv_title_reight; //右侧按钮
    private DataStoreMarketAdapter adapter; //订单列表适配器
    private PullToRefreshListView mlistView;
    private View headView; //添加listView头布局
    private ListView listView;

    private PieChart mChart;
    private Typeface tf;
    private TextView dia_dsm_xiadan, dia_dsm_commit_money, dia_dsm_can_number;
    /**
     * The same list object goes to the adapter and is read by setData and onItemClick, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<DataStoreMarketEntity> data = new ArrayList<DataStoreMarketEntity>(); //listView的数据源
    private String changeTitle = "订单量"; //PeiChart 默认文字
    private String changeScrollView = "支付统计";
    /**
     * Index of the metric drawn in the chart: 0 trade count, 1 total money, 2 member count.
     * setData and reqData both read it, so a choice survives a reload.
     */
    private int changeDialog = 0; //点击后切换!!

    private MiddleDialog mDialog; //底部弹出框
    /**
     * Rebuilt by every setData call: a fixed "all" entry first, then one name/id map per row, in
     * row order.
     */
    private ArrayList<HashMap<String, String>> typeName = new ArrayList<HashMap<String, String>>(); //向订单列表 传数据.
    public static String days; //传参数,用于显示时间段
    /**
     * These "0" defaults are overwritten in initView by intent extras, which are null when the
     * caller did not supply them.
     */
    private String isperiod = "0"; //是否有时间段
    private String daystart = "0"; //开始时间
    private String dayend = "0"; // 结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datastore_market);
        initView();
        initDialog();
        // Runs last because the response callback uses the adapter, the chart and the
        // dialog-driven metric set up by the two calls above.
        reqData();
    }

    private void initView() {
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        tv_title_cntent_main = (TextView) findViewById(R.id.tv_title_cntent_main);
        tv_title_cntent_minor = (TextView) findViewById(R.id.tv_title_cntent_minor);
        tv_title_reight = (TextView) findViewById(R.id.tv_title_reight);

        tv_title_cntent_main.setText("支付统计");
        tv_title_cntent_minor.setText(getIntent().getStringExtra("titleName"));
        iv_title_left.setOnClickListener(this);
        tv_title_reight.setOnClickListener(this);

        // The extras are read here, before reqData sends them as request parameters, and
        // onItemClick passes them on.
        days = getIntent().getStringExtra("days"); // 用于显示时间段,向下个页面传
        isperiod = getIntent().getStringExtra("isperiod");
        daystart = getIntent().getStringExtra("daystart");
        dayend = getIntent().getStringExtra("dayend");
        changeDialog = 0;

        mlistView = (PullToRefreshListView) this.findViewById(R.id.lv_data_store_ma);
        listView = mlistView.getRefreshableView();
        // BOTH lets the listener below tell a pull-down from a pull-up through isHeaderShown and
        // isFooterShown.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH); //设置可上拉可下拉
        headView = LayoutInflater.from(this).inflate(R.layout.activity_datastore_market_head, null, false);
        // This header is the pull list's second non-data position, which is why onItemClick
        // subtracts 2 from the position.
        listView.addHeaderView(headView); //添加头布局
        listView.setOnItemClickListener(this);
        adapter = new DataStoreMarketAdapter(this, data); //创建适配器
        listView.setAdapter(adapter); //拿到ListView给adpter
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新调用
                if (mlistView.isHeaderShown()) {
                    // Pull-down: clears the rows and then requests again.
                    new GetDataTask().execute();
                }
                // 上拉时调用
                else if (mlistView.isFooterShown()) {
                    // Pull-up: requests again without clearing; the response still replaces every
                    // row rather than appending.
                    new GetPullData().execute();
                }
            }
        });

        // The chart lives inside the inflated header, so it is found through headView and not
        // through the activity layout.
        mChart = (PieChart) headView.findViewById(R.id.chart_data_store_market);
        setProperty();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left: // 返回上一页
                finish();
                break;

            case R.id.tv_title_reight: // 弹出底部弹出框
                mDialog.show();
                break;

            // Each dialog case follows the same steps: take the button text as the chart title,
            // store the metric index, redraw from the current rows, and close the dialog. No new
            // request is sent.
            case R.id.dia_dsm_xiadan: // 改变PeiChart 的内容
                changeTitle = dia_dsm_xiadan.getText().toString();
                mChart.setCenterText(changeTitle + "\n" + changeScrollView);
                changeDialog = 0;
                setData(data.size(),changeDialog);
                mDialog.dismiss();
                break;

            case R.id.dia_dsm_commit_money: // 改变PeiChart 的内容
                changeTitle = dia_dsm_commit_money.getText().toString();
                mChart.setCenterText(changeTitle + "\n" + changeScrollView);
                changeDialog = 1;
                setData(data.size(),changeDialog);
                mDialog.dismiss();
                break;

            case R.id.dia_dsm_can_number: // 改变PeiChart 的内容
                changeTitle = dia_dsm_can_number.getText().toString();
                mChart.setCenterText(changeTitle + "\n" + changeScrollView);
                changeDialog = 2;
                setData(data.size(),changeDialog);
                mDialog.dismiss();
                break;
        }
    }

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

    /**
     * @info 设置属性
     */
    private void setProperty() {

        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        // Slices are shown as shares of the total, and PercentFormatter in setData adds the
        // percent sign.
        mChart.setUsePercentValues(true); // 以百分比显示数值
        mChart.setDescription(""); // 设置饼图描述文字
        mChart.setNoDataTextDescription(""); // 设置空饼图弹出文字
        mChart.setDragDecelerationFrictionCoef(0.95f); // 减速摩擦系
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf")); // 饼图中间字体样式
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        // Both radii are percentages of the chart radius, so the 58 to 61 gap is the visible
        // translucent ring around the hole.
        mChart.setHoleRadius(58f); // 饼图中间空心圆半径
        mChart.setTransparentCircleRadius(61f); // 饼图中间半透明圆半径
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0); // 顺时针旋转饼图的度数
        mChart.setRotationEnabled(true); // 饼图是否可以旋转
        mChart.setOnChartValueSelectedListener(this); // 设置饼图点击监听
        mChart.setCenterText(changeTitle + "\n" + changeScrollView);
        mChart.setCenterTextWordWrapEnabled(false); // 饼图中间的文字是否分行
        mChart.setDrawSliceText(false);

    }

    /**
     * @param count  : 数据条数
     * @param range  : 显示哪一项数值 (0 订单数, 1 金额, 2 人数)
     * @info PieChart 设置数据
     */
    private void setData(int count, int range) {
        // Builds one Entry per row, using the row's position as the x index so it matches xVals.
        // For example, with range 1 and totalMoney values "30" and "70", the entries are 30 and
        // 70, drawn as 30% and 70%.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        float number = 0;

        for (int i = 0; i < count; i++) {

            // A range outside 0 to 2 adds no entries. A non-numeric string makes Float.parseFloat
            // throw NumberFormatException, and a null string makes it throw NullPointerException.
            switch (range) {
                case 0:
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
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        // Cleared first so the list passed to the details screen mirrors only the rows now loaded,
        // with the "all" option at index 0.
        typeName.clear();
        HashMap<String,String> one = new HashMap<String, String>();
        one.put(KeyCode.TYPENAME, "全   部");
        one.put(KeyCode.TYPEID, "10086");
        typeName.add(one);
        for (int i = 0; i < count; i++) {
            xVals.add(data.get(i).getTypeName());
            HashMap<String,String> ones = new HashMap<String, String>();
            ones.put(KeyCode.TYPENAME, data.get(i).getTypeName());
            ones.put(KeyCode.TYPEID, data.get(i).getTypeId());
            typeName.add(ones);
        }


        /**@info PieDataSet 饼状图显示参数/样式/位置等
         * @param 1. yVals1  显示内容
         * @param 2  设置文字 ""
         */
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f); // 设置饼块之间的间隔
        dataSet.setSelectionShift(5f); // 点击时间放大饼图的变化距离

        // The pastel colors come first and then the liberty colors. The chart library reuses
        // colors cyclically when there are more slices than colors.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        dataSet.setColors(colors); // 饼图的样式

        /**@info PieData 饼状图显示数据/大小/颜色/样式等
         */
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);

        mChart.setData(data);
        // Each redraw replays a 1500 ms vertical ease-in-out animation before the chart settles.
        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad); // 设置动画效果
        mChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 点击列表项跳转到明细页面 (前两项为刷新头和饼图头布局)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are the refresh header and the chart header, so taps on them do
        // nothing.
        if (position == 1 || position == 0) {
        } else {
            LogUtils.d("typeName", typeName.toString());
            LogUtils.d("titleDefaultName", data.get(position - 2).getTypeName());
            Intent intent = new Intent();
            intent.setClass(DataStorePayActivity.this, DataStoreMarketDetailsActivity.class);
            // typeName is an ArrayList of HashMaps, both Serializable, so it travels through the
            // Serializable overload of putExtra.
            intent.putExtra("typeData", typeName);
            intent.putExtra("titleDefaultName", data.get(position - 2).getTypeName());
            intent.putExtra("titleDefaultType", data.get(position - 2).getTypeId());
            intent.putExtra("days", days);
            intent.putExtra("isperiod", isperiod);
            intent.putExtra("daystart", daystart);
            intent.putExtra("dayend", dayend);
            intent.putExtra("titleFlag", "2");
            startActivity(intent);
        }

    }
/**
 * @info 请求数据
 */
    private void reqData() { // http请求数据
        // Sends the date-range values taken from the launching intent, so each reload covers the
        // same period.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("days", days);
        params.SetValues("isperiod", isperiod);
        params.SetValues("daystart", daystart);
        params.SetValues("dayend", dayend);
        Server_API api = Server_API.OMS_API_DATA_TENANTPAY;
        Util util = new Util(this);
        Util.Send(this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String role, mServerRequest ret_data) {
                LogUtils.d("饼图统计", ret_data.getData().toString());
                // The response payload is cast straight to JSONArray, and any other payload type
                // throws ClassCastException here.
                ArrayList<DataStoreMarketEntity> list = new JsonAnalyzing().mStoreChannel((JSONArray) ret_data.getData());
                LogUtils.d("饼图统计 解析数据", list.toString());
                // Replaces the rows in place, so the adapter's list and the chart's source stay
                // the same object.
                data.clear();

                data.addAll(list);
                // Redraws with the currently chosen metric, so a metric picked in the dialog
                // remains after a pull to refresh.
                setData(data.size(), changeDialog);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * doInBackground does no work. The task serves to run onPostExecute on the UI thread after the
     * refresh gesture has been handled.
     */
    public class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Empties the list at once so the old rows vanish while the new request is made.
            data.clear(); // 下拉刷新 清空数据
            adapter.notifyDataSetChanged();
            reqData();
            // Ends the refresh indicator right after reqData is called, not when its callback
            // runs.
            mlistView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Same deferred pattern as GetDataTask, but it leaves the current rows visible until the
     * response replaces them.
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
