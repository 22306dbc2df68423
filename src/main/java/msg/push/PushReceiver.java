/*
 * Handles JPush broadcasts. An opened notification's bundle goes to Push_Handler. For a received
 * notification, its extra JSON is read for an action that raises the current tenant's unread trade
 * or order count in the tips table.
 */
package msg.push;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.db.mTips;
import com.syteza.lahm.merchant.lahm.util.KeyCode;

import org.json.JSONObject;

/**
 * JPush 通知的接收者：用户打开通知时，extras 交给 Push_Handler 打开对应的界面；收到新交易或新订货单的通知时，
 * 当前商户在 hintMessage 表中的数量加一，主页的小红点显示它
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) && bundle != null) {
			Push_Handler.handleMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()) && bundle != null) {
			countNew(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
		}
	}

	private static void countNew(Context context, String extras) {
		String action;
		try {
			// Extras that fail to parse end the method here, and nothing is counted.
			action = new JSONObject(extras).optString("action");
		} catch (Exception e) {
			return;
		}
		// Both payment actions count as trades and IndentCreate counts as a new order; any other
		// action is ignored.
		boolean trade = "ClientPayToSeller".equals(action) || "ClerkPayToStoreManager".equals(action);
		if (!trade && !"IndentCreate".equals(action)) {
			return;
		}
		DBhelper db = new DBhelper(context);
		String selection = DBhelper.KEY_TenantId + " = ?";
		// The tenant saved in preferences keys the row, or "-1" if none is saved.
		String[] args = { SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1") };
		mTips tips = db.SearchTips(DBhelper.KEY_TABNAME_TIPS, selection, args);
		String column = trade ? DBhelper.KEY_NewTrade : DBhelper.KEY_NewIndent;
		ContentValues values = new ContentValues();
		// The first notice for a tenant inserts its row with a count of 1; later ones add 1, so
		// NewTrade 3 becomes 4.
		if (tips == null) {
			values.put(DBhelper.KEY_TenantId, args[0]);
			values.put(column, 1);
			db.insertDB(DBhelper.KEY_TABNAME_TIPS, values);
		} else {
			values.put(column, (trade ? tips.getNewTrade() : tips.getNewIndent()) + 1);
			db.updateDB(DBhelper.KEY_TABNAME_TIPS, values, selection, args);
		}
	}
}
