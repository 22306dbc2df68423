/*
 * First step of a batch shipment: lists the order's goods through a BatchShipmentsSelectAdapter
 * and, on submit, hands over to BatchShipmentsActivity. The rows come from the intent when
 * returning from that screen to edit them, or otherwise from the server, where combo goods are
 * split into one row per sub-item. The order is kept in the static mTrades, which
 * BatchShipmentsActivity reads, so it must be set here before that screen opens.
 */
package shipments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.BatchShipmentsSelectAdapter;
import com.syteza.lahm.merchant.entity.GoodListEntity;
import com.syteza.lahm.merchant.entity.GoodsSubListYEntity;
import com.syteza.lahm.merchant.entity.StartDeliveryEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;

//批发货时选择商品的界面
public class BatchShipmentsSelectActivity extends Activity implements View.OnClickListener{
	private TitleView mTitleView;
	private ListView mListView;
	private BatchShipmentsSelectAdapter adapter;
	private TextView tv_start_submit;
	private ArrayList<StartDeliveryEntity> list;
	private int STARTID=0,count=10;
	private ArrayList<GoodListEntity> entities;
	private boolean mIsEnd;
	private long lastRequestTime;
	/**
	 * Shared with BatchShipmentsActivity. It is set from the intent only when alter is "false",
	 * and keeps the earlier value when alter is "true".
	 */
	public static mTrade mTrades;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_shipments_select);
		initView();
		initData();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// Both the transmit and alter extras must be present, because equals is called on them
		// directly. A transmit value of "true" means the rows come back from
		// BatchShipmentsActivity as a serializable list.
		if(getIntent().getStringExtra("transmit").equals("true")){
			list =  (ArrayList<StartDeliveryEntity>) getIntent().getSerializableExtra("StartDeliveryEntity");
			adapter = new BatchShipmentsSelectAdapter(this, list, R.drawable.default_houses_avatar);
			mListView.setAdapter(adapter);
		}else{
			// The server response fills the list and creates the adapter later, outside this call.
			redGoodListData();
		}
		if(getIntent().getStringExtra("alter").equals("false"))
			mTrades=(mTrade) getIntent().getSerializableExtra("mTrades");
	}
	
	private void initView() {
		mTitleView=(TitleView) findViewById(R.id.tiv_bs);
		mTitleView.setLeftToBack(BatchShipmentsSelectActivity.this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		mListView=(ListView) findViewById(R.id.mlv_bs);
		View emptyView = findViewById(R.id.shipments_emptyView);
		mListView.setEmptyView(emptyView);
		tv_start_submit=(TextView) findViewById(R.id.tv_start_submit);
		tv_start_submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button:
			// Here the title's right button only shows a toast.
			ToastUtils.showDefaultCenterMsg(this, "修改", false);
			break;
		case R.id.tv_start_submit:
			// This opens the shipping screen, which reads the adapter's static list and mTrades.
			// This screen closes so that returning goes through a new instance. Until the goods
			// list has arrived, the tap does nothing.
			if(adapter==null){
				break;
			}
			startActivity(new Intent(this, BatchShipmentsActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取商品列表信息
	 */
	private void redGoodListData() {
		// A fresh list for each request; it gets an adapter only after the response, so adapter
		// stays null until then.
		list = new ArrayList<StartDeliveryEntity>();
		mMutableDictionary params = new mMutableDictionary();
		// The trade id is carried as the intent's action string.
		params.SetValues("tradeid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_TRADE_GET_BATCHLIST;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("批发货商品", resData.getData().toString());
				entities = new JsonAnalyzing().jsonAnalysisGoodsList((JSONArray)resData.getData());
				LogUtils.d("批发货商品  解析", entities.toString());
				for(int i=0;i<entities.size();i++){
					GoodListEntity entity = entities.get(i);
					// Combo goods (isCombo "1") become one row per sub-item, carrying the
					// sub-item's main goods id; other goods become one row with an empty main
					// goods id. Example: one combo of two items plus one plain good gives three
					// rows.
					if(entity.getIsCombo().equals("1")){
						for(int k=0;k<entity.getGoodsSubListEntities().size();k++){
							GoodsSubListYEntity ggentity = entity.getGoodsSubListEntities().get(k);
							StartDeliveryEntity entity1 = new StartDeliveryEntity();
							entity1.setAmount(ggentity.getAmount());
							entity1.setGoodsPicture(ggentity.getGoodsPicture());
							entity1.setGoodsName(ggentity.getGoodsName());
							entity1.setAmountSend(ggentity.getAmountSend());
							// Rows start at "0", and BatchShipmentsActivity leaves rows at that
							// value out of the shipment.
							entity1.setNowamountsend("0");
							entity1.setMainGoodsId(ggentity.getMainGoodsId());
							entity1.setGoodsid(ggentity.getGoodsId());
							entity1.setPricefinal(ggentity.getPriceFinal());
							entity1.setBarcode(ggentity.getBarcode());
							entity1.setIsCombo("1");
							list.add(entity1);
						}
					}else{
						StartDeliveryEntity entity1 = new StartDeliveryEntity();
						entity1.setAmount(entity.getAmount());
						entity1.setGoodsPicture(entity.getGoodsPicture());
						entity1.setGoodsName(entity.getGoodsName());
						entity1.setAmountSend(entity.getAmountSend());
						entity1.setMainGoodsId("");
						entity1.setGoodsid(entity.getGoodsId());
						entity1.setPricefinal(entity.getPriceFinal());
						entity1.setBarcode(entity.getBarcode());
						entity1.setNowamountsend("0");
						entity1.setIsCombo("0");
						list.add(entity1);
					}
				}
				// Submit works only from here on, since onClick ignores taps while adapter is
				// null.
				adapter = new BatchShipmentsSelectAdapter(BatchShipmentsSelectActivity.this, list, R.drawable.default_houses_avatar);
				mListView.setAdapter(adapter);
			}
			
		});
	}
}
