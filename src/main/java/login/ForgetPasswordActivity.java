/*
 * Resets a password by mobile number in two server steps. The first step requests a verification
 * code and starts a 60-second countdown on the code button. The second sends the number, new
 * password and code, then returns to a fresh login screen. It reuses the login_itemize layout,
 * hiding the company field and its label and relabelling the main button.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	private EditText mAccount;
	private EditText mCheck, mPassword;
	private EditText loginItem_company_name;
	private Button checkBtn, mRestart, backLogin;
	private Context context;
	/**
	 * The countdown counter is shared by the UI-thread ticks. It is reset to 60 once it reaches
	 * zero.
	 */
	int recTime = 60;// 显示秒数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_itemize);
		context = this;
		mTitleView = (TitleView) findViewById(R.id.tiv_Register);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle("用户密码重置");
		loginItem_company_name = (EditText) findViewById(R.id.loginItem_company_name);
		loginItem_company_name.setVisibility(View.GONE);
		findViewById(R.id.textView1).setVisibility(View.GONE);
		
		mAccount = (EditText) findViewById(R.id.loginItem_account);
		mCheck = (EditText) findViewById(R.id.loginItem_check);
		mPassword = (EditText) findViewById(R.id.loginItem_password);
		checkBtn = (Button) findViewById(R.id.loginItem_checkBtn);
		mRestart = (Button) findViewById(R.id.loginItem_login);
		backLogin = (Button) findViewById(R.id.backLogin);
		mRestart.setText("重置密码");
		mRestart.setBackgroundResource(R.drawable.shape_round_reset);
		mRestart.setOnClickListener(this);
		checkBtn.setOnClickListener(this);
		backLogin.setOnClickListener(this);
	}

	/**
	 * A new Timer is created on each call. Its task ticks once per second, and each tick is posted
	 * to the UI thread because it changes the button.
	 */
	private void timer() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The first tick runs with no delay, so the button shows 59 straight away.
						recTime--;
						checkBtn.setText("剩下" + recTime + "秒");
						checkBtn.setEnabled(false);
						// After 60 ticks the counter reaches 0, and the button is relabelled and
						// re-enabled.
						if (recTime == 0) {
							checkBtn.setText("获取验证码");
							checkBtn.setEnabled(true);
							// This resolves to the enclosing TimerTask's cancel, which stops
							// further ticks of this task.
							cancel();
							recTime = 60;
						}
					}
				});
			}
		};
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void onClick(View v) {
		Server_API api = null;
		switch (v.getId()) {
		case R.id.loginItem_checkBtn: // 获取验证
			String et = mAccount.getText().toString();
			// Only an empty number is rejected here; its format is not checked.
			if (et == null || et.equals("")) {
				// 手机号为空
				ShowUtil.toast(getApplicationContext(), "手机号码不能为空", 2000);
			} else {
				mMutableDictionary params = new mMutableDictionary();
				params.SetValues("mobileno", mAccount.getText().toString());
				params.SetValues("typecode", "seller_setpwd");
				api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE;
				// The countdown starts only after the server answers, not when the button is
				// tapped.
				new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						ShowUtil.toast(getApplicationContext(), "验证已经发送", 2000);
						timer();
					}
				});
			}
			break;
		case R.id.loginItem_login:// 重置密码
			// All three fields are sent as typed, including empty values.
			mMutableDictionary ps = new mMutableDictionary();
			ps.SetValues("mobileno", mAccount.getText().toString());
			ps.SetValues("password", mPassword.getText().toString());
			ps.SetValues("vcode", mCheck.getText().toString());
			api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE;
			new Util(context).HttpSend(ps, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(context, "密码重置成功");
					startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
					// Finishes the activity held in LoginActivity.activity, so the newly started
					// login screen replaces it.
					LoginActivity.activity.finish();
				}
			});
			break;
		case R.id.backLogin: // 返回
			finish();
			break;
		default:
			break;
		}
	}
}
