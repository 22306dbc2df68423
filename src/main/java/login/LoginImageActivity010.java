/*
 * Shows the same six-slide first-launch carousel as LoginImageActivity, with its own layout, a
 * different slide order, and only login and register actions. onCreate calls reqData to redirect
 * users who have a saved session or have already seen the carousel, then wires the views and
 * builds the pager. Page changes update the indicator dots and show the footer only on the last
 * slide. Both buttons open their screen and close this one.
 */
package login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.JudgeNetwork;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity2;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.util.LogUtils;

public class LoginImageActivity010 extends Activity implements
		ViewPager.OnPageChangeListener,View.OnClickListener {
	private ViewPager viewPager;

	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageView5;
	private ImageView imageView6;
	private ImageView imageMuban;
	private ImageView[] mImageViews;
	private int[] imgIdArray;
	private View view;
	private View[] viewList;
	private TextView tv_login_login;
	private TextView tv_login_register;
	private FrameLayout fl_login_iv_foot;
	private LinearLayout lin_login_iv_foot;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Redirection is decided before setContentView. finish() does not stop onCreate, so the
		// views are still built afterwards.
		reqData();
		setContentView(R.layout.activity_login_image010);
		initView();
		initViewPager();
	}

	/** 
	 * 判断是否需要直接登陆
	 */
	private void reqData() {
			String useNname = SharedPrefsUtil.getValue(this, KeyCode.UserName, "-1");
			boolean userPassword = SharedPrefsUtil.getValue(this,KeyCode.UserPassword, false);
			boolean islogin = SharedPrefsUtil.getValue(this, KeyCode.LOGON_INSTANCE,false);
			if (JudgeNetwork.isNetworkConnected(this)) {
				// An automatic login needs a saved user name other than "-1" plus both the
				// password and logon flags. Otherwise preferences are cleared, and the
				// first-contact flag decides whether to skip to LoginNoFirstActivity.
				if (userPassword && !useNname.equals("-1") && islogin) {
					startActivity(new Intent(this,LoadingActivity2.class));
					finish();
				} else {
					SharedPrefsUtil.clear(this);
					if (SharedPrefsUtil.getFirstContactValue(this, "false").equals("true")) {
						startActivity(new Intent(this,LoginNoFirstActivity.class));
						finish();
					}
				}
			} else {
				// When offline, no redirect happens and the carousel stays.
				ShowUtil.toast(this, "未检测到可用网络,请确保已连接", 3000);
			}
	}

	private void initView() {
		// 标记已第一次打开页面
		SharedPrefsUtil.putFirstContactValue(this, "true");
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView6 = (ImageView) findViewById(R.id.imageView6);
		tv_login_login = (TextView) findViewById(R.id.tv_login_login);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		tv_login_login.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		lin_login_iv_foot = (LinearLayout) findViewById(R.id.lin_login_iv_foot);
		fl_login_iv_foot = (FrameLayout) findViewById(R.id.fl_login_iv_foot);
		// The footer strip is drawn at 40% opacity.
		lin_login_iv_foot.setAlpha((float) 0.4);
		
	}

	/**
	 * 初始化ViewPager
	 */
	@SuppressLint("InflateParams")
	private void initViewPager() {
		/* 循环方式一：使底部小圆点数量和图片数量一样 */
		imgIdArray = new int[] { R.drawable.login_fshow_dianpu,
				R.drawable.login_fshow_dingdan,
				R.drawable.login_fshow_fenxiao, R.drawable.login_fshow_huodong,
				R.drawable.login_fshow_shengyi, R.drawable.login_fshow_shuju };
		// Indicator dots are assigned to indices 0 to 5 by hand, so the drawable array must stay
		// at exactly six entries or these assignments and the dot loop break.
		mImageViews = new ImageView[imgIdArray.length];
		mImageViews[0] = imageView1;
		mImageViews[1] = imageView2;
		mImageViews[2] = imageView3;
		mImageViews[3] = imageView4;
		mImageViews[4] = imageView5;
		mImageViews[5] = imageView6;
		viewList = new View[imgIdArray.length];
		// Every slide is inflated once and cached in viewList for the adapter to reuse.
		for (int i = 0; i < imgIdArray.length; i++) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_login_image_muban, null, false);
			imageMuban = (ImageView) view.findViewById(R.id.iv_login_muban);
			imageMuban.setImageDrawable(getResources().getDrawable(
					imgIdArray[i]));
			viewList[i] = view;
		}
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Adapter over the prebuilt slide views. Each view is its own page key, so isViewFromObject
	 * compares by identity and destroyItem only detaches the view for later reuse.
	 */
	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewList.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager viewPager = ((ViewPager) container);
			viewPager.removeView(viewList[position]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			LogUtils.d("position", position + "");
			LogUtils.d("viewList.length", viewList.length + "");
			((ViewPager) container).addView(viewList[position]);
			return viewList[position];
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Log.d("onPageSelected", position + "");
		// The position never reaches the array length here, so the modulo returns it unchanged;
		// for example, 5 stays 5.
		setImageBackground(position % mImageViews.length);
	}

	private void setImageBackground(int selectItems) {
		// Only the last slide, index 5, shows the footer frame. The dot row is not toggled here.
		if (selectItems == mImageViews.length - 1) {
			fl_login_iv_foot.setVisibility(View.VISIBLE);
		} else {
			fl_login_iv_foot.setVisibility(View.INVISIBLE);
		}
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
		switch(v.getId()){
		// Each button opens its screen and finishes this activity, so pressing back does not
		// return to the carousel.
		case R.id.tv_login_login:
			startActivity(new Intent(this,LoginActivity.class));
			finish();
			break;
		case R.id.tv_login_register:
			startActivity(new Intent(this,RegisterPasswordActivity.class));
			finish();
			break;
		}
		
	}
}
