/*
 * Shows a summary screen of sales figures for a span of days, with a trend line. onCreate wires
 * the views, loads the animations and the period popup, then reqHeadData asks the server for the
 * summary. Its callback fills the text fields and date range and passes the parsed entity to
 * setData, which draws the chart and sends the last-value label's width to the Handler so the
 * label can be placed beside the final point. Taps on the figures and side buttons start other
 * activities with the shared titleName and days. The arrow row toggles a detail panel through
 * expand and collapse, tracked by mIsExpand, and the title opens the popup with a rotating arrow.
 */
package source;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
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
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Acts as the click listener for every view it registers, the popup's background included, and as
 * the chart's value-selection listener.
 */
public class DataEngineActivity extends Activity implements View.OnClickListener, OnChartValueSelectedListener {
	/**
	 * 数据引擎 Home页面
	 */
	private LinearLayout lin_data_cntent_title, lin_data_left_back,
			lin_data_right_sisters, lin_home_data_down;
	
	private ImageView iv_data_cntent_title,iv_data_home_head_flag;
	
	private TextView tv_data_cntent_title;

	/**
	 * Created once in initPopWindown and reused every time the period popup opens.
	 */
	private PopupWindow window;

	private LinearLayout fl_home_data_new,lin_data_lahm_gui;
	
	/**
	 * home页面布局
	 */
	private TextView tv_home_data_head_money, tv_home_data_head_moneyTotal,
			tv_home_data_head_SaleCount, tv_home_data_head_MemberCount,
			tv_home_data_head_CustomerPrice;
	
	private LinearLayout lin_home_data_number,lin_home_data_client,lin_home_data_univalence;
	
	/**
	 * Null until the first server response arrives; the leaderboard button and the Handler read it
	 * afterwards.
	 */
	private DataEngineHomeEntity headEntity;
	
	private View popView;

	/**
	 * Built lazily on first use: operatingAnim turns the title arrow from 0 to 180 degrees when
	 * the popup opens, and outPutAnim turns it from 180 to 360 when it closes, so the arrow ends
	 * where it started.
	 */
	private Animation operatingAnim;
	private RotateAnimation outPutAnim;

	/**底部收起详情动画*/
	private Animation mCollapseAnimation;
	/**底部打开详情动画*/
	private Animation mExpandAnimation;
	/**顶部底部图标动画*/
	private Animation shadeAnimation,shadeDataAnimation;
	
	/**
	 * Short translations on the arrow row whose end callbacks hide or show the detail panel and
	 * swap the arrow icon.
	 */
	private Animation translateIn,translateOut;
	
	private SwipeRefreshLayout refreshLayout;
	

	/**
	 * True while the detail panel is shown; expand and collapse check it, so a repeated call in
	 * the same state does nothing.
	 */
	private boolean mIsExpand = false;
	
	private LineChart mChart;
	
	private TextView tv_data_home_startTime,
	tv_data_home_endTime;
	
	private TextView tv_chart_flag;
	
