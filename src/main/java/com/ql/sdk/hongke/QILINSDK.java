/*
 * Adapts a game-facing SDK interface onto the KyzhLib/KyzhSdk platform library. initApplication
 * reads three manifest meta-data values into fields, and onCreate stores the activity and hands
 * those values to KyzhLib.init, so initApplication has to run first. A login requested before init
 * succeeds is parked in onceLogin and replayed from the init success callback. A sub-account
 * switch parks a ready login result in onceSmallLogin, which the next doLogin uses instead of
 * opening the login screen. Logout, account switch and sub-account switch all report through the
 * callback given to setUserLogoutCallback, while login and pay report to callbacks passed with
 * each call.
 */
package com.ql.sdk.hongke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.init.KyzhSdk;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;
import com.vellalor.sdk.util.MgLog;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.impl.QILINSDKImpl;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.OnVerifiedInfoCallback;
import com.ql.sdk.listener.PayParam;

import org.json.JSONObject;

public class QILINSDK implements QILINSDKImpl {
    //初始化状态
    private boolean isInit = false;
    //登陆状态
    private boolean isLogin = false;
    private boolean isShowFloatView = false;
    /**
     * Replaced on each login that passes the init check; onLoginSuccess reports through it,
     * including when a stored sub-account result is replayed.
     */
    private OnLoginCallback mOnLoginCallback;
    private Activity mActivity;
    //退出接口
    private OnLogoutCallback onLogoutCallback;
    //支付接口
    private OnPayCallback mOnPayCallback;
    private String mThirdUid = "";
    /**
     * Stays empty until initApplication finds the manifest meta-data; initSDK passes whatever
     * these hold at onCreate time to KyzhLib.init.
     */
    private String APP_ID = "";
    private String LOGIN_KEY = "";
    private String PAY_KEY = "";
    private String userToken;

    @Override
    public void initApplication(Context application) {
        PackageManager pm = application.getPackageManager();
        ApplicationInfo info = null;
        try {
            // GET_META_DATA is needed for info.metaData to be filled. The keys are read in order,
            // and a missing key makes toString throw into the catch below, so the keys after it
            // keep their empty values.
            info = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                APP_ID = "" + bundle.get("HONGKE_APP_ID").toString();
                LOGIN_KEY = "" + bundle.get("HONGKE_LOGIN_KEY").toString();
                PAY_KEY = "" + bundle.get("HONGKE_PAY_KEY").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when reading the meta-data failed; the cast requires the context passed in to
        // be the Application object itself.
        KyzhSdk.init((Application) application);
    }

    @Override
    public void attachBaseContext(Activity activity, Context base) {
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onCreate(Context context) {
        // The cast requires onCreate to receive an Activity; it is kept for KyzhLib.init and for
        // the toasts shown in every callback.
        mActivity = (Activity) context;

        initSDK();
    }

    private void initSDK() {
        KyzhLib.init(mActivity, APP_ID, LOGIN_KEY, PAY_KEY, true, true, new InitListener() {
            @Override
            public void success() {
                Toast.makeText(mActivity, "初始化成功", Toast.LENGTH_SHORT).show();
                // isInit is set before the parked login runs, so the replayed login() passes its
                // check instead of parking itself again.
                isInit = true;
                if (onceLogin != null) {
                    onceLogin.run();
                }
            }

            @Override
            public void error() {

            }
        });

        //账号切换监听
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                MgLog.msg("账号切换成功");
                Toast.makeText(mActivity, "账号切换成功", Toast.LENGTH_SHORT).show();
                // An account switch is reported to the game as a logout, so the game goes back to
                // its own login flow.
                onLogoutCallback.onSuccess();
            }

            @Override
            public void error(String msg) {
                MgLog.msg("账号切换失败");
                Toast.makeText(mActivity, "账号切换失败", Toast.LENGTH_SHORT).show();
            }
        });

        //设置额外回调，这里皆是小号动作的监听回调
        KyzhLib.setChangeSmallListener(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                //onceSmallLogin一定不要丢掉
                onceSmallLogin = new Runnable() {
                    @Override
                    public void run() {
                        //下次登录时以切换后的小号完成登录回调
                        onLoginSuccess(token, uid);
                        // Clearing the field makes the stored result one-shot, so the login after
                        // this one goes through KyzhLib.startLogin again.
                        onceSmallLogin = null;
                    }
                };
                MgLog.msg("切换小号成功");
                // The game is told to log out; when it calls login again, doLogin delivers the
                // switched token and uid held in onceSmallLogin.
                onLogoutCallback.onSuccess();
            }

