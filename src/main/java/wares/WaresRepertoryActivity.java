/*
 * Shows one goods item's picture, name and price, taken from the mGoodsData passed in the Intent,
 * and lists its per-store stock below them. onCreate builds the views and adapter, then redData
 * asks the server for the stock list by goods id. The callback parses the JSON array into
 * entities, adds them to the data list the adapter holds, and hands both to MListViewLoadUtils to
 * update the list view. Pull-to-refresh reruns the request and replaces the rows, while load-more
 * only stops the footer.
 */
package wares;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.WaresRepertoryAdapter;
import com.syteza.lahm.merchant.entity.WaresRepertoryEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mGoodsData;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class WaresRepertoryActivity extends Activity implements AdapterView.OnItemClickListener, MListView.IListViewListener {

    private mGoodsData mGoodsData;

    private int count = 10;

    private TitleView mTitleView;
    private MListView mListView;
    private WaresRepertoryAdapter adapter;
    private ImageView iv_repertory_store_url;
    private TextView tv_repertory_store_name, tv_repertory_store_money;
    private BitmapManager bitmapManager;
    /**
     * Shared with the adapter: the request callback changes this list in place, so the adapter
     * sees new rows without being rebuilt.
     */
    private ArrayList<WaresRepertoryEntity> data = new ArrayList<WaresRepertoryEntity>();

    /**
     * Set by each response: true when fewer than 10000 rows came back, and passed on to the list
     * loader.
     */
    private boolean mIsEnd;
    private int STARTID = 0;

    /**
     * Start time of the latest request, passed to MListViewLoadUtils.listViewDelays together with
     * the rows.
     */
    public long lastRequestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wares_repertory);
        initView();
        // initView has to run first, because it sets mGoodsData, whose id the request sends, and
        // the adapter that the callback fills.
        redData(true);
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_repertory);
        mTitleView.setLeftToBack(WaresRepertoryActivity.this);

        mListView = (MListView) findViewById(R.id.mlv_repertory_store);

        mListView.setPullLoadEnableBeforeSetAdapter(true);
        mListView.setPullLoadEnable(false);
        //一开始不需要加载更多
        mListView.stopLoadMore();

        View emptyView = findViewById(R.id.wares_repertory_emptyView);
        mListView.setEmptyView(emptyView);
        mListView.setOnItemClickListener(this);
        mListView.setListViewListener(this);

        adapter = new WaresRepertoryAdapter(data, WaresRepertoryActivity.this);
        mListView.setAdapter(adapter);

        // The starting Intent must carry a mGoodsData under KeyCode.WebGoods, or a missing bundle
        // or entry throws a NullPointerException a few lines below.
        Bundle bundle = getIntent().getExtras();
        mGoodsData = (mGoodsData) bundle.getSerializable(KeyCode.WebGoods);
        iv_repertory_store_url = (ImageView) findViewById(R.id.iv_repertory_store_url);
        tv_repertory_store_name = (TextView) findViewById(R.id.tv_repertory_store_name);
        tv_repertory_store_money = (TextView) findViewById(R.id.tv_repertory_store_money);
        // BitmapManager is built with the placeholder drawable decoded as its default bitmap
        // before the goods picture is loaded into the ImageView.
        bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.placeholder));
        bitmapManager.loadBitmap(mGoodsData.getGoodsPicture(), iv_repertory_store_url);
        tv_repertory_store_name.setText(mGoodsData.getGoodsName());
        tv_repertory_store_money.setText(mGoodsData.getGoodsPrice());

    }


    /**
     * Sends the stock request. isReflash true replaces the shown rows, and false adds to them.
     * STARTID goes back to 0 on a refresh and goes up by one otherwise, so it is 0 after onCreate
     * and 1 after one appending call.
     */
    private void redData(final boolean isReflash) {
        lastRequestTime = System.currentTimeMillis();

        if (!isReflash) {
            STARTID = STARTID + 1;
        } else {
            STARTID = 0;
        }
        mMutableDictionary params = new mMutableDictionary();

        params.SetValues("goodsid", mGoodsData.getGoodsId());

        Server_API api = Server_API.OMS_API_GOODS_TENANTGETSTOCKLISTBYGOODSID;

        Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("门店库存", resData.getData().toString());
                // The response data is cast to JSONArray, and JsonAnalyzing turns it into stock
                // entities.
                ArrayList<WaresRepertoryEntity> list = JsonAnalyzing.mStoreGoodsTenantGetStock((JSONArray) resData.getData());
                LogUtils.d("门店库存list", list.toString());
                // Example: a response of 25 rows gives 25 < 10000, so mIsEnd is true and the list
                // is treated as complete.
                mIsEnd = list.size() < 10000;

                // Rows are cleared here in the callback, not before the request, so the old rows
                // stay on screen until new ones arrive.
                if (isReflash) {
                    data.clear();
                }

                data.addAll(list);

                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
            }

        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {

        redData(true);
    }

    @Override
    public void onLoadMore() {
        // No request is made here; this only ends the loading state. Rows arrive only through
        // redData, from onCreate or onRefresh.
        mListView.stopLoadMore();
    }
}
