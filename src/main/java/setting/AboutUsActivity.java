/*
 * Shows the about screen with the installed version name and three entries: one opens AboutZsd,
 * one opens AboutFeedbackActivity, and one asks the server whether an update exists. initView
 * fills the version label and wires the clicks. initDialog builds the confirm dialog once and
 * routes its two buttons to the same onClick. checkVersionUpdate stores the parsed result in
 * versionUpdate, and the dialog's confirm button reads its app URL to start VersionUpdateService.
 * The dialog is shown only from that callback, after versionUpdate has been assigned.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.VersionUpdate;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import org.json.JSONObject;

/**
 * AboutUsActivity 关于我们
 *
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

	private TitleView tiv_about;// 头
	/**
	 * Assigned only in the update-check callback and read by the confirm button handler.
	 */
	private VersionUpdate versionUpdate;// 更新对象
	private MiddleDialog mDialog;

	private RelativeLayout rl_about_zuishidai;
	private RelativeLayout rl_about_feedback;// 意见反馈
	private RelativeLayout version_updating;// 版本号
	private TextView tv_about_app_ver;// 版本更新文字
	/**
	 * Stays "1.0" when the package lookup throws or returns null, so the label always has a
	 * version to show.
	 */
	private String versionsCode = "1.0";// 默认值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
		// Runs in onCreate before any click can arrive, so mDialog exists when onClick handles the
		// dialog buttons.
		initDialog();
	}

	// 初始化界面
	private void initView() {

		tiv_about = (TitleView) findViewById(R.id.tiv_about_new);
		tiv_about.setLeftToBack(this);
		rl_about_zuishidai = (RelativeLayout) findViewById(R.id.rl_about_zuishidai);
		rl_about_feedback = (RelativeLayout) findViewById(R.id.rl_about_feedback);
		version_updating = (RelativeLayout) findViewById(R.id.version_updating);

		rl_about_zuishidai.setOnClickListener(this);
		rl_about_feedback.setOnClickListener(this);
		version_updating.setOnClickListener(this);

		tv_about_app_ver = (TextView) findViewById(R.id.tv_about_app_ver);
		try {
			// Flag 0 asks for no extra package details; only versionName is read.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			if (packageInfo != null) {
				versionsCode = packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		// For example, with versionName "2.3" the label reads 检测更新 (当前版本2.3).
		tv_about_app_ver.setText("检测更新 (当前版本" + versionsCode + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_about_zuishidai:
			startActivity(new Intent(this, AboutZsd.class));
			break;
		case R.id.rl_about_feedback:// 反馈
			startActivity(new Intent(this, AboutFeedbackActivity.class));
			break;
		case R.id.version_updating:// 检查更新
			checkVersionUpdate();
			break;
		// The dialog buttons share this listener; their ids live in the inflated dialog view, not
		// the activity layout.
		case R.id.tv_call_cancle://取消更新
			mDialog.dismiss();
			break;
		case R.id.tv_call_confire://确定更新
			// Uses the URL from the most recent check; the service is started first and the dialog
			// is closed right after.
			VersionUpdateService.startService(this, versionUpdate.getAppUrl());
			mDialog.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * checkVersionUpdate() 检查版本更新
	 */

	private void checkVersionUpdate() {

		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.CHECK_VERSION_UPDATE;
		Util util = new Util(this);
		util.HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject obj = (JSONObject) resData.getData();
				versionUpdate = JsonAnalyzing.checkVersionUpdate(obj);
				// The dialog appears only when the URL is non-empty and the flag equals "1". An
				// empty URL or any other flag value gives the "already latest" toast for 2000 ms.
				if (!TextUtils.isEmpty(versionUpdate.getAppUrl()) && versionUpdate.getNeedUpdate().equals("1")) {
					mDialog.show();
				} else {
					ShowUtil.toast(getApplicationContext(), "已是最新版本", 2000);
				}

			}
		});
	}

	private void initDialog() {
		// Inflated without a parent so that MiddleDialog can host the view.
		View view = View.inflate(this, R.layout.comfire_dialog, null);
		mDialog = new MiddleDialog(this, view);
		View mTv = view.findViewById(R.id.tv_call_cancle);
		mTv.setOnClickListener(this);
		View tvc = view.findViewById(R.id.tv_call_confire);
		tvc.setOnClickListener(this);

	}

}
