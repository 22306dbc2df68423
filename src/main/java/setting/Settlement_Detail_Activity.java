/*
 * Shows a pull-to-refresh list of brokerage records fetched from the server, and opens a tenant
 * screen for the tapped row. onCreate builds the shared list and its adapter, init wires the list
 * view and the refresh listener, and then initdata sends the first request. Each response appends
 * its parsed records to lists, which the adapter reads. currentPage counts the pages, rising with
 * each pull-up load and falling back when a reply is empty.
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
import com.syteza.lahm.merchant.adapter.BrokerageAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.SettingJson;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mBrokerage;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 佣金明细
 */
public class Settlement_Detail_Activity extends Activity
{
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * The same list instance is handed to the adapter, so clearing or appending to it and then
     * calling notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<mBrokerage> lists;
    private Context context;
    private BrokerageAdapter adapter;
    private View emptyView;
    /**
     * Raised before each pull-up load and lowered when that reply comes back empty, so it rests on
     * the last page that returned data.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.common_listview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_stock_choiceaddress);
        context = Settlement_Detail_Activity.this;
        TextView titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText("佣金明细");
        lists = new ArrayList<>();
        adapter = new BrokerageAdapter(context, lists);
        init();
        initdata("0");
    }

    private void init()
    {
        emptyView = findViewById(R.id.common_emptyView);
        refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
        listView = refreshListView.getRefreshableView();
        // Only a pull down from the top of the list is enabled in this mode.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                Intent intent = new Intent(Settlement_Detail_Activity.this, Settlement_Tract_activity.class);
                // Positions include the row the pull-to-refresh list places above the data, so one
                // is subtracted: tapping the first record gives position 1 and reads lists.get(0).
                // The tenant id travels to the next screen as the intent action string.
                intent.setAction(lists.get(arg2 - 1).getTenantId());
                startActivity(intent);
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (refreshListView.isHeaderShown())
                {
                    // A pull down runs a full reload; a pull up at the bottom loads the next page.
                    new GetDataTask().execute();
                }
                else if (refreshListView.isFooterShown())
                {
                    refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                    new GetPullData().execute();
                }
            }
        });
    }

    private void initdata(String page)
    {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE;
        new Util(context).HttpSend(params, api, new HttpConnectionCallBack()
        {
            @Override
            public void onResponse(String tag, mServerRequest resData)
            {
                // The reply data is cast to JSONArray, so a reply carrying any other type throws
                // here.
                ArrayList<mBrokerage> list = SettingJson
                        .brokerages((JSONArray) resData.getData());
                // An empty page undoes the increment made by GetPullData, so the next pull-up asks
                // for the same page number again; e.g. currentPage 3 becomes 2.
                if (list.size() == 0) {currentPage--;};
                lists.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The background step does no work; onPostExecute runs on the UI thread, where the list is
     * cleared and requested again.
     */
    public class GetDataTask extends AsyncTask<Void, Void, String[]>
    {
        @Override
        protected String[] doInBackground(Void... params)
        {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            lists.clear();
            // Notifying right after the clear keeps the adapter in step with the now empty list
            // until the new reply arrives.
            adapter.notifyDataSetChanged();
            initdata("0");
            // Ends the pull-down indicator right after the request is sent, not from the response
            // callback.
            refreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    public class GetPullData extends AsyncTask<Void, Void, String[]>
    {
        @Override
        protected String[] doInBackground(Void... params)
        {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            // Advances the page before requesting it; initdata rolls the counter back if that page
            // is empty.
            currentPage++;

            initdata(String.valueOf(currentPage));

            Log.e("Page", currentPage + "");

            refreshListView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }
}
