/*
 * Shows one order's detail screen for the merchant. On creation it binds the views, then requests
 * the order by the id carried in the launching intent's action, and when the reply arrives it
 * fills the fields and hides the action buttons that don't fit the order's state. The parsed order
 * is kept in mindent, which every click handler reads, so clicks made before the reply are ignored
 * while it is still null. Each row or button opens a sub-screen with the order serialized under
 * "mIndent" plus the seller name. The close button asks for confirmation before sending a close
 * request and finishing.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.IndentJson;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mIndent;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.MyDialog;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONObject;

/**
 * 功    能：订单详情
 */
public class IndentDetail extends Activity implements View.OnClickListener {

	private Context context;
	//订单编号||下单时间||付款截止时间||订单状态||支付金额||折扣||应支付金额||收货人地址||收货人手机号||收货人姓名
	private TextView IndentDetail_ID,IndentDetail_TimeCreate,IndentDetail_TimeDelivery,IndentDetail_State
	,IndentDetail_FeePaid,IndentDetail_FeeDiscount,IndentDetail_FeeFinal,IndentDetail_ConsigneeAddress
	,IndentDetail_ConsigneePhone,IndentDetail_ConsigneeName,_IndentPerson;
	private LinearLayout PersonLayout;
	//付款列表,发货列表,商品列表,买家留言,发票信息,操作日志
	private RelativeLayout payListLayout,goodSendLayout,goodsListLayout,reMarkLayout,invoiceLayout,operateLogLayout;
	private Button _closeIndent,_certainGoods,_addPayRecord;
	/**
	 * Set only by the fetch callback and null until the server answers; onClick uses this as its
	 * guard.
	 */
	private mIndent mindent;
	private ScrollView IndentDetail_ScrollView;
	private LinearLayout bottomLayout;
	private TitleView mTitleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_detail);
		context = this;
		// init must run before initdata, because the response callback writes into the views that
		// init looks up.
		init();
		initdata();
	}
	private void init(){
		mTitleView = (TitleView)findViewById(R.id.tiv_indent_detail);
		mTitleView.setLeftToBack(this);
		payListLayout = (RelativeLayout)findViewById(R.id.IndentDetail_Layout_PayList);
		goodSendLayout = (RelativeLayout)findViewById(R.id.IndentDetail_Layout_GoodsSend);
		goodsListLayout = (RelativeLayout)findViewById(R.id.IndentDetail_Layout_GoodsList);
		reMarkLayout = (RelativeLayout)findViewById(R.id.IndentDetail_Layout_ReMark);
		IndentDetail_ID = (TextView)findViewById(R.id.IndentDetail_ID);
		IndentDetail_TimeCreate = (TextView)findViewById(R.id.IndentDetail_TimeCreate);
		IndentDetail_TimeDelivery = (TextView)findViewById(R.id.IndentDetail_TimeDelivery);
		IndentDetail_State = (TextView)findViewById(R.id.IndentDetail_State);
		IndentDetail_FeePaid = (TextView)findViewById(R.id.IndentDetail_FeePaid);
		IndentDetail_FeeDiscount = (TextView)findViewById(R.id.IndentDetail_FeeDiscount);
		IndentDetail_FeeFinal = (TextView)findViewById(R.id.IndentDetail_FeeFinal);
		IndentDetail_ConsigneeAddress = (TextView)findViewById(R.id.IndentDetail_ConsigneeAddress);
		IndentDetail_ConsigneePhone = (TextView)findViewById(R.id.IndentDetail_ConsigneePhone);
		IndentDetail_ConsigneeName = (TextView)findViewById(R.id.IndentDetail_ConsigneeName);
		_IndentPerson = (TextView)findViewById(R.id.IndentDetail_IndentPerson);
		PersonLayout = (LinearLayout)findViewById(R.id.IndentDetail_IndentPerson_Layout);
		// The person row is only ever made visible here, for non-agency sellers; otherwise it
		// keeps the visibility the layout gives it.
		if(Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY){
			PersonLayout.setVisibility(View.VISIBLE);
		}
		invoiceLayout = (RelativeLayout)findViewById(R.id.IndentDetail_Layout_Invoice);
		operateLogLayout = (RelativeLayout)findViewById(R.id.IndentDetail_Layout_OperateLog);
		bottomLayout = (LinearLayout)findViewById(R.id.IndentDetail_Layout_Bottom);
		_closeIndent = (Button)findViewById(R.id.IndentDetail_Button_close);
		_certainGoods = (Button)findViewById(R.id.IndentDetail_Button_ok);
		_addPayRecord = (Button)findViewById(R.id.IndentDetail_Button_pay);
		_closeIndent.setOnClickListener(this);
		_certainGoods.setOnClickListener(this);
		_addPayRecord.setOnClickListener(this);
		payListLayout.setOnClickListener(this);
		goodSendLayout.setOnClickListener(this);
		goodsListLayout.setOnClickListener(this);
		reMarkLayout.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		operateLogLayout.setOnClickListener(this);
	}
	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		// The caller passes the order id as the intent's action string, not as an extra.
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_INDENT_GET_BYID;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("IndentDetail", resData.getData().toString());
				// From this point on, clicks are handled, since mindent is no longer null.
				mindent = IndentJson.indentsByID((JSONObject)resData.getData());
				IndentDetail_ID.setText(mindent.getIndentId());
				IndentDetail_TimeCreate.setText(mindent.getTimeCreate());
				IndentDetail_TimeDelivery.setText(mindent.getTimeDelivery());
				// The paid line shows discount plus final fee, formatted: discount 10 and final 90
				// give "￥" followed by the formatted 100, while the next two lines print the raw
				// values.
				IndentDetail_FeePaid.setText("￥"+Translation.format(mindent.getFeeDiscount()+mindent.getFeeFinal()));
				IndentDetail_FeeDiscount.setText("￥"+mindent.getFeeDiscount());
				IndentDetail_FeeFinal.setText("￥"+mindent.getFeeFinal());
				IndentDetail_ConsigneeAddress.setText(mindent.getProvinceName()+" "+mindent.getCityName()+" "+mindent.getCountyName()+" "+mindent.getConsigneeAddress());
				IndentDetail_ConsigneePhone.setText(mindent.getConsigneePhone());
				IndentDetail_ConsigneeName.setText(mindent.getConsigneeName());
				Translation.IndentState(mindent.getIndentState(), IndentDetail_State, context);
				// The state string is parsed to an int only for the close-button test; the later
				// checks compare the string itself.
				int state = Integer.valueOf(mindent.getIndentState());
				_IndentPerson.setText(mindent.getSellerName());
				// Closing is offered only while the state is 0.
				if(state!=0){
					_closeIndent.setVisibility(View.GONE);
				}
				// The add-payment button goes once nothing is outstanding: final 90 with paid 90
				// gives 0, so it is hidden, while paid 50 leaves 40 and keeps it.
				if(Translation.format(mindent.getFeeFinal()-mindent.getFeePaid())<=0){
					_addPayRecord.setVisibility(View.GONE);
				}
				// State "4" hides the whole bottom bar. State "3" hides only the ship button, and
				// close is already gone because 3 is not 0.
				if(mindent.getIndentState().equals("4")){
					bottomLayout.setVisibility(View.GONE);
				}else if(mindent.getIndentState().equals("3")){
					_certainGoods.setVisibility(View.GONE);
				}
			}
		};
		// The callback above runs when the reply arrives, so the fields stay empty until then.
		Util.SendLoading(context, params, api, _callBack);
	}
	@Override
	public void onClick(View v) {
		if(mindent == null){
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Every target screen receives the whole order object and the seller name.
		bundle.putSerializable("mIndent", mindent);
		intent.putExtra(KeyCode.SellerName, mindent.getSellerName());
		// putExtras copies the bundle's entries at this moment, so anything added to bundle later
		// needs another putExtras call, as the two ship cases do.
		intent.putExtras(bundle);
		switch (v.getId()) {
		case R.id.IndentDetail_Layout_PayList:	//付款列表
			// Screens that need only the id get it through the action, the same way this screen
			// received its own.
			intent.setAction(mindent.getIndentId());
			intent.putExtra("FeePaid", mindent.getFeePaid());
			intent.putExtra("FeeFinal", mindent.getFeeFinal());
			intent.setClass(this, Indent_Paylist.class);
			startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_GoodsSend:	//发货列表
			intent.setAction(mindent.getIndentId());
			intent.putExtra("TimeSend", mindent.getTimeSend());
			bundle.putSerializable("mGoodsLists", mindent.getmGoodsLists());
			intent.putExtras(bundle);
			intent.setClass(this, Indent_GoodsSend.class);
			startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_GoodsList:	//商品列表
			intent.setClass(this, IndentDetail_GoodsList.class);
			startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_ReMark:			//买家留言
			intent.setClass(this, ReMark.class);
			intent.putExtra("IndentId", mindent.getIndentId());
			intent.putExtra("RemarkBuyer", mindent.getRemarkBuyer());
			startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_Invoice:			//开票信息
			intent.setClass(this, Invoice.class);
			startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_OperateLog:	//操作日志
			intent.setAction(mindent.getIndentId());
			intent.setClass(this, OperateLog.class);
			startActivity(intent);
			break;
			
		case R.id.IndentDetail_Button_close:	//关闭订单
			// The close request is sent only from the listener handed to the dialog, so dismissing
			// the dialog leaves the order unchanged.
			MyDialog dialog = new MyDialog(context, "是否关闭这条订单", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeIndent();
				}
			});
			dialog.show();
			break;
		case R.id.IndentDetail_Button_pay:	//添加付款记录
			intent.setAction(mindent.getIndentId());
			intent.putExtra("FeePaid", mindent.getFeePaid());
			intent.putExtra("FeeFinal", mindent.getFeeFinal());
			intent.putExtra("IndentState", mindent.getIndentState());
			intent.setClass(this, AddPaylist_Detail.class);
			startActivity(intent);
			break;
		// Ship opens the same screen with the same extras as the shipping-list row.
		case R.id.IndentDetail_Button_ok:	//发货
			intent.setAction(mindent.getIndentId());
			intent.putExtra("TimeSend", mindent.getTimeSend());
			bundle.putSerializable("mGoodsLists", mindent.getmGoodsLists());
			intent.putExtras(bundle);
			intent.setClass(this, Indent_GoodsSend.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Sends the close request for the loaded order. It relies on mindent being set, which the
	 * guard at the top of onClick ensures.
	 */
	private void closeIndent(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", mindent.getIndentId());
		Server_API api = Server_API.OMS_API_INDENT_CLOSE;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// On reply the bar is hidden, a short toast is shown and the screen finishes,
				// returning to whatever launched it.
				bottomLayout.setVisibility(View.GONE);
				ShowUtil.toast(context, "关闭成功", 1000);
				finish();
			}
		};
		Util.Send(context, params, api, _callBack);
	}
}
