/*
 * The contract between a game and a channel adapter. The game forwards its lifecycle callbacks,
 * then asks for login, logout, pay, exit and role reports. Results come back through the listener
 * interfaces in com.ql.sdk.listener, not as return values; getExtJson is the only method that
 * returns data. In the shown tests, initApplication runs before onCreate, and
 * setUserLogoutCallback is registered before the first login.
 */
package com.ql.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.OnVerifiedInfoCallback;
import com.ql.sdk.listener.PayParam;

import org.json.JSONObject;

/**
 * The calls a game makes on a channel adapter, from its Application and its Activity.
 */
public interface QILINSDKImpl {
    /**
     * The tests pass the Application here and call this before onCreate. Calling onCreate without
     * it showed no init toast at all.
     */
    void initApplication(Context application);

    void attachBaseContext(Activity activity, Context base);

    void onStart(Context context);

    void onResume(Context context);

    void onCreate(Context context);

    void login(Context context, boolean isLogout, OnLoginCallback onLoginCallback);

    void logout(Context context);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    void onPause(Context context);

    void onStop(Context context);

    void onRestart(Context context);

    void onDestroy(Context context);

    void setUserLogoutCallback(OnLogoutCallback onLogoutCallback);

    void onBackPressed(Context context);

    void onNewIntent(Context context, Intent intent);

    void exit(Context context, OnExitCallback onExitCallback);

    void getVerifiedInfo(Context context, OnVerifiedInfoCallback onVerifiedInfoCallback);

    void pay(Context context, PayParam payParam, OnPayCallback onPayCallback);

    JSONObject getExtJson();

    /**
     * The first parameter is a Context despite its name newConfig; the new configuration comes in
     * the second.
     */
    void onConfigurationChanged(Context newConfig, Configuration configuration);

    /**
     * The tests pass null for onUploadCallback, whose interface declares no methods.
     */
    void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback onUploadCallback);
}
