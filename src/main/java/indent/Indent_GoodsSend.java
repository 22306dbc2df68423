/*
 * Shows the shipping status of one order: its id from the intent action, the shipping time, the
 * remaining unshipped quantity and a list of shipment records fetched from the server. init reads
 * the goods list passed in the intent, sums ordered and shipped amounts, and keeps the lines with
 * an outstanding quantity in unSendGoods for the unshipped-goods screen. getSend fills sendLists,
 * which the adapter displays, and tapping a record opens that shipment's detail screen.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.GoodSendAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.IndentJson;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mGoodsList;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mSendList;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class Indent_GoodsSend extends Activity implements
		AdapterView.OnItemClickListener {

	private TitleView mTitleView;
	private TextView TimeSend, WaitSend, IndentID, sendText,_IndentPerson;
	private LinearLayout PersonLayout;
	private GoodSendAdapter adapter;
	private ArrayList<mSendList> sendLists;
	private ListView listView;
	private ArrayList<mGoodsList> goodsLists;
	private ArrayList<mGoodsList> unSendGoods;
	private RelativeLayout rl_jilv_dailishang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_goodssend_main);
		init();
		getSend();
	}

	@SuppressWarnings("unchecked")
	private void init() {

		mTitleView = (TitleView) findViewById(R.id.tiv_indent_sms_record);
		mTitleView.setLeftToBack(this);
		IndentID = (TextView) findViewById(R.id.Indent_GoodsSend_IndentId);
		TimeSend = (TextView) findViewById(R.id.Indent_GoodsSend_TimeSend);
		WaitSend = (TextView) findViewById(R.id.Indent_GoodsSend_WaitSend);
		sendText = (TextView) findViewById(R.id.Indent_GoodsSend_Text);
		rl_jilv_dailishang = (RelativeLayout) findViewById(R.id.rl_jilv_dailishang);
		rl_jilv_dailishang.setVisibility(View.GONE);

		sendLists = new ArrayList<mSendList>();
		adapter = new GoodSendAdapter(this, sendLists);
		listView = (ListView) findViewById(R.id.Indent_GoodsSend_ListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		_IndentPerson = (TextView)findViewById(R.id.Indent_GoodsSend_IndentPerson);
		PersonLayout = (LinearLayout)findViewById(R.id.Indent_GoodsSend_PersonLayout);

		// The ordering-person row appears only for non-agency sellers, with the name taken from
		// the intent.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}

		// The TimeSend extra is expected to be present; when it holds the literal text "null", the
		// field keeps its layout default.
		if (!getIntent().getStringExtra("TimeSend").equals("null")) {
			TimeSend.setText(getIntent().getStringExtra("TimeSend"));
		}
		IndentID.setText(getIntent().getAction());

		// These are running totals across all goods lines. Each amount is parsed from a string, so
		// a non-numeric value throws NumberFormatException.
		int send = 0;
		int amount = 0;

		goodsLists = (ArrayList<mGoodsList>) getIntent().getSerializableExtra(
				"mGoodsLists");
		unSendGoods = new ArrayList<mGoodsList>();
		for (int i = 0; i < goodsLists.size(); i++) {
			send += Integer.valueOf(goodsLists.get(i).getAmountSend());
			amount += Integer.valueOf(goodsLists.get(i).getAmount());
			// A line goes into unSendGoods only when ordered minus shipped is positive. For
			// example, amount 5 with 3 sent is added; amount 5 with 5 sent is not.
			if(Integer.valueOf(goodsLists.get(i).getAmount()) - Integer.valueOf(goodsLists.get(i).getAmountSend()) > 0){
				mGoodsList goods = goodsLists.get(i);
				unSendGoods.add(goods);
			}
		}

		// Example: lines (5 ordered, 3 sent) and (2, 2) give 7 - 5 = 2, shown as "2件".
		WaitSend.setText(String.valueOf((amount - send)) + "件");
	}

	private void getSend() {
		mMutableDictionary values = new mMutableDictionary();
		values.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_GETSENDRECORD_BTINDENTID;

		HttpConnectionCallBack connectionCallback = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Indent_GoodsSend", resData.getData().toString());
				// Records are appended, not replaced, so each call adds to whatever sendLists
				// already holds.
				sendLists.addAll(IndentJson.getSendLists((JSONArray) resData
						.getData()));
				adapter.notifyDataSetChanged();
				// The caption above the records is made visible once at least one record arrives;
				// otherwise it keeps its layout visibility.
				if (sendLists.size() != 0) {
					sendText.setVisibility(View.VISIBLE);
				}
			}
		};
		Util.Send(this, values, api, connectionCallback);
	}


	/**
	 * Has the public one-View-parameter signature that a layout onClick attribute needs. It passes
	 * only the lines with an outstanding quantity.
	 */
	public void EntryUnSendGoodsClick(View v) { // 进去未发货商品
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mGoodsLists", unSendGoods);
		intent.putExtras(bundle);
		intent.setClass(this, Indent_GoodsSend_UnSend.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The detail screen receives the signed flag as the intent action, and the shipment and
		// order ids as extras.
		intent.setAction(sendLists.get(position).getIsSign());
		intent.putExtra("SendId", sendLists.get(position).getSendId());
		intent.putExtra("IndentId", sendLists.get(position).getIndentId());
		intent.setClass(this, Indent_GoodsSend_detail.class);
		startActivity(intent);
	}
}
