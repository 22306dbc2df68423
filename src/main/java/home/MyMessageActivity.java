/*
 * Shows and edits the merchant's own profile. onCreate builds the views and the avatar and logout
 * popups, then initdata fetches the seller record for the stored seller id. That record fills the
 * text views and stores province, city and county codes in the views' tags. Name, address and
 * ID-number edits go to MyMsgUpDateActivity, and a RESULT_OK return triggers a reload. The region
 * picker popup is built only after a successful fetch, and confirming it posts the region and
 * reloads. A camera or album image is scaled to 640 pixels wide, JPEG-compressed, Base64-encoded
 * and uploaded, and the returned avatar URL is stored.
 */
package home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.CityPicker.OnSelectingListener;
import areaPicker.Cityinfo;
import areaPicker.ScrollerNumberPicker;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.Base64;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import indent.LoadImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Set;

import login.LoginActivity;

import msg.push.ExampleApplication;

import org.json.JSONException;
import org.json.JSONObject;

import setting.SettingChangePasswordActivity;

/**
 * 我的信息
 */
public class MyMessageActivity extends Activity implements OnClickListener {
	private ImageView iv_msg_tx;
	private RelativeLayout rl_msg_tx, rl_SelectArea, rl_msg_mm, rl_msg_name,
			rl_msg_detail_ac, rl_msg_code;
	private TextView data_countrys, data_citys, data_provinces, tv_msg_name,
			tv_msg_details, tv_msg_code, tv_msg_phone, tv_msg_mm_exit;
	private PopupWindow window, windowExit, photoWindow;
	/**
	 * True once defaultCity has applied server data, false after the user scrolls the picker;
	 * while true, opening the picker reselects the stored county.
	 */
	private boolean cFlag;
	/**
	 * Passed to JPushInterface.setAlias at logout; its result handler ignores the outcome.
	 */
	private TagAliasCallback tagAliasCallback;
	private CityPicker cityPicker;
	/**
	 * Wheel views taken from cityPicker in initPopWindow; they stay null until the first
	 * successful initdata.
	 */
	private ScrollerNumberPicker city, couny, province;

