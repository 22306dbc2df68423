/*
 * Shows a three-page share panel for one mShare item passed in the launching intent, and sends its
 * content to social platforms through the Umeng social SDK. The first page shares editable title
 * and summary text with the goods picture. The second lets the user pick one to eight pictures,
 * then either asks the server to merge them into one long image and polls until it is built, or
 * saves them to the media store and hands them to an installed app with a multi-image send intent.
 * The third shows a QR code that can be saved to the gallery. Fields such as platform, lists,
 * LongImage and _uris carry state from the grid click handlers to the asynchronous callbacks that
 * finish the share.
 */
package trade;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.LoadingActivity;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mShare;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;

import customView.GirdViewAdapter;
import customView.PhotoAdapter;
import customView.ViewHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import msg.push.ExampleApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as the click listener for the close button and the QR save button,
 * telling them apart by view id in onClick.
 */
public class WebShare extends Activity implements android.view.View.OnClickListener{
	/**
	 * 
	 * 记载分享到微信和微信朋友圈的标记
	 */
	private static boolean SHARE_TYPE = false;
	private static Bitmap bitmap;
	/**
	 * 
	 * 带有‘取消按钮的分享布局
	 */
	private Button button;
	/**
	 * 
	 * 分享平台数组
	 */
	private CharSequence[] items = { "新浪微博", "微信", "朋友圈", "QQ","QQ空间", "QQ空间" };
	/**
	 * 
	 * 分享内容
	 */
	private String _Title, _ShareContent, _TargetUr,r_Key,LongImage;
	/**
	 * 
	 * 分享的文件集
	 */
	private ArrayList<Uri> _uris;
	/**
	 * 
	 * 分享到朋友圈的实体类及包名
	 */
	private String packgeName, packgeDeatailName;;
	/**
	 * 
	 * 记载清空分享文件的操作
	 */
	private boolean WEICIRCY = false;
	/**
	 * 
	 * 记载图片合并选择图片数
	 */
	private ArrayList<Integer> lists;
	/**
	 * 
	 * 顶部动态条的动画图片
	 */
	private ImageView iv_cursor;
	/**
	 * 
	 * VIewPager控件
	 */
	private ViewPager viewPager;
	/**
	 * 
	 * 存放数据的集合
	 */
	private ArrayList<View> listViews;
	/**
	 * Tab labels above the pager; each jumps to a fixed page through a myOnClick holding that
	 * page's index.
	 */
	private TextView tv_main, tv_utils, tv_set;// 顶部菜单视图
	private Context context;
	/**
	 * Title and summary editors on the first page, bound when that page is instantiated and read
	 * again on every share click so user edits are sent.
	 */
	private EditText edit, edit2;
	/**
	 * 
	 * 存放数据的网格
	 */
	private GridView gridView;
	/**
	 * 
	 * 全局友盟实例对象
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * 
	 * /创建平台集合存放平台
	 */
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	/**
	 * 
	 * 分享平台
	 */
	private SHARE_MEDIA platform;
	/**
	 * 
	 * 第一个分享的详情集合
	 */
	private mShare mShareData;
	private PhotoAdapter photoAdapter;
	private HashMap<Integer, Integer> map;
	/**
	 * Replaced on each photo tap with the ViewHolder stored as the tapped cell's tag, so its
	 * checkbox can be toggled.
	 */
	ViewHolder holder;
	/**
	 * 
	 * 判断跳转进来的用户，店铺还是代理商
	 */
	private String isManager;// 等于1是店铺
	/**
	 * 
	 * 判断二维码保存图片的布局
	 */
	private ImageView imageView;
	/**
	 * 
	 * 下载图片的工具类实例对象
	 */
	private BitmapManager bitmapManager;
	/**
	 * 
	 * 判断二维码保存按钮
	 */
	private Button erweima_btn;
	/**
	 * 
	 * 判断二维码是否切换按钮
	 */
	private CheckBox erweima_change;
	/**
	 * //窗体布局
	 */
	private PopupWindow popupWindow;
	/**
	 * ViewPager的滑动条图片的移动值
	 */
	private int currentView = 0, checkNum = 0;// 当前界面索引
	/**
	 * 当前滑动界面的的起始坐标值
	 */
	private int viewOffset;
	/**
	 * Screen width in pixels, read once in setCursorWidth.
	 */
	private int screenwidth;

