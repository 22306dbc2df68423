/*
 * Shows the details of one credit-limit change. onCreate sets up a custom title bar, binds the
 * TextViews in init and only then calls initdata. initdata sends the change id and action type
 * from the launching intent to the limit-change-detail endpoint, and the response callback writes
 * the returned JSON fields into those views.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import org.json.JSONObject;

public class TradeCredit_UseDetail_Activity extends Activity {

	private TextView SerialNumber, ActionType, Money, TimeCreate, TenantName,
			CashReserve, TradeId, TradeIdText;
	private Context context;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// can only apply its layout afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tradecredit_use_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		context = this;
		intent = getIntent();

		
		((TextView) findViewById(R.id.titleName)).setText("额度操作明细");

		// init must run before initdata because the response callback writes into the views that
		// init looks up.
		init();
		initdata();

	}

	private void init() {

		SerialNumber = (TextView) findViewById(R.id.TradeUse_WaterNum);
		TenantName = (TextView) findViewById(R.id.TradeUse_Company);
		ActionType = (TextView) findViewById(R.id.TradeUse_Type);
		Money = (TextView) findViewById(R.id.TradeUse_Cash);
		TimeCreate = (TextView) findViewById(R.id.TradeUse_Time);
		CashReserve = (TextView) findViewById(R.id.TradeUse_CashReserve);
		TradeId = (TextView) findViewById(R.id.TradeUse_TradeNum);
		TradeIdText = (TextView) findViewById(R.id.TradeUse_TradeNumText);

	}

	private void initdata() {
		mMutableDictionary Dic = new mMutableDictionary();
		Dic.SetValues("changeid", intent.getStringExtra(KeyCode.ChangeId));
		Dic.SetValues("actiontype", intent.getStringExtra(KeyCode.ActionType));


		Server_API api = Server_API.OMS_API_TENANT_GETLIMITCHANGEDETAIL;

		Util SendUtil = new Util(context);
		SendUtil.HttpSend(Dic, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("----ActionType------", resData.getData().toString());
				JSONObject jsonObject = (JSONObject) resData.getData();
				try {
					SerialNumber.setText(jsonObject.getString("SerialNumber"));
					TimeCreate.setText(jsonObject.getString("TimeCreate"));
					TenantName.setText(jsonObject.getString("ShopName"));
					String ActionTypes = jsonObject.getString("ActionType");
					// The amount is shown as the string returned by Translation.ActionType for
					// this action type, followed by the Money value.
					Money.setText(Translation.ActionType(ActionTypes)
							+ jsonObject.getString("Money"));

					Translation.ActionType(ActionTypes, ActionType, context);
					CashReserve.setText(jsonObject.getString("CashReserve"));
					// Action type "1" relabels the last row and shows the UserName field; every
					// other type shows TradeId under the layout's default label.
					if(ActionTypes.equals("1")){
						TradeIdText.setText("操作人");
						TradeId.setText(jsonObject.getString("UserName"));
					}else{
						TradeId.setText(jsonObject.getString("TradeId"));
					}
				} catch (Exception e) {
					// A missing key makes getString throw. Views filled before that point keep
					// their new values, and the rest stay as the layout left them.
					e.printStackTrace();
				}
			}
		});
	}

}
