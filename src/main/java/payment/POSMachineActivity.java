package payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.math.BigDecimal;

/**
 * POS刷卡收款: 在门店POS机上刷卡后填写小票上的凭证号, 把刷卡收款记到订单上, 以结果码 6 返回
 * (TradeDetailActivity 和 TradeSubmitActivity 收到 6 即按POS收款完成处理)。
 * Extras: Price 应收金额, TradeId 订单号, isparent 父订单号 ("0" 为没有父订单)。
 */
public class POSMachineActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private TextView tv_pos_price;
	private EditText et_pos_voucher;
	private Button btn_pos_confirm;

	private String tradeId, isparent;
	private BigDecimal bPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pos_machine);
		tradeId = getIntent().getStringExtra("TradeId");
		isparent = getIntent().getStringExtra("isparent");
		bPrice = new BigDecimal(getIntent().getStringExtra("Price")).setScale(2,
				BigDecimal.ROUND_HALF_UP);

		mTitleView = (TitleView) findViewById(R.id.tiv_pos_machine);
		mTitleView.setLeftToBack(this);
		tv_pos_price = (TextView) findViewById(R.id.tv_pos_price);
		et_pos_voucher = (EditText) findViewById(R.id.et_pos_voucher);
		btn_pos_confirm = (Button) findViewById(R.id.btn_pos_confirm);
		tv_pos_price.setText("刷卡金额: ￥" + bPrice.toPlainString());
		btn_pos_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pos_confirm:
			String voucher = et_pos_voucher.getText().toString().trim();
			if (voucher.equals("")) {
				ShowUtil.toast(this, "请输入凭证号", 2000);
			} else {
				commitPos(voucher);
			}
			break;
		default:
			break;
		}
	}

	// POS收款记到订单上, 凭证号作支付流水号
	private void commitPos(String voucher) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", tradeId);
		params.SetValues("isparent", isparent);
		params.SetValues("paymoney", bPrice.toPlainString());
		params.SetValues("tradepayno", voucher);
		Server_API api = Server_API.OMS_API_TRADE_POSPAY;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				setResult(6);
				finish();
			}
		});
	}
}
