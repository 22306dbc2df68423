/*
 * Lists the tenant's bank accounts fetched from the server under one expandable group and hands
 * the tapped account back to the caller. The account list and the group tags are shared with
 * AddPaymentMethodAdapter, so filling them in the response and then calling notifyDataSetChanged
 * updates the list. A child tap returns the chosen mBankAccount under result code 123 and
 * finishes.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AddPaymentMethodAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mBankAccount;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_PaymentMethod extends Activity {
	private AddPaymentMethodAdapter adapter;
	private ExpandableListView listView;
	private ArrayList<mBankAccount> bankAccounts;
	private ArrayList<String> Tags;
	private TitleView mTitleView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banklistview);
		init();
		initdata();
	}

	private void init() {
		mTitleView = (TitleView)findViewById(R.id.tiv_indent_payment);
		mTitleView.setLeftToBack(this);
		bankAccounts = new ArrayList<mBankAccount>();
		Tags = new ArrayList<String>();
		// The adapter keeps these lists, so later additions appear once it is notified.
		adapter = new AddPaymentMethodAdapter(Tags, bankAccounts,
				Add_PaymentMethod.this);
		listView = (ExpandableListView) findViewById(R.id.BankListView);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(childClickListener);
	}

	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_Tenant_GetBankAccount;
		Util.Send(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONArray array = (JSONArray) resData.getData();
				// Only one group tag is added, so every account is a child of the single
				// bank-transfer group.
				Tags.add("银行转账");
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject oJ = (JSONObject) array.get(i);
						mBankAccount acl = new mBankAccount();
						acl.setBankId(oJ.getString("BankId"));
						acl.setBankName(oJ.getString("BankName"));
						acl.setBankNameOpen(oJ.getString("BankNameOpen"));
						acl.setBankAccountName(oJ.getString("BankAccountName"));
						acl.setBankAccountNumber(oJ
								.getString("BankAccountNumber"));
						// An account is added only after all five fields parse. An object missing
						// any field is skipped, and the loop goes on.
						bankAccounts.add(acl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				adapter.notifyDataSetChanged();
				// Every group is expanded so the accounts are visible without a tap on the group
				// header.
				int GroupCount = adapter.getGroupCount();
				if (GroupCount > 0) {
					for (int i = 0; i < GroupCount; i++) {
						listView.expandGroup(i);
					}
				}
			}

		});
	}

	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			adapter.setChoicePosition(childPosition, groupPosition);
			adapter.notifyDataSetChanged();
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			// childPosition indexes bankAccounts directly, which matches because every account
			// sits in the one group.
			bundle.putSerializable("mBankAccount",
					(Serializable) bankAccounts.get(childPosition));
			intent.putExtras(bundle);
			// 123 is the result code the payment screen tests before it reads "mBankAccount".
			setResult(123, intent);
			finish();
			return true;
		}
	};

}
