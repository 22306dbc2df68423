/*
 * Keeps the process-wide instance, sets up the global ImageLoader to download through
 * LuckyStoreDownloader, and tracks activities so exit can finish them together.
 */
package msg.push;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syteza.lahm.util.core.LuckyStoreDownloader;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：保存分享平台的 APPID，并记录需要在退出登录时关闭的界面
 */
public class ExampleApplication extends Application {

	//分享平台 APPID/SECRET
	public static String WX_APPID = "YOUR_WX_APPID";
	public static String WX_APPSECRET = "YOUR_WX_APPSECRET";
	public static String QQ_APPID = "YOUR_QQ_APPID";
	public static String QQ_APPSECRET = "YOUR_QQ_APPSECRET";
	//本次启动是否为首次登录
	public static boolean FirstLogin = false;

	private static ExampleApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Application.onCreate runs before any activity is created, so image loads anywhere in the
		// app use this configuration.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new LuckyStoreDownloader(this)).build());
	}

	public static ExampleApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared afterwards so a later exit does not finish the same activities again.
		activityList.clear();
	}
}
