/*
 * Shows one exchange coupon's details, loaded by the couponid passed in the intent, and a live
 * countdown to its deadline. Once the detail response arrives, StrToDate parses the Deadline and
 * starts a one-second Timer. Each tick computes the time left on the timer thread and sends a
 * message to the Handler, which updates the labels on the main thread and switches the action
 * button between stopping and deleting. Either action calls the server, returns RESULT_OK so the
 * list screen reloads, and closes this screen. onDestroy stops the timer and drops queued
 * messages.
 */
package promotion.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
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
 * 兑换券详情
 */
public class ConversionDetailsActivity extends Activity implements View.OnClickListener {
	
	private TitleView mTitleView;
	
	private String titleName,couponid;
	
	private TextView tv_addm_sele,tv_head_time,tv_head_type,tv_acd_dhrs
	,tv_acd_dhje,tv_acd_money,tv_acd_time;
	
	private RelativeLayout rl_addm;
	
	//当前时间
	private long currentTime;
	//结束日期而到当前的时间差
	private long endDistTime;
		
	/**
	 * Remaining time split into parts; the timer task writes them, and the handler reads them when
	 * building the countdown text.
	 */
	private long day ,hour, minutes ,seconds;
	
	private Calendar calendarEnd;
	
	private Timer timer;
	
	/**
	 * isend is the state value sent by updateData; the running branch of the handler sets it to
	 * "1".
	 */
	private String endTime,isend;
	
