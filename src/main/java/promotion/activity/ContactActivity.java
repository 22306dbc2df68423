package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;

/**
 * 联系我们: opened from the customised-purchase screen; shows the service phone and dials it.
 */
public class ContactActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		((TitleView) findViewById(R.id.tiv_acon)).setLeftToBack(this);
		findViewById(R.id.tv_acon_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_phone))));
	}
}