	/**
	 * Day span sent to the server and forwarded to every started activity, with titleName as its
	 * label; neither is reassigned to another value in this class.
	 */
	private String days = "7";
	private String titleName = "最近7天数据";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting a window feature after content has been set throws, so this must come before
		// setContentView, while setFeatureInt follows it to apply the custom title layout.
		requestWindowFeature(getWindow().FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_data_engine);
		getWindow().setFeatureInt(
				getWindow().FEATURE_CUSTOM_TITLE,
				R.layout.title_data_home_new);
		// Order matters: initAnimation starts an animation on a view that initView looks up, and
		// the request goes last because its callback writes to the views and chart prepared before
		// it.
		initView();
		initAnimation();
		initPopWindown();
		reqHeadData(days);
	}

	private void initView() {
		lin_data_cntent_title = (LinearLayout) findViewById(R.id.lin_data_cntent_title);
		lin_data_cntent_title.setOnClickListener(this);
		iv_data_cntent_title = (ImageView) findViewById(R.id.iv_data_cntent_title);
		tv_data_cntent_title = (TextView) findViewById(R.id.tv_data_cntent_title);
		
		lin_data_left_back = (LinearLayout) findViewById(R.id.lin_data_left_back);
		lin_data_left_back.setOnClickListener(this);
		lin_data_right_sisters = (LinearLayout) findViewById(R.id.lin_data_right_sisters);
		lin_data_right_sisters.setOnClickListener(this);
		
		refreshLayout =  (SwipeRefreshLayout) findViewById(R.id.data_swipe_refresh);
		refreshLayout.setColorScheme(R.color.refersh3Color,R.color.refersh3Color2, R.color.refersh3Color3, R.color.refersh3Color4);
		// A pull-down reloads with the current day span; the spinner is stopped only in the
		// response callback.
		refreshLayout.setOnRefreshListener(listener);
		
		tv_chart_flag = (TextView) findViewById(R.id.tv_chart_flag);
		
		fl_home_data_new = (LinearLayout) findViewById(R.id.fl_home_data_new);
		
		lin_home_data_down = (LinearLayout) findViewById(R.id.lin_home_data_down);
		lin_home_data_down.setOnClickListener(this);
		iv_data_home_head_flag = (ImageView) findViewById(R.id.iv_data_home_head_flag);
		
		lin_data_lahm_gui = (LinearLayout) findViewById(R.id.lin_data_lahm_gui);
		
		tv_home_data_head_money = (TextView) findViewById(R.id.tv_home_data_head_money);
		tv_home_data_head_moneyTotal = (TextView) findViewById(R.id.tv_home_data_head_moneyTotal);
		
		tv_home_data_head_SaleCount = (TextView) findViewById(R.id.tv_home_data_head_SaleCount);
		tv_home_data_head_MemberCount = (TextView) findViewById(R.id.tv_home_data_head_MemberCount);
		tv_home_data_head_CustomerPrice = (TextView) findViewById(R.id.tv_home_data_head_CustomerPrice);
		
		lin_data_lahm_gui.setOnClickListener(this);
		tv_home_data_head_money.setOnClickListener(this);
		
		lin_home_data_number = (LinearLayout) findViewById(R.id.lin_home_data_number);
		lin_home_data_client = (LinearLayout) findViewById(R.id.lin_home_data_client);
		lin_home_data_univalence = (LinearLayout) findViewById(R.id.lin_home_data_univalence);
		lin_home_data_number.setOnClickListener(this);
		lin_home_data_client.setOnClickListener(this);
		lin_home_data_univalence.setOnClickListener(this);
		
		mChart = (LineChart) findViewById(R.id.chart_data_home);
		tv_data_home_startTime = (TextView) findViewById(R.id.tv_data_home_startTime);
		tv_data_home_endTime = (TextView) findViewById(R.id.tv_data_home_endTime);
		
		// Chart options are set once here; each response only replaces the data.
		setLineChartCharacter();
		days = "7";
	}

	
	/**
	 * Reads the days field at refresh time, so a reload always uses the span currently held by the
	 * activity.
	 */
	SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
	
		public void onRefresh() {
			reqHeadData(days);
		}
	};
	
	
	/**
	 * 请求头部数据
	 * @param days 距离今天前多少天
	 */
	private void reqHeadData(String days) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days", days);
		Server_API api = Server_API.OMS_API_DATA_TENANTGETMAINLIST;
		Util util = new Util(this);
		util.SendLoading(this,params, api, new HttpConnectionCallBack() {
			public void onResponse(String tag,mServerRequest resData) {
				LogUtils.d("数据头部",	resData.getData().toString());
				// The response data is cast to a JSONArray and only the first parsed entity is
				// used; an empty list makes get(0) throw, and a payload that is not an array fails
				// the cast.
				headEntity = new JsonAnalyzing().mStoreGetMainChart((JSONArray) resData.getData()).get(0);
				tv_home_data_head_money.setText(headEntity.getMoney());
				tv_home_data_head_moneyTotal.setText(headEntity.getMoneyTotal());
				tv_home_data_head_SaleCount.setText(headEntity.getSaleCount());
				tv_home_data_head_MemberCount.setText(headEntity.getMemberCount());
				tv_home_data_head_CustomerPrice.setText(headEntity.getCustomerPrice());
				tv_data_home_startTime.setText(headEntity.getEngineHomeListEntity().getStatDayStart());
				tv_data_home_endTime.setText(headEntity.getEngineHomeListEntity().getStatDayEnd());
				// The number of ordinate values sets how many points setData plots, e.g. seven
				// values give x indexes 0 to 6.
				setData(headEntity, headEntity.getEngineHomeListEntity().getOrdinateData().size());
				refreshLayout.setRefreshing(false);
			}

		});
	}


	@Override
	public void onClick(View v) {
		// The total, count, client and unit-price entries all route to startNextActivity, which
		// opens the same details screen for each.
		switch (v.getId()) {
		case R.id.tv_home_data_head_money: // 交易总额
			startNextActivity();
			break;
		case R.id.lin_home_data_down:		//折叠
			// The toggle is decided by mIsExpand; the panel's visibility itself changes only when
			// the arrow row animation ends.
			if (mIsExpand) {
				collapse();
			} else {
				expand();
			}
			break;
		case R.id.lin_home_data_number: //交易笔数
			startNextActivity();
			break;
		case R.id.lin_home_data_client:	//有交易的会员客户数
			startNextActivity();
			break;
		case R.id.lin_home_data_univalence:	//会员单价
			startNextActivity();
			break;
		case R.id.lin_data_lahm_gui:	//拉面柜
			Intent intents = new Intent();
			intents.putExtra("titleName", titleName);
			intents.putExtra("days", days);
			intents.setClass(this, DataStoreMarketActivity.class);
			startActivity(intents);
			break;
		case R.id.rl_filter_home_popup_view:	//弹出框消失
			// Clicking the popup's full-screen background closes it, and the dismiss listener then
			// rotates the title arrow back.
			window.dismiss();
			break;
		case R.id.lin_data_left_back:
			finish();
			break;
		case R.id.lin_data_cntent_title:	//选择时间
			// The rotation is built on first use and reused; clearAnimation drops any unfinished
			// return rotation so the new one starts from its own start angle.
			if (operatingAnim == null) {
				initAnim();
			}
			iv_data_cntent_title.clearAnimation();
			iv_data_cntent_title.startAnimation(operatingAnim);
			// Opens the popup below the title, shifted 20 pixels to the right.
			window.showAsDropDown(v, 20, 0);
			break;
		case R.id.lin_data_right_sisters:	//排行榜
			if (headEntity == null) {
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("titleName", titleName);
			intent.putExtra("days", days);
			// headEntity is read here; the click is ignored until headEntity has been set.
			intent.putExtra("HaveStore", headEntity.getHaveStore());
			intent.setClass(this, DataLeaderBoardActivity.class);
			startActivity(intent);
			break;
		default: 
			break;
		}
	}

	/**
	 * Carries only the shared title and day span, nothing about which figure was tapped.
	 */
	private void startNextActivity() {
		Intent intent = new Intent();
		intent.putExtra("titleName", titleName);
		intent.putExtra("days", days);
		intent.setClass(this,DataEngineDetailsActivity.class);
		startActivity(intent);
	}

	/**
	 * 初始化popWindown
	 */
	private void initPopWindown() {
		// Inflated without a parent; clicks on the background view are routed to onClick.
		popView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_data_home, null);
		popView.findViewById(R.id.rl_filter_home_popup_view).setOnClickListener(this);
		window = new PopupWindow();
		// Focusable lets the back key close the popup and outside touches close it too; every
		// close runs the dismiss listener below.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setContentView(popView);
		// 设置PopupWindow的背景
		window.setBackgroundDrawable(new ColorDrawable(0x0000));
		// Every dismissal, whatever its cause, plays the 180 to 360 rotation so the arrow returns
		// to its resting angle.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (outPutAnim == null) {
					restoreAnim();
				}
				iv_data_cntent_title.clearAnimation();
				iv_data_cntent_title.startAnimation(outPutAnim);
			}
		});
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
	}

	/**
	 * 设置折线图特性
	 */
	private void setLineChartCharacter() {
		// Dragging, scaling and pinch zoom are off, so touch only highlights values and reports
		// them to onValueSelected.
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setPinchZoom(false);
		mChart.setHighlightEnabled(true);
		YAxis rightAxis = mChart.getAxisRight();// 获取右边的轴线
		rightAxis.setEnabled(false);// 设置图表右边的y轴禁用
		
		XAxis xl = mChart.getXAxis();
		xl.setAvoidFirstLastClipping(true);//避免首尾标签被裁剪
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴显示那边
		
		YAxis leftAxis = mChart.getAxisLeft();// 获取左边的轴线
		leftAxis.setInverted(false);//不倒置
		leftAxis.setEnabled(true);
		
	}

	/**
	 * 描绘折线图
	 * @param headEntity 数据
	 * @param count 点数
	 */
	private void setData(DataEngineHomeEntity headEntity,int count) {
		
		// Each load replays a 1.5 second vertical animation of the line.
		mChart.animateY(1500);
		ArrayList<String> xVals = new ArrayList<String>();
		// One empty label per point keeps the x axis unlabelled while still giving each entry an
		// index.
		for (int i = 0; i < count; i++) {
			xVals.add("");
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		
		for (int i = 0; i < count; i++) {
			// Each ordinate string is parsed as a float and placed at its position, so "12.5" and
			// "30" become entries (12.5, 0) and (30, 1); a non-numeric string throws
			// NumberFormatException.
			float val = Float.parseFloat(headEntity.getEngineHomeListEntity().getOrdinateData().get(i));
			yVals.add(new Entry(val, i));
		}
		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setLineWidth(3.0f);
		// A circle size of zero draws the line without point markers.
		set1.setCircleSize(0f);
		set1.setCircleColor(Color.RED);
		set1.setColor(Color.RED);
		set1.disableDashedLine();
		
		LineData data = new LineData(xVals,set1); 
		
		
		data.setValueTextColor(Color.RED);
		// Values are still drawn but at zero text size, so none show on the chart; the last value
		// appears in tv_chart_flag instead.
		data.setValueTextSize(0f);	//设置字体大小为0
		data.setDrawValues(true);
		mChart.setData(data);
		
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setEnabled(false);
		
		mChart.invalidate();
		
		// The label text is the value at the last x index of the last data set, e.g. with seven
		// points the entry at index 6.
		tv_chart_flag.setText(mChart.getData().getDataSetByIndex(mChart.getData().getDataSetCount() - 1)
				.getEntryForXIndex(headEntity.getEngineHomeListEntity().getOrdinateData().size()-1).getVal()+"");
		// The label's width is unknown until it is measured, so a pre-draw listener reads it and
		// posts it to the Handler.
		ViewTreeObserver observer = tv_chart_flag.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			boolean flag = false;
			
			@Override
			public boolean onPreDraw() {
				// Every pre-draw posts the current width until one is positive; after that the
				// listener stays attached but posts nothing. Returning true lets each draw
				// proceed.
				if (!flag) {
					int width = tv_chart_flag.getMeasuredWidth();
					LogUtils.d("width_Draw", width+"");
					Message message = new Message();
					// The what code is the value the Handler's switch matches; arg1 carries the
					// width in pixels.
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
	 * Created with the activity on the main thread, so it is bound to that thread's looper and may
	 * move views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				//数据折线图最后一个值坐标  coordinate.x横向坐标,coordinate.y纵向坐标
				PointF coordinate = mChart.getPosition(mChart.getData().
					getDataSetByIndex(mChart.getData().
							getDataSetCount() - 1).
							getEntryForXIndex(headEntity.getEngineHomeListEntity().getAbscissaData().size()-1), mChart.getAxisLeft().getAxisDependency());															
				LogUtils.d("coordinate坐标", coordinate+"");
				int width = msg.arg1;
				LogUtils.d("width", width+"");
				// Placing the label at x minus its width puts its right edge on the point, e.g. a
				// point at 500 px and an 80 px label give a left edge at 420; the next line raises
				// it by 20 dp converted to pixels.
				tv_chart_flag.setX(coordinate.x - width);
				tv_chart_flag.setY(coordinate.y-ResourcesUtils.dip2px(getApplicationContext(), 20));
				// The label plays shadeDataAnimation and becomes visible each time it is placed.
				tv_chart_flag.startAnimation(shadeDataAnimation);
				tv_chart_flag.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Starts the panel's collapse animation and the arrow row's translateIn; the panel is set to
	 * GONE only when translateIn ends.
	 */
	public void collapse() {
		if (mIsExpand) {
			mIsExpand = false;
			lin_home_data_down.clearAnimation();
			fl_home_data_new.clearAnimation();
			fl_home_data_new.startAnimation(mCollapseAnimation);
			lin_home_data_down.startAnimation(translateIn);
		}

	}

	/**
	 * Mirrors collapse: the panel is made VISIBLE and the arrow icon set to the up image only when
	 * translateOut ends.
	 */
	public void expand() {
		if (!mIsExpand) {
			mIsExpand = true;
			lin_home_data_down.clearAnimation();
			fl_home_data_new.clearAnimation();
			fl_home_data_new.startAnimation(mExpandAnimation);
			lin_home_data_down.startAnimation(translateOut);
		}
	}

	private void initAnimation(){
		mExpandAnimation = AnimationUtils.loadAnimation(this, R.anim.expand);
		mCollapseAnimation = AnimationUtils.loadAnimation(this, R.anim.collapse);
		shadeAnimation = AnimationUtils.loadAnimation(this, R.anim.shade_animation);
		shadeDataAnimation = AnimationUtils.loadAnimation(this, R.anim.shade_data_animation);
		// Starting this animation here needs iv_data_home_head_flag, which initView must already
		// have looked up.
		iv_data_home_head_flag.startAnimation(shadeAnimation);
		
		// Both translations move one pixel over 200 ms and keep their end position; their end
		// callbacks carry the state change.
		translateIn = new TranslateAnimation(0, 0, 1, 0);
		translateIn.setDuration(200);
		translateIn.setFillAfter(true);
		translateIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				fl_home_data_new.setVisibility(View.GONE);
				iv_data_home_head_flag.setImageDrawable(getResources().getDrawable(R.drawable.data_home_head_down));
			}
		});
		
		translateOut = new TranslateAnimation(0, 0, 0, 1);
		translateOut.setDuration(200);
		translateOut.setFillAfter(true);
		translateOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				fl_home_data_new.setVisibility(View.VISIBLE);
				iv_data_home_head_flag.setImageDrawable(getResources().getDrawable(R.drawable.data_home_head_up));
			}
		});
	}
	
	
	/**
	 * 初始化旋转动画
	 * 
	 */
	private void initAnim() {
		// Rotates about the view's centre at 0.5, 0.5; fill-after keeps the arrow at 180 degrees
		// after 300 ms of linear motion.
		operatingAnim = new RotateAnimation(0, 180, Animation.RESTART, 0.5f,
				Animation.RESTART, 0.5f);
		operatingAnim.setDuration(300);// 动画持续周期
		LinearInterpolator lin = new LinearInterpolator();// 匀速插值器
		operatingAnim.setInterpolator(lin);// 设置动画插入器
		operatingAnim.setFillAfter(true);// 不回到起始位置
		operatingAnim.setFillBefore(true);
	}
	
	/**
	 * 恢复旋转动画
	 * 
	 */
	private void restoreAnim() {
		// Starts at 180 so it continues from where operatingAnim stopped, and ends at 360, the
		// same visual angle as the start.
		outPutAnim = new RotateAnimation(180, 360, Animation.RESTART, 0.5f,
				Animation.RESTART, 0.5f);
		outPutAnim.setDuration(300);// 动画持续周期
		LinearInterpolator lin = new LinearInterpolator();// 匀速插值器
		outPutAnim.setInterpolator(lin);// 设置动画插入器
		outPutAnim.setFillAfter(true);// 不回到起始位置
		outPutAnim.setFillBefore(true);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		// Logs the touched entry, then looks up and logs the screen position of the entry at x
		// index 6 of the last data set; nothing on screen changes.
		Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);
		
		PointF aa = mChart.getPosition(mChart.getData().
		getDataSetByIndex(mChart.getData().
				getDataSetCount() - 1).
				getEntryForXIndex(6), mChart.getAxisLeft().getAxisDependency());
		LogUtils.d("选中",aa+"");
	}

	@Override
	public void onNothingSelected() {
		
	}
}
