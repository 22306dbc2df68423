/*
 * Shows the merchant's commission balance and any frozen amount, fetched for the logged-in tenant,
 * and sends taps on four rows to their settlement screens. Only the screen opened from the balance
 * row is started for a result, and when it finishes with bCode the amounts are fetched again.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting_Settlement_Activity extends Activity {
    private TextView Settle_MoneySum, Settle_MoneyCongeal;
    private LinearLayout Settle_MoneyVisbility;
    /**
     * rCode is the request code used for the balance row's screen; bCode is the result code from
     * that screen that makes this one reload.
     */
    public static int rCode = 1000,bCode=2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs the custom title feature to be requested before setContentView, and the
        // title layout can only be set with setFeatureInt after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.setting_selttlement_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
        ((TextView) findViewById(R.id.titleName)).setText("佣金结算");
        
        Settle_MoneySum = (TextView) findViewById(R.id.Settle_MoneySum);
        Settle_MoneyCongeal = (TextView) findViewById(R.id.Settle_MoneyCongeal);
        Settle_MoneyVisbility = (LinearLayout) findViewById(R.id.Settle_MoneyVisbility);
        initdata();
    }


	private void initdata() {
		
		mMutableDictionary params = new mMutableDictionary();
        params.SetValues("findtenantid", Base.LocalUser.getTenantid());
        
        Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_BYTENANTLD;
        HttpConnectionCallBack callBack = new HttpConnectionCallBack(){
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("Setting_Settlement_Activity", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					Settle_MoneySum.setText("￥"+oj.getString("Brokerage"));
					// The frozen row is shown only when the value is not exactly the string "0",
					// so "0.00" still shows it; nothing here hides the row again on a later
					// reload.
					if (!oj.getString("BrokerageCongeal").equals("0")) {
						Settle_MoneyVisbility.setVisibility(View.VISIBLE);
						Settle_MoneyCongeal.setText("￥"+oj.getString("BrokerageCongeal"));
					}
						
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
        };
        Util.Send(this, params, api, callBack);
	}

	/**
	 * Picks the target screen from the tapped view's id; the balance and earnings-detail screens
	 * get the tenant id as the intent action.
	 */
	public void SettlementClicks(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.Settle_MoneySum_clicks:
			intent.setClass(this, Settlement_Tract_activity.class);
			intent.setAction(Base.LocalUser.getTenantid());
			startActivityForResult(intent, rCode);
			break;
		case R.id.Settle_Account_clicks:
			intent.setClass(this, Settlement_CashAccount_Activity.class);
			startActivity(intent);
			break;
		case R.id.Settle_Detail_clicks:
			intent.setAction(Base.LocalUser.getTenantid());
			intent.setClass(this, Settlement_EarnDetail_List_Activity.class);
			startActivity(intent);
			break;
		case R.id.Settle_Settlement_clicks:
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
		// Both the request code and the result code have to match before the amounts are fetched
		// again.
		if (requestCode == rCode && resultCode == bCode) {
			initdata();
		}
	}
}
