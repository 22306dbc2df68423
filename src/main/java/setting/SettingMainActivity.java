/*
 * Shows the merchant settings screen: account and seller name read through SharedPrefsUtil, an
 * avatar plus a blurred copy used as the header background, and rows for store status, password,
 * about us, version check and logout. Clicks are split between the activity's own onClick (avatar,
 * popups, dialog buttons) and the inner onClickListenerIml (list rows). A new avatar goes through
 * the static setPhotograph or setPhotoAlbum, which scale it to 640 px wide, show it, blur it,
 * JPEG-encode and Base64 it, and upload it via UpdateAvatar, whose reply stores the new AvatarUrl.
 * Those static methods use the static context, icon and blurImage, so onCreate must have run
 * first.
 */
package setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.VersionUpdate;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.Base64;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import home.StatusSelectActivity;

import indent.LoadImage;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import login.LoginImageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import trade.ImageLoader;

/**
 * 设置界面
 */
public class SettingMainActivity extends Activity implements  View.OnClickListener{

	/**
	 * Last bitmap decoded from an album URI by setPhotoAlbum.
	 */
	private static Bitmap bitmap2;
	/**
	 * Last bitmap decoded from the camera file by setPhotograph; the task in downloadAsyncTask has
	 * its own field of the same name.
	 */
	private static Bitmap bitmaps;
	/**
	 * Static so the static avatar methods can reach these views; both are assigned in init.
	 */
	private static ImageView icon,blurImage;
	/**
	 * Request code used when settingClick opens the modify-data screen through the parent
	 * activity.
	 */
	public static int SETTING_INFO=1;
	public static int SETTING_PHOTO=2;
	private LinearLayout layout,blurLayout,lin_shenfen_flag;
	private RelativeLayout layout_Pw,layout_Store,layout_us,layout_exit;
	private Button _take,_select,_cancel;
	private PopupWindow window,photoWindow;
	private TextView account,name;
	private BitmapManager bitmapManager;
	// 监听JPush设置别名方法
	private TagAliasCallback tagAliasCallback;
	/**
	 * Assigned to this activity in onCreate; the static methods use it for resources, the content
	 * resolver, preferences and HTTP.
	 */
	private static Context context;
	private SwipeRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_main);
		// Set before init, because init reads preferences through context.
		context = this;
		init();
		proofpic(); 
		initPop();	
		
		
	}

	
	/**
	 * 本页界面的一些初始化数据
	 */
	private void init(){
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.Setting_SwipeRefreshLayout);
		refreshLayout.setColorScheme(R.color.refersh3Color, R.color.refersh3Color2, R.color.refersh3Color3, R.color.refersh3Color4);
		//下拉刷新事件
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Nothing is reloaded: the spinner is hidden as soon as a pull starts.
				refreshLayout.setRefreshing(false);//完成就消失
			}
		});
		// u and the update dialog must exist before checkVersionUpdate or the dialog buttons can
		// run.
		u = new Util(this);
		initDialog();
		lin_shenfen_flag=(LinearLayout)this.findViewById(R.id.lin_shenfen_flag);
		// The default "null" means a missing key keeps the switch mark visible; only a stored "0"
		// hides it.
		if (SharedPrefsUtil.getValue(this,KeyCode.MoreTenant, "null").equals("0")) {
			//如果是单用户就隐藏切换身份标记
			lin_shenfen_flag.setVisibility(View.GONE);
		}
		layout_Pw=(RelativeLayout)this.findViewById(R.id.setting_clicks_psw);
		layout_Store=(RelativeLayout)this.findViewById(R.id.setting_clicks_store);
		layout_us=(RelativeLayout)this.findViewById(R.id.setting_clicks_aboutus);
		layout_exit=(RelativeLayout)this.findViewById(R.id.setting_clicks_exit);
		blurLayout=(LinearLayout)this.findViewById(R.id.setting_clicks_touxiang);
		blurImage = (ImageView)this.findViewById(R.id.setting_blurimage);
		version_updating=(RelativeLayout)this.findViewById(R.id.version_updating);
		
		version_updating.setOnClickListener(new onClickListenerIml());
		layout_Pw.setOnClickListener(new onClickListenerIml());
		layout_Store.setOnClickListener(new onClickListenerIml());
		layout_us.setOnClickListener(new onClickListenerIml());
		layout_exit.setOnClickListener(new onClickListenerIml());
		
		account=(TextView)this.findViewById(R.id.setting_account);
		name=(TextView)this.findViewById(R.id.setting_name);
		account.setText(SharedPrefsUtil.getValue(context, KeyCode.UserName, ""));
		name.setText(SharedPrefsUtil.getValue(context, KeyCode.SellerName, ""));
		
		layout=(LinearLayout)this.findViewById(R.id.setting_clicks_MainLayout);
		icon=(ImageView)this.findViewById(R.id.setting_touxiang);
		icon.setOnClickListener(this);
		bitmapManager=new BitmapManager(BitmapFactory.
				decodeResource(context.getResources(), R.drawable._touxiang));
		bitmapManager.loadBitmap(SharedPrefsUtil.getValue(context, KeyCode.AvatarUrl, ""),icon);
		// The same URL is downloaded a second time to build the blurred header background; with an
		// empty URL the background keeps its layout value.
		String iconString = SharedPrefsUtil.getValue(context, KeyCode.AvatarUrl, "");
		if(!iconString.equals(""))
		{
			downloadAsyncTask(iconString);
		}
		/**
		 * 监听JPush设置别名方法（退出登录时设置成空别名）
		 */
		tagAliasCallback = new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
			}};
	}
	/**
	 * 底部弹出框
	 */
	private void initPop(){
		 View v = getLayoutInflater().inflate(R.layout.pop_setting_exit, null);
		 // -1 is MATCH_PARENT for width and height, so the popup's root PopSetLayout covers the
		 // screen and a tap on it dismisses the popup.
		 window = new PopupWindow(v,-1, -1);
		 // A non-null background is what lets outside touches and the back key dismiss a
		 // PopupWindow on older platform versions.
		 window.setBackgroundDrawable(new BitmapDrawable());
		 window.setOutsideTouchable(true);
		 window.setFocusable(true);
		 window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		 RelativeLayout bgLayout = (RelativeLayout)v.findViewById(R.id.PopSetLayout);
		 Button cancel=(Button)v.findViewById(R.id.PopSetCancel);
		 Button exit=(Button)v.findViewById(R.id.PopSetExit);
		 cancel.setOnClickListener(this);
		 exit.setOnClickListener(this);
		 bgLayout.setOnClickListener(this);
	}
	/**
	 * 调用图片输入框
	 */
	private void proofpic(){
		 View view = getLayoutInflater().inflate(R.layout.pop_setting_touxiang, null);
		 // Full width but only as tall as its content; onClick anchors it to the bottom of the
		 // screen.
		 photoWindow = new PopupWindow(view,-1, LayoutParams.WRAP_CONTENT);
		 photoWindow.setBackgroundDrawable(new BitmapDrawable());
		 photoWindow.setOutsideTouchable(true);
		 photoWindow.setFocusable(true);
		 photoWindow.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		 
		 _take = (Button)view.findViewById(R.id.icon_TakePhoto);
		 _select = (Button)view.findViewById(R.id.icon_SelectAlbum);
		 _cancel = (Button)view.findViewById(R.id.icon_Cancel);
		 RelativeLayout _PopSetLayout = (RelativeLayout)view.findViewById(R.id.Icon_SetLayout);
		 
		 _take.setOnClickListener(this);
		 _select.setOnClickListener(this);
		 _cancel.setOnClickListener(this);
		 _PopSetLayout.setOnClickListener(this);
	}
	
	 /**
	    * 跳转
	    * @param v 
	    */
	    public void settingClick(View v){
	    	Intent it=new Intent();
		    	switch (v.getId()) {
				case R.id.setting_clicks_info:
					it.setClass(this, Setting_ModifyTheData_activity.class);
					// getParent() is non-null only when this activity is embedded in another, so
					// this path needs that hosting.
					getParent().startActivityForResult(it, SETTING_INFO);
					break;
				default:
					break;
				}
	    }
	    
	    @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setting_touxiang:
				photoWindow.showAtLocation(v,Gravity.BOTTOM, 0 , 0);
				break;
			case R.id.setting_clicks_exit:
				window.showAtLocation(v,Gravity.BOTTOM, 0 , 0);
				break;
			case R.id.tv_call_cancle:
				mDialog.dismiss();
				break;
			case R.id.tv_call_confire:
				// versionUpdate is filled by checkVersionUpdate's response before that response
				// shows mDialog, so it is set whenever confirm can be tapped.
				VersionUpdateService.startService(this, versionUpdate.getAppUrl());
				mDialog.dismiss();
				break;
			case R.id.PopSetLayout:
				window.dismiss();
				break;
			case R.id.PopSetExit:
				 window.dismiss();
				 // The push alias is cleared, push stopped and preferences cleared before
				 // finishing, and the login screen is started last.
				 JPushInterface.setAlias(context, "",tagAliasCallback);
				 JPushInterface.stopPush(getApplicationContext());// 取消极光推送
				 SharedPrefsUtil.clear(this);
				 finish();
				 startActivity(new Intent(this,LoginImageActivity.class)); 
				break;
				
			case R.id.PopSetCancel:
				 window.dismiss();
				break;
			case R.id.Icon_SetLayout:
				photoWindow.dismiss();
				break;
			case R.id.icon_TakePhoto:
				LoadImage.createImage(SettingMainActivity.this,true);
				photoWindow.dismiss();
				break;
			case R.id.icon_SelectAlbum:
				LoadImage.openLocalImage(SettingMainActivity.this,true);
				photoWindow.dismiss();
				break;
			case R.id.icon_Cancel:
				photoWindow.dismiss();
				break;
			default:
				break;
			}
		}
	    
	    //获取网络资源
		private void downloadAsyncTask(final String path)
		{
			// The download runs off the main thread; cropping, blurring and setBackground run in
			// onPostExecute on the main thread because they touch views.
			new AsyncTask<String, Void, Bitmap>() {
				
				Bitmap bitmaps;
				Drawable drawable;
				
				@Override
				protected Bitmap doInBackground(String... params) {
					releaseBitmap(bitmaps);
					return ImageLoader.downloadImage(path);
				}
				
				@SuppressLint("NewApi")
				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					if(result != null){
			
							// pruneBitmap crops and recycles result; the crop is then passed to
							// setBlur.fastblur with 150, and that output becomes the header
							// background.
							bitmaps = setBlur.fastblur(context,pruneBitmap(result), 150);
							drawable = new BitmapDrawable(bitmaps);
							blurImage.setBackground(drawable);
							// picNewRes is the crop pruneBitmap kept, recycled once the blurred
							// copy exists.
							releaseBitmap(picNewRes);
					}else
					{
						// On a failed download only a log line is written and the background stays
						// unchanged.
						LogUtils.e("...","在downloadAsyncTask里异步加载图片失败！");
					}
				}

			}.execute();
		}
		
		  /**
		   * Sends an empty parameter set to CHECK_VERSION_UPDATE and either offers the update or
		   * reports that the app is current.
		   */
		  private void checkVersionUpdate() {
		    	mMutableDictionary params = new mMutableDictionary();
				Server_API api = Server_API.CHECK_VERSION_UPDATE;
				u.HttpSend(params, api, new HttpConnectionCallBack (){

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						
						versionUpdate =JsonAnalyzing.checkVersionUpdate((JSONObject)resData.getData());
						
						// The update dialog appears only when a download URL is present and the
						// flag equals "1"; any other answer shows the toast.
						if(!TextUtils.isEmpty(versionUpdate.getAppUrl()) && versionUpdate.getNeedUpdate().equals("1"))
						{
							mDialog.show();
						}
						else
						{
							ShowUtil.toast(getApplicationContext(), "已是最新版本", 2000);
						}
						
					}});
		    }
		private Util u=null;
		private VersionUpdate versionUpdate;
		private RelativeLayout version_updating;

		private MiddleDialog mDialog;

		/**
		 * Holds the last crop made by pruneBitmap so the download task can recycle it.
		 */
		private Bitmap picNewRes;
		
		private void initDialog() {
			
			View view = View.inflate(this, R.layout.comfire_dialog, null);
			mDialog = new MiddleDialog(this, view);
			
			// Both dialog buttons are routed to the activity's onClick, which dismisses the dialog
			// or starts the update service.
			view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
			view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
		}
		/**
		 * 修剪图片
		 * @param bitmap
		 * @return
		 */
		private Bitmap pruneBitmap(Bitmap bitmap){
			//加载在p选择框左右2边去掉的距离（idp）
			int prWidth=ResourcesUtils.dip2px(this, 25);
			int prHeight=ResourcesUtils.dip2px(this, 25);
			//加载在p裁剪后的宽高
			int Width=bitmap.getWidth()-prWidth;
			// Each bitmap side must exceed its 25 dp margin, or the width or height passed to
			// createBitmap is not positive and it throws.
			int Height=bitmap.getHeight()-prHeight;
			//获取设备的宽高
			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			int scrnWidth = dm.widthPixels;		 

			 //转等比例的高度
			 float mulripleHight=((float)ResourcesUtils.dip2px(this, 200))/scrnWidth;
			 // Example: with 25 dp = 50 px, a 1000x800 bitmap, a 1080 px screen and 200 dp = 400
			 // px, Width is 950, the ratio is about 0.370 and height is (int)(750*0.370) = 277.
			 int height=(int)(Height*mulripleHight);   
		
			 // Starting at half the margin leaves equal margins on the left and right, 25 px each
			 // in the example above.
			 picNewRes = Bitmap.createBitmap(bitmap, prWidth/2, prHeight/2, Width, height);
			 // The source is recycled here, so callers must not touch it after this returns.
			 releaseBitmap(bitmap);
			return picNewRes;
		}
		/**
		 * 拍照
		 */
	public static void setPhotograph() {

			// 文件路径 + 图文名称
			String pathName = LoadImage.camera_path
					+ LoadImage.camera_photo_name;
			// decodeFile returns null when the photo file is missing or unreadable; then nothing
			// is set.
			bitmaps = BitmapFactory.decodeFile(pathName);
			// decodeFile gives null for a missing or unreadable file, and then the avatar is left
			// as it was.
			if (bitmaps == null) {
				return;
			}
			// Scaled to 640 px wide before display and upload.
			bitmap64(ResizeBitmap(bitmaps,640));
			
		}

		/**
		 * 相册
		 */
		public static void setPhotoAlbum(Intent intent) {

			// A null intent or a null data URI leaves the avatar unchanged.
			if (null != intent) {
				if (null != intent.getData()) {
					try {
						Uri uri = intent.getData();
						bitmap2 = BitmapFactory.decodeStream(context.getContentResolver()
								.openInputStream(uri));
					// Any exception from opening, decoding or scaling (including a null decode
					// result) is caught and printed, and nothing is uploaded.
					bitmap64(ResizeBitmap(bitmap2,640));			
						}
					 catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}
		
		private static void bitmap64(Bitmap bitmap){
			// 将Bitmap转换成字节数组
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// JPEG at quality 60; only these compressed bytes are uploaded.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			byte[] b = stream.toByteArray();			
		       // The icon shows the uncompressed resized bitmap, not the JPEG that is sent.
		       icon.setImageBitmap(bitmap);
		       Drawable drawable = new BitmapDrawable(setBlur.fastblur(context,bitmap, 150));
		       blurImage.setBackgroundDrawable(drawable);
			// 将字节数组进行Base64编码
			String string = Base64.encode(b);
			// The Base64 text is sent as the "avatar" parameter.
			UpdateAvatar(string);
		}
		
		public static Bitmap ResizeBitmap(Bitmap bitmap, int newWidth) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Keeps the aspect ratio: for 1280x960 and newWidth 640, temp is 0.75, newHeight 480,
			// and both scales are 0.5.
			float temp = (float)height/(float)width;
			int newHeight = (int) ((float)newWidth * temp);
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// The last argument turns on filtering, which smooths the scaled pixels.
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);
			return resizedBitmap;
		}
		
		private void releaseBitmap(Bitmap bitmap) {
			// The null and isRecycled checks make repeated calls on the same bitmap harmless.
			if (bitmap != null && !bitmap.isRecycled()) {
				// 回收
				bitmap.recycle();
			}
		}
		
		
		
		public static void UpdateAvatar(String avatar) {
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("avatar",avatar);
			Server_API api = Server_API.OMS_API_TENANT_UPDATE_AVATAR;
			HttpConnectionCallBack  _callBack =new HttpConnectionCallBack (){
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					JSONObject object=(JSONObject)resData.getData();
					try {
						// If the reply has no "AvatarUrl", the JSONException is printed and the
						// stored URL stays as before.
						SharedPrefsUtil.putValue(context, KeyCode.AvatarUrl,object.getString("AvatarUrl"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}};
			// Uses the static Util.Send with the shared context, because this static method cannot
			// reach the instance field u.
			Util.Send(context, params, api, _callBack);
		
	}


		/**
		 * 设置列表项的点击监听
		 */
		private class onClickListenerIml implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				// Handles the list rows set up in init; the avatar, popup and dialog clicks go to
				// the activity's onClick.
				switch (v.getId()) {
				case R.id.version_updating://版本更新
					checkVersionUpdate();
					break;
				case R.id.setting_clicks_store:
					Intent intent=new Intent(getApplicationContext(),StatusSelectActivity.class);
					startActivity(intent);
					break;
				case R.id.setting_clicks_psw:
					Intent intentSet2=new Intent(getApplicationContext(),SettingChangePasswordActivity.class);
					startActivity(intentSet2);
					break;
				case R.id.setting_clicks_aboutus:
					Intent aboutUs=new Intent(getApplicationContext(),AboutUsActivity.class);
					startActivity(aboutUs);
					break;
				case R.id.setting_clicks_exit:
					// Same action as the setting_clicks_exit case in the activity's onClick: shows
					// the logout popup at the bottom.
					window.showAtLocation(v,Gravity.BOTTOM, 0 , 0);
					break;

				default:
					break;
				}
			}
			
		}
}