	/**
	 * Width of the cursor drawable; together with viewOffset it fixes the cursor's x position for
	 * each page.
	 */
	private int imgWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popmenu);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		context = this;
		// Precondition: the intent must carry a "Share" extra of type mShare, because init and
		// every page read from it straight away.
		mShareData = (mShare) getIntent().getSerializableExtra("Share");
		tv_main = (TextView) findViewById(R.id.tv_main);
		tv_utils = (TextView) findViewById(R.id.tv_utils);
		tv_set = (TextView) findViewById(R.id.tv_set);
		tv_main.setOnClickListener(new myOnClick(0));
		tv_utils.setOnClickListener(new myOnClick(1));
		tv_set.setOnClickListener(new myOnClick(2));
		map = new HashMap<Integer, Integer>();
		holder = new ViewHolder();
		bitmapManager = new BitmapManager();
		// Defaults to "-1" when nothing is stored, which keeps the QR switch hidden on the third
		// page.
		isManager = SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1");
		// The SDK handlers and the label-to-platform map are set up before init builds the pages
		// whose click handlers depend on them.
		configPlatforms();
		initPlatformMap();
		init();
		LogUtils.d("WebShare","oncreate");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.d("WebShare","onRestart");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.d("WebShare","onStart");
	}
	
	/**
	 * 
	 * 初始化布局
	 */
	private void init() {
		// Starts as the goods picture; the merge path later replaces it with the merged image URL
		// returned by the server.
		LongImage = mShareData.getGoodsPicture();
		button = (Button) findViewById(R.id.Share_Button);
		button.setOnClickListener(this);
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		// Must run before the pager listener is created, since that listener computes its offsets
		// from viewOffset and imgWidth when it is constructed.
		setCursorWidth();
		viewPager = (ViewPager) findViewById(R.id.viewPagerw);
		viewPager.setFocusableInTouchMode(true);
		viewPager.setFocusable(true);
		listViews = new ArrayList<View>();
		// Page order in listViews is the pager order: 0 is text sharing, 1 is picture selection, 2
		// is the QR code.
		listViews.add(getLayoutInflater().inflate(R.layout.grid_menu, null));
		listViews.add(getLayoutInflater().inflate(R.layout.grid_menu2, null));
		listViews.add(getLayoutInflater().inflate(R.layout.erweima_, null));
		viewPager.setAdapter(new myPagerAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	/**
	 * Slides the cursor image under the tabs to match the selected page, animating from the old
	 * page's x position to the new one.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once at construction from values set in setCursorWidth. Example: viewOffset 150
		 * and imgWidth 60 give one = 360 and two = 720, the cursor's x positions on pages 1 and 2.
		 */
		int one = viewOffset * 2 + imgWidth;
		int two = one * 2;

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// Each case picks the start x from currentView, which still holds the previous page at
			// this point.
			switch (position) {
			case 0:
				if (currentView == 1) {
					// 从第二页回到第一页
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currentView == 2) {
					// 从第三页回到第一页
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currentView == 0) {
					// 从第一页到第二页
					animation = new TranslateAnimation(viewOffset, one, 0, 0);
				} else if (currentView == 2) {
					// 从第三页回到第二页
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currentView == 0) {
					// 从第一页到第三页
					animation = new TranslateAnimation(viewOffset, two, 0, 0);
				} else if (currentView == 1) {
					// 从第二页到第三页
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// Updated before the animation starts so the next page change animates from this page.
			currentView = position;// 记录当前界面索引
			animation.setFillAfter(true);// 动画终止时停留在最后一帧
			animation.setDuration(200);// 动画执行时间
			iv_cursor.startAnimation(animation);// 滑动条开始动画
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Builds one share content object per platform from _Title, _ShareContent, _TargetUr and
	 * LongImage and registers them all on mController; directShare later uses whichever matches
	 * platform. Callers must set those fields before calling.
	 */
	private void setContentText() {
		// 直接使用外部图片
		UMImage umImage = new UMImage(this, LongImage);
		// The target URL is always the item's short URL, whichever page started the share.
		_TargetUr = mShareData.getShortUrl();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(_Title);
		qqShareContent.setShareImage(umImage);
		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(_ShareContent);
		qZoneShareContent.setTitle(_Title);
		qZoneShareContent.setShareImage(umImage);
		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		weiXinShareContent.setTitle(_Title);
		weiXinShareContent.setTargetUrl(_TargetUr);
		weiXinShareContent.setShareImage(umImage);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(_Title);
		circleMedia.setTargetUrl(_TargetUr);
		circleMedia.setShareImage(umImage);
		circleMedia.setShareContent(_ShareContent);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareImage(umImage);
		sinaContent.setTitle(_Title);
		sinaContent.setAppWebSite(mShareData.getShortUrl());

		// SHARE_TYPE false means the text share from the first page, which sends the summary and
		// target URLs to QQ and QZone as well.
		if (!SHARE_TYPE) {
			// 设置描述内容
			qqShareContent.setShareContent(_ShareContent);
			weiXinShareContent.setShareContent(_ShareContent);
			sinaContent.setShareContent(_ShareContent);
			qZoneShareContent.setTargetUrl(_TargetUr);
			qqShareContent.setTargetUrl(_TargetUr);
		} else {
			// On the merged-image path the QQ and WEIXIN descriptions are a single space and QQ
			// and QZone get no target URL, so the merged picture is the main content.
			qqShareContent.setShareContent(" ");
			sinaContent.setShareContent(_ShareContent);
			weiXinShareContent.setShareContent(" ");
		}
		// 设置各平台分享内容
		mController.setShareMedia(qqShareContent);
		// Every content object is registered on each call, so contents from an earlier share are
		// replaced by this call's values.
		mController.setShareMedia(qZoneShareContent);
		mController.setShareMedia(weiXinShareContent);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(sinaContent);
	}

	/**
	 * Listener for the tab labels; each instance remembers one page index.
	 */
	public class myOnClick implements View.OnClickListener {

		int index = 0;

		public myOnClick(int currentIndex) {
			this.index = currentIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * 
	 * 设置游标的初始位置
	 */
	public void setCursorWidth() {
		// Centers the cursor within the first third of the screen by shifting its image matrix.
		screenwidth = getScreenWidth();
		imgWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_cursor).getWidth(); // 获取图片宽度
		// 游标居中于屏幕三分之一宽度内
		viewOffset = (screenwidth / 3 - imgWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(viewOffset, 0); // 偏移图片
		iv_cursor.setImageMatrix(matrix);// 设置动画初始位置
		Log.e("TAG", screenwidth + "");
	}

	/**
	 * 
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		// Reads the width of the default display, in pixels, from its DisplayMetrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Pager adapter over the three prebuilt views in listViews; each page's content and listeners
	 * are bound when the page is instantiated.
	 */
	public class myPagerAdapter extends PagerAdapter {
		/**
		 * Removes the cached view for that position, so it can be added again when the page is
		 * instantiated later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position));
		}

		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inserts the page view at child index 0; the returned view is the page key that
			// isViewFromObject compares by identity.
			if (position < 3) {
				((ViewPager) container).addView(
						listViews.get(position % 3), 0);
			}
			switch (position) {
			case 0:
				edit = (EditText) container.findViewById(R.id.Share_EditText);
				edit2 = (EditText) container
						.findViewById(R.id.Share_EditText2);
				edit.setText(mShareData.getGoodsName());
				edit2.setText(mShareData.getSummary());
				gridView = (GridView) container
						.findViewById(R.id.myGridView);
				gridView.setAdapter(new GirdViewAdapter(context, 6));
				// Six cells: index 5 copies the summary to the clipboard, and indexes 0 to 4 pick
				// a platform through the label at that index in items.
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (position == 5) {
							ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							cmb.setText(edit2.getText().toString());
							ShowUtil.toast(context, "复制成功");
						} else {
							platform = mPlatformsMap.get(items[position]);
							SHARE_TYPE = false;
							_Title = edit.getText().toString();
							_ShareContent = edit2.getText().toString();
							// Resets LongImage to the goods picture because a previous merge may
							// have left the merged image URL there.
							LongImage = mShareData.getGoodsPicture();
							SuccedShare();
						}
					}
				});
				break;
			case 1:
				gridView = (GridView) container
						.findViewById(R.id.Share2_GridView);
				// 设置分享
				GridView gridview = (GridView) container
						.findViewById(R.id.Share2_GridView_photo);
				// Five cells, so only indexes 0 to 4 of items are used here.
				gridView.setAdapter(new GirdViewAdapter(context, 5));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						platform = mPlatformsMap.get(items[position]);
						_Title = mShareData.getGoodsName();
						_ShareContent = mShareData.getSummary();
						// Allowed selection is one to eight pictures; outside that range only a
						// toast is shown.
						if (lists.size() == 0) {
							ShowUtil.toast(context, "至少选择一张图片");
						} else if (lists.size() > 8) {
							ShowUtil.toast(context, "最多选择八张图片");
						} else {
							SHARE_TYPE = true;
							// WEIXIN_CIRCLE and SINA share by saving each picture to the media
							// store and sending them all to a named activity of the installed app;
							// other platforms go through the server-side merge and directShare.
							if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
								packgeName = "com.tencent.mm";
								packgeDeatailName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
								if (isAppInstalled(packgeName)) {
									startActivity(new Intent(WebShare.this,
											LoadingActivity.class));
									// A fresh URI list for each share; downloadAsyncTask fills it
									// asynchronously.
									_uris = new ArrayList<Uri>();
									setUril();
								} else {
									ShowUtil.toast(context, "请先安装微信");
								}
							} else if (platform == SHARE_MEDIA.SINA) {
								packgeName = "com.sina.weibo";
								packgeDeatailName = "com.sina.weibo.EditActivity";
								if (isAppInstalled(packgeName)) {
									startActivity(new Intent(WebShare.this,
											LoadingActivity.class));
									_uris = new ArrayList<Uri>();
									setUril();
								} else {
									ShowUtil.toast(context, "请先安装新浪微博");
								}
							} else {
								startActivity(new Intent(WebShare.this,
										LoadingActivity.class));
								getIma();
							}
						}
					}
				});
				// Selection is reset whenever this page is instantiated, so the positions in lists
				// always match the checkboxes of the current adapter.
				lists = new ArrayList<Integer>();
				try {
					JSONArray array = new JSONArray(mShareData
							.getThumbPictures());

					// Thumbnail URLs fill the grid; a selected position is later used as an index
					// into getPictures, so both arrays are expected to list pictures in the same
					// order.
					String[] imgRecouse = new String[array.length()];
					for (int i = 0; i < array.length(); i++) {
						imgRecouse[i] = (String) array.get(i);
					}
					photoAdapter = new PhotoAdapter(context, imgRecouse);
					checkNum = 0;
					gridview.setAdapter(photoAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The checkbox is toggled from the whole cell and its state is stored in
						// PhotoAdapter's shared selection map before the grid is refreshed.
						holder = (ViewHolder) arg1.getTag();

						// 每当cb点击时，对其它的点击监听不影响 （ 改变hashmap里面的值就为改变背景图片 及
						// checkbox ）
						holder.checkBox.toggle();
						// 将CheckBox的选中状况记录下来
						PhotoAdapter.getIsSelected().put(position,
								holder.checkBox.isChecked());

						// 调整选定条目
						photoAdapter.notifyDataSetChanged();

						if (holder.checkBox.isChecked()) {

							lists.add(position);
						} else {
							// 按值移除取消选中的图片位置
							lists.remove(Integer.valueOf(position));
						}
					}
				});
				break;
			case 2:
				// Drawing cache is enabled so the save button can read the rendered QR bitmap.
				imageView = (ImageView) container.findViewById(R.id.erweima);
				imageView.setDrawingCacheEnabled(true);
				bitmapManager.loadBitmap(mShareData.getShortUrlQrcode(),
						imageView);
				Log.e("ShortUrlQrcode", mShareData.getShortUrlQrcode());
				erweima_btn = (Button) container
						.findViewById(R.id.erweima_btn);
				erweima_change = (CheckBox) container
						.findViewById(R.id.erweima_qiehuan_btn);
				// The view is only made visible here; for other values it keeps its visibility
				// from the layout.
				if (isManager.equals("1")) {
					erweima_change.setVisibility(View.VISIBLE);
				}
				Log.d("..", "isManager" + isManager);
				// Save clicks go to the activity's onClick, which matches R.id.erweima_btn.
				erweima_btn.setOnClickListener(WebShare.this);
				erweima_change.setOnCheckedChangeListener(erweimaChangeListener);
				break;
			}
			return listViews.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * 
	 * 二维码切换监听
	 */
	CheckBox.OnCheckedChangeListener erweimaChangeListener = new CheckBox.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checked loads the store QR code and unchecked the default one, both into the same
			// ImageView that the save button reads.
			if (isChecked) {
				bitmapManager.loadBitmap(mShareData
						.getShortUrlQrcodeForStore(), imageView);
			} else {
				bitmapManager.loadBitmap(mShareData.getShortUrlQrcode(),
						imageView);
			}
		}
	};

	/**
	 * 
	 * 图片合并请求
	 */
	private void getIma() {
		// Asks the server to merge the selected pictures, the goods name and a QR code into one
		// image; the reply gives a poll key and the image URL, then the timer polls until the
		// build is done.
		Server_API api = Server_API.OMS_API_COMMON_MERGESHAREPICTURE;
		mMutableDictionary params = new mMutableDictionary();
		ArrayList<mMutableDictionary> arrimages = new ArrayList<mMutableDictionary>();

		params.SetValues("text", mShareData.getGoodsName());
		params.SetValues("qrcodeurl",
				mShareData.getShortUrlQrcodeForPicture());
		// Each entry of arrimages holds the full-size picture URL at a selected position, in the
		// order the pictures were selected.
		params.SetValues("texttype", "0");
		String imgUrl = mShareData.getPictures();
		try {
			JSONArray array = new JSONArray(imgUrl);
			for (int i = 0; i < lists.size(); i++) {
				mMutableDictionary dictionary = new mMutableDictionary();
				dictionary.SetValues("url", array.get(lists.get(i)));
				arrimages.add(dictionary);
			}
			params.SetValues("arrimages", arrimages);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Stores the poll key for startImage and the merged image URL in LongImage, which
				// setContentText then uses as the share image.
				JSONObject object = (JSONObject) resData.getData();
				try {
					r_Key = object.getString("PollKey");
					LongImage = object.getString("UrlPic");
					timer.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	/**
	 * 
	 * 图片合并的定时器
	 */
	CountDownTimer timer = new CountDownTimer(60000, 3000) {

		// With 60000 ms total and a 3000 ms interval this polls about twenty times; onFinish does
		// nothing, so polling just stops if the build never completes.
		@Override
		public void onTick(long millisUntilFinished) {
			startImage();
		}

		@Override
		public void onFinish() {
		}
	};

	/**
	 * 
	 * 定时器开始的请求
	 */
	private void startImage() {
		// Sends the poll key to the poll API; when BuildState is "1" it stops the timer, closes
		// the loading screen and shares the merged image.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("rkey", r_Key);
		Server_API api = Server_API.OMS_API_COMMON_MERGESHAREPICTUREPOLL;
		Util.Send(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject data = (JSONObject) resData.getData();
				try {
					// Any other BuildState leaves the timer running, so the next tick polls again.
					if (data.getString("BuildState").equals("1")) {
						timer.cancel();
						LoadingActivity.finshActivity.finish();
						Log.e("LongImage..",LongImage);
						SuccedShare();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 
	 * 设置Uril地址
	 */
	private void setUril() {
		// Starts one download per selected picture and one for the QR code, then after a fixed
		// four-second delay closes the loading screen and sends whatever URIs _uris holds by then.
		String imgUrl = mShareData.getPictures();
		try {
			JSONArray array = new JSONArray(imgUrl);
			for (int i = 0; i < lists.size(); i++) {
				int t = lists.get(i);
				downloadAsyncTask(String.valueOf(array.get(t)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The QR code is requested last, but downloads finish in any order, so its place in _uris
		// is not fixed.
		downloadAsyncTask(mShareData.getShortUrlQrcode());
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LoadingActivity.finshActivity.finish();
				shareMultiplePictureToTimeLine(_uris);
			}
		}, 4 * 1000);
	}

	/**
	 * 
	 * @param imageUris
	 *            分享朋友圈
	 */
	private void shareMultiplePictureToTimeLine(ArrayList<Uri> imageUris) {
		// Builds an explicit ACTION_SEND_MULTIPLE intent to packgeName/packgeDeatailName, which
		// the grid handler set for the chosen platform.
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(packgeName, packgeDeatailName);
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("image/*");
		// NO_HISTORY keeps the target activity out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			// WEIXIN_CIRCLE gets the summary in a "Kdescription" extra, while other targets get it
			// as EXTRA_TEXT.
			intent.putExtra("Kdescription", mShareData.getSummary());
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, mShareData.getSummary());
		}
		// Marks the inserted media-store images for deletion in finish.
		WEICIRCY = true;
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		startActivity(intent);
	}

	/**
	 * 
	 * 创建平台集合
	 */
	private void initPlatformMap() {
		// Keys match the labels in items; both of its last two labels map to QZONE.
		mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
		mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("QQ", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
	}

	/**
	 * 
	 * qq以及QQ空间
	 */
	private void addQQQZonePlatform() {
		// 添加QQ支持

		String appId = ExampleApplication.QQ_APPID;
		// QQ and QZone are registered with the same app id and key.
		String appKey = ExampleApplication.QQ_APPSECRET;
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// Registers two handlers with the same credentials, the second switched to the circle
		// variant through setToCircle(true).
		String appId = ExampleApplication.WX_APPID;
		String appSecret = ExampleApplication.WX_APPSECRET;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 配置分享平台参数
	 */
	private void configPlatforms() {
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// Sina uses an SSO handler on the controller config; QQ, QZone and WEIXIN are added as SDK
		// handlers.
		addQQQZonePlatform();
		addWXPlatform();
	}

	/**
	 * 设置分享内容并直接分享到所选平台
	 */
	private void SuccedShare() {
		// Content must be set before directShare, which posts straight to platform without showing
		// a chooser.
		setContentText();
		mController.directShare(context, platform, snsPostListener);
	}

	/**
	 * 
	 * 分享接口
	 */
	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			// Code 200 closes the panel and -101 reports missing authorization; any other code
			// leaves the panel open with no message.
			if (eCode == 200) {
				ShowUtil.toast(context, "分享成功");
				finish();
			} else if (eCode == -101) {
				ShowUtil.toast(context, "分享失败[" + eCode + "] " + "没有授权");
			}
		}
	};

	/**
	 * Writes the bitmap as a quality-100 JPEG named by the current millisecond time into a folder
	 * on external storage, copies it into the system gallery, then deletes the temporary file.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"Boohee");
		// If the folder cannot be created, opening the stream throws FileNotFoundException and the
		// method returns false.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// 其次把文件插入到系统图库
		try {
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
			file.delete();
			// Success means the gallery insert returned a URI; the temporary file is deleted in
			// both cases.
			return uri != null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Share_Button:
			finish();
			overridePendingTransition(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
			break;
		case R.id.erweima_btn:
			// Null when nothing has been drawn yet, for example before the QR image has loaded.
			Bitmap bitmap = imageView.getDrawingCache();
			if (bitmap == null) {
				ShowUtil.toast(context, "保存失败");
			} else {
				ShowUtil.toast(context, saveImageToGallery(context, bitmap) ? "保存成功" : "保存失败");
				// Turning the cache off and on again drops the cached bitmap, so the next save
				// renders the current image, such as after the QR switch changes it.
				imageView.setDrawingCacheEnabled(false);
				imageView.setDrawingCacheEnabled(true);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the SSO handler registered for this request code, which completes
		// an authorization started by the SDK.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}


	/**
	 * Downloads on a background thread, then on the main thread inserts the bitmap into the media
	 * store and appends the returned URI to _uris.
	 */
	private void downloadAsyncTask(final String path) {
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				return ImageLoader.downloadImage(path);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// A failed download or insert is only logged, so that picture is left out of the
				// share.
				if (result != null) {
					String inserted = MediaStore.Images.Media.insertImage(
							getContentResolver(), result, null, null);
					if (inserted != null) {
						Uri uri = Uri.parse(inserted);
						_uris.add(uri);
						Log.d("...", "" + uri);
					}
				} else {
					Log.e("...", "在downloadAsyncTask里异步加载图片失败！");
				}
			}
		}.execute();
	}

	/**
	 * 判断应用程序是否安装
	 * 
	 * @param packagename
	 * @return
	 */
	private boolean isAppInstalled(String packagename) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// is turned into a false result.
		boolean isInstalled = false;
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			System.out.println("没有安装");
		} else {
			System.out.println("已经安装");
			isInstalled = true;
		}
		return isInstalled;
	}

	@Override
	public void finish() {
		super.finish();
		// Deletes the media-store entries made for a multi-image share so they do not stay in the
		// user's gallery.
		if (WEICIRCY) {
			for (int i = 0; i < _uris.size(); i++) {
				getContentResolver().delete(_uris.get(i), null, null);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes the panel with the same fade transition as the close button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			overridePendingTransition(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
