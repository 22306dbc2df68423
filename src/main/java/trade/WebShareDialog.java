/*
 * Shows a bottom-anchored dialog that shares goods details through the Umeng social SDK across
 * three ViewPager pages: editable title and summary with a platform grid, a multi-select photo
 * grid, and a QR code page. On the first page a platform tap fills per-platform content with the
 * single goods picture and calls directShare. On the second page, the timeline platform gets the
 * selected pictures plus the QR code saved to the gallery and sent together in one multi-image
 * intent. Every other platform asks the server to merge the pictures into one long image, polls
 * about every three seconds until it is built, downloads it and shares that bitmap. Fields such as
 * platform, _Title, _ShareContent, LongImage, lists, _uris and bitmaps carry state between these
 * asynchronous steps, and dismiss stops polling, deletes inserted gallery images and recycles the
 * bitmap.
 */
package trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.syteza.lahm.util.ResourcesUtils;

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

public class WebShareDialog extends Dialog implements View.OnClickListener{
    /**
     * Maps the Chinese labels in items to SHARE_MEDIA values; a grid position becomes a platform
     * by looking up items[position] here, so the labels in both places must match exactly.
     */
    private Map<String , SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
    private Context context;
    private GridView gridView;
    private EditText edit2;
    private EditText edit;
    private Button button;
    /**
     * Source of every title, summary, picture URL and QR code URL the dialog shows or shares.
     */
    private mShare mShareData;
    private UMSocialService mController;
    private View view;
    private String packgeName;
    private String packgeDeatailName;
    private SHARE_MEDIA platform;
    private static boolean SHARE_TYPE=false;//展示的图片分享方式--false为展示单任意图片朋友圈，true为微信拼图
    private static Bitmap bitmap;
    /**
     * _TargetUr, _ShareContent and _Title are filled just before a share, by the grid click
     * handlers or by setContentText, and read by setContentText.
     */
    private String _TargetUr;
    private String _ShareContent;
    private String _Title;
    /**
     * Starts as the goods picture; getIma overwrites it with the merged image URL from the server,
     * and the page-0 handler resets it before each single-picture share.
     */
    private String LongImage;
    private BitmapManager bitmapManager;
    /**
     * Downloaded merged image used as the share image when SHARE_TYPE is true; recycled before
     * each new download and on dismiss.
     */
    private Bitmap bitmaps = null;
    
    private LinearLayout dialog_wsb_share_head;
    ViewHolder holder;
    private ImageView imageView;
    private Button erweima_btn;
    /**
     * Manager flag read from shared preferences, defaulting to "-1"; only "1" reveals the QR
     * switch on page 2.
     */
    private String isManager;
    private CheckBox erweima_change;
    
    private HashMap<Integer, Integer> map;
    /**
     * Checked photo-grid positions in selection order; getIma and setUril use them as indexes into
     * the full-size picture array, and the page-1 handler accepts 1 to 8 entries.
     */
    private ArrayList<Integer> lists;
    
    /**
     * Binds the three tab labels and the header, then creates the ViewHolder and BitmapManager and
     * reads the manager flag before init builds the pager, since page 2's setup reads isManager
     * and bitmapManager.
     */
    private void initView(View rootView) {
    	tv_main = (TextView) rootView.findViewById(R.id.tv_main);
		tv_utils = (TextView) rootView.findViewById(R.id.tv_utils);
		tv_set = (TextView) rootView.findViewById(R.id.tv_set);
		
		dialog_wsb_share_head = (LinearLayout) rootView.findViewById(R.id.dialog_wsb_share_head);
		dialog_wsb_share_head.setOnClickListener(this);
		
		tv_main.setOnClickListener(new myOnClick(0));
        tv_utils.setOnClickListener(new myOnClick(1));
        tv_set.setOnClickListener(new myOnClick(2));
        
	        map = new HashMap<Integer, Integer>();
	        holder = new ViewHolder();
        
        bitmapManager = new BitmapManager();
        
        isManager = SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1");
	    init();
    }

