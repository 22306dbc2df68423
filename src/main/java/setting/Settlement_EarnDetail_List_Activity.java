/*
 * Lists the income entries for one tenant, ten per page, with pull down to reload and pull up to
 * append the next page. The tenant id comes from the launching intent's action and is sent with
 * every page request. Tapping a row opens the income detail screen with that entry's id. Both
 * refresh tasks wait two seconds in the background and then, on the UI thread, move currentPage
 * and call initdata. The reply callback of initdata appends rows to the list shared with the
 * adapter.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.EarnAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.SettingJson;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mEarnDetail;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 收入详细列表
 */
public class Settlement_EarnDetail_List_Activity extends Activity
{
    private Context context;
    private View emptyView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ArrayList<mEarnDetail> lists;
    private EarnAdapter adapter;
    private TitleView mTitleView;
    /**
     * Index of the last page requested that did not come back empty. It is reset to 0 on reload,
     * raised by each pull-up and lowered again on an empty reply.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);
        context = this;
        initView();
        initdata("0");
    }

    private void initView()
    {
        mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
        mTitleView.setLeftToBack(this);
        lists = new ArrayList<>();
        adapter = new EarnAdapter(context, lists);

        refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
        listView = refreshListView.getRefreshableView();
        // Both ends are enabled, so the refresh listener has to tell a pull at the top from a pull
        // at the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        emptyView = findViewById(R.id.common_emptyView);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(itemClickListener);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (refreshListView.isHeaderShown())
                {
                    new GetDataTask().execute();
                }
                else if (refreshListView.isFooterShown())
                {
                    new GetPullData().execute();
                }
            }
        });
    }

    /**
     * This field is created with the activity instance, before onCreate runs. It only reads lists
     * when a row is tapped, and by then initView has set the list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3)
        {
            Intent intent = new Intent();
            // Subtracts one for the row the pull-to-refresh list places above the data, so
            // position 1 maps to lists.get(0). The entry id becomes the intent action that the
            // detail screen reads.
            intent.setAction(lists.get(arg2 - 1).getId());
            intent.setClass(Settlement_EarnDetail_List_Activity.this, Settlement_EarnDetail_Activity.class);
            startActivity(intent);
        }
    };

    public class GetDataTask extends AsyncTask<Void, Void, String[]>
    {
        @Override
        protected String[] doInBackground(Void... params)
        {
            // Simulates a background job.
            try
            {
                // Only delays the result; an interrupt prints the trace and the task still
                // finishes.
                Thread.sleep(2000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            lists.clear();
            adapter.notifyDataSetChanged();
            // Resetting the page along with the list makes later pull-ups count from the first
            // page again.
            currentPage = 0;
            initdata("0");
            refreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    private void initdata(String p)
    {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("findtenantid", getIntent().getAction());
        // Each page holds ten entries, and pageindex "0" is the first page.
        params.SetValues("count","10");
        params.SetValues("pageindex",p);

        Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAILIST;
        new Util(context).HttpSend(params, api, new HttpConnectionCallBack()
        {
            @Override
            public void onResponse(String tag, mServerRequest resData)
            {
                ArrayList<mEarnDetail> list = SettingJson
                        .earnDetails((JSONArray) resData.getData());
                // An empty page leaves the list untouched and undoes the increment made by
                // GetPullData. For example, with pages 0 to 2 loaded, a pull-up asks for 3, gets
                // nothing, and currentPage returns to 2.
                if (list.size() == 0)
                {
                    currentPage--;
                    ;
                }
                else
                {
                    lists.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public class GetPullData extends AsyncTask<Void, Void, String[]>
    {
        @Override
        protected String[] doInBackground(Void... params)
        {
            try
            {
                Thread.sleep(2000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            // Incremented before the request so that initdata asks for the next page index.
            currentPage++;

            initdata(String.valueOf(currentPage));

            Log.e("Page", currentPage + "");

            // Ends the loading indicator right after the request is sent, not from the reply
            // callback.
            refreshListView.onRefreshComplete();

            super.onPostExecute(result);
        }

    }
}
