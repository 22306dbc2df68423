/*
 * Shows a merchant account application web page in a WebView under a custom title bar, loading the
 * URL passed as the launching intent's action. Links followed inside the page load in the same
 * WebView.
 */
package stores;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

//商家账号申请
public class ApplyWebActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_storewebactivity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("商家账号申请");
		Intent intent = getIntent();
		webView = (WebView) findViewById(R.id.StoreWeb);
		// The intent action is the URL of the page to load.
		webView.loadUrl(intent.getAction());
		webView.getSettings().getJavaScriptEnabled();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});

	}

}
