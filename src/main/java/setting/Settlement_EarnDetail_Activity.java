/*
 * Shows the details of one income record. The id passed in the launching intent's action is sent
 * to the server, and the reply's fields are written into seven text views. init must run before
 * initdata so that every view field is set before the response callback writes to it.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入明细
 */
public class Settlement_EarnDetail_Activity extends Activity
{
    private TextView _TradeNum, _Time, _Type, _Amount, _TenantName, _Earn, _Balance;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.settle_earndetail_page);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_stock_choiceaddress);
        context = Settlement_EarnDetail_Activity.this;
        TextView titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText("收入明细");
        init();
        initdata();
    }

    private void initdata()
    {
        Intent intent = getIntent();
        mMutableDictionary params = new mMutableDictionary();
        // The id arrives as the intent action; the income list screen sets it from the id of the
        // tapped row.
        params.SetValues("brokerageid", intent.getAction());
        Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAIL_BYID;
        new Util(context).HttpSend(params, api, new HttpConnectionCallBack()
        {
            @Override
            public void onResponse(String tag, mServerRequest resData)
            {
                // The reply data is cast to JSONObject, so it must be an object for this screen to
                // fill in.
                JSONObject oJ = (JSONObject) resData.getData();
                try
                {
                    _TradeNum.setText(oJ.getString("TradeId"));
                    _Time.setText(oJ.getString("TimeCreate"));
                    // The type field shows the member's nickname from the reply.
                    _Type.setText(oJ.getString("MemberNickName"));
                    // Money values get a yuan sign prefix, e.g. "12.50" shows as "￥12.50".
                    _Amount.setText("￥" + oJ.getString("TradeAmount"));
                    _TenantName.setText(oJ.getString("ShopName"));
                    _Earn.setText("￥" + oJ.getString("Money"));
                    _Balance.setText("￥" + oJ.getString("BrokerageReserve"));
                } catch (JSONException e)
                {
                    // getString throws when a key is absent. Views filled before the missing key
                    // keep their new text, and the rest stay as the layout set them.
                    e.printStackTrace();
                }
            }
        });
    }

    private void init()
    {
        _TradeNum = (TextView) findViewById(R.id.EarnPage_TradeNum);
        _Time = (TextView) findViewById(R.id.EarnPage_Time);
        _Type = (TextView) findViewById(R.id.EarnPage_MemberNickName);
        _Amount = (TextView) findViewById(R.id.EarnPage_TradeAmount);
        _TenantName = (TextView) findViewById(R.id.EarnPage_TenantName);
        _Earn = (TextView) findViewById(R.id.EarnPage_Earn);
        _Balance = (TextView) findViewById(R.id.EarnPage_Balance);
    }
}
