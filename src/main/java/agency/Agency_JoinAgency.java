/*
 * Lets a dealer approve another seller's request to join as an agency. The applicant's details
 * arrive as a serialized mPersonData and are shown read-only. Confirm sends the applicant's seller
 * id and the local user's id to the server, while Cancel just closes the screen.
 */
package agency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPersonData;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

public class Agency_JoinAgency extends Activity implements View.OnClickListener {

	private TextView name, phone, address, idCard;
	private Button Confir, Cancel;
	private mPersonData persons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// set the title layout only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.agency_joinagency);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		TextView tv_title = (TextView) findViewById(R.id.titleName);
		tv_title.setText("审核代理");
		init();
	}

	private void init() {
		persons = (mPersonData) getIntent().getSerializableExtra(
				KeyCode.AgencyInfo);
		name = (TextView) findViewById(R.id.Agency_Join_Name);
		phone = (TextView) findViewById(R.id.Agency_Join_LinkPhone);
		address = (TextView) findViewById(R.id.Agency_Join_Address);
		idCard = (TextView) findViewById(R.id.Agency_Join_IDCard);
		Confir = (Button) findViewById(R.id.Agency_Join_Confir);
		Cancel = (Button) findViewById(R.id.Agency_Join_Cancel);
		// Province, city and county go on the first line separated by spaces, with the street
		// address on a second line.
		String _ad = persons.getProvinceName() + " " + persons.getCityName()
				+ " " + persons.getCountyName() + " " + "\n"
				+ persons.getAddress();
		name.setText(persons.getSellerName());
		phone.setText(persons.getMobileNo());
		address.setText(_ad);
		idCard.setText(persons.getIdCardNo());
		Confir.setOnClickListener(this);
		Cancel.setOnClickListener(this);
	}

	/**
	 * The screen closes only once the server responds. persons must already have been loaded by
	 * init, which happens in onCreate.
	 */
	private void submit() {
		Server_API api = Server_API.OMS_API_Dealer_JoinAgency;
		mMutableDictionary mDictionary = new mMutableDictionary();
		mDictionary.SetValues("applysellerid", persons.getSellerId());
		mDictionary.SetValues("dealerid", Base.LocalUser.getUId());
		Util.Send(Agency_JoinAgency.this, mDictionary, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// finish comes before the toast, which still uses this activity as its
						// context.
						Agency_JoinAgency.this.finish();
						ShowUtil.toast(Agency_JoinAgency.this, "审核完成");
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the view id picks the action, and any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.Agency_Join_Confir:
			submit();
			break;
		case R.id.Agency_Join_Cancel:
			Agency_JoinAgency.this.finish();
			break;
		}
	}
}
