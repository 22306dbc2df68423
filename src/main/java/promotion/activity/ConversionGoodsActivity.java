/*
 * Shows the details of one goods-coupon exchange activity, counts down to its deadline and lets
 * the merchant end or delete it; the activity is picked by the "couponid" intent extra. onCreate
 * binds the views and then calls reqData. A successful response fills the labels and passes the
 * "Deadline" string to StrToDate, which parses it and starts a Timer. Each second the Timer
 * computes the remaining time on its own thread and posts a message to handler, which updates the
 * header on the main thread and sets isend or IS_DELETE. The bottom button reads those flags to
 * choose between deleteData and updateData, and both close the screen with RESULT_OK once they get
 * a response.
 */
package promotion.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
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
 * 兑换商品券界面
 *
 */
public class ConversionGoodsActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private TextView tv_addm_sele, tv_acd_dhrs, tv_acd_dhje, tv_acg_name,
			tv_acg_money, tv_acg_endtime, tv_head_time, tv_head_type;
	private ImageView iv_acg_icon;
	/**
	 * isend is the value updateData sends, and only handler sets it, so it stays null until the
	 * first countdown message arrives.
	 */
	private String couponid, isend, titleName;
	private RelativeLayout rl_addm;
	/**
	 * Once handler sees that the deadline has passed, this flag turns the bottom button from a
	 * state update into a delete. Only initView resets it.
	 */
	private boolean IS_DELETE = false;
	private BitmapManager bitmapManager;
	private Calendar calendarEnd;
	/**
	 * The timer thread writes these on each tick and handler reads them when it formats the header
	 * text.
	 */
	private long currentTime, endDistTime, day, hour, minutes, seconds;

	private String endTime;

	private Timer timer;

	/** 倒计时显示Handler */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The shown timer posts only 0 (deadline passed) or 2 (still running).
			if (msg.what == 1) {
				tv_addm_sele.setVisibility(View.VISIBLE);
				isend = "0";
				tv_addm_sele.setText("立即开始");
				tv_head_type.setText("据活动开始还剩:");
				tv_head_time.setText(day + "天" + hour + "小时" + minutes + "分"
						+ seconds + "秒");
			} else if (msg.what == 0) {
				tv_addm_sele.setVisibility(View.VISIBLE);
				IS_DELETE = true;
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
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversion_goods);

		initView();

		reqData();

	}

	@Override
	protected void onDestroy() {
		// timer stays null unless a detail response got as far as StrToDate.
		if (timer != null) {
			timer.cancel();
		}
		// Drops tick messages that are already queued, so none reaches handler after the views are
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** 初始化布局 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_add);
		mTitleView.setLeftToBack(this);
		titleName = getIntent().getStringExtra("titleName");
		mTitleView.setTitle(titleName);

		couponid = getIntent().getStringExtra("couponid");

		tv_addm_sele = (TextView) findViewById(R.id.tv_addm_sele);
		tv_head_time = (TextView) findViewById(R.id.tv_head_time);
		tv_head_type = (TextView) findViewById(R.id.tv_head_type);
		tv_acd_dhrs = (TextView) findViewById(R.id.tv_acd_dhrs);
		tv_acd_dhje = (TextView) findViewById(R.id.tv_acd_dhje);
		tv_acg_name = (TextView) findViewById(R.id.tv_acg_name);
		tv_acg_money = (TextView) findViewById(R.id.tv_acg_money);
		tv_acg_endtime = (TextView) findViewById(R.id.tv_acg_endtime);

		iv_acg_icon = (ImageView) findViewById(R.id.iv_acg_icon);

		rl_addm = (RelativeLayout) findViewById(R.id.rl_addm);

		tv_addm_sele.setOnClickListener(this);
		rl_addm.setOnClickListener(this);

		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				getResources(), R.drawable.default_houses_avatar));

		IS_DELETE = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_addm:
			// 部分兑换记录
			Intent mIntent = new Intent(this, ConversionRecordActivity.class);
			mIntent.putExtra("titleName", titleName);
			mIntent.putExtra("couponid", couponid);
			startActivity(mIntent);
			break;
		case R.id.tv_addm_sele:
			// 活动结束后删除，否则修改活动状态
			if (IS_DELETE) {
				deleteData();
			} else {
				updateData();
			}
			break;
		default:
			break;
		}
	}

	/** 解析结束时间并启动倒计时 */
	@SuppressLint("SimpleDateFormat")
	public void StrToDate(String end) {
		LogUtils.d("结束时间", end);
		// The deadline string must match year-month-day hour:minute:second in 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendarEnd = GregorianCalendar.getInstance();

		// If parsing fails, calendarEnd keeps the time getInstance gave it, so the first tick
		// finds the remaining time at or below zero.
		try {
			calendarEnd.setTime(sdf.parse(end));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		LogUtils.d("日", calendarEnd.get(Calendar.DATE) + "");
		LogUtils.d("月", (calendarEnd.get(Calendar.MONTH) + 1) + "");
		LogUtils.d("年", calendarEnd.get(Calendar.YEAR) + "");

		// Ticks every 1000 ms starting at once and is cancelled in onDestroy, so it stops posting
		// messages once the screen is destroyed. A second call would start a second timer.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				currentTime = System.currentTimeMillis();
				endDistTime = calendarEnd.getTimeInMillis() - currentTime;
				// 时间已经结束
				if (calendarEnd.getTimeInMillis() - currentTime < 0) {
					handler.sendEmptyMessage(0);
				} else {

					// Splits the remaining milliseconds into whole days, hours, minutes and
					// seconds. Example: 90061000 ms is 90061 s, which gives day 1, then hour
					// (90061-86400)/3600 = 1, then minutes (3661-3600)/60 = 1, then seconds 1.
					day = endDistTime / 1000 / 86400;
					hour = (endDistTime / 1000 - day * 86400) / 3600;
					minutes = (endDistTime / 1000 - day * 86400 - hour * 3600)
							/ 60;
					seconds = (endDistTime / 1000 - day * 86400 - hour * 3600 - minutes * 60);

					handler.sendEmptyMessage(2);
				}

			}
		}, 0, 1000);

	}

	/** 请求网络 */
	private void reqData() {
		mMutableDictionary param = new mMutableDictionary();
		param.SetValues("couponid", couponid);

		Server_API mKindPoint = Server_API.OMS_API_MARKET_GETEXCHANGEDETAIL;
		new Util(this).SendLoading(this, param, mKindPoint,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("商品券", resData.getData().toString());
						try {
							JSONObject obj = (JSONObject) resData.getData();
							// getString throws if a key is missing, and the catch shows a toast.
							// Labels set before the failing key keep their new text.
							endTime = obj.getString("Deadline");
							tv_acd_dhrs.setText(obj.getString("ExchangeCount"));
							tv_acd_dhje.setText("￥"
									+ obj.getString("ExchangeMoney"));
							tv_acg_name.setText(obj.getString("GoodsName"));
							tv_acg_money.setText("商品价格:￥"
									+ obj.getString("GoodsPrice"));
							tv_acg_endtime.setText("活动截止时间:" + endTime);
							bitmapManager.loadBitmap(
									obj.getString("GoodsPicture"), iv_acg_icon);
							// The countdown starts only if every field above was read without an
							// exception.
							StrToDate(endTime);
						} catch (Exception e) {
							ToastUtils.showDefaultCenterMsg(
									getApplicationContext(), "获取数据失败",
									false);
						}
					}

				});
	}

	/** 修改活动状态 */
	private void updateData() {
		mMutableDictionary param = new mMutableDictionary();
		param.SetValues("isend", isend);
		param.SetValues("marketid", couponid);
		param.SetValues("markettype", "5");

		Server_API mKindPoint = Server_API.OMS_API_MARKET_UPDATEMASTATE;
		new Util(this).SendLoading(this, param, mKindPoint,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						ToastUtils.showDefaultCenterMsg(
								getApplicationContext(), "操作成功",
								false);
						// The callback does not inspect resData before it reports success and
						// closes the screen.
						setResult(RESULT_OK);
						finish();
					}

				});

	}

	/** 删除数据 */
	private void deleteData() {
		mMutableDictionary param = new mMutableDictionary();
		param.SetValues("type", "5");
		param.SetValues("marketid", couponid);
		Server_API mKindPoint = Server_API.OMS_API_MARKET_DELETEMLBYTYPE;
		new Util(this).SendLoading(this, param, mKindPoint,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						ToastUtils.showDefaultCenterMsg(
								getApplicationContext(), "删除成功",
								false);
						setResult(RESULT_OK);
						finish();
					}

				});
	}

}
