/*
 * Displays the buyer's remark for one order together with its order ID, both taken from the
 * "IndentId" and "RemarkBuyer" string extras of the launching Intent. initView looks up the views
 * and initData fills them, so the order of the two calls in onCreate matters. The seller name row
 * is shown only when the local user's type is not SELLER_TYPE_AGENCY.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.view.TitleView;

/*
 * @description:买家备注
 */
public class ReMark extends Activity {
	private TitleView mTitleView;
	private TextView indentID, RemarkBuyer;
	/** 代卖家 */
	private LinearLayout PersonLayout;
	private TextView _IndentPerson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_remark);
		initView();
		initData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_ReMark);
		mTitleView.setLeftToBack(this);
		indentID = (TextView) findViewById(R.id.Remark_IndentID);
		RemarkBuyer = (TextView) findViewById(R.id.Remark_Remark);
		_IndentPerson=(TextView)findViewById(R.id.Remark_IndentPerson);
		PersonLayout=(LinearLayout)findViewById(R.id.Remark_PersonLayout);
	}

	private void initData() {
		if (Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		// A missing extra yields null, which TextView.setText shows as an empty field.
		indentID.setText(getIntent().getStringExtra("IndentId"));
		RemarkBuyer.setText(getIntent().getStringExtra("RemarkBuyer"));
	}

}
