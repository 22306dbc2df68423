/*
 * Hosts four child activities in a TabHost through a LocalActivityManager, turns the selected tab
 * label red, and shows or hides a notice badge when its two broadcast actions arrive. On creation
 * it also asks the server for an update and offers a download dialog. Back needs two presses
 * within two seconds to exit. Results from child screens arrive here and go to static methods on
 * those screens, chosen by request code. The static activity and tabs_Bottom fields let other
 * classes reach the live instance, so they hold valid values only after onCreate has run.
 */
package home;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.VersionUpdate;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mClientLocalData;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import notice.NoticeMainActivity;

import org.json.JSONObject;

import setting.SettingMainActivity;

import source.DataStatementActivity;

/**
 * Warnings are suppressed because LocalActivityManager and TabHost tabs with intent content are
 * deprecated Android APIs.
 */
@SuppressWarnings("deprecation")
/**
 * 底部
 * 
 */
public class TabActivity extends Activity implements View.OnClickListener {

	// 声明一个TabHost控件对象
	private TabHost tabHost;
	/**
	 * Set to the newest instance in onCreate and never cleared in this class.
	 */
	public static Activity activity;
	private String isManager;

	private TextView tab_text1, tab_text2, tab_text3, tab_text4;
	/**
	 * Static so that isShowToab can reach it without an instance; it stays null until an instance
	 * has run onCreate.
	 */
	private static LinearLayout tabs_Bottom;
	/**
	 * Action strings that ShopDataBroadCast listens for; senders must use exactly these values.
	 */
	public static String notice_Action_Visible = "visible";
	public static String notice_Action_Invisible = "invisible";
	private Context context = null;

	private ShopDataBroadCast broadCast;
	private ImageView NoticeMessage;
	private VersionUpdate versionUpdate;
	private MiddleDialog mDialog;
	private Util util = null;
	private Bitmap bitmap2;
	private Bitmap bitmaps;

	// 子activity的管理类
	private LocalActivityManager manager = null;

	// 按钮两次间间隔
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Base.LocalUser = new mClientLocalData(getApplicationContext());
		context = this;
		activity = this; // 给当前的activity赋值
		util = new Util(this);

		// The dialog must exist before checkVersionUpdate, because its response callback calls
		// mDialog.show().
		initDialog();
		// 调商家接口,比较版本号，如果服务器上的版本号大，则显示升级
		checkVersionUpdate();

		// 广播实例化并注接收
		registerB();

		// The true argument puts the manager in single-activity mode, so only the current tab's
		// activity is resumed.
		manager = new LocalActivityManager(this, true);
		// Restores child state from the saved bundle; it must run before tabHost.setup(manager)
		// hands the manager over.
		manager.dispatchCreate(savedInstanceState);
		// 设置布局
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabs_Bottom = (LinearLayout) findViewById(R.id.tabs_Bottom);

		// 判断是否是管理员
		isManager = SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1");

		final Intent intent1 = new Intent(context, MainHomeActivity.class);
		final Intent intent2 = new Intent(context, DataStatementActivity.class);
		final Intent intent3 = new Intent(context, NoticeMainActivity.class);
		final Intent intent4 = new Intent(context, MainSettingActivity.class);
		tabHost.setup();
		// 将子activity的管理类交给tabHost
		tabHost.setup(manager);

		// 设置tab页的属性
		View view = LayoutInflater.from(context).inflate(R.layout.tablayou,
				null, false);
		View view3 = LayoutInflater.from(context).inflate(R.layout.tablayou3,
				null, false);
		View view2 = LayoutInflater.from(context).inflate(R.layout.tablayou2,
				null, false);
		View view4 = LayoutInflater.from(context).inflate(R.layout.tablayou4,
				null, false);

