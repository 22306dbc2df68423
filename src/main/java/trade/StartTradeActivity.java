/*
 * Ships one trade. The screen shows the consignee of an mTrade passed as a serializable extra,
 * loads the express companies and couriers from the server, lets the user pick one with a
 * WheelDialog, and submits. The flag field records which tab is active (true for express company,
 * false for courier) and decides the wheel contents, the label text, whether the tracking number
 * row is visible and the receivemethod sent. redData fills the kuaidi and yuangong name arrays
 * when its response arrives; each selection callback maps the chosen name back to an id by
 * scanning data. Confirm calls redResponse, which posts the shipment and closes the screen when
 * the response arrives.
 */
package trade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StartTradeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

import ui.widget.WheelDialog;

public class StartTradeActivity extends Activity implements
		View.OnClickListener {

	private TitleView mTitleView;

	private mTrade mTrades;

	private TextView tv_trade_dingdanhao,tv_trade_name,tv_trade_phone,tv_trade_dizhi,
	tv_trade_fangshi,wares_dialog_confirm,wares_dialog_cancel;
	private TextView tv_trade_gongsi;
	private TextView tv_trade_yuangong;
	/**
	 * Raw entries from the list response, kept so a chosen name can be mapped back to its express
	 * or courier id.
	 */
	private ArrayList<StartTradeEntity> data;
	private TextView tv_trade_gongsi_select;
	private RelativeLayout rl_trade_gongsi_select ;
	private WheelDialog dialog;
	/**
	 * Express company names; stays null until the redData response arrives.
	 */
	private String[] kuaidi;
	/**
	 * Courier names; stays null until the redData response arrives.
	 */
	private String[] yuangong;
	/**
	 * Array sizes counted in redData's first pass over data.
	 */
	private int yuangongCount=0;
	private int kuaidiCount=0;
	private boolean flag=true;
	/**
	 * An empty string means no express company has been chosen yet; the confirm check in onClick
	 * depends on that.
	 */
	private String expressid="";
	private String expressnumber="";
	/**
	 * An empty string means no courier has been chosen yet.
	 */
	private String courierid="";
	private EditText et_number;
	private LinearLayout lin_trade_number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_start_trade);

		// initView must come first, because initData writes into the TextViews it looks up.
		initView();
		initData();
		redData();
	}

	private void initData() {
		Bundle mBundle = getIntent().getExtras();
		mTrades = (mTrade) mBundle.getSerializable(KeyCode.MTRADE);
		tv_trade_name.setText(mTrades.getConsigneeName());
		tv_trade_dingdanhao.setText(mTrades.getTradeId());
		tv_trade_phone.setText(mTrades.getConsigneePhone());
		tv_trade_dizhi.setText(mTrades.getDetailAddress());
		// Receive method "2" shows door delivery and "0" shows express delivery; any other value
		// leaves the text from the layout.
		if (mTrades.getReceiveMethod().equals("2")) {
			tv_trade_fangshi.setText("送货上门");
		}else if (mTrades.getReceiveMethod().equals("0")) {
			tv_trade_fangshi.setText("快递配送");
		}
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_trade_start);

		mTitleView.setLeftToBack(this);

		tv_trade_dingdanhao = (TextView)findViewById(R.id.tv_trade_dingdanhao);
		tv_trade_name = (TextView)findViewById(R.id.tv_trade_name);
		tv_trade_phone = (TextView)findViewById(R.id.tv_trade_phone);
		tv_trade_dizhi = (TextView)findViewById(R.id.tv_trade_dizhi);
		tv_trade_fangshi = (TextView)findViewById(R.id.tv_trade_fangshi);
		wares_dialog_confirm = (TextView)findViewById(R.id.wares_dialog_confirm);
		wares_dialog_cancel = (TextView)findViewById(R.id.wares_dialog_cancel);
		tv_trade_gongsi = (TextView)findViewById(R.id.tv_trade_gongsi);
		tv_trade_yuangong = (TextView)findViewById(R.id.tv_trade_yuangong);
		tv_trade_gongsi_select = (TextView)findViewById(R.id.tv_trade_gongsi_select);
		rl_trade_gongsi_select = (RelativeLayout) findViewById(R.id.rl_trade_gongsi_select);
		et_number = (EditText) findViewById(R.id.et_number);
		lin_trade_number = (LinearLayout) findViewById(R.id.lin_trade_number);
		tv_trade_gongsi.setOnClickListener(this);
		tv_trade_yuangong.setOnClickListener(this);
		wares_dialog_confirm.setOnClickListener(this);
		wares_dialog_cancel.setOnClickListener(this);
		rl_trade_gongsi_select.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_trade_gongsi:
			flag = true;
			judgeExpress(flag);
			break;
		case R.id.tv_trade_yuangong:
			flag = false;
			judgeExpress(flag);
			break;
		case R.id.rl_trade_gongsi_select:
			// kuaidi and yuangong are only filled once the list request in redData has
			// returned; until then the tap does nothing.
			if (kuaidi == null || yuangong == null) {
				break;
			}
			if (flag) {
				dialog = new WheelDialog(StartTradeActivity.this, "0", kuaidi, null, true,
						new WheelDialog.OnSelectFinished() {

					@Override
					public void onSelectFinished(int index) {
						// The scan covers every entry, so if two entries share a name the id of
						// the last one is kept.
						String name = kuaidi[index];
						tv_trade_gongsi_select.setText(name);
						for (int i = 0; i < data.size(); i++) {
							if(name.equals(data.get(i).getExpressName())){
								expressid = data.get(i).getExpressId();
							}
						}
					}
				});
				dialog.show();
			}else {
				dialog = new WheelDialog(StartTradeActivity.this, "0", yuangong, null, true,
						new WheelDialog.OnSelectFinished() {

					@Override
					public void onSelectFinished(int index) {
						String name = yuangong[index];
						tv_trade_gongsi_select.setText(name);
						for (int i = 0; i < data.size(); i++) {
							// Same name-to-id lookup as above, matched on courier name and storing
							// the courier id.
							if(name.equals(data.get(i).getCourierName())){
								courierid = data.get(i).getCourierId();
							}
						}
					}
				});
				dialog.show();
			}
			break;
		case R.id.wares_dialog_confirm:
			// Submitting needs the id for the current tab to be chosen. Switching tabs does not clear the id
			// picked under the other tab, so both ids may be sent.
			if (flag ? expressid.equals("") : courierid.equals("")) {
				Toast.makeText(StartTradeActivity.this, "请选择送货方式", 1000).show();
			}else {
				redResponse();
			}
			break;
		case R.id.wares_dialog_cancel:
			StartTradeActivity.this.finish();
			break;
		}
	}

	/**
	 * The parameter shadows the field of the same name; callers pass the field after setting it.
	 */
	private void judgeExpress(boolean flag) {
		if (flag) {
			tv_trade_gongsi.setBackgroundResource(R.drawable.special_frame_color);
			tv_trade_yuangong.setBackgroundResource(R.drawable.special_frame);
			// Only the label is reset here; an id chosen earlier under either tab stays stored.
			tv_trade_gongsi_select.setText("选择快递公司");
			lin_trade_number.setVisibility(View.VISIBLE);
		}else {
			tv_trade_gongsi.setBackgroundResource(R.drawable.special_frame);
			tv_trade_yuangong.setBackgroundResource(R.drawable.special_frame_color);
			tv_trade_gongsi_select.setText("选择送货员");
			lin_trade_number.setVisibility(View.GONE);
		}
	}

	/**
	 * An entry with an empty or null express id counts as a courier. Otherwise, an entry with an
	 * empty or null courier id counts as an express company. An entry with both ids set goes into
	 * neither array. For example, entries {express E1 only, courier C1 only, both set} give kuaidi
	 * length 1 and yuangong length 1.
	 */
	private void redData() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API oAction = Server_API.OMS_API_TRADE_START_LIST;

		Util.SendLoading(StartTradeActivity.this, params, oAction,
				new HttpConnectionCallBack() {

			@Override
			public void onResponse(String response,
					com.syteza.lahm.merchant.model.mServerRequest mServerRequest) {

				data = new JsonAnalyzing().analysisStartTradeFromeJson((JSONObject) mServerRequest.getData());
				//送货员快递员判断
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getExpressId() == null || data.get(i).getExpressId().equals("")) {
						yuangongCount++;
					}else if (data.get(i).getCourierId() == null || data.get(i).getCourierId().equals("")) {
						kuaidiCount++;
					}
				}
				kuaidi = new String[kuaidiCount];
				yuangong = new String[yuangongCount];
				//遍历数据给数组赋值
				int a = 0;
				// The second pass uses the same conditions in the same order as the counting pass,
				// so a and b end exactly at the array lengths.
				int b = 0;
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getExpressId() == null || data.get(i).getExpressId().equals("")) {
						yuangong[a] = data.get(i).getCourierName();
						a++;
					}else if (data.get(i).getCourierId() == null || data.get(i).getCourierId().equals("")) {
						kuaidi[b] = data.get(i).getExpressName();
						b++;
					}
				}
			}
		});
	}

	private void redResponse() {
		mMutableDictionary params = new mMutableDictionary();
		// In courier mode the number row is hidden, but its trimmed text is still read and sent.
		expressnumber = et_number.getText().toString().trim();
		if (flag) {
			// Express mode sends receivemethod "0" and needs a tracking number; courier mode sends
			// "2" and skips that check.
			params.SetValues("receivemethod", "0");
			if (expressnumber.equals("") || expressnumber == null) {
				Toast.makeText(getApplicationContext(), "单号不能为空", 2000).show();
				return;
			}
		}else {
			params.SetValues("receivemethod", "2");
		}
		// All four values are sent on every submit, with an empty string for any id or number not
		// chosen.
		params.SetValues("tradeid", mTrades.getTradeId());
		params.SetValues("courierid", courierid);
		params.SetValues("expressid", expressid);
		params.SetValues("expressnumber",expressnumber);
		Server_API oAction = Server_API.OMS_API_TRADE_START_LIST_SEND;

		Util.SendLoading(StartTradeActivity.this, params, oAction,
				new HttpConnectionCallBack() {

			@Override
			public void onResponse(String response,
					com.syteza.lahm.merchant.model.mServerRequest mServerRequest) {
				// The screen closes on any response that reaches this callback, without passing a
				// result back to the caller.
				Toast.makeText(getApplicationContext(), "发货成功", 2000).show();
				StartTradeActivity.this.finish();
			}
		});
	}
}