            @Override
            public void error(String msg) {
                MgLog.msg("切换小号失败 " + msg);
            }
        });
    }

    /**
     * 退出
     *
     * @param context
     */
    public void doSDKLogout(Context context) {
        // Success is forwarded to the game's logout callback; a failure only shows the library's
        // message as a toast.
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                Toast.makeText(mActivity, "退出成功", Toast.LENGTH_SHORT).show();
                onLogoutCallback.onSuccess();
            }

            @Override
            public void error(String msg) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Set by login while init is still pending and run once from the init success callback; a
     * second early login replaces it, so only the latest callback is replayed.
     */
    private Runnable onceLogin = null;
    /**
     * Holds the token and uid of the last sub-account switch until doLogin consumes it.
     */
    private Runnable onceSmallLogin = null;

    private void doLogin() {
        // A pending sub-account switch takes priority: its result goes straight to the login
        // callback and the platform login screen is not shown.
        if (onceSmallLogin != null) {
            onceSmallLogin.run();
            return;
        }

        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                onLoginSuccess(token, uid);
            }

            @Override
            public void error(String msg) {
                // Failures are only logged; the game's login callback is not called.
                MgLog.msg("KyzhLib.startLogin error: " + msg);
            }
        });

    }

    /**
     * Maps the platform uid to username and the platform token to token with code 1. isLogin is
     * set before the callback so that logout and role upload pass their checks from then on.
     */
    private void onLoginSuccess(String token, String uid) {
        MgLog.msg("KyzhLib.startLogin success: " + token + "   " + uid);
        MgLog.msg("success uid:" + uid);
        /**
         * usename：平台UID
         * token：token
         * msg：登录结果信息
         * code：为1表示登录成功
         */
        LoginResultParam loginResultParam = new LoginResultParam();
        loginResultParam.setUsername(uid);
        loginResultParam.setToken(token);
        loginResultParam.setMsg("登录成功");
        loginResultParam.setCode(1);
        isLogin = true;
        MgLog.msg("登陆成功回调");
        MgLog.msg("username:" + loginResultParam.getUsername());
        MgLog.msg("logintime:" + loginResultParam.getToken());
        mOnLoginCallback.onLoginSuccess(loginResultParam);
    }

    @Override
    public void login(Context context, boolean isLogout, OnLoginCallback onLoginCallback) {
        if (!isInit) {
            MgLog.msg("初始化还未成功");
            onceLogin = new Runnable() {
                @Override
                public void run() {
                    // By the time this runs isInit is true, so the call proceeds with the same
                    // arguments; onceLogin is cleared only after it returns.
                    login(context, isLogout, onLoginCallback);
                    onceLogin = null;
                }
            };
            return;
        }

        this.mOnLoginCallback = onLoginCallback;
        doLogin();
    }

    @Override
    public void logout(Context context) {
        // Logout is refused with a toast until a login has succeeded.
        if (!isLogin) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        doSDKLogout(context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {


    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void setUserLogoutCallback(OnLogoutCallback onLogoutCallback) {
        this.onLogoutCallback = onLogoutCallback;
    }

    @Override
    public void onBackPressed(Context context) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }

    @Override
    public void exit(Context context, OnExitCallback onExitCallback) {
        // Cancel only closes the dialog; confirm calls the exit callback, finishes the activity
        // and then ends the whole process. The context must be an Activity.
        new AlertDialog.Builder((Activity) context).setMessage("是否退出游戏？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    onExitCallback.success();

                    ((Activity) context).finish();
                    //杀掉进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                }).create().show();
    }

    @Override
    public void getVerifiedInfo(Context context, OnVerifiedInfoCallback onVerifiedInfoCallback) {

    }

    /**
     * 支付
     *
     * @param context
     * @param payParam
     * @param onPayCallback
     */
    @Override
    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {

        // The listener reads this field when the result arrives, so if pay is called again first,
        // both results reach the newer callback.
        this.mOnPayCallback = onPayCallback;
        String orderId = payParam.attach;
        String serverId = payParam.serverid;
        String totalPrice = payParam.money;
        String roleId = payParam.roleId;
        String extraParams = payParam.attach;

        KyzhLib.startPay((Activity) context, orderId,
                serverId,
                totalPrice,
                roleId,
                extraParams,
                new PayListener() {
                    @Override
                    public void success(String s) {
                        //支付调用成功(s：订单号)
                        MgLog.msg("支付成功,订单号为" + s);
                        mOnPayCallback.onPaySuccess(s);
                    }

                    @Override
                    public void error(String s) {
                        //支付调用失败
                        MgLog.msg("支付失败,错误信息为" + s);
                        mOnPayCallback.onPayFailed(s);
                    }
                });
    }

    @Override
    public JSONObject getExtJson() {
        // Returns null, so callers get no extension data from this adapter.
        return null;
    }


    @Override
    public void onConfigurationChanged(Context newConfig, Configuration configuration) {
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback onUploadCallback) {
        // Role upload is refused with a toast until a login has succeeded.
        if (!isLogin) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        MgLog.msg("roleInfo.roleName=" + roleInfo.roleName);
        MgLog.msg("roleInfo.roleId=" + roleInfo.roleId);
        MgLog.msg("roleInfo.serverName=" + roleInfo.serverName);
        MgLog.msg("roleInfo.serverId=" + roleInfo.serverId);
        MgLog.msg("roleInfo.roleLevel=" + roleInfo.roleLevel);
        MgLog.msg("roleInfo.roleBalance=" + roleInfo.roleBalance);
        MgLog.msg("roleInfo.partyName=" + roleInfo.partyName);
        MgLog.msg("roleInfo.vipLevel=" + roleInfo.vipLevel);
        MgLog.msg("roleInfo.roleEvent=" + roleInfo.roleEvent);
        // The fourth argument is the constant "0"; balance, party, VIP level and event are only
        // logged above, and the upload result is only logged.
        KyzhLib.pushRoleInfo(roleInfo.roleName, roleInfo.roleId, roleInfo.roleLevel
                , "0", roleInfo.serverId, roleInfo.serverName, new GuestLoginListener() {
                    @Override
                    public void success() {
                        MgLog.msg("KyzhLib.pushRoleInfo 角色信息上报成功");
                    }

                    @Override
                    public void error(String s) {
                        MgLog.msg("角色信息上报失败");
                    }
                });
    }
}
