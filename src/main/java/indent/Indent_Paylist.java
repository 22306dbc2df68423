/*
 * Lists the payment records of one order and opens a record's detail when a row is tapped. The
 * order id arrives as the intent action: getpay sends it to the GETPAYRECORD_BYINDENTID API and
 * shows it in the header, while the final and paid fees come as float extras. The callback appends
 * the parsed records to the list the adapter shares and refreshes the adapter. Tapping a row
 * passes that mPayList to Indent_Paylist_Detail under the "mPayLists" key.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.PaylistAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.IndentJson;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPayList;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class Indent_Paylist extends Activity implements AdapterView.OnItemClickListener {
	private TitleView tiv_indent_money_record;
	private ListView listView;
	private TextView FeeWait, FeePaid, FeeFinal, IndentId,_IndentPerson;
	private ArrayList<mPayList> mPayLists;
	private PaylistAdapter adapter;
	private RelativeLayout rl_dailishang;
	private LinearLayout PersonLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payrecord_main);
		init();
		getpay();
	}

	private void init() {
		tiv_indent_money_record = (TitleView) findViewById(R.id.tiv_indent_money_record);
		tiv_indent_money_record.setLeftToBack(this);
		FeeFinal = (TextView) findViewById(R.id.PayList_FeeFinal);
		FeePaid = (TextView) findViewById(R.id.PayList_FeePaid);
		FeeWait = (TextView) findViewById(R.id.PayList_FeeWait);
		IndentId = (TextView) findViewById(R.id.PayList_IndentID);
		rl_dailishang = (RelativeLayout) findViewById(R.id.rl_dailishang);
		rl_dailishang.setVisibility(View.GONE);
		_IndentPerson = (TextView) findViewById(R.id.PayList_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.PayList_PersonLayout);
		
		// Non-agency sellers also see who placed the order, with the name taken from the
		// SellerName extra; for agency sellers the layout keeps its default visibility.
		if (Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		
		listView = (ListView) findViewById(R.id.PayList_ListView);
		mPayLists = new ArrayList<mPayList>();
		adapter = new PaylistAdapter(Indent_Paylist.this, mPayLists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	private void getpay() {
		mMutableDictionary params = new mMutableDictionary();
		// The indent id is carried as the intent action rather than as an extra, and the same
		// string fills the IndentId text below.
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_GETPAYRECORD_BYINDENTID;
		Util.Send(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("===", resData.getData().toString());
				mPayLists.addAll(IndentJson.getPayLists((JSONArray) resData
						.getData()));
				adapter.notifyDataSetChanged();

			}
		});
		// Missing fee extras default to 0, so both fees then show as ￥0.0 and the wait amount
		// becomes the formatted result of 0 - 0.
		float _final = getIntent().getFloatExtra("FeeFinal", 0);
		float _paid = getIntent().getFloatExtra("FeePaid", 0);
		IndentId.setText(getIntent().getAction());
		// A float concatenates as its Java text form, so 100f shows as ￥100.0.
		FeeFinal.setText("￥" + _final);
		FeePaid.setText("￥" + _paid);
		// The outstanding fee is final minus paid, for example 100 - 30 gives 70, which is passed
		// through Translation.format before display.
		FeeWait.setText("￥" + Translation.format(_final - _paid));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// position indexes mPayLists directly, which lines up with the adapter rows because this
		// list has no header view.
		bundle.putSerializable("mPayLists", mPayLists.get(position));
		intent.putExtras(bundle);
		intent.setClass(Indent_Paylist.this, Indent_Paylist_Detail.class);
		startActivity(intent);
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
	}

}
