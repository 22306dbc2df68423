/*
 * Loads one shipment of an order and shows it with its goods and a sign-off action. onCreate calls
 * init to build the list, whose header view holds the shipment fields, then initdata posts the
 * order and send ids from the intent to the GetSendById API. Its callback parses the reply into
 * mSends, fills the header and appends the goods to the list the adapter shares. The logistics row
 * opens LogisticsRecord with the loaded shipment, and the button posts SendSign with the ids shown
 * in the header.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.GoodSendDetailAdapter;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.IndentJson;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mGoodsList;
import com.syteza.lahm.merchant.model.mGoodsSend;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class Indent_GoodsSend_detail extends Activity{
	private TitleView tiv_goodssend;
	private TextView SendId,IndentId,GoodsAmount,ExpressName,ExpressNumber,TimeSend;
	private LinearLayout ExpressLayout;
	private RelativeLayout ButtonLayout,GoodsSend_Detail_Logistics;
	private GoodSendDetailAdapter adapter;
	private Button button;
	private View headView;
	private ArrayList<mGoodsList> arrayList,goodsLists;
	private mGoodsSend mSends;
	private ListView listView;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_goodssend_detail);
		context = this;
		init();
		initdata();
	}
	private void init(){
		tiv_goodssend=(TitleView) findViewById(R.id.tiv_goodssend);
		tiv_goodssend.setLeftToBack(this);
		// The header is inflated without a parent and attached with addHeaderView, so its text
		// views are found on headView, while the button, its layout and the list come from the
		// activity layout.
		headView = getLayoutInflater().inflate(R.layout.indent_goodsend_head, null);
		SendId = (TextView) headView.findViewById(R.id.GoodsSend_Detail_SendId);
		IndentId = (TextView) headView.findViewById(R.id.GoodsSend_Detail_IndentId);
		GoodsAmount = (TextView) headView.findViewById(R.id.GoodsSend_Detail_GoodsAmount);
		ExpressName = (TextView) headView.findViewById(R.id.GoodsSend_Detail_ExpressName);
		ExpressNumber = (TextView) headView.findViewById(R.id.GoodsSend_Detail_ExpressNumber);
		TimeSend = (TextView) headView.findViewById(R.id.GoodsSend_Detail_TimeSend);
		GoodsSend_Detail_Logistics = (RelativeLayout) headView.findViewById(R.id.GoodsSend_Detail_Logistics);
		ExpressLayout = (LinearLayout) headView.findViewById(R.id.GoodsSend_Detail_ExpressLayout);
		ButtonLayout = (RelativeLayout) findViewById(R.id.GoodsSend_Detail_ButtonLayout);
		button = (Button) findViewById(R.id.GoodsSend_Detail_Button);
		listView = (ListView) findViewById(R.id.GoodsSend_Detail_ListView);
		listView.addHeaderView(headView);
		// arrayList is the adapter's backing list; the response appends to it and calls
		// notifyDataSetChanged instead of building a new adapter.
		arrayList = new ArrayList<mGoodsList>();
		adapter = new GoodSendDetailAdapter(context, arrayList);
		listView.setAdapter(adapter);
		
		// The sign button changes from its layout visibility only when both conditions hold: the
		// stored SellerType is "1" and the launching intent's action is "0".
		if (SharedPrefsUtil.getValue(context, KeyCode.SellerType, "").equals("1")&&getIntent().getAction().equals("0")) {
		ButtonLayout.setVisibility(View.VISIBLE);
		}
		GoodsSend_Detail_Logistics.setOnClickListener(clickListener);
		button.setOnClickListener(listener);
	}
	
	private void initdata(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", getIntent().getStringExtra("IndentId"));
		params.SetValues("sendid", getIntent().getStringExtra("SendId"));
		Server_API api = Server_API.OMS_API_INDENT_GetSendById;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Indent_GoodsSend_detail", resData.getData().toString());
				// mSends stays null until this response arrives; the logistics click handler reads
				// it, so a tap before the load finishes is ignored.
				mSends = IndentJson.goodsSend((JSONObject)resData.getData());
				SendId.setText(mSends.getSendId());
				IndentId.setText(mSends.getIndentId());
				// The unit character is appended to the amount, so 3 shows as 3件.
				GoodsAmount.setText(mSends.getGoodsAmount()+"件");
				ExpressName.setText(mSends.getExpressName());
				ExpressNumber.setText(mSends.getExpressNumber());
				TimeSend.setText(mSends.getTimeSend());
				arrayList.addAll(mSends.getGoodsLists());
				// The express row is made visible only for a non-empty express name; an empty name
				// leaves it at its layout visibility.
				if (!mSends.getExpressName().equals("")) {
					ExpressLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		};
		Util.Send(context, params, api, _callBack);
	}
	
	/**
	 * Posts SendSign for this shipment. The ids are read back from the header text views, which
	 * hold the values the GetSendById response wrote there.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("indentid", IndentId.getText().toString());
			params.SetValues("sendid", SendId.getText().toString());
			Server_API api = Server_API.OMS_API_INDENT_SendSign;
			HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
				
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					// On response the toast appears and the button layout is hidden, so the
					// shipment can no longer be signed from this screen.
					ShowUtil.toast(context, "确认签收");
					ButtonLayout.setVisibility(View.GONE);
				}
			};
			Util.Send(context, params, api, _callBack);
		}
	};
	/**
	 * Passes the shipment's ids and express details to LogisticsRecord as extras under the keys
	 * Sendid, Indentid, ExpressName and ExpressNumber.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mSends == null) {
				return;
			}
			Intent intent = new Intent(Indent_GoodsSend_detail.this,LogisticsRecord.class);
			intent.putExtra("Sendid", mSends.getSendId());
			intent.putExtra("Indentid", mSends.getIndentId());
			intent.putExtra("ExpressName", mSends.getExpressName());
			intent.putExtra("ExpressNumber", mSends.getExpressNumber());
			startActivity(intent);
		}
	};
}
