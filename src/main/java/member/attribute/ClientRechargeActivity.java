/*
 * Opens a member's coupon recharge or recharge history, passing on the memberid extra and showing
 * the Nickname extra in the title.
 */
package member.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;

/**
 * 会员充值：兑换券充值（ArchRechargeActivity）和充值记录（RechargeRecordActivity）
 */
public class ClientRechargeActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private String memberid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client_recharge);
		mTitleView = (TitleView) findViewById(R.id.tiv_client_recharge);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("Nickname") + "的充值");
		// Passed unchanged to both screens that this one opens.
		memberid = getIntent().getStringExtra("memberid");
		findViewById(R.id.rl_client_recharge_coupon).setOnClickListener(this);
		findViewById(R.id.rl_client_recharge_record).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_client_recharge_coupon:// 兑换券充值
			intent = new Intent(this, ArchRechargeActivity.class);
			intent.putExtra("memberid", memberid);
			// Only the coupon screen is opened for a result, so only it reports back to
			// onActivityResult.
			startActivityForResult(intent, 402);
			break;
		case R.id.rl_client_recharge_record:// 充值记录
			intent = new Intent(this, RechargeRecordActivity.class);
			intent.putExtra("memberid", memberid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A coupon may have been recharged there, so the member's details reload their balance.
		if (requestCode == 402) {
			// resultCode is not checked: any return from request 402 sets this screen's result to
			// RESULT_OK for its caller.
			setResult(RESULT_OK);
		}
	}
}
