/*
 * Lets the user pick one promotion level for an order and returns the choice to the calling
 * screen. The order total arrives as the launching Intent's action and is sent to the server. The
 * returned levels fill the list, and the first level is preloaded as the default. The radio group
 * turns the discount on or off, list taps change the chosen level, and the title's right button
 * packs the choice into a result Intent and closes the screen.
 */
package trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.TradeLevleAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTradeLevel;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class TradeLevelActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * @title 优惠级别
	 * @功能： 1.单选按钮 2.ListView列表
	 * */
	private TitleView mTitleView;
	
	private ListView listView;
	private RadioGroup group;

	//级别列表实体
	private ArrayList<mTradeLevel> levels;
	
	//优惠级别的适配器
	private TradeLevleAdapter adapter;

	/**
	 * True only while the "use" radio button is checked; it starts false, so confirming without
	 * ever choosing "use" returns the no-promotion result.
	 */
	private boolean falg;
	/**
	 * Index of the last tapped level, -1 until a row is tapped; the "use" handler then falls back
	 * to index 0.
	 */
	private int currentId = -1;
	
	/**
	 * Amount or discount sent back as the result action; "0" means no discount.
	 */
	private String reduce = "0";
	private String PromoWay = "0";
	
	//订单详情 -- 三方参数
	private String IsClearFreight;		//是否免邮标识
	private String PromoName;			//优惠促销名称
	private String PromoId;				//优惠Id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradelevel_main);
		mTitleView = (TitleView) findViewById(R.id.tiv_favorable);
		mTitleView.setLeftToBack(this);
		// The right button leads to onClick, which sets the result and finishes the screen.
		mTitleView.mRightButtonTV.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.level_listview);
		
		falg = false;
		IsClearFreight = "0";
		// The request goes out before the radio group listener is attached, and levels stays null
		// until the response arrives, which the check handler guards against.
		initdata();
		group = (RadioGroup) findViewById(R.id.level_RadioGroup);
		group.setOnCheckedChangeListener(this);
		
	}
	
	/**
	 * 获取优惠级别信息
	 * */
	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		Intent intent = getIntent();
		params.SetValues("totalprice", intent.getAction());
		Log.d("优惠",intent.getAction());
		Server_API api = Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORTRADE;
		new Util(getApplicationContext()).HttpSend(params, api,
				new HttpConnectionCallBack() {
					
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("Level", resData.getData().toString());
						levels = TradeDetailAnalyzing.mTradeLevels((JSONArray) resData.getData());
						
						adapter = new TradeLevleAdapter(getApplicationContext(), levels);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(itemClick);
						
						// With an empty list the defaults stay at "0" and null names. Example: if
						// the first level has PromoWay "1", its reduce value becomes the default;
						// any other way takes its discount value instead.
						if(levels.size() != 0){
							//设置默认
							if(levels.get(0).getPromoWay().equals("1")){
								reduce = levels.get(0).getReduce();
							}else{
								reduce = levels.get(0).getDiscount();
							}
							PromoWay = levels.get(0).getPromoWay();
							IsClearFreight = levels.get(0).getIsClearFreight();
							PromoName = levels.get(0).getPromoName();
							PromoId = levels.get(0).getPromoId();
						}
						
					}
				});
	}

	/**
	 * RadioGroup - OnCheckListener
	 * R.id.level_use - 使用 
	 * R.id.level_anUse -  不使用
	 * */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.level_use:
			falg = true;
			if(levels != null && levels.size() != 0){
				// Uses the tapped level, or the first one when none was tapped yet; only reduce is
				// recomputed here, and the other promotion fields keep what the last tap or the
				// response set.
				mTradeLevel level = levels.get(currentId < 0 ? 0 : currentId);
				reduce = level.getPromoWay().equals("1") ? level.getReduce() : level.getDiscount();
			}
			listView.setVisibility(View.VISIBLE);
			break;

		case R.id.level_anUse:
			falg = false;
			// Switching off resets the value but leaves PromoWay and the names; the no-promotion
			// branch in onClick sends fixed values anyway.
			reduce ="0";
			listView.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * 选择级别列表
	 * */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Redraws the rows only when the selection moves; tapping the selected row again just
			// refreshes the fields below.
			if(currentId != position){
				adapter.setCurrentId(position);
				adapter.notifyDataSetChanged();
			}
			currentId = position;
			Log.d("",levels.get(position).toString());
			if(levels.get(position).getPromoWay().equals("1")){
				//减钱
				reduce=levels.get(position).getReduce();
				PromoWay = "1";
			}else{
				//打折
				reduce = levels.get(position).getDiscount();
				// Any way other than "1" is treated as a discount and stored as "0".
				PromoWay = "0";
				
			}
			if(levels.size() != 0){
				IsClearFreight = levels.get(position).getIsClearFreight();
				PromoName = levels.get(position).getPromoName();
				PromoId = levels.get(position).getPromoId();
			}
			
		}
	};

	
	/**
	 * Button - OnClickListener
	 * R.id.tv_title_right_button - 确定
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button:
			
			
			// Sends the chosen level only when "use" is on and levels were loaded; otherwise fixed
			// values mark no promotion, with PromoWay "9".
			if(falg && levels != null && levels.size() !=0){
				Intent intent = new Intent();
				// The value travels in the action string, the same way the order total came in.
				intent.setAction(reduce);						//值
				
				//三方
				intent.putExtra("PromoWay", PromoWay);			//优惠方式
				intent.putExtra("IsClearFreight", IsClearFreight);//是否免邮标识
				intent.putExtra("PromoName", PromoName);			//优惠促销名称
				intent.putExtra("PromoId", PromoId);
				
				// Both branches use the same result code, so the caller tells them apart only by
				// the action and extras.
				setResult(KeyCode.rlevel, intent);
			}else{
				Intent intent = new Intent();
				intent.setAction("0");							//值
				
				//三方
				intent.putExtra("PromoWay", "9");			//优惠方式
				intent.putExtra("IsClearFreight", "0");		//是否免邮标识
				intent.putExtra("PromoName", "");			//优惠促销名称
				intent.putExtra("PromoId", "0");
				
				setResult(KeyCode.rlevel, intent);
				
			}
			
			Log.d("Level", "PromoWay: " + PromoWay + "IsClearFreight: " + IsClearFreight + 
					"PromoName: " + PromoName + "PromoId: " + PromoId);
			
			
			finish();
			break;
		}
	}
}
