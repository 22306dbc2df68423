/*
 * Shows a list of addresses fetched from the server and hands the one the user picks back to the
 * caller as an activity result. The launching intent's action chooses the source: "0" requests
 * nothing, KeyCode.Address loads the seller's own list, and any other value is sent as a member
 * id. Both network callbacks refill the same addressList the adapter was built on, so row
 * positions are list indexes. Tapping a row, or getting result code 3 or 274 back from
 * MemberNewAddress (opened by the add button), copies ten address extras into a result under
 * KeyCode.rAddress and finishes.
 */
package trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.MemberAddressAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMemberAddress;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 商家地址管理界面
 */
public class SelectAdress extends Activity implements View.OnClickListener {

    private Button add;
    private ListView listView;
    /**
     * Created once in init and only cleared and refilled afterwards, never reassigned, because
     * MemberAddressAdapter holds this same list instance.
     */
    private ArrayList<mMemberAddress> addressList;
    private MemberAddressAdapter adapter;
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amendaddress_main);
        // Must run before the requests below, whose callbacks write into addressList and notify
        // the adapter that init creates.
        init();
        Intent intent = getIntent();
        // With action "0" no list is loaded and the list stays empty; the add button still works.
        if (!intent.getAction().equals("0")) {
            if (intent.getAction().equals(KeyCode.Address)) {
                /*******************
                 * 商家获取自己地址列表
                 ******************/
                GetAddressList();
            } else {
                /*******************
                 * 用户根据用户ID获取用户地址列表
                 ******************/
                initAddress(intent.getAction());
            }
        }
        // The position is used directly as an index into addressList, which is valid because the
        // adapter shows that list in order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                Log.d("position", position + "");
                intent.putExtra(KeyCode.AdressName, addressList.get(position)
                        .getConsignee());
                intent.putExtra(KeyCode.AdressPhone, addressList.get(position)
                        .getPhone());
                intent.putExtra(KeyCode.AdressCode, addressList.get(position)
                        .getZipCode());
                intent.putExtra(KeyCode.AdressDetail, addressList.get(position)
                        .getAddress());
                intent.putExtra(KeyCode.AdressProvince, addressList.get(
                        position).getProvinceName());
                intent.putExtra(KeyCode.AdressCity, addressList.get(position)
                        .getCityName());
                intent.putExtra(KeyCode.AdressCouny, addressList.get(position)
                        .getCountyName());

                // The three region codes are sent alongside the display names, so the caller gets
                // both forms of province, city and county.
                intent.putExtra(KeyCode.AdressProvinceCode,
                        addressList.get(position).getProvinceCode());
                intent.putExtra(KeyCode.AdressCityCode,
                        addressList.get(position).getCityCode());
                intent.putExtra(KeyCode.AdressCounyCode,
                        addressList.get(position).getCountyCode());

                // The caller reads these extras under result code KeyCode.rAddress; this activity
                // then closes.
                setResult(KeyCode.rAddress, intent);
                SelectAdress.this.finish();
            }
        });
    }

    /**
     * Sends an empty parameter dictionary; the response data is cast to a JSONArray and parsed by
     * TradeDetailAnalyzing.GetAddressList.
     */
    private void GetAddressList() {
        mMutableDictionary m = new mMutableDictionary();
        Server_API oAction = Server_API.OMS_API_SELLER_GetAddressList;

        Util.SendLoading(SelectAdress.this, m, oAction,
                new HttpConnectionCallBack() {

                    @Override
                    public void onResponse(String response,
                            mServerRequest mServerRequest) {
                        Log.d("GetAddressList()", mServerRequest.getData().toString());

                        // Clearing before addAll keeps a second response from adding the same rows
                        // twice.
                        addressList.clear();
                        addressList.addAll(TradeDetailAnalyzing.GetAddressList((JSONArray) mServerRequest.getData()));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void init() {
        mTitleView = (TitleView) findViewById(R.id.tiv_select_adress);

        mTitleView.setLeftToBack(this);

        addressList = new ArrayList<mMemberAddress>();
        // The adapter receives the application context rather than this activity.
        adapter = new MemberAddressAdapter(getApplicationContext(), addressList);
        listView = (ListView) findViewById(R.id.amend_listview);
        add = (Button) findViewById(R.id.amend_add);
        listView.setAdapter(adapter);
        add.setOnClickListener(this);
    }

    /**
     * Closes the screen without calling setResult, so the caller receives no address extras.
     */
    public void SelectClick(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch looks only at resultCode, not requestCode; any code other than 3 or 274
        // leaves this screen open.
        switch (resultCode) {
            case 3:
                // The Handler is bound to the current thread's looper, so the runnable runs on the
                // UI thread about 500 ms later and rebuilds the same result from data.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra(KeyCode.AdressName,
                                data.getStringExtra(KeyCode.AdressName));
                        intent.putExtra(KeyCode.AdressPhone,
                                data.getStringExtra(KeyCode.AdressPhone));
                        intent.putExtra(KeyCode.AdressCode,
                                data.getStringExtra(KeyCode.AdressCode));
                        intent.putExtra(KeyCode.AdressDetail,
                                data.getStringExtra(KeyCode.AdressDetail));
                        intent.putExtra(KeyCode.AdressProvince,
                                data.getStringExtra(KeyCode.AdressProvince));
                        intent.putExtra(KeyCode.AdressCity,
                                data.getStringExtra(KeyCode.AdressCity));
                        intent.putExtra(KeyCode.AdressCouny,
                                data.getStringExtra(KeyCode.AdressCouny));
                        intent.putExtra(KeyCode.AdressProvinceCode, data.getStringExtra(KeyCode.AdressProvinceCode));
                        intent.putExtra(KeyCode.AdressCityCode, data.getStringExtra(KeyCode.AdressCityCode));
                        intent.putExtra(KeyCode.AdressCounyCode, data.getStringExtra(KeyCode.AdressCounyCode));
                        setResult(KeyCode.rAddress, intent);
                        SelectAdress.this.finish();
                    }
                }, 500);
                // falls through to the immediate result below

            case 274:

                // Each extra is read with getStringExtra, so a key missing from data is passed on
                // as null; data itself has to be non-null for these codes.
                Intent intent = new Intent();
                intent.putExtra(KeyCode.AdressName,
                        data.getStringExtra(KeyCode.AdressName));
                intent.putExtra(KeyCode.AdressPhone,
                        data.getStringExtra(KeyCode.AdressPhone));
                intent.putExtra(KeyCode.AdressCode,
                        data.getStringExtra(KeyCode.AdressCode));
                intent.putExtra(KeyCode.AdressDetail,
                        data.getStringExtra(KeyCode.AdressDetail));
                intent.putExtra(KeyCode.AdressProvince,
                        data.getStringExtra(KeyCode.AdressProvince));
                intent.putExtra(KeyCode.AdressCity,
                        data.getStringExtra(KeyCode.AdressCity));
                intent.putExtra(KeyCode.AdressCouny,
                        data.getStringExtra(KeyCode.AdressCouny));
                intent.putExtra(KeyCode.AdressProvinceCode, data.getStringExtra(KeyCode.AdressProvinceCode));
                intent.putExtra(KeyCode.AdressCityCode, data.getStringExtra(KeyCode.AdressCityCode));
                intent.putExtra(KeyCode.AdressCounyCode, data.getStringExtra(KeyCode.AdressCounyCode));
                setResult(KeyCode.rAddress, intent);
                SelectAdress.this.finish();

                break;
        }
    }

    /**
     * The action string itself is the member id; it is sent as "memberid", and the reply is parsed
     * by TradeDetailAnalyzing.mMemberAddress instead of the seller parser.
     */
    private void initAddress(String action) {
        mMutableDictionary m = new mMutableDictionary();

        m.SetValues("memberid", action);

        Server_API oAction = Server_API.OMS_API_MEMBER_ADDRESS_GET;

        Util.SendLoading(SelectAdress.this, m, oAction,
                new HttpConnectionCallBack() {

                    @Override
                    public void onResponse(String response,
                            mServerRequest mServerRequest) {
                        /********************
                         * 获取用户地址列表
                         */
                        Log.d("MemberAddress", mServerRequest.getData().toString());
                        addressList.clear();
                        addressList.addAll(TradeDetailAnalyzing.mMemberAddress((JSONArray) mServerRequest.getData()));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Only the add button is registered with this listener. It tells MemberNewAddress which mode
     * it is in: seller mode via the KeyCode.Address action, otherwise the KeyCode.MemberID action
     * with the member id as an extra.
     */
    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        if (getIntent().getAction().equals(KeyCode.Address)) {
            mIntent.setAction(KeyCode.Address);
        } else {
            mIntent.setAction(KeyCode.MemberID);
            mIntent.putExtra(KeyCode.MemberID, getIntent().getAction());
        }
        mIntent.setClass(this, MemberNewAddress.class);
        // Request code 5 is not checked in onActivityResult, which decides only by the returned
        // result code.
        startActivityForResult(mIntent, 5);
    }

}
