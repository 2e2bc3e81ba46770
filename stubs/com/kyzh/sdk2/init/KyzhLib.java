package com.kyzh.sdk2.init;

import android.app.Activity;
import android.text.TextUtils;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.UUID;

/**
 * Stand-in for the Kyzh channel SDK (a sign-in and billing service that no registry serves). It
 * inits with three non-empty keys, signs in guests with a new uid and token, and as a billing
 * stand-in answers every order unpaid. The real SDK's floating window calls the two stored switch
 * listeners; here the example or a test calls them.
 */
public class KyzhLib {
    public static LogoutListener changeAmountListener;
    public static AccountListener changeSmallListener;

    private static boolean inited;
    private static int lastUid;
    private static String uid;

    public static void init(Activity activity, String appId, String loginKey, String payKey,
                            boolean showFloat, boolean debug, InitListener listener) {
        inited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(loginKey) && !TextUtils.isEmpty(payKey);
        if (inited) {
            listener.success();
        } else {
            listener.error();
        }
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        changeAmountListener = listener;
    }

    public static void setChangeSmallListener(AccountListener listener) {
        changeSmallListener = listener;
    }

    public static void startLogin(AccountListener listener) {
        if (!inited) {
            listener.error("sdk not inited");
            return;
        }
        uid = String.valueOf(++lastUid);
        listener.success(UUID.randomUUID().toString(), uid);
    }

    public static void logOut(LogoutListener listener) {
        if (uid == null) {
            listener.error("no account signed in");
            return;
        }
        uid = null;
        listener.success();
    }

    public static void startPay(Activity activity, String orderId, String serverId, String price,
                                String roleId, String extra, PayListener listener) {
        listener.error("order " + orderId + " unpaid: billing stand-in");
    }

    public static void pushRoleInfo(String roleName, String roleId, String roleLevel, String balance,
                                    String serverId, String serverName, GuestLoginListener listener) {
        if (uid != null && !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(serverId)) {
            listener.success();
        } else {
            listener.error("no account signed in, or no role or server id");
        }
    }
}
