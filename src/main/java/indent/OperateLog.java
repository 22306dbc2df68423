/*
 * Lists the operation log of one order under a header that shows the order ID and, for non-agency
 * users, the seller name. The order ID is taken from the launching Intent's action string rather
 * than an extra, and it is both displayed and sent as "indentid" to the operate-log API. The reply
 * is parsed by IndentJson.GetOperateLog into mLogistics items and shown with the same
 * LogisticsAdapter as the logistics screen. initView must run before initData, because initData
 * writes into the header views that initView creates.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.LogisticsAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.IndentJson;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mLogistics;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/*
 * @description:操作日志
 */
@SuppressWarnings("unused")
public class OperateLog extends Activity {
	private TitleView mTitleView;
	private ListView listView;
	/** 当前订单编号 */
	private TextView IndentId;
	/** 代卖家 */
	private LinearLayout PersonLayout;
	private TextView _IndentPerson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		initView();
		initData();

	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle("操作日志");
		mTitleView.setLeftToBack(this);
		// Inflated without a parent and then attached as the list header. The views below are
		// looked up in this header, not in the activity layout.
		View head = getLayoutInflater().inflate(R.layout.operatelog, null);
		_IndentPerson = (TextView) head
				.findViewById(R.id.OperateLog_IndentPerson);
		PersonLayout = (LinearLayout) head
				.findViewById(R.id.OperateLog_PersonLayout);
		IndentId = (TextView) head.findViewById(R.id.OperateLog_ID);
		listView = (ListView) findViewById(R.id._ListView);
		listView.addHeaderView(head);
	}

	private void initData() {
		//////代卖家/////
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(
					KeyCode.SellerName));
		}
		IndentId.setText(getIntent().getAction());
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_INDENT_GetOperateLog;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The data must be a JSONArray for the cast. The list is local, so after this call
				// it is reachable only through the adapter.
				ArrayList<mLogistics> lists = IndentJson
						.GetOperateLog((JSONArray) resData.getData());
				listView.setAdapter(new LogisticsAdapter(OperateLog.this,
						lists));
			}

		};

		Util.Send(this, params, api, _callBack);
	}
}
