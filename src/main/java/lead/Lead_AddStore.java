/*
 * Shows a guide screen under a custom window title and underlines a web address text view that has
 * a click listener attached.
 */
package lead;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

public class Lead_AddStore extends Activity {
	
	private TextView webText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView; setFeatureInt below
		// then swaps the title_stock_choiceaddress layout into that title slot.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lead_addstore);
		// layout:title_stock_choiceaddress
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("引导");
		webText =(TextView) findViewById(R.id.lead_addstore_web);
		webText.setOnClickListener(clickListener);
		// The paint flag and the <u> markup both underline the same text.
		webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		webText.setText(Html.fromHtml("<u>http://www.shop-portal.example</u>"));
	}
	View.OnClickListener clickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
}
