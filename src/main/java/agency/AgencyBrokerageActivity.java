/*
 * Shows one seller's commission figures. onCreate binds the five text views, then requests by the
 * "SellerId" intent extra and fills those views from the returned JSON object. The title comes
 * from the "SellerName" extra; AgencyDetailActivity's commission row puts both extras. initView
 * has to run before reqData, because the response callback writes into the fields that initView
 * assigns.
 */
package agency;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import org.json.JSONObject;

/**
 * 销售员佣金信息
 */
public class AgencyBrokerageActivity extends Activity {
	private TitleView mTitleView;
	private TextView tv_aab_dai, tv_aab_time, tv_aab_suan, tv_aab_dai_suan, tv_aab_lishi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated first, or every findViewById in initView returns null.
		setContentView(R.layout.activity_agency_brokerage);
		initView();
		reqData();
	}
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_aal);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("SellerName"));
		tv_aab_dai = (TextView) findViewById(R.id.tv_aab_dai);
		tv_aab_time = (TextView) findViewById(R.id.tv_aab_time);
		tv_aab_suan = (TextView) findViewById(R.id.tv_aab_suan);
		tv_aab_dai_suan = (TextView) findViewById(R.id.tv_aab_dai_suan);
		tv_aab_lishi = (TextView) findViewById(R.id.tv_aab_lishi);
	}
	private void reqData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findsellerid", getIntent().getStringExtra("SellerId"));
		final Server_API api = Server_API.OMS_API_BROKERAGE_GETBKBSID;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("分销佣金", resData.getData().toString());
				// A missing key or a payload that is not a JSONObject makes getString or the cast
				// throw, which ends in the failure toast. Views set before the failing line keep
				// their new text.
				try {
					JSONObject object = (JSONObject) resData.getData();
					tv_aab_dai.setText("待审核的提现:￥"+object.getString("BrokerageCongeal"));
					String time = object.getString("Time");
					// An empty "Time" value shows a placeholder rather than a blank. For example,
					// "" gives "申请时间:无", while a real value is appended after the label.
					tv_aab_time.setText("申请时间:"+(time.isEmpty() ? "无" : time));
					tv_aab_suan.setText("￥"+object.getString("BrokerageDoing"));
					tv_aab_dai_suan.setText("￥"+object.getString("BrokerageFreeze"));
					tv_aab_lishi.setText("￥"+object.getString("Brokerage"));
				} catch (Exception e) {
					ToastUtils.showDefaultCenterMsg(getApplicationContext(), "获取数据失败", false);
				}
			}
		});
	}
}
