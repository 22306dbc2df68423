package payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 现金收款: 输入实收金额, 算出找零; 确认后把现金收款记到订单上, 以结果码 5 返回
 * (TradeDetailActivity 和 TradeSubmitActivity 收到 5 即按现金收款完成处理)。
 * Extras: Price 应收金额, TradeId 订单号, isparent 父订单号 ("0" 为没有父订单)。
 */
public class CalculatorActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private TextView tv_calculator_price, tv_calculator_change;
	private EditText et_calculator_received;
	private Button btn_calculator_confirm;

	private String price, tradeId, isparent;
	private BigDecimal bPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		price = getIntent().getStringExtra("Price");
		tradeId = getIntent().getStringExtra("TradeId");
		isparent = getIntent().getStringExtra("isparent");
		bPrice = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);

		mTitleView = (TitleView) findViewById(R.id.tiv_calculator);
		mTitleView.setLeftToBack(this);
		tv_calculator_price = (TextView) findViewById(R.id.tv_calculator_price);
		tv_calculator_change = (TextView) findViewById(R.id.tv_calculator_change);
		et_calculator_received = (EditText) findViewById(R.id.et_calculator_received);
		btn_calculator_confirm = (Button) findViewById(R.id.btn_calculator_confirm);
		tv_calculator_price.setText("应收: ￥" + bPrice.toPlainString());
		et_calculator_received.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showChange();
			}
		});
		btn_calculator_confirm.setOnClickListener(this);
	}

	/**
	 * 实收金额, 没填或填的不是数字时为 null
	 */
	private BigDecimal received() {
		try {
			return new BigDecimal(et_calculator_received.getText().toString().trim())
					.setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// 找零 = 实收 - 应收
	private void showChange() {
		BigDecimal received = received();
		if (received == null) {
			tv_calculator_change.setText("找零: ￥0.00");
		} else if (received.compareTo(bPrice) < 0) {
			tv_calculator_change.setText("还差: ￥" + bPrice.subtract(received).toPlainString());
		} else {
			tv_calculator_change.setText("找零: ￥" + received.subtract(bPrice).toPlainString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_calculator_confirm:
			BigDecimal received = received();
			if (received == null) {
				ShowUtil.toast(this, "请输入实收金额", 2000);
			} else if (received.compareTo(bPrice) < 0) {
				ShowUtil.toast(this, "实收金额不足", 2000);
			} else {
				commitCash(received);
			}
			break;
		default:
			break;
		}
	}

	// 现金收款记到订单上
	private void commitCash(BigDecimal received) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", tradeId);
		params.SetValues("isparent", isparent);
		params.SetValues("paymoney", bPrice.toPlainString());
		params.SetValues("receivemoney", received.toPlainString());
		params.SetValues("changemoney", received.subtract(bPrice).toPlainString());
		Server_API api = Server_API.OMS_API_TRADE_CASHPAY;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				setResult(5);
				finish();
			}
		});
	}
}
