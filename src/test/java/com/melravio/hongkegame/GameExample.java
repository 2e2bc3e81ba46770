/*
 * Runs the whole game flow once against the adapter under Robolectric, printing each outcome
 * instead of asserting it. The steps keep the order the adapter needs: initApplication and then
 * onCreate before login, and login before the role report and logout. Exit comes next, then the
 * OAID steps. Toast and dialog text are read through Robolectric shadows, and the exit dialog's
 * button is clicked by code because nothing else drives the UI.
 */
package com.melravio.hongkegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.hongke.QILINSDK;
import com.ql.sdk.impl.QILINSDKImpl;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.PayParam;
import com.vellalor.sdk.OaidManager;
import com.vellalor.sdk.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's part, run as the README says: mvn -q test -Dtest=GameExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        // setup() drives the activity through create, start and resume, so the adapter gets a live
        // Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QILINSDKImpl sdk = new QILINSDK();

        sdk.initApplication(activity.getApplication());
        sdk.onCreate(activity);
        System.out.println("init: toast " + ShadowToast.getTextOfLatestToast());

        // Registered before login so that every later sign-out, including the one from logout,
        // reaches this lambda.
        sdk.setUserLogoutCallback(() -> System.out.println("logout callback"));
        sdk.login(activity, false, param -> System.out.println("login: code " + param.getCode() + ", "
                + param.getMsg() + ", uid " + param.getUsername() + ", token " + param.getToken()));

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.roleName = "hero";
        roleInfo.roleId = "r1";
        roleInfo.serverName = "server 1";
        roleInfo.serverId = "s1";
        roleInfo.roleLevel = "10";
        // The upload callback is null because OnUploadCallback declares no methods to implement.
        sdk.updateGameRoleData(activity, roleInfo, null);

        PayParam payParam = new PayParam();
        payParam.attach = "order-1";
        payParam.serverid = "s1";
        payParam.money = "6";
        payParam.roleId = "r1";
        // QILINSDKTest expects onPayFailed here, with the attach value inside the message.
        sdk.pay(activity, payParam, new OnPayCallback() {
            @Override
            public void onPaySuccess(String orderId) {
                System.out.println("pay: paid " + orderId);
            }

            @Override
            public void onPayFailed(String msg) {
                System.out.println("pay: failed, " + msg);
            }
        });

        // Runs after login; QILINSDKTest shows that logout without a login only toasts and skips
        // the logout callback.
        sdk.logout(activity);
        System.out.println("logout: toast " + ShadowToast.getTextOfLatestToast());

        sdk.exit(activity, () -> System.out.println("exit callback"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("exit: dialog " + shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the exit callback and the
        // finishing state show before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exit: activity finishing " + activity.isFinishing());

        // initOaid must come before initSdk. OaidManagerTest shows that initSdk alone leaves
        // Constants.oaid empty.
        OaidManager.getInstance().initOaid(activity);
        OaidManager.getInstance().initSdk(activity);
        System.out.println("oaid: " + Constants.oaid);
    }
}
