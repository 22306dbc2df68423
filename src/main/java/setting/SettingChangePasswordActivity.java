/*
 * Changes the password of the stored seller account. onCreate binds two text fields and a button.
 * The click handler rejects an empty old or new password with a toast; otherwise it sends the
 * seller id from shared preferences together with both passwords through Util.HttpSend. The
 * callback closes the screen when the status code is 0, and otherwise shows a failure toast and
 * logs the returned data.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

public class SettingChangePasswordActivity extends Activity {
	/**
	 * Holds the activity so the nested listeners can pass it to ShowUtil.toast.
	 */
	private Context context;
	private EditText oldPwdEditText;// 旧密码
	private EditText newPwdEditText;// 新密码
	private Button changePwdBt;// 修改按钮
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_changpassword);

		context = this;
		mTitleView = (TitleView) findViewById(R.id.update_account);
		mTitleView.setLeftToBack(this);

		// 旧密码
		oldPwdEditText = (EditText) findViewById(R.id.oldpwdEditText);
		// 新密码
		newPwdEditText = (EditText) findViewById(R.id.newpwdEditText);
		// 修改按钮
		changePwdBt = (Button) findViewById(R.id.changePwdBt);
		changePwdBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected; there is no trim, so a password made
				// of spaces passes this check.
				if (oldPwdEditText.getText().toString().equals("")) {
					ShowUtil.toast(context, "旧密码不能为空", 1000);
				} else if (newPwdEditText.getText().toString().equals("")) {
					ShowUtil.toast(context, "新密码不能为空", 1000);
				} else {
					mMutableDictionary params = new mMutableDictionary();
					// Read from shared preferences under KeyCode.SellerId; the request is sent
					// even when that key has no stored value.
					String uid = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.SellerId, "");
					params.SetValues("sellerid", uid);
					// Both passwords are sent exactly as typed, without trimming.
					params.SetValues("oldpwd", oldPwdEditText.getText().toString());
					params.SetValues("newpwd", newPwdEditText.getText().toString());
					Server_API api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID;
					// Built with the application context, while the other screens pass the
					// activity itself.
					Util util = new Util(getApplicationContext());
					util.HttpSend(params, api, new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							// Code 0 is treated as success; any other code is logged and the user
							// is told the change failed.
							if (resData.getStatus().getCode() == 0) {
								ShowUtil.toast(context, "修改成功", 1000);
								finish();
							} else {
								ShowUtil.toast(context, "修改失败", 1000);
								Log.d("LoginJson", resData.getData().toString());
							}

						}
					});

				}

			}
		});

	}

}
