package msg.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush 通知点击的接收者：推送服务在用户打开通知时发来广播，extras 交给 Push_Handler 打开对应的界面
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) && bundle != null) {
			Push_Handler.handleMessage(context, bundle);
		}
	}
}
