/*
 * Drives QILINSDK under Robolectric with one job per test. Each test checks the toasts, dialogs,
 * MgLog entries and callbacks that a game would see. setUp builds a fresh activity and adapter and
 * registers a logout counter first, so every sign-out the adapter reports is counted. The init and
 * login helpers replay the game's calls in the order the adapter expects. logged looks for a
 * substring in any MgLog entry, ignoring order and count.
 */
package com.ql.sdk.hongke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.kyzh.sdk2.init.KyzhLib;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.PayParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job of QILINSDK as a game calls it: the keys come from the game's manifest, and the
 * channel SDK is the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class QILINSDKTest {
    private Activity activity;
    private QILINSDK sdk;
    /**
     * Counts OnLogoutCallback calls; the tests expect exactly 0 or 1.
     */
    private int logouts;
    /**
     * The last result handed to the login callback; null until a login completes.
     */
    private LoginResultParam lastLogin;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new QILINSDK();
        sdk.setUserLogoutCallback(() -> logouts++);
    }

    private void init() {
        sdk.initApplication(activity.getApplication());
        sdk.onCreate(activity);
    }

    private void login() {
        sdk.login(activity, false, param -> lastLogin = param);
    }

    private boolean logged(String text) {
        // Matches a substring in any entry under the tag, so two checks may be met by different
        // entries.
        return ShadowLog.getLogsForTag("MgLog").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void initUsesTheManifestKeys() {
        // Without initApplication first, onCreate shows no toast, neither for success nor for
        // failure.
        sdk.onCreate(activity);
        assertNull("no keys without initApplication", ShadowToast.getTextOfLatestToast());

        init();
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginReportsTheChannelAccount() {
        login();
        // Login before init neither fails nor calls back. The request is held, and init alone then
        // delivers the result without a second login call.
        assertNull("parked until init succeeds", lastLogin);

        init();
        assertEquals(1, lastLogin.getCode());
        assertEquals("登录成功", lastLogin.getMsg());
        assertTrue(lastLogin.getUsername().matches("\\d+"));
        // 36 characters of lowercase hex and dashes: the text form of a UUID.
        assertTrue(lastLogin.getToken().matches("[0-9a-f-]{36}"));
        // The log line joins the token and the uid with three spaces, in that order.
        assertTrue(logged("KyzhLib.startLogin success: " + lastLogin.getToken() + "   " + lastLogin.getUsername()));
    }

    @Test
    public void accountSwitchLogsOut() {
        init();
        // Calls the listener that init() registered with the channel, as if the channel had
        // switched accounts. The adapter then toasts and reports one logout.
        KyzhLib.changeAmountListener.success();
        assertEquals("账号切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logouts);
    }

    @Test
    public void smallAccountSwitchServesTheNextLogin() {
        init();
        login();
        // A switch that hands over a token and uid also counts as one logout. The pair is kept for
        // the next login.
        KyzhLib.changeSmallListener.success("small-token", "small-uid");
        assertEquals(1, logouts);

        login();
        assertEquals("small-uid", lastLogin.getUsername());
        assertEquals("small-token", lastLogin.getToken());

        login();
        // The third login goes back to the channel sign-in, so the switched pair serves a single
        // login only.
        assertNotEquals("only the next login", "small-uid", lastLogin.getUsername());
    }

    @Test
    public void logoutNeedsALogin() {
        init();
        // Without a login, logout toasts and leaves the logout counter at 0.
        sdk.logout(activity);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, logouts);

        login();
        sdk.logout(activity);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logouts);
    }

    @Test
    public void payOrdersTheAttach() {
        init();
        PayParam payParam = new PayParam();
        payParam.attach = "order-7";
        payParam.serverid = "s1";
        payParam.money = "6";
        payParam.roleId = "r1";
        // An array so that the anonymous callback can write a result the test reads afterwards.
        String[] result = new String[1];
        sdk.pay(activity, payParam, new OnPayCallback() {
            @Override
            public void onPaySuccess(String orderId) {
                result[0] = "paid " + orderId;
            }

            @Override
            public void onPayFailed(String msg) {
                result[0] = msg;
            }
        });
        // The failure text and the order id are checked separately, so they may sit in different
        // log entries.
        assertTrue(logged("支付失败") && logged("order-7"));
        // attach travels as the order id, and the failure message reaches onPayFailed unchanged.
        assertEquals("order order-7 unpaid: billing stand-in", result[0]);
    }

    @Test
    public void roleReportNeedsALogin() {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.roleId = "r1";
        roleInfo.serverId = "s1";
        init();
        sdk.updateGameRoleData(activity, roleInfo, null);
        // The same toast as logout without a login: a role report also needs a signed-in account.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login();
        // Only roleId and serverId are set, and that is enough for the success log line.
        sdk.updateGameRoleData(activity, roleInfo, null);
        assertTrue(logged("KyzhLib.pushRoleInfo 角色信息上报成功"));
    }

    @Test
    public void exitConfirmsThenEnds() {
        boolean[] exited = {false};
        // No init is needed: exit shows its confirmation dialog anyway.
        sdk.exit(activity, () -> exited[0] = true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exited[0]);
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
