/*
 * Looks up a member by the phone number typed in, lists the member's saved addresses, and returns
 * the member id plus one address to the calling activity with result KeyCode.rMember. A search is
 * started by the IME GO action or by the query button. It hides the keyboard, then 500 ms later
 * sends the member request, whose response triggers the address request, since that needs the
 * member id. The flag field records what the title's right button should do, and is set by the
 * member response, the address response and row clicks. Adding an address opens MemberNewAddress,
 * whose result is passed straight back to the caller.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.MemberAddressAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMember;
import com.syteza.lahm.merchant.model.mMemberAddress;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberActivity extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	/**
	 * Application context, used for the server requests, the address adapter and the toast.
	 */
	private Context context;
	/**
	 * Set only in the member lookup's response, and null until then.
	 */
	private mMember member;
	private MemberAddressAdapter adapter;
	private RelativeLayout layout;
	private EditText phoneEditText;
	private ListView listView;
	private Button quiryBtn, addBtn;
	private View emptyView;
	/**
	 * Replaced as a whole by each address response, and null until the first one arrives.
	 */
	private ArrayList<mMemberAddress> addressList;
	/**
	 * Copies of the address row last clicked, returned when flag is 2.
	 */
	private String name, provincename, provincecode, cityname, citycode, countyname,
			countycode, address, zipcode, phone;
	/**
	 * Position last passed to the adapter as selected; -1 before any row is clicked.
	 */
	private int currentId = -1;
	/**
	 * Chooses the title button's action: 0 finishes without a result, 1 returns the first address,
	 * 2 returns the clicked address, and 3 shows a toast that the address cannot be empty.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trademember_main);
		init();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a click on a different row pushes the new position to the adapter and
				// redraws it; the address fields are copied on every click.
				if (currentId != position) {
					adapter.setCurrentId(position);
					adapter.notifyDataSetChanged();
				}
				currentId = position;
				name = addressList.get(position).getConsignee();
				provincename = addressList.get(position).getProvinceName();
				provincecode = addressList.get(position).getProvinceCode();
				cityname = addressList.get(position).getCityName();
				citycode = addressList.get(position).getCityCode();
				countyname = addressList.get(position).getCountyName();
				countycode = addressList.get(position).getCountyCode();
				address = addressList.get(position).getAddress();
				zipcode = addressList.get(position).getZipCode();
				phone = addressList.get(position).getPhone();
				// A click overrides whatever the lookups set, until a new lookup sets flag again.
				flag = 2;
			}
		});

	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_lahm);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		context = getApplicationContext();
		phoneEditText = (EditText) findViewById(R.id.member_phone);
		layout = (RelativeLayout) findViewById(R.id.member_layout);
		quiryBtn = (Button) findViewById(R.id.member_button);
		addBtn = (Button) findViewById(R.id.member_button2);
		listView = (ListView) findViewById(R.id.member_listview);
		emptyView = findViewById(R.id.member_emptyView);
		quiryBtn.setOnClickListener(clickListener);
		addBtn.setOnClickListener(clickListener);
		phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// This local flag only holds the listener's return value and shadows the field;
				// returning true marks the GO action as handled.
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_GO) {
					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 显示或者隐藏键盘
					im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The Handler is created on the main thread, so initdata runs there 500 ms
					// after the keyboard is hidden.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							initdata();
						}
					}, 500);
					flag = true;
				}
				return flag;
			}
		});
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Same search path as the keyboard's GO action.
			case R.id.member_button:

					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 显示或者隐藏键盘
					im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							initdata();
						}
					}, 500);
				break;
			case R.id.member_button2:
				// member is only set after a lookup succeeds, so the button does nothing before a
				// lookup.
				if (member == null) {
					break;
				}
				Intent intent = new Intent();
				intent.putExtra(KeyCode.MemberID, member.getMemberId());
				intent.setAction(KeyCode.MemberID);
				intent.setClass(MemberActivity.this, MemberNewAddress.class);
				// Request code 274, but onActivityResult checks the result code, not this request
				// code, against 274.
				startActivityForResult(intent, 274);
				break;
			default:
				break;
			}
		}
	};

	private void initdata() {
		mMutableDictionary memberphon_params = new mMutableDictionary();
		memberphon_params.SetValues("mobileno", phoneEditText.getText().toString());
		Server_API loginService = Server_API.OMS_API_MEMBER_MOBILE_ADD;
		Util.SendLoading(context, memberphon_params, loginService,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("Member", resData.getData().toString());
						// The result area appears only once a lookup response arrives.
						layout.setVisibility(View.VISIBLE);
						JSONObject data = (JSONObject) resData.getData();
						member = TradeDetailAnalyzing.mMember(data);
						// A local boolean that shadows the field, hence the
						// MemberActivity.this.flag writes below: false from Translation.format
						// gives 1, and true gives 0.
						boolean flag = Translation.format(member
								.getIsNewMember());
						if (flag == false) {
							MemberActivity.this.flag = 1;
						} else {
							MemberActivity.this.flag = 0;
						}
						// The address request is chained here because it needs the member id from
						// this response.
						initAddress(member.getMemberId());
					}
				});
	}

	private void initAddress(String memberid) {
		mMutableDictionary object = new mMutableDictionary();
		object.SetValues("memberid", memberid);
		Server_API geMemberAddress = Server_API.OMS_API_MEMBER_ADDRESS_GET;
		new Util(context).HttpSend(object, geMemberAddress,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("MemberAddress", resData.getData().toString());
						JSONArray data = (JSONArray) resData.getData();
						addressList = TradeDetailAnalyzing
								.mMemberAddress(data);
						// An empty list overrides the 0 or 1 set by the member response, so once
						// this response has run, case 1 of the title button reads index 0 only
						// when an address was found.
						if (addressList.size() <= 0) {
							MemberActivity.this.flag = 3;
						}
						// A new adapter is built for every lookup, and the empty view shows when
						// the list has no rows.
						adapter = new MemberAddressAdapter(context,
								addressList);
						listView.setEmptyView(emptyView);
						listView.setAdapter(adapter);
					}
				});
	}

	public void MemberClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 274 is handled; the new address's Adress extras are copied under the
		// matching Member keys with the current member id, and the result goes straight back to
		// this activity's caller.
		if (resultCode == 274) {
			Intent intent = new Intent();
			intent.putExtra(KeyCode.MemberID, member.getMemberId());
			intent.putExtra(KeyCode.MemberName,
					data.getStringExtra(KeyCode.AdressName));
			intent.putExtra(KeyCode.MemberPhone,
					data.getStringExtra(KeyCode.AdressPhone));
			intent.putExtra(KeyCode.MemberZip,
					data.getStringExtra(KeyCode.AdressCode));
			intent.putExtra(KeyCode.MemberAddress,
					data.getStringExtra(KeyCode.AdressDetail));
			intent.putExtra(KeyCode.MemberProvinceName,
					data.getStringExtra(KeyCode.AdressProvince));
			intent.putExtra(KeyCode.MemberCityName,
					data.getStringExtra(KeyCode.AdressCity));
			intent.putExtra(KeyCode.MemberCountyName,
					data.getStringExtra(KeyCode.AdressCouny));
			intent.putExtra(KeyCode.MemberProvinceCode,
					data.getStringExtra(KeyCode.AdressProvinceCode));
			intent.putExtra(KeyCode.MemberCityCode,
					data.getStringExtra(KeyCode.AdressCityCode));
			intent.putExtra(KeyCode.MemberCountyCode,
					data.getStringExtra(KeyCode.AdressCounyCode));
			setResult(KeyCode.rMember, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by the cases that return a result.
		Intent intent = new Intent();
		switch (v.getId()) {
		// The title's right button, whose listener init sets to this activity.
		case R.id.tv_title_right_button:
			System.out.println(flag);
			switch (flag) {

			case 0:
				finish();
				break;
			case 1:
				// Returns the first address in the list together with the member id.
				intent.putExtra(KeyCode.MemberPhone, addressList.get(0)
						.getPhone());
				intent.putExtra(KeyCode.MemberName, addressList.get(0)
						.getConsignee());
				intent.putExtra(KeyCode.MemberID, member.getMemberId());
				intent.putExtra(KeyCode.MemberAddress, addressList.get(0)
						.getAddress());
				intent.putExtra(KeyCode.MemberProvinceCode, addressList.get(0)
						.getProvinceCode());
				intent.putExtra(KeyCode.MemberProvinceName, addressList.get(0)
						.getProvinceName());
				intent.putExtra(KeyCode.MemberCountyCode, addressList.get(0)
						.getCountyCode());
				intent.putExtra(KeyCode.MemberCountyName, addressList.get(0)
						.getCountyName());
				intent.putExtra(KeyCode.MemberCityCode, addressList.get(0)
						.getCityCode());
				intent.putExtra(KeyCode.MemberCityName, addressList.get(0)
						.getCityName());
				intent.putExtra(KeyCode.MemberZip, addressList.get(0)
						.getZipCode());
				setResult(KeyCode.rMember, intent);
				finish();
				break;
			case 2:
				// Returns the fields copied when the row was clicked, not a fresh read of
				// addressList.
				intent.putExtra(KeyCode.MemberID, member.getMemberId());
				intent.putExtra(KeyCode.MemberPhone, phone);
				intent.putExtra(KeyCode.MemberName, name);
				intent.putExtra(KeyCode.MemberAddress, address);
				intent.putExtra(KeyCode.MemberProvinceCode, provincecode);
				intent.putExtra(KeyCode.MemberProvinceName, provincename);
				intent.putExtra(KeyCode.MemberCountyCode, countycode);
				intent.putExtra(KeyCode.MemberCountyName, countyname);
				intent.putExtra(KeyCode.MemberCityCode, citycode);
				intent.putExtra(KeyCode.MemberCityName, cityname);
				intent.putExtra(KeyCode.MemberZip, zipcode);
				setResult(KeyCode.rMember, intent);
				finish();
				break;
			case 3:
				Toast.makeText(context, "地址不能为空", 2000).show();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
