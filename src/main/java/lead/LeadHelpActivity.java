/*
 * Shows the activity_lead_help layout and wires its title bar so the left control goes back; it
 * keeps no other state.
 */
package lead;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;

public class LeadHelpActivity extends Activity {

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_help);
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_lead_help);
		mTitleView.setLeftToBack(this);
	}
}
