/*
 * Turns a push notification's JSON extras into the screen the merchant should see. handleMessage
 * reads the "action" field and routes to one handler per action. Most handlers compare the tenant,
 * store and seller type in the payload with the logged-in user in Base.LocalUser. On a match they
 * open the detail screen directly; otherwise HanderIntent sends the target to Push_LoadActivity,
 * which offers an account switch. Most actions first call IntoMainActiivty, so the tab screen may
 * be started before the detail screen.
 */
package msg.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.view.MyDialog;
import com.syteza.lahm.util.LogUtils;

import home.TabActivity;

import indent.IndentDetail;

import java.util.List;

import login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import setting.Setting_TradeCredit_Activity;

import stock.StockinfoActivity;

import stores.StoreWebActivity;

import trade.TradeDetailActivity;

public class Push_Handler {

    /**
     * Set only by the constructor; the static handleMessage path takes its own Context and Bundle
     * parameters and never reads these two.
     */
    private static Context context;
    private static Bundle bundle;
    /**
     * Scratch copies of the local user's store id, tenant id and seller-type string. Each handler
     * writes the ones it uses before comparing them with the payload, so nothing carries over
     * between pushes.
     */
    private static String _storeid = null;
    private static String _tenantid = null;
    private static String _type = null;
    private static MyDialog myDialog;

    /**
     * Stores the context and bundle in the static fields and loads the saved seller type from
     * preferences, empty when none is saved.
     */
    public Push_Handler(Context _context, Bundle _bundle) {
        context = _context;
        bundle = _bundle;
        _type = SharedPrefsUtil.getValue(context, KeyCode.SellerType, "");
    }

    public static void handleMessage(Context context, Bundle aBundle) {


        // Custom JSON sent with the notification; the payload keys each handler reads differ per
        // action.
        String extras = aBundle.getString(JPushInterface.EXTRA_EXTRA);
        String action;
        try {
            // Any parse failure is logged and the push is dropped, including null extras or a
            // string that is not a JSON object.
            JSONObject extrasJson = new JSONObject(extras);
            // optString yields an empty string when "action" is absent, and the switch below has
            // no case for that.
            action = extrasJson.optString("action");
        } catch (Exception e) {
            LogUtils.e("", "Unexpected: extras is not a valid json", e);
            return;

        }
        // Brokerage actions and any unlisted action do nothing. The only opening case that skips
        // IntoMainActiivty is StockupCreate.
        switch (action) {
            case "IndentCreate":
                IntoMainActiivty(context);
                IndentCreate(context, extras);
                break;
            case "BrokerageExtractApply":
                break;
            case "ClientPayToSeller":
                IntoMainActiivty(context);
                ClientPayToSeller(context, extras);
                break;
            case "IndentAudit":
                IntoMainActiivty(context);
                IndentAudit(context, extras);
                break;
            // IndentPayAudit and IndentSend reuse the IndentAudit parsing, so their payloads need
            // the same "id" and "tid" keys.
            case "IndentPayAudit":
                IntoMainActiivty(context);
                IndentAudit(context, extras);
                break;
            case "StockupCreate":
                // Opens the login screen in a new task without reading any other payload field.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
                break;
            case "IndentPayCreate":
                IntoMainActiivty(context);
                IndentPayCreate(context, extras);
                break;
            case "BrokerageExtractPay":
                break;
            case "StockupAudit":
                IntoMainActiivty(context);
                StockupAudit(context, extras);
                break;
            case "BrokerageExtractAudit":
                break;
            // StockupSend shares the stock-up handler and its "id", "sid" and "tid" keys.
            case "StockupSend":
                IntoMainActiivty(context);
                StockupAudit(context, extras);
                break;
            case "IndentSend":
                IntoMainActiivty(context);
                IndentAudit(context, extras);
                break;
            case "ClerkPayToStoreManager":
                IntoMainActiivty(context);
                ClerkPayToStoreManager(context, extras);
                break;
            case "CashLimitRecharge":
                IntoMainActiivty(context);
                CashLimitRecharge(context);
                break;
            case "GoUrl":
                IntoMainActiivty(context);
                gourl(context, extras);
                break;
        }


    }

    /**
     * Starts TabActivity only when isApplicationBroughtToBackground returns false, meaning no
     * inspected task has this package at its top or base. NEW_TASK is needed because the context
     * here need not be an Activity.
     */
    private static void IntoMainActiivty(Context context) {
        if (isApplicationBroughtToBackground(context) == false) {
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(context, TabActivity.class);
            context.startActivity(i);
        }
    }

