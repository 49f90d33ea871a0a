/*
 * Stand-in for the game channel's SDK (a sign-in and billing service, not rebuilt here): a plain
 * replacement that lets the launcher's code run. See README.md.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SFOnlineHelper {
    static final String TAG = "SFOnlineHelper";
    static final int INIT_TIME = 500;    // milliseconds the channel takes to answer init

    private static SFOnlineLoginListener loginListener;
    private static SFOnlineUser account;     // signed in at the channel; null: none
    private static boolean paid = false;     // the billing stand-in answers unpaid

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onResponse("success", "init done"), INIT_TIME);
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity, String param) {
        if (account == null) {
            loginListener.onLoginFailed("no account signed in", param);
        } else {
            loginListener.onLoginSuccess(account, param);
        }
    }

    /** Stands for the channel's login dialog: signs an account in (null: none). */
    public static void setAccount(SFOnlineUser user) {
        account = user;
    }

    /** Stands for the channel's logout button. */
    public static void channelLogout() {
        account = null;
        if (loginListener != null) {
            loginListener.onLogout(null);
        }
    }

    /** Stands for the channel's payment page; for a test's own call alone. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void pay(Activity activity, int payChannel, String productName, int price,
            String gameOrderId, String extraInfo, SFOnlinePayResultListener listener) {
        Log.i(TAG, "pay: " + payChannel + "," + productName + "," + price + "," + gameOrderId + "," + extraInfo);
        String orderNo = "SF" + gameOrderId;
        listener.onOderNo(orderNo);
        if (paid) {
            listener.onSuccess(orderNo);
        } else {
            listener.onFailed("unpaid");
        }
    }

    public static void setData(Activity activity, String key, String value) {
        Log.i(TAG, "setData: " + key + " " + value);
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
            String zoneId, String zoneName) {
        Log.i(TAG, "setRoleData: " + roleId + "," + roleName + "," + roleLevel + "," + zoneId + "," + zoneName);
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        listener.onNoExiterProvide();
    }
}
