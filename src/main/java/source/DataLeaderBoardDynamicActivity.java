/*
 * Shows a ranked list fetched from the server for a period taken from the launching Intent (days,
 * isagency, isperiod, daystart, dayend). reqData sends those values plus the current condition,
 * and its callback replaces the shared data list and hands it to MListViewLoadUtils. onClick
 * serves both the title bar and the bottom dialog built in initDialog. Picking a ranking in the
 * dialog sets condition and requests again, and a pull-down refresh repeats the last condition.
 */
package source;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DataLeaderBoardDynamicAdapter;
import com.syteza.lahm.merchant.entity.DataDynamicEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public class DataLeaderBoardDynamicActivity extends Activity implements MListView.IListViewListener,View.OnClickListener{

	private MListView mListView;
	private DataLeaderBoardDynamicAdapter adapter; //数据列表 的适配器
	private ArrayList<DataDynamicEntity> data = new ArrayList<DataDynamicEntity>(); //数据列表  对象
 	/**
 	 * Stamped at the start of every reqData and passed to MListViewLoadUtils.listViewDelays when
 	 * the response arrives, so the refresh finish is measured from the request start.
 	 */
 	public long lastRequestTime; //上一次请求时间
 
	private ImageView iv_title_left ; //返回按钮
 	private String days; //最近多少天
	private TextView tv_title_cntent_main ; //主标题
 	private TextView tv_title_cntent_minor ; //次标题
	private TextView tv_title_reight; //右边按钮
	private MiddleDialog mDialog; //  对话框工具类
	private String condition = "0"; //切换列表数据的参数 0 销售额 1 订单量  2 客户数
	private View emptyView;
	private int screenWidth;
	
	/**
	 * These "0" defaults are overwritten in initView by getStringExtra, which yields null when the
	 * Intent lacks the extra, so null can reach the request parameters.
	 */
	private String isperiod = "0";
	private String daystart= "0";
	private String dayend = "0";
	private String isagency;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_leader_board_dynamic);
		initView();
		initDialog();
		reqData();
	}
	

	/**
	 * 初始化
	 */
	private void initView() {
		days = getIntent().getStringExtra("days"); //最近多少天
		
		isagency = getIntent().getStringExtra("isagency");
		// Reset here so the first request in onCreate always asks for the sales ranking, matching
		// the default title.
		condition = "0";//初始化 为0 默认显示销售额
		isperiod = getIntent().getStringExtra("isperiod");
		daystart= getIntent().getStringExtra("daystart");
		dayend= getIntent().getStringExtra("dayend");
		tv_title_cntent_main =(TextView) findViewById(R.id.tv_title_cntent_main);
		tv_title_cntent_minor = (TextView) findViewById(R.id.tv_title_cntent_minor);
		tv_title_cntent_minor.setText(getIntent().getStringExtra("titleName"));
		tv_title_reight = (TextView) findViewById(R.id.tv_title_reight);
		tv_title_reight.setOnClickListener(this);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setOnClickListener(this);
 		mListView = (MListView) findViewById(R.id.lsv_dlbd_dynamic); //初始化  列表控件
		mListView.setPullLoadEnableBeforeSetAdapter(true); //打开上拉刷新功能
		// onLoadMore does nothing, so pull-up loading ends up disabled and only pull-down refresh
		// triggers requests.
		mListView.setPullLoadEnable(false); //关闭上拉刷新功能
		
		emptyView = findViewById(R.id.lin_data_leader_emptyView);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		

		// The adapter gets the same data list instance; onResponse clears and refills that list in
		// place instead of assigning a new one, so the adapter keeps seeing current rows.
		adapter  = new DataLeaderBoardDynamicAdapter(this, data, R.drawable.default_houses_avatar,screenWidth); //数据列表 的 适配器
		mListView.setAdapter(adapter);
		mListView.setListViewListener(this);
	}

	/**
	 * Every call reads the fields at send time, so a change of condition in onClick must happen
	 * before this call to take effect.
	 */
	private void reqData() {
 	    lastRequestTime = System.currentTimeMillis();
		
		mMutableDictionary params = new mMutableDictionary();
	  	params.SetValues("days", days);
	  	params.SetValues("isagency", isagency);
	  	params.SetValues("condition", condition);
	  	
	  	params.SetValues("isperiod", isperiod);
	  	params.SetValues("daystart", daystart);
	  	params.SetValues("dayend", dayend);
 		Server_API api = Server_API.OMS_API_DATA_TENANTSALECHART;
		Util util = new Util(DataLeaderBoardDynamicActivity.this);
		util.SendLoading(DataLeaderBoardDynamicActivity.this, params,api, new HttpConnectionCallBack() {
			@Override
			//销售额排行
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("销售额排行", resData.getData().toString());
				// The response payload is cast to JSONArray; a payload of another type would throw
				// ClassCastException here.
				ArrayList<DataDynamicEntity> list = new JsonAnalyzing().mDataTenantSaleChannel((JSONArray)resData.getData());
		 		data.clear();
		 		data.addAll(list);
		 		// Runs after the list is refilled, so a response with zero rows hides the list and
		 		// shows the empty view.
		 		judgeDataNull(data.size());
		 		LogUtils.d("销售额排行 解析",data.toString());
				MListViewLoadUtils.listViewDelays(lastRequestTime,adapter,mListView,data,true);
			}
		} );
	}
	
	@Override
	public void onRefresh() {
		reqData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		// One handler for the back button, the dialog opener and the three dialog entries; for
		// example tapping dia_commit_money closes the dialog, sets condition to "1" and
		// re-requests the order-count ranking.
		switch (v.getId()) {
		case R.id.iv_title_left: //左边的 返回按钮
			finish();
			break;

		case R.id.tv_title_reight: //右边按钮，打开对话框
			mDialog.show();
			break;
			
		case R.id.dia_xiadan: //销售额排行
			mDialog.dismiss();
			tv_title_cntent_main.setText("销售额排行榜");
			condition = "0";
			reqData();
			break;
		case R.id.dia_commit_money://订单量排行
			mDialog.dismiss();
			tv_title_cntent_main.setText("订单量排行榜");
			condition = "1";
			reqData();
			break;
		case R.id.dia_can_number://客户数排行
			mDialog.dismiss();
			tv_title_cntent_main.setText("客户数排行榜");
			condition = "2";
			reqData();
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * The dialog entries route clicks back to onClick; this must run before the user can tap
	 * tv_title_reight, since mDialog is null until then.
	 */
	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_leaderboard, null);
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		view.findViewById(R.id.dia_xiadan).setOnClickListener(this); //销售额排行点击事件
		view.findViewById(R.id.dia_commit_money).setOnClickListener(this); //订单量排行点击事件
		view.findViewById(R.id.dia_can_number).setOnClickListener(this);//客户数排行点击事件
		
 	}
	
	/**
	 * A size of 0 (or less) swaps the list for emptyView; any positive size shows the list again.
	 */
	private void judgeDataNull(int size) {
		if (size <= 0 ) {
			mListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else {
			mListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
}
