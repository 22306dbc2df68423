/*
 * Activity that only inflates the activity_web_view_main layout when it is created and adds no
 * behaviour of its own.
 */
package system;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.lahm.merchant.R;

public class WebViewMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_main);
	}
}
