/*
 * Shows a member's exchange coupons in a paged pull-to-refresh list and lets the user redeem one
 * by entering a code in a dialog. onCreate must build the list, adapter and dialog before the
 * first reqData(true), because the response callback writes into them. reqData sends the page
 * request and its callback updates the paging state (STARTID, mIsEnd), the shared data list and
 * the empty view. Tapping a row stores that coupon in dataIng and opens the dialog. Confirming
 * with a non-empty code calls rechargeData, which posts memberid, code and coupon id, then reloads
 * from page 0 on success.
 */
package member.attribute;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.ArchRechargeAdapter;
import com.syteza.lahm.merchant.entity.ArchRechargeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public class ArchRechargeActivity extends Activity implements MListView.IListViewListener,AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * Last page index the server answered for; it is set only in the response callback, so it
	 * trails a request still in flight.
	 */
	private int STARTID=0;
	private MListView mListView;
	private TitleView  mTitleView;
	public long lastRequestTime;
	/**
	 * Page size sent with every list request; a reply shorter than this marks the last page.
	 */
	private int count=10;
	private ArrayList<ArchRechargeEntity> data = new ArrayList<ArchRechargeEntity>();
	private ArchRechargeAdapter adapter;
	private View emptyView;
	/**
	 * True once a reply returned fewer than count items; it stops load-more from advancing past
	 * STARTID.
	 */
	private boolean mIsEnd;
	private MiddleDialog mDialog;
	private EditText ed_dialog_arch_recharge_code;
	private String memberid;
	/**
	 * Coupon chosen in onItemClick; rechargeData reads its coupon id, so the dialog must only be
	 * confirmed after a row was tapped.
	 */
	private ArchRechargeEntity dataIng;
	private String cardkey;
	private TextView tv_dialog_arch_recharge_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arch_recharge);
		initView();
		initDialog();
		reqData(true);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_arch_recharg);
		mTitleView.setLeftToBack(this);
		mListView = (MListView) findViewById(R.id.lsv_arch_recharg);
		mListView.setListViewListener(this);
		adapter = new ArchRechargeAdapter(this, data);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.lin_arch_recharg_emptyView);
		mListView.setAdapter(adapter);
		memberid=getIntent().getStringExtra("memberid");
	}
	
	/**
	 * 初始化Dialog  
	 */
	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_arch_recharge, null);
		mDialog = new MiddleDialog(this, view);
		ed_dialog_arch_recharge_code = (EditText) view.findViewById(R.id.ed_dialog_arch_recharge_code);
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
		tv_dialog_arch_recharge_name = (TextView) view.findViewById(R.id.tv_dialog_arch_recharge_name);
	}
	@Override
	public void onRefresh() {
		reqData(true);
	}
	@Override
	public void onLoadMore() {
		reqData(false);
	}
	
	/**
	 * 请求数据
	 * @param isReflash
	 */
	private void reqData(final boolean isReflash) {
		// Stored so MListViewLoadUtils.listViewDelays gets the start time of this request.
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		if(!isReflash){
			// Load-more asks for the next page unless the end was reached, e.g. STARTID 2 and not
			// at end gives page 3; at end it asks for page 2 again.
			pageIndex=!mIsEnd?STARTID+1:STARTID;
		}else{
			// Refresh always restarts at page 0.
			pageIndex=0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("pageindex", String.valueOf(pageIndex));
		params.SetValues("count", String.valueOf(count));
		Server_API api = Server_API.OMS_API_MEMBER_GET_COUPONLIST;
		new Util(this);
		Util.SendLoading(this,params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag,mServerRequest resData) {
				LogUtils.d("兑换券列表", resData.getData().toString());
				ArrayList<ArchRechargeEntity> lista=new JsonAnalyzing().mMemberCouponList((JSONArray)resData.getData());
				STARTID=pageIndex;
				// With count 10, a reply of 7 items sets mIsEnd and the next line turns off
				// pull-to-load.
				mIsEnd=lista.size() < count ? true : false;
				if(isReflash){
					// Cleared only after the reply arrives, so a refresh keeps showing the old
					// rows until new ones replace them.
					data.clear();
				}
				mListView.setPullLoadEnable(mIsEnd?false:true);
				data.addAll(lista);
				// Swaps the list for the empty view when no coupons are held in total, not just in
				// this page.
				if(data.size()<=0){
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}else{
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data,mIsEnd);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter position 1 maps to data index 0.
		dataIng = data.get(position-1);
		tv_dialog_arch_recharge_name.setText(dataIng.getCouponName());
		mDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call_cancle:
			mDialog.dismiss();
			break;
		case R.id.tv_call_confire:
			cardkey = ed_dialog_arch_recharge_code.getText().toString().trim();
			// A blank or all-space code shows a toast and returns before dismiss, so the dialog
			// stays open for another try.
			if(TextUtils.isEmpty(cardkey)){
				ToastUtils.showDefaultCenterMsg(this, "请输入兑换码", false);
				return;
			}
			rechargeData();
			mDialog.dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 确认兑换
	 */
	private void rechargeData(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("memberid", memberid);
		params.SetValues("cardkey",cardkey );
		params.SetValues("couponid",dataIng.getCouponId());
		Server_API api = Server_API.OMS_API_MEMBER_MBRRCHGCPON;
		new Util(this);
		Util.SendLoading(this,params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag,mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "兑换券充值成功!", false);
				// Reloads from page 0 so the list reflects the redeemed coupon.
				reqData(true);
			}
		});
	}
}
