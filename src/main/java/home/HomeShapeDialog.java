/*
 * A dialog anchored to the bottom of the screen that shares the user's store through the Umeng
 * social SDK or shows the store's QR code image. The constructor registers the platform handlers
 * and fills the label-to-platform map before it inflates the layout, so taps on the grid can
 * resolve a platform. Grid cells 0–4 look up a platform by label, build per-platform content from
 * SharedPrefsUtil values and call directShare, and the post listener dismisses the dialog when it
 * succeeds. Cell 5 copies the store URL instead. Two tabs switch between the grid and a QR panel,
 * where a checkbox swaps the QR image and a text button saves the cached drawing to the gallery.
 */
package home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.model.mShare;
import com.syteza.lahm.util.LogUtils;

import customView.HomePopularizeAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import msg.push.ExampleApplication;

/**
 * 分享Dialog
 */
public class HomeShapeDialog extends Dialog implements AdapterView.OnItemClickListener,View.OnClickListener {

	private Context context;
	private View view;
	private GridView gridView; 
	private mShare mShareData;
	private Button Share_Button;
	private CheckBox erweima_qiehuan_btns;
	private ImageView iv_dimension;
	private LinearLayout lin_home_share_lianjie,lin_home_share_erweima,lin_home_share_code;
	private TextView save_dimensions;
	private View v_home_share_lianjie_flag,v_home_share_code_flag;
	private BitmapManager bitmapManager;
	/**
	 * Both values are read once in initView. LongImage becomes the single UMImage attached to
	 * every platform's content.
	 */
	private String erweimaUrl,LongImage;

	// 分享平台的管理
	private SHARE_MEDIA platform;
	// 用于key map绑定platform
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	/**
	 * Indices 0–4 match grid positions and are looked up in mPlatformsMap. Index 5 is never looked
	 * up, because onItemClick handles position 5 before it reads this array.
	 */
	private CharSequence[] items = { "新浪微博", "微信", "朋友圈", "QQ", "QQ空间","QQ空间"};
	private UMSocialService mController;
	/**
	 * Static, so its value is shared by every instance of the dialog. onItemClick sets it to false
	 * before each share, so setContentText takes its first branch on that path.
	 */
	private static boolean SHARE_TYPE = false;
	private String _Title, _ShareContent, _TargetUr;
	private String r_Key;
	
	/**
	 * configPlatforms casts context to Activity, so the caller must pass an Activity or
	 * construction fails with a ClassCastException.
	 */
	public HomeShapeDialog(Context context,UMSocialService mController) {
		super(context, R.style.zidingyidialog);
		this.context=context;
		this.mController = mController;
		// The platform handlers and the label map must exist before the view is wired up, because
		// grid clicks depend on both.
		configPlatforms();
		initPlatformMap();
		view = LayoutInflater.from(context).inflate(R.layout.activity_home_popularize, null, false);
		initView(view);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Inflating with a null parent can leave the view without layout params, so full-size
		// params are created here. The width is then forced to the display width so the sheet
		// spans the screen.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (null == params) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		params.width = window.getWindowManager().getDefaultDisplay().getWidth();
		view.setLayoutParams(params);
	}

