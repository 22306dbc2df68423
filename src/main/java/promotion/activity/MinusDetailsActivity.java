/*
 * Shows one type "1" activity fetched by its "ID" extra, counts down to its start or end, and
 * offers one action button whose meaning follows the countdown. reqData fills the statistics views
 * and hands TimeBegin and TimeEnd to StrToDate, which starts a Timer ticking every second on a
 * background thread. Each tick writes the remaining time into shared fields and posts message 0, 1
 * or 2 to the handler, which sets the button text, isend and IS_DELETE. A click then sends either
 * a delete or a status update, and both finish with RESULT_OK.
 */
package promotion.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 满减详情
 */
public class MinusDetailsActivity extends Activity implements View.OnClickListener{
	private TitleView mTitleView;
	private TextView tv_amd_zong, tv_amd_ren, tv_amd_money,tv_amd_soft,tv_amd_fp,tv_head_type,tv_head_time;
	private TextView tv_amda_sele;
	private LinearLayout lin_amd_icf;
	/**
	 * isend stays null until the first timer tick sets it to "0" before the start or "1" while
	 * running; updateData sends whatever it holds.
	 */
	private String endTime,startTime,isend,ID;
	// 活动剩余时间
	private long day, hour, minutes, seconds,startDistTime,endDistTime,currentTime;
	private Calendar calendarStart,calendarEnd;
	/**
	 * Created by StrToDate and cancelled in onDestroy.
	 */
	private Timer timer;
	
