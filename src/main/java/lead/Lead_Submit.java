/*
 * Confirmation screen with a custom window title and a single button that closes it.
 */
package lead;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

public class Lead_Submit extends Activity {

	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView for the custom title layout set below to take
		// effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lead_submit);
		// layout:title_stock_choiceaddress
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("引导");
		button =(Button) findViewById(R.id.lead_submit_back);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Lead_Submit.this.finish();
			}
		});
	}

}
