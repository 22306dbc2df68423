/*
 * Lets the user rename the store. The right title button reads the trimmed text and rejects it
 * with a toast when it is empty; otherwise the name goes to the store-name update endpoint. On
 * response the new name is saved locally, RESULT_OK is set for the caller and the screen closes.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ToastUtils;

/**
 * @function 修改店名
 */
public class UpdateStoreNameActivity extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	private EditText editText1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_storename);
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_aus);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		editText1 = (EditText) findViewById(R.id.editText1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button:
			// Trimming means input made only of spaces becomes empty and is refused.
			final String name = editText1.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showDefaultCenterMsg(this, "请输入名称", false);
			} else {
				updateData(name);
			}
			break;
		}
	}

	/**
	 * storename is final so the anonymous callback can capture it and store the same value that
	 * was sent to the server.
	 */
	private void updateData(final String storename) {
		mMutableDictionary Dic = new mMutableDictionary();
		Dic.SetValues("storename", storename);
		Server_API api = Server_API.OMS_API_TENANT_UPDATESTORENAME;

		Util SendUtil = new Util(this);
		SendUtil.SendLoading(this,Dic, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "修改成功", false);
				// The name is written to shared preferences under KeyCode.StoreName, so the
				// locally kept store name matches what was sent, before the activity closes.
				SharedPrefsUtil.putValue(UpdateStoreNameActivity.this, KeyCode.StoreName, storename);
				setResult(RESULT_OK);
				finish();
			}
		});

	}
}
