/*
 * Lists the stores in an MListView and opens a store's details on tap. reqData(true) runs on
 * create and on pull-to-refresh, and reqData(false) runs on load-more. The shared data list is
 * what the adapter shows: a refresh clears it before the parsed results are added, and load-more
 * appends to it. After each response, the screen switches between the list and an empty view, then
 * passes the request time, adapter, list view and data to MListViewLoadUtils.listViewDelays.
 */
package all.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StoreListAdapter;
import com.syteza.lahm.merchant.entity.StoreListEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 查看门店页面
 *
 */
public class StoreListActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * 头部
     */
    private TitleView mTitleView;

    /**
     * 列表数据
     */
    private MListView mListView;

    /**
     * 空视图
     */
    private View emptyView;

    /**
     * 适配器
     */
    private StoreListAdapter adapter;

    /**
     * 数据
     */
    private ArrayList<StoreListEntity> data = new ArrayList<StoreListEntity>();

    /**
     * 起始id
     */
    private int STARTID = 0;

    /**
     * 每页包含条数
     */
    private int count = 10;

    /**
     * 上一次请求的时间
     */
    private long lastRequestTime;

    /**
     * 是否到达末尾
     */
    private boolean mIsEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);

        initView();

        reqData(true);
    }

    private void initView() {
        // 设置头布局
        mTitleView = (TitleView) findViewById(R.id.tiv_asl);
        mTitleView.setLeftToBack(this);

        // 列表
        adapter = new StoreListAdapter(this, data, R.drawable.default_houses_avatar);
        mListView = (MListView) findViewById(R.id.mlv_asl);
        // This setting is applied before setAdapter, as the method's name requires.
        mListView.setPullLoadEnableBeforeSetAdapter(false);
        mListView.setListViewListener(mListviewlistener);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // 设置空视图
        emptyView = findViewById(R.id.Notice_emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(this, StoreDetailActivity.class);
        // Positions are one ahead of the data indices, so position 3 reads data.get(2). The name
        // becomes the detail screen's title and the id becomes its sid.
        it.putExtra("titleName", data.get(position - 1).getStoreName());
        it.putExtra("sid", data.get(position - 1).getStoreId());
        startActivity(it);
    }

    /**
     * Connects the list's refresh and load-more gestures to the two modes of reqData.
     */
    MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {

        @Override
        public void onRefresh() {
            reqData(true);
        }

        @Override
        public void onLoadMore() {
            reqData(false);
        }
    };

    /**
     * 获取数据
     */
    private void reqData(final boolean isReflash) {
        // Recorded before sending so listViewDelays gets the time this request started.
        lastRequestTime = System.currentTimeMillis();
        if (!isReflash) {
            // Load-more moves STARTID forward by one unless mIsEnd is set; a refresh resets it to
            // 0.
            STARTID = mIsEnd ? STARTID : STARTID + 1;
        } else {
            STARTID = 0;
        }

        mMutableDictionary params = new mMutableDictionary();
        Util util = new Util(this);
        util.SendLoading(this, params, Server_API.OMS_API_STORE_GETSBID, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("门店列表", resData.getData().toString());
                // The response data is cast to JSONArray; this callback has no try, so a different
                // type is not caught here.
                ArrayList<StoreListEntity> adata = new JsonAnalyzing().mStoreGetById((JSONArray) resData.getData());

                // A refresh replaces the list, while load-more appends to it. For example, 10
                // loaded stores plus 10 more from a load-more gives 20.
                if (isReflash) {
                    data.clear();
                }
                data.addAll(adata);
                // 判断是否为空
                if (data.size() <= 0) {
                    mListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, true);
            }
        });
    }
}
