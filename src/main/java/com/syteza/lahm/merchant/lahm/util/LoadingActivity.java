/*
 * Loading screen activity that exposes its state through static fields: onCreate stores the
 * instance in finshActivity and sets loadingFlag, and finish clears the flag, so other code can
 * test whether it is showing and close it.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syteza.lahm.merchant.R;

/**
 * loading界面
 */
public class LoadingActivity extends Activity {
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;
	public static boolean loadingFlag = false;
	/**
	 * Set in onCreate but not cleared in finish, so it keeps the last instance.
	 */
	public static Activity finshActivity = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		finshActivity = this;
		loadingFlag = true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a fade and returns true so the default back handling does not also
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.umeng_socialize_fade_in,
                    R.anim.umeng_socialize_fade_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish() {
		super.finish();
		loadingFlag = false;
		overridePendingTransition(R.anim.umeng_socialize_fade_in,
                R.anim.umeng_socialize_fade_out);
	}
}
