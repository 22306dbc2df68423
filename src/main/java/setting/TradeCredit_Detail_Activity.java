/*
 * Shows the remaining credit limits fetched from the server in a pull-to-refresh list, and opens a
 * usage list for whichever entry is tapped. onCreate builds the shared lists and adapter before
 * init wires up the views and listeners; then initdata fetches entries and appends them to lists.
 * A pull gesture runs GetDataTask, which waits, empties lists and calls initdata again, so the
 * list is rebuilt rather than appended to. The adapter and the click handler read the same lists
 * object, so it is changed in place and never reassigned.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.TradeCreditAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.SettingJson;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mCashLimit;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class TradeCredit_Detail_Activity extends Activity {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TradeCreditAdapter adapter;
    /**
     * Backing data for adapter, shared by reference. It must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<mCashLimit> lists;
    private View emptyView;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.common_listview2);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
        context=this;
        (((TextView) findViewById(R.id.titleName))).setText("剩余额度");
        // lists and adapter must exist before init, because init attaches adapter to the list
        // view.
        lists = new ArrayList<>();
        adapter = new TradeCreditAdapter(context, lists);
        init();
        initdata();
    }
    private void init() {
        emptyView = findViewById(R.id.common_emptyView2);
        refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView2);
        listView = refreshListView.getRefreshableView();
        // Only pulling down from the top starts a refresh; there is no load-more gesture at the
        // bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TradeCredit_Detail_Activity.this, TradeCredit_Use_List_Activity.class);
                // Click positions count one row ahead of the data, so item i maps to lists entry
                // i-1. That entry's tenant, store and seller type go to the usage list screen.
                intent.putExtra(KeyCode.FindTenantId, lists.get(i-1).getTenantId());
                intent.putExtra(KeyCode.FindStoreId, lists.get(i-1).getStoreId());
                intent.putExtra(KeyCode.FindSellerType, lists.get(i-1).getFindsellertype());
                startActivity(intent);
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute();
            }
        });
    }

    private void initdata() {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.OMS_API_TENANT_GETCASHLIMITIT;
        HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                Log.d("-->",resData.getData().toString());
                // The payload is cast to JSONObject and parsed, and the parsed entries are
                // appended to what is already there. That is why a refresh must clear lists first.
                ArrayList<mCashLimit> arrayList = SettingJson.CashLimit((JSONObject) resData.getData());
                lists.addAll(arrayList);
                adapter.notifyDataSetChanged();
            }
        };
        Util.Send(context, params, api, callBack);
    }

    /**
     * Drives the pull-to-refresh cycle: the background step only sleeps, and the reload runs on
     * the UI thread in onPostExecute.
     */
    public class GetDataTask extends AsyncTask<Void, Void, String[]> {

        // Simulates a background job.
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Clearing before initdata keeps a refresh from duplicating rows, since initdata
            // appends. The spinner stops right away, before the new response arrives, so the rows
            // fill in later.
            lists.clear();
            adapter.notifyDataSetChanged();
            initdata();
            refreshListView.onRefreshComplete();

            super.onPostExecute(result);

        }
    }
}
