/*
 * Registration screen with two server calls. The code button asks the server, with typecode
 * seller_register, for a verification code for the entered phone number and then starts a
 * 60-second countdown on that button. The register button checks that all four fields are filled
 * before posting them and opens LoginActivity when the server answers. onClick dispatches on the
 * ids wired up in init, and recTime carries the countdown between timer ticks.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syteza.lahm.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面 
 */
public class RegisterPasswordActivity extends Activity implements
		View.OnClickListener {
	private TitleView mTitleView;
	private EditText mAccount, mPassword, mCheck,loginItem_company_name;
	private Button mRegister, checkBtn,backButton;

	private Context context;
	/**
	 * 验证码倒计时
	 */
	private int recTime = 60;

	private String mobileno, verifycode,companyname,password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_itemize);

		context = this;
		
		init();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {//这是手动发送验证码
		case R.id.loginItem_checkBtn: {
				// Unlike the register branch this value is not trimmed, so only a truly empty
				// field is rejected here.
				String mobileno = mAccount.getText().toString();
				if (mobileno == null || mobileno.equals("")) {

					ShowUtil.toast(getApplicationContext(), "手机号码不能为空",
							2000);
				} else {
					mMutableDictionary dictionary = new mMutableDictionary();
					dictionary.SetValues("mobileno",
							mAccount.getText().toString());
					dictionary.SetValues("typecode", "seller_register");
					Server_API api = Server_API.OMS_API_CLERK_REG_GETCODE;
					Util CheaUtil = new Util(this);
					CheaUtil.HttpSend(dictionary, api,
							new HttpConnectionCallBack() {

								@Override
								public void onResponse(String tag,
										mServerRequest resData) {

									// 提示验证码已发送并开始倒计时
									ShowUtil.toast(context,
											"验证已经发送",
											2000);

									// The countdown starts only inside the response callback, so
									// the button stays enabled until the server has answered.
									timer();
								}

							});
				}
				break;
		}
		case R.id.loginItem_login: {
				mobileno = mAccount.getText().toString().trim();
				companyname = loginItem_company_name.getText().toString().trim();
				password = mPassword.getText().toString().trim();
				verifycode = mCheck.getText().toString().trim();
				// The first empty field in this order shows its prompt and returns before any
				// request; e.g. with only the phone filled, just the code prompt appears.
				if (TextUtils.isEmpty(mobileno)) {
					ToastUtils.showDefaultCenterMsg(this, "请输入手机号码", true);
					return;
				}
				if (TextUtils.isEmpty(verifycode)) {
					ToastUtils.showDefaultCenterMsg(this, "请输入手机验证码", true);
					return;
				}
				if (TextUtils.isEmpty(companyname)) {
					ToastUtils.showDefaultCenterMsg(this, "请输入公司名称", true);
					return;
				}
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showDefaultCenterMsg(this, "请输入密码", true);
					return;
				}
				mMutableDictionary dictionary = new mMutableDictionary();
				dictionary.SetValues("mobileno",mobileno);
				dictionary.SetValues("companyname",companyname);
				dictionary.SetValues("password",password);
				dictionary.SetValues("verifycode", verifycode);
				Server_API api = Server_API.OMS_API_CLERK_REG;
				Util CheaUtil = new Util(this);
				CheaUtil.HttpSend(dictionary, api,
						new HttpConnectionCallBack() {
							@Override
							public void onResponse(String tag,
									mServerRequest resData) {
								// 注册成功后回到登录页面
								
								ShowUtil.toast(context,
										"注册成功");
								// Nothing here finishes this screen, unlike the two back paths
								// below.
								startActivity(new Intent(context, LoginActivity.class));
								
								
							}
						});
			
			break;
		}
		case R.id.backLogin:
			
				startActivity(new Intent(this, LoginActivity.class));
				this.finish();
			break;
		// The title bar's left image button goes to LoginImageActivity, while the backLogin button
		// returns to LoginActivity.
		case R.id.iv_title_left_button:
				startActivity(new Intent(RegisterPasswordActivity.this,LoginImageActivity.class));
				this.finish();
			break;

		default:
			break;
		}
	}

	// 初始化
	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Register);
		mTitleView.mLeftButtonIV.setOnClickListener(this);
		mTitleView.setTitle("用户注册");
		mAccount = (EditText) findViewById(R.id.loginItem_account);
		mCheck = (EditText) findViewById(R.id.loginItem_check);
		mPassword = (EditText) findViewById(R.id.loginItem_password);
		loginItem_company_name = (EditText) findViewById(R.id.loginItem_company_name);
		checkBtn = (Button) findViewById(R.id.loginItem_checkBtn);

		mRegister = (Button) findViewById(R.id.loginItem_login);
		backButton = (Button) findViewById(R.id.backLogin);
		
		checkBtn.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		checkBtn.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	// 计时器
	private void timer() {
		// The task fires at once and then every 1000 ms on the Timer thread, hopping to the UI
		// thread for each button update; the first tick shows 59 and the tick about 59 seconds
		// later reaches 0.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recTime--;
						checkBtn.setText("剩下" + recTime + "秒");
						checkBtn.setEnabled(false);
						// At 0 the label and the enabled state are restored, and cancel() resolves
						// to the enclosing TimerTask, so ticking stops and recTime is ready at 60
						// again.
						if (recTime == 0) {
							checkBtn.setText("获取验证码");
							checkBtn.setEnabled(true);
							cancel();
							recTime = 60;

						}

					}

				});

			}

		}, 0, 1000);



	}

}
