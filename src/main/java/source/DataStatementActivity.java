/*
 * Runs a merchant data overview screen. A popup chooses the period and sets the request fields
 * days, isperiod, daystart and dayend. reqHeadData sends these to the server and parses the reply
 * into headEntity, which fills four summary figures and a line chart for the metric picked by
 * mIdIndex. Tapping a metric header changes mIdIndex and redraws from the stored list without a
 * new request. The analysis rows open other screens and pass the current period fields as extras,
 * so those screens query the same range. Custom ranges come from a bottom dialog whose date texts
 * are edited through DatePickerDialogs built in onCreateDialog.
 */
package source;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataEngineHomeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

import setting.AboutFeedbackActivity;

/**
 * ClassName:DataStatementActivity <br/>
 * 数据报表概览
 */
public class DataStatementActivity extends Activity implements OnClickListener,OnChartValueSelectedListener{
	// 数据表头部-布局
	private LinearLayout lin_data_left_back;
	private LinearLayout lin_data_cntent_title;
	private ImageView iv_data_cntent_title;
	private TextView tv_data_cntent_title;
	private SwipeRefreshLayout refreshLayout;

	private View view;

	/**
	 * Marker icons beside the four metric headers; imageViewChange keeps at most one of them
	 * visible to show the current mIdIndex.
	 */
	private ImageView iv_data_home_money_name, iv_data_home_number_name, iv_data_home_client_name, iv_data_home_pv_name;
	// 数据概览中内容-布局
	private TextView tv_data_home_money, tv_data_home_number, tv_data_home_client, tv_data_home_pv;

	private RelativeLayout rl_data_home_money_name, rl_data_home_number_name, rl_data_home_client_name, rl_data_home_pv_name;

	// 下方，线性图
	private LineChart mChart;
	// 在折线最后一点处显示对应的数值
	private TextView tv_chart_flag;
	// 下方半图的时间控件
	private TextView tv_data_home_startTime, tv_data_home_endTime;
	// 数据概览中表头名称控件
	private TextView tv_data_home_ChartName;

	// 数据分析部分
	private LinearLayout lin_ds_indent_analyze, lin_ds_wahre_analyze, lin_ds_pay_analyze, lin_ds_member_analyze,
			lin_ds_flow_analyze,lin_ds_performance_statement,lin_ds_history_statement,lin_ds_feedback;

	/**
	 * Created once in initPopWindown and reused for every showAsDropDown, so its option views and
	 * listeners live for the whole activity.
	 */
	private PopupWindow window;
	private View popView;

	private TextView tv_data_pw_week, tv_data_pw_month, tv_data_pw_sanyue, tv_data_pw_add_up, tv_data_pw_time;

	/**
	 * operatingAnim turns the title arrow from 0 to 180 degrees when the popup opens;
	 * shadeDataAnimation plays on the chart value label each time the handler places it.
	 */
	private Animation operatingAnim,shadeDataAnimation;
	/**
	 * Turns the arrow from 180 to 360 degrees on dismiss, which leaves it facing the same way as
	 * before it opened.
	 */
	private RotateAnimation outPutAnim;

	// 表头中全部控件集合
	private ArrayList<DataEngineHomeEntity> headEntity;
	// 列表中控件点击id
	private int mIdIndex = 0;
	/**
	 * Shown in the title after a choice and passed as the "titleName" extra to every analysis
	 * screen.
	 */
	private String titleName = "近一周成交";

	/**
	 * Request fields sent by reqHeadData and forwarded to the analysis screens. A preset sets days
	 * to a count and isperiod to "0". A custom range sets days to "0", isperiod to "1", and
	 * daystart/dayend to the chosen date texts; both stay "0" until a range is confirmed.
	 */
	private String isperiod = "0", days = "7", daystart = "0", dayend = "0";

