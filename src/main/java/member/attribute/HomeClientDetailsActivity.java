/*
 * Shows one member's details: onCreate binds views, reads "Nickname" and "memberid" from the
 * launching intent, then redData asks the server for the member's record. The response callback
 * replaces the shared data and tabList fields, rebuilds the tag row, fills the text views and
 * starts two avatar loads, one into the icon and one through MyAnsyTry, which crops and blurs the
 * image into the header background. Row clicks open other screens; three of them are started for a
 * result, and a RESULT_OK reply with code 301, 401 or 501 runs redData again.
 */
package member.attribute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.HomeClientDetailsEntity;
import com.syteza.lahm.merchant.entity.TabDataHomeDetailsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;
import com.syteza.lahm.widget.mlistview.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import setting.setBlur;

import trade.ImageLoader;

/**
 * 我的下家下家详情
 */
public class HomeClientDetailsActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private ImageView icon;
	private BitmapManager bitmapManager;
	private TextView tv_home_client_name,
			tv_home_client_phone, tv_hc_cound, tv_hc_money, tv_hc_TotalFee,
			tv_hc_LastTradeTime;
	private RelativeLayout rl_home_client_details_tread,
			rl_home_client_details_address, rl_home_client_details_ware,
			rl_home_client_recharge;
	private ImageView home_client_blurimage;
	/**
	 * Latest cropped avatar; pruneBitmap recycles the previous one before replacing it, and
	 * onPostExecute recycles it once the blurred background is set.
	 */
	private Bitmap picNewRes;
	private XCFlowLayout mFlowLayout;
	private RelativeLayout rl_tab_manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_client_details);
		initView();
		// redData must follow initView because it sends the memberid field that initView reads
		// from the intent.
		redData();
	}
	private String Nickname;

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_home_client_details);
		mTitleView.setLeftToBack(this);
		// Kept so the address, warehouse and recharge screens can be given the same title.
		Nickname = getIntent().getStringExtra("Nickname");
		mTitleView.setTitle(Nickname);
		icon = (ImageView) findViewById(R.id.setting_touxiang);
		// The helper is built with the bundled default avatar bitmap decoded from resources.
		bitmapManager = new BitmapManager(
				BitmapFactory.decodeResource(getResources(),
						R.drawable._touxiang));
		tv_home_client_name = (TextView) findViewById(R.id.tv_home_client_name);
		tv_home_client_phone = (TextView) findViewById(R.id.tv_home_client_phone);
		tv_hc_cound = (TextView) findViewById(R.id.tv_hc_cound);
		tv_hc_money = (TextView) findViewById(R.id.tv_hc_money);
		tv_hc_TotalFee = (TextView) findViewById(R.id.tv_hc_TotalFee);
		tv_hc_LastTradeTime = (TextView) findViewById(R.id.tv_hc_LastTradeTime);
		home_client_blurimage = (ImageView) findViewById(R.id.home_client_blurimage);
		rl_home_client_details_tread = (RelativeLayout) findViewById(R.id.rl_home_client_details_tread);
		rl_home_client_details_address = (RelativeLayout) findViewById(R.id.rl_home_client_details_address);
		rl_home_client_details_ware = (RelativeLayout) findViewById(R.id.rl_home_client_details_ware);
		rl_home_client_recharge = (RelativeLayout) findViewById(R.id.rl_home_client_recharge);
		rl_home_client_details_tread.setOnClickListener(this);
		rl_home_client_details_address.setOnClickListener(this);
		rl_home_client_details_ware.setOnClickListener(this);
		rl_home_client_recharge.setOnClickListener(this);
		mFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
		// Sent to the server by redData and passed to both tag screens, unlike the other rows,
		// which pass the id from the server response.
		memberid = getIntent().getStringExtra("memberid");
		rl_tab_manager = (RelativeLayout) findViewById(R.id.rl_tab_manager);
		rl_tab_manager.setOnClickListener(this);
	}

	/**
	 * Rebuilds the tag row from scratch on every call: at most five tags, then the "add tag" view.
	 * Example: 8 tags give 5 tag views plus the add view, 6 children; a null or empty list gives
	 * only the add view.
	 */
	private void setTabView() {
		mFlowLayout.removeAllViews();
		// One params object is shared by every child; the margins are raw pixels, not dp.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 6;
		lp.rightMargin = 6;
		lp.topMargin = 4;
		lp.bottomMargin = 4;
		if (tabList != null) {
			if (tabList.size() > 5) {
				size = 5;
			} else {
				size = tabList.size();
			}
			for (int i = 0; i < size; i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.tag_content_muban, mFlowLayout, false);
				TextView detalstabname = (TextView) view
						.findViewById(R.id.tv_tab_content);
				detalstabname.setText(tabList.get(i).getTagName());
				mFlowLayout.addView(view, lp);
			}
		}
		
		View v1 = LayoutInflater.from(this).inflate(
				R.layout.tag_content_insert, mFlowLayout, false);
		// The add view's inner background, not the view itself, carries the click that onClick
		// matches as lin_tab_insert_bg.
		v1.findViewById(R.id.lin_tab_insert_bg).setOnClickListener(this);
		mFlowLayout.addView(v1, lp);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_home_client_details_tread:// 交易记录
			intent = new Intent();
			intent.setClass(this, ClientIndentActivity.class);
			// Until the first response arrives, data is a freshly constructed entity, so these
			// extras carry whatever it holds by default.
			intent.putExtra(KeyCode.SellerName, data.getNickname());
			intent.putExtra("memberid", data.getMemberId());
			startActivity(intent);
			break;
		case R.id.rl_home_client_details_address:// 地址
			intent = new Intent();
			intent.setClass(this, HomeClientAddressActivity.class);
			intent.putExtra("memberid", data.getMemberId());
			intent.putExtra("Nickname", Nickname);
			startActivity(intent);
			break;
		case R.id.rl_home_client_details_ware:// 仓库
			intent = new Intent();
			intent.setClass(this, HomeClientWareActivity.class);
			intent.putExtra("memberid", data.getMemberId());
			intent.putExtra("Nickname", Nickname);
			startActivity(intent);
			break;
		case R.id.rl_home_client_recharge:// 充值
			intent = new Intent();
			intent.setClass(this, ClientRechargeActivity.class);
			intent.putExtra("memberid", data.getMemberId());
			intent.putExtra("Nickname", Nickname);
			// The request codes 401, 301 and 501 are the ones onActivityResult checks before
			// reloading.
			startActivityForResult(intent, 401);
			break;
		case R.id.lin_tab_insert_bg:// 新增标签
			intent = new Intent();
			intent.setClass(this, TabManagerActivity.class);
			intent.putExtra("memberid", memberid);
			startActivityForResult(intent, 301);
			break;
		case R.id.rl_tab_manager:// 标签管理
			intent = new Intent();
			intent.setClass(this, TabAllActivity.class);
			intent.putExtra("memberid", memberid);
			startActivityForResult(intent, 501);
			break;
		default:
			break;
		}
	}

	private String memberid;
	/**
	 * Replaced wholesale by each server response; setTabView reads it.
	 */
	private List<TabDataHomeDetailsEntity> tabList = new ArrayList<TabDataHomeDetailsEntity>();
	private HomeClientDetailsEntity data = new HomeClientDetailsEntity();

	private void redData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("memberid", memberid);
		Server_API api = Server_API.OMS_API_STORE_GETSTOREMEMBER;
		new Util(this).SendLoading(this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("客户信息", resData.getData().toString());	
						// The response payload is cast to JSONObject, so a payload of any other
						// type throws here.
						data = new JsonAnalyzing()
						.myMemberListDetails((JSONObject) resData.getData());
						tabList = data.getTabList();
						// Must run after tabList is reassigned, or the row would show the previous
						// tags.
						setTabView();
						tv_home_client_name.setText(data.getLevelName());
						tv_home_client_phone.setText(data.getMobileNo());
						tv_hc_cound.setText(data.getSumCount());
						tv_hc_money.setText(data.getMoney());
						tv_hc_TotalFee.setText(data.getTotalFee());
						// TextUtils.isEmpty covers null and "", so a member who never ordered
						// shows "最近下单 :无".
						tv_hc_LastTradeTime.setText("最近下单 :"
								+ (TextUtils.isEmpty(data.getLastTradeTime()) ? "无" : data.getLastTradeTime()));
						bitmapManager.loadBitmap(data.getAvatar(),icon);
						// A new task is created per response because an AsyncTask can be executed
						// only once.
						new MyAnsyTry().execute(data.getAvatar());
					}
				});
	}
	/**
	 * Count of tags rendered by the last setTabView call, capped at five.
	 */
	private int size;

	/**
	 * Any other code, or a cancelled result, leaves the screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
			redData();
		}
		if(requestCode == 401 && resultCode == Activity.RESULT_OK){
			redData();
		}
		if(requestCode == 501 && resultCode == Activity.RESULT_OK){
			redData();
		}
	}

	private class MyAnsyTry extends AsyncTask<String, Void, Bitmap> {
		private Bitmap bitmaps;
		private Drawable drawable;
		@Override
		protected Bitmap doInBackground(String... params) {
			releaseBitmap(bitmaps);
			// Runs off the UI thread; a null return means the download produced no image.
			return ImageLoader.downloadImage(params[0]);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A failed download leaves the current background in place.
			if (result == null) {
				return;
			}
			LogUtils.e("此处不为空!.....");
			// The downloaded image is cropped first, then blurred with radius 150.
			bitmaps = setBlur.fastblur(
					HomeClientDetailsActivity.this,
					pruneBitmap(result), 150);
			drawable = new BitmapDrawable(bitmaps);
			home_client_blurimage
					.setBackground(drawable);
			// The cropped intermediate is released here; the blurred bitmap stays referenced by
			// the background drawable.
			releaseBitmap(picNewRes);
		}
	}

	// 裁剪图片
	private Bitmap pruneBitmap(Bitmap bitmap) {
		// Trims a 25dp margin, half from each side. Example: a 640x640 image, with dip2px giving
		// 50 for 25dp and 400 for 200dp on a 1080px-wide screen, gives Width 590, Height 590,
		// ratio 0.370, height 218, so the crop is 590x218 starting at (25,25).
		int prWidth = ResourcesUtils.dip2px(this, 25);
		int prHeight = ResourcesUtils.dip2px(this, 25);
		int Width = bitmap.getWidth() - prWidth;
		int Height = bitmap.getHeight() - prHeight;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int scrnWidth = metrics.widthPixels;
		float mulripleHight;
		// The float cast avoids integer division, which would give 0 whenever 200dp in pixels is
		// smaller than the screen width.
		mulripleHight = (float) ResourcesUtils.dip2px(this, 200) / scrnWidth;
		int height = (int) (Height * mulripleHight);

		// Frees the previous crop before the field is overwritten.
		releaseBitmap(picNewRes);
		picNewRes = Bitmap.createBitmap(bitmap, prWidth / 2, prHeight / 2,
				Width, height);

		return picNewRes;
	}
	/**
	 * Skips null and already-recycled bitmaps, so calling it twice on the same bitmap does
	 * nothing.
	 */
	private void releaseBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
