/*
 * Downloads an APK from a URL passed in the start intent, shows percent progress in an ongoing
 * notification, then opens the package installer on the saved file. startService builds the
 * intent; onStartCommand reads the URL and calls downLoadApk, which starts a worker thread running
 * downloadApkFile. The worker never touches UI objects: it reports progress, success and failure
 * as messages to handler, which runs them on the main thread the service was created on.
 * mApkFileLocalPath is set by the worker before the success message is posted and read by the
 * handler when it installs.
 */
package com.syteza.lahm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.util.SDCardStoragePath;
import com.syteza.lahm.util.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdateService extends Service {

	public final static String SERVICE_ACTION = "com.syteza.lahm.service.VersionUpdateService";
	private final String TAG = VersionUpdateService.class.getSimpleName();
	/**
	 * Saved under the app's internal files directory, overwritten on each download.
	 */
	private final String APK_NAME = "zui.cashier.apk";

	/**
	 * Values for Message.what; the worker posts them and handler switches on them.
	 */
	private final int MSG_LOADING = 1;
	private final int MSG_LOAD_SUCCESS = 2;
	private final int MSG_LOAD_FAILED = 3;
	public static final String APK_URL = "apk_url";
	private int mLoadingProcess;
	/**
	 * Last percent drawn, so the notification is redrawn only when the percent rises: a
	 * 1,048,576-byte file read in 1024-byte chunks posts 1024 progress messages but causes at most
	 * 100 redraws.
	 */
	private int mOldProcess = 0;
	private String mApkUrl;

	private NotificationManager mNotifiManager;

	private Notification notification;

	private RemoteViews contentView;
	
	private String mApkFileLocalPath;

	/**
	 * Entry point for callers; the URL travels as the APK_URL extra and is read back in
	 * onStartCommand.
	 */
	public static void startService(Context context, String apk_url) {
		Intent intent = new Intent(context, VersionUpdateService.class);
		intent.setAction(SERVICE_ACTION);
		intent.putExtra(APK_URL, apk_url);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent throws here, and the catch stops the service instead of downloading.
			mApkUrl = intent.getStringExtra(APK_URL);
			downLoadApk();
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void downLoadApk() {
		mNotifiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts 0 percent, which is not above mOldProcess, so nothing is shown until the first
		// bytes arrive.
		sendMsg(MSG_LOADING, 0);
		new Thread() {
			@Override
			public void run() {
				downloadApkFile();
			};
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Messages are skipped if the handling thread has been interrupted.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case MSG_LOADING:
					mLoadingProcess = msg.arg1;
					if (mLoadingProcess > mOldProcess) {
						displayNotificationMessage(mLoadingProcess);
						mOldProcess = mLoadingProcess;
					}
					break;
				case MSG_LOAD_SUCCESS:
					
					// Id 0 matches the id used by notify in displayNotificationMessage.
					mNotifiManager.cancel(0);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(mApkFileLocalPath)),
							"application/vnd.android.package-archive");
					// Needed because the activity is started from a service context, not an
					// activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					stopSelf();
					break;
				case MSG_LOAD_FAILED:

					Toast.makeText(VersionUpdateService.this, getResources().getString(R.string.update_version_failed), Toast.LENGTH_SHORT)
							.show();
					stopSelf();
					// Removes the progress notification; it would otherwise stay, since it is
					// flagged ongoing and no-clear.
					mNotifiManager.cancel(0);
					break;
				}
			}
			super.handleMessage(msg);
		};
	};

	private void displayNotificationMessage(int progress) {

		// The notification and its RemoteViews are built once on the first call; later calls only
		// update the progress bar and text and re-post it under id 0.
		if (notification == null) {
			Intent notificationIntent = new Intent(this, getClass());
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

			notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = getResources().getString(R.string.update_version_ticker);
			notification.when = System.currentTimeMillis();

			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			contentView = new RemoteViews(getPackageName(), R.layout.notification_version);
			contentView.setTextViewText(R.id.n_title, getResources().getString(R.string.update_version_title));
			notification.contentIntent = contentIntent;
		}
		// Maximum 100 matches the 0 to 100 percent posted by the worker.
		contentView.setProgressBar(R.id.n_progress, 100, progress, false);
		contentView.setTextViewText(R.id.n_text, getResources().getString(R.string.update_version_percent) + progress + "% ");
		notification.contentView = contentView;

		mNotifiManager.notify(0, notification);
	}

	/**
	 * Runs on the worker thread; each outcome is reported by posting to handler, and both streams
	 * are closed in finally whatever happens.
	 */
	private void downloadApkFile() {
		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			url = new URL(mApkUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				is = conn.getInputStream();
				// Percent below is bytes read times 100 over this length: 51200 of 204800 bytes
				// gives 25.
				int length = conn.getContentLength();
				if (is != null) {
					// Bytes are written only when SDCardUtils reports a mounted card; otherwise
					// failure is posted and the method returns before disconnecting.
					if (SDCardUtils.isSDCardMounted()) {
						File file = new File(getFilesDir(), APK_NAME);
						mApkFileLocalPath = file.getAbsolutePath();
						// False truncates any file left by an earlier download.
						fos = new FileOutputStream(file, false);
						// Readable by all so the installer, running as another app, can open a
						// file in this app's private directory.
						file.setReadable(true, false);
						byte[] buffer = new byte[1024];
						int count = 0;
						float tatalReadSize = 0;
						while ((count = is.read(buffer)) != -1) {
							fos.write(buffer, 0, count);
							tatalReadSize += count;
							sendMsg(MSG_LOADING, (int) (tatalReadSize * 100 / length));
						}
						fos.flush();
						// Posted after flush so the installer is launched only once all bytes are
						// written.
						sendMsg(MSG_LOAD_SUCCESS, 0);

					} else {
						handler.sendEmptyMessage(MSG_LOAD_FAILED);
						return;
					}
				}
				conn.disconnect();
			} else {
				handler.sendEmptyMessage(MSG_LOAD_FAILED);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(MSG_LOAD_FAILED);
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Packs the message code into what and the percent into arg1.
	 */
	private void sendMsg(int flag, int arg) {
		Message msg = new Message();
		msg.what = flag;
		msg.arg1 = arg;
		handler.sendMessage(msg);
	}
}
