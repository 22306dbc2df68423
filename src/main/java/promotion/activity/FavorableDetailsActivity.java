/*
 * Shows one coupon promotion, chosen by the "couponid" extra, with its statistics and a live
 * countdown. reqData fetches the detail, fills the text views and passes BeginTime and EndTime to
 * StrToDate, which parses them and starts a Timer that ticks every second. Each tick computes the
 * remaining time on the timer thread, stores it in the day, hour, minutes and seconds fields, and
 * messages handler. handler then updates the header on the main thread and sets the button's mode:
 * isend "0" before the start, "1" while running, and IS_DELETE true after the end. The button
 * sends an update or a delete, and either success sets RESULT_OK and finishes.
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

public class FavorableDetailsActivity extends Activity implements
		View.OnClickListener {
	private TitleView mTitleView;

	private String couponid;
	private String titleName;
	private String startTime;
	private String endTime;
	private TextView tv_amda_sele;
	private TextView tv_head_type;
	private TextView tv_head_time;
	private TextView tv_afd_lqrs;
	private TextView tv_afd_syyhd;
	private TextView tv_afd_cjrs;
	private TextView tv_afd_money;
	private TextView tv_afd_sytj;
	private TextView tv_afd_time;
	/**
	 * Set by handler to "0" before the start or "1" while running, and sent as-is by updateData.
	 */
	private String isend;
	/**
	 * Becomes true once the end time has passed; no branch sets it back to false after that.
	 */
	private boolean IS_DELETE = false;

	/**
	 * Written by the timer thread and read by handler on the main thread when it formats the
	 * countdown.
	 */
	private long day, hour, minutes, seconds;

	private Calendar calendarStart;
	private Calendar calendarEnd;
	private long startDistTime;
	private long endDistTime;
	private long currentTime;

	private RelativeLayout rl_addm;

	/**
	 * Only one Timer is kept: StrToDate cancels the previous one, and onDestroy cancels the
	 * current one.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorable_details);
		initView();
		reqData();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops tick messages that are still queued, so handler does not touch views after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_amda);
		mTitleView.setLeftToBack(this);

		titleName = getIntent().getStringExtra("titleName");
		mTitleView.setTitle(titleName);

		couponid = getIntent().getStringExtra("couponid");

		tv_amda_sele = (TextView) findViewById(R.id.tv_amda_sele);
		tv_head_time = (TextView) findViewById(R.id.tv_head_time);
		tv_head_type = (TextView) findViewById(R.id.tv_head_type);
		tv_afd_lqrs = (TextView) findViewById(R.id.tv_afd_lqrs);
		tv_afd_syyhd = (TextView) findViewById(R.id.tv_afd_syyhd);
		tv_afd_cjrs = (TextView) findViewById(R.id.tv_afd_cjrs);
		tv_afd_money = (TextView) findViewById(R.id.tv_afd_money);
		tv_afd_sytj = (TextView) findViewById(R.id.tv_afd_sytj);
		tv_afd_time = (TextView) findViewById(R.id.tv_afd_time);
		rl_addm = (RelativeLayout) findViewById(R.id.rl_addm);

		tv_amda_sele.setOnClickListener(this);
		rl_addm.setOnClickListener(this);

		IS_DELETE = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_amda_sele:
			// The mode comes from the last tick handled: after the end the button deletes,
			// otherwise it sends the current isend.
			if (IS_DELETE) {
				deleteData();
			} else {
				updateData();
			}
			break;
		case R.id.rl_addm:
			Intent intent = new Intent(this, FavorableRecordActivity.class);
			intent.putExtra("titleName", titleName);
			intent.putExtra("couponid", couponid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Parses both times, then runs the countdown on a Timer; it is called from reqData's response
	 * callback.
	 */
	@SuppressLint("SimpleDateFormat")
	public void StrToDate(String strStart, String strEnd) {
		LogUtils.d("开始时间", strStart);
		LogUtils.d("结束时间", strEnd);
		// Both strings must use 24-hour year-month-day hour:minute:second form.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendarStart = GregorianCalendar.getInstance();
		calendarEnd = GregorianCalendar.getInstance();
		// If a parse fails, the stack trace is printed and that calendar keeps the current time
		// set by getInstance.
		try {
			calendarStart.setTime(formatter.parse(strStart));
			calendarEnd.setTime(formatter.parse(strEnd));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.d("日", calendarStart.get(Calendar.DAY_OF_MONTH) + "");
		LogUtils.d("月", (calendarStart.get(Calendar.MONTH) + 1) + "");
		LogUtils.d("年", calendarStart.get(Calendar.YEAR) + "");
		LogUtils.d("日", calendarEnd.get(Calendar.DAY_OF_MONTH) + "");
		LogUtils.d("月", (calendarEnd.get(Calendar.MONTH) + 1) + "");
		LogUtils.d("年", calendarEnd.get(Calendar.YEAR) + "");

		// Cancels any earlier timer so that a repeated call does not leave two timers sending
		// messages.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first run has no delay and later runs come every 1000 ms on the Timer's own thread.
		timer.schedule(new TimerTask() {
			public void run() {

				currentTime = System.currentTimeMillis();
				startDistTime = calendarStart.getTimeInMillis() - currentTime;
				endDistTime = calendarEnd.getTimeInMillis() - currentTime;
				long distTimes = calendarEnd.getTimeInMillis()- currentTime;
				// The end check comes first, so an ended promotion sends 0; a future start sends
				// 1; a start already passed with the end still ahead sends 2.
				if (distTimes < 0) {
					handler.sendEmptyMessage(0);
				} else if (startDistTime > 0) {
					// For 90061000 ms: 90061 s gives day 1, hour (90061−86400)/3600 = 1, minutes
					// (3661−3600)/60 = 1 and seconds 1.
					day = startDistTime / 1000 / 60 / 60 / 24;
					hour = (startDistTime / 1000 - day * 24 * 60 * 60) / 60 / 60;
					minutes = (startDistTime / 1000 - day * 24 * 60 * 60 - hour
							* 60 * 60) / 60;
					seconds = startDistTime / 1000 - day * 24 * 60 * 60 - hour
							* 60 * 60 - minutes * 60;
					handler.sendEmptyMessage(1);
				} else {
					day = endDistTime / 1000 / 60 / 60 / 24;
					hour = (endDistTime / 1000 - day * 24 * 60 * 60) / 60 / 60;
					minutes = (endDistTime / 1000 - day * 24 * 60 * 60 - hour
							* 60 * 60) / 60;
					seconds = endDistTime / 1000 - day * 24 * 60 * 60 - hour
							* 60 * 60 - minutes * 60;
					handler.sendEmptyMessage(2);
				}
			};
		}, 0, 1000);
	}

	/**
	 * Built on the main thread with the activity, so handleMessage updates views there: what 1
	 * means not started, 0 means ended, and any other value means running.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				tv_amda_sele.setVisibility(View.VISIBLE);
				isend = "0";
				tv_amda_sele.setText("立即开始");
				tv_head_type.setText("据活动开始还剩:");
				tv_head_time.setText("" + day + "天" + hour + "小时" + minutes
						+ "分" + seconds + "秒");

			} else if (msg.what == 0) {
				tv_amda_sele.setVisibility(View.VISIBLE);

				IS_DELETE = true;
				tv_amda_sele.setText("删除活动");
				tv_head_type.setText("活动已经结束");
				// The countdown text is hidden once ended; the other branches do not show it
				// again.
				tv_head_time.setVisibility(View.GONE);
			} else {
				tv_amda_sele.setVisibility(View.VISIBLE);
				isend = "1";
				tv_amda_sele.setText("中止活动");
				tv_head_type.setText("据活动结束还剩:");
				tv_head_time.setText("" + day + "天" + hour + "小时" + minutes
						+ "分" + seconds + "秒");

			}
		};
	};

	/**
	 * Fetches the coupon detail; a successful parse ends by starting the countdown through
	 * StrToDate.
	 */
	private void reqData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("couponid", couponid);
		Server_API api = Server_API.OMS_API_MARKET_GETCOUPONDETAIL;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("优惠券", resData.getData().toString());
				try {
					// The data must be a JSONObject holding every key read here; otherwise the
					// catch shows a failure toast and no countdown starts.
					JSONObject obj = (JSONObject) resData.getData();
					endTime = obj.getString("EndTime");
					startTime = obj.getString("BeginTime");
					tv_afd_lqrs.setText(obj.getString("GetMemberCount"));
					tv_afd_syyhd.setText(obj.getString("UseTradeAmount"));
					tv_afd_cjrs.setText(obj.getString("UseMemberCount"));
					tv_afd_money.setText("￥" + obj.getString("Money"));
					tv_afd_sytj.setText(obj.getString("UseTypeName"));
					tv_afd_time.setText("活动时间:" + startTime + "-" + endTime);

					StrToDate(startTime, endTime);
				} catch (Exception e) {
					ToastUtils.showDefaultCenterMsg(
							getApplicationContext(), "获取数据失败", false);
				}
			}
		});
	}

	/**
	 * Sends the isend value from the latest tick for this coupon as market type "4", then closes
	 * the screen.
	 */
	private void updateData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("isend", isend);
		params.SetValues("marketid", couponid);
		params.SetValues("markettype", "4");
		Server_API api = Server_API.OMS_API_MARKET_UPDATEMASTATE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(),
						"操作成功", false);
				// RESULT_OK makes FavorableActivity reload its list from page 0.
				FavorableDetailsActivity.this.setResult(Activity.RESULT_OK);
				FavorableDetailsActivity.this.finish();
			}
		});
	}

	/**
	 * Deletes this coupon as market type "4", the same type the list screen requests.
	 */
	private void deleteData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("type", "4");
		params.SetValues("marketid", couponid);
		Server_API api = Server_API.OMS_API_MARKET_DELETEMLBYTYPE;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(),
						"删除成功", false);
				// Same result as updateData, so the list screen reloads after a delete as well.
				FavorableDetailsActivity.this.setResult(Activity.RESULT_OK);
				FavorableDetailsActivity.this.finish();
			}
		});
	}

}
