/*
 * Shows a member's registration QR image and polls the mobile-check API on a background
 * HandlerThread until the number is registered. onResume sets flag and posts the first poll. Each
 * handled message sends a check and, while flag is true, schedules the next one 5 seconds later.
 * onPause clears flag and drops any pending poll. When the reply reports IsNewMember "0", the
 * screen shows a success message, sets RESULT_OK and finishes.
 */
package member.attribute;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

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

import org.json.JSONObject;

public class SaddClientCodeActivity extends Activity {

	private TitleView mTitleView;
	private String RegQrcode;
	private String mobileno;
	private ImageView iv_sadd_cc;
	private Handler handler;
	private HandlerThread handlerThread;
	/**
	 * The only message code the polling handler uses, for both the first and the delayed polls.
	 */
	private static final int MSG_UPDATE_INFO = 0x110;
	/**
	 * Written on the main thread in onResume and onPause, and read on the background thread to
	 * decide on rescheduling.
	 */
	private boolean flag = false;
	private BitmapManager bitmapManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sadd_client_code);

		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_hc_sadd_cc);
		mTitleView.setLeftToBack(SaddClientCodeActivity.this);

		RegQrcode = getIntent().getStringExtra("RegQrcode");
		mobileno = getIntent().getStringExtra("mobileno");

		iv_sadd_cc = (ImageView) findViewById(R.id.iv_sadd_cc);

		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(),
				R.drawable._touxiang));
		// The QR image is fetched from the RegQrcode extra; the decoded avatar drawable is handed
		// to the BitmapManager constructor.
		bitmapManager.loadBitmap(RegQrcode, iv_sadd_cc);
		// Must run in onCreate, because onResume dereferences handler right after.
		initBackThread();
		
		flag = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		flag = true;
		handler.sendEmptyMessage(MSG_UPDATE_INFO);
	}

	@Override
	protected void onPause() {
		super.onPause();
		flag = false;
		// Removing queued messages stops a waiting poll, and clearing flag stops a running
		// handleMessage from queuing another.
		handler.removeMessages(MSG_UPDATE_INFO);
	}

	// 后台线程轮询会员是否注册成功，每5秒一次
	private void initBackThread() {
		handlerThread = new HandlerThread("SaddClientCode");
		handlerThread.start();
		Looper mBackLooper = handlerThread.getLooper();
		handler = new Handler(mBackLooper) {
			@Override
			public void handleMessage(Message msg) {
				reqData();
				// While the screen stays in the foreground, polls run at about 0, 5 and 10
				// seconds, and so on; the first message sent after flag is cleared ends the chain.
				if(flag) handler.sendEmptyMessageDelayed(MSG_UPDATE_INFO, 5000);
			}
		};

	}

	private void reqData() {
		mMutableDictionary data = new mMutableDictionary();
		data.SetValues("mobileno", mobileno);

		Server_API api = Server_API.OMS_API_MEMBER_MOBILE_CHECK;
		Util util = new Util(SaddClientCodeActivity.this);
		util.Send(SaddClientCodeActivity.this, data, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("数据号码  添加会员", resData.getData().toString());
						try {
							JSONObject obj = (JSONObject) resData.getData();
							// "0" means the number is now a member, so registration is finished
							// and the result goes back to SaddClientActivity.
							if (obj.getString("IsNewMember").equals("0")) {
								ToastUtils.showDefaultCenterMsg(
										getApplicationContext(), "添加会员成功!",
										false);
								SaddClientCodeActivity.this.setResult(Activity.RESULT_OK);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops the polling thread's looper so the thread ends with the activity.
		handlerThread.quit();
	}
	
	
	
}