	private BitmapManager bt;
	private Button icon_TakePhoto, icon_SelectAlbum, icon_Cancel;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		// Order matters: initdata's callback needs the text views from initView, and the popups
		// must exist before any click reaches onClick.
		initView();
		proofpic();
		initExitPop();
		initdata();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_msg);
		mTitleView.setLeftToBack(this);
		iv_msg_tx = (ImageView) findViewById(R.id.iv_msg_tx);
		
		// The drawable resource is handed to BitmapManager before the stored avatar URL is loaded;
		// an empty default is passed when no URL has been saved.
		bt = new BitmapManager(BitmapFactory.decodeResource(getResources(),
				R.drawable._touxiang));
		bt.loadBitmap(SharedPrefsUtil.getValue(this, KeyCode.AvatarUrl, ""),
				iv_msg_tx);

		rl_msg_tx = (RelativeLayout) findViewById(R.id.rl_msg_tx);
		rl_SelectArea = (RelativeLayout) findViewById(R.id.rl_SelectArea);
		rl_msg_mm = (RelativeLayout) findViewById(R.id.rl_msg_mm);
		rl_msg_name = (RelativeLayout) findViewById(R.id.rl_msg_name);
		rl_msg_detail_ac = (RelativeLayout) findViewById(R.id.rl_msg_detail_ac);
		rl_msg_code = (RelativeLayout) findViewById(R.id.rl_msg_code);

		rl_msg_tx.setOnClickListener(this);
		rl_SelectArea.setOnClickListener(this);
		rl_msg_mm.setOnClickListener(this);
		rl_msg_name.setOnClickListener(this);
		rl_msg_detail_ac.setOnClickListener(this);
		rl_msg_code.setOnClickListener(this);

		data_countrys = (TextView) findViewById(R.id.data_countrys);
		data_citys = (TextView) findViewById(R.id.data_citys);
		data_provinces = (TextView) findViewById(R.id.data_provinces);
		tv_msg_name = (TextView) findViewById(R.id.tv_msg_name);
		tv_msg_details = (TextView) findViewById(R.id.tv_msg_details);
		tv_msg_code = (TextView) findViewById(R.id.tv_msg_code);
		tv_msg_phone = (TextView) findViewById(R.id.tv_msg_phone);
		tv_msg_mm_exit = (TextView) findViewById(R.id.tv_msg_mm_exit); 
		tv_msg_mm_exit.setOnClickListener(this);
		tv_msg_phone.setText(
			SharedPrefsUtil.getValue(this, KeyCode.UserName, ""));
		
		// The callback is empty, so the alias-clearing result at logout is neither checked nor
		// logged.
		tagAliasCallback = new TagAliasCallback() {
			
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
			}
		};

	}

	@SuppressLint("InflateParams")
	private void proofpic() { 
		View view = getLayoutInflater().inflate(R.layout.pop_setting_touxiang,
				null);
		photoWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches can dismiss the popup.
		photoWindow.setBackgroundDrawable(new BitmapDrawable());
		photoWindow.setOutsideTouchable(true);
		photoWindow.setFocusable(true);
		photoWindow.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		icon_TakePhoto = (Button) view.findViewById(R.id.icon_TakePhoto);
		icon_SelectAlbum = (Button) view.findViewById(R.id.icon_SelectAlbum);
		icon_Cancel = (Button) view.findViewById(R.id.icon_Cancel);
		RelativeLayout PopSetLayout = (RelativeLayout) view
				.findViewById(R.id.Icon_SetLayout);
		icon_TakePhoto.setOnClickListener(this);
		icon_SelectAlbum.setOnClickListener(this);
		icon_Cancel.setOnClickListener(this);
		// The backdrop layout shares this listener, so tapping outside the three buttons reaches
		// the Icon_SetLayout case and closes the popup.
		PopSetLayout.setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	private void initExitPop() {
	
		// 创建退出登录的布局文件
		View v = getLayoutInflater().inflate(R.layout.pop_setting_exit, null);
		windowExit = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT); 
		windowExit.setBackgroundDrawable(new BitmapDrawable());
		windowExit.setOutsideTouchable(true);
		windowExit.setFocusable(true);
		windowExit.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		// 背景布局

		RelativeLayout bgLayout = (RelativeLayout) v.findViewById(R.id.PopSetLayout);
		Button cancel = (Button) v.findViewById(R.id.PopSetCancel);
		Button exit = (Button) v.findViewById(R.id.PopSetExit);
		
	
		cancel.setOnClickListener(this);
		exit.setOnClickListener(this);
		// The full-screen backdrop gets the same handler as Cancel, so tapping anywhere outside
		// the buttons closes the popup.
		bgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_msg_tx:
			photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_msg_mm:
			Intent intent = new Intent(getApplicationContext(),
					SettingChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_msg_name:

			Intent intent2=new Intent(this, MyMsgUpDateActivity.class);
			intent2.setAction("name");
			intent2.putExtra("content", tv_msg_name.getText().toString().trim());
			// Request codes 601, 602 and 603 each make onActivityResult call initdata when the
			// editor returns RESULT_OK.
			startActivityForResult(intent2,601);
			
			break;
		case R.id.rl_SelectArea:
			// window is created only by initPopWindow after a successful fetch, so area taps do
			// nothing until the profile has loaded.
			if (window == null) break;
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the activity to 40% opacity; the dismiss listener in initPopWindow restores it
			// to 1.
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp); 
			window.showAsDropDown(v);
			// The picker reselects the county from the saved tags only while cFlag is still true,
			// because defaultCity sets the province and city wheels but not the county.
			if(cFlag){
				ArrayList<Cityinfo> select_cityinfoss = cityPicker.getSelectCountry(data_citys.getTag().toString()); 
				couny.setDatas(select_cityinfoss);
				// Codes are compared as ints, so a tag of "0101" matches a code of "101"; both
				// must be numeric strings or Integer.valueOf throws.
				int countryCode=Integer.valueOf(data_countrys.getTag().toString());
				for(Cityinfo ci:select_cityinfoss){
					int ciCode=Integer.valueOf(ci.getCode());
					if(ciCode==countryCode){
						couny.setDefault(ci.getCity_select());
						break;
					}
				}
			}
		
			break;
		case R.id.rl_msg_detail_ac:
			Intent intent3=new Intent(this, MyMsgUpDateActivity.class);
			intent3.setAction("ac");
			intent3.putExtra("content", tv_msg_details.getText().toString().trim());
			startActivityForResult(intent3,602);
			break;
		case R.id.rl_msg_code:
			Intent intent4=new Intent(this, MyMsgUpDateActivity.class);
			intent4.setAction("code");
			intent4.putExtra("content", tv_msg_code.getText().toString().trim());
			startActivityForResult(intent4,603);
			break;
		case R.id.citypicker_Button: 
			// updateArea reads the tags and texts that the picker's selection listener last wrote.
			updateArea();
			window.dismiss();
			break;
		case R.id.tv_msg_mm_exit:
			windowExit.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.PopSetLayout:
		case R.id.PopSetCancel:
			windowExit.dismiss();
			break;
		case R.id.PopSetExit:
			windowExit.dismiss();
			// Logout clears the push alias and stops push, wipes all shared preferences, then
			// finishes this activity. It calls the application's exit and finally starts
			// LoginActivity.
			JPushInterface.setAlias(this, "", tagAliasCallback);
			JPushInterface.stopPush(getApplicationContext());
			SharedPrefsUtil.clear(this);
			finish();
			ExampleApplication.getInstance().exit();
			startActivity(new Intent(MyMessageActivity.this, LoginActivity.class));
			break;	
		case R.id.Icon_SetLayout:
			photoWindow.dismiss();
			break;
		case R.id.icon_TakePhoto:
		LoadImage.createImage(this, false);
			photoWindow.dismiss();
			
			break;
		case R.id.icon_SelectAlbum:
			LoadImage.openLocalImage(this, false);
			photoWindow.dismiss();
			break;
		case R.id.icon_Cancel:
			photoWindow.dismiss();
			break;

		default:
			break;
		}
	}

	// 获取信息
	private void initdata() {
		Server_API api = Server_API.OMS_API_CLERK_GET_BYID;
		mMutableDictionary params = new mMutableDictionary();
		String sellerID=SharedPrefsUtil.getValue(this, KeyCode.SellerId, "");
		params.SetValues("sellerid",sellerID);
		Util.HttpSend2(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				if (resData.getStatus().getCode() == 0) {
					JSONObject jsonObject = (JSONObject) resData.getData();
					LogUtils.d("我的信息", resData.getData().toString());
					try {
						tv_msg_name.setText(jsonObject.getString("SellerName"));
						tv_msg_details.setText(jsonObject.getString("Address"));
						tv_msg_code.setText(jsonObject.getString("IdCardNo"));
						data_provinces.setText(jsonObject.getString("ProvinceName"));
						data_citys
								.setText(jsonObject.getString("CityName"));
						data_countrys.setText(jsonObject
								.getString("CountyName"));

						// Codes are kept in view tags because updateArea, defaultCity and the area
						// click read them back from there.
						data_provinces.setTag(jsonObject.getString("ProvinceCode"));
						data_citys.setTag(jsonObject.getString("CityCode"));
						data_countrys.setTag(jsonObject.getString("CountyCode"));
						// 界面初始化地址..
						initPopWindow();
						// An empty province name means no region has been saved, so the wheels
						// keep their initial positions.
						if (!data_provinces.getText().toString().equals("")) {
							cFlag=true;
							 defaultCity();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});

	}

	/**
	 * 设置默认地址
	 */
	private void defaultCity() { 
		province.setDefaults(data_provinces.getTag().toString());
		ArrayList< Cityinfo> v = cityPicker.getSelectCity(data_provinces.getTag().toString());
		city.setDatas(v);
		int citycode=Integer.valueOf(data_citys.getTag().toString());
		for(Cityinfo ci:v){
			int ciCode=Integer.valueOf(ci.getCode().toString());
			if(ciCode==citycode){
				city.setDefault(ci.getCity_select());
				break;
			}
		}
	}
	// 选择地区
	private void initPopWindow() {
		View v = LayoutInflater.from(this).inflate(R.layout.city, null);
		// city, province and couny are looked up inside cityPicker, so the selection listener
		// reads the same wheels the user scrolls.
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);
		city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
		province = (ScrollerNumberPicker) cityPicker
				.findViewById(R.id.province);
		couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);

		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(00000000));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full opacity however the popup closes, whether by an outside touch, the
				// confirm button or the back key.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		cityPicker.setOnSelectingListener(new OnSelectingListener() {
			@Override
			public void selected(boolean selected) {
				data_provinces.setText(province.getSelectedText());
				data_provinces.setTag(province.getSelectedCode());

				data_citys.setTag(city.getSelectedCode());
				data_citys.setText(city.getSelectedText());

				data_countrys.setText(couny.getSelectedText());
				data_countrys.setTag(couny.getSelectedCode());
				cFlag=false;
			}
		});
		

	}
	private Bitmap bitmaps;
	private Bitmap bitmap2;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled picker or editor, are ignored.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			// Cases 601 and 602 have no break and fall through to 603, so every profile field edit
			// reloads all the data from the server.
			case 601://修改姓名返回
				
			case 602://修改详细地址
				
			case 603://身份证号
				initdata();
				break;
			case 5002://相册返回
				setPhotoAlbum(data);
				break;
			case 5004://拍照返回
				setPhotograph();
				break;

			default:
				break;
			}
		}


		
	}

	public void setPhotograph() {
		// The camera image is read back from the fixed path that LoadImage exposes.
		String pathName =new StringBuilder(String
				.valueOf(LoadImage.camera_path)).append(LoadImage.camera_photo_name).toString();
		// decodeFile returns null if the file is missing; then nothing is set.
		bitmaps = BitmapFactory.decodeFile(pathName);
		if (bitmaps == null) {
			return;
		}
		// Scales to 640 pixels wide before encoding, which keeps the uploaded size bounded
		// whatever the camera resolution.
		bitmap64(ResizeBitmap(bitmaps, 640));
		
	}

	/**
	 * 相册返回照片
	 * 
	 * @param intent
	 */
	public void setPhotoAlbum(Intent intent) {

		// Any exception from opening, decoding, resizing or uploading the chosen image is caught
		// and only printed.
		if (intent != null) {
			if (intent.getData() != null) {
				try {
					Uri uri = intent.getData();
					bitmap2 = BitmapFactory.decodeStream(this
							.getContentResolver().openInputStream(uri));
					bitmap64(ResizeBitmap(bitmap2, 640));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 按给定宽度等比缩放图片
	 * 
	 * @param bitmap
	 * @param newWidth
	 *            目标宽度
	 * @return
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		

		float temp = ((float) height) / ((float) width);
		int newHeight = (int) ((newWidth) * temp);

		// 计算出缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// 矩阵对象
		Matrix matrix = new Matrix();

		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);

		// Applies the scale matrix to the whole source with filtering, which produces the resized
		// copy.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);

		return resizedBitmap;
	}
	// 调用Base64将图片转64位
		private void bitmap64(Bitmap bitmap) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			byte[] b = baos.toByteArray();
			iv_msg_tx.setImageBitmap(bitmap);
			String string = Base64.encode(b);
				UpdateAvatar(string);
		}
		/**
		 * 传给服务器
		 * 
		 * @param avatar
		 */
		public void UpdateAvatar(String avatar) {
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("avatar", avatar);
			Server_API api = Server_API.OMS_API_TENANT_UPDATE_AVATAR;
			HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

				@Override
				public void onResponse(String tag, mServerRequest resData) {
					JSONObject object=(JSONObject) resData.getData();
					 try {
						SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.AvatarUrl,object.getString("AvatarUrl"));
						setResult(RESULT_OK);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			Util.Send(this, params, api, _callBack);
		}
	 
   //修改地区
	private void updateArea() {
		mMutableDictionary params = new mMutableDictionary();
		 						params.SetValues("provincecode", data_provinces.getTag().toString());//省
		 						params.SetValues("provincename", data_provinces.getText().toString());
		 						params.SetValues("citycode", data_citys.getTag().toString());//市
		 						params.SetValues("cityname", data_citys.getText().toString());
		 						params.SetValues("countycode", data_countrys.getTag().toString());//区
		 						params.SetValues("countyname", data_countrys.getText().toString());
		 						
		Server_API api = Server_API.OMS_API_SYSTEM_UPDATAEREGION;
		 new Util(this);
		Util. SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(),
						"修改成功", false);
				initdata();
				
			}
		});
	
	}

}