	/**
	 * Dash-separated year-month-day texts that prefill the range dialog and seed the date pickers;
	 * onCreateDialog and sure_bt split them on "-", so they must keep three parts in that order.
	 */
	private String startDate, endDate;
	/**
	 * Replaced on every initDialog call, so sTextView and eTextView always point at the newest
	 * dialog's views.
	 */
	private MiddleDialog mDialog;
	private TextView sTextView, eTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView finds the views that the response path writes to, and initTime
		// sets startDate/endDate before any dialog is built. reqHeadData comes last, so every
		// view, the popup and the animations it may reach already exist.
		setContentView(R.layout.activity_data_statement);
		initView();
		initPopWindown();
        initAnim();
        initTime();
        initAnimation();
		reqHeadData(days);
	}

	private void initTime() {
		// Start is the first day of the current month, built as the "yyyy-MM" text plus "-01"; end
		// is today as "yyyy-MM-dd". Both are already zero-padded, so the padding in sure_bt leaves
		// them unchanged.
		SimpleDateFormat sDateFormat= new SimpleDateFormat("yyyy-MM");
		String date=sDateFormat.format(new Date());
		startDate = date+"-01";
		SimpleDateFormat sDateFormats= new SimpleDateFormat("yyyy-MM-dd");
		endDate = sDateFormats.format(new Date());
	}

	/**
	 * 功能：初始化改页面控件
	 */
	private void initView() {

		lin_data_left_back = (LinearLayout) findViewById(R.id.lin_data_left_back);	//左上角返回按钮
		lin_data_left_back.setOnClickListener(this);

		lin_data_cntent_title = (LinearLayout) findViewById(R.id.lin_data_cntent_title);	//顶部-布局
		lin_data_cntent_title.setOnClickListener(this);
		iv_data_cntent_title = (ImageView) findViewById(R.id.iv_data_cntent_title);	//顶部-三角图标
		tv_data_cntent_title = (TextView) findViewById(R.id.tv_data_cntent_title);	//顶部-标题
		tv_data_home_ChartName = (TextView) findViewById(R.id.tv_data_home_ChartName);	//折线图标题
		
		// Pulling down re-requests with the current period; the response callback in reqHeadData
		// turns the spinner off.
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.data_swipe_refresh);				// 刷新
		// setColorScheme takes color resource ids, not color values.
		refreshLayout.setColorScheme(R.color.refersh3Color, R.color.refersh3Color2, R.color.refersh3Color3, R.color.refersh3Color4);
		refreshLayout.setOnRefreshListener(listener);										// 设置监听器
		//接口请求结果显示
		tv_data_home_money = (TextView) findViewById(R.id.tv_data_home_money);
		tv_data_home_number = (TextView) findViewById(R.id.tv_data_home_number);
		tv_data_home_client = (TextView) findViewById(R.id.tv_data_home_client);
		tv_data_home_pv = (TextView) findViewById(R.id.tv_data_home_pv);

		mChart = (LineChart) findViewById(R.id.chart_data_home);					//折线图
		tv_chart_flag = (TextView) findViewById(R.id.tv_chart_flag);				//折线图标记，显示最后一点的数值
		tv_data_home_startTime = (TextView) findViewById(R.id.tv_data_home_startTime);	//折线图开始日期
		tv_data_home_endTime = (TextView) findViewById(R.id.tv_data_home_endTime);		//折线图结束日期

		lin_ds_indent_analyze = (LinearLayout) findViewById(R.id.lin_ds_indent_analyze);		//订单分析
		lin_ds_wahre_analyze = (LinearLayout) findViewById(R.id.lin_ds_wahre_analyze);			//商品分析
		lin_ds_pay_analyze = (LinearLayout) findViewById(R.id.lin_ds_pay_analyze);				//支付分析
		lin_ds_member_analyze = (LinearLayout) findViewById(R.id.lin_ds_member_analyze);		//会员分析
		lin_ds_flow_analyze = (LinearLayout) findViewById(R.id.lin_ds_flow_analyze);			//流量分析
		lin_ds_performance_statement = (LinearLayout) findViewById(R.id.lin_ds_performance_statement);		//绩效报表
		lin_ds_history_statement = (LinearLayout) findViewById(R.id.lin_ds_history_statement);  		//历史报表
		lin_ds_feedback = (LinearLayout) findViewById(R.id.lin_ds_feedback);  						//问题反馈
		lin_ds_indent_analyze.setOnClickListener(this);
		lin_ds_wahre_analyze.setOnClickListener(this);
		lin_ds_pay_analyze.setOnClickListener(this);
		lin_ds_member_analyze.setOnClickListener(this);
		lin_ds_flow_analyze.setOnClickListener(this);
		lin_ds_performance_statement.setOnClickListener(this);
		lin_ds_history_statement.setOnClickListener(this);
		lin_ds_feedback.setOnClickListener(this);

		view = findViewById(R.id.view);

		rl_data_home_money_name = (RelativeLayout) findViewById(R.id.rl_data_home_money_name);
		rl_data_home_number_name= (RelativeLayout) findViewById(R.id.rl_data_home_number_name);
		rl_data_home_client_name= (RelativeLayout) findViewById(R.id.rl_data_home_client_name);
		rl_data_home_pv_name= (RelativeLayout) findViewById(R.id.rl_data_home_pv_name);
		rl_data_home_money_name.setOnClickListener(this);
		rl_data_home_number_name.setOnClickListener(this);
		rl_data_home_client_name.setOnClickListener(this);
		rl_data_home_pv_name.setOnClickListener(this);
		iv_data_home_money_name = (ImageView) findViewById(R.id.iv_data_home_money_name);
		iv_data_home_number_name = (ImageView) findViewById(R.id.iv_data_home_number_name);
		iv_data_home_client_name = (ImageView) findViewById(R.id.iv_data_home_client_name);
		iv_data_home_pv_name = (ImageView) findViewById(R.id.iv_data_home_pv_name);

		// Starts on the first metric and the seven-day preset, which match the initial request
		// made in onCreate.
		mIdIndex = 0;
		days = "7";
		isperiod = "0";
		//设置线性图特性
		setLineChartCharacter();

	}

	private void initAnimation() {
		shadeDataAnimation = AnimationUtils.loadAnimation(DataStatementActivity.this, R.anim.shade_data_animation);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Handles clicks from the activity's own views and from the popup's options, since
		// initPopWindown also registers this listener.
		switch (v.getId()) {
		// The four metric headers only move the marker and redraw from the stored headEntity; they
		// send no request.
		case R.id.rl_data_home_money_name:		//销售金额--在底部显示整体数据概况
			mIdIndex = 0;
			imageViewChange(mIdIndex);
			setMidDataShow(mIdIndex);
			break;
		case R.id.rl_data_home_number_name:	//销售笔数--在底部显示整体数据概况
			mIdIndex = 1;
			imageViewChange(mIdIndex);
			setMidDataShow(mIdIndex);
			break;
		case R.id.rl_data_home_client_name:	//新增会员--在底部显示整体数据概况
			mIdIndex = 2;
			imageViewChange(mIdIndex);
			setMidDataShow(mIdIndex);
			break;
		case R.id.rl_data_home_pv_name:		//会员购买频率--在底部显示整体数据概况
			mIdIndex = 3;
			imageViewChange(mIdIndex);
			setMidDataShow(mIdIndex);
			break;
		// Each analysis row forwards titleName and the four period fields, so the target screen
		// shows the same range as this one.
		case R.id.lin_ds_indent_analyze:		//订单分析点击跳转
			Intent intents = new Intent();
			intents.putExtra("titleName", titleName);
	        intents.putExtra("days", days);
	        intents.putExtra("isperiod", isperiod);
	        intents.putExtra("daystart", daystart);
	        intents.putExtra("dayend", dayend);
	 			
			intents.setClass(DataStatementActivity.this, DataStoreMarketActivity.class);
			startActivity(intents);
			break;
		case R.id.lin_ds_wahre_analyze:		//商品分析点击跳转
			Intent intents1 = new Intent();
			intents1.putExtra("titleName", titleName);
	        intents1.putExtra("days", days);
	        intents1.putExtra("isperiod", isperiod);
	        intents1.putExtra("daystart", daystart);
	        intents1.putExtra("dayend", dayend);
			intents1.setClass(DataStatementActivity.this, DataStoreWhareActivity.class);
			startActivity(intents1);
			break;
		case R.id.lin_ds_pay_analyze:		//支付分析点击跳转
			Intent intents2 = new Intent();
			intents2.putExtra("titleName", titleName);
	        intents2.putExtra("days", days);
	        intents2.putExtra("isperiod", isperiod);
	        intents2.putExtra("daystart", daystart);
	        intents2.putExtra("dayend", dayend);
			intents2.setClass(DataStatementActivity.this, DataStorePayActivity.class);
			startActivity(intents2);
			break;
		case R.id.lin_ds_member_analyze:		//会员分析点击跳转
			Intent intents3 = new Intent();
			intents3.putExtra("titleName", titleName);
	        intents3.putExtra("days", days);
	        intents3.putExtra("isperiod", isperiod);
	        intents3.putExtra("daystart", daystart);
	        intents3.putExtra("dayend", dayend);
	 			
			intents3.setClass(DataStatementActivity.this, DataStoreMemberActivity.class);
			startActivity(intents3);
			break;
		case R.id.lin_ds_flow_analyze:		//流量分析点击跳转
			Intent intents4 = new Intent();
			intents4.putExtra("titleName", titleName);
	        intents4.putExtra("days", days);
	        intents4.putExtra("isperiod", isperiod);
	        intents4.putExtra("daystart", daystart);
	        intents4.putExtra("dayend", dayend);
			intents4.setClass(DataStatementActivity.this, DataStoreFlowActivity.class);
			startActivity(intents4);
			break;
		case R.id.lin_ds_performance_statement:		//绩效报表点击跳转
			if (null == headEntity) {
				ToastUtils.showDefaultCenterMsg(this, "数据获取失败,请重试!", false);
				break;
			}
			Intent intents5 = new Intent();
			intents5.putExtra("titleName", titleName);
	        intents5.putExtra("days", days);
	        intents5.putExtra("isperiod", isperiod);
	        intents5.putExtra("daystart", daystart);
	        intents5.putExtra("dayend", dayend);
	        // headEntity must already be loaded and must have an element at mIdIndex. If it is
	        // still null, this case shows the failure toast and opens nothing.
	        intents5.putExtra("HaveStore", headEntity.get(mIdIndex).getHaveStore());
			intents5.setClass(DataStatementActivity.this, DataLeaderBoardActivity.class);
			startActivity(intents5);
			break;
		case R.id.lin_ds_history_statement:		//历史报表
			startNextActivity();
			break;
		case R.id.lin_ds_feedback:		//问题反馈
			Intent  intent = new Intent(DataStatementActivity.this,AboutFeedbackActivity.class);
		    startActivity(intent);
	        break;

		// The popup's full-screen backdrop view; tapping it closes the popup, and the
		// OnDismissListener then turns the arrow back.
		case R.id.rl_filter_home_popup_view:
			window.dismiss();
			break;
		// Each preset closes the popup, updates the title and the highlighted option, sets days
		// and resets isperiod to "0", then re-requests. daystart and dayend keep any earlier
		// custom values, but with isperiod "0" the preset count is what changes.
		case R.id.tv_data_pw_week:
			window.dismiss();
			titleName = "近一周数据";
			initTextColor(0);
			days = "7";
			isperiod = "0";
			tv_data_cntent_title.setTextSize(20);
			reqHeadData(days);
			break;
		case R.id.tv_data_pw_month:
			window.dismiss();
			titleName = "近一月数据";
			initTextColor(1);
			days = "30";
			isperiod = "0";
			tv_data_cntent_title.setTextSize(20);
			reqHeadData(days);
			break;
		case R.id.tv_data_pw_sanyue:
			window.dismiss();
			titleName = "近三月数据";
			initTextColor(2);
			days = "90";
			isperiod = "0";
			tv_data_cntent_title.setTextSize(20);
			reqHeadData(days);
			break;
		case R.id.tv_data_pw_add_up:
			window.dismiss();
			titleName = "累计成交数据";
			initTextColor(3);
			// The cumulative preset sends a single space as days, not a count.
			days = " ";
			isperiod = "0";
			tv_data_cntent_title.setTextSize(20);
			reqHeadData(days);
			break;
		// The highlight moves to the custom option, but the title keeps its old text until a range
		// is confirmed. The dialog is rebuilt each time, so it shows the current startDate and
		// endDate.
		case R.id.tv_data_pw_time:
			window.dismiss();
			initTextColor(4);
			initDialog();
			mDialog.show();
			break;
		case R.id.lin_data_left_back:
			finish();
			break;

		// The popup opens under the title, shifted 20 pixels right, while the arrow rotates to
		// show that it is open.
		case R.id.lin_data_cntent_title:
			if (operatingAnim == null) {
				initAnim();
			}
			iv_data_cntent_title.clearAnimation();
			iv_data_cntent_title.startAnimation(operatingAnim);
			window.showAsDropDown(v, 20, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：初始化popwindown布局
	 */
	@SuppressLint("InflateParams")
	private void initPopWindown() {
		// Inflated with no parent because the PopupWindow hosts the view, not an activity layout.
		popView = LayoutInflater.from(this).inflate(R.layout.popwindow_data_home, null);

		popView.findViewById(R.id.rl_filter_home_popup_view).setOnClickListener(this);
		window = new PopupWindow();
		// Focusable plus outside-touchable lets a back press or an outside touch dismiss it. The
		// transparent background drawable is set because older Android versions need one before
		// outside touches dismiss a PopupWindow.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// MATCH_PARENT in both directions lets the backdrop view cover the screen and catch taps
		// that should close it.
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setContentView(popView);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// outPutAnim is created lazily on the first dismissal and reused after that.
				if (outPutAnim == null) {
					restoreAnim();
				}
				iv_data_cntent_title.clearAnimation();
				iv_data_cntent_title.startAnimation(outPutAnim);

			}
		});
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		tv_data_pw_week = (TextView) popView.findViewById(R.id.tv_data_pw_week);
		tv_data_pw_month = (TextView) popView.findViewById(R.id.tv_data_pw_month);
		tv_data_pw_sanyue = (TextView) popView.findViewById(R.id.tv_data_pw_sanyue);
		tv_data_pw_add_up = (TextView) popView.findViewById(R.id.tv_data_pw_add_up);
		tv_data_pw_time = (TextView) popView.findViewById(R.id.tv_data_pw_time);
		tv_data_pw_week.setOnClickListener(this);
		tv_data_pw_month.setOnClickListener(this);
		tv_data_pw_sanyue.setOnClickListener(this);
		tv_data_pw_add_up.setOnClickListener(this);
		tv_data_pw_time.setOnClickListener(this);

	}

	/**
	 * 功能：顶部色彩变化
	 */
	private void initTextColor(int index) {
		tv_data_cntent_title.setText(titleName);
		tv_data_pw_week.setTextColor(getResources().getColor(R.color.trade_view_title_un));
		tv_data_pw_month.setTextColor(getResources().getColor(R.color.trade_view_title_un));
		tv_data_pw_sanyue.setTextColor(getResources().getColor(R.color.trade_view_title_un));
		tv_data_pw_add_up.setTextColor(getResources().getColor(R.color.trade_view_title_un));
		tv_data_pw_time.setTextColor(getResources().getColor(R.color.trade_view_title_un));

		alterSelectTextColor(index);
	}

	/**
	 * 功能：选中色彩变化
	 */
	private void alterSelectTextColor(int index) {
		switch (index) {

		case 0:
			tv_data_pw_week.setTextColor(getResources().getColor(R.color.trade_view_title));
			break;
		case 1:
			tv_data_pw_month.setTextColor(getResources().getColor(R.color.trade_view_title));
			break;
		case 2:
			tv_data_pw_sanyue.setTextColor(getResources().getColor(R.color.trade_view_title));
			break;
		case 3:
			tv_data_pw_add_up.setTextColor(getResources().getColor(R.color.trade_view_title));
			break;
		case 4:
			tv_data_pw_time.setTextColor(getResources().getColor(R.color.trade_view_title));
			break;

		default:
			break;
		}

	}

	/**
	 * 功能：旋转动画
	 */
	private void initAnim() {
		// Rotates around the view's center; fillAfter keeps the arrow at 180 degrees after the
		// animation ends, until outPutAnim replaces it.
		operatingAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		operatingAnim.setFillBefore(true);
	}

	/**
	 * 功能：还原动画
	 */
	private void restoreAnim() {
		outPutAnim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}

	/**
	 *	跳转详情页
	 */
	private void startNextActivity(){
		Intent intent = new Intent();
		intent.setClass(DataStatementActivity.this, DataEngineDetailsActivity.class);
		startActivity(intent);
	}

	private void initDialog() {
		View view = View.inflate(DataStatementActivity.this, R.layout.alert_dialog, null);
		mDialog = new MiddleDialog(DataStatementActivity.this, view, true, Gravity.BOTTOM);

		// All four dialog controls share itemsOnClick; the two text views are read back when
		// sure_bt is pressed.
		view.findViewById(R.id.startdate_r).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.enddate_r).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.today_bt).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.sure_bt).setOnClickListener(itemsOnClick);
		sTextView = (TextView) view.findViewById(R.id.startdate_tv);
		sTextView.setText(startDate);
		eTextView = (TextView) view.findViewById(R.id.enddate_tv);
		eTextView.setText(endDate);
	}

	/**
	 * Handles the range dialog: the two date rows open pickers, today_bt applies today at once,
	 * and sure_bt checks and applies the chosen range.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.startdate_r:
					Log.e("bun", "----startdate_r------");
					// Activity.showDialog calls onCreateDialog only the first time for an id and
					// reuses that dialog afterward, so the picker's starting date comes from
					// startDate as it was on first use.
					showDialog(1);
					break;
				case R.id.enddate_r:
					Log.e("bun", "----enddate_r------");
					showDialog(2);
					break;
				// Sets both start and end to today, as a period (days "0", isperiod "1").
				case R.id.today_bt:
					SimpleDateFormat sDateFormat= new SimpleDateFormat("yyyy-MM-dd");
					startDate=sDateFormat.format(new Date());
					endDate = startDate;
					// Joins the three split parts of "yyyy-MM-dd" into an eight-digit "yyyyMMdd"
					// text.
					String startData = startDate.split("-")[0] + startDate.split("-")[1] +startDate.split("-")[2];
					String endData = endDate.split("-")[0] + endDate.split("-")[1] +endDate.split("-")[2];
					mMutableDictionary todayparams = new mMutableDictionary();
					todayparams.SetValues("startdate", startData);
					todayparams.SetValues("enddate", endData);
					LogUtils.d("startdate", startData);
					LogUtils.d("enddate", endData);
					// Title text size 20 is used for single-label titles; the two-date range title
					// below uses 16.
					tv_data_cntent_title.setTextSize(20);
					titleName = startDate;
					tv_data_cntent_title.setText(titleName);
					daystart = startDate;
					dayend = startDate;
					days = "0";
					isperiod = "1";
					reqHeadData(days);
					mDialog.dismiss();
					break;
				case R.id.sure_bt:
					// Text set by the picker listeners is not padded, so month and day are padded
					// to two digits below. Otherwise month 3 day 15 gives "315" and month 12 day 1
					// gives "121", and the integer comparison would put March after December
					// within the same year.
					startDate = sTextView.getText().toString();
					endDate = eTextView.getText().toString();
					String  smonth = startDate.split("-")[1],sday = startDate.split("-")[2],emonth = endDate.split("-")[1],eday = endDate.split("-")[2];
					if(startDate.split("-")[1].length()==1){
						smonth = "0"+startDate.split("-")[1];
					}else{
						smonth = startDate.split("-")[1];
					}
					if(startDate.split("-")[2].length()==1){
						sday = "0"+startDate.split("-")[2];
					}else{
						sday = startDate.split("-")[2];
					}
					if(endDate.split("-")[1].length()==1){
						emonth = "0"+endDate.split("-")[1];
					}else{
						emonth = endDate.split("-")[1];
					}
					if(endDate.split("-")[2].length()==1){
						eday = "0"+endDate.split("-")[2];
					}else{
						eday = endDate.split("-")[2];
					}

					String sData = startDate.split("-")[0] + smonth +sday;
					String  eData = endDate.split("-")[0] + emonth +eday;
					mMutableDictionary params = new mMutableDictionary();
					params.SetValues("startdate", sData);
					params.SetValues("enddate", eData);
					// An eight-digit yyyyMMdd value fits in an int, and its numeric order matches
					// date order. Equal dates pass. When start is later than end, a toast is shown
					// and the dialog stays open.
					if(Integer.valueOf(sData) > Integer.valueOf(eData)){
						ShowUtil.toast(getApplicationContext(), "开始时间不能大于结束时间", 2000);
					}else{
						LogUtils.d("startdate", sData);
						LogUtils.d("enddate", eData);
						tv_data_cntent_title.setTextSize(16);
						titleName = startDate + " 到 " + endDate;
						tv_data_cntent_title.setText(titleName);
						// daystart and dayend keep the dialog's text as typed, possibly unpadded,
						// not the padded sData/eData.
						daystart =startDate;
						dayend =endDate;
						days = "0";
						isperiod = "1";
						reqHeadData(days);
						mDialog.dismiss();
					}
					break;
			}
		}
	};

	/**
	 * DatePicker reports months starting at zero, so one is added; month and day are written
	 * without zero padding.
	 */
	OnDateSetListener sdateListener = new OnDateSetListener() {

		public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
			sTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		}
	};
	OnDateSetListener edateListener = new OnDateSetListener() {

		public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
			eTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		}
	};

	//覆写Dialog的方法，用打开dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
			case 1:
				int year = Integer.valueOf(startDate.split("-")[0]);
				int muth = Integer.valueOf(startDate.split("-")[1]) - 1;
				int day = Integer.valueOf(startDate.split("-")[2]);
				dialog = new DatePickerDialog(this, R.style.Translucent_NoTitle, sdateListener, year, muth, day);
				break;
			case 2:
				int eyear = Integer.valueOf(endDate.split("-")[0]);
				int emuth = Integer.valueOf(endDate.split("-")[1]) - 1;
				int eday = Integer.valueOf(endDate.split("-")[2]);
				dialog = new DatePickerDialog(this, R.style.Translucent_NoTitle, edateListener, eyear, emuth, eday);
				break;
		}
		return dialog;
	}

	/**
	 *	控件点击data变换
	 */
	private void imageViewChange(int mIdIndex) {
		// All four markers are hidden first; an index outside 0 to 3 leaves them all hidden.
		iv_data_home_money_name.setVisibility(View.INVISIBLE);
		iv_data_home_number_name.setVisibility(View.INVISIBLE);
		iv_data_home_client_name.setVisibility(View.INVISIBLE);
		iv_data_home_pv_name.setVisibility(View.INVISIBLE);
		switch (mIdIndex) {
		case 0:
			iv_data_home_money_name.setVisibility(View.VISIBLE);
			break;
		case 1:
			iv_data_home_number_name.setVisibility(View.VISIBLE);
			break;
		case 2:
			iv_data_home_client_name.setVisibility(View.VISIBLE);
			break;
		case 3:
			iv_data_home_pv_name.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 *	设置线性图特性
	 */
	private void setLineChartCharacter() {
		mChart.setOnChartValueSelectedListener(this);

		// no description text
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setNoDataText("暂无数据");
		mChart.setHighlightEnabled(true);
		// With touch, drag, scale and pinch zoom all off, the chart is display-only.
		mChart.setTouchEnabled(false);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		// 双向缩放
		mChart.setPinchZoom(false);

		YAxis rightAxis = mChart.getAxisRight();
		// Only the left axis shows labels; the x axis is placed at the bottom.
		rightAxis.setEnabled(false);

		XAxis xl = mChart.getXAxis();
		xl.setAvoidFirstLastClipping(true);
		xl.setPosition(XAxisPosition.BOTTOM);
		xl.setDrawLimitLinesBehindData(true);
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setInverted(false);
		leftAxis.setEnabled(true);
	}

	private SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			reqHeadData(days);
		}
	};

	/**
	 * 方法名：reqHeadData	<br/>
	 * 参数:@param days	<br/>
	 * @return void<br/>
	 * 功能：头部折线图数据请求接口
	 */
	private void reqHeadData(String days) {
		mMutableDictionary params = new mMutableDictionary();  //创建一个字典
		params.SetValues("days", days);
		params.SetValues("isperiod", isperiod);
		params.SetValues("daystart", daystart);
		params.SetValues("dayend", dayend);
		Server_API api = Server_API.OMS_API_DATA_TENANTGETNEWMAINCHART;
		new Util(this).SendLoading(this, params, api,
				new HttpConnectionCallBack() {
					
					@Override
					public void onResponse(String typeTag, mServerRequest message) {
						LogUtils.d("数据头部", message.getData().toString());
						headEntity	=	new JsonAnalyzing().mStoreGetMainChart((JSONArray) message.getData());
						setMidDataShow(mIdIndex);
						LogUtils.d("mIdIndex", mIdIndex+"");
						refreshLayout.setRefreshing(false);
					}
				});
	}

	/**
	 *	折线图管理数据设置
	 */
	private void setMidDataShow(int mIdIndex) {
		// The four summary texts, the date labels, the chart title and the chart all come from the
		// element at mIdIndex. Any exception, such as an index past the list end or a non-numeric
		// chart value, ends in the same failure toast as a null list.
		try {
			if (null != headEntity) {
				tv_data_home_money.setText(headEntity.get(mIdIndex).getMoney());
				tv_data_home_number.setText(headEntity.get(mIdIndex).getSaleCount());
				tv_data_home_client.setText(headEntity.get(mIdIndex).getMemberCount());
				tv_data_home_pv.setText(headEntity.get(mIdIndex).getMemberVisitor());

				//绑定控件底部时间名称
				tv_data_home_startTime.setText(headEntity.get(mIdIndex).getEngineHomeListEntity().getStatDayStart());
				tv_data_home_endTime.setText(headEntity.get(mIdIndex).getEngineHomeListEntity().getStatDayEnd());
				tv_data_home_ChartName.setText(headEntity.get(mIdIndex).getEngineHomeListEntity().getChartName());
				setData(headEntity.get(mIdIndex), headEntity.get(mIdIndex).getEngineHomeListEntity().getOrdinateData().size());

			} else {
				ToastUtils.showDefaultCenterMsg(this, "数据获取失败,请重试!", false);
			}

		} catch (Exception e) {
			ToastUtils.showDefaultCenterMsg(this, "数据获取失败,请重试!", false);
			e.printStackTrace();
		}
	}

	private void setData(DataEngineHomeEntity headEntity, int listCount) {
		// The x labels are one empty string per point, so the axis shows only the number of
		// points, not dates. Each y value is parsed from text with Float.parseFloat and given x
		// index i. Example: ordinate data of three texts gives entries at x indexes 0, 1 and 2.
		mChart.animateY(1500);
		ArrayList<String> xVals = new ArrayList<String>();    //折线图，底部显示，这里不显示特有时间，只显示数据的个数
		for (int i = 0; i < listCount; i++) {
			xVals.add("");
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < listCount; i++) {
			float val = Float.parseFloat(headEntity.getEngineHomeListEntity().getOrdinateData().get(i));    //定义纵轴
			yVals.add(new Entry(val, i));
		}
		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setLineWidth(2.0f);
		// A circle size of 0 and a value text size of 0 hide point markers and numbers. Only the
		// line is drawn, and tv_chart_flag shows the last value.
		set1.setCircleSize(0.0f);
		set1.setCircleColor(Color.RED);
		set1.setColor(Color.RED);
		set1.disableDashedLine();

		LineData data = new LineData(xVals, set1);
		data.setValueTextColor(Color.RED);
		data.setValueTextSize(0.0f);
		data.setDrawValues(true);
		data.setHighlightEnabled(true);

		mChart.setData(data);
		Legend l = mChart.getLegend();
		l.setForm(LegendForm.LINE);
		l.setEnabled(false);

		mChart.invalidate();
		// The label shows the value of the last entry of the last data set; setData builds exactly
		// one set.
		tv_chart_flag.setText(mChart.getData().getDataSetByIndex(mChart.getData().getDataSetCount()-1).getEntryForXIndex(headEntity.getEngineHomeListEntity().getOrdinateData().size() -1).getVal()+"");
		// Before layout the label's measured width is 0, so a message is posted on every pre-draw
		// until the width is positive. The per-listener flag then stops further posts. The
		// listener is never removed and returns true so drawing continues, and each setData call
		// adds another listener.
		ViewTreeObserver observer = tv_chart_flag.getViewTreeObserver();
		observer.addOnPreDrawListener(new OnPreDrawListener() {

			boolean flag = false;

			@Override
			public boolean onPreDraw() {
				if (!flag) {
					int width = tv_chart_flag.getMeasuredWidth();
					LogUtils.d("width_Draw", width + "");
					Message message = new Message();
					message.what = 666;
					message.arg1 = width;
					handler.sendMessage(message);
					if (width > 0) {
						flag = true;
					}
				}
				return true;
			}
		});
	}


	/**
	 * Message 666 carries the label width in arg1; the label is then placed at the last point,
	 * faded in and made visible.
	 */
	private Handler handler = new Handler(){


		public void handleMessage(Message msg) {

				switch (msg.what) {
				case 666:
					// getPosition turns the last entry into pixel coordinates on the left axis;
					// which entry counts as last comes from the size of the abscissa data.
					PointF coordinate = mChart.getPosition(mChart.getData().getDataSetByIndex(mChart.getData().getDataSetCount()-1).getEntryForXIndex(headEntity.get(mIdIndex).getEngineHomeListEntity().getAbscissaData().size()-1), mChart.getAxisLeft().getAxisDependency());
					LogUtils.d("coordinate坐标", coordinate+"");
					int width = msg.arg1;		//坐标点显示的TextView宽度
					LogUtils.d("width", width+"");
					// Subtracting the width puts the label's right edge at the point, and
					// subtracting 20dp in pixels lifts it above the line.
					tv_chart_flag.setX(coordinate.x-width);
					tv_chart_flag.setY(coordinate.y-ResourcesUtils.dip2px(getApplicationContext(), 20));	//上移20dp
					tv_chart_flag.startAnimation(shadeDataAnimation);
					tv_chart_flag.setVisibility(View.VISIBLE);
					break;
				}
			}
	};

	/**
	 * Both listener methods are empty; the chart has touch disabled, so selecting a value has no
	 * effect here.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	@Override
	public void onNothingSelected() {
	}
}
