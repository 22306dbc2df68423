/*
 * Shows the details of one seckill promotion, identified by the "ID" intent extra, and lets the
 * merchant start, stop or delete it, or share it to WeChat. onCreate binds the views and styles
 * the chart, then requests the detail from the server; the response fills the data field, the
 * chart and the text views. When stock is not zero, a once-a-second timer compares the start time
 * with the clock and posts to the main-thread handler. The handler sets the action button's label,
 * the isend flag and IS_DELETE. onClick reads those flags to choose the server call, and each
 * successful call sets RESULT_OK and finishes the activity.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.ChartDataEntity;
import com.syteza.lahm.merchant.entity.SecondsDetailsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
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

public class SecondsDetailsActivity extends Activity implements View.OnClickListener{
	private BitmapManager bitmapManager;
	private TitleView mTitleView;
	private LineChart mChart;
	private ImageView iv_acg_icon;
	private TextView tv_as_time,tv_as_ms,tv_as_money,tv_acg_name,tv_as_kc,tv_mbl_yj;
	//活动名称
	private String titleName;
	/**
	 * Starts as an empty entity and is replaced when the detail response arrives; the share text
	 * and image are read from it at click time, so a share uses whatever has loaded by then.
	 */
	private SecondsDetailsEntity data=new SecondsDetailsEntity();
	//秒杀活动ID
	private String ID;
	private TextView tv_as_cs,tv_addm_sele;
	private long currentTime,startDistTime;
	private Calendar calendarStart;
	private Timer timer;
	/**
	 * Holds "0" or "1", is written only by the handler, and is sent as the isend parameter by
	 * updateData; it stays null until the first timer message is handled.
	 */
	private String isend;
	private LinearLayout lin_mbl_yj_f;
	
	private SHARE_MEDIA platform;
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * When true, the action button deletes instead of updating and the title's right button does
	 * nothing. Only message 0 sets it, and no timer is started in that case, so it stays true.
	 */
	private boolean IS_DELETE=false;
	
	/**
	 * Runs on the main thread and is the only place that changes the action button. Message 1
	 * means the start time is still ahead, so the button offers to start (isend "0"). Message 0
	 * means stock is zero and switches to delete mode with a greyed share button. Any other value,
	 * sent as 2 once the start time has passed, offers to stop (isend "1").
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				tv_addm_sele.setVisibility(View.VISIBLE);
				isend="0";
				tv_addm_sele.setText("立即开始");
			}else if(msg.what==0){
				tv_addm_sele.setVisibility(View.VISIBLE);
				tv_addm_sele.setText("删除活动");
				IS_DELETE=true;
				mTitleView.mRightButtonTV.setTextColor(getResources().getColor(R.color.grey));
			}else{
				tv_addm_sele.setVisibility(View.VISIBLE);
				isend="1";
				tv_addm_sele.setText("中止活动");
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seconds_details);
		initView();
		initData();
		addWXPlatform();
	}
	
	/**
	 * Cancelling here stops the timer thread from posting to the handler after the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Reads the title and ID from the intent before initData uses ID as a request parameter, which
	 * is why onCreate calls this first.
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asd);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		titleName=getIntent().getStringExtra("titleName");
		mTitleView.setTitle(titleName);
		ID=getIntent().getStringExtra("ID");
		
		mChart = (LineChart) findViewById(R.id.chart_data_home);
		mChart.setOnClickListener(this);
		tv_addm_sele=(TextView) findViewById(R.id.tv_addm_sele);
		tv_as_cs=(TextView)findViewById(R.id.tv_as_cs);
		tv_as_ms=(TextView)findViewById(R.id.tv_as_ms);
		tv_as_money=(TextView)findViewById(R.id.tv_as_money);
		tv_as_time=(TextView)findViewById(R.id.tv_as_time);
		tv_acg_name=(TextView)findViewById(R.id.tv_acg_name);
		tv_as_kc=(TextView)findViewById(R.id.tv_as_kc);
		tv_addm_sele.setOnClickListener(this);
		iv_acg_icon=(ImageView)findViewById(R.id.iv_acg_icon);
		tv_mbl_yj=(TextView)findViewById(R.id.tv_mbl_yj);
		lin_mbl_yj_f=(LinearLayout)findViewById(R.id.lin_mbl_yj_f);
		bitmapManager=new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.default_houses_avatar));
		setLineChartCharacter();
		IS_DELETE=false;
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addm_sele:
			if(IS_DELETE){
				deleteData();
			}else{
				updateData();
			}
			break;
		case R.id.chart_data_home:
			Intent intent=new Intent(this,SecondsClientActivity.class);
			intent.putExtra("titleName", titleName);
			intent.putExtra("ID", ID);
			startActivity(intent);
			break;
		case R.id.tv_title_right_button:
			if(!IS_DELETE){
				// The key is the one addWXPlatform registers, so once onCreate has run this lookup
				// returns SHARE_MEDIA.WEIXIN.
				platform = mPlatformsMap.get("微信");
				SuccedShare();
			}
			break;
		}
	}

	/**
	 * 曲线图表
	 */
	private void setLineChartCharacter() {

		// Dragging and scaling are off and both Y axes are hidden, so the chart is a fixed view
		// that still takes taps for its click listener and still highlights points.
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setNoDataText("暂无数据");

		// enable touch gestures
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);

		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);

		// if disabled, scaling can be done on x- and y-axis separately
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
	 * Builds one red filled line from the first count day labels and member counts, with index i
	 * as both the X position and the label position. Both arrays must hold at least count items,
	 * and each count must parse as a float, otherwise an exception is thrown. initData passes the
	 * day array's length as count.
	 */
	private void setData(ChartDataEntity headEntity, int count) {
		mChart.animateY(1500);
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xVals.add(headEntity.getDay()[i]);
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < count; i++) {
			yVals.add(new Entry(Float.parseFloat(headEntity.getMemberCount()[i]), i));
		}
		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setLineWidth(1f);
		set1.setCircleSize(2f);
		set1.setCircleColor(Color.RED);
		set1.setColor(Color.RED);
		set1.setDrawValues(true);
		set1.setDrawFilled(true);
		set1.setFillAlpha(90);
		ValueFormatter vf = new ValueFormatter() {

			@Override
			public String getFormattedValue(float value) {
				// Casting truncates toward zero, so a value of 3.7 is drawn as "3" above its
				// point.
				int intvalue = (int) value;
				return String.valueOf(intvalue);
			}
		};
		set1.setValueFormatter(vf);
		set1.setFillColor(getResources().getColor(R.color.red));
		
		LineData data = new LineData(xVals, set1);
		data.setValueTextColor(Color.RED);
		data.setValueTextSize(10f);
		data.setDrawValues(true);
		data.setHighlightEnabled(true);
		
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		mChart.setData(data);
		l.setEnabled(false);
		mChart.invalidate();
	}
	/**
	 * 集成微信分享相关
	 */
	private void addWXPlatform() {
		// Registers two WeChat handlers with the same credentials, the second marked with
		// setToCircle(true). Only WEIXIN goes into mPlatformsMap, so onClick shares through the
		// first one.
		String appId =ExampleApplication.WX_APPID;
		String appSecret = ExampleApplication.WX_APPSECRET;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
	}

	/**
	 * setContentText must run first because directShare sends whatever share media the controller
	 * currently holds.
	 */
	private void SuccedShare() {

		setContentText();
		// 去掉授权 直接分享
		mController.directShare(SecondsDetailsActivity.this, platform,snsPostListener);
	}

	private void setContentText() {
		// The title and the body text are the same sentence built around the seckill name; the
		// target URL and the picture also come from data.
		UMImage umImage = new UMImage(this, data.getGoodsPicture());
		
		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		weiXinShareContent.setTitle("\""+data.getSeckillName()+"\"秒杀来了,还不来凑个热闹!");
		weiXinShareContent.setTargetUrl(data.getGeneralizeUrl());
		weiXinShareContent.setShareContent("\""+data.getSeckillName()+"\"秒杀来了,还不来凑个热闹!");
		weiXinShareContent.setShareImage(umImage);
		mController.setShareMedia(weiXinShareContent);

	}
	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// Only the -101 result code produces a toast; any other result, success included, is
			// ignored here.
			if (eCode == -101) {
				ShowUtil.toast(SecondsDetailsActivity.this, "没有授权");
			} 		
		}
	};
	
	//测量view的宽高
	private void measureViewWidth(View source, View target) {
		// An UNSPECIFIED spec with size 0 lets the source report its natural size for its current
		// text, which is then copied to the target. The target's layout params must be
		// FrameLayout.LayoutParams or the cast fails.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				android.view.View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				android.view.View.MeasureSpec.UNSPECIFIED);
		source.measure(w, h);
		int width = source.getMeasuredWidth();
		int height = source.getMeasuredHeight();

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target
				.getLayoutParams();
		params.height = height;
		params.width = width;
		LogUtils.d("宽度", params.width+"");
		LogUtils.d("高度", params.height+"");

		target.setLayoutParams(params);
	}
	/**
	 * Sends the ID as seckillid and fills the views in the callback. Stock of exactly "0" goes
	 * straight to delete mode without a timer, and any other stock starts the timer from the begin
	 * time. measureViewWidth runs last, after tv_mbl_yj holds the price text, so the container is
	 * sized to that text.
	 */
	private void initData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("seckillid", ID);
		Server_API api = Server_API.OMS_API_MARKET_GETSECKILLDETAIL;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("秒杀活动详情", resData.getData().toString());
				data= new JsonAnalyzing().mMarketGetSeckilDetail((JSONObject) resData.getData());
				setData(data.getChartData(), data.getChartData().getDay().length);
				tv_mbl_yj.setText("￥"+data.getGoodsPrice());
				tv_as_kc.setText("剩余库存:"+data.getSeckillStock());
				tv_as_cs.setText(data.getApplyMemberAmount());
				tv_acg_name.setText(data.getGoodsName());
				tv_as_money.setText("￥"+data.getMoney());
				tv_as_ms.setText("秒杀价:"+"￥"+data.getSeckillPrice());
				tv_as_time.setText("活动开始时间:"+data.getTimeBegin());
				if(data.getSeckillStock().equals("0")){
					handler.sendEmptyMessage(0);
				}else{
					StrToDate(data.getTimeBegin());
				}
				bitmapManager.loadBitmap(data.getGoodsPicture(), iv_acg_icon);
				measureViewWidth(tv_mbl_yj, lin_mbl_yj_f);
			}
		});
	}
	
	@SuppressLint("SimpleDateFormat")
	public void StrToDate(String start) {
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendarStart = GregorianCalendar.getInstance();
		try {
			calendarStart.setTime(format.parse(start));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.d("日", calendarStart.get(Calendar.DATE)+"");
		LogUtils.d("月", (calendarStart.get(Calendar.MONTH) + 1)+"");
		LogUtils.d("年", calendarStart.get(Calendar.YEAR)+"");
		LogUtils.d("时", calendarStart.get(Calendar.HOUR_OF_DAY)+"");
		LogUtils.d("分", calendarStart.get(Calendar.MINUTE)+"");
		LogUtils.d("秒", calendarStart.get(Calendar.SECOND)+"");
		// The timer runs on its own thread and is cancelled in onDestroy. It only posts messages,
		// and the handler on the main thread touches the views. Each call to this method starts
		// another timer.
		timer=new Timer();
		  //无延时，每隔1秒检查活动是否已开始
		timer.schedule(new TimerTask() {   
            @Override   
            public void run() {
            	// For example, with a start 90 seconds ahead, startDistTime is 90000 and message 1
            	// is posted each second until the start passes. From then on the value is at most
            	// 0 and message 2 is posted every second. A distance of exactly 0 counts as
            	// started.
            	currentTime = System.currentTimeMillis();
				startDistTime = calendarStart.getTimeInMillis() - currentTime;
				if (startDistTime > 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
            }   
			
       }, 0, 1000); 
			
	}
	/**
	 * Sends the current isend, the ID as marketid and markettype "2". The callback shows a toast,
	 * sets RESULT_OK and finishes the activity.
	 */
	private void updateData(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("isend", isend);
		params.SetValues("marketid", ID);
		params.SetValues("markettype", "2");
		Server_API api = Server_API.OMS_API_MARKET_UPDATEMASTATE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功", false);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	/**
	 * Follows the same pattern as updateData but deletes by type "2" and the ID. It is only
	 * reached when IS_DELETE is true.
	 */
	private void deleteData(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("type", "2");
		params.SetValues("marketid", ID);
		Server_API api = Server_API.OMS_API_MARKET_DELETEMLBYTYPE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "删除成功", false);
				setResult(RESULT_OK);
				finish();
				
			}
		});
	}
	
}
