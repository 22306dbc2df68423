/*
 * Splash screen that shows activity_loading for LOADTIME (1200 ms), then closes itself and opens
 * the first real screen chosen from two preferences. It opens Lead_Scan when the SaveSource
 * boolean is true. Otherwise it opens StatusSelectActivity when no SelectFlag string is stored,
 * and TabActivity when one is.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;

import home.StatusSelectActivity;
import home.TabActivity;

import lead.Lead_Scan;

/**
 * 修改后plus的加载界面Activity
 */
public class LoadingActivity2 extends Activity {

	/**
	 * load的等待时间
	 */
	private final int LOADTIME = 1200;

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_loading);
		context = this;

		// The Handler is bound to the main thread's looper, so the Runnable runs there about 1200
		// ms after onCreate.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Finishing before startActivity keeps the splash off the back stack, so Back from
				// the next screen does not return to it.
				LoadingActivity2.this.finish();
				if (SharedPrefsUtil.getValue(context, KeyCode.SaveSource, false)) {
					Intent intent = new Intent(LoadingActivity2.this, Lead_Scan.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					//里面存放的是全局通用的标识,如果有冲突,请使用别的方式存储,"null"这里不能使用,默认没有值为"null"【要保证所选态的页面一定要启动StatusSelectActivity,因为StatusSelectActivity
					//里面设定了每个选态的sharepreference魔数。】
					if (SharedPrefsUtil.getValue(LoadingActivity2.this, KeyCode.SelectFlag, "null").equals("null")) {//如果KeyCode.SelectFlag对应的值是没有的话，就启动选择
						Intent intent = new Intent(context, StatusSelectActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(LoadingActivity2.this, TabActivity.class);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

					}
				}
			}
		}, LOADTIME);
	}
}
