/*
 * Runs the first-launch carousel and entry screen for the merchant app. onCreate first calls
 * reqData, which reads saved login flags and may hand off to a loading screen or a returning-user
 * screen. It then builds six slides and a matching row of indicator dots, and swiping to the last
 * slide reveals the footer buttons. Tapping login or register opens those screens. The
 * test-account button logs in with fixed credentials, then a chain of server callbacks (onClick,
 * redData, redHistoryFlag, storeData) saves the profile and store data to shared preferences and
 * opens the tab screen.
 */
package login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.StatusSelectEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.JudgeNetwork;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity2;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPersonData;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;

import home.StatusSelectActivity;
import home.TabActivity;

import java.util.ArrayList;

import msg.push.ExampleApplication;

import org.json.JSONArray;

public class LoginImageActivity extends Activity implements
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
	private Context context;
	private TextView tv_login_login;
	private TextView tv_login_register;
	private TextView tv_login_with_test_account;
	private LinearLayout lin_many_small_circles;
	private FrameLayout fl_login_iv_foot;
	private LinearLayout lin_login_iv_foot;
	/**
	 * Fixed demo credentials. testAccount serves as the mobile number, the login device id, the
	 * saved user name and the push alias.
	 */
	private String testAccount = "13800000000";//导航专用测试账号
	private String testPassword = "TEST_PASSWORD_PLACEHOLDER";
	private mPersonData mPersonData;
	private TagAliasCallback tagAliasCallback;
	/**
	 * Store list from the clerk store-list response. It is filled in redData's callback and read
	 * by storeData, so storeData must only run after that response has arrived.
	 */
	private ArrayList<StatusSelectEntity> data;
	/**
	 * Saved title-plus-tenant-id key of the last chosen store, or the literal string "null" when
	 * none was saved.
	 */
	private String historyPosition;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// reqData runs before setContentView. Its finish() only schedules closing, so the rest of
		// onCreate still builds the views even after a redirect.
		reqData();
		setContentView(R.layout.activity_login_image);
		context = this;
		initView();
		initViewPager();
	}

	/** 
	 * 判断是否需要直接登陆
	 */
	private void reqData() {
			// An automatic login needs all three saved values: a user name other than the "-1"
			// default, the password flag and the logon flag. storeData sets all three after a
			// successful test login.
			String useNname = SharedPrefsUtil.getValue(this, KeyCode.UserName, "-1");
			boolean userPassword = SharedPrefsUtil.getValue(this,KeyCode.UserPassword, false);
			boolean islogin = SharedPrefsUtil.getValue(this, KeyCode.LOGON_INSTANCE,false);
			if (JudgeNetwork.isNetworkConnected(this)) {
				if (userPassword && !useNname.equals("-1") && islogin) {
					startActivity(new Intent(this,LoadingActivity2.class));
					finish();
				} else {
					// Without a full session, stored preferences are cleared before checking
					// whether the carousel has already been shown once.
					SharedPrefsUtil.clear(this);
					if (SharedPrefsUtil.getFirstContactValue(this, "false").equals("true")) {
						startActivity(new Intent(this,LoginNoFirstActivity.class));
						finish();
					}
				}
			} else {
				// When offline, no redirect happens and the carousel is shown.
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
		tv_login_with_test_account = (TextView) findViewById(R.id.tv_login_with_test_account);
		tv_login_login.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		tv_login_with_test_account.setOnClickListener(this);
		lin_login_iv_foot = (LinearLayout) findViewById(R.id.lin_login_iv_foot);
		fl_login_iv_foot = (FrameLayout) findViewById(R.id.fl_login_iv_foot);
		lin_many_small_circles = (LinearLayout) findViewById(R.id.viewGroup);
		// The footer strip is drawn at 40% opacity.
		lin_login_iv_foot.setAlpha((float) 0.4);
		// The test-account button starts fully transparent. setImageBackground only toggles its
		// visibility, not its alpha, so on the last slide it is VISIBLE and tappable while still
		// transparent.
		tv_login_with_test_account.setAlpha((float) 0);
	}

	/**
	 * 初始化ViewPager
	 */
	@SuppressLint("InflateParams")
	private void initViewPager() {
		/* 循环方式一：使底部小圆点数量和图片数量一样 */
		imgIdArray = new int[] { R.drawable.login_fshow_dingdan,
				R.drawable.login_fshow_dianpu, R.drawable.login_fshow_huodong,
				R.drawable.login_fshow_fenxiao, R.drawable.login_fshow_shuju,
				R.drawable.login_fshow_shengyi, };
		// Six dot views are wired by hand to indices 0 to 5, so imgIdArray must hold exactly six
		// drawables. More would leave null dots that setImageBackground dereferences; fewer would
		// overflow these assignments.
		mImageViews = new ImageView[imgIdArray.length];
		mImageViews[0] = imageView1;
		mImageViews[1] = imageView2;
		mImageViews[2] = imageView3;
		mImageViews[3] = imageView4;
		mImageViews[4] = imageView5;
		mImageViews[5] = imageView6;
		viewList = new View[imgIdArray.length];
		// Each slide is inflated once, up front, and kept in viewList. The adapter reuses these
		// same objects rather than building new ones.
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
	 * Pager adapter over the prebuilt viewList. The page object returned for a position is the
	 * view itself, which is why isViewFromObject can compare by identity.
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
			// Detaches the cached view from the pager without discarding it, so instantiateItem
			// can add the same instance back when the page returns.
			viewPager.removeView(viewList[position]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Adds the cached view for this position to the pager and returns it as the page key.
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
		// The page count equals mImageViews.length, so the modulo leaves position unchanged. For
		// example, position 5 gives 5, the last slide.
		setImageBackground(position % mImageViews.length);
	}

	private void setImageBackground(int selectItems) {
		// On the last slide (index 5) the footer and test-account button appear and the dot row
		// hides. On any other slide the reverse holds.
		if (selectItems == mImageViews.length - 1) {
			fl_login_iv_foot.setVisibility(View.VISIBLE);
			tv_login_with_test_account.setVisibility(View.VISIBLE);
			lin_many_small_circles.setVisibility(View.INVISIBLE);
		} else {
			fl_login_iv_foot.setVisibility(View.INVISIBLE);
			tv_login_with_test_account.setVisibility(View.INVISIBLE);
			lin_many_small_circles.setVisibility(View.VISIBLE);
		}
		// Exactly one dot, the one at selectItems, gets the focused drawable; all others get the
		// unfocused one.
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
		case R.id.tv_login_login:
			startActivity(new Intent(this,LoginActivity.class));
			finish();
			break;
		case R.id.tv_login_register:
			startActivity(new Intent(this,RegisterPasswordActivity.class));
			finish();
			break;
		case R.id.tv_login_with_test_account:
			//使用假账号登陆
			tv_login_with_test_account.setText("response");
			// Login request parameters. The device id field reuses the account number, and the
			// device type is sent as "2".
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("mobileno", testAccount);
			params.SetValues("password", testPassword);
			params.SetValues("logindeviceid", testAccount);
			params.SetValues("logindevicetype", "2");
			Server_API api = Server_API.OMS_API_LOGIN;
			Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					LogUtils.d("登陆", resData.getData().toString());
					// Parses the login payload. FirstLogin becomes true when the response carries
					// an empty first-login time.
					mPersonData = new JsonAnalyzing().test(resData.getData().toString());
					ExampleApplication.FirstLogin =TextUtils.isEmpty(mPersonData.getFirstLoginAppTime());
					LogUtils.d("是否没有登陆time",ExampleApplication.FirstLogin+"");
					// Profile fields are saved before the branch below because redData reads
					// SellerId back from preferences.
					SharedPrefsUtil.putValue(context, KeyCode.SellerId,mPersonData.getSellerId());
					SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.SellerName,mPersonData.getSellerName());
					SharedPrefsUtil.putValue(context, KeyCode.IsSetTradePassword,mPersonData.getIsSetTradePassword());
					SharedPrefsUtil.putValue(context, KeyCode.AvatarUrl, mPersonData.getAvatarUrl());
					SharedPrefsUtil.putValue(context, KeyCode.GatheringMethod,mPersonData.getGatheringMethod());
					SharedPrefsUtil.putValue(context, KeyCode.UserName, testAccount);
					SharedPrefsUtil.putValue(context, KeyCode.UserPassword, true);
					// Push is resumed if it was stopped and initialised otherwise, before the
					// alias is bound to the test account.
					if (JPushInterface.isPushStopped(getApplicationContext())) {
						JPushInterface.resumePush(getApplicationContext());
					} else {
						JPushInterface.init(getApplicationContext());
					}
					JPushInterface.setAlias(context,testAccount, tagAliasCallback);
					// A MoreTenant value of "0" goes straight on to the store list. Any other
					// value opens the status selection screen with SaveSource set to false, and
					// MoreTenant is not saved.
					if (mPersonData.getMoreTenant().equals("0")) {
						redData();
						SharedPrefsUtil.putValue(context, KeyCode.MoreTenant, mPersonData.getMoreTenant());
					} else {
						startActivity(new Intent(context,StatusSelectActivity.class));
						SharedPrefsUtil.putValue(context, KeyCode.SaveSource, false);
						finish();
					}
				}
			});
			break;
		}
		
	}
	/*
	 * 数据方法
	 */
	private void redData() {
		mMutableDictionary params = new mMutableDictionary();
		// Sets the local user's id from the SellerId stored in onClick's callback, then requests
		// the clerk store list.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(this, KeyCode.SellerId,""));
		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		Util util = new Util(this);
		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("商家身份选择", resData.getData().toString());
				// The payload is cast to JSONArray. The parsed list replaces data, and then
				// previously chosen stores are flagged.
				data = JsonAnalyzing.GetStatusSelectEntity((JSONArray) resData.getData());
				redHistoryFlag(data);
				// Index 0 is taken only when the store list holds at least one entry.
				if (data.size() > 0) {
					storeData(0);
				}
			}
		});
	}
	/*
	 * 推送别名接口
	 */
	@SuppressWarnings("unused")
	private void setTuiSon(){
		// Sends the first-login request with empty parameters; the response is only logged.
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_SELLER_FIRSTLOG;
		Util util = new Util(this);
		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("推送别名接口", "");
			}
		});
		}	

	private void redHistoryFlag(ArrayList<StatusSelectEntity> data) {
		// The default is the literal string "null", which is compared with equals below.
		historyPosition = SharedPrefsUtil.getValue(this,KeyCode.SelectFlag, "null");
		if (historyPosition.equals("null")) {
		} else {
			for (int i = 0; i < data.size(); i++) {
				// The key is the title followed by the tenant id, e.g. title "Shop" and tenant id
				// "12" give "Shop12", the same format storeData writes under SelectFlag. Every
				// matching entry is flagged, not just the first.
				String selectKey = data.get(i).getTitle()+ data.get(i).getTenantId();
				if (selectKey.equals(historyPosition)) {
					data.get(i).setSelectFlag(true);
				}
			}
		}
	}
	private void storeData(int position) {
		// Saves the chosen store. The title is stored as both tenant name and store name, seller
		// type is fixed at "3" and store id at "0".
		SharedPrefsUtil.putValue(this, KeyCode.TenantName, data.get(position).getTitle());
		SharedPrefsUtil.putValue(this, KeyCode.StoreName, data.get(position).getTitle());
		SharedPrefsUtil.putValue(this, KeyCode.SellerType, "3");
		SharedPrefsUtil.putValue(this, KeyCode.TenantId, data.get(position).getTenantId());
		SharedPrefsUtil.putValue(this, KeyCode.StoreId, "0");
		SharedPrefsUtil.putValue(this, KeyCode.SelectFlag, data.get(position).getTitle() + data.get(position).getTenantId());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORE, data.get(position).getUrlStore());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORELOGO,data.get(position).getImgUil());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODE,data.get(position).getUrlStoreQrcode());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableAliPay,data.get(position).getmPayConfigdata().getIsEnableAliPay());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCash,data.get(position).getmPayConfigdata().getIsEnableCash());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCod,data.get(position).getmPayConfigdata().getIsEnableCod());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableSinaWeibo,data.get(position).getmPayConfigdata().getIsEnableSinaWeibo());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableStorePos,data.get(position).getmPayConfigdata().getIsEnableStorePos());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableWeChat,data.get(position).getmPayConfigdata().getIsEnableWeChat());
		// Setting LOGON_INSTANCE and UserPassword here, together with UserName from the login
		// callback, lets reqData skip this screen on the next launch.
		SharedPrefsUtil.putValue(this, KeyCode.LOGON_INSTANCE, true);
		Intent intent = new Intent();
		intent.setClass(this, TabActivity.class);
		// CLEAR_TOP followed by finish() leaves the tab screen without this activity behind it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SharedPrefsUtil.putValue(this, KeyCode.UserPassword, true);
		this.startActivity(intent);
		finish();
	}

}
