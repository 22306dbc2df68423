/*
 * Shows a titled web page whose URL is the starting intent's action string, with JavaScript
 * enabled and links kept in the same WebView.
 */
package stores;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.view.TitleView;

public class StoreWebActivity extends Activity {
	private WebView webView;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storewebactivity_main);
		mTitleView = (TitleView) findViewById(R.id.tiv_feedback);
		mTitleView.setTitle("U铺商家");
		Intent intent = getIntent();
		webView = (WebView) findViewById(R.id.StoreWeb);
		// Callers must put the address in the intent action, not its data or extras.
		webView.loadUrl(intent.getAction());
		webView.getSettings().getJavaScriptEnabled();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading here and returning true keeps navigation inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
	}

}
