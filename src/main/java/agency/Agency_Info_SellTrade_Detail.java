/*
 * Shows the detail of one trade passed in through the launching intent: a header view is filled
 * with the trade's fields and the trade's goods are listed below it. onCreate sets the layout,
 * then init does all the work once. There is no network call, so everything shown comes from the
 * serialized mTrade.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AgencyGoodListAdapter;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.model.mGoodList;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

public class Agency_Info_SellTrade_Detail extends Activity {

	private ListView listView;
	private Context context;
	private AgencyGoodListAdapter adapter;

	private TextView _TradeId, _Time, _Payment, _Receive, _state, _PayPerson,
			_FeeFinal, _Remark;
	private mTrade mTrades;
	private ArrayList<mGoodList> goodLists;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		context = this;
		init();
	}

	/**
	 * Builds the header first, fills it from the trade, then attaches it to the list. The header
	 * is inflated with no parent because the list, not the layout, holds it.
	 */
	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle("收入明细");
		mTitleView.setLeftToBack(this);
		View head = getLayoutInflater().inflate(R.layout.agency_incoredetail,
				null);
		listView = (ListView) findViewById(R.id._ListView);
		// The intent must carry a serialized mTrade under KeyCode.AgencyInfo, and that trade's
		// goods list goes straight to the adapter.
		mTrades = (mTrade) getIntent().getSerializableExtra(KeyCode.AgencyInfo);
		goodLists = mTrades.getArrayList();
		adapter = new AgencyGoodListAdapter(context, goodLists);
		_TradeId = (TextView) head.findViewById(R.id.Agency_Incore_TradeId);
		_Time = (TextView) head.findViewById(R.id.Agency_Incore_Time);
		_Payment = (TextView) head.findViewById(R.id.Agency_Incore_PayMent);
		_Receive = (TextView) head.findViewById(R.id.Agency_Incore_SendGoods);
		_state = (TextView) head.findViewById(R.id.Agency_Incore_TradeState);
		_PayPerson = (TextView) head.findViewById(R.id.Agency_Incore_PayPerson);
		_FeeFinal = (TextView) head.findViewById(R.id.Agency_Incore_TradeCash);
		_Remark = (TextView) head.findViewById(R.id.Agency_Incore_Remark);
		_TradeId.setText(mTrades.getTradeId());
		_Time.setText(mTrades.getCreateTime());
		// Translation turns the raw payment and receive method values into display text before
		// they are shown.
		_Payment.setText(Translation.formatPayMethod(mTrades
				.getPaymentMethod()));
		_Receive.setText(Translation.formatReceiveMethod(mTrades
				.getReceiveMethod()));
		_PayPerson.setText(mTrades.getMemberNickName());
		_FeeFinal.setText(mTrades.getFeeFinal());
		_Remark.setText(mTrades.getRemarkSeller());
		// Unlike the other fields, the state view itself is passed to Translation, which sets the
		// text using the context.
		Translation.formatTradeState(mTrades.getTradeState(), _state, context);
		// The header is added before setAdapter, the order ListView requires on older Android
		// releases.
		listView.addHeaderView(head);
		listView.setAdapter(adapter);
	}

	private void initdata() {
	}
}
