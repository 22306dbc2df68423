/*
 * Shows one store's details and lets the user open its payment settings. initView reads the "sid"
 * and "titleName" extras and binds the views, then reqData asks the server for the store by sid.
 * The response callback fills the text views and keeps the two payment flags. Tapping the payment
 * row passes those flags and the sid to StorePayActivity under request code 7701. When that screen
 * returns RESULT_OK, the details are fetched again, so the views and flags show the saved change.
 */
package all.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.StoreDetailEntity;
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
import com.syteza.lahm.util.ToastUtils;

import org.json.JSONObject;

/**
 * 门店详情页
 * 
 */
public class StoreDetailActivity extends Activity implements View.OnClickListener {
	/**头部*/
	private TitleView mTitleView;
	
	/**工具**/
	private BitmapManager bitmapManager;
	
	/**
	 * Tappable row that opens the payment settings screen; its click is handled in onClick.
	 */
	private RelativeLayout rl_asd_mode;
	
	private TextView tv_aslm_name;
	private TextView tv_ascm_dengji;
	private TextView tv_asd_address;
	private TextView tv_asd_zu;
	private TextView tv_asd_money;
	private TextView tv_asd_id;
	private ImageView iv_aslm_icon;
	
	/**
	 * Replaced by the parsed entity on each response; the instance created here is only a
	 * placeholder until then.
	 */
	private StoreDetailEntity data = new StoreDetailEntity();

	/**
	 * Filled from the intent in initView and sent by every reqData call, including the reloads
	 * after StorePayActivity returns.
	 */
	private String sid;
	
	/**
	 * Both flags stay "0" until a response arrives, so tapping the row before then hands "0" for
	 * each to the payment screen.
	 */
	private String IsOpenTakeBooking = "0";
	private String IsOpenShsm = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		
		// Must run before reqData, because it sets sid and the text views that the response
		// callback writes into.
		initView();
		
		reqData();
	}
	
	private void initView() {
		//头部
		mTitleView = (TitleView) findViewById(R.id.tiv_asd);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));
		
		sid = getIntent().getStringExtra("sid");
		
		// The decoded drawable is given to BitmapManager for use with the avatar loads below.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(),R.drawable._touxiang));
		
		rl_asd_mode = (RelativeLayout) findViewById(R.id.rl_asd_mode);
		rl_asd_mode.setOnClickListener(this);
		
		iv_aslm_icon = (ImageView) findViewById(R.id.iv_aslm_icon);
		// The URL comes from shared preferences, with an empty string when none is stored.
		bitmapManager.loadBitmap(SharedPrefsUtil.getValue(this, KeyCode.AvatarUrl, ""), iv_aslm_icon);
		tv_aslm_name = (TextView) findViewById(R.id.tv_aslm_name);
		tv_ascm_dengji = (TextView) findViewById(R.id.tv_ascm_dengji);
		tv_asd_address = (TextView) findViewById(R.id.tv_asd_address);
		tv_asd_money = (TextView) findViewById(R.id.tv_asd_money);
		tv_asd_zu = (TextView) findViewById(R.id.tv_asd_zu);
		tv_asd_id = (TextView) findViewById(R.id.tv_asd_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_asd_mode://设置支付方式
			LogUtils.d("IsOpenTakeBooking", IsOpenTakeBooking+"");
			LogUtils.d("IsOpenShsm", IsOpenShsm+"");
			Intent it = new Intent(this, StorePayActivity.class);
			it.putExtra("IsOpenTakeBooking", IsOpenTakeBooking);
			it.putExtra("IsOpenShsm", IsOpenShsm);
			it.putExtra("sid", sid);
			// The code 7701 must match the case in onActivityResult, or a saved change will not
			// trigger a reload.
			startActivityForResult(it, 7701);
			break;

		default:
			break;
		}
	}	

	/**
	 * 获取数据
	 */
	private void reqData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sid", sid);
		Util util = new Util(this);
		util.SendLoading(this,params, Server_API.OMS_API_STORE_GETSDBID, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("门店详情",resData.getData().toString());
				try {
					// Parsing and every setText call share this try, so any exception leads to the
					// failure toast. If the exception comes after parsing, the flags below keep
					// their earlier values.
					data = new JsonAnalyzing().mStoreGetDetailById((JSONObject)resData.getData()); 
					
					// Province, city and county names are joined with no separator, e.g. "A" + "B"
					// + "C" gives "ABC".
					tv_aslm_name.setText(data.getProvinceName()+data.getCityName()+data.getCountyName());
					tv_ascm_dengji.setText(data.getContactPhone());
					tv_asd_address.setText(data.getAddress());
					tv_asd_money.setText("￥"+data.getCashPool());
					tv_asd_zu.setText(data.getGroupName());
					tv_asd_id.setText(data.getIncomingDiscount()+"%");//返点系数
					
					// Kept so the next tap on the payment row passes the server's current values.
					IsOpenTakeBooking = data.getIsOpenTakeBooking();
					IsOpenShsm = data.getIsOpenShsm();
				} catch (Exception e) {
					ToastUtils.showDefaultCenterMsg(getApplicationContext(),"获取数据失败", false);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 7701:
			// Only RESULT_OK refetches; leaving the payment screen without a saved change does
			// nothing here.
			if(resultCode == RESULT_OK){
				reqData();
			}
			break;

		default:
			break;
		}
	}
	
}