	private void initView(View view){
		gridView = (GridView) view.findViewById(R.id.myGridView);  
		// The count of 6 matches the length of items, so each position has a label.
		gridView.setAdapter(new HomePopularizeAdapter(context, 6));
		gridView.setOnItemClickListener(this);
		Share_Button = (Button) view.findViewById(R.id.Share_Button);
		Share_Button.setOnClickListener(this);
		
		iv_dimension = (ImageView) view.findViewById(R.id.iv_dimensions);
		save_dimensions=(TextView) view.findViewById(R.id.save_dimensions);
		save_dimensions.setOnClickListener(this);
				
		lin_home_share_lianjie=(LinearLayout) view.findViewById(R.id.lin_home_share_lianjie);
		lin_home_share_erweima=(LinearLayout) view.findViewById(R.id.lin_home_share_erweima);
		lin_home_share_code=(LinearLayout) view.findViewById(R.id.lin_home_share_code);
		lin_home_share_lianjie.setOnClickListener(this);
		lin_home_share_erweima.setOnClickListener(this);
		v_home_share_lianjie_flag=view.findViewById(R.id.v_home_share_lianjie_flag);
		v_home_share_code_flag=view.findViewById(R.id.v_home_share_code_flag);
		
		bitmapManager = new BitmapManager();
		// An empty string is the default when no QR URL is stored, and it is passed to loadBitmap
		// as is.
		erweimaUrl = SharedPrefsUtil.getValue(context, KeyCode.URLSTOREQRCODE, "");
		LongImage = SharedPrefsUtil.getValue(context, KeyCode.URLSTORELOGO, "");
		// The drawing cache must be enabled here so that the save_dimensions handler can read a
		// bitmap back from the ImageView.
		iv_dimension.setDrawingCacheEnabled(true);
		bitmapManager.loadBitmap(erweimaUrl, iv_dimension);
		
		erweima_qiehuan_btns=(CheckBox) view.findViewById(R.id.erweima_qiehuan_btns);
		erweima_qiehuan_btns.setOnCheckedChangeListener(erweimaChangeListener);
		// The QR toggle is made visible only when the IsManager preference equals "1". Otherwise
		// the visibility set in the layout stays.
		if (SharedPrefsUtil.getValue(context, KeyCode.IsManager, "0").equals("1")) {
			erweima_qiehuan_btns.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 5 copies the stored store URL (or the default) to the clipboard. Any other
		// position maps to a platform; for example, position 2 gives "朋友圈", which gives
		// WEIXIN_CIRCLE.
		if (position==5) {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
			cmb.setText(SharedPrefsUtil.getValue(context, KeyCode.URLSTORE, "www.shop.example"));
			ShowUtil.toast(context, "复制成功");
		}else {
			platform = mPlatformsMap.get(items[position]);
			SHARE_TYPE=false;
			SuccedShare();
		}
	}
	
	/**
	 * platform must already be set by onItemClick, and the content must be registered before
	 * directShare runs.
	 */
	private void SuccedShare(){
		mController.getConfig().closeToast();// 取消多余信息
		setContentText();// 配置分享内容
		mController.directShare(context, platform, snsPostListener);
	}
	
	/**
	 * Builds five content objects that all share the image from LongImage and the same title.
	 * _ShareContent joins the tenant and store names with a newline; for example, "A" and "B" give
	 * "A\nB". When SHARE_TYPE is false, QQ, WeChat and Sina get that text, and QQ and QZone also
	 * get the target URL. Otherwise QQ and WeChat get a single space as text.
	 */
	private void setContentText() {
		UMImage umImage = new UMImage(context, LongImage);
		LogUtils.d("分享LongImage", LongImage);
		_TargetUr = SharedPrefsUtil.getValue(context, KeyCode.URLSTORE, "www.shop.example");
		_Title = "来逛逛我的店铺~";
		_ShareContent = SharedPrefsUtil.getValue(context, KeyCode.TenantName, "示例店铺") + "\n" + 
				SharedPrefsUtil.getValue(context, KeyCode.StoreName,"示例店铺");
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
		sinaContent.setAppWebSite(_TargetUr);
		
		if (!SHARE_TYPE) {
			qqShareContent.setShareContent(_ShareContent);
			weiXinShareContent.setShareContent(_ShareContent);
			sinaContent.setShareContent(_ShareContent);
			qZoneShareContent.setTargetUrl(_TargetUr);
			qqShareContent.setTargetUrl(_TargetUr);
		}else {
			qqShareContent.setShareContent(" ");
			sinaContent.setShareContent(_ShareContent);
			weiXinShareContent.setShareContent(" ");
		}
		// Each call registers the content object for one platform type on the shared controller.
		mController.setShareMedia(qqShareContent);
		mController.setShareMedia(qZoneShareContent);
		mController.setShareMedia(weiXinShareContent);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(sinaContent);
		
	}

	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
		
		@Override
		public void onStart() {
		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
			// Code 200 closes the dialog and reports success, and -101 reports missing
			// authorization. Any other code leaves the dialog open with no message.
			if (eCode == 200) {
				dismiss();
				ShowUtil.toast(context, "分享成功");
			} else if(eCode==-101){
				ShowUtil.toast(context, "没有授权");
			}
		}
	};
	
