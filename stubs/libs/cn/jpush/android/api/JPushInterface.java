/*
 * Stand-in for the JPush client (cn.jpush.android.api), a push service that no registry serves.
 * No push server is reached: it keeps, in the app's own preferences, whether push was started,
 * stopped or resumed and the alias last given, and reports each alias to its callback on the main
 * thread (code 0, as the service does once it has stored it). getAlias lets a caller (a test)
 * read the alias back.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

	/** Intent extra that carries a push's extra fields, as JSON text. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	/** Broadcast action sent when the user opens a push notification. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Broadcast action sent when a push notification arrives. */
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

	private static final String PREFS = "jpush_standin";
	private static final String KEY_STOPPED = "stopped";
	private static final String KEY_INITED = "inited";
	private static final String KEY_ALIAS = "alias";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		prefs(context).edit().putBoolean(KEY_INITED, true).apply();
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean(KEY_STOPPED, false);
	}

	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		prefs(context).edit().putString(KEY_ALIAS, alias).apply();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, null);
				}
			});
		}
	}

	/** The alias last set, or null if none was. */
	public static String getAlias(Context context) {
		return prefs(context).getString(KEY_ALIAS, null);
	}

	/** Session statistics of the service; nothing to count here. */
	public static void onResume(Context context) {
	}

	/** Session statistics of the service; nothing to count here. */
	public static void onPause(Context context) {
	}
}