    /**
     * Opens the account switch screen for a push that targets another account.
     */
    private static void HanderIntent(String className, String tradeid, String tenantid, String storeid, String sellertype, Context context) {

        // Packs the target into an mPush and serializes it under KeyCode.PushList;
        // Push_LoadActivity reads it back with getSerializableExtra.
        mPush push = new mPush();
        push.setClassName(className);
        push.setStoreId(storeid);
        push.setTenantId(tenantid);
        push.setTradeid(tradeid);
        push.setSellertype(sellertype);
        Intent intent = new Intent(context, Push_LoadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyCode.PushList, push);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Opens the trade credit settings screen; no payload field is read.
     */
    private static void CashLimitRecharge(Context context) {
        Intent mIntent = new Intent(context, Setting_TradeCredit_Activity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);

    }

    private static void ClerkPayToStoreManager(Context context, String json) {
        try {
            JSONObject oj = new JSONObject(json);
            // getString throws JSONException when a key is missing; the catch below only prints
            // it, so no screen opens.
            String tradeid = oj.getString("tradeid");
            String tenantid = oj.getString("tenantid");

            // Store id "0" and seller type "3" are the values Push_LoadActivity requires before it
            // enables its confirm button.
            String storeid = "0";
            // Compared against the saved tenant id. With nothing saved the default is the string
            // "null", which matches only a payload tenantid of "null".
            _tenantid = SharedPrefsUtil.getValue(context, KeyCode.TenantId, "null");

            if (_tenantid.equals(tenantid)) {
                Intent intent = new Intent(context, TradeDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(tradeid);
                context.startActivity(intent);
            } else {
                HanderIntent("ClerkPayToStoreManager", tradeid, tenantid, storeid, "3", context);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void ClientPayToSeller(Context context, String json) {
        // The seller type is the ordinal of the user's type enum as text, for example "2",
        // compared as a string with the payload's "sellertype".
        _type = String.valueOf(Base.LocalUser.getType().ordinal());
        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String storeid = object.getString("sid");
            String sellertype = object.getString("sellertype");
            String tenantid = object.getString("tid");
            _tenantid = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();
            // All three must match. For example, local tenant "12", store "5", type "2" against
            // tid "12", sid "5", sellertype "2" opens the trade detail with the "id" value as the
            // intent action; any difference goes to the switch screen.
            if (_tenantid.equals(tenantid) && _storeid.equals(storeid) && _type.equals(sellertype)) {
                Intent intent = new Intent(context, TradeDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(tradeid);
                context.startActivity(intent);
            } else {
                HanderIntent("ClientPayToSeller", tradeid, tenantid, storeid, sellertype, context);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    private static void StockupAudit(Context context, String json) {

        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String storeid = object.getString("sid");
            String tenantid = object.getString("tid");
            // Only a user whose type ordinal is 0 can open the stock-up info directly.
            String type = String.valueOf(Base.LocalUser.getType().ordinal());
            _tenantid = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();
            LogUtils.d("getType", "_________" + type);
            if (_tenantid.equals(tenantid) && _storeid.equals(storeid) && type.equals("0")) {
                Intent intent = new Intent(context, StockinfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The stock-up screen takes the id as the "orderid" extra, not as the intent
                // action.
                intent.putExtra("orderid", tradeid);
                context.startActivity(intent);
            } else {

                // Forwards seller type "0"; Push_LoadActivity enables confirm only for seller type
                // "3".
                HanderIntent("StockupAudit", tradeid, tenantid, storeid, "0", context);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void IndentCreate(Context context, String json) {
        _type = String.valueOf(Base.LocalUser.getType().ordinal());
        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            // Store id is fixed at "0", so a direct open needs the local user's store id to be "0"
            // as well.
            String storeid = "0";
            String sellertype = object.getString("tsetype");
            String tenantid = object.getString("tid");
            _tenantid = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();
            if (_tenantid.equals(tenantid) && _storeid.equals(storeid) && _type.equals(sellertype)) {
                Intent intent = new Intent(context, IndentDetail.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(tradeid);
                context.startActivity(intent);
            } else {
                HanderIntent("IndentCreate", tradeid, tenantid, storeid, sellertype, context);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void IndentAudit(Context context, String json) {
        try {
            // 审核订单
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String tenantid = object.getString("tid");
            String storeid = "0";
            // Seller type is fixed at "1" here rather than read from the payload, so only a user
            // with type ordinal 1 opens the detail directly.
            String sellertype = "1";
            String type = String.valueOf(Base.LocalUser.getType().ordinal());
            String _tidString = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();

            if (_tidString.equals(tenantid) && _storeid.equals(storeid) && type.equals(sellertype)) {
                Intent intent = new Intent();
                intent.setClass(context, IndentDetail.class);
                intent.setAction(tradeid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                HanderIntent("IndentAudit", tradeid, tenantid, storeid, sellertype, context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void IndentPayCreate(Context context, String json) {
        try {
            // 支付订单
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String tenantid = object.getString("tid");
            String storeid = "0";
            // Unlike the audit handler, the seller type comes from the payload key "tosellertype".
            String sellertype = object.getString("tosellertype");
            String type = String.valueOf(Base.LocalUser.getType().ordinal());
            String _tidString = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();
            if (_tidString.equals(tenantid) && _storeid.equals(storeid) && type.equals(sellertype)) {
                Intent intent = new Intent();
                intent.setClass(context, IndentDetail.class);
                intent.setAction(tradeid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Forwarded under the name "IndentAudit", so the switch screen shows the
                // purchase-order prompt and posts handler code 4.
                HanderIntent("IndentAudit", tradeid, tenantid, storeid, sellertype, context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void gourl(Context context, String json) {
        try {
            JSONObject oj = new JSONObject(json);
            String url = oj.getString("url");
            Intent intent = new Intent();
            // The page address travels as the intent action, which StoreWebActivity reads back.
            intent.setAction(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, StoreWebActivity.class);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when any of up to 100 running tasks has this package as its top or base
     * activity, and false otherwise.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        boolean isAppRunning = false;
        // Package name compared against each task; it must equal this app's application id for the
        // check to find it.
        final String MY_PKG_NAME = "com.syteza.lahm.merchant";
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if ((info.topActivity.getPackageName().equals(MY_PKG_NAME) == true) || (info.baseActivity.getPackageName().equals(MY_PKG_NAME) == true)) {
                isAppRunning = true;
                LogUtils.i("", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                // Stops at the first match since one is enough to return true.
                break;
            }
        }
        return isAppRunning;
    }


}