	// 为true时点击按钮删除活动，否则更新活动状态
	private boolean IS_DELETE=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minus_details);
		initView();
		reqData();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Cancelling stops further ticks, and clearing the handler drops messages already queued,
		// so the handler stops updating views after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_amda);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));
		ID=getIntent().getStringExtra("ID");
		tv_amd_zong = (TextView) findViewById(R.id.tv_amd_zong);
		tv_amd_ren = (TextView) findViewById(R.id.tv_amd_ren);
		tv_amd_money = (TextView) findViewById(R.id.tv_amd_money);
		tv_amd_soft = (TextView) findViewById(R.id.tv_amd_soft);
		tv_amd_fp = (TextView) findViewById(R.id.tv_amd_fp);
		lin_amd_icf=(LinearLayout) findViewById(R.id.lin_amd_icf);
		tv_head_type=(TextView) findViewById(R.id.tv_head_type);
		tv_amda_sele=(TextView) findViewById(R.id.tv_amda_sele);
		tv_head_time=(TextView) findViewById(R.id.tv_head_time);
		tv_amda_sele.setOnClickListener(this);
		IS_DELETE=false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_amda_sele:
		// IS_DELETE turns true only after the handler has seen the end time pass; before that, a
		// click sends a status update with the current isend.
		if(IS_DELETE){
			deleteData();
		}else{
			updateData();
		}
			
			break;

		default:
			break;
		}
	}
	/**
	 * 请求数据
	 * 
	 */
	private void reqData() {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("id", ID);

		Server_API api = Server_API.OMS_API_MARKET_GETPROMODETAILLIST;
		new Util(MinusDetailsActivity.this);
		Util.SendLoading(MinusDetailsActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag,
							mServerRequest resData) {
						LogUtils.d("满减", resData.getData().toString());
						 try {
							 JSONObject json = (JSONObject) resData.getData();
							  // TimeEnd and TimeBegin are read before any view is set, so a
							  // missing key jumps to the failure toast with no views filled.
							  endTime = json.getString("TimeEnd");
							  startTime=json.getString("TimeBegin");
							  tv_amd_zong.setText(json.getString("TradeCount"));
							  tv_amd_ren.setText(json.getString("PeopleNumber"));
							  tv_amd_money.setText("￥"+json.getString("Money"));
							  tv_amd_soft.setText(json.getString("SoftTerms"));
							  tv_amd_fp.setText(json.getString("FullPrice"));
							 // This row is only ever made visible here, so it keeps its layout
							 // default when the flag is not "1".
							 if(json.getString("IsClearFreight").equals("1")){
								 lin_amd_icf.setVisibility(View.VISIBLE);
							 }
							 
							 // The countdown starts only after every field parsed; an earlier
							 // exception skips it, and the handler then never makes the button
							 // visible.
							 StrToDate(startTime,endTime);

						} catch (Exception e) {
							ToastUtils.showDefaultCenterMsg(
									getApplicationContext(), "获取数据失败"
											, false);
						}

					}
				});
	}
	/**
	 * 更新活动状态（立即开始或中止）
	 * 
	 */
	private void updateData() {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("isend", isend);
		params.SetValues("marketid", ID);
		// Fixed to "1", the same value MinusActivity sends as type.
		params.SetValues("markettype", "1");

		Server_API api = Server_API.OMS_API_MARKET_UPDATEMASTATE;
		new Util(MinusDetailsActivity.this);
		Util.SendLoading(MinusDetailsActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag,
							mServerRequest resData) {
						 ToastUtils.showDefaultCenterMsg(
									getApplicationContext(), "操作成功"
									, false);
						 // MinusActivity reloads its list when it receives RESULT_OK.
						 setResult(RESULT_OK);
						finish();
					}
				});
	}
	/**
	 * 删除活动
	 * 
	 */
	private void deleteData() {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("type", "1");
		params.SetValues("marketid", ID);

		Server_API api = Server_API.OMS_API_MARKET_DELETEMLBYTYPE;
		new Util(MinusDetailsActivity.this);
		Util.SendLoading(MinusDetailsActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag,
							mServerRequest resData) {
						ToastUtils.showDefaultCenterMsg(
								getApplicationContext(), "删除成功"
										, false);
						setResult(RESULT_OK);
						finish();
					}
				});
	}
	/**
	 * 解析开始、结束时间，并每秒刷新倒计时
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 */
	@SuppressLint("SimpleDateFormat")
	public void StrToDate(String startTime,String endTime) {
		LogUtils.d("开始时间", startTime);
		LogUtils.d("结束时间", endTime);
		 // Both strings must match this pattern; otherwise parse throws, the exception is only
		 // printed, and that calendar keeps the current time from getInstance.
		 SimpleDateFormat format = new SimpleDateFormat(
		 "yyyy-MM-dd HH:mm:ss");
		 calendarStart = GregorianCalendar.getInstance();
		 calendarEnd = GregorianCalendar.getInstance();
		 try {
			calendarStart.setTime(format.parse(startTime));
			calendarEnd.setTime(format.parse(endTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		 LogUtils.d("日", calendarStart.get(Calendar.DAY_OF_MONTH)+"");
		 LogUtils.d("月", (calendarStart.get(Calendar.MONTH) + 1)+"");
		 LogUtils.d("年", calendarStart.get(Calendar.YEAR)+"");
		 LogUtils.d("日", calendarEnd.get(Calendar.DAY_OF_MONTH)+"");
		 LogUtils.d("月", (calendarEnd.get(Calendar.MONTH) + 1)+"");
		 LogUtils.d("年", calendarEnd.get(Calendar.YEAR)+"");

		// Delay 0 and period 1000 ms, so the first tick runs at once and the views fill without
		// waiting a second.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				currentTime = System.currentTimeMillis();
				startDistTime = calendarStart.getTimeInMillis() - currentTime;
				endDistTime = calendarEnd.getTimeInMillis() - currentTime;
				// Cases are checked in order: end passed posts 0, start still ahead posts 1 with
				// time until start, otherwise 2 with time until end.
				if ((calendarEnd.getTimeInMillis()-currentTime)<0) {
					handler.sendEmptyMessage(0);
				}else if(startDistTime>0){
					// Integer division splits milliseconds: e.g. 90061000 ms gives day 1, hour 25
					// - 24 = 1, minutes 1501 - 1440 - 60 = 1, seconds 90061 - 86400 - 3600 - 60 =
					// 1.
					day = startDistTime / 1000 / 3600 / 24 ;  
					hour = startDistTime / 1000 / 3600 - day * 24 ; 
					minutes = startDistTime / 1000 / 60 - day * 24 * 60 - hour * 60 ; 
					seconds = startDistTime / 1000 - day * 24 * 3600 - hour * 3600 - minutes * 60 ;
					handler.sendEmptyMessage(1);
				} else {
					// Same split applied to the time left until the end.
					day = endDistTime / 1000 / 3600 / 24 ;  
					hour = endDistTime / 1000 / 3600 - day * 24 ; 
					minutes = endDistTime / 1000 / 60 - day * 24 * 60 - hour * 60 ; 
					seconds = endDistTime / 1000 - day * 24 * 3600 - hour * 3600 - minutes * 60 ;
					handler.sendEmptyMessage(2);
				}

			}
		}, 0, 1000);
	}
	/**
	 * Created with the activity on the main thread, so handleMessage can update the views that the
	 * timer thread must not touch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what ==1) {
				tv_amda_sele.setVisibility(View.VISIBLE);
				// Reset on every tick of this phase, so a click before the start sends "0".
				isend="0";
				tv_amda_sele.setText("立即开始");
				tv_head_type.setText("据活动开始还剩:");
				tv_head_time.setText(day+"天"+hour+"小时"+minutes+"分"+seconds+"秒");
			}else if(msg.what == 0){
				tv_amda_sele.setVisibility(View.VISIBLE);
				// After the end the timer keeps posting 0 each second; IS_DELETE routes onClick to
				// deleteData, and nothing sets it back to false.
				IS_DELETE=true;
				tv_head_type.setText("活动已经结束");
				tv_amda_sele.setText("删除活动");
				tv_head_time.setVisibility(View.GONE);
			} else{
				tv_amda_sele.setVisibility(View.VISIBLE);
				// While the activity runs, a click sends isend "1".
				isend="1";
				tv_amda_sele.setText("中止活动");
				tv_head_type.setText("据活动结束还剩:");
				tv_head_time.setText(day+"天"+hour+"小时"+minutes+"分"+seconds+"秒");
			}
		}
	};
}
