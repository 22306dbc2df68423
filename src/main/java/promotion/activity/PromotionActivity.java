/*
 * Shows the activity centre: a header of eight tiles that each open the screen for one kind of
 * promotion, above a list of all marketing activities loaded from the server. onCreate inflates
 * the header into the list, wires the tiles and rows to this activity as listeners, then calls
 * reqData, whose callback replaces the shared data list and refreshes the adapter. Tapping a row
 * opens a detail screen chosen by the entity's type code. Screens started for a result make
 * reqData run again when they return RESULT_OK.
 */
package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.PromotionAdapter;
import com.syteza.lahm.merchant.entity.PromotionEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ListViewUtils;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 活动中心
 *
 */
public class PromotionActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener {
	private TitleView mTitleView;
	private LinearLayout lin_ap_minus,lin_ap_discount,lin_ap_seconds,lin_ap_roll;//满减、特价、秒杀、团购
	private LinearLayout lin_ap_favorable,lin_ap_conversion,lin_ap_personality,lin_ap_customization;//新客优惠折、积分兑换、个性化、定制化
	private PromotionAdapter adapter;
	private ListView lv_ap;
	private View headView;
	/**
	 * Backs the adapter; rows are read from it at position-1 because the header takes list
	 * position 0.
	 */
	private ArrayList<PromotionEntity> data = new ArrayList<PromotionEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		initView();
		reqData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_ap);
		mTitleView.setLeftToBack(this);
		lv_ap = (ListView) findViewById(R.id.lv_ap);
		adapter = new PromotionAdapter(data, this);
		// Inflated without a parent and added with addHeaderView before setAdapter, which older
		// platform versions require.
		headView = LayoutInflater.from(this).inflate(R.layout.activity_promotion_head, null, false);
		lv_ap.addHeaderView(headView);
		lv_ap.setAdapter(adapter);
		lv_ap.setOnItemClickListener(this);
		lin_ap_minus = (LinearLayout) findViewById(R.id.lin_ap_minus);
		lin_ap_discount = (LinearLayout) findViewById(R.id.lin_ap_discount);
		lin_ap_seconds = (LinearLayout) findViewById(R.id.lin_ap_seconds);
		lin_ap_roll = (LinearLayout) findViewById(R.id.lin_ap_roll);
		lin_ap_minus.setOnClickListener(this);
		lin_ap_discount.setOnClickListener(this);
		lin_ap_seconds.setOnClickListener(this);
		lin_ap_roll.setOnClickListener(this);
		
		lin_ap_favorable = (LinearLayout) findViewById(R.id.lin_ap_favorable);
		lin_ap_conversion = (LinearLayout) findViewById(R.id.lin_ap_conversion);
		lin_ap_personality = (LinearLayout) findViewById(R.id.lin_ap_personality);
		lin_ap_customization = (LinearLayout) findViewById(R.id.lin_ap_customization);
		lin_ap_favorable.setOnClickListener(this);
		lin_ap_conversion.setOnClickListener(this);
		lin_ap_personality.setOnClickListener(this);
		lin_ap_customization.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_ap_minus:
			startActivity(new Intent(this, MinusActivity.class));
			break;
		case R.id.lin_ap_discount:
			startActivity(new Intent(this, DiscountActivity.class));
			break;
		case R.id.lin_ap_seconds:
			startActivity(new Intent(this,SecondsActivity.class));
			break;
		case R.id.lin_ap_roll:
			startActivity(new Intent(this,RollActivity.class));
			break;
		case R.id.lin_ap_favorable://新客优惠折
			startActivity(new Intent(this,FavorableActivity.class));
			break;
		case R.id.lin_ap_conversion://积分兑换
			startActivity(new Intent(this,ConversionActivity.class));
			break;
		// This is the only tile that starts its screen for a result, so a RESULT_OK from
		// PersonalityActivity reloads the list here.
		case R.id.lin_ap_personality://个性化
			Intent intent = new Intent(this,PersonalityActivity.class);
			startActivityForResult(intent, 2010);
			break;
		case R.id.lin_ap_customization://定制化
			startActivity(new Intent(this,CustomizationActivity.class));
			break;
		}
	}

	/**
	 * 获取所有营销列表
	 */
	private void reqData() {
		// The request carries no parameters. The response is cast to JSONArray and parsed, and
		// data is cleared just before the new rows are added, so the list shows only the latest
		// response.
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_MARKET_GETMLBYTID;
		new Util(this).SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("活动列表", resData.getData().toString());
				data.clear();
				ArrayList<PromotionEntity> list = new JsonAnalyzing()
						.mActivityMarketListById((JSONArray) resData.getData());
				data.addAll(list);
				adapter.notifyDataSetChanged();
				// Runs after notifyDataSetChanged, so the height is worked out from the updated
				// rows.
				ListViewUtils.setListViewHeightBasedOnChildren(lv_ap);
			}
		});
	}

	// ListView 子项目的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position 0 is the header view
			if (position == 0) {
				return;
			}
			// Header offset: tapping position 3 opens data.get(2).
			PromotionEntity entity = data.get(position-1);
			Intent intent = new Intent();
			// Types 0 to 3 pass the activity id as ID, types 4 and 5 pass it as couponid, and type
			// 6 opens the personalised list with no extras.
			switch (entity.getType()) {
			case "0":// 0特价
				intent.setClass(this, DiscountDetailsActivity.class);
				intent.putExtra("titleName", entity.getName());
				intent.putExtra("ID", entity.getId());
				break;
			case "1":// 1满减
				intent.setClass(this, MinusDetailsActivity.class);
				intent.putExtra("titleName", entity.getName());
				intent.putExtra("ID", entity.getId());
				break;
			case "2":// 2秒杀
				intent.setClass(this, SecondsDetailsActivity.class);
				intent.putExtra("titleName", entity.getName());
				intent.putExtra("ID", entity.getId());
				break;
			case "3":// 3团购
				intent.setClass(this, RollDetailsActivity.class);
				intent.putExtra("titleName", entity.getName());
				intent.putExtra("ID", entity.getId());
				break;
			case "4":// 4新客优惠折
				intent.setClass(this, FavorableDetailsActivity.class);
				intent.putExtra("titleName", entity.getName());
				intent.putExtra("couponid", entity.getId());// 优惠劵id
				break;
			case "5":// 5积分兑换
				// For points exchange, a coupon type of "0" opens the coupon detail screen and any
				// other value opens the goods screen.
				intent.setClass(this, entity.getCouponType().equals("0") ? ConversionDetailsActivity.class : ConversionGoodsActivity.class);
				intent.putExtra("titleName", entity.getName());
				intent.putExtra("couponid", entity.getId());// 优惠劵id
				break;
			case "6":// 6个性化
				intent.setClass(this, PersonalityActivity.class);
				break;
			// An unknown type has no target class, so nothing is started.
			default:
				return;
			}
			// Each handled type is started for a result, so a RESULT_OK from its screen triggers
			// reqData.
			startActivityForResult(intent, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so a RESULT_OK from any screen started for a result
		// reloads the list.
		if (resultCode == Activity.RESULT_OK) {
			reqData();
		}
	}
}
