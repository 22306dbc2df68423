/*
 * Loads the notices into a list and supports a delete mode, in which taps toggle check marks and a
 * delete button sends the checked ids to the server. The mode is kept in a static flag, with a
 * static instance, so the tab host can leave the mode from outside. Each mode change clears the
 * checks, rebuilds the adapter with the new mode and shows or hides the tab bar.
 */
package notice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.NoticeCellUrlAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mNoticedata;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import home.TabActivity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 消息页（主界面的第三个标签）：列出本商户的消息，链接和图文消息由 NoticeCellUrlAdapter 打开
 * StoreWebActivity。标题右侧“编辑”进入删除模式：点选消息打勾，“删除”删掉选中的消息；
 * 删除模式下返回键先退出删除模式（TabActivity.dispatchKeyEvent）。
 */
public class NoticeMainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** 是否处于删除模式 */
	public static boolean isDeleteMode = false;
	/**
	 * The current screen, used by exitDeleteMode; set in onCreate and cleared in onDestroy.
	 */
	private static NoticeMainActivity instance;

	private TitleView mTitleView;
	private ListView lv_notice;
	private TextView tv_notice_empty;
	private LinearLayout lin_notice_delete;
	/**
	 * Shared with each adapter built in showList; the load replaces its contents in place and a
	 * delete shrinks it.
	 */
	private ArrayList<mNoticedata> data = new ArrayList<mNoticedata>();
	private NoticeCellUrlAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_main);
		instance = this;
		// The static flag outlives the activity, so a new screen starts outside delete mode.
		isDeleteMode = false;
		mTitleView = (TitleView) findViewById(R.id.tiv_notice);
		mTitleView.setTitle(getString(R.string.title_notice));
		mTitleView.mRightButtonTV.setText("编辑");
		mTitleView.mRightButtonTV.setVisibility(View.VISIBLE);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		lv_notice = (ListView) findViewById(R.id.lv_notice);
		lv_notice.setOnItemClickListener(this);
		tv_notice_empty = (TextView) findViewById(R.id.tv_notice_empty);
		lin_notice_delete = (LinearLayout) findViewById(R.id.lin_notice_delete);
		findViewById(R.id.btn_notice_delete).setOnClickListener(this);
		redData();
	}

	/** 获取本商户的消息 */
	private void redData() {
		mMutableDictionary params = new mMutableDictionary();
		new Util(this).HttpSend(params, Server_API.OMS_API_INFORM_LIST, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				data.clear();
				data.addAll(JsonAnalyzing.noticedatas((JSONArray) resData.getData()));
				showList();
			}
		});
	}

	private void showList() {
		// The adapter takes the mode when it is built, so a mode change needs a new adapter rather
		// than notifyDataSetChanged.
		adapter = new NoticeCellUrlAdapter(this, data, isDeleteMode);
		lv_notice.setAdapter(adapter);
		lv_notice.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
		tv_notice_empty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
	}

	private void setDeleteMode(boolean mode) {
		isDeleteMode = mode;
		for (int i = 0; i < data.size(); i++) {
			// Entering or leaving the mode always starts with nothing checked.
			data.get(i).setChecked(false);
		}
		mTitleView.mRightButtonTV.setText(mode ? "取消" : "编辑");
		lin_notice_delete.setVisibility(mode ? View.VISIBLE : View.GONE);
		// 删除栏占用底部时收起主界面的标签栏
		if (getParent() instanceof TabActivity) {
			TabActivity.isShowToab(!mode);
		}
		showList();
	}

	/** 退出删除模式（返回键） */
	public static void exitDeleteMode() {
		if (instance != null) {
			instance.setDeleteMode(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isDeleteMode) {
			// position indexes data directly, because the list has no header rows.
			data.get(position).setChecked(!data.get(position).isChecked());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button:
			setDeleteMode(!isDeleteMode);
			break;
		case R.id.btn_notice_delete:
			deleteChecked();
			break;
		default:
			break;
		}
	}

	/** 删除选中的消息 */
	private void deleteChecked() {
		// Declared final so the response callback removes exactly the notices that were sent.
		final ArrayList<mNoticedata> checked = new ArrayList<mNoticedata>();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isChecked()) {
				checked.add(data.get(i));
				// Ids are joined with commas, so checked ids 7 and 9 give "7,9".
				ids.append(ids.length() == 0 ? "" : ",").append(data.get(i).getInformId());
			}
		}
		// With nothing checked, a toast asks for a choice and no request is sent.
		if (checked.isEmpty()) {
			ShowUtil.toast(this, "请选择要删除的消息", 2000);
			return;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("informids", ids.toString());
		new Util(this).HttpSend(params, Server_API.OMS_API_INFORM_DELETE, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// On success the notices are removed locally instead of reloading; setDeleteMode
				// then rebuilds the list from the shortened data.
				data.removeAll(checked);
				setDeleteMode(false);
				ShowUtil.toast(NoticeMainActivity.this, "删除成功", 2000);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Only the current screen resets the statics, so destroying an older screen cannot clear a
		// newer screen's state.
		if (instance == this) {
			instance = null;
			isDeleteMode = false;
		}
		super.onDestroy();
	}
}
