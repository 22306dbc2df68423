/*
 * Shows one settlement extraction record. The id from the launching intent's action is sent to the
 * server, and the reply fills the header fields and then either the Alipay block or the bank
 * account block. Raw codes for state, payment method and bank account type are turned into display
 * text through Translation. init binds every view before initdata sends the request, because the
 * callback writes straight into those fields.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 划款记录详细
 */
public class Settlement_RecordDetail_Activity extends Activity
{
    private TextView TenantName, TimeCreate, ExtractState, GatheringMethod, ExtractId, AlipayName,
            AlipayAccount, BankName, BankAccountType, Address, BankAccount, BankNameOpen, Money;
    private Context context;
    /**
     * Kept from onCreate so that initdata can read the record id from its action.
     */
    private Intent intent;
    /**
     * The two account blocks are alternatives; the payment method in the reply decides which one
     * is visible.
     */
    private LinearLayout AlipayLayout, bankLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.settle_record_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_stock_choiceaddress);
        context = Settlement_RecordDetail_Activity.this;
        intent = getIntent();
        TextView titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText("结算明细");
        init();
        initdata();
    }

    private void init()
    {
        ExtractId = (TextView) findViewById(R.id.RecordDe_WaterNum);
        TenantName = (TextView) findViewById(R.id.RecordDe_Company);
        ExtractState = (TextView) findViewById(R.id.RecordDe_State);
        Money = (TextView) findViewById(R.id.RecordDe_Cash);
        GatheringMethod = (TextView) findViewById(R.id.RecordDe_Receway);
        TimeCreate = (TextView) findViewById(R.id.RecordDe_Time);
        AlipayName = (TextView) findViewById(R.id.RecordDe_Name);
        AlipayAccount = (TextView) findViewById(R.id.RecordDe_Account);
        BankName = (TextView) findViewById(R.id.RecordDe_BankName);
        BankAccountType = (TextView) findViewById(R.id.RecordDe_BankAccountType);
        BankAccount = (TextView) findViewById(R.id.RecordDe_BankAccount);
        BankNameOpen = (TextView) findViewById(R.id.RecordDe_BankNameOpen);
        Address = (TextView) findViewById(R.id.RecordDe_Address);
        AlipayLayout = (LinearLayout) findViewById(R.id.RecordDe_AlipayLayout);
        bankLayout = (LinearLayout) findViewById(R.id.RecordDe_BankLayout);
    }

    private void initdata()
    {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("extractid", intent.getAction());
        Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID;
        new Util(context).HttpSend(params, api, new HttpConnectionCallBack()
        {
            @Override
            public void onResponse(String tag, mServerRequest resData)
            {
                // Writes the raw reply data to the debug log.
                Log.d("----------",resData.getData().toString());
                JSONObject o = (JSONObject) resData.getData();
                try
                {
                    ExtractId.setText(o.getString("ExtractId"));
                    TenantName.setText(o.getString("ShopName"));
                    // Unlike the other fields, this helper receives the view and the context and
                    // sets the state text on the view itself.
                    Translation.ExtractState(o.getString("ExtractState"), ExtractState,context);
                    Money.setText("￥" + o.getString("Money"));
                    GatheringMethod.setText(Translation.GatheringMethod(o.getString("GatheringMethod")));
                    TimeCreate.setText(o.getString("TimeCreate"));

                    // Read before the branch, so a reply without this object throws and neither
                    // account block is filled.
                    JSONObject oj = o.getJSONObject("ExtractAccountDetail");
                    // Method code "1" fills the Alipay block and leaves both layouts at the
                    // visibility set in the layout file. Any other code shows the bank block and
                    // hides the Alipay one.
                    if (o.getString("GatheringMethod").equals("1"))
                    {
                        AlipayName.setText(oj.getString("AlipayName"));
                        AlipayAccount.setText(oj.getString("AlipayAccount"));
                    }
                    else
                    {
                        bankLayout.setVisibility(View.VISIBLE);
                        AlipayLayout.setVisibility(View.GONE);
                        BankName.setText(oj.getString("BankName"));
                        BankAccountType.setText(Translation.BankAccountType(oj.getString("BankAccountType")));
                        BankAccount.setText(oj.getString("BankAccount"));
                        BankNameOpen.setText(oj.getString("BankNameOpen"));
                        // Joins the three region names with commas, e.g. province "A", city "B"
                        // and county "C" show as "A,B,C".
                        Address.setText(oj.getString("ProvinceName") + "," + oj.getString("CityName") + ","
                                + oj.getString("CountyName"));
                    }

                } catch (JSONException e)
                {
                    // A missing key stops the filling at that point; views already set keep their
                    // text.
                    e.printStackTrace();
                }
            }
        });
    }

}
