/*
 * Shows the invoice details of one order, read from a serialized order object passed in the
 * launching Intent under "mIndent". The invoice type string decides how much is shown: "2" opens
 * both detail sections and fills all five fields, "1" opens the outer section with title and
 * content, and any other value only sets the type label. A seller name row is filled from the
 * KeyCode.SellerName extra when the local user's type is not SELLER_TYPE_AGENCY.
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
import com.syteza.lahm.merchant.model.mIndent;
import com.syteza.lahm.merchant.view.TitleView;

/*
 * @description:发票
 */
public class Invoice extends Activity {
	private TitleView mTitleView;
	private TextView InvoiceTitle, InvoiceType, IndentId, InvoiceContent,
			RatepayingNo, BankAccount, BankName;
	private LinearLayout hiddenLayout, _hiddenLayout,PersonLayout;
	private TextView _IndentPerson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_invoice);
		init();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_invoice);
		mTitleView.setLeftToBack(this);
		InvoiceContent = (TextView) findViewById(R.id.Indent_InvoiceContent);
		InvoiceTitle = (TextView) findViewById(R.id.Indent_InvoiceTitle);
		InvoiceType = (TextView) findViewById(R.id.Indent_InvoiceType);
		RatepayingNo = (TextView) findViewById(R.id.Indent_InvoiceRatepayingNo);
		BankAccount = (TextView) findViewById(R.id.Indent_InvoiceBankAccount);
		BankName = (TextView) findViewById(R.id.Indent_InvoiceBankName);
		IndentId = (TextView) findViewById(R.id.Indent_Invoice_ID);
		hiddenLayout = (LinearLayout) findViewById(R.id.Indent_Invoice_HiddenLayout);
		_hiddenLayout = (LinearLayout) findViewById(R.id.Indent_Invoice_HiddenLayout_big);
		// The extra must be present and its invoice type non-null, since getIndentId and equals
		// are called on them below without checks.
		mIndent indent = (mIndent) getIntent().getSerializableExtra("mIndent");
		//////代卖家/////
		_IndentPerson=(TextView)findViewById(R.id.Invoice_IndentPerson);
		PersonLayout=(LinearLayout)findViewById(R.id.Invoice_PersonLayout);
		// For an agency user nothing is changed here, so the row keeps the visibility set in the
		// layout.
		if (Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		IndentId.setText(indent.getIndentId());
		if (indent.getInvoiceType().equals("2")) {
			InvoiceType.setText("增值税发票");
			_hiddenLayout.setVisibility(View.VISIBLE);
			hiddenLayout.setVisibility(View.VISIBLE);
			InvoiceContent.setText(indent.getInvoiceContent());
			InvoiceTitle.setText(indent.getInvoiceTitle());
			RatepayingNo.setText(indent.getRatepayingNo());
			BankAccount.setText(indent.getBankAccount());
			BankName.setText(indent.getBankName());
		} else if (indent.getInvoiceType().equals("1")) {
			_hiddenLayout.setVisibility(View.VISIBLE);
			InvoiceType.setText("普通发票");
			InvoiceContent.setText(indent.getInvoiceContent());
			InvoiceTitle.setText(indent.getInvoiceTitle());
		} else
			InvoiceType.setText("无发票");
	}
}
