/*
 * Shows one group-buy promotion and lets the user share, stop, start or delete it. onCreate builds
 * the views and animations, then initData requests the details by the id from the launching
 * intent. The response callback fills the text views, the member-count line chart and the
 * price-tier list, and then calls StrToDate. StrToDate starts a one-second timer that works out
 * the countdown and posts status codes to the main-thread handler. The handler rewrites the header
 * and sets isend and IS_DELETE, which the action button and the share button read in onClick.
 */
package promotion.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.RollDetailsAdapter;
import com.syteza.lahm.merchant.entity.GroupBuyPriceList;
import com.syteza.lahm.merchant.entity.RollDetailsChart;
import com.syteza.lahm.merchant.entity.RollDetailsDentity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ListViewUtils;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import msg.push.ExampleApplication;

import org.json.JSONObject;

public class RollDetailsActivity extends Activity implements View.OnClickListener {
	private LineChart mChart;
	private Calendar calendarStart;
	private Calendar calendarEnd;
	/**
	 * Countdown state: the timer thread writes these fields and the handler reads day, hour,
	 * minutes and seconds when it draws the header text.
	 */
	private long currentTime;
	private long startDistTime;
	private long endDistTime;//结束时间距离
	private long day;
	private long hour;
	private long minutes;
	private long seconds;
	private Animation mExpandAnimation;
	private Animation mCollapseAnimation;
	private ImageView iv_data_cntent_title;
	private RelativeLayout rl_arc_open;
	private ListView lv_ard;
	private TextView tv_addm_sele;
	private TextView tv_head_type;
	private TextView tv_head_time;
	private TextView tv_ard_count;
	private TextView tv_ard_money;
	private TextView tv_acg_name;
	private TextView tv_mbl_yj;
	private TextView tv_ard_yj;
	private TextView tv_ard_time;
	private TextView tv_ard_ms;
	private ImageView iv_acg_icon;
	private LinearLayout lin_mbl_yj_f;
	private LinearLayout lin_ard_foot;
	private RollDetailsAdapter adapter;
	private Animation translateIn;
	private Animation translateOut;
	private Animation operatingAnim;
	private RotateAnimation outPutAnim;
	private BitmapManager bitmapManager;
	private TitleView mTitleView;
	/**
	 * Starts as an empty entity and is replaced in the initData callback, so setContentText builds
	 * its share content from whatever this holds at click time.
	 */
	private RollDetailsDentity data = new RollDetailsDentity();
	private String startTime;
	private String endTime;
	/**
	 * Only addWXPlatform fills this map, with the single key the share button looks up.
	 */
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private String groupbuyid;
	/**
	 * Set by the handler to "0" while the promotion has not started and "1" while it runs, then
	 * sent as-is by updateData; it stays null until the first tick is handled.
	 */
	private String isend;
	private SHARE_MEDIA platform;
	/**
	 * Becomes true once the handler sees that the end time has passed. From then on the action
	 * button deletes instead of updating and the share button does nothing; only initView resets
	 * it.
	 */
	private boolean IS_DELETE = false;
	private Timer timer;
	/**
	 * Built in a field initializer on the main thread, so messages from the timer thread are
	 * handled there. Code 0 means ended and 1 means not yet started; every other code is handled
	 * as running.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// 还未开始
				tv_addm_sele.setVisibility(View.VISIBLE);
				isend = "0";
				tv_addm_sele.setText("立即开始");
				tv_head_type.setText("据活动开始还剩:");
				tv_head_time.setText(day + "天" + hour + "小时" + minutes + "分"
						+ seconds + "秒");
			} else if (msg.what == 0) {
				tv_addm_sele.setVisibility(View.VISIBLE);
				IS_DELETE = true;
				mTitleView.mRightButtonTV.setTextColor(getResources().getColor(
						R.color.grey));
				tv_head_type.setText("活动已经结束");
				tv_addm_sele.setText("删除活动");
				tv_head_time.setVisibility(View.GONE);
			} else {
				tv_addm_sele.setVisibility(View.VISIBLE);
				isend = "1";
				tv_addm_sele.setText("中止活动");
				tv_head_type.setText("据活动结束还剩:");
				tv_head_time.setText(day + "天" + hour + "小时" + minutes + "分"
						+ seconds + "秒");
			}
		};
	};
	/**
	 * True while the price list is expanded; onClick flips it after every tap on rl_arc_open.
	 */
	private boolean ISOPEN = true;
	private ArrayList<GroupBuyPriceList> list = new ArrayList<GroupBuyPriceList>();
	private String titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because the response callback writes to the views and
		// the list it sets up. initAnim and restoreAnim build the arrow rotations in advance so
		// onClick finds them non-null.
		setContentView(R.layout.activity_roll_details);
		initView();
		initAnim();
		restoreAnim();
		initAnimation();
		initData();
		addWXPlatform();
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks, and clearing the handler queue drops status messages that are
		// already posted, so no view update runs after destruction.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asd);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		titleName = getIntent().getStringExtra("titleName");
		mTitleView.setTitle(titleName);
		// The id from the "ID" extra is sent as groupbuyid when loading details and as marketid
		// when updating or deleting.
		groupbuyid = getIntent().getStringExtra("ID");
		mChart = (LineChart) findViewById(R.id.chart_data_home);
		mChart.setOnClickListener(this);
		tv_addm_sele = (TextView) findViewById(R.id.tv_addm_sele);
		tv_ard_count = (TextView) findViewById(R.id.tv_ard_count);
		tv_ard_money = (TextView) findViewById(R.id.tv_ard_money);
		tv_acg_name = (TextView) findViewById(R.id.tv_acg_name);
		tv_ard_yj = (TextView) findViewById(R.id.tv_ard_yj);
		tv_ard_time = (TextView) findViewById(R.id.tv_ard_time);
		tv_ard_ms = (TextView) findViewById(R.id.tv_ard_ms);
		iv_acg_icon = (ImageView) findViewById(R.id.iv_acg_icon);
		tv_addm_sele.setOnClickListener(this);
		iv_data_cntent_title = (ImageView) findViewById(R.id.iv_data_cntent_title);
		rl_arc_open = (RelativeLayout) findViewById(R.id.rl_arc_open);
		rl_arc_open.setOnClickListener(this);
		ISOPEN = true;
		IS_DELETE = false;
		tv_head_time = (TextView) findViewById(R.id.tv_head_time);
		tv_head_type = (TextView) findViewById(R.id.tv_head_type);
		tv_mbl_yj = (TextView) findViewById(R.id.tv_mbl_yj);
		lin_mbl_yj_f = (LinearLayout) findViewById(R.id.lin_mbl_yj_f);
		lin_ard_foot = (LinearLayout) findViewById(R.id.lin_ard_foot);
		lv_ard = (ListView) findViewById(R.id.lv_ard);
		// The adapter wraps the same list instance that initData later appends to before it calls
		// notifyDataSetChanged.
		adapter = new RollDetailsAdapter(list,this);
		lv_ard.setAdapter(adapter);
		// The decoded avatar drawable is handed to BitmapManager as its default bitmap for
		// loadBitmap.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(this
				.getResources(), R.drawable.default_houses_avatar));
		setLineChartCharacter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// After the end time this deletes the promotion; before it, updateData sends the current
		// isend value.
		case R.id.tv_addm_sele:
			if(IS_DELETE){
				deleteData();
			}else{
				updateData();
			}
			break;
		// A tap on the chart opens RollClientActivity with the same title and id.
		case R.id.chart_data_home:
			// 点击查看详细 记录 跳转到客户详情
			Intent intent = new Intent(this, RollClientActivity.class);
			intent.putExtra("titleName", titleName);
			intent.putExtra("groupbuyid", groupbuyid);
			startActivity(intent);
			break;
		case R.id.rl_arc_open :
			// When expanded, the arrow rotates 0→180 and the list collapses; otherwise it rotates
			// 180→360 and the list expands.
			if(ISOPEN){
				if(operatingAnim == null){
					initAnim();
				}
				iv_data_cntent_title.clearAnimation();
				iv_data_cntent_title.startAnimation(operatingAnim);
				collapse();
			}else{
				if(outPutAnim == null){
					restoreAnim();
				}
				iv_data_cntent_title.clearAnimation();
				iv_data_cntent_title.startAnimation(outPutAnim);
				expand();
			}
			ISOPEN = !ISOPEN;
			break;
		// Sharing is allowed only until the handler marks the promotion as ended.
		case R.id.tv_title_right_button://添加分享
			if(!IS_DELETE){
				platform = mPlatformsMap.get("微信");
				SuccedShare();
			}
			break;
		}
	}
	/**
	 * Registers two WeChat handlers, the second with setToCircle(true), but the map stores only
	 * SHARE_MEDIA.WEIXIN, so the share button always targets the plain WeChat platform.
	 */
	private void addWXPlatform() {
		/** 微信 Appid */
		String appId = ExampleApplication.WX_APPID;
		String appSecret = ExampleApplication.WX_APPSECRET;
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
	}
	private void SuccedShare(){
		// The content has to be set on the controller before directShare, because directShare
		// sends whatever share media the controller holds.
		setContentText();
		mController.directShare(RollDetailsActivity.this, platform, snsPostListener);
	}
	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			// The test reduces to eCode == -101, so only that code shows the not-authorised toast;
			// every other result, including success, is silent.
			if (eCode != 200 && eCode == -101) {
				ShowUtil.toast(RollDetailsActivity.this, "没有授权");
			}
		}
	};
	private void setContentText(){
		UMImage umImage = new UMImage(this, data.getGoodsPicture());
		// 微信设置
		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		weiXinShareContent.setTitle("\"" + data.getGroupBuyName() + "\"秒杀来了,还不来凑个热闹!");
		weiXinShareContent.setTargetUrl(data.getGeneralizeUrl());
		weiXinShareContent.setShareContent("\"" + data.getGroupBuyName() + "\"秒杀来了,还不来凑个热闹!");
		weiXinShareContent.setShareImage(umImage);
		mController.setShareMedia(weiXinShareContent);
	}
	// 配置 伸缩 动画
	private void initAnimation() {
		mExpandAnimation = AnimationUtils.loadAnimation(this, R.anim.expand);
		mCollapseAnimation = AnimationUtils.loadAnimation(this, R.anim.collapse);
		// The four arguments are absolute pixel deltas, so translateIn moves the footer from y=1
		// to y=0 and translateOut from y=0 to y=1. Their end listeners change lv_ard, not the
		// footer: collapse hides the list and expand shows it once the 200 ms footer animation
		// ends.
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
				lv_ard.setVisibility(View.GONE);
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
				lv_ard.setVisibility(View.VISIBLE);
			}
		});
	}

	/**隐藏动画*/
	public void collapse() {
		lv_ard.clearAnimation();
		lv_ard.startAnimation(mCollapseAnimation);
		lin_ard_foot.clearAnimation();
		lin_ard_foot.startAnimation(translateIn);
	}

	/**显示动画*/
	public void expand() {
		lv_ard.clearAnimation();
		lv_ard.startAnimation(mExpandAnimation);
		lin_ard_foot.clearAnimation();
		lin_ard_foot.startAnimation(translateOut);
	}
	/**配置图表*/
	private void setLineChartCharacter() {
		// Both Y axes and all grid lines are off, and dragging and scaling are disabled. Touch
		// stays on so highlighting and the chart's click listener still work.
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setNoDataText("暂无数据");
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setPinchZoom(false);
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
		XAxis xl = mChart.getXAxis();
		xl.setAvoidFirstLastClipping(true);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawLimitLinesBehindData(true);
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setInverted(false);
		leftAxis.setEnabled(false);
		mChart.getAxisLeft().setDrawGridLines(false);
		mChart.getAxisRight().setDrawGridLines(false);
	}

	/**
	 * Precondition: getDay() and getMemberCount() hold at least count entries, and each count
	 * parses as a float. Otherwise the loops throw. Example: days {"a","b"} and counts {"3","7"}
	 * give x labels a and b and the entries (3,0) and (7,1).
	 */
	private void setData(RollDetailsChart chartData, int count) {
		// The 1500 ms vertical animation replays each time data is set.
		mChart.animateY(1500);
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xVals.add(chartData.getDay()[i]);
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < count; i++) {
			yVals.add(new Entry(Float.parseFloat(chartData.getMemberCount()[i]),
					i));
		}
		LineDataSet set1;
		set1 = new LineDataSet(yVals, "");
		set1.setLineWidth(1f);
		set1.setCircleSize(2f);
		set1.setCircleColor(Color.RED);
		set1.setColor(Color.RED);
		set1.setDrawValues(true);
		set1.disableDashedLine();
		set1.setFillAlpha(90);
		set1.setFillColor(getResources().getColor(R.color.red));
		set1.setDrawFilled(true);
		// create a data object with the datasets
		LineData data = new LineData(xVals, set1);
		data.setValueTextColor(Color.RED);
		data.setValueTextSize(10f);
		data.setDrawValues(true);
		data.setHighlightEnabled(true);
		// set data
		mChart.setData(data);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setEnabled(false);
		mChart.invalidate();
	}

	/**按 view 的测量尺寸设置 targetView 的宽高*/
	private void measureViewWidth(View view, View targetView) {
		// An UNSPECIFIED spec lets the view report its natural size. That size is copied onto
		// targetView, whose layout params must be FrameLayout.LayoutParams or the cast throws.
		// Example: price text measuring 120×40 px sizes the target to 120×40.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
		params.height = height;
		params.width = width;
		LogUtils.d("宽度", params.height + "");
		LogUtils.d("高度", params.width + "");
		targetView.setLayoutParams(params);
	}
	/**
	 * 将日期字符串格式化为 当前时间与 指定时间的时间差
	 * 
	 * @param start
	 * @param end
	 */
	@SuppressLint("SimpleDateFormat")
	public void StrToDate(String start, String end) {
		LogUtils.d("开始时间", start);
		LogUtils.d("结束时间", end);
		// If a string does not parse, the exception is only printed and that calendar keeps the
		// moment getInstance() returned. An unparsed end time therefore counts as passed within a
		// tick or two.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendarStart = GregorianCalendar.getInstance();
		calendarEnd = GregorianCalendar.getInstance();
		try {
			calendarStart.setTime(sdf.parse(start));
			calendarEnd.setTime(sdf.parse(end));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.d("日", calendarStart.get(Calendar.DAY_OF_MONTH) + "");
		LogUtils.d("月", (calendarStart.get(Calendar.MONTH) + 1) + "");
		LogUtils.d("年", calendarStart.get(Calendar.YEAR) + "");
		LogUtils.d("日", calendarEnd.get(Calendar.DAY_OF_MONTH) + "");
		LogUtils.d("月", (calendarEnd.get(Calendar.MONTH) + 1) + "");
		LogUtils.d("年", calendarEnd.get(Calendar.YEAR) + "");
		timer = new Timer();
		// Ticks every second, starting at once, on the timer's own thread; day, hour, minutes and
		// seconds are written here and read on the main thread by the handler, and onDestroy
		// cancels the timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				currentTime = System.currentTimeMillis();
				startDistTime = calendarStart.getTimeInMillis() - currentTime;
				endDistTime = calendarEnd.getTimeInMillis() - currentTime;
				// The end check comes first, so a passed end time wins over the start time, and
				// message 0 is then posted again every second.
				if(calendarEnd.getTimeInMillis() - currentTime < 0){
					handler.sendEmptyMessage(0);
				}else{
					// A start still in the future means not started; a start distance of exactly 0
					// or less counts as running and counts down to the end.
					if (startDistTime > 0) {
						// Integer division drops the milliseconds. Example: 90,061,000 ms is
						// 90,061 s, giving day 1, hour (90,061−86,400)/3,600 = 1, minutes
						// (3,661−3,600)/60 = 1 and seconds 1.
						day = startDistTime / 1000 / 86400;
						hour = (startDistTime / 1000 - day * 86400) / 3600;
						minutes = (startDistTime / 1000 - day * 86400 - hour * 3600) / 60;
						seconds = startDistTime / 1000 - day * 86400 - hour * 3600
								- minutes * 60;
						handler.sendEmptyMessage(1);
					} else {
						day = endDistTime / 1000 / 86400;
						hour = (endDistTime / 1000 - day * 86400) / 3600;
						minutes = (endDistTime / 1000 - day * 86400 - hour * 3600) / 60;
						seconds = endDistTime / 1000 - day * 86400 - hour * 3600
								- minutes * 60;
						handler.sendEmptyMessage(2);
					}
				}
			}
		}, 0, 1000);
	}
	private void initAnim() {
		// Rotates the arrow half a turn about its centre in 300 ms at constant speed, and
		// setFillAfter keeps it flipped after the animation ends.
		operatingAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		operatingAnim.setFillBefore(true);
	}
	private void restoreAnim() {
		// Continues from 180 to 360 degrees, which brings the arrow back to its starting look, so
		// the two animations alternate cleanly.
		outPutAnim = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}
	//获取数据
	private void initData(){
		// The response callback does the whole screen setup. The chart comes first, then the texts
		// and image, then the list, and the countdown starts last with the start and end times
		// from the response.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("groupbuyid", groupbuyid);
		Server_API api = Server_API.OMS_API_MARKET_GETGBDETAIL;
		Util util  = new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag,mServerRequest resData) {
				LogUtils.d("团购活动详情", resData.getData().toString());
				data = new JsonAnalyzing().mMarketGetSeckilDetailD((JSONObject) resData.getData());
				endTime = data.getBuyTimeEnd();
				startTime = data.getBuyTimeBegin();
				// The number of day labels sets how many chart points are read.
				setData(data.getChartData(), data.getChartData().getDay().length);
				tv_ard_count.setText(data.getApplyMemberAmount());
				tv_ard_money.setText(data.getMoney());
				tv_acg_name.setText(data.getGoodsName());
				tv_mbl_yj.setText("￥" + data.getGoodsPrice());
				tv_ard_yj.setText("当前团购价:￥" + data.getCurrentPrice());
				bitmapManager.loadBitmap(data.getGoodsPicture(), iv_acg_icon);
				// Measured after the price text is set, so the wrapper takes the size of the new
				// text.
				measureViewWidth(tv_mbl_yj, lin_mbl_yj_f);
				// Rows are appended without clearing; this works because onCreate is the only
				// caller of initData.
				list.addAll(data.getPriceList());
				adapter.notifyDataSetChanged();
				// The height is recomputed after the adapter is notified, so the new rows are
				// counted.
				ListViewUtils.setListViewHeightBasedOnChildren(lv_ard);
				StrToDate(startTime, endTime);
				tv_ard_time.setText("活动时间:"+data.getBuyTimeBegin()+"-"+data.getBuyTimeEnd());
				tv_ard_ms.setText("预付款:￥"+data.getFeeAdvance());
			}
		});
	}
	/**
	 * Sends isend together with the promotion id and the literal "3" as markettype. On response it
	 * shows a toast, returns RESULT_OK to the caller and closes the screen.
	 */
	private void updateData(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("isend", isend);
		params.SetValues("marketid", groupbuyid);
		params.SetValues("markettype", "3");
		Server_API api = Server_API.OMS_API_MARKET_UPDATEMASTATE;
		Util util  = new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag,mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功", false);
				setResult(Activity.RESULT_OK); 
				finish();
			}
		});
	}
	/**
	 * Reached only once IS_DELETE is true. It sends the same "3" literal as type and then finishes
	 * with RESULT_OK, just like updateData.
	 */
	private void deleteData(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("type", "3");
		params.SetValues("marketid", groupbuyid);
		Server_API api = Server_API.OMS_API_MARKET_DELETEMLBYTYPE;
		Util util  = new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag,mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "删除成功", false);
				setResult(Activity.RESULT_OK); 
				finish();
			}
		});
	}
}
