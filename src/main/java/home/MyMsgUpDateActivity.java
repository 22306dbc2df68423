/*
 * Edits a single profile field for MyMessageActivity. The intent action (name, ac or code) picks
 * the label and endpoint, and the content extra pre-fills the text box. Non-blank input is posted,
 * and a response sets RESULT_OK and finishes, which makes the caller reload.
 */
package home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
 * 修改信息
 */
public class MyMsgUpDateActivity extends Activity implements OnClickListener {
	private TitleView mTitleView;
	private EditText et_msg_up;
	private Button bt_msg_up;
	private TextView tv_msg_up;
	/**
	 * Set only when the action is one of the three known values; updateData relies on it.
	 */
	private String TYPE;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymsg_update);
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_msg_up);
		mTitleView.setLeftToBack(this);
		et_msg_up = (EditText) findViewById(R.id.et_msg_up);
		bt_msg_up = (Button) findViewById(R.id.bt_msg_up);
		bt_msg_up.setOnClickListener(this);
		tv_msg_up = (TextView) findViewById(R.id.tv_msg_up);

		content = getIntent().getStringExtra("content");
		if (content != null) {
			et_msg_up.setText(content);
			// Puts the cursor after the pre-filled text.
			et_msg_up.setSelection(et_msg_up.getText().length());
		}
		// The intent must carry an action, because getAction() is dereferenced directly.
		if (getIntent().getAction().equals("name")) {
			tv_msg_up.setText("名称");
			TYPE = "name";
		} else if (getIntent().getAction().equals("ac")) {
			tv_msg_up.setText("详细地址");
			TYPE = "ac";
		} else if (getIntent().getAction().equals("code")) {
			tv_msg_up.setText("身份证号");
			TYPE = "code";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_msg_up:
			// Blank or whitespace-only input is rejected, but updateData sends the untrimmed text.
			if (TextUtils.isEmpty(et_msg_up.getText().toString().trim())) {
				ToastUtils.showDefaultCenterMsg(MyMsgUpDateActivity.this,
						"内容不能为空", false);
				return;
			} else {
				updateData();
			}
			break;

		default:
			break;
		}
	}

	private void updateData() {
		mMutableDictionary params = new mMutableDictionary();
		// This default endpoint stays in use only if TYPE matches none of the three branches.
		Server_API api = Server_API.OMS_API_SYSTEM_UPDATAEREGION;
		if (TYPE.equals("name")) {
			params.SetValues("sellername", et_msg_up.getText().toString());
			api = Server_API.OMS_API_SYSTEM_UPDATAENAME;
		} else if (TYPE.equals("ac")) {
			params.SetValues("address", et_msg_up.getText().toString());
			api = Server_API.OMS_API_SYSTEM_UPDATEDETAILADD;
		} else if (TYPE.equals("code")) {
			params.SetValues("idcardno", et_msg_up.getText().toString());
			api = Server_API.OMS_API_SYSTEM_UPDATEIDCARDNO;
		}

		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(),
						"修改成功", false);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
