/*
 * Lets the user type feedback and submit it. onCreate wires the title bar's back action and the
 * submit text view. onClick trims the input and either shows a prompt toast when it is empty or
 * hands it to redData. redData sends the text as the "content" parameter through Util.SendLoading;
 * when the response callback runs, it shows a thanks toast and closes the screen.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ToastUtils;

/**
 * AboutFeedbackActivity 意见反馈
 */
public class AboutFeedbackActivity extends Activity implements View.OnClickListener {

	private EditText ed_about_feedback;
	private TextView tv_about_feedback;
	/**
	 * Trimmed text captured at click time; redData reads it, so it must be set before the request
	 * is built.
	 */
	private String miaosu;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_feedback);
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_about_feedback);
		mTitleView.setLeftToBack(this);
		ed_about_feedback = (EditText) findViewById(R.id.ed_about_feedback);
		tv_about_feedback = (TextView) findViewById(R.id.tv_about_feedback);
		tv_about_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_about_feedback:
			// Because of the trim, input made only of spaces counts as empty and is never sent.
			miaosu = ed_about_feedback.getText().toString().trim();
			if (TextUtils.isEmpty(miaosu)) {
				ToastUtils.showDefaultCenterMsg(this, "请输入内容", true);
			} else {
				redData();
			}
			break;

		default:
			break;
		}
	}

	private void redData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("content", miaosu);
		Server_API api = Server_API.OMS_API_COMMON_ADDFEDDBACK;
		Util util = new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "感谢您宝贵的意见", true);
				// finish() sits inside the callback, so the screen stays open until a response
				// arrives.
				finish();
			}
		});
	}

}