    /**
     * Requires an Activity context because configPlatforms and getScreenWidth cast it; the
     * UMSocialService passed in receives every share configuration this dialog builds.
     */
    public WebShareDialog(Context context, mShare share, UMSocialService controller) {       	
        super(context,R.style.zidingyidialog);
        this.context=context;
        mShareData = share;
        mController = controller;
        
        //初始化社会化媒体
        configPlatforms();		
        initPlatformMap();
        
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_web_share, null, false);
		
        initView(view);
        this.setContentView(view);
        
        // Tapping outside closes the dialog; the window is pinned to the bottom of the screen.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams params = view.getLayoutParams();
		// The root was inflated without a parent, so it may carry no layout params; a MATCH_PARENT
		// pair is created and then its size is overwritten.
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Width is the full display width and height is the display height less 100dp in pixels,
		// leaving a strip of screen visible above the dialog.
		params.width = dialogWindow.getWindowManager().getDefaultDisplay()
				.getWidth();
		params.height = dialogWindow.getWindowManager().getDefaultDisplay()
				.getHeight() - ResourcesUtils.dip2px(context, 100);
		view.setLayoutParams(params);
    }
    
    /**
     * 初始化分享控件
     * */
    private void init(){
    	// LongImage starts as the single goods picture so the first page can share it without a
    	// server round trip.
    	LongImage=mShareData.getGoodsPicture();
    	
    	button = (Button)view.findViewById(R.id.Share_Button);
    	button.setOnClickListener(this);
    	
    	// InitImageView must run before InitViewPager: MyOnPageChangeListener computes its slot
    	// distances from viewOffset and imgWidth when it is constructed, so reversing the calls
    	// would leave those distances at zero.
    	InitImageView();
		InitViewPager();
    }
    
    /**
     * ViewPager栏
     * */
    private ViewPager viewPager;
    private TextView tv_main,tv_utils,tv_set;
    private ArrayList<View> listViews;
    private ImageView iv_cursor;
    private int viewOffset;    //动画图片偏移量
    
    private void InitImageView() {
		iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);
		setCursorWidth();
	}
    
    //设置游标宽度
    public void setCursorWidth(){
    	// Centers the cursor in the first of three equal tab slots: with a 1080px screen and a
    	// 60px cursor image, viewOffset = (360 − 60) / 2 = 150, and the image matrix shifts the
    	// cursor 150px right.
    	screenwidth = getScreenWidth();//获得屏幕宽度
		imgWidth = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.img_cursor).getWidth();//获取图片宽度
		viewOffset=(screenwidth/3 - imgWidth)/2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(viewOffset, 0);
		iv_cursor.setImageMatrix(matrix);
		LogUtils.e("TAG", screenwidth+"");
    }

    /**
     * Casts context to Activity to read the current display metrics; a non-Activity context throws
     * ClassCastException here.
     */
    public int getScreenWidth() {//获得屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}
    
	/**
	 * Inflates all three pages once; the adapter only adds and removes these same View objects, so
	 * a page's view is reused rather than re-inflated.
	 */
	private void InitViewPager() {
		viewPager = (ViewPager) view.findViewById(R.id.viewPagerw);
		viewPager.setFocusableInTouchMode(true);
		viewPager.setFocusable(true);
		listViews = new ArrayList<View>();
		listViews.add(getLayoutInflater().inflate(R.layout.grid_menu, null));
		listViews.add(getLayoutInflater().inflate(R.layout.grid_menu2, null));
		listViews.add(getLayoutInflater().inflate(R.layout.erweima_, null));
		viewPager.setAdapter(new myPagerAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
	}
	
	 /**
	  * Tab click handler; index is the page that tab selects, 0 to 2 as wired in initView.
	  */
	 public class myOnClick implements View.OnClickListener {  
	       int index = 0;  
	        public myOnClick(int i){  
	            index = i;  
	        }  
	        @Override  
	        public void onClick(View v) {  
	            viewPager.setCurrentItem(index);  
	        }  
	  
	    }  
	    //ViewPager适配器  
	    public class  myPagerAdapter extends PagerAdapter{  
	  
	        /**
	         * Removes the page view from the pager but keeps it in listViews so instantiateItem
	         * can add it back later.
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
	            // getCount is 3, so positions here are 0 to 2 and the modulo leaves them
	            // unchanged; each page view is inserted at child index 0.
	            if(position<3) {
	            	((ViewPager) container).addView(listViews.get(position%3), 0);    
	            }
	            // Each instantiation re-binds the page's widgets and refills them from mShareData,
	            // so a recreated page 0 shows the original goods name and summary again, not the
	            // user's earlier edits.
	            switch (position) {
				case 0:
					edit = (EditText)container.findViewById(R.id.Share_EditText);
					edit2 = (EditText)container.findViewById(R.id.Share_EditText2);
					edit.setText(mShareData.getGoodsName());
					edit2.setText(mShareData.getSummary());
					
					gridView = (GridView)container.findViewById(R.id.myGridView);
			        gridView.setAdapter(new GirdViewAdapter(context,6));
			        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			        	@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			        		// Position 5 copies the summary from edit2 to the clipboard instead of
			        		// sharing; positions 0–4 map through items and mPlatformsMap to SINA,
			        		// WEIXIN, WEIXIN_CIRCLE, QQ and QZONE.
			        		if(position==5){
			        			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
			        			cmb.setText(edit2.getText().toString());
			        			ShowUtil.toast(context, "复制成功");
			        		}else{
			        			platform = mPlatformsMap.get(items[position]);
			        			// SHARE_TYPE false makes setContentText use the LongImage URL as
			        			// the image and attach text and target URL for each platform;
			        			// title and text come from the editable fields.
			        			SHARE_TYPE=false;
			        			_Title=edit.getText().toString();
			        			_ShareContent=edit2.getText().toString();
			        			LongImage=mShareData.getGoodsPicture();
			        			SuccedShare();
			        		}
			        	}
			        });
					break;
				case 1:
					// The page-1 platform grid has five cells, reaching the same five platforms;
					// its title and text come straight from mShareData, not from the page-0 edits.
					gridView = (GridView)container.findViewById(R.id.Share2_GridView);
					GridView photoGrid = (GridView)container.findViewById(R.id.Share2_GridView_photo);
					gridView.setAdapter(new GirdViewAdapter(context,5));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			        	@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						                platform = mPlatformsMap.get(items[position]);
			        			_Title=mShareData.getGoodsName();
			        			_ShareContent=mShareData.getSummary();
			        			// The selection must hold one to eight pictures; outside that
			        			// range only a toast appears and no share starts.
			        			if(lists.size()==0) {
			        				ShowUtil.toast(context, "至少选择一张图片");
			        			}
			        			else if(lists.size()>8) {
			        				ShowUtil.toast(context, "最多选择八张图片");
			        			}
			        			else {
			        				SHARE_TYPE=true;
			        				// The timeline platform bypasses the SDK: after confirming the
			        				// target package is installed, it shows LoadingActivity,
			        				// starts a fresh _uris list and lets setUril gather gallery
			        				// URIs for a direct multi-image intent.
			        				if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
				        				packgeName ="com.tencent.mm";
				        				packgeDeatailName ="com.tencent.mm.ui.tools.ShareToTimeLineUI";
				        				if (isAppInstalled(packgeName)) {
				        					context.startActivity(new Intent(context, LoadingActivity.class));
				        					_uris=new ArrayList<Uri>();
				        					setUril();
				        				} else {
				        					ShowUtil.toast(context, "请先安装微信");
				        				}
				        			}else{
				        				// Every other platform gets a server-merged long image:
				        				// getIma requests the merge, the timer polls, and the
				        				// downloaded bitmap is shared with SHARE_TYPE true.
				        				context.startActivity(new Intent(context, LoadingActivity.class));
				        				getIma();
		        				}
			        		}
			        	}
			        });
					
					// Replaced on each instantiation of this page, so earlier selections are
					// forgotten when the page is rebuilt.
					lists = new ArrayList<Integer>();
					//获取所有图片
					try{
						// Thumbnail URLs come from a JSON array of strings; each grid position
						// later indexes the full-size getPictures array, so both arrays must list
						// pictures in the same order. On a parse error the photo grid gets no
						// adapter.
						JSONArray array = new JSONArray(mShareData.getThumbPictures());
						
						String[] imgRecouse = new String[array.length()];
						for(int i=0; i<array.length(); i++){
							imgRecouse[i]=(String) array.get(i);
						}
						photoAdapter = new PhotoAdapter(context, imgRecouse);
						checkNum = 0;
						photoGrid.setAdapter(photoAdapter);
					}catch(JSONException e){
						e.printStackTrace();
					}
					
					photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The clicked cell's ViewHolder comes from its view tag; the toggled
							// state is written into PhotoAdapter's shared selection map so redrawn
							// cells keep their check marks.
							holder = (ViewHolder) view.getTag();
							holder.checkBox.toggle();
							PhotoAdapter.getIsSelected().put(position, holder.checkBox.isChecked());
							photoAdapter.notifyDataSetChanged();
							LogUtils.d("图片适配器position", position+"");
							LogUtils.d("图片适配器lists", lists.toString());
							
							// Checked positions are appended; on uncheck, Integer.valueOf selects
							// remove(Object) so the position is removed by value, whereas
							// remove(int) on [3, 7] with position 3 would throw
							// IndexOutOfBoundsException.
							if(holder.checkBox.isChecked()){
								lists.add(position);
							}else{
								//取消选中时移除该图片的位置
								lists.remove(Integer.valueOf(position));
							}
						}
					});
					break;
					
				case 2:
					// The drawing cache lets the save button take the rendered QR bitmap with
					// getDrawingCache.
					imageView = (ImageView)container.findViewById(R.id.erweima);
			    	imageView.setDrawingCacheEnabled(true);
			    	
			    	// Page 2 opens with the regular short-URL QR code; the checkbox, shown only to
			    	// managers, swaps in the store code.
			    	bitmapManager.loadBitmap(mShareData.getShortUrlQrcode(), imageView);
			    	LogUtils.e("ShortUrlQrcode", mShareData.getShortUrlQrcode());
			    	
			    	erweima_btn = (Button) container.findViewById(R.id.erweima_btn);
			    	erweima_change = (CheckBox) container.findViewById(R.id.erweima_qiehuan_btn);
			    	if(isManager.equals("1")){
			    		erweima_change.setVisibility(View.VISIBLE);
			    	}
			    	LogUtils.d("..", "isManager"+isManager);
			    	
			    	erweima_btn.setOnClickListener(WebShareDialog.this);
			    	erweima_change.setOnCheckedChangeListener(erweimaChangeListener);
					break;

				default:
					break;
				}
	  
	            // Returns the page view itself as the key, which isViewFromObject matches by
	            // identity.
	            return   listViews.get(position);  
	        }  
	          
	        @Override  
	        public boolean isViewFromObject(View view, Object o) {  
	            return view==o;  
	        }  
	    }  
	  
	    //通过class引用实现了ViewPager的滑动监听  
	    public class  MyOnPageChangeListener implements ViewPager.OnPageChangeListener{  
	        /**
	         * one is the width of one tab slot, 2·viewOffset + imgWidth, about a third of the
	         * screen (360 in the 1080/60 example), and two is twice that; both are fixed when the
	         * listener is created.
	         */
	        int one = viewOffset * 2 + imgWidth;
	        int two = one * 2;
	  
	        @Override  
	        public void onPageScrollStateChanged(int arg0) {  
	              
	        }  
	        /** 
	          * position :当前滑动页面 
	          * positionOffset:当前页面偏移的百分比 
	          * positionOffsetPixels:当前页面偏移的像素位置 
	          */  
	        @Override  
	        public void onPageScrolled(int position, float positionOffset,  
	                int positionOffsetPixels) {    
	             
	        }  
	        @Override  
	        public void onPageSelected(int position) {  
	             
	            // Slides the cursor for 200ms from the previous page's slot to the new one;
	            // fillAfter keeps it at the end, and currentView stores the page as the start of
	            // the next slide.
	            Animation animation=null;
	            switch (position) {
	            case 0:
	                if(currentView==1){
	                    animation=new TranslateAnimation(one, 0, 0, 0);
	                }else if(currentView==2){
	                    animation=new TranslateAnimation(two, 0, 0, 0);
	                }
	                break;
	            case 1:
	                if(currentView==0){
	                    animation=new TranslateAnimation(viewOffset, one, 0, 0);
	                }else if(currentView==2){
	                    animation=new TranslateAnimation(two, one, 0, 0);
	                }
	              
	                break;
	            case 2:
	                if(currentView==0){
	                    animation=new TranslateAnimation(viewOffset, two, 0, 0);
	                }else if(currentView==1){
	                    animation=new TranslateAnimation(one, two, 0, 0);
	                }
	                break;
	            }
	            currentView=position;
	            animation.setFillAfter(true);
	            animation.setDuration(200);
	            iv_cursor.startAnimation(animation);
	        }        
	    }  
    
    
    
    
    /**
     * 定时器一分钟轮训三秒钟查一次笼统图片是否制作完毕
     * */
    CountDownTimer timer = new CountDownTimer(60*1000, 3000) {
      	 
      	  // Each tick, roughly every 3 seconds for up to 60 seconds, sends one poll; the timer
      	  // starts only after getIma receives a PollKey and is cancelled by startImage once the
      	  // image is built, or by dismiss.
      	  @Override
      	  public void onTick(long millisUntilFinished) {
      		  startImage();
      	  }

      	  @Override
      	  public void onFinish() {
      		  // After 60 seconds with no finished build, the loading screen is closed if it is
      		  // showing and a timeout toast appears; nothing is shared.
      		  if(LoadingActivity.loadingFlag){
      			  LoadingActivity.finshActivity.finish();
      		  }
      		  ShowUtil.toast(context, "图片合成超时，请重试");
      	  }
      	 };
    
    
    private String r_Key;//联合长图请求的标识
    
    /**
     * 请求服务器合成多图长图
     * */
    private void getIma(){
    	// The request carries the goods name as text, the picture-sized QR URL, texttype "0", and
    	// arrimages with one url entry per selected position, taken from the full-size picture
    	// array in selection order; for lists [2, 0] the server receives picture 2, then picture
    	// 0.
    	Server_API api = Server_API.OMS_API_COMMON_MERGESHAREPICTURE;
    	mMutableDictionary dic = new mMutableDictionary();
    	ArrayList<mMutableDictionary> arrimages = new ArrayList<mMutableDictionary>();
    	dic.SetValues("text", mShareData.getGoodsName());
    	dic.SetValues("qrcodeurl", mShareData.getShortUrlQrcodeForPicture());
    	dic.SetValues("texttype", "0");
    	String imgUrl = mShareData.getPictures();
    	try{
    		LogUtils.e("map", ""+map.size());
			JSONArray array = new JSONArray(imgUrl);
			for(int i=0; i<lists.size(); i++){
				mMutableDictionary image = new mMutableDictionary();
				image.SetValues("url", array.get(lists.get(i)));
				arrimages.add(image);
			}
			dic.SetValues("arrimages", arrimages);
		}catch(JSONException e){
			// If the picture array cannot be parsed, the request is still sent, without arrimages.
			e.printStackTrace();
		}
    	
    	Util.Send(context, dic, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.e("长途", resData.getData().toString());
				JSONObject data = (JSONObject) resData.getData();
				try {
					// The server returns a poll key and the URL where the merged image will
					// appear; the URL is stored now but downloaded only once polling reports the
					// build finished.
					r_Key = data.getString("PollKey");
					LongImage = data.getString("UrlPic");
					timer.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * 多图轮训查询
     * */
    private void startImage(){
    	// Sends the stored r_Key; only BuildState "1" ends polling, and any other value leaves the
    	// timer to poll again on its next tick.
    	mMutableDictionary dic = new mMutableDictionary();
	    dic.SetValues("rkey", r_Key);
	    
	    Server_API api = Server_API.OMS_API_COMMON_MERGESHAREPICTUREPOLL;
	    
	    Util.Send(context, dic, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject data = (JSONObject) resData.getData();
				try {
					if(data.getString("BuildState").equals("1")){
						timer.cancel();
						LogUtils.e("LongImage..", LongImage);
						downloadAsyncTaskNew(LongImage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * 下载合成好的长图后分享
     */
    private void downloadAsyncTaskNew(final String path) {
        // Recycles the previous merged bitmap on the worker thread, downloads the new one, then on
        // the UI thread closes LoadingActivity if it is showing and shares the result; a failed
        // download is only logged, so nothing is shared.
        new AsyncTask<String, Void, Bitmap>() {
            Drawable drawable;
            
            @Override
            protected Bitmap doInBackground(String... params) {
            	if (bitmaps != null && !bitmaps.isRecycled()) {
    	            bitmaps.recycle();
    	            bitmaps = null;
    	        }
                return ImageLoader.downloadImage(path);
            }
 
            @Override
            @SuppressLint("NewApi")
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                
                if(LoadingActivity.loadingFlag){
                	LoadingActivity.finshActivity.finish();;
                }
                
                if (result != null) {
                	bitmaps = result;
	                SuccedShare();
                } else {
                	LogUtils.e("...", "在downloadAsyncTask里异步加载图片失败！");
                }
            }
        }.execute();
    }
    
    //多图分享，先加载图片
    private ArrayList<Uri> _uris;
    /**
     * Starts one gallery-saving download per selected picture plus one for the QR code, all
     * running at once, then after a fixed 4-second delay closes LoadingActivity and sends the URIs
     * _uris holds at that moment, in the order their downloads finished.
     */
    private void setUril(){
    	String imgUrl = mShareData.getPictures();
    	try{
			JSONArray array = new JSONArray(imgUrl);
			for(int i=0; i<lists.size(); i++){
				int t = lists.get(i);
				downloadAsyncTask(String.valueOf(array.get(t)));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
    	
    	//加载二维码
    	downloadAsyncTask(mShareData.getShortUrlQrcode());
    	new Handler().postDelayed(new Runnable(){
    	    public void run() {
    	    	LoadingActivity.finshActivity.finish();
    	    	shareMultiplePictureToTimeLine(_uris);
    	    }
    	}, 4000);
    	
    	
    }
  //分享朋友圈图片列表
    private void shareMultiplePictureToTimeLine(ArrayList<Uri> imageUris) {
        // Targets the activity named by packgeName and packgeDeatailName with ACTION_SEND_MULTIPLE
        // and the gallery URIs as EXTRA_STREAM; for the timeline platform the summary goes in the
        // "Kdescription" extra. WEICIRCY is set so dismiss later deletes these gallery entries.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(packgeName, packgeDeatailName);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
        	intent.putExtra("Kdescription", mShareData.getSummary());
        }else{
        	intent.putExtra("android.intent.extra.TEXT", mShareData.getSummary());
        }
        WEICIRCY = true;
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        context.startActivity(intent);
    }
    
    
    /**
     * 下载图片并存入图库，记录其Uri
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
                if (result != null) {
                	/**微信多图分享朋友圈添加**/
                	String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), result, null,null);
                	if (inserted == null) {
                		LogUtils.e("...", "图片存入图库失败！");
                		return;
                	}
                	Uri uri = Uri.parse(inserted);
                	_uris.add(uri);
                	LogUtils.d("...", uri+"");
                } else {
                	LogUtils.e("...", "在downloadAsyncTask里异步加载图片失败！");
                }
            }
        }.execute();
    }
    
    //判断是否安装应用方法
	private boolean isAppInstalled(String packagename){
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is turned into false.
        PackageInfo packageInfo;
        try { 
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if(packageInfo ==null){
            System.out.println("没有安装");
            return false;
        }
        else{
            System.out.println("已经安装");
            return true;
        }
    }
    
	/**
	 * Status 200 means the share succeeded and closes the dialog; -101 reports missing
	 * authorisation; any other code shows nothing and leaves the dialog open.
	 */
	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			if (stCode == 200) {
				ShowUtil.toast(context, "分享成功");
				dismiss();
			} else if (stCode == -101) {
				ShowUtil.toast(context, "分享失败[" + stCode + "] 没有授权");
			}

		}
	};
	
	/**
	 * setContentText registers fresh per-platform content on mController immediately before
	 * directShare shares to the selected platform.
	 */
	private void SuccedShare() {
		setContentText();
		mController.directShare(context, platform , snsPostListener);   
	}
	
	/**
	* 根据不同的平台设置不同的分享内容</br>
	*/
	private void setContentText() {
		// The image is the downloaded merged bitmap when SHARE_TYPE is true, and the LongImage URL
		// otherwise; the timeline content always carries title, text, target URL and image.
		UMImage umImage = null;
		if(SHARE_TYPE){
			umImage = new UMImage(context,bitmaps);
		}else{
			umImage = new UMImage(context,LongImage);
		}
		_TargetUr=mShareData.getShortUrl();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(_Title);
		qqShareContent.setShareImage(umImage);
		
		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(_ShareContent);
		qZoneShareContent.setTitle(_Title);
		qZoneShareContent.setShareImage(umImage);
		
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(_Title);
		weixinContent.setShareImage(umImage);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(_Title);
		circleMedia.setTargetUrl(_TargetUr);
		circleMedia.setShareImage(umImage);
		circleMedia.setShareContent(_ShareContent);
		
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareImage(umImage);
		sinaContent.setTitle(_Title);
		sinaContent.setAppWebSite(mShareData.getShortUrl());

		// In the merged-image case only Sina additionally gets the text, leaving QQ and WeiXin
		// with title and image and QZone with title, text and image; single-picture shares also
		// attach text and the short URL to QQ, QZone and WeiXin.
		if(SHARE_TYPE){
			sinaContent.setShareContent(_ShareContent);
		}else{
			qqShareContent.setShareContent(_ShareContent);
			weixinContent.setShareContent(_ShareContent);
			sinaContent.setShareContent(_ShareContent);
			qZoneShareContent.setTargetUrl(_TargetUr);
			qqShareContent.setTargetUrl(_TargetUr);
			weixinContent.setTargetUrl(_TargetUr);
			weixinContent.setShareImage(umImage);
		}
		
		mController.setShareMedia(qqShareContent);
		mController.setShareMedia(qZoneShareContent);
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(sinaContent);
	}
	
	
	/**
	 * Runs from the constructor, before any share is possible: disables the SDK's own toasts so
	 * only snsPostListener's messages appear, then registers Sina SSO and the QQ, QZone and WeiXin
	 * handlers.
	 */
	private void configPlatforms() {
		mController.getConfig().closeToast();
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addQQQZonePlatform();
		addWXPlatform();
	}
	
	
	/**
	 * Only five labels are mapped; items repeats the QZone label at index 5, a position the page-0
	 * grid uses for copying text.
	 */
	private void initPlatformMap() {
		mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
		mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("QQ" , SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
	}
	
	
	/**
	* 添加QQ、QQ空间平台支持 QQ分享的内容， 包括四种类型， 即单纯的文字、图片、音乐、视频.
	* 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID， 参数3为开发者在QQ互联申请的APP kEY.
	*/
	private void addQQQZonePlatform() {       
		// Both handlers share the QQ app id and key from ExampleApplication and need the Activity
		// context.
		String appId = ExampleApplication.QQ_APPID;
		String appKey = ExampleApplication.QQ_APPSECRET;
	 
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,appId, appKey);
		qqSsoHandler.addToSocialSDK();
		
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context,appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}
	
	/**
	* @功能描述 : 添加微信平台分享
	*/
	private void addWXPlatform() {
		String appId = ExampleApplication.WX_APPID;
		String appSecret = ExampleApplication.WX_APPSECRET;
		
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler((Activity) context,appId,appSecret);
		wxHandler.addToSocialSDK();
	
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler((Activity) context,appId,appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG named by the current millisecond time into a folder
	 * at the external storage root, imports that file into the gallery, then deletes the file;
	 * returns false when writing fails or the import yields no URI.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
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

		// 最后通知图库更新
		try {
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
			file.delete();
			return uri != null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
    
	
	@Override
	public void onClick(View v) {
		// The confirm button and the header area both just close the dialog; the save button
		// stores the rendered QR code.
		switch(v.getId()){
		case R.id.Share_Button:
			dismiss();
			break;
		case R.id.dialog_wsb_share_head:
			dismiss();
			break;
		case R.id.erweima_btn:
            Bitmap bitmap = imageView.getDrawingCache();
            if(bitmap==null){
                ShowUtil.toast(context, "保存失败");
            }else {
                ShowUtil.toast(context, saveImageToGallery(context, bitmap) ? "保存成功" : "保存失败");
                // Turning the drawing cache off and on discards the cached bitmap, so the next
                // save renders the QR code currently shown, for example after the manager switch
                // swapped it.
                imageView.setDrawingCacheEnabled(false);
                imageView.setDrawingCacheEnabled(true);
            }
			break;
		}
	}
	
	/**切换显示店铺二维码或普通二维码*/
    CompoundButton.OnCheckedChangeListener erweimaChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checked loads the store QR code and unchecked the regular one, into the same
			// ImageView the save button reads.
			if(isChecked){
				bitmapManager.loadBitmap(mShareData.getShortUrlQrcodeForStore(), imageView);
			}else{
				bitmapManager.loadBitmap(mShareData.getShortUrlQrcode(), imageView);
			}
			
		}
	};
	
	private int checkNum = 0;
	private boolean WEICIRCY = false;
	@Override
	public void dismiss() {
		super.dismiss();
		timer.cancel();
		if(WEICIRCY){
			for(int i=0 ; i<_uris.size() ; i++){
				context.getContentResolver().delete(_uris.get(i), null, null);
			}
		}
		if (bitmaps != null && !bitmaps.isRecycled()) {
            bitmaps.recycle();
            bitmaps = null;
        }
	}
	
	/**
	 * Cursor image width in pixels, set by setCursorWidth and used for the slot distances.
	 */
	private int imgWidth;
	
	private int screenwidth;
	
	
	//ViewPager条目图片
	private PhotoAdapter photoAdapter;
	
	/**
	 * Page the cursor currently marks; onPageSelected reads it as the slide's start before
	 * updating it.
	 */
	private int currentView=0;
	/**
	 * Labels indexed by grid position; entries 0–4 must match mPlatformsMap keys, and index 5 is
	 * not used for sharing on page 0, where position 5 copies text.
	 */
	private CharSequence[] items = {"新浪微博", "微信", "朋友圈", "QQ", "QQ空间", "QQ空间"};
	
}