	/**
	 * Checked loads URLSTOREQRCODE, the same image shown at start. Unchecked loads
	 * URLSTOREQRCODEONLY into the same ImageView.
	 */
	CompoundButton.OnCheckedChangeListener erweimaChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				bitmapManager.loadBitmap(SharedPrefsUtil.getValue(context,KeyCode.URLSTOREQRCODE,""), iv_dimension);
			}else {
				bitmapManager.loadBitmap(SharedPrefsUtil.getValue(context,KeyCode.URLSTOREQRCODEONLY,""), iv_dimension);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The link tab shows its underline flag and the platform grid, and hides the QR panel. The
		// QR tab below does the reverse.
		case R.id.lin_home_share_lianjie:
			v_home_share_lianjie_flag.setVisibility(View.VISIBLE);
			v_home_share_code_flag.setVisibility(View.INVISIBLE);
			lin_home_share_code.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			break;
		case R.id.lin_home_share_erweima:
			v_home_share_lianjie_flag.setVisibility(View.INVISIBLE);
			v_home_share_code_flag.setVisibility(View.VISIBLE);
			lin_home_share_code.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			break;
			
		// This button only closes the dialog.
		case R.id.Share_Button:
			dismiss();
			break;
			
		case R.id.save_dimensions:
			// The cache can be null, for example before the image has been drawn, and that case is
			// reported as a failure.
			Bitmap bitmap = iv_dimension.getDrawingCache(); 
			if (bitmap == null) {
				ShowUtil.toast(context, "保存失败");
			} else {
				if (saveImageToGallery(context, bitmap)) {
					ShowUtil.toast(context, "保存成功");
				} else {
					ShowUtil.toast(context, "保存失败");
				}
				// Cache is switched on again after each save attempt, so later saves can still
				// read a bitmap.
				iv_dimension.setDrawingCacheEnabled(true);
			}
			break;
		}
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG into a "Boohee" folder at the root of external
	 * storage. The file name is the current epoch milliseconds plus ".jpg". It returns false if
	 * compress reports failure or an IO exception occurs, and otherwise hands the file to the
	 * media store.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {  
	    File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");  
	    if (!appDir.exists()) {  
	        appDir.mkdir();  
	    }  
	    String fileName = System.currentTimeMillis() + ".jpg";  
	    File file = new File(appDir, fileName);  
	    try {  
	        FileOutputStream fos = new FileOutputStream(file);  
	        boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
	        fos.flush();  
	        fos.close();  
	        if (!written) {
	            return false;
	        }
	    }catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	        return false;
	    }catch (IOException e) {  
	        e.printStackTrace();  
	        return false;
	    }  
	    // This step runs only after the write above succeeded.
	    try {  
	        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),  
	                file.getAbsolutePath(), fileName, null);  
	        // The standalone file is deleted before the result is checked, so it is removed
	        // whether or not insertImage returned a URI.
	        file.delete();  
	        // Success means only that the media store returned a non-null URI.
	        return uri != null;
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	        return false;
	    }  
	}

	/**
	 *@Description:配置分享平台参数</br>
	 */
	private void configPlatforms() {
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQ、QZone平台
		addQQQZonePlatform();
		// 添加微信平台
		addWXPlatform();
	}
	
	/**
	 *@Description:添加QQ,QZone平台</br>
	 */
	private void addQQQZonePlatform() {
		// QQ and QZone are registered with the same app id and key, and both handlers need the
		// context cast to Activity.
		String appId = ExampleApplication.QQ_APPID;
		String appKey = ExampleApplication.QQ_APPSECRET;
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,appId, appKey);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context,appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}
	
	/**
	 *@Description:添加微信平台分享</br>
	 */
	private void addWXPlatform() {
		// Two WeChat handlers are registered with the same credentials. The second is marked
		// setToCircle(true) to serve the 朋友圈 platform.
		String appId = ExampleApplication.WX_APPID;
		String appSecret = ExampleApplication.WX_APPSECRET;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context,appId,appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context,appId,appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	/**
	 *@Description:绑定平台</br>
	 */
	private void initPlatformMap() {
		// Keys must match the strings in items exactly. "QQ空间" appears twice in items, and both
		// entries resolve to QZONE.
		mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
		mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("QQ", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
	}


}
