/*
 * Lets the user request a brokerage withdrawal. onCreate reads the tenant id from the launching
 * intent's action and wires the views in init, then initdata fetches the tenant name, available
 * brokerage, minimum withdrawal and notice for display. Tapping the confirm button checks a stored
 * collection-method preference: when it is "0" the pay-account link is shown instead of
 * submitting, otherwise a non-empty amount is sent by BrokerageExtractApply. On a response the
 * screen sets a result code and finishes. The pay-account link opens the cash-account screen.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现
 */
public class Settlement_Tract_activity extends Activity implements
		View.OnClickListener {

	private Context context;

	private TitleView mTitleView;
	private TextView _tenantName, _BrokerageExtractNotice
			, _Brokerage, _BrokerageExtractLimit, SetPayAccount;
	private EditText _printNumber;
	private Button _AffirmButton;

	/**
	 * Taken from the intent action in onCreate and sent unchanged as applytenantid; it is null if
	 * the launching intent set no action.
	 */
	private String applytenantid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_selttlement_tract);
		context = this;
		Intent value = getIntent();
		applytenantid = value.getAction();
		// init must run before initdata, since the response callback writes into the TextViews
		// that init looks up.
		init();
		initdata();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_tract);
		mTitleView.setLeftToBack(this);
		_tenantName = (TextView) findViewById(R.id.settle_tract_tenanName);
		_BrokerageExtractNotice = (TextView) findViewById(R.id.Settle_Tract_BrokerageExtractNotice);
		_Brokerage = (TextView) findViewById(R.id.Settle_Tract_Brokerage);
		_BrokerageExtractLimit = (TextView) findViewById(R.id.Settle_Tract_BrokerageExtractLimit);
		_printNumber = (EditText) findViewById(R.id.Settle_Tract_printNumber);
		_AffirmButton = (Button) findViewById(R.id.Settle_Tract_AffirmButton);
		SetPayAccount = (TextView) findViewById(R.id.Settle_Tract_PayAccount);
		
		SetPayAccount.setOnClickListener(this);
		_AffirmButton.setOnClickListener(this);
	}

	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_BYTENANTLD;
		// Sent with no parameters; the reply data is cast to a JSON object.
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject oj = (JSONObject) resData.getData();

				try {

					// A missing key makes getString throw JSONException, which is caught below, so
					// any fields after the missing one stay unset.
					_tenantName.setText(oj.getString("TenantName"));
					_Brokerage.setText("￥" + oj.getString("BrokerageDoing"));
					_BrokerageExtractLimit.setText("￥"+ oj.getString("BrokerageExtractLimit") + "起可以提现");
					// The notice is shown only when the returned text is not "null".
					if (!"null".equals(oj.getString("BrokerageExtractNotice"))) {
						_BrokerageExtractNotice.setText(oj.getString("BrokerageExtractNotice"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	private void BrokerageExtractApply() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("applytenantid", applytenantid);
		// The amount is sent as typed, with no numeric parsing or comparison against the
		// withdrawal limit here.
		params.SetValues("applymoney", _printNumber.getText().toString());

		Server_API api = Server_API.OMS_API_DATA_GEtGENERAISTAtBYSELLERID;

		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The result code comes from Setting_Settlement_Activity.bCode and is set before
				// finish so the calling screen receives it.
				setResult(Setting_Settlement_Activity.bCode);
				finish();
				ShowUtil.toast(context, "提现成功,请耐心等待", 1000);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Settle_Tract_AffirmButton:// 确认提现

			 //判断是否设置提现账号
			String s = SharedPrefsUtil.getValue(context, KeyCode.GatheringMethod, "-1");
			// A missing preference yields "-1", which is not "0", so it falls through to the
			// amount check; only a stored "0" shows the set-account prompt.
			if (s.equals("0")) {

				ShowUtil.toast(context,"请先设置提现账号", 2000);
				SetPayAccount.setVisibility(View.VISIBLE);
				// The underline is applied both on the paint flags and through the HTML u markup.
				SetPayAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				SetPayAccount.setText(Html.fromHtml("<u>设置提现账号</u>"));
			} else {
		
				// Only an exactly empty string is rejected; an amount of only spaces passes
				// through to the request.
				if (!_printNumber.getText().toString().equals("")) {
					BrokerageExtractApply();
				} else {
					ShowUtil.toast(context, "请输入提现金额");
				}
			}

			break;

		case R.id.Settle_Tract_PayAccount:
			// Opened with plain startActivity; the next confirm tap rereads the preference, so an
			// account set there is picked up then.
			startActivity(new Intent(this, Settlement_CashAccount_Activity.class));
			break;
		default:
			break;
		}
	}

}
