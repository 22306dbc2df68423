/*
 * Modal screen that asks the user to switch to the account a push belongs to. onCreate reads the
 * mPush from the intent and requests the clerk's store list. The response callback finds the entry
 * with the pushed tenant id, then fills the prompt and picks a handler code. Confirm saves that
 * entry as the current account and rebuilds Base.LocalUser. It then posts the code so the handler
 * opens the matching detail screen above TabActivity.
 */
package msg.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.StatusSelectEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mClientLocalData;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mPayConfigdata;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mStoreListdata;
import com.syteza.lahm.merchant.util.Util;

import home.TabActivity;

import indent.IndentDetail;

import java.util.ArrayList;

import org.json.JSONArray;

import stock.StockinfoActivity;

import trade.TradeDetailActivity;

public class Push_LoadActivity extends Activity implements View.OnClickListener {
	private Button confir, cancle;
	private Context context;
	private TextView text;
	private RelativeLayout layout;
	/**
	 * Index in data of the matched store entry; stays 0 until a match is found.
	 */
	private int position = 0;
	private ArrayList<StatusSelectEntity> data;
	/**
	 * Created once in init. The response callback sets its what code, and submit posts it, so
	 * confirm must not run before the response has matched an entry.
	 */
	private Message message;
	/**
	 * Entry the response loop last visited. Because the loop breaks on a match, it equals
	 * data.get(position) whenever confirm is enabled.
	 */
	private StatusSelectEntity shuju;
	private mStoreListdata sData;
	private mPush pushs;
	private mPayConfigdata sPay;
	private RelativeLayout progressLayout;
	private LinearLayout dialogLayout;
	/**
	 * Runs after submit. Codes 0 and 1 both go through skip to the trade detail; 2 opens stock-up
	 * info with the trade id as the "orderid" extra; 3 and 4 open the purchase-order detail with
	 * the id as the intent action.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					skip();
					break;
				case 1:
					skip();
					break;
				case 2:
					Intent intent = new Intent();
					intent.setClass(context, StockinfoActivity.class);
					intent.putExtra("orderid", pushs.getTradeid());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// TabActivity is started first so it sits below the detail screen on the back
					// stack.
					startAct();
					startActivity(intent);
					overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
					break;
				case 3:
					Intent i = new Intent();
					i.setClass(context, IndentDetail.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setAction(pushs.getTradeid());
					startAct();
					startActivity(i);
					overridePendingTransition(R.anim.push_bottom_out,
							R.anim.push_bottom_out);
					break;
				case 4:
					Intent ii = new Intent();
					ii.setClass(context, IndentDetail.class);
					ii.setAction(pushs.getTradeid());
					ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startAct();
					startActivity(ii);
					overridePendingTransition(R.anim.push_bottom_out,
							R.anim.push_bottom_out);
					break;
				default:
					break;
			}

		}

		;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_my_dialog);

		// init must run first because the response callback uses pushs, confir, text and message.
		init();
		getUser_2();
	}

	private void init() {
		progressLayout = (RelativeLayout) findViewById(R.id.push_loading_ProgressBar);
		dialogLayout = (LinearLayout) findViewById(R.id.push_loading_Dialog);
		confir = (Button) findViewById(R.id.push_loading_confir);
		cancle = (Button) findViewById(R.id.push_loading_cancel);
		layout = (RelativeLayout) findViewById(R.id.push_loading_layout);
		text = (TextView) findViewById(R.id.push_loading_title);
		pushs = new mPush();
		context = this;
		confir.setOnClickListener(this);
		// After the listener, which would make the button clickable again.
		confir.setClickable(false);
		cancle.setOnClickListener(this);
		layout.setOnClickListener(this);
		// Replaces the blank mPush created above with the one HanderIntent serialized.
		pushs = (mPush) getIntent().getSerializableExtra(KeyCode.PushList);
		message = new Message();
	}

	private void getUser_2() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				data = JsonAnalyzing
						.GetStatusSelectEntity((JSONArray) resData.getData());
				// data must be non-null; the parsed response array drives the match below.
				for (int i = 0; i < data.size(); i++) {
					shuju = data.get(i);
					mPayConfigdata configdata = shuju.getmPayConfigdata();
					// Confirm is enabled only when the tenant matches and the push has store id
					// "0" and seller type "3". Any other push leaves only cancel and the
					// background to close the screen.
					if (shuju.getTenantId().equals(pushs.getTenantId())) {
						if (pushs.getStoreId().equals("0")) {
							if (pushs.getSellertype().equals("3")) {
								confir.setClickable(true);
								position = i;
								sPay = configdata;
								String sellerType = "3";
								// The class name set by Push_Handler picks the prompt text and the
								// handler code; an unknown name enables confirm but leaves what at
								// its default 0.
								switch (pushs.getClassName()) {
									case "StockupAudit":
										text.setText("查看备货单信息，\n" + "需要切换帐户为\n"
												+ "[" + shuju.getTitle()
												+ "]店员，\n是否切换");
										message.what = 2;
										break;
									case "ClerkPayToStoreManager":
										text.setText("查看订单信息,\n" + "需要切换帐户为["
												+ shuju.getTitle() + "]"
												+ Translation.formatSellerType(sellerType)
												+ "，\n是否切换");
										message.what = 0;
										break;
									case "IndentAudit":
										text.setText("查看订货单信息，\n" + "需要切换帐户为["
												+ shuju.getTitle() + "]"
												+ Translation.formatSellerType(sellerType)
												+ "，\n是否切换");
										message.what = 4;
										break;
									case "ClientPayToSeller":
										text.setText("查看订单信息,\n" + "需要切换帐户为["
												+ shuju.getTitle() + "]"
												+ Translation.formatSellerType(sellerType)
												+ "，\n是否切换");
										message.what = 1;
										break;
									case "IndentCreate":
										text.setText("查看订货单信息，\n" + "需要切换帐户为["
												+ shuju.getTitle() + "]"
												+ Translation.formatSellerType(sellerType)
												+ "，\n是否切换");
										message.what = 3;
										break;
									default:
										break;
								}
								// Ends the loop at the first match, keeping shuju and position on
								// the same entry.
								break;
							}
						}

					}
				}
			}
		};
		Util.Send(this, params, api, _callBack);
	}

	private void startAct() {
		Intent intent = new Intent();
		intent.setClass(context, TabActivity.class);
		// CLEAR_TOP only; this is called from an Activity, so no new-task flag is needed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Overwrites the saved account with the matched entry, fixing store id "0" and seller type "3"
	 * and copying its payment flags. Base.LocalUser is then rebuilt after these writes, before the
	 * message is posted.
	 */
	private void submit() {
		SharedPrefsUtil.putValue(this, KeyCode.SelectFlag,
				data.get(position).getTitle() + data.get(position).getTenantId());
		SharedPrefsUtil.putValue(context, KeyCode.TenantId,
				shuju.getTenantId());
		SharedPrefsUtil.putValue(context, KeyCode.TenantName,
				shuju.getTitle());
		SharedPrefsUtil.putValue(context, KeyCode.StoreId, "0");
		SharedPrefsUtil.putValue(context, KeyCode.SellerType, "3");
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORE,
				data.get(position).getUrlStore());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODE,
				data.get(position).getUrlStoreQrcode());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableAliPay,
				sPay.getIsEnableAliPay());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableCash,
				sPay.getIsEnableCash());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableCod,
				sPay.getIsEnableCod());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableSinaWeibo,
				sPay.getIsEnableSinaWeibo());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableStorePos,
				sPay.getIsEnableStorePos());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableWeChat,
				sPay.getIsEnableWeChat());
		Base.LocalUser=new mClientLocalData(context);
		handler.sendMessage(message);
	}

	private void skip() {
		// Waits 500 ms, hides the progress view, opens the trade detail above TabActivity with the
		// trade id as the action, then closes this screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				progressLayout.setVisibility(View.INVISIBLE);
				Intent intent = new Intent();
				intent.setClass(context, TradeDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(pushs.getTradeid());
				startAct();
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_bottom_out,
						R.anim.push_bottom_out);
			}
		}, 500);

	}

	@Override
	public void onClick(View v) {
		// The background and cancel close without switching; confirm hides the dialog and switches
		// accounts.
		switch (v.getId()) {
			case R.id.push_loading_layout:
				finish();
				break;
			case R.id.push_loading_cancel:
				finish();
				break;
			case R.id.push_loading_confir:
				dialogLayout.setVisibility(View.GONE);
				submit();
				break;
			default:
				break;
		}

	}

}
