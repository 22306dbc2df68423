/*
 * Screen for a custom purchase activity that opens with an information dialog, which the title
 * bar's right button can show again. The dialog's own button closes it. Commit only shows a toast,
 * and the contact button opens ContactActivity.
 */
package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

/**
 * 定制购买活动
 *
 */
public class CustomizationActivity extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	private TextView tv_ac_commit,tv_ac_lianxi;
	private EditText et_ac;
	private MiddleDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customization);

		initView();

		// mDialog is created in initDialog, so that call has to come before show.
		initDialog();
		mDialog.show();
	}

	/** 初始化界面 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_ac);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonIV.setOnClickListener(this);

		et_ac = (EditText) findViewById(R.id.et_ac);
		tv_ac_commit = (TextView) findViewById(R.id.tv_ac_commit);
		tv_ac_lianxi = (TextView) findViewById(R.id.tv_ac_lianxi);
		
		tv_ac_commit.setOnClickListener(this);
		tv_ac_lianxi.setOnClickListener(this);
	}

	/** 初始化Dialog */
	private void initDialog() {
		View layoutView = View.inflate(CustomizationActivity.this,
				R.layout.customization_dialog, null);
		mDialog = new MiddleDialog(CustomizationActivity.this, layoutView,
				0.0f);
		// The dialog's button uses this activity's onClick, and the tv_acd_now case there
		// dismisses the dialog.
		layoutView.findViewById(R.id.tv_acd_now).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_acd_now:
			mDialog.dismiss();
			break;
		case R.id.iv_title_right_button:
			mDialog.show();
			break;
		case R.id.tv_ac_commit:
			ToastUtils.showDefaultCenterMsg(this, "提交", false);
			break;
		case R.id.tv_ac_lianxi:
			startActivity(new Intent(this, ContactActivity.class));
			break;
			
		default:
			break;
		}
	}

}
