/*
 * Shows a clerk's earnings summary and links to related settlement screens. onCreate binds the
 * views, then initdata requests the summary through Util.Send and writes three string fields of
 * the response into the amount labels. Clicks open the undone list, the cash account, the earnings
 * detail and the withdrawal record screens. The audit entry is opened for a result, and when it
 * returns bCode under rCode the summary is requested again. The tenant id from Base.LocalUser
 * travels as the intent action to the audit and detail screens.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *ServantAccomplishActivity店员已完成主界面
 *
 */

public class ServantAccomplishActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the audit screen. The refresh in onActivityResult happens only when this
	 * pairs with a result code equal to bCode (2000), not RESULT_OK.
	 */
	public static int rCode = 1000;// 请求码
	public static int bCode = 2000;// 返回码
	private TitleView tiv_servant;// 头文件
	private TextView Servant_sum;// 累计收益
	private TextView Servant_audit;// 待审核收益
	private TextView Servant_undone;// 未完成收益
	private RelativeLayout Servant_cash_audit;// 提现审核
	private RelativeLayout Servant_account;// 现金账户
	private RelativeLayout Servant_detail;// 店员收益明细
	private RelativeLayout Servant_record;// 提现记录
	private String tenantName; // 提现的名字 公司名字
	private String brokerageExtractNotice,BrokerageDoing; //自己店铺提现说明
	private LinearLayout lin_Servant_undone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servant_accomplish);

		initView();
		initdata();

	}

	/**
	 * initView 初始化view
	 */
	private void initView() {
		tiv_servant = (TitleView) findViewById(R.id.tiv_servant);
		tiv_servant.setLeftToBack(this);
		Servant_sum = (TextView) findViewById(R.id.Servant_sum);
		Servant_audit = (TextView) findViewById(R.id.Servant_audit);
		Servant_undone = (TextView) findViewById(R.id.Servant_undone);
		Servant_cash_audit = (RelativeLayout) findViewById(R.id.Servant_cash_audit);
		Servant_account = (RelativeLayout) findViewById(R.id.Servant_account);
		Servant_detail = (RelativeLayout) findViewById(R.id.Servant_detail);
		Servant_record = (RelativeLayout) findViewById(R.id.Servant_record);
		lin_Servant_undone=(LinearLayout) findViewById(R.id.lin_Servant_undone);
		Servant_cash_audit.setOnClickListener(this);
		Servant_account.setOnClickListener(this);
		Servant_detail.setOnClickListener(this);
		Servant_record.setOnClickListener(this);
		lin_Servant_undone.setOnClickListener(this);
	}

	/**
	 * onClick 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// One Intent per click; each case sets its target class, and the default case starts
		// nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.lin_Servant_undone:
			intent.setClass(this, ServantUndoneActivity.class);
			startActivity(intent);
			break;
		case R.id.Servant_cash_audit:
			intent.setClass(this, Settlement_Tract_activity.class);
			// The tenant id is carried as the intent action string, not as an extra.
			intent.setAction(Base.LocalUser.getTenantid());
			startActivityForResult(intent, rCode);
			break;
		case R.id.Servant_account:
			intent.setClass(this, Settlement_CashAccount_Activity.class);
			startActivity(intent);
			break;
		case R.id.Servant_detail:
			intent.setAction(Base.LocalUser.getTenantid());
			intent.setClass(this, Settlement_EarnDetail_List_Activity.class);
			startActivity(intent);

			break;
		case R.id.Servant_record:
			intent.setClass(this, Settlement_Record_List_Activity.class);
			startActivity(intent);

			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, including RESULT_CANCELED from a back press, leaves the labels as they
		// were.
		if (requestCode == rCode && resultCode == bCode) {
			initdata();
		}
	}

	private void initdata() {
		mMutableDictionary param = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_DATA_GEtGENERAISTAtBYSELLERID;
		Util.Send(this, param, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject jsonObject = (JSONObject) resData.getData();

				// getString throws JSONException for a missing key, and the exception is only
				// printed. So if BrokerageCongeal is missing, Servant_sum is updated but the audit
				// and undone labels keep their old text.
				try {
					Servant_sum.setText(jsonObject.getString("Brokerage"));
					Servant_audit.setText(jsonObject.getString("BrokerageCongeal"));
					Servant_undone.setText(jsonObject.getString("BrokerageFreeze"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}
}
