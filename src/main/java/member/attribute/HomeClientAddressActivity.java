/*
 * Lists a member's delivery addresses fetched from the server, shows an empty view when there are
 * none, and reloads after the add-address screen saves one. initView must run before reqData,
 * because the response callback uses the adapter and both views that initView sets up. The adapter
 * and the response handler share one list.
 */
package member.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.HomeClientAddressAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMemberAddress;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 会员的收货地址：列出会员的地址，标题右侧“新增”打开 HomeClientNewAddress 添加一个
 */
public class HomeClientAddressActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private ListView listView;
	private View emptyView;
	private HomeClientAddressAdapter adapter;
	/**
	 * Given to the adapter when it is created, so the list is refilled in place and never
	 * reassigned.
	 */
	private ArrayList<mMemberAddress> data = new ArrayList<mMemberAddress>();
	private String memberid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_client_address);
		initView();
		reqData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_home_client_address);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("Nickname") + "的收货地址");
		mTitleView.mRightButtonTV.setText("新增");
		mTitleView.mRightButtonTV.setOnClickListener(this);
		// Read before reqData sends it and before the add screen receives it.
		memberid = getIntent().getStringExtra("memberid");
		listView = (ListView) findViewById(R.id.lv_home_client_address);
		emptyView = findViewById(R.id.lin_home_client_address_emptyView);
		adapter = new HomeClientAddressAdapter(this, data);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button:// 新增地址
			Intent intent = new Intent(this, HomeClientNewAddress.class);
			intent.putExtra("memberid", memberid);
			// HomeClientNewAddress returns RESULT_OK once the address is saved.
			startActivityForResult(intent, 601);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取会员的收货地址
	 */
	private void reqData() {
		// Sends memberid to the member-address endpoint through Util.SendLoading; the response
		// data must be a JSON array.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("memberid", memberid);
		Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_GET;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("会员收货地址", resData.getData().toString());
				// Clearing first makes a reload after an add replace the old rows instead of
				// appending to them.
				data.clear();
				data.addAll(TradeDetailAnalyzing.mMemberAddress((JSONArray) resData.getData()));
				adapter.notifyDataSetChanged();
				// An empty result hides the list and shows emptyView; one or more addresses do the
				// reverse.
				listView.setVisibility(data.size() <= 0 ? View.GONE : View.VISIBLE);
				emptyView.setVisibility(data.size() <= 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add leaves the list as it is; only a saved address triggers a new fetch.
		if (requestCode == 601 && resultCode == RESULT_OK) {
			reqData();
		}
	}
}
