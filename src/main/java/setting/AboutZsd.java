/*
 * Displays a fixed about page from its layout and makes the title bar's left control go back.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;

public class AboutZsd extends Activity {

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_zuishidai);
		mTitleView = (TitleView) findViewById(R.id.tiv_about_zsd);
		mTitleView.setLeftToBack(this);
	}

}
