/*
 * A launch screen that either forwards a remembered user or shows a four-page image pager with
 * login and registration buttons. onCreate runs reqData first: if the network is up and the stored
 * user name, password flag and logon flag are all set, it starts LoadingActivity2 and finishes.
 * Otherwise it clears every stored preference. initView and initViewPager then bind the views and
 * build the pager, whose page changes move the focused indicator through setImageBackground.
 * Tapping either button starts the matching activity and closes this one.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.JudgeNetwork;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity2;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.util.LogUtils;

public class LoginImageActivity_firstVersion160324 extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Filled by initView, then given its adapter and this activity as page listener in
	 * initViewPager.
	 */
	private ViewPager viewPager;// android-support-v4中的滑动组件
	private int imgIdArray[];
	/**
	 * One inflated page per drawable in imgIdArray, built once and reused by MyAdapter as pages
	 * are added and removed.
	 */
	private View[] viewList;// 把需要滑动的页卡添加到这个数组中

	private TextView tv_login_login;
	private TextView tv_login_register;

	private View view; // 每张ye卡
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageView5;
	private ImageView imageView6;
	private ImageView imageMuban;

	private ImageView[] mImageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_image03);
		reqData();
		initView();
		initViewPager();
	}

	/**
	 * 创建快捷方式
	 */
	private void addShortcutToDesktop() {

		// The "launcher" flag is set to true after the broadcast, so the shortcut request is sent
		// once until preferences are cleared.
		boolean launcher = (boolean) SharedPrefsUtil.getValue(
				LoginImageActivity_firstVersion160324.this, "launcher", false);
		if (!launcher) {
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// 不允许重复创建
			shortcut.putExtra("duplicate", false);
			// 快捷方式上显示的名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					this.getString(R.string.app_name));

			// 快捷方式显示的icon
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					this, R.drawable.ic_launcher);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

			// 声明点击快捷方式后，触发的组件
			Intent shortcutIntent = new Intent(
					LoginImageActivity_firstVersion160324.this,
					getClass());
			// ACTION_MAIN on an explicit intent for getClass() makes the shortcut reopen this same
			// activity.
			shortcutIntent.setAction(Intent.ACTION_MAIN);

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

			// 用广播的形式创建快捷方式
			sendBroadcast(shortcut);

			// 保存设置
			SharedPrefsUtil.putValue(LoginImageActivity_firstVersion160324.this,
					"launcher", true);
		}
	}

	private void reqData() {
		String useNname = (String) SharedPrefsUtil.getValue(
				LoginImageActivity_firstVersion160324.this, KeyCode.UserName, "-1");
		boolean userPassword = (boolean) SharedPrefsUtil.getValue(
				LoginImageActivity_firstVersion160324.this, KeyCode.UserPassword,
				false);
		boolean islogin = (boolean) SharedPrefsUtil.getValue(
				LoginImageActivity_firstVersion160324.this, KeyCode.LOGON_INSTANCE,
				false);
		if (JudgeNetwork
				.isNetworkConnected(LoginImageActivity_firstVersion160324.this)) {

			// All three values must hold: the password flag is true, the user name is not the "-1"
			// default used when the key is missing, and the logon flag is true.
			// LoginNoFirstActivity.storeData writes this combination after a successful login.
			if (userPassword && !useNname.equals("-1") && islogin) {
				startActivity(new Intent(
						LoginImageActivity_firstVersion160324.this,
						LoadingActivity2.class));
				finish();
			} else {
				// Clears the whole preference store, not just the login keys, so the shortcut flag
				// and saved store data are also reset.
				SharedPrefsUtil
						.clear(LoginImageActivity_firstVersion160324.this);
			}
		} else {
			// With no network the stored values are left untouched and only a toast is shown.
			ShowUtil.toast(LoginImageActivity_firstVersion160324.this,
					"未检测到可用网络,请确保已连接", 3000);
		}
	}

	// 初始化组件
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView6 = (ImageView) findViewById(R.id.imageView6);
		// 顶部一行
		tv_login_login = (TextView) findViewById(R.id.tv_login_login);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);

		tv_login_login.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
	}

	// 初始化Adapter
	private void initViewPager() {
		// Four pages alternating two drawables; the pager's page count comes from this length.
		imgIdArray = new int[] { R.drawable.login_fshow_dianpu,
				R.drawable.login_fshow_dingdan, R.drawable.login_fshow_dianpu,
				R.drawable.login_fshow_dingdan };
		// Sized from imgIdArray, but only four indicator views are assigned below, so the image
		// count and these assignments must change together or setImageBackground will meet a null
		// entry.
		mImageViews = new ImageView[imgIdArray.length];
		mImageViews[0] = imageView1;
		mImageViews[1] = imageView2;
		mImageViews[2] = imageView3;
		mImageViews[3] = imageView4;

		// 将图片装载到数组中
		viewList = new View[imgIdArray.length];
		for (int i = 0; i < imgIdArray.length; i++) {
			// Inflated with no parent so each page is a free view that MyAdapter can add to the
			// pager itself; each pass overwrites the view and imageMuban fields.
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_login_image_muban, null, false);
			imageMuban = (ImageView) view.findViewById(R.id.iv_login_muban);
			
			imageMuban.setImageDrawable(getResources().getDrawable(
					imgIdArray[i]));
			viewList[i] = view;
		}
		// 设置Adapter
		MyAdapter a = new MyAdapter();
		viewPager.setAdapter(a);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	// 自己创建一个适配器
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Four with the current imgIdArray.
			return viewList.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		/**
		 * Only detaches the view; it stays in viewList and is added again when the page comes back
		 * into range.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList[position]);
		}

		/**
		 * 第一个参数代表ViewGroup,第二个代表position
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			
			LogUtils.d("position",position+"");
			LogUtils.d("viewList.length",viewList.length+"");
			int a=viewList.length;
			
			// 子视图数可能小于position，不按position插入
			((ViewPager) container).addView(viewList[position]);

			// Returning the same view that was added lets isViewFromObject match it by identity.
			return viewList[position];
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		Log.d("onPageSelected", arg0 + "");
		// Positions run 0 to 3 and there are four indicators, so the modulus leaves the index
		// unchanged, e.g. page 3 gives 3 % 4 = 3.
		setImageBackground(arg0 % mImageViews.length);
	}

	/**
	 * Exactly the selected indicator gets the focused drawable and every other one gets the
	 * unfocused drawable, so no earlier state is left over.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < mImageViews.length; i++) {
			if (i == selectItems) {
				mImageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_indicator_focused));
			} else {
				mImageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_indicator_unfocused));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_login:
			// 手机快速注册登录
			startActivity(new Intent(LoginImageActivity_firstVersion160324.this,
					LoginActivity.class));
			// Finishing removes this screen from the back stack, so Back from the login screen
			// does not return here.
			finish();
			break;
		case R.id.tv_login_register:
			// 手机快速注册登录
			startActivity(new Intent(LoginImageActivity_firstVersion160324.this,
					RegisterPasswordActivity.class));
			finish();
			break;
		}
	}

}
