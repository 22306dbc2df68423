/*
 * Loads one promotion's details by the "ID" extra and shows its counts, money, terms and period,
 * then runs a countdown toward its start or end that updates once per second. StrToDate parses the
 * two times and schedules a Timer task. Each tick splits the remaining time into day, hour, minute
 * and second fields and posts message 0, 1 or 2 to handler, which updates the header on the main
 * thread. The state the handler sets, isend and IS_DELETE, decides whether the action button sends
 * an update-state request or a delete request; both finish with RESULT_OK. onDestroy cancels the
 * timer and drops pending handler messages.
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

public class DiscountDetailsActivity extends Activity implements
		View.OnClickListener {

	private TitleView mTitleView;

	/**
	 * isend is "0" before the start and "1" while running; the handler sets it and updateData
	 * sends it, and it is null until the first tick.
	 */
	private String ID, startTime, endTime, isend;

	private Calendar calendarStart, calendarEnd;

	private TextView tv_amd_zong, tv_amd_ren, tv_amd_money, tv_amd_soft,
			tv_amd_fp, tv_addm_sele, tv_head_type;

	private TextView tv_head_time;

	private RelativeLayout rl_addm;

	private Timer timer;

	/**
	 * Set once a tick finds the end has passed; it switches the button from update to delete.
	 */
	private boolean IS_DELETE = false;

	/**
	 * The timer thread writes these countdown parts and the handler reads them on the main thread.
	 */
	private long hour, day, minutes, seconds, currentTime, startDistTime,
			endDistTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_details);

		initView();

		reqData();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer ends the ticks. Removing queued messages keeps the handler from
		// updating views after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {

		mTitleView = (TitleView) findViewById(R.id.tiv_add);

		mTitleView.setLeftToBack(this);

		mTitleView.setTitle(getIntent().getStringExtra("titleName"));

		ID = getIntent().getStringExtra("ID");

		tv_head_type = (TextView) findViewById(R.id.tv_head_type);

		tv_amd_zong = (TextView) findViewById(R.id.tv_amd_zong);

		tv_amd_ren = (TextView) findViewById(R.id.tv_amd_ren);

		tv_amd_money = (TextView) findViewById(R.id.tv_amd_money);

		tv_amd_soft = (TextView) findViewById(R.id.tv_amd_soft);

		tv_amd_fp = (TextView) findViewById(R.id.tv_amd_fp);

		tv_addm_sele = (TextView) findViewById(R.id.tv_addm_sele);

		tv_head_time = (TextView) findViewById(R.id.tv_head_time);

		rl_addm = (RelativeLayout) findViewById(R.id.rl_addm);

		tv_addm_sele.setOnClickListener(this);
		rl_addm.setOnClickListener(this);
		IS_DELETE = false;

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_addm:
			intent = new Intent(this, DiscountGoodsActivity.class);
			intent.putExtra("ID", ID);
			startActivity(intent);
			break;
		case R.id.tv_addm_sele:
			// The last tick chooses the request: delete after the end, otherwise update with the
			// isend that tick set.
			if (IS_DELETE)
				deleteData();
			else
				updateData();
			break;

		default:
			break;
		}

	}

	private void updateData() {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("isend", isend);
		params.SetValues("marketid", ID);
		params.SetValues("markettype", "0");

		Server_API api = Server_API.OMS_API_MARKET_UPDATEMASTATE;

		new Util(this).SendLoading(this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {

						ToastUtils.showDefaultCenterMsg(getApplicationContext(),
								"操作成功", false);

						setResult(RESULT_OK);
						finish();
					}

				});

	}

	private void reqData() {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("id", ID);

		Server_API api = Server_API.OMS_API_MARKET_GETPROMODETAILLIST;

		new Util(this).SendLoading(this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("满减", resData.getData().toString());
						try {
							// getString throws if a key is missing; the catch shows a failure
							// toast, and the countdown never starts.
							JSONObject object = (JSONObject) resData.getData();

							endTime = object.getString("TimeEnd");
							startTime = object.getString("TimeBegin");

							tv_amd_zong.setText(object.getString("TradeCount"));
							tv_amd_ren.setText(object
									.getString("PeopleNumber"));
							tv_amd_money.setText("￥" + object.getString("Money"));
							tv_amd_soft.setText(object.getString("SoftTerms"));
							tv_amd_fp.setText("活动时间:" + startTime + "-"
									+ endTime);

							// The countdown starts only after both times have been read.
							StrToDate(startTime, endTime);

						} catch (Exception e) {
							ToastUtils.showDefaultCenterMsg(
									getApplicationContext(), "获取数据失败", false);
						}
					}

				});
	}

	@SuppressLint("SimpleDateFormat")
	public void StrToDate(String start, String end) {

		// Times must match yyyy-MM-dd HH:mm:ss. If one fails to parse, the trace is printed and
		// that calendar keeps the current time.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		calendarStart = GregorianCalendar.getInstance();
		calendarEnd = GregorianCalendar.getInstance();
		try {
			calendarStart.setTime(sim.parse(start));
			calendarEnd.setTime(sim.parse(end));
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtils.d("日", new StringBuilder(String.valueOf(calendarStart
				.get(Calendar.DATE))).toString());
		LogUtils.d("月", new StringBuilder(String.valueOf(calendarStart
				.get(Calendar.MONTH) + 1)).toString());
		LogUtils.d("年", new StringBuilder(String.valueOf(calendarStart
				.get(Calendar.YEAR))).toString());
		LogUtils.d("时", new StringBuilder(String.valueOf(calendarStart
				.get(Calendar.HOUR_OF_DAY))).toString());
		LogUtils.d("分",
				new StringBuilder(String.valueOf(calendarStart
						.get(Calendar.MINUTE))).toString());
		LogUtils.d("秒",
				new StringBuilder(String.valueOf(calendarStart
						.get(Calendar.SECOND))).toString());

		// The task runs at once and then every 1000 ms on the timer's own thread, so it reports to
		// the UI through handler messages.
		timer = new Timer();
		timer.schedule(new TimerTask() { // 匿名内部类
					@Override
					public void run() {
						currentTime = System.currentTimeMillis();
						startDistTime = calendarStart.getTimeInMillis()
								- currentTime;
						endDistTime = calendarEnd.getTimeInMillis()
								- currentTime;

						// Message 0 means the end has passed, 1 means the start is still ahead,
						// and 2 means the promotion is running and counting toward the end.
						if (calendarEnd.getTimeInMillis() - currentTime < 0) {
							handler.sendEmptyMessage(0);

						} else {

							if (startDistTime > 0) {

								// For 90061000 ms remaining: 90061 s gives day 1; the remaining
								// 3661 s give hour 1, minutes 1 and seconds 1.
								day = startDistTime / 1000 / 86400;

								hour = (startDistTime / 1000 - day * 86400) / 3600;

								minutes = (startDistTime / 1000 - day * 86400 - hour * 3600) / 60;

								seconds = (startDistTime / 1000 - day * 86400
										- hour * 3600 - minutes * 60);

								handler.sendEmptyMessage(1);

							} else {

								day = endDistTime / 1000 / 86400;

								hour = (endDistTime / 1000 - day * 86400) / 3600;

								minutes = (endDistTime / 1000 - day * 86400 - hour * 3600) / 60;

								seconds = (endDistTime / 1000 - day * 86400
										- hour * 3600 - minutes * 60);

								handler.sendEmptyMessage(2);
							}
						}

					};
				}, 0, 1000);

	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// Before the start, the button offers "立即开始" (start now) and isend becomes "0".
			if (msg.what == 1) {
				tv_addm_sele.setVisibility(View.VISIBLE);

				isend = "0";
				tv_addm_sele.setText("立即开始");
				tv_head_type.setText("据活动开始还剩:");

				tv_head_time.setText(new StringBuilder(String.valueOf(day))
						.append("天").append(hour).append("小时")
						.append(minutes).append("分").append(seconds)
						.append("秒").toString());

			} else if (msg.what == 0) {
				// Once ended, the button becomes delete, IS_DELETE is set and the countdown text
				// is hidden.
				tv_addm_sele.setVisibility(View.VISIBLE);
				tv_addm_sele.setText("删除活动");
				tv_head_type.setText("活动已经结束");
				IS_DELETE = true;
				tv_head_time.setVisibility(View.GONE);

			} else {

				tv_addm_sele.setVisibility(View.VISIBLE);

				// While running, isend becomes "1" and the button offers "中止活动" (stop).
				isend = "1";

				tv_addm_sele.setText("中止活动");
				tv_head_type.setText("据活动结束还剩:");

				tv_head_time.setText(new StringBuilder(String.valueOf(day))
						.append("天").append(hour).append("小时")
						.append(minutes).append("分").append(seconds)
						.append("秒").toString());
			}

		};
	};

	private void deleteData() {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("type", "0");
		params.SetValues("marketid", ID);

		Server_API api = Server_API.OMS_API_MARKET_DELETEMLBYTYPE;

		new Util(this).SendLoading(this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {

						ToastUtils.showDefaultCenterMsg(getApplicationContext(),
								"删除成功", false);
						setResult(RESULT_OK);
						finish();
					}

				});

	}

}
