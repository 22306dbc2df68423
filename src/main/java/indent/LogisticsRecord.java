/*
 * Shows the shipping track of an order. A list header carries the express company name and
 * tracking number from the Intent, and the rows come from a server request. initdata sends the
 * "Indentid" and "Sendid" extras to the logistics-record API, and the callback parses the returned
 * JSON array into mLogistics items and attaches a LogisticsAdapter.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.LogisticsAdapter;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mLogistics;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/*
 * @description:物流跟踪
 */

public class LogisticsRecord extends Activity {
	private TitleView mTitleView;
	private ListView listView;
	private TextView name, number;
	private ArrayList<mLogistics> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);

		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle("物流跟踪");
		mTitleView.setLeftToBack(this);
		listView = (ListView) findViewById(R.id._ListView);
		View head = getLayoutInflater()
				.inflate(R.layout.indent_goodssend_logistics_record,
						null);
		name = (TextView) head.findViewById(R.id.GoodsSend_logistics_ExpressName);
		number = (TextView) head
				.findViewById(R.id.GoodsSend_logistics_ExpressNumber);
		// The header is added before any adapter is set, which older ListView versions require for
		// addHeaderView to work.
		listView.addHeaderView(head);
		name.setText(getIntent().getStringExtra("ExpressName"));
		number.setText(getIntent().getStringExtra("ExpressNumber"));

		initdata();
	}

	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", getIntent()
				.getStringExtra("Indentid"));
		params.SetValues("sendid", getIntent().getStringExtra(
				"Sendid"));

		Server_API api = Server_API.OMS_API_INDENT_GetLogisticsRecord;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The response data must be a JSONArray, or the cast throws ClassCastException;
				// the parsed list is kept in lists.
				lists = TradeDetailAnalyzing
						.mLogistics((JSONArray) resData.getData());
				// The adapter is only created here, so the list shows just its header until the
				// response arrives.
				listView.setAdapter(new LogisticsAdapter(
						LogisticsRecord.this, lists));
			}
		};

		Util.Send(this, params, api, _callBack);
	}

}