	//活动是否已结束（此时按钮执行删除）
	private boolean IS_DELETE=false;
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversion_details);
		
		initView();
		reqData();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer and clearing pending messages stops ticks from updating views after
		// the activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; the timer sends
	 * 0 when the deadline has passed and 2 otherwise.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==1) {
				tv_addm_sele.setVisibility(View.VISIBLE);
				isend="0";
				tv_addm_sele.setText("立即开始");
				tv_head_type.setText("据活动开始还剩:");
				tv_head_time.setText(day+"天"+hour+"小时"+minutes+"分"+seconds+"秒");
			}else if (msg.what==0) {
				tv_addm_sele.setVisibility(View.VISIBLE);
				IS_DELETE = true;
				tv_head_type.setText("活动已经结束");
				tv_addm_sele.setText("删除活动");
				tv_head_time.setVisibility(View.GONE);
			}else {
				tv_addm_sele.setVisibility(View.VISIBLE);
				isend="1";
				tv_addm_sele.setText("中止活动");
				tv_head_type.setText("据活动结束还剩:");
				tv_head_time.setText(day+"天"+hour+"小时"+minutes+"分"+seconds+"秒");
			}
		};
	};
	
	private void initView() {
		mTitleView=(TitleView)findViewById(R.id.tiv_add);
		mTitleView.setLeftToBack(this);
		titleName=getIntent().getStringExtra("titleName");
		mTitleView.setTitle(titleName);
		couponid=getIntent().getStringExtra("couponid");
		tv_addm_sele=(TextView)findViewById(R.id.tv_addm_sele);
		tv_head_time=(TextView)findViewById(R.id.tv_head_time);
		tv_head_type=(TextView)findViewById(R.id.tv_head_type);
		tv_acd_dhrs=(TextView)findViewById(R.id.tv_acd_dhrs);
		tv_acd_dhje=(TextView)findViewById(R.id.tv_acd_dhje);
		tv_acd_money=(TextView)findViewById(R.id.tv_acd_money);
		tv_acd_time=(TextView)findViewById(R.id.tv_acd_time);
		rl_addm=(RelativeLayout)findViewById(R.id.rl_addm);
		
		// Both views route to onClick, which tells them apart by view id.
		tv_addm_sele.setOnClickListener(this);
		rl_addm.setOnClickListener(this);
		IS_DELETE = false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_addm:
			//兑换记录
			Intent recintent=new Intent(this, ConversionRecordActivity.class);
			recintent.putExtra("titleName", titleName);
			recintent.putExtra("couponid", couponid);
			startActivity(recintent);
			break;
		// The same button deletes once the activity has ended and otherwise sends the state
		// update.
		case R.id.tv_addm_sele:
			if (IS_DELETE) {
				deleteData();
			}else {
				updateData();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 字符串转日期
	 *倒计时
	 */
	@SuppressLint("SimpleDateFormat")
	public void StrToDate(String end) 
	{
		LogUtils.d("结束时间", end);
		// The deadline must match this pattern and is read in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		//结束时间
		calendarEnd = GregorianCalendar.getInstance(); 
		try
		{
			// If parsing fails, the calendar keeps the moment it was created, so the countdown
			// finds no time left.
			calendarEnd.setTime(formatter.parse(end)); 
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		LogUtils.d("日", String.valueOf(calendarEnd.get(Calendar.DAY_OF_MONTH)));
		LogUtils.d("月", String.valueOf(calendarEnd.get(Calendar.MONTH)+1));
		LogUtils.d("年", String.valueOf(calendarEnd.get(Calendar.YEAR)));
		
		// Each call starts a new timer that ticks every second from now on; it is cancelled when
		// the activity is destroyed.
		timer=new Timer();
		TimerTask task=new TimerTask() {
			
			@Override
			public void run() {
				currentTime=System.currentTimeMillis();
				endDistTime=calendarEnd.getTimeInMillis()-currentTime;
				
				// Only a negative difference counts as ended; exactly zero still takes the running
				// branch with all parts 0.
				if (calendarEnd.getTimeInMillis()-currentTime<0) {
					handler.sendEmptyMessage(0);
				}else {
					// Example: 90061000 ms left is 90061 s, giving 1 day, 1 hour, 1 minute and 1
					// second.
					day=(endDistTime/1000)/86400;
					hour=((endDistTime/1000)-day*86400)/3600;
					minutes=((endDistTime/1000)-day*86400-hour*3600)/60;
					seconds=((endDistTime/1000)-day*86400-hour*3600-minutes*60);
					handler.sendEmptyMessage(2);
				}
				
			}
		};
		// The first tick runs at once, then one runs every 1000 ms.
		timer.schedule(task, 0,1000);
		
	}
	
	
	
	/**
	 * 请求兑换券详情
	 */
	private void reqData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("couponid", couponid);
		Server_API api = Server_API.OMS_API_MARKET_GETEXCHANGEDETAIL;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				LogUtils.d("现金券", resData.getData().toString());
				
				try {
					// A missing key or a non-object payload throws, shows the failure toast, and
					// no countdown is started.
					JSONObject object=(JSONObject)resData.getData();
					endTime=object.getString("Deadline");
					tv_acd_dhrs.setText(object.getString("ExchangeCount"));
					tv_acd_dhje.setText("￥"+object.getString("ExchangeMoney"));
					tv_acd_money.setText("￥"+object.getString("Money"));
					tv_acd_time.setText("截止时间:"+endTime);
					
					// The countdown starts only after every field has been read successfully.
					StrToDate(endTime);
				} catch (Exception e) {
					ToastUtils.showDefaultCenterMsg(getApplicationContext(), "获取数据失败", false);
				}
				
			}
		});
	}
	
	/**
	 * 修改活动
	 * 0开启 1中止
	 */
	private void updateData() {
		mMutableDictionary params = new mMutableDictionary();
		// isend is whatever value the handler last set.
		params.SetValues("isend", isend);
		params.SetValues("marketid", couponid);
		// "5" matches the type sent by the list request and by deleteData.
		params.SetValues("markettype", "5");
		Server_API api = Server_API.OMS_API_MARKET_UPDATEMASTATE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功", false);
				// RESULT_OK makes the list screen reload from its first page.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	
	/**
	 * 删除活动
	 */
	private void deleteData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("type", "5");
		params.SetValues("marketid", couponid);
		Server_API api = Server_API.OMS_API_MARKET_DELETEMLBYTYPE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				// Any callback response is treated as success, then the screen closes with
				// RESULT_OK.
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "删除成功", false);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

}
