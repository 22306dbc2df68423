package home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteza.lahm.util.LogUtils;

import trade.TradeSubmitActivity;

/**
 * For a WeChat action broadcast, sets result code 4 on the receiving context and opens
 * TradeSubmitActivity.
 */
public class ReceiverBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		LogUtils.d("ReceiverBroadcast", "*");
		 if(action.equals("WeChat")){
			 Intent intent2 = new Intent();
			 intent2.setClass(context, TradeSubmitActivity.class);
			 ((Activity) context).setResult(4);
			 context.startActivity(intent2);
		 }
		
	}

}
