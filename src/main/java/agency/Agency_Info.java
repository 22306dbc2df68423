/*
 * Shows one agency's details from the mPersonData passed in the launching intent, and offers three
 * rows that open its source, its order list, or its sales trades. Each row builds the same intent,
 * carrying the seller id as the action plus the seller name and id as extras, and only the target
 * class differs.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.model.mPersonData;
import com.syteza.lahm.merchant.view.TitleView;

import indent.IndentMainActivity;

/**
 * 文件名：Agency_Info 描述：代理商信息
 * **/
public class Agency_Info extends Activity implements View.OnClickListener {

	private Context context;
	private TextView name, phone, idCard, address;
	private mPersonData persons;
	private RelativeLayout _SellTrade, _Indent, _Source;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_info);
		context = this;
		init();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_agency_info);
		mTitleView.setLeftToBack(this);
		// The record must be in the intent under KeyCode.AgencyInfo; the getters below assume it
		// is present.
		persons = (mPersonData) this.getIntent().getSerializableExtra(
				KeyCode.AgencyInfo);
		name = (TextView) findViewById(R.id.Agency_Info_Name);
		phone = (TextView) findViewById(R.id.Agency_Info_LinkPhone);
		address = (TextView) findViewById(R.id.Agency_Info_Address);
		idCard = (TextView) findViewById(R.id.Agency_Info_IDCard);
		_SellTrade = (RelativeLayout) findViewById(R.id.Agency_Info_SellTrade);
		_Indent = (RelativeLayout) findViewById(R.id.Agency_Info_Indent);
		_Source = (RelativeLayout) findViewById(R.id.Agency_Info_Source);
		// The parts are joined with no separators, so "A" + "B" + "C" + "12 Road" shows as "ABC12
		// Road".
		String addr = persons.getProvinceName() + persons.getCityName()
				+ persons.getCountyName() + persons.getAddress();
		name.setText(persons.getSellerName());
		phone.setText(persons.getMobileNo());
		address.setText(addr);
		idCard.setText(persons.getIdCardNo());

		_Source.setOnClickListener(this);
		_Indent.setOnClickListener(this);
		_SellTrade.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The extras are set before the switch so that all three targets receive them.
		Intent id = new Intent();
		id.setAction(persons.getSellerId());
		id.putExtra(KeyCode.SellerName, persons.getSellerName());// 代理商名字
		id.putExtra(KeyCode.FindSellerId, persons.getSellerId());// 代理商id
		switch (v.getId()) {
		case R.id.Agency_Info_Source:
			id.setClass(this, Agency_Info_Source.class);
			break;
		case R.id.Agency_Info_Indent:
			id.setClass(this, IndentMainActivity.class);
			// Only the order list receives FindFlag, set to true.
			id.putExtra(KeyCode.FindFlag, true);
			break;
		case R.id.Agency_Info_SellTrade:
			id.setClass(this, Agency_Info_SellTrade.class);
			break;
		}
		// Only the three rows register this listener, so one of the switch cases always sets the
		// target class.
		startActivity(id);
	}
}