		// The layout names cross over: tablayou3 holds tab_text2 and becomes tab B, while
		// tablayou2 holds tab_text3 and the badge and becomes tab C. That makes index 2 the notice
		// tab that the receiver and onTabChanged check.
		tab_text1 = (TextView) view.findViewById(R.id.tab_text1);
		tab_text2 = (TextView) view3.findViewById(R.id.tab_text2);
		tab_text3 = (TextView) view2.findViewById(R.id.tab_text3);
		tab_text4 = (TextView) view4.findViewById(R.id.tab_text4);
		NoticeMessage = (ImageView) view2.findViewById(R.id.tab2_message);
		tabHost.addTab(tabHost.newTabSpec("A").setIndicator(view)
				.setContent(intent1));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator(view3)
				.setContent(intent2));
		tabHost.addTab(tabHost.newTabSpec("C").setIndicator(view2)
				.setContent(intent3));
		tabHost.addTab(tabHost.newTabSpec("D").setIndicator(view4)
				.setContent(intent4));
		tabHost.setOnTabChangedListener(onTabChangeListener);

	}

	private void registerB() {
		broadCast = new ShopDataBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(notice_Action_Visible);
		filter.addAction(notice_Action_Invisible);
		registerReceiver(broadCast, filter);
	}

	// 返回键：删除模式下先退出删除模式，否则两次按下退出
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back event that is not ACTION_UP is handled here and returns true. For example, with
		// exitTime at 0 the first press shows the hint and sets exitTime to now. A second press
		// 1500 ms later finishes, while one 2500 ms later shows the hint again. In delete mode a
		// press only leaves delete mode.
		boolean isStaue = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			if (NoticeMainActivity.isDeleteMode) {
				NoticeMainActivity.exitDeleteMode();
			} else if ((System.currentTimeMillis() - exitTime) > 2000) {
				ShowUtil.toast(context, "再按一次退出", 1000);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				setResult(Activity.RESULT_CANCELED, null);
			}
		} else {
			isStaue = super.dispatchKeyEvent(event);
		}
		return isStaue;

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent carrying FLAG_ACTIVITY_CLEAR_TOP closes this instance rather than reusing
		// it.
		if ((Intent.FLAG_ACTIVITY_CLEAR_TOP & intent.getFlags()) != 0) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results whose code is not RESULT_OK, or whose request code is not listed here, are
		// ignored. Each listed code calls a static method on a child screen class.
		if (resultCode == RESULT_OK) {// 只处理成功返回的结果
			switch (requestCode) {
			case 2221:// 查询一些数据，比如 店铺名称、店铺logo
				MainSettingActivity.result1 = false;
				MainSettingActivity.redWareData();
				break;
			case 2222:// 重新查询余额
				MainSettingActivity.result2 = false;
				MainSettingActivity.redData();
				break;
			case 5004:// 调用照相
				SettingMainActivity.setPhotograph();
				break;
			case 9901:// 照片裁剪完成
				MainSettingActivity.setImageTx();
				break;
			case 2011:// 刷新名称
				MainSettingActivity.changeName();
				MainHomeActivity.changeName();
				break;
			case 5002:// 启动图库获得结果
				SettingMainActivity.setPhotoAlbum(data);
				break;
			}
		}
	}

	/** 动态广播 */
	// ===========================商家端的广播============================
	public class ShopDataBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, Intent intent) {

			// The visible action shows the badge, except when the notice tab (index 2) is current,
			// where it is hidden again at once.
			if (intent.getAction().equals(notice_Action_Visible)) {
				NoticeMessage.setVisibility(View.VISIBLE);
				if (tabHost.getCurrentTab() == 2) {
					NoticeMessage.setVisibility(View.INVISIBLE);
				}
			} else if (intent.getAction().equals(notice_Action_Invisible)) {
				NoticeMessage.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerB in onCreate; this receiver is registered only there.
		unregisterReceiver(broadCast);
		super.onDestroy();
	}

	private void checkVersionUpdate() {
		// 参数处理
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.CHECK_VERSION_UPDATE;

		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Expects a JSONObject payload. The dialog opens only when the app URL is
				// non-empty and needUpdate is exactly "1".
				versionUpdate = JsonAnalyzing
						.checkVersionUpdate((JSONObject) resData.getData());
				if (!TextUtils.isEmpty(versionUpdate.getAppUrl())
						&& versionUpdate.getNeedUpdate().equals("1")) {
					mDialog.show();
				}
			}
		});
	}

	private void initDialog() {
		// Both dialog buttons report to this activity's onClick, which tells them apart by view
		// id.
		View view = View.inflate(this, R.layout.comfire_dialog, null);
		mDialog = new MiddleDialog(this, view);

		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call_cancle:
			mDialog.dismiss();
			break;

		case R.id.tv_call_confire:
			// The confirm button is only reachable after the dialog is shown, and the dialog is
			// shown only after the response has set versionUpdate.
			VersionUpdateService.startService(this, versionUpdate.getAppUrl());
			mDialog.dismiss();
			break;
		}

	}

	protected void onResume() {
		super.onResume();
		// Resumes the current child activity. On every resume all of this app's notifications are
		// then cleared.
		this.manager.dispatchResume();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
		MobclickAgent.onResume(this);

		// Each bitmap is recycled only if it is present and not yet recycled, then set to null so
		// the next resume skips it.
		if (bitmap2 != null && !bitmap2.isRecycled()) 
        { 
            bitmap2.recycle(); 
            bitmap2 = null; 
        }

		
		if (bitmaps != null && !bitmaps.isRecycled()) 
        { 
			bitmaps.recycle(); 
			bitmaps = null; 
        }
		System.gc();
	}

	protected void onPause() {
		super.onPause();
		// Passing isFinishing() tells the child activities whether the parent is going away.
		manager.dispatchPause(isFinishing());
		MobclickAgent.onPause(this);
	}

	/**
	 * Static entry point that shows or hides the bottom tab bar; it needs an instance to have run
	 * onCreate first.
	 */
	public static void isShowToab(boolean res) {
		if (res) {
			tabs_Bottom.setVisibility(View.VISIBLE);
		} else {
			tabs_Bottom.setVisibility(View.GONE);
		}

	}

	// TabHost状态改变的监听器
	TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		// TabId :页面的标识
		public void onTabChanged(String TabId) {
			// Maps the tab id to its index and label colour; tab C also hides the notice badge.
			if ("A".equals(TabId)) {
				tabHost.setCurrentTab(0);
				viewColorChanager(0);
			} else if ("B".equals(TabId)) {
				tabHost.setCurrentTab(1);
				viewColorChanager(1);
			} else if ("C".equals(TabId)) {
				tabHost.setCurrentTab(2);
				viewColorChanager(2);
				NoticeMessage.setVisibility(View.INVISIBLE);
			} else if ("D".equals(TabId)) {
				tabHost.setCurrentTab(3);
				viewColorChanager(3);
			}
		}
	};

	/**
	 * Positions 0 to 3 turn that label red and the other three grey; any other value changes
	 * nothing.
	 */
	private void viewColorChanager(int position) {
		switch (position) {
		case 0:
			tab_text1.setTextColor(getResources().getColor(R.color.red));
			tab_text2.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text3.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text4.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			break;

		case 1:
			tab_text1.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text2.setTextColor(getResources().getColor(R.color.red));
			tab_text3.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text4.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			break;

		case 2:
			tab_text1.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text2.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text3.setTextColor(getResources().getColor(R.color.red));
			tab_text4.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			break;

		case 3:
			tab_text1.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text2.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text3.setTextColor(getResources().getColor(
					R.color.color_blackgrey));
			tab_text4.setTextColor(getResources().getColor(R.color.red));
			break;

		}
	}
}
