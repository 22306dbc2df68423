/*
 * Shows the merchant's cash credit limit and, from CreditClick, opens the credit detail, usage
 * list or password screen. The limit is fetched once, when the screen is created.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting_TradeCredit_Activity extends Activity {

	private Context context;

	private TitleView tiv_edu;

	private TextView Credit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_tradecredit_main);
		context = this;

		tiv_edu = (TitleView) findViewById(R.id.tiv_edu);

		tiv_edu.setLeftToBack(this);

		Credit = (TextView) findViewById(R.id.TradeCredit_Credit);
		initData();
	}

	private void initData() {

		mMutableDictionary params = new mMutableDictionary();

		// The parameter set is sent empty; this request does not add a tenant or store id.
		Server_API api = Server_API.OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject oj = (JSONObject) resData.getData();
				try {
					// CashLimit is shown as the raw string from the response, with no currency
					// sign.
					Credit.setText(oj.getString("CashLimit"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	public void CreditClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.TradeCredit_Credit_clicks:
			it.setClass(this, TradeCredit_Detail_Activity.class);
			break;
		case R.id.TradeCredit_Use_clicks:
			it.setClass(this, TradeCredit_Use_List_Activity.class);
			// The usage list gets tenant id, store id and the seller type's enum ordinal as a
			// string, so ordinal 2 is sent as "2".
			it.putExtra(KeyCode.FindTenantId, Base.LocalUser.getTenantid());
			it.putExtra(KeyCode.FindStoreId, Base.LocalUser.getStoreId());
			it.putExtra(KeyCode.FindSellerType, Base.LocalUser.getType()
					.ordinal() + "");
			break;
		case R.id.TradeCredit_PassWord_clicks:
			it.setClass(this, TradeCredit_PassWord_Activity.class);
			break;
		default:
			break;
		}
		startActivity(it);
	}
}
