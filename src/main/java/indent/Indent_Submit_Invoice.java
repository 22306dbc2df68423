/*
 * Lets the user pick an invoice kind for an order being submitted and returns the entered details
 * to the calling activity. The radio group listener shows or hides the input sections and records
 * the choice in flag. The save button then reads flag to decide which text fields go into the
 * result Intent, sets the result code to flag and closes the screen. flag is the only state the
 * two listeners share.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.view.TitleView;

/**
 * @描述 提交订单中的购货发票
 */
public class Indent_Submit_Invoice extends Activity {
	private TitleView mTitleView;
	private LinearLayout hiddenLayout, hiddenLayoutAll;
	private RadioGroup group;
	private EditText InvoiceContent, InvoiceTitle, RatepayingNo, BankAccount,
			BankName;
	private Button button;
	private  ScrollView _scrollView;
	/**
	 * Invoice kind chosen in the radio group: 0 for none, 1 for title and content only, and 2 for
	 * title, content, tax number and bank details. It stays 0 until a radio button fires the
	 * change listener.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_submit_invoice);
		init();

	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Invoice_Submit);
		mTitleView.setLeftToBack(this);
		group = (RadioGroup) findViewById(R.id.Indent_Submit_invoice_RadioGroup);
		InvoiceContent = (EditText) findViewById(R.id.Indent_Submit_invoice_Content);
		InvoiceTitle = (EditText) findViewById(R.id.Indent_Submit_invoice_InvoiceTitle);
		RatepayingNo = (EditText) findViewById(R.id.Indent_Submit_invoice_RatepayingNo);
		BankAccount = (EditText) findViewById(R.id.Indent_Submit_invoice_BankAccount);
		BankName = (EditText) findViewById(R.id.Indent_Submit_invoice_BankName);
		hiddenLayout = (LinearLayout) findViewById(R.id.Indent_Submit_invoice_HiddenLayout);
		hiddenLayoutAll = (LinearLayout) findViewById(R.id.Indent_Submit_invoice_HiddenLayoutAll);
		button = (Button) findViewById(R.id.Indent_Submit_invoice_SaveButton);
		button.setOnClickListener(clickListener);
		group.setOnCheckedChangeListener(changeListener);

	}

	/**
	 * Builds the result Intent from the current flag. For flag 0 no case matches, so the caller
	 * gets an Intent with no extras.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent data = new Intent();
			switch (flag) {
			case 1:
				data.putExtra(KeyCode.InvoiceTitle, InvoiceTitle.getText()
						.toString());
				data.putExtra(KeyCode.InvoiceContent, InvoiceContent.getText()
						.toString());
				break;
			case 2:
				data.putExtra(KeyCode.InvoiceTitle, InvoiceTitle.getText()
						.toString());
				data.putExtra(KeyCode.InvoiceContent, InvoiceContent.getText()
						.toString());
				data.putExtra(KeyCode.InvoiceBankName, BankName.getText()
						.toString());
				data.putExtra(KeyCode.InvoiceBankAccount, BankAccount.getText()
						.toString());
				data.putExtra(KeyCode.InvoiceRatepayingNo, RatepayingNo
						.getText().toString());
				break;
			}
			// The result code is the flag itself, so it is 0, 1 or 2; 0 is the same value as
			// Activity.RESULT_CANCELED.
			setResult(flag, data);
			finish();
		}
	};

	RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.Indent_Submit_invoice_NoInvoice:
				// INVISIBLE rather than GONE keeps the space of the hidden section reserved, so
				// the rest of the screen does not move.
				hiddenLayoutAll.setVisibility(View.INVISIBLE);
				flag = 0;
				break;
			case R.id.Indent_Submit_invoice_NormalInvoice:
				hiddenLayoutAll.setVisibility(View.VISIBLE);
				// With the outer section shown and the inner one GONE, a save under flag 1 sends
				// only the title and content, whatever the other fields hold.
				hiddenLayout.setVisibility(View.GONE);
				flag = 1;
				break;
			case R.id.Indent_Submit_invoice_FaxInvoice:
				hiddenLayoutAll.setVisibility(View.VISIBLE);
				hiddenLayout.setVisibility(View.VISIBLE);
				flag = 2;
				break;
			}

		}
	};

}
